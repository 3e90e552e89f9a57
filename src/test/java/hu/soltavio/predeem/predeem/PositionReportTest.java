/*
 * Checks that a location fix given to MainActivity is written to the truck's stored coordinates,
 * while the bistro keeps the coordinates it has in backend.json.
 */
package hu.soltavio.predeem.predeem;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.location.Location;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PositionReportTest extends BackendTestBase {

    @Test
    public void eachFixReachesOnlyTheShopsWithARefreshRate() {
        // Granted before the activity is built, so any permission check during setup sees the
        // grant.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        signIn();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The order lists load once the shops have.
        waitUntil(() -> orderList(activity, 0).getAdapter() != null);

        Location fix = new Location("fused");
        fix.setLatitude(47.5301);
        fix.setLongitude(19.0712);
        activity.onLocationChanged(fix);
        waitUntil(() -> backend.shop(TRUCK).get("latitude").getAsDouble() == 47.5301);
        assertEquals(19.0712, backend.shop(TRUCK).get("longitude").getAsDouble(), 0);
        // 47.4979 and 19.0402 are the bistro's values from backend.json, unchanged by the fix.
        JsonObject bistro = backend.shop(BISTRO);
        assertEquals(47.4979, bistro.get("latitude").getAsDouble(), 0);
        assertEquals(19.0402, bistro.get("longitude").getAsDouble(), 0);
    }
}
