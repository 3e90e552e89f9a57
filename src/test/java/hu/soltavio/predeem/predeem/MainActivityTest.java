package hu.soltavio.predeem.predeem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import hu.soltavio.predeem.predeem.di.singleton.Network;
import hu.soltavio.predeem.predeem.login.LoginActivity;
import hu.soltavio.predeem.predeem.shop_selector.ShopSelectorActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends BackendTestBase {

    /**
     * Network answers arrive after setup returns. They are handled when a later waitUntil idles
     * the main looper.
     */
    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Returns null while no dialog has been shown. The cast expects the appcompat AlertDialog.
     */
    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message() {
        return ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** The alert that the main screen raises when the bistro is passive, and the truck perhaps has no location. */
    private String shopAlert(boolean truckLocated) throws Exception {
        // data() parses backend.json anew on each call, so these edits stay within this test.
        JsonObject data = data();
        JsonArray shops = data.getAsJsonArray("shops");
        // The expected messages show that index 0 is Corner Bistro and index 1 is Food Truck.
        shops.get(0).getAsJsonObject().addProperty("passive", true);
        if (!truckLocated) {
            // Removing latitude alone is enough for the truck to count as having no location.
            shops.get(1).getAsJsonObject().remove("latitude");
        }
        // Restarting replaces the @Before backend before the activity exists, so the activity's
        // first calls see the edited shops.
        startBackend(data);
        signIn();
        start();
        waitUntil(() -> dialog() != null);
        return message();
    }

    @Test
    public void theMenuOpensTheShopSelectorForSettingsOrInventory() {
        signIn();
        MainActivity activity = start();
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        // The two arrays are parallel: entry i of items must start the selector with entry i of
        // types as START_TYPE.
        int[] items = {R.id.shop_menu, R.id.inventory_menu};
        String[] types = {"SETTINGS", "INVENTORY"};
        for (int i = 0; i < items.length; i++) {
            menu.performIdentifierAction(items[i], 0);
            // getNextStartedActivity removes the intent it returns, so the second pass sees only
            // the second item's start.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(ShopSelectorActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(types[i], started.getStringExtra("START_TYPE"));
        }
    }

    @Test
    public void backAsksBeforeExiting() {
        signIn();
        MainActivity activity = start();
        activity.onBackPressed();
        assertEquals("Do you want to exit?", message());
        // The wait lets the dismissal run on the looper before isFinishing is checked, so a late
        // finish would still be caught.
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitUntil(() -> !dialog().isShowing());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(activity::isFinishing);
    }

    @Test
    public void shopsWithoutALocationRaiseTheirAlertBeforePassiveShops() throws Exception {
        // shopAlert(false) also makes the bistro passive, yet the first dialog to appear names
        // only the unlocated truck.
        assertEquals("These shops have no location: Food Truck. Set it in the shop settings.",
                shopAlert(false));
    }

    @Test
    public void passiveShopsRaiseTheirAlert() throws Exception {
        // With the truck located, the passive bistro is the only alert left, and it names that
        // shop.
        assertEquals("These shops are passive and receive no orders: Corner Bistro. You can turn this off in the shop settings.",
                shopAlert(true));
    }

    @Test
    public void aShopLoadErrorReturnsToSignInBeforeAnyOrderLoads() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        preferences.edit().putString(Network.TOKEN, "expired-token").putBoolean("first_start", false).commit();
        MainActivity activity = start();
        waitUntil(() -> dialog() != null);
        assertEquals("Something went wrong. Please try again.", message());
        // No toast shows that the failure surfaced only as this dialog.
        assertNull(ShadowToast.getLatestToast());

        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waiting for first_start to turn true shows that the sign-out step has run before the
        // started intent is read.
        waitUntil(() -> preferences.getBoolean("first_start", false));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        // The flags must match exactly. Clearing the task means back cannot return to the main
        // screen.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, started.getFlags());
    }
}
