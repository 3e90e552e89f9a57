/*
 * Shows an order's items as rows with a quantity, a name, optional sub-products and a ready
 * checkbox. The checkbox state is not kept in the items. It lives in
 * PreparedItemPreferencesHelper, keyed by the order id. Binding reads that state back and each
 * toggle writes it, so the marks outlast recycled rows. The checkbox is shown only while the order
 * status is ACCEPTED. itemsChecked compares the stored marks with the item count.
 */
package hu.soltavio.predeem.predeem.adapter;

import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;

import hu.soltavio.predeem.predeem.R;
import hu.soltavio.predeem.predeem.model.OrderItem;
import hu.soltavio.predeem.predeem.model.OrderStatus;
import hu.soltavio.predeem.predeem.utils.PreparedItemPreferencesHelper;

import java.util.List;

public class OrderItemRecyclerViewAdapter extends RecyclerView.Adapter<OrderItemRecyclerViewAdapter.ViewHolder> {

    private List<OrderItem> items;
    private OrderStatus status;
    private SharedPreferences sharedPreferences;
    private String orderId;
    /**
     * Built over the passed preferences. Every read and write of ready marks goes through it,
     * keyed by orderId.
     */
    private PreparedItemPreferencesHelper helper;

    public OrderItemRecyclerViewAdapter(List<OrderItem> items, OrderStatus status, String orderId, SharedPreferences sharedPreferences) {
        this.items = items;
        this.status = status;
        this.sharedPreferences = sharedPreferences;
        this.orderId = orderId;
        this.helper = new PreparedItemPreferencesHelper(sharedPreferences);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.order_item_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        OrderItem orderItem = items.get(position);
        if (orderItem != null) {
            holder.itemCount.setText(orderItem.getQuantity());
            holder.itemName.setText(orderItem.getName());
            // Ready marks can only be seen and changed for ACCEPTED orders. In every other status
            // the checkbox is removed from the layout.
            if (status != OrderStatus.ACCEPTED) {
                holder.itemReady.setVisibility(View.GONE);
            } else {
                holder.itemReady.setVisibility(View.VISIBLE);
            }
            // This runs on every bind because holders are reused. Without it, a row bound earlier
            // for another item would keep that item's check.
            holder.itemReady.setChecked(helper.getPreparedItems(orderId).contains(items.get(position).getId()));
            // The sub-products line is hidden when the item has no sub-product list.
            if (orderItem.getSubproducts() != null) {
                holder.subProducts.setVisibility(View.VISIBLE);
                holder.subProducts.setText(orderItem.subProductsListText());
            } else {
                holder.subProducts.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_count)
        TextView itemCount;

        @BindView(R.id.item_name)
        TextView itemName;

        @BindView(R.id.item_ready_checkbox)
        CheckBox itemReady;

        @BindView(R.id.sub_products)
        TextView subProducts;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnCheckedChanged(R.id.item_ready_checkbox)
        public void onItemChecked(CheckBox checkBox) {
            if (checkBox.isChecked()) {
                helper.addPreparedItem(orderId, items.get(getAdapterPosition()).getId());
            } else {
                helper.removePreparedItem(orderId, items.get(getAdapterPosition()).getId());
            }
        }
    }

    public boolean itemsChecked(String orderId) {
        // True when the stored count equals the item count, for example 3 items and 3 stored ids.
        // It uses the orderId argument, not the field.
        return items.size() == helper.getPreparedItems(orderId).size();
    }
}
