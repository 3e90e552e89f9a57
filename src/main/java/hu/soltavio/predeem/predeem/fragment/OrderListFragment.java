/*
 * Shows the orders of one status and carries out the row actions. The status travels in the
 * fragment's arguments. onAttach injects the network, preferences and shop cache, onResume loads
 * the orders and starts a one-minute reload timer, and onPause stops that timer. Results come back
 * through the IOrderCallback methods: onGetOrder rebuilds the list and adapter, and the action
 * callbacks update the order kept in actionOrder. Row buttons arrive through IAdapterHandling as
 * positions in items, and each handler turns the position into an Order before calling Network.
 */
package hu.soltavio.predeem.predeem.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import hu.soltavio.predeem.predeem.PreDeemApplication;
import hu.soltavio.predeem.predeem.R;
import hu.soltavio.predeem.predeem.adapter.IAdapterHandling;
import hu.soltavio.predeem.predeem.adapter.OrderRecyclerViewAdapter;
import hu.soltavio.predeem.predeem.callbacks.IOrderCallback;
import hu.soltavio.predeem.predeem.di.singleton.Network;
import hu.soltavio.predeem.predeem.login.model.UserType;
import hu.soltavio.predeem.predeem.model.ListItem;
import hu.soltavio.predeem.predeem.model.Order;
import hu.soltavio.predeem.predeem.model.OrderStatus;
import hu.soltavio.predeem.predeem.network.response.BaseResponse;
import hu.soltavio.predeem.predeem.network.response.DelayResponse;
import hu.soltavio.predeem.predeem.shop_cache.ShopCache;
import hu.soltavio.predeem.predeem.utils.AlarmHelper;
import hu.soltavio.predeem.predeem.utils.LateDialog;
import hu.soltavio.predeem.predeem.utils.ListHelper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The orders of one status under day separators, with the actions that the status allows.
 */
public class OrderListFragment extends Fragment implements IOrderCallback, IAdapterHandling {

    private static final String STATUS = "STATUS";

    /**
     * Milliseconds without a touch after which the list reloads by itself.
     */
    private static final long REFRESH_DELAY = 60 * 1000;

    @Inject
    Network network;

    @Inject
    SharedPreferences sharedPreferences;

    @Inject
    ShopCache shopCache;

    private RecyclerView recyclerView;
    private OrderRecyclerViewAdapter adapter;
    /**
     * Orders mixed with day separator items. The click callbacks' positions index this list, and
     * the casts to Order rely on those positions being order rows.
     */
    private List<ListItem> items;

    /**
     * The order of the latest action; the callbacks do not name it.
     */
    private Order actionOrder;

    /**
     * Built with the no-argument Handler, so it posts to the looper of the thread that creates the
     * fragment, normally the main thread.
     */
    private Handler timerHandler = new Handler();

    /**
     * Each tick reloads and then schedules the next tick, so the list keeps refreshing every
     * minute while the fragment is resumed.
     */
    private Runnable timer = new Runnable() {
        @Override
        public void run() {
            refresh();
            resetTimer();
        }
    };

    /**
     * The status goes into the arguments rather than a field, so it survives when the framework
     * recreates the fragment.
     */
    public static OrderListFragment newInstance(OrderStatus status) {
        OrderListFragment fragment = new OrderListFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable(STATUS, status);
        fragment.setArguments(arguments);
        return fragment;
    }

    public OrderStatus getStatus() {
        return (OrderStatus) getArguments().getSerializable(STATUS);
    }

    @Override
    public void onAttach(Context context) {
        // Injection happens here, before onCreateView and onResume, so network, sharedPreferences
        // and shopCache are set when refresh first runs.
        super.onAttach(context);
        ((PreDeemApplication) context.getApplicationContext()).getAppComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_list, container, false);
        recyclerView = view.findViewById(R.id.order_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
        resetTimer();
    }

    @Override
    public void onPause() {
        super.onPause();
        timerHandler.removeCallbacks(timer);
    }

    /**
     * Loads the orders again. Accepted rows read the cached shop, so nothing loads before
     * MainActivity's shop load has filled it; MainActivity refreshes every tab then.
     */
    public void refresh() {
        // isAdded skips the request when a refresh arrives after the fragment has left its
        // activity.
        if (isAdded() && shopCache.getCachedShop() != null) {
            network.getOrders(this, getStatus());
        }
    }

    public void resetTimer() {
        // Removing first keeps a single pending tick; without it, each call would start another
        // one-minute chain.
        timerHandler.removeCallbacks(timer);
        timerHandler.postDelayed(timer, REFRESH_DELAY);
    }

    @Override
    public void onGetOrder(List<? extends ListItem> response) {
        // Replies can arrive after the fragment is detached, when getContext would return null.
        if (!isAdded()) {
            return;
        }
        if (response == null) {
            onNetworkError();
            return;
        }
        // Delivered and declined orders show the newest first, the others the soonest first.
        int direction = getStatus() == OrderStatus.DELIVERED || getStatus() == OrderStatus.DECLINED ? -1 : 1;
        // The reply is copied into a new list before separators are added. Direction 1 or -1 picks
        // ascending or descending day order; for example, -1 puts today's delivered orders above
        // yesterday's.
        items = new ListHelper().addSeparatorByDay(new ArrayList<ListItem>(response), direction);
        // Each load replaces the adapter, so later actions work on this adapter and this items
        // list.
        adapter = new OrderRecyclerViewAdapter(getContext(), this, items, getStatus(), sharedPreferences, shopCache);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onNetworkError() {
        if (isAdded()) {
            Toast.makeText(getContext(), R.string.network_error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onOrderStatusChanged(BaseResponse response, OrderStatus status) {
        // The order has left this status, so its row is removed. Acceptance also sets an alarm for
        // the order, and delivery opens the customer rating dialog.
        adapter.removeItem(actionOrder);
        if (status == OrderStatus.ACCEPTED) {
            AlarmHelper.setAlarm(getContext(), actionOrder);
        } else if (status == OrderStatus.DELIVERED) {
            showRateDialog(actionOrder);
        }
    }

    @Override
    public void onShopDelay(DelayResponse response, int minutes) {
        if (response == null) {
            onNetworkError();
            return;
        }
        // Moves the stored delivery date by the minutes sent, then redraws that row, found by its
        // index in items.
        actionOrder.addLateToDeliveryDate(minutes);
        adapter.notifyItemChanged(items.indexOf(actionOrder));
    }

    @Override
    public void onFeedback() {
    }

    @Override
    public void onRate(BaseResponse response) {
        Toast.makeText(getContext(), R.string.rate_sent, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onReadyMessageSent(boolean sent) {
        if (!sent) {
            onNetworkError();
            return;
        }
        // Records the sent early message on the order and redraws its row; the next reload
        // replaces items with new objects.
        actionOrder.setAlreadySentEarlyMessage(true);
        adapter.notifyItemChanged(items.indexOf(actionOrder));
    }

    @Override
    public void onAcceptClicked(int position) {
        // actionOrder is set before the request because the status callback names only the new
        // status.
        actionOrder = (Order) items.get(position);
        network.acceptOrder(this, actionOrder);
    }

    @Override
    public void onDeclineClicked(int position) {
        // The order is held in a final local and copied to actionOrder only when Decline is
        // pressed, so a cancelled dialog leaves the previous action's order in place.
        final Order order = (Order) items.get(position);
        final EditText reason = new EditText(getContext());
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.decline_reason)
                .setView(reason)
                .setPositiveButton(R.string.decline, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        actionOrder = order;
                        network.declineOrder(OrderListFragment.this, order, reason.getText().toString());
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    @Override
    public void onReadyClicked(int position) {
        actionOrder = (Order) items.get(position);
        // Sends the shop's default early message, which needs the cached shop; refresh loads no
        // rows before the shop is cached.
        network.sendReady(this, actionOrder.getId(), shopCache.getCachedShop().getDefaultEarlyPushMessage());
    }

    @Override
    public void onLateClicked(int position) {
        final Order order = (Order) items.get(position);
        final LateDialog dialog = new LateDialog(getContext(), order);
        dialog.setOnSendClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionOrder = order;
                // The seek bar starts at the dialog's base of 10 minutes.
                network.shopDelay(OrderListFragment.this, order.getId(), dialog.getSeekBarProgress() + 10);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onHandOutClicked(int position) {
        actionOrder = (Order) items.get(position);
        network.handoutOrder(this, actionOrder);
    }

    /**
     * Rates the customer of a delivered order with the star count and the arrived check box;
     * Cancel sends nothing.
     */
    private void showRateDialog(final Order order) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.rate_dialog, null);
        final RatingBar ratingBar = view.findViewById(R.id.rate_ratingbar);
        final CheckBox arrived = view.findViewById(R.id.rate_arrived);
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.rate_customer)
                .setView(view)
                .setPositiveButton(R.string.rate, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        network.rate(OrderListFragment.this, ratingBar.getRating(), arrived.isChecked(), UserType.CUSTOMER, order);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
