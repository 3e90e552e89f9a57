/*
 * Connects a product row's checkbox and name to the holder's fields. Checkbox changes go to the
 * holder's onCheckChanged and edit button clicks go to its onEditClick. The edit button gets only
 * a listener and no field. unbind clears the fields and both listeners, and throws if called
 * twice.
 */
package hu.soltavio.predeem.predeem.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hu.soltavio.predeem.predeem.R;

public class ProductsAdapter$ProductViewHolder_ViewBinding implements Unbinder {
  private ProductsAdapter.ProductViewHolder target;

  /**
   * The checkbox view, kept only so unbind can remove its listener.
   */
  private View view7f080117;

  /**
   * The edit button view, kept for the same reason.
   */
  private View view7f08008d;

  public ProductsAdapter$ProductViewHolder_ViewBinding(final ProductsAdapter.ProductViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.product_available, "field 'available' and method 'onCheckChanged'");
    target.available = Utils.castView(view, R.id.product_available, "field 'available'", CheckBox.class);
    view7f080117 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        // The checked flag is ignored here. The holder reads the checkbox state itself.
        target.onCheckChanged();
      }
    });
    target.name = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edit_button, "method 'onEditClick'");
    view7f08008d = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap leads to one
    // onEditClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onEditClick();
      }
    });
  }

  @Override
  public void unbind() {
    ProductsAdapter.ProductViewHolder target = this.target;
    // A second call to unbind stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.available = null;
    target.name = null;

    ((CompoundButton) view7f080117).setOnCheckedChangeListener(null);
    view7f080117 = null;
    view7f08008d.setOnClickListener(null);
    view7f08008d = null;
  }
}
