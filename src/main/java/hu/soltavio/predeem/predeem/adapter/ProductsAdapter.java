/*
 * Lists products with an availability checkbox and an edit button. Both actions go to an
 * InventoryCallback along with the row's position. The callback may be null, or replaced later
 * through setCallback. The handlers check the callback and the position when the event happens.
 * update swaps the contents of the held list in place and redraws every row.
 */
package hu.soltavio.predeem.predeem.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import hu.soltavio.predeem.predeem.R;
import hu.soltavio.predeem.predeem.model.Product;

import java.util.List;

public class ProductsAdapter extends RecyclerView.Adapter<ProductsAdapter.ProductViewHolder> {

    private List<Product> products;
    /**
     * Optional. While it is null, checkbox and edit events are dropped.
     */
    private InventoryCallback callback;

    public void setCallback(InventoryCallback callback) {
        this.callback = callback;
    }

    public interface InventoryCallback {
        void onCheckChanged(int position, boolean available);

        void onEditClick(int position, Product product);
    }

    public ProductsAdapter(List<Product> products, InventoryCallback callback) {
        this.products = products;
        this.callback = callback;
    }

    public void update(List<Product> list) {
        // Clears and refills the list passed to the constructor instead of replacing it, so
        // callers holding that list see the change.
        products.clear();
        products.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_list_item, parent, false);
        return new ProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {
        holder.available.setChecked(products.get(position).isAvailable());
        holder.name.setText(products.get(position).getName());
    }

    @Override
    public int getItemCount() {
        // Reports zero rows for a null list.
        return products != null ? products.size() : 0;
    }

    public class ProductViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.product_available)
        public CheckBox available;

        @BindView(R.id.product_name)
        public TextView name;

        public ProductViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnCheckedChanged(R.id.product_available)
        protected void onCheckChanged() {
            // Skips rows whose position is still pending, which RecyclerView reports as
            // NO_POSITION.
            if (callback != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                callback.onCheckChanged(getAdapterPosition(), available.isChecked());
            }
        }

        @OnClick(R.id.edit_button)
        public void onEditClick() {
            if (callback != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                // The position is resolved at click time because rows can be rebound; a row
                // waiting for its new data has none.
                callback.onEditClick(getAdapterPosition(), products.get(getAdapterPosition()));
            }
        }
    }
}
