/*
 * Exercises the shop settings screen against the backend that BackendTestBase provides. It covers
 * loading a shop into the views, sending changes made through switches, text fields, dialogs and
 * the map picker, sending feedback, and the toasts shown when saving or loading fails. open()
 * signs in and starts ShopActivity for a shop id, keeping it in the activity field that every
 * helper reads. Saves reach the backend asynchronously, so edits are checked by polling the stored
 * shop through stored(). Dialog buttons are pressed through tap() and ok(), which drain the main
 * looper around each click.
 */
package hu.soltavio.predeem.predeem.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import hu.soltavio.predeem.predeem.BackendTestBase;
import hu.soltavio.predeem.predeem.BuildConfig;
import hu.soltavio.predeem.predeem.R;
import hu.soltavio.predeem.predeem.shop.pickup.LocationPickerActivity;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ShopActivityTest extends BackendTestBase {

    /**
     * Set by open(); every other helper reads views from it, so open() must run first in each
     * test.
     */
    private ShopActivity activity;

    /** Opens the settings of a shop as the shop selector does, and waits for the shop to load. */
    private void open(String shopId) {
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopActivity.class)
                .putExtra(ShopActivity.SHOP_ID, shopId);
        activity = Robolectric.buildActivity(ShopActivity.class, intent).setup().get();
        // The wait ends on a filled shop name or on any toast, so a shop that fails to load still
        // returns here, as the last test needs.
        waitUntil(() -> text(R.id.shop_name).length() > 0 || ShadowToast.getLatestToast() != null);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the row and returns the dialog it opens. */
    private AlertDialog tap(int id) {
        // ButterKnife ignores a tap until the frame of the one before has passed.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
        // Returns whatever dialog is latest, so if the tap opens none, the result is an older
        // dialog or null.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static EditText editText(Dialog dialog, int index) {
        // Searches the whole dialog window; index counts EditTexts in depth-first layout order, so
        // 0 is the first field.
        return (EditText) editTexts(dialog.getWindow().getDecorView(), new ArrayList<>()).get(index);
    }

    private static List<View> editTexts(View view, List<View> found) {
        // Pre-order search: a ViewGroup's children are visited in child order, and the children of
        // an EditText, if any, are not searched.
        if (view instanceof EditText) {
            found.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                editTexts(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    /** The button's listener runs from the main looper. */
    private static void ok(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private JsonElement stored(String shopId, String key) {
        // Reads one key from the backend's stored copy of the shop at the moment of the call, so
        // waitUntil can poll it while a save is in flight.
        return backend.shop(shopId).get(key);
    }

    private void waitForToast(int text) {
        // Compares against the resolved string, so the wait also passes if an earlier toast
        // already showed the same text.
        waitUntil(() -> activity.getString(text).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void showsTheLoadedShopAndSendsAChange() throws Exception {
        open(BISTRO);
        assertEquals("Corner Bistro", text(R.id.shop_name));
        assertEquals("soup, lunch", text(R.id.shop_tags));
        // %tR formats milliseconds since the epoch as hours:minutes in the default time zone;
        // building the expected text the same way keeps it independent of that zone. For example,
        // 28800000 ms is 8 hours.
        assertEquals(String.format("%tR - %tR", 28800000L, 72000000L), text(R.id.shop_order_time));
        assertEquals(String.format("%tR - %tR", 32400000L, 75600000L), text(R.id.shop_takeover_time));
        assertEquals(4.6f, ((RatingBar) activity.findViewById(R.id.ratingbar)).getRating(), 0.01f);
        assertEquals("(128 ratings)", text(R.id.shop_rating_count));
        assertEquals("At the side door", text(R.id.pickup_comment));
        // The price is shown as a double, so a stored 150 appears as 150.0.
        assertEquals("10", text(R.id.delay));
        assertTrue(((Switch) activity.findViewById(R.id.takeout_switch)).isChecked());
        assertEquals("150.0", text(R.id.takeout_price));
        assertEquals("HUF", text(R.id.currency));
        assertEquals("Card, Cash on the spot", text(R.id.payment_method));
        assertTrue(((Switch) activity.findViewById(R.id.order_ready_enabled_switch)).isChecked());
        assertEquals("Your order is ready, come and get it!", text(R.id.order_ready_message));
        assertFalse(((Switch) activity.findViewById(R.id.passive_switch)).isChecked());
        assertEquals("47.4979,19.0402", text(R.id.foodtruck_position));
        // The build row shows the version name followed by the version code in parentheses.
        assertEquals(BuildConfig.VERSION_NAME + " (" + BuildConfig.VERSION_CODE + ")", text(R.id.build_version));
        // Filling the views sent nothing (a place/modify would store takeoutPrice 150 as 150.0):
        // one would have arrived by now. The Bistro is the data's first shop.
        Thread.sleep(300);
        // The stored shop still equals the first shop in the test data, field for field.
        assertEquals(data().getAsJsonArray("shops").get(0).toString(), backend.shop(BISTRO).toString());

        activity.findViewById(R.id.passive_switch).performClick();
        // One tap on the passive switch is enough to send a save.
        waitUntil(() -> stored(BISTRO, "passive").getAsBoolean());
        ((EditText) activity.findViewById(R.id.delay)).setText("25");
        waitUntil(() -> stored(BISTRO, "takeoutDelay").getAsInt() == 25);
        // Fields that neither edit touched keep their loaded values in the stored shop after the
        // two saves.
        JsonObject shop = backend.shop(BISTRO);
        assertTrue(shop.get("passive").getAsBoolean());
        assertTrue(shop.get("takeoutPossible").getAsBoolean());
        assertEquals(150, shop.get("takeoutPrice").getAsDouble(), 0);
        assertTrue(shop.get("isCardPaymentAvailable").getAsBoolean());
        assertTrue(shop.get("isLocalPaymentAvailable").getAsBoolean());
        assertEquals(47.4979, shop.get("latitude").getAsDouble(), 0);
        assertEquals(19.0402, shop.get("longitude").getAsDouble(), 0);
        assertTrue(shop.get("earlyPushSendAvailable").getAsBoolean());
        assertEquals("Your order is ready, come and get it!", shop.get("defaultEarlyPushMessage").getAsString());
    }

    @Test
    public void theDialogsChangePaymentMethodsAndTheEarlyMessage() {
        open(BISTRO);
        AlertDialog payment = tap(R.id.payment_method_settings);
        ListView methods = payment.getListView();
        // Clicking item 0 unticks card payment, so after OK only cash on the spot is stored and
        // shown.
        methods.performItemClick(methods.getAdapter().getView(0, null, methods), 0, 0);
        ok(payment);
        waitUntil(() -> !stored(BISTRO, "isCardPaymentAvailable").getAsBoolean());
        assertTrue(stored(BISTRO, "isLocalPaymentAvailable").getAsBoolean());
        assertEquals("Cash on the spot", text(R.id.payment_method));

        AlertDialog message = tap(R.id.order_ready_message_layout);
        // The message dialog opens with the current early message already filled in.
        assertEquals("Your order is ready, come and get it!", editText(message, 0).getText().toString());
        editText(message, 0).setText("Come to the counter");
        ok(message);
        waitUntil(() -> "Come to the counter".equals(stored(BISTRO, "defaultEarlyPushMessage").getAsString()));
        // Card payment is still off, so the second save kept the first change.
        assertFalse(stored(BISTRO, "isCardPaymentAvailable").getAsBoolean());
        assertEquals("Come to the counter", text(R.id.order_ready_message));
    }

    @Test
    public void aPositionPickedOnTheMapIsSent() {
        open(TRUCK);
        activity.findViewById(R.id.foodtruck_position_layout).performClick();
        // The picker must be started for a result, with its default location passed as a LatLng
        // extra.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(LocationPickerActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(new LatLng(47.512, 19.056), picker.getParcelableExtra(LocationPickerActivity.EXTRA_DEFAULT_LOCATION));

        // receiveResult hands the picked LatLng back through onActivityResult with the original
        // request code, as if the picker had returned OK.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra(LocationPickerActivity.EXTRA_PICKED_LOCATION, new LatLng(47.52, 19.07)));
        waitUntil(() -> stored(TRUCK, "latitude").getAsDouble() == 47.52);
        assertEquals(19.07, stored(TRUCK, "longitude").getAsDouble(), 0);
        // The row shows the picked point as latitude,longitude with no space.
        assertEquals("47.52,19.07", text(R.id.foodtruck_position));
    }

    @Test
    public void thePickupPointIsSentOnlyWhenItsCoordinatesParse() {
        open(BISTRO);
        AlertDialog dialog = tap(R.id.pickup_settings);
        // Field 0 holds the pickup coordinates as latitude,longitude and field 1 holds the
        // comment.
        assertEquals("47.4981,19.0405", editText(dialog, 0).getText().toString());
        assertEquals("At the side door", editText(dialog, 1).getText().toString());
        editText(dialog, 0).setText("47.6");
        ok(dialog);
        // A lone number is refused right after OK, so the toast is checked without a wait.
        assertEquals(activity.getString(R.string.coordinates_error), ShadowToast.getTextOfLatestToast());

        dialog = tap(R.id.pickup_settings);
        editText(dialog, 0).setText("47.6,19.1");
        editText(dialog, 1).setText("Front door");
        ok(dialog);
        // The saved toast follows the backend's answer, so the stored values are read only after
        // it.
        waitForToast(R.string.pickup_saved);
        JsonObject point = stored(BISTRO, "pickupCoordinates").getAsJsonObject();
        assertEquals(47.6, point.get("latitude").getAsDouble(), 0);
        assertEquals(19.1, point.get("longitude").getAsDouble(), 0);
        assertEquals("Front door", stored(BISTRO, "pickupComment").getAsString());
        assertEquals("Front door", text(R.id.pickup_comment));
    }

    @Test
    public void feedbackIsSent() {
        open(BISTRO);
        AlertDialog dialog = tap(R.id.feedback_button);
        editText(dialog, 0).setText("Works well");
        ok(dialog);
        waitForToast(R.string.feedback_sent);
        // Index 0 is the only feedback entry sent in this test.
        assertEquals("Works well", backend.feedback().get(0).getAsJsonObject().get("message").getAsString());
    }

    @Test
    public void failedChangesAndFeedbackAreTold() throws Exception {
        open(BISTRO);
        // The stand-in starts again at the same address without the session, so it refuses the calls.
        JsonObject data = data();
        data.getAsJsonArray("accounts").get(0).getAsJsonObject().remove("tokens");
        // Reusing the port keeps the address the app already calls, so its requests reach the
        // restarted backend.
        startBackend(data, URI.create(backend.baseUrl()).getPort());
        activity.findViewById(R.id.passive_switch).performClick();
        // A refused save is reported with shop_save_error; the refused feedback later is reported
        // with feedback_not_sent.
        waitForToast(R.string.shop_save_error);

        AlertDialog dialog = tap(R.id.feedback_button);
        editText(dialog, 0).setText("Works well");
        ok(dialog);
        waitForToast(R.string.feedback_not_sent);
    }

    @Test
    public void aShopThatDidNotLoadOpensNoDialog() {
        // The load fails for this id, so open() returns on the unknown_error toast with the views
        // left empty.
        open("5c0a000000000000000000ff");
        assertEquals(activity.getString(R.string.unknown_error), ShadowToast.getTextOfLatestToast());
        for (int row : new int[]{R.id.payment_method_settings, R.id.order_ready_message_layout,
                R.id.pickup_settings, R.id.foodtruck_position_layout}) {
            // The looper is idled before each click for the same ButterKnife reason as in tap();
            // otherwise an ignored tap would let the test pass without checking anything.
            shadowOf(Looper.getMainLooper()).idle();
            activity.findViewById(row).performClick();
        }
        // No dialog was shown at any point in the test, and the position row started no picker.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
