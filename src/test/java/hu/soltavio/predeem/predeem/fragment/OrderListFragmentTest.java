package hu.soltavio.predeem.predeem.fragment;

import static hu.soltavio.predeem.predeem.model.OrderStatus.ACCEPTED;
import static hu.soltavio.predeem.predeem.model.OrderStatus.DECLINED;
import static hu.soltavio.predeem.predeem.model.OrderStatus.DELIVERED;
import static hu.soltavio.predeem.predeem.model.OrderStatus.PENDING;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import hu.soltavio.predeem.predeem.BackendTestBase;
import hu.soltavio.predeem.predeem.MainActivity;
import hu.soltavio.predeem.predeem.R;
import hu.soltavio.predeem.predeem.adapter.OrderItemRecyclerViewAdapter;
import hu.soltavio.predeem.predeem.adapter.OrderRecyclerViewAdapter;
import hu.soltavio.predeem.predeem.model.ListItem;
import hu.soltavio.predeem.predeem.model.Order;
import hu.soltavio.predeem.predeem.model.OrderStatus;
import hu.soltavio.predeem.predeem.utils.AlarmHelper;

import java.net.URI;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The order tabs of the main screen and the actions on their rows. */
public class OrderListFragmentTest extends BackendTestBase {
    private static final String ANNAS = "5c1a2b3c4d5e6f7a8b9c0d1e"; // pending, Corner Bistro
    private static final String PETERS = "5c1a2b3c4d5e6f7a8b9c0d3a"; // accepted, Corner Bistro

    /**
     * The order matches the tab titles asserted in the first test. open waits on all four.
     */
    private static final List<OrderStatus> TABS = asList(PENDING, ACCEPTED, DELIVERED, DECLINED);

    /**
     * open sets this, and tests that reopen the screen replace it, so the helpers read the newest
     * activity through controller.get().
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void signedIn() {
        MainActivity.MULTIPLE_SHOPS = true; // what signing in to the two-shop account leaves
        signIn();
    }

    private void open() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Every tab having an adapter is the sign this test uses that all four order loads have
        // arrived.
        waitUntil(() -> TABS.stream().allMatch(tab -> list(tab).getAdapter() != null));
    }

    private OrderListFragment fragment(OrderStatus status) {
        // Each fragment of the activity is cast to OrderListFragment and matched by getStatus.
        // With no match, an AssertionError carries the missing status.
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            if (((OrderListFragment) f).getStatus() == status) {
                return (OrderListFragment) f;
            }
        }
        throw new AssertionError(status);
    }

    /** The tab's list, laid out so that its rows are bound. */
    private RecyclerView list(OrderStatus status) {
        RecyclerView list = fragment(status).getView().findViewById(R.id.order_recycler_view);
        // Measuring and laying out by hand makes RecyclerView create and bind its children without
        // a real window. 10000 pixels of height leaves room for every row of the test data, so
        // child i is the i-th displayed row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 10000);
        return list;
    }

    /** The row of the order with this number in the tab, or null. */
    private View row(OrderStatus status, String number) {
        // The prefix includes " - ", so "A-10" cannot match the row of "A-101". The index found in
        // texts is the child index, because both helpers lay out the same list.
        List<String> texts = texts(status);
        for (int i = 0; i < texts.size(); i++) {
            if (texts.get(i).startsWith(number + " - ")) {
                return list(status).getChildAt(i);
            }
        }
        // Null lets tests wait until an order has left a tab.
        return null;
    }

    /** Each row of the tab: an order's name, a shop separator or a day separator with its sum. */
    private List<String> texts(OrderStatus status) {
        List<String> texts = new ArrayList<>();
        RecyclerView list = list(status);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView name = row.findViewById(R.id.name);
            TextView sum = row.findViewById(R.id.separator_price);
            // Order rows have a name view and separator rows do not. A separator reads as its date
            // label, plus the sum when that is visible, as in "2026.12.17. 7640 HUF". A shop
            // separator hides its sum, so it reads as just the shop name, such as "Food Truck".
            texts.add(name != null ? name.getText().toString() : ((TextView) row.findViewById(R.id.separator_date)).getText()
                    + (sum.getVisibility() == View.VISIBLE ? " " + sum.getText() : ""));
        }
        return texts;
    }

    private CheckBox itemTick(int item) {
        // Item ticks come from the nested item list of accepted order A-99, one child per item.
        RecyclerView items = row(ACCEPTED, "A-99").findViewById(R.id.items_list);
        return items.getChildAt(item).findViewById(R.id.item_ready_checkbox);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private String status(String order) {
        return backend.order(order).get("status").getAsString();
    }

    private static void copy(JsonArray orders, int index, String id, String number, String date, String due) {
        // deepCopy leaves the source order untouched. Only the id, number, creation date and due
        // date change, and everything else, such as status and items, matches the source.
        JsonObject order = orders.get(index).getAsJsonObject().deepCopy();
        order.addProperty("_id", id);
        order.addProperty("orderNumber", number);
        order.addProperty("date", date);
        order.addProperty("requestedDeliveryDate", due);
        orders.add(order);
    }

    @Test
    public void eachTabListsItsOrdersByShopAndDayWithTheDaySums() throws Exception {
        JsonObject data = data();
        JsonArray orders = data.getAsJsonArray("orders");
        // A-102 copies pending A-101 with a due time of 12:30 instead of 11:30. It therefore sorts
        // after A-101 under the same day, and the bistro's 7640 HUF day sum is twice A-101's own
        // total.
        copy(orders, 0, "5c1a2b3c4d5e6f7a8b9c0d1f", "A-102", "2026-12-17T08:00:00.000Z", "2026-12-17T12:30:00.000Z");
        // Index 3 is delivered A-95. Its copy A-94 is dated a day earlier, so the delivered tab
        // gains a second day separator, each day showing 1490 HUF.
        copy(orders, 3, "5c1a2b3c4d5e6f7a8b9c0d4c", "A-94", "2026-12-15T10:00:00.000Z", "2026-12-15T11:00:00.000Z");
        startBackend(data);
        open();

        TabLayout tabs = controller.get().findViewById(R.id.tab_layout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTabAt(i).getText().toString());
        }
        assertEquals(asList("Pending", "Accepted", "Delivered", "Declined"), titles);
        // pending and accepted: the soonest first; delivered and declined: the newest first
        assertEquals(asList("Food Truck", "2026.12.17. 2290 HUF", "B-7 - Peter Nagy (Food Truck)",
                "Corner Bistro", "2026.12.17. 7640 HUF", "A-101 - Anna Kovacs (Corner Bistro)",
                "A-102 - Anna Kovacs (Corner Bistro)"), texts(PENDING));
        assertEquals(asList("Corner Bistro", "2026.12.17. 4270 HUF", "A-99 - Peter Nagy (Corner Bistro)"), texts(ACCEPTED));
        assertEquals(asList("Corner Bistro", "2026.12.16. 1490 HUF", "A-95 - Anna Kovacs (Corner Bistro)",
                "2026.12.15. 1490 HUF", "A-94 - Anna Kovacs (Corner Bistro)"), texts(DELIVERED));
        assertEquals(asList("Food Truck", "2026.12.16. 6870 HUF", "B-5 - Eva Szabo (Food Truck)"), texts(DECLINED));

        // open orders show their details, closed ones on demand
        View delivered = row(DELIVERED, "A-95");
        assertEquals(View.GONE, delivered.findViewById(R.id.details_view).getVisibility());
        delivered.findViewById(R.id.details).performClick();
        assertEquals(View.VISIBLE, delivered.findViewById(R.id.details_view).getVisibility());
        // One second of looper time lets any delayed work of the first toggle finish before the
        // second click collapses the details again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        delivered.findViewById(R.id.details).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, delivered.findViewById(R.id.details_view).getVisibility());
        // row() lays the list out again, so the nested items list of the open order is bound and
        // its children can be counted.
        RecyclerView items = row(ACCEPTED, "A-99").findViewById(R.id.items_list);
        assertEquals("Chicken paprikash", ((TextView) items.getChildAt(0).findViewById(R.id.item_name)).getText().toString());
        assertEquals(2, items.getChildCount());
    }

    @Test
    public void acceptingAnOrderSchedulesItsPreparationReminder() {
        open();
        row(PENDING, "A-101").findViewById(R.id.accept_order).performClick();
        // The row leaving the pending tab is the sign that the accept call has finished.
        waitUntil(() -> row(PENDING, "A-101") == null);
        assertEquals("ACCEPTED", status(ANNAS));
        ScheduledAlarm alarm = shadowOf((AlarmManager) controller.get().getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        // due at 11:30, its longest item takes 15 minutes
        assertEquals(Instant.parse("2026-12-17T11:15:00Z").toEpochMilli(), alarm.getTriggerAtMs());
        // The alarm's PendingIntent keeps the intent it wraps, and that intent's title extra names
        // the customer.
        assertEquals("Start preparing the order of Anna Kovacs",
                shadowOf(alarm.operation).getSavedIntent().getStringExtra(AlarmHelper.TITLE));
    }

    @Test
    public void decliningAnOrderSendsTheReason() {
        open();
        row(PENDING, "A-101").findViewById(R.id.decline_order).performClick();
        ((EditText) ((ViewGroup) dialog().findViewById(R.id.custom)).getChildAt(0)).setText("Out of soup");
        // The reason goes into the first child of the dialog's custom view before the positive
        // click, so the decline carries it.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> row(PENDING, "A-101") == null);
        assertEquals("DECLINED", status(ANNAS));
        assertEquals("Out of soup", backend.order(ANNAS).get("declineMessage").getAsString());
    }

    @Test
    public void handingOutNeedsEveryItemTickedThenRatesTheCustomer() {
        open();
        // Only the first of A-99's two items is ticked, so handing out is refused with a toast and
        // the order stays accepted.
        itemTick(0).performClick();
        row(ACCEPTED, "A-99").findViewById(R.id.hand_out_order).performClick();
        assertEquals("Tick every item as prepared first.", toast());

        // the ticks outlast the screen
        controller.pause().stop().destroy();
        // Reopening builds a new activity and waits for fresh loads. The first tick coming back
        // shows that it is kept outside the destroyed screen.
        open();
        assertTrue(itemTick(0).isChecked());
        assertFalse(itemTick(1).isChecked());
        itemTick(1).performClick();
        row(ACCEPTED, "A-99").findViewById(R.id.hand_out_order).performClick();
        waitUntil(() -> row(ACCEPTED, "A-99") == null);
        assertEquals("DELIVERED", status(PETERS));

        ((RatingBar) dialog().findViewById(R.id.rate_ratingbar)).setRating(4);
        ((CheckBox) dialog().findViewById(R.id.rate_arrived)).setChecked(true);
        // Confirming sends rating 4 with arrived set. The wait for the "Rating sent" toast shows
        // the call has come back.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "Rating sent".equals(toast()));
        // The customer's user record holds the new rating as its first entry.
        JsonObject rating = backend.user("5c2c00000000000000000002").getAsJsonArray("ratings").get(0).getAsJsonObject();
        assertEquals(4.0, rating.get("rating").getAsDouble(), 0);
        assertTrue(rating.get("arrived").getAsBoolean());
        assertEquals("CUSTOMER", rating.get("type").getAsString());
    }

    @Test
    public void aTickStaysWhenItsItemRowIsBoundAgain() {
        open();
        // Binding the same holder again at position 0 acts like a recycle, and the checkbox must
        // show the stored tick instead of resetting.
        itemTick(0).performClick();
        RecyclerView items = row(ACCEPTED, "A-99").findViewById(R.id.items_list);
        ((OrderItemRecyclerViewAdapter) items.getAdapter()).bindViewHolder(
                (OrderItemRecyclerViewAdapter.ViewHolder) items.getChildViewHolder(items.getChildAt(0)), 0);
        assertTrue(itemTick(0).isChecked());
    }

    @Test
    public void aRowBoundAgainShowsTheActionsOfItsNewOrder() {
        open();
        // pending A-101 and B-7, accepted A-99, delivered A-95, declined B-5
        List<ListItem> orders = new ArrayList<>();
        for (JsonElement order : data().getAsJsonArray("orders")) {
            // Orders are parsed straight from backend.json into the app's Order model, in file
            // order.
            orders.add(new Gson().fromJson(order, Order.class));
        }
        OrderListFragment accepted = fragment(ACCEPTED);
        // A separate adapter over all five orders, using the accepted fragment's preferences and
        // shop cache, lets one holder be rebound to orders of different statuses.
        OrderRecyclerViewAdapter adapter = new OrderRecyclerViewAdapter(controller.get(), accepted, orders,
                ACCEPTED, accepted.sharedPreferences, accepted.shopCache);
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list(ACCEPTED), 0);
        // Declined B-5 first, then pending A-101: the pending order must show its decline button
        // whatever the earlier binding left behind.
        adapter.bindViewHolder(holder, 4);
        adapter.bindViewHolder(holder, 0);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.decline_order).getVisibility());
        // Accepted A-99 first, then delivered A-95: the delivered order must not keep the late
        // button of the accepted one.
        adapter.bindViewHolder(holder, 2);
        adapter.bindViewHolder(holder, 3);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.late_button).getVisibility());
    }

    @Test
    public void reportingADelayMovesTheOrdersTime() {
        open();
        row(ACCEPTED, "A-99").findViewById(R.id.late_button).performClick();
        Dialog late = ShadowDialog.getLatestDialog();
        ((SeekBar) late.findViewById(R.id.late_seekbar)).setProgress(20);
        // The label follows the seek bar at once, before anything is sent.
        assertEquals("30 minutes", ((TextView) late.findViewById(R.id.delay_progress)).getText().toString());
        late.findViewById(R.id.late_send).performClick();
        // due at 10:45
        String moved = new SimpleDateFormat("HH:mm").format(Date.from(Instant.parse("2026-12-17T11:15:00Z")));
        // 10:45 plus 30 minutes is 11:15 UTC. SimpleDateFormat formats that time in the JVM's
        // default zone, the way the row shows it, and the check matches the end of the delivery
        // date text.
        waitUntil(() -> ((TextView) row(ACCEPTED, "A-99").findViewById(R.id.delivery_date)).getText().toString().endsWith(moved));
        assertEquals("2026-12-17T11:15:00.000Z", backend.order(PETERS).get("requestedDeliveryDate").getAsString());
    }

    @Test
    public void theReadyMessageIsSentOnce() {
        open();
        row(ACCEPTED, "A-99").findViewById(R.id.message_button).performClick();
        // After a successful send, the button is disabled and dimmed to half opacity.
        waitUntil(() -> !row(ACCEPTED, "A-99").findViewById(R.id.message_button).isEnabled());
        assertEquals(0.5f, row(ACCEPTED, "A-99").findViewById(R.id.message_button).getAlpha(), 0);
        JsonObject order = backend.order(PETERS);
        // Both the sent flag and the fixed message text are stored on the order.
        assertTrue(order.get("alreadySentEarlyMessage").getAsBoolean());
        assertEquals("Your order is ready, come and get it!", order.get("earlyMessage").getAsString());
    }

    @Test
    public void aRefusedReadyMessageIsToldAndCanBeSentAgain() throws Exception {
        open();
        // The stand-in starts again at the same address without the session, so it refuses the call.
        JsonObject data = data();
        data.getAsJsonArray("accounts").get(0).getAsJsonObject().remove("tokens");
        // Reusing the old port keeps the app's base URL valid, so only the missing session makes
        // the call fail.
        startBackend(data, URI.create(backend.baseUrl()).getPort());
        row(ACCEPTED, "A-99").findViewById(R.id.message_button).performClick();
        // Exactly one toast shows that the refusal is reported once.
        waitUntil(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("Network error. Please try again.", toast());
        // Unlike after a success, the button stays enabled, so the message can be sent again.
        assertTrue(row(ACCEPTED, "A-99").findViewById(R.id.message_button).isEnabled());
    }

    @Test
    public void failedActionsAndReloadsShowTheNetworkErrorAndTouchesPutReloadsOff() throws Exception {
        open();
        backend.stop();
        row(PENDING, "A-101").findViewById(R.id.accept_order).performClick();
        waitUntil(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("Network error. Please try again.", toast());
        // A failed accept leaves the row in the pending tab.
        assertNotNull(row(PENDING, "A-101"));

        // the lists reload after a minute untouched; a touch starts the minute again
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        main.idleFor(Duration.ofSeconds(50));
        // Without this touch, 100 seconds untouched would pass the minute. With it, the last touch
        // is only 50 seconds old after the second wait, so no reload should have started.
        controller.get().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        main.idleFor(Duration.ofSeconds(50));
        Thread.sleep(500); // time for a reload's failure to come back, had one started
        // A condition that is already true makes waitUntil idle the main looper once, which
        // delivers any failure callback that arrived during the sleep.
        waitUntil(() -> true);
        assertEquals(1, ShadowToast.shownToastCount());
        // Ten more seconds make 60 since the touch, so each of the four tabs reloads and fails
        // with a toast, for 1 + 4 = 5 in all.
        main.idleFor(Duration.ofSeconds(10));
        waitUntil(() -> ShadowToast.shownToastCount() == 1 + TABS.size());
    }
}
