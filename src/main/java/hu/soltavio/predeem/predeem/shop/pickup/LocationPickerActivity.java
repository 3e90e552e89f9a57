/*
 * Lets the user pick a map coordinate either by dragging a Google map or by typing "lat,lng" into
 * a text field, and returns the pick as a LatLng result extra when the save menu item is chosen.
 * The field location holds the current pick. A drag that ends on the map writes it and the field's
 * text. Typed text is parsed into it and, after a one-second pause, moves the camera. The text
 * watcher is detached while the camera path writes the text, so the two paths don't feed each
 * other, and because the map arrives asynchronously, camera moves check for it first.
 */
package hu.soltavio.predeem.predeem.shop.pickup;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import hu.soltavio.predeem.predeem.R;

import javax.inject.Inject;

public class LocationPickerActivity extends AppCompatActivity implements OnMapReadyCallback, GoogleMap.OnCameraIdleListener, GoogleMap.OnCameraMoveStartedListener{

    public static String EXTRA_DEFAULT_LOCATION = "default_location";
    public static String EXTRA_PICKED_LOCATION = "default_location";

    private static float DEFAULT_ZOOM = 16;
    private static int EDIT_TEXT_CALLBACK_DELAY = 1000;

    private GoogleMap map;
    private SupportMapFragment mapFragment;
    private LatLng location, defaultLocation;
    /**
     * Created on the main thread with the activity, so it posts there; it only ever holds the
     * delayed camera move, which each well-formed edit cancels and posts again.
     */
    private Handler textHandler = new Handler();
    /**
     * Reason code of the latest camera move start; it starts at 0, which matches no GoogleMap
     * reason constant, so an idle before any recorded start changes nothing.
     */
    private int cameraMovementReason;

    @Inject SharedPreferences sharedPreferences;

    @BindView(R.id.coordinates) EditText coordinatesText;
    @BindView(R.id.coordinates_error) View coordinatesError;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_picker);
        // Binds the @BindView fields and the delete click; it must follow setContentView because
        // it looks the views up in the inflated layout.
        ButterKnife.bind(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.wish_map);
        // onMapReady runs later, so map stays null until then; the delayed text runnable checks
        // for that.
        mapFragment.getMapAsync(this);

        // May be null; the text field is then left empty. Else it is the pick until changed.
        defaultLocation = getIntent().getParcelableExtra(EXTRA_DEFAULT_LOCATION);
        location = defaultLocation;
        if(defaultLocation!=null)
            coordinatesText.setText(defaultLocation.latitude+","+defaultLocation.longitude);

        // The watcher is added after the initial setText, so filling in the default neither parses
        // the text nor schedules a camera move.
        coordinatesText.addTextChangedListener(coordinatesEnteredListener);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        if(defaultLocation!=null) {
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(defaultLocation, DEFAULT_ZOOM));
        }
        else {
            // With no default the camera goes to this fixed point at zoom 12 instead of
            // DEFAULT_ZOOM; location is still null here, so saving without a pick returns null.
            LatLng hungary = new LatLng(47.497853, 19.040582);
            defaultLocation = hungary;
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(hungary, 12));
        }
        // Listeners are set only once the map exists; the idle callback is what copies a dragged
        // position into location and the text.
        map.setOnCameraIdleListener(this);
        map.setOnCameraMoveStartedListener(this);
    }

    @Override
    public void onCameraMoveStarted(int i) {
        cameraMovementReason = i;
    }

    @Override
    public void onCameraIdle() {
        // Only user drags and pinches update the pick; moves started by animateCamera report a
        // different reason and leave the typed text alone.
        if(cameraMovementReason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
            location = map.getCameraPosition().target;
            // Truncate the coordinates to 8 decimal places
            double lat = Math.floor(location.latitude*100000000)/100000000;
            double lng = Math.floor(location.longitude*100000000)/100000000;
            location = new LatLng(lat, lng);

            // Detach the watcher so the programmatic text change doesn't move the camera again
            coordinatesText.removeTextChangedListener(coordinatesEnteredListener);
            coordinatesText.setText(lat + "," + lng);
            coordinatesText.addTextChangedListener(coordinatesEnteredListener);
        }
    }

    @OnClick(R.id.delete)
    public void deletePosition() {
        // The cleared text goes through the watcher, which sets location to null and hides the
        // error, so a save right after returns no location.
        coordinatesText.setText("");
    }

    /**
     * Parses every edit into location and shows or hides the error view; only text that splits
     * into two numbers schedules a camera move.
     */
    private TextWatcher coordinatesEnteredListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(final CharSequence charSequence, int i, int i1, int i2) {
            if(charSequence.toString().equals("")) {
                location = null;
                coordinatesError.setVisibility(View.GONE);
            }
            else {
                // Example: "47.5,19.04" splits into two parts and parses; Double.parseDouble
                // ignores surrounding spaces, so "47.5, 19.04" parses too.
                String[] parts = charSequence.toString().split(",");
                if(parts.length==2) {
                    try {
                        // Cancels the pending camera move, so while the user keeps typing only the
                        // last well-formed text, left alone for EDIT_TEXT_CALLBACK_DELAY
                        // milliseconds, moves the map.
                        textHandler.removeCallbacksAndMessages(null);

                        double lat = Double.parseDouble(parts[0]);
                        double lng = Double.parseDouble(parts[1]);
                        // LatLng clamps latitude to −90..90 and wraps longitude into −180..180, so
                        // out-of-range numbers are accepted without showing the error.
                        location = new LatLng(lat, lng);
                        coordinatesError.setVisibility(View.GONE);

                        textHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // location is read when the delay expires, not captured earlier.
                                // Text that was cleared or made invalid in the meantime therefore
                                // stops the move, and so does a map that has not loaded.
                                if(location!=null && map!=null)
                                    map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.latitude, location.longitude), DEFAULT_ZOOM));
                            }
                        }, EDIT_TEXT_CALLBACK_DELAY);
                    } catch (NumberFormatException e) {
                        // Two parts that are not both numbers, such as "a,b", clear the pick and
                        // show the error; the pending move was already cancelled above.
                        location = null;
                        coordinatesError.setVisibility(View.VISIBLE);
                    }
                }
                else {
                    // Text such as "47.5" or "1,2,3" clears the pick and shows the error; a move
                    // posted earlier is not cancelled here but finds location null when it runs.
                    location = null;
                    coordinatesError.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_pickup, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id==R.id.save_menu) {
            Intent returnIntent = new Intent();
            // Sends location as it stands at save time, which is null when the field is empty or
            // invalid; the camera position is not read here.
            returnIntent.putExtra(EXTRA_PICKED_LOCATION, location);
            setResult(RESULT_OK, returnIntent);

            finish();
        }
        // Other items, such as the up arrow, get the default handling; the save item also reaches
        // it after finish().
        return super.onOptionsItemSelected(item);
    }
}
