/*
 * Tests LocationPickerActivity under Robolectric. The picker opens with a default LatLng extra and
 * the coordinates field shows it as "lat,lng". Typed text is checked as it changes, and saving
 * from the toolbar finishes with RESULT_OK and the picked point in the result intent, or no point
 * when the field is empty. open keeps the activity and its two views in fields, and save reads the
 * outcome from the activity's shadow.
 */
package hu.soltavio.predeem.predeem.shop.pickup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.maps.model.LatLng;

import hu.soltavio.predeem.predeem.BackendTestBase;
import hu.soltavio.predeem.predeem.R;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LocationPickerActivityTest extends BackendTestBase {

    private LocationPickerActivity activity;
    private EditText coordinates;
    private View error;

    /** Opens the picker as the shop settings do, with the shop's position as default. */
    private void open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocationPickerActivity.class)
                .putExtra(LocationPickerActivity.EXTRA_DEFAULT_LOCATION, new LatLng(47.4979, 19.0402));
        activity = Robolectric.buildActivity(LocationPickerActivity.class, intent).setup().get();
        coordinates = activity.findViewById(R.id.coordinates);
        error = activity.findViewById(R.id.coordinates_error);
    }

    /** Saves from the toolbar's menu and returns the picked point. */
    private LatLng save() {
        // Runs pending main-looper tasks first, so work posted after text changes is finished
        // before the save reads the field.
        shadowOf(Looper.getMainLooper()).idle();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        activity.onOptionsItemSelected(toolbar.getMenu().findItem(R.id.save_menu));
        // Every case expects finishing with RESULT_OK, including a cleared field. There
        // getParcelableExtra gives null because the extra is absent.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent().getParcelableExtra(LocationPickerActivity.EXTRA_PICKED_LOCATION);
    }

    @Test
    public void theDefaultIsSavedWhenLeftAsItIs() {
        open();
        assertEquals(new LatLng(47.4979, 19.0402), save());
    }

    @Test
    public void typedCoordinatesAreSaved() {
        open();
        // The default is written into the field with a comma and no space.
        assertEquals("47.4979,19.0402", coordinates.getText().toString());
        coordinates.setText("47.5,19.05");
        // The pause after which the map would follow the typed point; here the map never loads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(new LatLng(47.5, 19.05), save());
    }

    @Test
    public void aBadEntryShowsTheErrorAndDeleteClearsIt() {
        open();
        // Checking is immediate on setText: a non-number part and a single value without a comma
        // both show the error.
        coordinates.setText("47.5,x");
        assertEquals(View.VISIBLE, error.getVisibility());
        coordinates.setText("47.5");
        assertEquals(View.VISIBLE, error.getVisibility());

        // Delete empties the field and hides the error. Saving afterwards still returns RESULT_OK,
        // but without a location.
        activity.findViewById(R.id.delete).performClick();
        assertEquals("", coordinates.getText().toString());
        assertEquals(View.GONE, error.getVisibility());
        assertNull(save());
    }
}
