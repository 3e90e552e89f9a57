package hu.soltavio.predeem.predeem.adapter;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import hu.soltavio.predeem.predeem.MainActivity;
import hu.soltavio.predeem.predeem.R;
import hu.soltavio.predeem.predeem.model.ListItem;
import hu.soltavio.predeem.predeem.model.Order;
import hu.soltavio.predeem.predeem.model.OrderItem;
import hu.soltavio.predeem.predeem.model.OrderStatus;
import hu.soltavio.predeem.predeem.model.Separator;
import hu.soltavio.predeem.predeem.shop_cache.ShopCache;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Adapter for a mixed list of order rows (view type 0) and date separator rows (view type 1).
 * Expanded rows and measured detail heights are keyed by adapter position, not by order.
 */
public class OrderRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ListItem> items;
    private Context context;
    private Fragment fragment;
    private Set<Integer> expandedItems;
    private Map<Integer, Integer> heights;

    private OrderStatus status;

    private Map<String, OrderItemRecyclerViewAdapter> adapters;

    /**
     * Preferences key for the float distance threshold used by moveDistanceIndicator. A missing
     * value reads as 0.
     */
    private static final String MAX_GEOFENCE_DISTANCE = "MAX_GEOFENCE_DISTANCE";

    private SharedPreferences sharedPreferences;

    /**
     * Width of the parent list, captured when an order row is created. It is 0 if the parent has
     * not been laid out yet.
     */
    private float width;

    private ShopCache shopCache;

    private RecyclerView recyclerView;

    /**
     * Fields are left package-visible because ButterKnife.bind assigns them from the matching
     * _ViewBinding class.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private View itemView;

        public ViewHolder(View view) {
            super(view);
            itemView = view;
            ButterKnife.bind(this, view);
        }

        @BindView(R.id.order_time)
        TextView orderTime;

        @BindView(R.id.closed_time)
        TextView closedTime;

        @BindView(R.id.name)
        TextView name;

        @BindView(R.id.delivery_date)
        TextView deliverDate;

        @BindView(R.id.price)
        TextView price;

        @BindView(R.id.rating)
        TextView rating;

        @BindView(R.id.takeover_ratio)
        TextView takeoverRatio;

        @BindView(R.id.takeover)
        TextView takeover;

        @BindView(R.id.note)
        TextView note;

        @BindView(R.id.order_count)
        TextView orderCount;

        @BindView(R.id.ratingbar)
        RatingBar ratingBar;

        @BindView(R.id.details)
        Button detailsButton;

        @BindView(R.id.accept_order)
        Button acceptButton;

        @BindView(R.id.hand_out_order)
        Button handOutButton;

        @BindView(R.id.decline_order)
        Button declineButton;

        @BindView(R.id.details_view)
        LinearLayout details;

        @BindView(R.id.items_list)
        RecyclerView items;

        @BindView(R.id.comment)
        TextView comment;

        @BindView(R.id.comment_fields)
        LinearLayout commentFields;

        @BindView(R.id.status_image)
        ImageView statusImage;

        @BindView(R.id.distance_indicator)
        View distanceIndicator;

        @BindView(R.id.distance_indicator_layout)
        View distanceIndicatorLayout;

        @BindView(R.id.late_button)
        Button lateButton;

        @BindView(R.id.message_button)
        Button messageButton;

        @BindView(R.id.extra_message_title)
        TextView extraMessageTitle;

        @BindView(R.id.extra_message)
        TextView extraMessage;

        @BindView(R.id.extra_message_view)
        View extraMessageView;

        public View getItemView() {
            return itemView;
        }

        @OnClick(R.id.details)
        public void detailsOnClick() {
            // Toggles using the position recorded at bind time. The slide height comes from the
            // heights map filled in onBindViewHolder.
            if (expandedItems.contains(getAdapterPosition())) {
                expandedItems.remove(getAdapterPosition());
                collapse(details, getAdapterPosition());
                detailsButton.setText(R.string.details);
                detailsButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.arrow, 0, 0, 0);
            } else {
                expandedItems.add(getAdapterPosition());
                expand(details, getAdapterPosition());
                detailsButton.setText(R.string.hide);
                detailsButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.arrowup, 0, 0, 0);
                // Scrolls only when opening, so the revealed details come into view. This needs
                // recyclerView to be set by onAttachedToRecyclerView.
                recyclerView.smoothScrollToPosition(getAdapterPosition());
            }
        }

        /**
         * The fragment must implement IAdapterHandling, or this cast throws ClassCastException.
         * The same holds for the other click handlers.
         */
        @OnClick(R.id.message_button)
        public void onReadyButtonClick() {
            ((IAdapterHandling) fragment).onReadyClicked(getAdapterPosition());
        }

        @OnClick(R.id.accept_order)
        public void onAcceptClick() {
            ((IAdapterHandling) fragment).onAcceptClicked(getAdapterPosition());
        }

        @OnClick(R.id.decline_order)
        public void onDeclineClick() {
            ((IAdapterHandling) fragment).onDeclineClicked(getAdapterPosition());
        }

        @OnClick(R.id.hand_out_order)
        public void onHandoutClicked() {
            // Uses the child adapter registered for this order's id by the latest setUpFields
            // call. Hand-out is only forwarded once that adapter reports every item checked.
            Order order = (Order) OrderRecyclerViewAdapter.this.items.get(getAdapterPosition());
            OrderItemRecyclerViewAdapter adapter = adapters.get(order.getId());

            if (adapter.itemsChecked(order.getId())) {
                ((IAdapterHandling) fragment).onHandOutClicked(getAdapterPosition());
            } else {
                Toast.makeText(context, context.getResources().getString(R.string.not_prepared), Toast.LENGTH_SHORT).show();
            }

        }

        @OnClick(R.id.late_button)
        public void onLateClicked() {
            ((IAdapterHandling) fragment).onLateClicked(getAdapterPosition());
        }

    }

    public class DividerViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.separator_date)
        TextView date;

        @BindView(R.id.separator_price)
        TextView price;

        public DividerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    public OrderRecyclerViewAdapter(Context context, Fragment fragment, List<ListItem> items, OrderStatus status, SharedPreferences sharedPreferences, ShopCache shopCache) {
        this.items = items;
        this.fragment = fragment;
        this.context = context;
        expandedItems = new HashSet<>();
        heights = new HashMap<>();
        this.status = status;
        this.sharedPreferences = sharedPreferences;
        this.adapters = new HashMap<>();
        this.shopCache = shopCache;
        // Pre-expands PENDING and ACCEPTED orders once, at construction. setItems neither
        // recomputes this set nor notifies the list.
        openDefaultDetails();
    }

    public void setItems(List<ListItem> items) {
        this.items = items;
    }

    /**
     * This constructor leaves fragment, status, sharedPreferences, shopCache and the adapters map
     * unset.
     */
    public OrderRecyclerViewAdapter(Context context, List<ListItem> items) {
        this.items = items;
        this.context = context;
        expandedItems = new HashSet<>();
        heights = new HashMap<>();
        openDefaultDetails();
    }

    private void openDefaultDetails() {
        // A null list expands nothing.
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i) instanceof Order && shouldOpenDetailsByDefault((Order)items.get(i))) {
                    expandedItems.add(i);
                }
            }
        }
    }

    private boolean shouldOpenDetailsByDefault(Order order) {
        return order.getOrderStatus() == OrderStatus.ACCEPTED ||
               order.getOrderStatus() == OrderStatus.PENDING;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;

        switch (viewType) {
            case 0:
                // The cases must match the values returned by getItemViewType: 0 for orders, 1 for
                // separators.
                View viewOrder = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_list_item, parent, false);
                viewHolder = new OrderRecyclerViewAdapter.ViewHolder(viewOrder);
                width = parent.getWidth();
                break;
            case 1:
                View viewDivider = LayoutInflater.from(parent.getContext()).inflate(R.layout.divider_item, parent, false);
                viewHolder = new DividerViewHolder(viewDivider);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        switch (holder.getItemViewType()) {
            case 0:
                Order order = (Order)items.get(position);
                OrderRecyclerViewAdapter.ViewHolder viewHolder = (OrderRecyclerViewAdapter.ViewHolder) holder;

                setUpFields(viewHolder, order);

                // Measures with an unspecified size so the natural full height is known even while
                // the details are GONE. expand and collapse animate to and from this height.
                viewHolder.details.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                heights.put(position, viewHolder.details.getMeasuredHeight());

                if (expandedItems.contains(position)) {
                    ViewGroup.LayoutParams params = viewHolder.details.getLayoutParams();
                    params.height = viewHolder.details.getMeasuredHeight();
                    viewHolder.details.setVisibility(View.VISIBLE);
                    viewHolder.detailsButton.setText(R.string.hide);
                    viewHolder.detailsButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.arrowup, 0, 0, 0);
                } else {
                    viewHolder.details.setVisibility(View.GONE);
                    viewHolder.detailsButton.setText(R.string.details);
                    viewHolder.detailsButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.arrow, 0, 0, 0);
                }
                break;
            case 1:
                Separator separator = (Separator) items.get(position);
                DividerViewHolder dividerViewHolder = (DividerViewHolder) holder;

                dividerViewHolder.date.setText(separator.getText());
                dividerViewHolder.price.setVisibility(separator.isShowSum() ? View.VISIBLE : View.GONE);
                // The sum text is always set, but it is only visible when the separator asks for
                // it.
                dividerViewHolder.price.setText(context.getString(R.string.price, separator.getSumValue(), separator.getCurrency()));
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType().getType();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setUpFields(OrderRecyclerViewAdapter.ViewHolder holder, Order order) {

        // A new child adapter is created on every bind. It replaces the earlier map entry for the
        // same order id.
        OrderItemRecyclerViewAdapter adapter = new OrderItemRecyclerViewAdapter(order.getItems(), status, order.getId(), sharedPreferences);
        adapters.put(order.getId(), adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.context.getApplicationContext());
        holder.items.setLayoutManager(layoutManager);
        holder.items.setItemAnimator(new DefaultItemAnimator());
        holder.items.setAdapter(adapter);

        holder.orderTime.setText(this.context.getString(R.string.arrived, getPrettyDate(order.getDate())));

        if (order.getUser() != null) {
            if (MainActivity.MULTIPLE_SHOPS) {
                holder.name.setText(this.context.getString(R.string.name_and_place,
                        (order.getOrderNumber() != null ? (order.getOrderNumber() + " - ") :  "") + order.getUser().getName(),
                        order.getPlace().getName()
                ));
            } else {
                holder.name.setText((order.getOrderNumber() != null ? (order.getOrderNumber() + " - ") :  "") + order.getUser().getName());
            }
            // Formatted with the default locale, so 4.26 shows as "4.3" or "4,3".
            holder.rating.setText(String.format("%.1f", order.getUser().getRating()));
            holder.ratingBar.setRating(order.getUser().getRating());
            holder.takeover.setText(order.isTakeOut() ? this.context.getString(R.string.requested) : this.context.getString(R.string.not_requested));
            // The ratio is scaled to a percentage, e.g. 0.85 becomes 85.0.
            holder.takeoverRatio.setText(this.context.getString(R.string.takeover_ratio, order.getUser().getTakeoverRatio() * 100.0));
        }

        holder.price.setText(this.context.getString(R.string.price, order.getPrice(), order.getCurrency()));
        holder.deliverDate.setText(getPrettyDate(order.getRequestedDeliveryDate()));
        // Orders paid on the spot are not prepaid
        holder.note.setText(Order.ON_THE_SPOT.equalsIgnoreCase(order.getPaymentType()) ? this.context.getString(R.string.no) : this.context.getText(R.string.yes));
        holder.orderCount.setText(this.context.getString(R.string.item_count, getOrderItemCount(order)));

        holder.comment.setText(order.getComment());

        // The comment block shows only when a comment exists and take-out was requested.
        if (order.getComment() != null && order.isTakeOut()) {
            holder.commentFields.setVisibility(View.VISIBLE);
        } else {
            holder.commentFields.setVisibility(View.GONE);
        }

        // The extra message is gated on the title alone; the body may still be null.
        if (order.getExtraMessageTitle() != null) {
            holder.extraMessageView.setVisibility(View.VISIBLE);
            holder.extraMessageTitle.setText(order.getExtraMessageTitle());
            holder.extraMessage.setText(order.getExtraMessage());
        } else {
            holder.extraMessageView.setVisibility(View.GONE);
        }

        switch (order.getOrderStatus()) {
            case REMOVED:
                holder.messageButton.setVisibility(View.GONE);
                holder.distanceIndicatorLayout.setVisibility(View.GONE);
                holder.declineButton.setVisibility(View.GONE);
                holder.handOutButton.setVisibility(View.GONE);
                holder.acceptButton.setVisibility(View.GONE);
                holder.statusImage.setVisibility(View.GONE);
                holder.lateButton.setVisibility(View.GONE);
                holder.closedTime.setVisibility(View.GONE);
                break;
            case DECLINED:
                holder.messageButton.setVisibility(View.GONE);
                holder.distanceIndicatorLayout.setVisibility(View.GONE);
                holder.declineButton.setVisibility(View.GONE);
                holder.handOutButton.setVisibility(View.GONE);
                holder.acceptButton.setVisibility(View.GONE);
                holder.statusImage.setVisibility(View.GONE);
                holder.lateButton.setVisibility(View.GONE);
                holder.closedTime.setVisibility(View.GONE);
                break;
            case PENDING:
                holder.messageButton.setVisibility(View.GONE);
                holder.distanceIndicatorLayout.setVisibility(View.GONE);
                holder.declineButton.setVisibility(View.VISIBLE);
                holder.statusImage.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_clock));
                holder.statusImage.setVisibility(View.VISIBLE);
                holder.handOutButton.setVisibility(View.GONE);
                holder.acceptButton.setVisibility(View.VISIBLE);
                holder.lateButton.setVisibility(View.GONE);
                holder.closedTime.setVisibility(View.GONE);
                break;
            case ACCEPTED:
                holder.messageButton.setVisibility(shopCache.getCachedShop().isEarlyPushSendAvailable() ? View.VISIBLE : View.GONE);
                // Once the early message has been sent, the button stays visible but is dimmed to
                // half opacity and disabled.
                holder.messageButton.setAlpha(order.isAlreadySentEarlyMessage() ? 0.5f : 1.0f);
                holder.messageButton.setEnabled(!order.isAlreadySentEarlyMessage());
                holder.distanceIndicatorLayout.setVisibility(View.VISIBLE);
                holder.handOutButton.setVisibility(View.VISIBLE);
                holder.acceptButton.setVisibility(View.GONE);
                holder.statusImage.setVisibility(View.GONE);
                holder.lateButton.setVisibility(View.VISIBLE);
                holder.closedTime.setVisibility(View.GONE);
                // With no stored threshold the maximum is 0, so any non-negative distance lands at
                // the first quarter.
                moveDistanceIndicator(order.getCustomerDistance(), sharedPreferences.getFloat(MAX_GEOFENCE_DISTANCE, 0.0f), holder);
                break;
            case CLOSED:
                holder.messageButton.setVisibility(View.GONE);
                holder.distanceIndicatorLayout.setVisibility(View.GONE);
                holder.declineButton.setVisibility(View.GONE);
                holder.handOutButton.setVisibility(View.GONE);
                holder.acceptButton.setVisibility(View.GONE);
                holder.statusImage.setImageDrawable(this.context.getResources().getDrawable(R.drawable.tick));
                holder.statusImage.setVisibility(View.VISIBLE);
                holder.lateButton.setVisibility(View.GONE);
                if (order.getClosedDate() != null) {
                    holder.closedTime.setVisibility(View.VISIBLE);
                    holder.closedTime.setText(this.context.getResources().getString(R.string.delivered_at, getPrettyDate(order.getClosedDate())));
                } else {
                    holder.closedTime.setVisibility(View.GONE);
                }
                break;
            case DELIVERED:
                holder.messageButton.setVisibility(View.GONE);
                holder.distanceIndicatorLayout.setVisibility(View.GONE);
                holder.declineButton.setVisibility(View.GONE);
                holder.handOutButton.setVisibility(View.GONE);
                holder.acceptButton.setVisibility(View.GONE);
                holder.statusImage.setImageDrawable(this.context.getResources().getDrawable(R.drawable.tick));
                holder.statusImage.setVisibility(View.VISIBLE);
                holder.lateButton.setVisibility(View.GONE);
                if (order.getDeliveredTime() != null) {
                    holder.closedTime.setVisibility(View.VISIBLE);
                    holder.closedTime.setText(this.context.getResources().getString(R.string.delivered_at, getPrettyDate(order.getDeliveredTime())));
                } else {
                    holder.closedTime.setVisibility(View.GONE);
                }

                break;
        }
    }

    private String getPrettyDate(Date date) {
        // Days are compared as "yyyy.MM.dd." strings in the default time zone, so any two times on
        // the same calendar day match.
        String orderDateDay = getDayFromDate(date);
        String actualDateDay = getDayFromDate(new Date());
        // Tomorrow is taken as now plus 86,400,000 ms (24 h).
        String nextDay = getDayFromDate(new Date(new Date().getTime() + 24 * 60 * 60 * 1000));
        if (orderDateDay.equalsIgnoreCase(actualDateDay) ) {
            return this.context.getResources().getString(R.string.today_order, getHourFromDate(date));
        } else if (orderDateDay.equalsIgnoreCase(nextDay)) {
            return this.context.getResources().getString(R.string.tomorrow_order, getHourFromDate(date));
        } else {
            return getDayAndHourFromDate(date);
        }
    }

    // Places the indicator at a quarter, half or three quarters of the row width depending on the customer's distance
    private void moveDistanceIndicator(float distance, float maxDistance, OrderRecyclerViewAdapter.ViewHolder holder) {
        // Example: width 1000 and indicator width 40 give 230 for far, 480 for at least half the
        // maximum, and 730 for nearer. The indicator width is halved with integer division.
        if (distance >= maxDistance) {
            holder.distanceIndicator.setTranslationX(width / 4 - holder.distanceIndicator.getWidth() / 2);
        } else if (distance >= maxDistance / 2) {
            holder.distanceIndicator.setTranslationX(width / 2 - holder.distanceIndicator.getWidth() / 2);
        } else {
            holder.distanceIndicator.setTranslationX(width * 3 / 4 - holder.distanceIndicator.getWidth() / 2);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    private void expand(final View view, final int position) {
        view.setVisibility(View.VISIBLE);
        // Expects heights to hold this position, which is filled when the row is bound.
        ValueAnimator va = slideAnimator(view, 0, heights.get(position));
        va.start();
    }

    private void collapse(final View view, final int position) {
        ValueAnimator va = slideAnimator(view, heights.get(position), 0);
        // After sliding to 0 the view is hidden and its params get the full height back. Making it
        // visible again therefore shows full size until an animation overrides it.
        va.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animator) {
                view.setVisibility(View.GONE);
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.height = heights.get(position);
            }

            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        va.start();
    }


    private ValueAnimator slideAnimator(final View view, int start, int end) {

        // Integer animation, so each frame is a whole pixel height. setLayoutParams is called
        // again so the new height triggers a relayout.
        ValueAnimator animator = ValueAnimator.ofInt(start, end);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (int) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = value;
                view.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }

    private int getOrderItemCount(Order order) {
        int count = 0;

        // Sums quantities and skips null entries. For example, quantities 2 and 3 plus a null give
        // 5.
        for (OrderItem orderItem : order.getItems()) {
            if (orderItem != null) {
                count += Integer.valueOf(orderItem.getQuantity());
            }
        }

        return count;
    }

    public void removeItem(Order order) {
        // Matching uses equals, so the first equal item is removed. The index is taken before
        // removal so the animation targets the old slot. An absent order is a no-op.
        int itemIndex = items.indexOf(order);
        if (itemIndex != -1) {
            items.remove(order);
            // The later rows move up one position, and so do their expanded states and heights.
            expandedItems.remove(itemIndex);
            for (int i = itemIndex; i < items.size(); i++) {
                if (expandedItems.remove(i + 1)) {
                    expandedItems.add(i);
                }
                heights.put(i, heights.get(i + 1));
            }
            notifyItemRemoved(itemIndex);
        }
    }

    private String getDayFromDate(Date date) {
        // A new formatter per call, using the default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd.");
        return format.format(date);
    }

    private String getHourFromDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(date);
    }

    private String getDayAndHourFromDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("MM.dd. HH:mm");
        return format.format(date);
    }

}
