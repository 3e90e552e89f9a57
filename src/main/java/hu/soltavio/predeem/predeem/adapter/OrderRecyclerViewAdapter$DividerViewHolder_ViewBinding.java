package hu.soltavio.predeem.predeem.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hu.soltavio.predeem.predeem.R;

/**
 * Binds the separator's two text views. Unbinding twice throws IllegalStateException.
 */
public class OrderRecyclerViewAdapter$DividerViewHolder_ViewBinding implements Unbinder {
  private OrderRecyclerViewAdapter.DividerViewHolder target;

  public OrderRecyclerViewAdapter$DividerViewHolder_ViewBinding(OrderRecyclerViewAdapter.DividerViewHolder target,
      View source) {
    this.target = target;

    // Throws if the layout lacks the id or the view is not a TextView. The quoted text names the
    // field in that error.
    target.date = Utils.findRequiredViewAsType(source, R.id.separator_date, "field 'date'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.separator_price, "field 'price'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderRecyclerViewAdapter.DividerViewHolder target = this.target;
    // A second unbind fails here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.date = null;
    target.price = null;
  }
}
