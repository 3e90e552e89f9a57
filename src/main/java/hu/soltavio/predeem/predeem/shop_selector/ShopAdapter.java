/*
 * Shows a list of Place objects in a RecyclerView, inflating one shop_list_item row per place and
 * setting its text to the place's name. The adapter keeps the list reference it was given, not a
 * copy, so the item count and bindings read that same list. A tap on a row passes the Place at the
 * row's current position to the ShopSelectedListener.
 */
package hu.soltavio.predeem.predeem.shop_selector;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import hu.soltavio.predeem.predeem.R;
import hu.soltavio.predeem.predeem.model.Place;

import java.util.List;

/**
 * One row a shop, showing its name; a tap hands the shop to the listener.
 */
public class ShopAdapter extends RecyclerView.Adapter<ShopAdapter.ViewHolder> {

    private List<Place> shops;
    private ShopSelectedListener listener;

    public ShopAdapter(List<Place> shops, ShopSelectedListener listener) {
        this.shops = shops;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false, the parent's layout params apply to the row while RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shop_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.name.setText(shops.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return shops.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.shop_item_name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read when the click happens, not captured when the holder is
                    // built, because RecyclerView rebinds holders to other positions.
                    listener.onShopSelected(shops.get(getAdapterPosition()));
                }
            });
        }
    }
}
