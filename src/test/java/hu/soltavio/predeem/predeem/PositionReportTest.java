package hu.soltavio.predeem.predeem;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.location.Location;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PositionReportTest extends BackendTestBase {

    @Test
    public void eachFixReachesOnlyTheShopsWithARefreshRate() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        signIn();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pages = activity.findViewById(R.id.view_pager);
        // The order lists load once the shops have.
        waitUntil(() -> ((RecyclerView) ((FragmentPagerAdapter) pages.getAdapter()).getItem(0).getView()
                .findViewById(R.id.order_recycler_view)).getAdapter() != null);

        Location fix = new Location("fused");
        fix.setLatitude(47.5301);
        fix.setLongitude(19.0712);
        activity.onLocationChanged(fix);
        waitUntil(() -> backend.shop(TRUCK).get("latitude").getAsDouble() == 47.5301);
        assertEquals(19.0712, backend.shop(TRUCK).get("longitude").getAsDouble(), 0);
        JsonObject bistro = backend.shop(BISTRO);
        assertEquals(47.4979, bistro.get("latitude").getAsDouble(), 0);
        assertEquals(19.0402, bistro.get("longitude").getAsDouble(), 0);
    }
}
