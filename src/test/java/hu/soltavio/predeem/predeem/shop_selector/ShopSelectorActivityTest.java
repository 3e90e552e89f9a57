/*
 * Tests ShopSelectorActivity, which loads the signed-in account's shops and starts the next screen
 * for the chosen one. The START_TYPE extra chooses that screen: ShopActivity for SETTINGS and
 * InventoryActivity for INVENTORY, each given the shop id. Started intents are read from the
 * activity's Robolectric shadow, where getNextStartedActivity consumes the queued intent and
 * peekNextStartedActivity leaves it in place.
 */
package hu.soltavio.predeem.predeem.shop_selector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import hu.soltavio.predeem.predeem.BackendTestBase;
import hu.soltavio.predeem.predeem.R;
import hu.soltavio.predeem.predeem.shop.ShopActivity;
import hu.soltavio.predeem.predeem.shop.inventory.InventoryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ShopSelectorActivityTest extends BackendTestBase {

    /** Opens the selector as the main screen's menu does. */
    private ShopSelectorActivity open(String startType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopSelectorActivity.class)
                .putExtra(ShopSelectorActivity.START_TYPE, startType);
        return Robolectric.buildActivity(ShopSelectorActivity.class, intent).setup().get();
    }

    @Test
    public void listsTheShopsAndOpensTheChosenOnesSettings() {
        signIn();
        ShopSelectorActivity activity = open(ShopSelectorActivity.SETTINGS);
        RecyclerView list = activity.findViewById(R.id.shop_recycler_view);
        // With two shops the selector waits for a choice, so nothing may be started before the
        // click.
        waitUntil(() -> list.getChildCount() == 2);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Each row is itself a TextView; index 1 is the second shop, the truck.
        TextView truck = (TextView) list.getChildAt(1);
        assertEquals("Food Truck", truck.getText().toString());

        truck.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShopActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(TRUCK, started.getStringExtra(ShopActivity.SHOP_ID));
    }

    @Test
    public void aSingleShopOpensAtOnce() throws Exception {
        JsonObject data = data();
        // Removes the first account's second shop, then restarts the backend with that data.
        // startBackend comes before signIn so the sign-in happens against the one-shop data.
        data.getAsJsonArray("accounts").get(0).getAsJsonObject().getAsJsonArray("shops").remove(1);
        startBackend(data);
        signIn();
        ShopSelectorActivity activity = open(ShopSelectorActivity.INVENTORY);
        // Peeks instead of getting, so the polling leaves the intent queued for the next line.
        // With a single shop the selector opens it with no click.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(InventoryActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(BISTRO, started.getStringExtra(InventoryActivity.SHOP_ID));
    }

    @Test
    public void aRefusedLoadIsToldAndOpensNothing() {
        // Not signed in: the stand-in refuses the request for lack of a token.
        ShopSelectorActivity activity = open(ShopSelectorActivity.SETTINGS);
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        // The refusal shows as a network_error toast, and no screen is started.
        assertEquals(activity.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
