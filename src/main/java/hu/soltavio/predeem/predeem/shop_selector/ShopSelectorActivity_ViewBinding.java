/*
 * Looks up the shop RecyclerView in a view tree and assigns it to the activity; unbind clears it
 * again and may run only once.
 */
package hu.soltavio.predeem.predeem.shop_selector;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hu.soltavio.predeem.predeem.R;

public class ShopSelectorActivity_ViewBinding implements Unbinder {
  private ShopSelectorActivity target;

  public ShopSelectorActivity_ViewBinding(ShopSelectorActivity target) {
    // Without an explicit root, the search covers the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ShopSelectorActivity_ViewBinding(ShopSelectorActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.shop_recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ShopSelectorActivity target = this.target;
    // A second unbind throws, since the target reference was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
