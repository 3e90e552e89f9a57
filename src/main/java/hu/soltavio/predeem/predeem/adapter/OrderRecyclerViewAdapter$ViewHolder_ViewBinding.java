package hu.soltavio.predeem.predeem.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hu.soltavio.predeem.predeem.R;

/**
 * Assigns every ViewHolder field and wires the six click handlers. The clickable views are kept so
 * unbind can detach their listeners.
 */
public class OrderRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OrderRecyclerViewAdapter.ViewHolder target;

  /**
   * Clickable views are held only to remove their listeners in unbind.
   */
  private View view2131230845;

  private View view2131230730;

  private View view2131230890;

  private View view2131230833;

  private View view2131230910;

  private View view2131230932;

  public OrderRecyclerViewAdapter$ViewHolder_ViewBinding(final OrderRecyclerViewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.orderTime = Utils.findRequiredViewAsType(source, R.id.order_time, "field 'orderTime'", TextView.class);
    target.closedTime = Utils.findRequiredViewAsType(source, R.id.closed_time, "field 'closedTime'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.deliverDate = Utils.findRequiredViewAsType(source, R.id.delivery_date, "field 'deliverDate'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.rating = Utils.findRequiredViewAsType(source, R.id.rating, "field 'rating'", TextView.class);
    target.takeoverRatio = Utils.findRequiredViewAsType(source, R.id.takeover_ratio, "field 'takeoverRatio'", TextView.class);
    target.takeover = Utils.findRequiredViewAsType(source, R.id.takeover, "field 'takeover'", TextView.class);
    target.note = Utils.findRequiredViewAsType(source, R.id.note, "field 'note'", TextView.class);
    target.orderCount = Utils.findRequiredViewAsType(source, R.id.order_count, "field 'orderCount'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingbar, "field 'ratingBar'", RatingBar.class);
    // The description names both the field and the method, so a missing id reports both in the
    // error.
    view = Utils.findRequiredView(source, R.id.details, "field 'detailsButton' and method 'detailsOnClick'");
    target.detailsButton = Utils.castView(view, R.id.details, "field 'detailsButton'", Button.class);
    view2131230845 = view;
    // A DebouncingOnClickListener drops further clicks until the next main-thread frame, so a
    // double tap runs detailsOnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.detailsOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.accept_order, "field 'acceptButton' and method 'onAcceptClick'");
    target.acceptButton = Utils.castView(view, R.id.accept_order, "field 'acceptButton'", Button.class);
    view2131230730 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAcceptClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.hand_out_order, "field 'handOutButton' and method 'onHandoutClicked'");
    target.handOutButton = Utils.castView(view, R.id.hand_out_order, "field 'handOutButton'", Button.class);
    view2131230890 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHandoutClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.decline_order, "field 'declineButton' and method 'onDeclineClick'");
    target.declineButton = Utils.castView(view, R.id.decline_order, "field 'declineButton'", Button.class);
    view2131230833 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeclineClick();
      }
    });
    target.details = Utils.findRequiredViewAsType(source, R.id.details_view, "field 'details'", LinearLayout.class);
    target.items = Utils.findRequiredViewAsType(source, R.id.items_list, "field 'items'", RecyclerView.class);
    target.comment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'comment'", TextView.class);
    target.commentFields = Utils.findRequiredViewAsType(source, R.id.comment_fields, "field 'commentFields'", LinearLayout.class);
    target.statusImage = Utils.findRequiredViewAsType(source, R.id.status_image, "field 'statusImage'", ImageView.class);
    // Plain View fields, so only presence is checked, not type.
    target.distanceIndicator = Utils.findRequiredView(source, R.id.distance_indicator, "field 'distanceIndicator'");
    target.distanceIndicatorLayout = Utils.findRequiredView(source, R.id.distance_indicator_layout, "field 'distanceIndicatorLayout'");
    view = Utils.findRequiredView(source, R.id.late_button, "field 'lateButton' and method 'onLateClicked'");
    target.lateButton = Utils.castView(view, R.id.late_button, "field 'lateButton'", Button.class);
    view2131230910 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLateClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.message_button, "field 'messageButton' and method 'onReadyButtonClick'");
    target.messageButton = Utils.castView(view, R.id.message_button, "field 'messageButton'", Button.class);
    view2131230932 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReadyButtonClick();
      }
    });
    target.extraMessageTitle = Utils.findRequiredViewAsType(source, R.id.extra_message_title, "field 'extraMessageTitle'", TextView.class);
    target.extraMessage = Utils.findRequiredViewAsType(source, R.id.extra_message, "field 'extraMessage'", TextView.class);
    target.extraMessageView = Utils.findRequiredView(source, R.id.extra_message_view, "field 'extraMessageView'");
  }

  @Override
  public void unbind() {
    OrderRecyclerViewAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws. Later clicks cannot reach the holder because the listeners are
    // removed below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderTime = null;
    target.closedTime = null;
    target.name = null;
    target.deliverDate = null;
    target.price = null;
    target.rating = null;
    target.takeoverRatio = null;
    target.takeover = null;
    target.note = null;
    target.orderCount = null;
    target.ratingBar = null;
    target.detailsButton = null;
    target.acceptButton = null;
    target.handOutButton = null;
    target.declineButton = null;
    target.details = null;
    target.items = null;
    target.comment = null;
    target.commentFields = null;
    target.statusImage = null;
    target.distanceIndicator = null;
    target.distanceIndicatorLayout = null;
    target.lateButton = null;
    target.messageButton = null;
    target.extraMessageTitle = null;
    target.extraMessage = null;
    target.extraMessageView = null;

    // Detaches listeners before dropping the references, so the views no longer hold the holder
    // through the click callbacks.
    view2131230845.setOnClickListener(null);
    view2131230845 = null;
    view2131230730.setOnClickListener(null);
    view2131230730 = null;
    view2131230890.setOnClickListener(null);
    view2131230890 = null;
    view2131230833.setOnClickListener(null);
    view2131230833 = null;
    view2131230910.setOnClickListener(null);
    view2131230910 = null;
    view2131230932.setOnClickListener(null);
    view2131230932 = null;
  }
}
