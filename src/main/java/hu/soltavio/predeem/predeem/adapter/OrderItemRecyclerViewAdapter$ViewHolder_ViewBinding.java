/*
 * Connects an order item row's views to the holder's fields and sends checkbox changes to the
 * holder's onItemChecked. The constructor looks up every view in the row, so the layout must
 * contain all four ids. unbind clears the fields and detaches the listener, and it may run only
 * once.
 */
package hu.soltavio.predeem.predeem.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hu.soltavio.predeem.predeem.R;

public class OrderItemRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OrderItemRecyclerViewAdapter.ViewHolder target;

  /**
   * Keeps the checkbox view so unbind can detach its checked-change listener. The holder's own
   * field is cleared separately.
   */
  private View view7f0800b9;

  public OrderItemRecyclerViewAdapter$ViewHolder_ViewBinding(final OrderItemRecyclerViewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.itemCount = Utils.findRequiredViewAsType(source, R.id.item_count, "field 'itemCount'", TextView.class);
    target.itemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", TextView.class);
    // One lookup serves both the field and the listener. A missing view makes the lookup throw
    // with the quoted description.
    view = Utils.findRequiredView(source, R.id.item_ready_checkbox, "field 'itemReady' and method 'onItemChecked'");
    target.itemReady = Utils.castView(view, R.id.item_ready_checkbox, "field 'itemReady'", CheckBox.class);
    view7f0800b9 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        // castParam casts the changed button to CheckBox before handing it on.
        target.onItemChecked(Utils.castParam(button, "onCheckedChanged", 0, "onItemChecked", 0, CheckBox.class));
      }
    });
    target.subProducts = Utils.findRequiredViewAsType(source, R.id.sub_products, "field 'subProducts'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderItemRecyclerViewAdapter.ViewHolder target = this.target;
    // A second call to unbind stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemCount = null;
    target.itemName = null;
    target.itemReady = null;
    target.subProducts = null;

    ((CompoundButton) view7f0800b9).setOnCheckedChangeListener(null);
    view7f0800b9 = null;
  }
}
