/*
 * Drives InventoryActivity under Robolectric against the test backend. Each test signs in, opens
 * the activity for a shop id, and then checks both the RecyclerView rows and what the backend has
 * stored. The helpers build on each other: open fills the controller, activity and list fields;
 * row, name and available read those rows by adapter position; add picks the toolbar's add item
 * before save fills and submits the latest dialog. Stored data is polled with waitUntil because
 * requests are expected to complete asynchronously, and availability changes and edits are
 * expected to reach the backend only after controller.pause().
 */
package hu.soltavio.predeem.predeem.shop.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import hu.soltavio.predeem.predeem.BackendTestBase;
import hu.soltavio.predeem.predeem.R;
import hu.soltavio.predeem.predeem.adapter.ProductsAdapter;
import hu.soltavio.predeem.predeem.model.Product;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class InventoryActivityTest extends BackendTestBase {
    private ActivityController<InventoryActivity> controller;
    private InventoryActivity activity;
    private RecyclerView list;

    /**
     * signIn runs before the activity is built. setup() then takes it through create, start and
     * resume, so its first load is made signed in and the recycler view exists once this returns.
     */
    private void open(String shopId) {
        signIn();
        controller = Robolectric.buildActivity(InventoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InventoryActivity.class)
                        .putExtra(InventoryActivity.SHOP_ID, shopId)).setup();
        activity = controller.get();
        list = activity.findViewById(R.id.recycler_view);
    }

    /** Opens the Bistro's inventory and waits for its three products to be shown. */
    private void openBistro() {
        open(BISTRO);
        // Rows are counted as attached child views, so this also waits for layout. The three rows
        // span categories in order, which puts goulash at 0, lemonade at 1 and espresso at 2.
        waitUntil(() -> list.getChildCount() == 3);
    }

    private View row(int position) {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so this
        // throws unless the row is attached; callers therefore wait on the child count first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String name(int position) {
        return ((TextView) row(position).findViewById(R.id.product_name)).getText().toString();
    }

    private CheckBox available(int position) {
        return row(position).findViewById(R.id.product_available);
    }

    /** Fills the open product dialog (name, unit, price, preparation time) and clicks save. */
    private Dialog save(String name, String unit, String price, String preparationTime) {
        // Relies on the dialog opened by the preceding click being the latest one Robolectric
        // recorded.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.product_name_et)).setText(name);
        ((EditText) dialog.findViewById(R.id.product_unit_et)).setText(unit);
        ((EditText) dialog.findViewById(R.id.product_price_et)).setText(price);
        ((EditText) dialog.findViewById(R.id.product_preparation_time_et)).setText(preparationTime);
        // The save click runs the dialog's input checks: on valid input the tests expect it
        // dismissed, and on bad input it stays open.
        dialog.findViewById(R.id.product_add).performClick();
        return dialog;
    }

    private Dialog add(String name, String unit, String price, String preparationTime) {
        // The add item is passed straight to onOptionsItemSelected instead of clicking a menu
        // view.
        activity.onOptionsItemSelected(((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_add));
        return save(name, unit, price, preparationTime);
    }

    /** The stand-in's stored product of the Bistro with that name, or null. */
    private JsonObject stored(String name) {
        // It is called inside waitUntil lambdas, so it rereads the backend's categories on every
        // call. It returns the first product of that name, assuming names are unique across the
        // shop.
        for (JsonElement category : backend.products(BISTRO)) {
            for (JsonElement p : category.getAsJsonObject().getAsJsonArray("products")) {
                if (name.equals(p.getAsJsonObject().get("name").getAsString())) {
                    return p.getAsJsonObject();
                }
            }
        }
        return null;
    }

    @Test
    public void listsTheShopsProductsWithTheirAvailability() {
        openBistro();
        assertEquals("Goulash soup", name(0));
        assertEquals("Espresso", name(2));
        // The checkboxes mirror the stored flags: goulash is available, espresso is not.
        assertTrue(available(0).isChecked());
        assertFalse(available(2).isChecked());
    }

    @Test
    public void sendsAnAvailabilityChangeOnLeaving() {
        openBistro();
        // Unchecking goulash only changes local state, so the backend still says available until
        // pause sends the list. Espresso staying false shows untouched products keep their values.
        available(0).performClick();
        assertTrue(stored("Goulash soup").get("available").getAsBoolean());
        controller.pause();
        waitUntil(() -> !stored("Goulash soup").get("available").getAsBoolean());
        assertFalse(stored("Espresso").get("available").getAsBoolean());
    }

    @Test
    public void anEditChangesItsRowAndIsSentOnLeaving() {
        openBistro();
        row(1).findViewById(R.id.edit_button).performClick();
        // Row 1 starts as Lemonade. The dialog must close and the row must change before anything
        // is sent.
        Dialog dialog = save("Lemonade XL", "jug", "990", "4");
        assertFalse(dialog.isShowing());
        waitUntil(() -> "Lemonade XL".equals(name(1)));
        controller.pause();
        // After pause the edited product replaces the old one in its Drinks category: the new name
        // is present, the old name is gone, and price "990" is stored as the number 990.
        waitUntil(() -> stored("Lemonade XL") != null);
        assertEquals(990, stored("Lemonade XL").get("price").getAsInt());
        assertEquals("Drinks", stored("Lemonade XL").get("category").getAsString());
        assertNull(stored("Lemonade"));
    }

    @Test
    public void anAddedProductIsSentAtOnceAndListed() {
        openBistro();
        // The preparation time is optional: left empty, it is sent as 0.
        Dialog dialog = add("Pancake", "piece", "890", "");
        assertFalse(dialog.isShowing());
        // Unlike edits, an add is expected on the backend without a pause. With no category field
        // in the dialog, the product lands in Soups, the first category, at row 1 right after
        // goulash.
        waitUntil(() -> list.getChildCount() == 4);
        assertEquals("Pancake", name(1));
        assertEquals("Soups", stored("Pancake").get("category").getAsString());
        assertEquals(0, stored("Pancake").get("preparationTime").getAsInt());
    }

    @Test
    public void badInputKeepsTheDialogOpen() {
        openBistro();
        // An empty price is rejected before any request: the dialog stays open, a bad_values toast
        // shows, and nothing is stored.
        Dialog dialog = add("Pancake", "piece", "", "5");
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.bad_values), ShadowToast.getTextOfLatestToast());
        assertNull(stored("Pancake"));
    }

    @Test
    public void aFailedLoadShowsTheDownloadError() {
        // An id whose products cannot be loaded; the test waits for the download_error toast, then
        // expects no rows.
        open("5c0a000000000000000000ff");
        waitUntil(() -> activity.getString(R.string.download_error).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void aNewListReplacesTheRowsAndARowLeftOverIgnoresEdit() {
        openBistro();
        View leftOver = row(0);
        // Gson builds a Product from the first entry of the backend's second category, Lemonade,
        // and the adapter gets a one-item list. The row view captured before the update belongs to
        // the old list, so its edit click must open no dialog, and after layout only the Lemonade
        // row remains.
        Product lemonade = new Gson().fromJson(backend.products(BISTRO).get(1).getAsJsonObject()
                .getAsJsonArray("products").get(0), Product.class);
        ((ProductsAdapter) list.getAdapter()).update(Collections.singletonList(lemonade));
        leftOver.findViewById(R.id.edit_button).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        waitUntil(() -> list.getChildCount() == 1);
        assertEquals("Lemonade", name(0));
    }
}
