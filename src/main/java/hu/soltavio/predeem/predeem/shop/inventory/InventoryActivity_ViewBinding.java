/*
 * Binds the inventory screen's single RecyclerView into the activity and clears it again in
 * unbind; a second unbind throws because target is already null.
 */
package hu.soltavio.predeem.predeem.shop.inventory;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hu.soltavio.predeem.predeem.R;

/**
 *
 * Represents the inventory details page's view binding.
 */
public class InventoryActivity_ViewBinding implements Unbinder {
  private InventoryActivity target;

  public InventoryActivity_ViewBinding(InventoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InventoryActivity_ViewBinding(InventoryActivity target, View source) {
    this.target = target;

    // Throws if the layout has no recycler_view or it is not a RecyclerView, so after binding the
    // activity never holds a null list view.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    InventoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
