/*
 * Loads the shop places from the network and shows them through a ShopAdapter. Picking one opens
 * ShopActivity or InventoryActivity with its id, depending on the START_TYPE extra. A single
 * returned place is opened at once, with the list still filled behind it. A network failure only
 * shows a toast and leaves the list without an adapter.
 */
package hu.soltavio.predeem.predeem.shop_selector;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import hu.soltavio.predeem.predeem.BaseActivity;
import hu.soltavio.predeem.predeem.PreDeemApplication;
import hu.soltavio.predeem.predeem.R;
import hu.soltavio.predeem.predeem.callbacks.IGetShopsCallback;
import hu.soltavio.predeem.predeem.di.singleton.Network;
import hu.soltavio.predeem.predeem.model.Place;
import hu.soltavio.predeem.predeem.shop.ShopActivity;
import hu.soltavio.predeem.predeem.shop.inventory.InventoryActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ShopSelectorActivity extends BaseActivity implements ShopSelectedListener {

    @Inject Network network;

    @BindView(R.id.shop_recycler_view) RecyclerView recyclerView;

    public static final String START_TYPE = "START_TYPE";
    public static final String SETTINGS = "SETTINGS";
    public static final String INVENTORY = "INVENTORY";

    private String startType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_selector);
        ((PreDeemApplication) getApplication()).getAppComponent().inject(this);
        ButterKnife.bind(this);

        if(getIntent().getExtras() != null) {
            // Without extras startType stays null, which later takes the InventoryActivity branch.
            startType = getIntent().getExtras().getString(START_TYPE);
        }

        if(getSupportActionBar()!=null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(dividerItemDecoration);

        getShops();
    }

    private void getShops() {
        network.getShops(new IGetShopsCallback() {
            @Override
            public void onGetShops(List<Place> shops) {
                if(shops==null)
                    shops = new ArrayList<>();

                // With exactly one place the choice is made for the user; the adapter is still set
                // below, so going back shows the one-row list.
                if(shops.size() == 1) {
                    onShopSelected(shops.get(0));
                }

                recyclerView.setAdapter(new ShopAdapter(shops, ShopSelectorActivity.this));
            }

            @Override
            public void onGetShopsError(Throwable error) {
                Toast.makeText(ShopSelectorActivity.this, R.string.network_error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onShopSelected(Place shop) {
        // Only SETTINGS opens ShopActivity; INVENTORY, null or any other value opens
        // InventoryActivity.
        if(SETTINGS.equals(startType)) {
            Intent intent = new Intent(this, ShopActivity.class);
            intent.putExtra(ShopActivity.SHOP_ID, shop.getId());
            startActivity(intent);
        }
        else {
            Intent intent = new Intent(this, InventoryActivity.class);
            intent.putExtra(InventoryActivity.SHOP_ID, shop.getId());
            startActivity(intent);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up arrow acts as the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
