/*
 * Shows the products of one shop in a list and lets the user toggle availability, edit products or
 * add new ones. The shop id comes from the SHOP_ID extra. When the extra is missing, onResume asks
 * for the shop details first, and onGetShop then fills shopId and requests the products. Network
 * answers arrive through the callback methods: onGetProducts builds the flat list and the adapter,
 * and onProductAdded reloads it. Edits and toggles change the shared products list in place, and
 * only onPause sends them through modifyProducts.
 */
package hu.soltavio.predeem.predeem.shop.inventory;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import hu.soltavio.predeem.predeem.BaseActivity;
import hu.soltavio.predeem.predeem.PreDeemApplication;
import hu.soltavio.predeem.predeem.R;
import hu.soltavio.predeem.predeem.adapter.ProductsAdapter;
import hu.soltavio.predeem.predeem.callbacks.IProductsCallback;
import hu.soltavio.predeem.predeem.callbacks.IShopCallback;
import hu.soltavio.predeem.predeem.di.singleton.Network;
import hu.soltavio.predeem.predeem.model.Product;
import hu.soltavio.predeem.predeem.model.ProductCategory;
import hu.soltavio.predeem.predeem.model.ProductListResponse;
import hu.soltavio.predeem.predeem.model.Shop;
import hu.soltavio.predeem.predeem.utils.NewProductDialog;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 *
 * A Class representing the inventory activity.
 */
public class InventoryActivity extends BaseActivity implements IProductsCallback, IShopCallback, ProductsAdapter.InventoryCallback {
    /**
     * Intent extra key for the shop id; without it the screen falls back to fetching the shop
     * details.
     */
    public static final String SHOP_ID = "SHOP_ID";
    private ProductsAdapter productsAdapter;
    /**
     * The same list instance is handed to the adapter, so changes here are what the adapter shows
     * and what onPause sends.
     */
    private List<Product> products;
    /**
     * Category names passed to the product dialogs when editing or adding.
     */
    private List<String> mCategories;
    private String shopId;


    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @Inject
    Network network;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inventory);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Binding must follow setContentView so the recycler view exists, and injection must
        // happen before onResume uses network.
        ButterKnife.bind(this);
        ((PreDeemApplication) getApplication()).getAppComponent().inject(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        DividerItemDecoration divider = new DividerItemDecoration(recyclerView.getContext(),
                DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(divider);
        if (getIntent().getExtras() != null) {
            shopId = getIntent().getExtras().getString(SHOP_ID);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches every time the screen resumes, so coming back from another screen reloads the
        // list and replaces the adapter.
        if (shopId != null) {
            //Network call to fetch all products according to their shop.
            network.getProducts(this, this, shopId);
        } else {
            network.getShopDetails(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //Network call to modify the list of products.
        network.modifyProducts(this, products, shopId);
    }

    @Override
    public void onGetProducts(ProductListResponse productListResponse) {
        mCategories = productListResponse.getCategoryNames();
        // Flattens the categories in order: two categories with 3 and 2 products give 5 rows, and
        // position 3 is the first product of the second category.
        List<Product> products = new ArrayList<>();
        //Adding all products to one list.
        for (ProductCategory category : productListResponse.getProductCategories()) {
            products.addAll(category.getProducts());
        }
        this.products = products;
        // A new adapter is built on every load instead of updating the old one.
        productsAdapter = new ProductsAdapter(products, this);
        recyclerView.setAdapter(productsAdapter);
    }

    @Override
    public void onProductAdded(boolean result) {
        if (result) {
            //Product added successfully
            //Network call to fetch every products.
            network.getProducts(this, this, shopId);
        } else {
            //Couldn't add product, show error.
            Toast.makeText(this, getResources().getString(R.string.save_error), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onError() {
        //Couldn't get products, show error.
        Toast.makeText(this, getResources().getString(R.string.download_error), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCheckChanged(int position, boolean isChecked) {
        // Changes only the in-memory product; the change is sent later in onPause.
        products.get(position).setAvailable(isChecked);
    }

    @Override
    public void onEditClick(int position, Product product) {
        NewProductDialog dialog = new NewProductDialog(this, mCategories, product);
        dialog.setOnSendClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null result from getProduct means the input was rejected; the dialog then
                // stays open and a toast is shown.
                if (dialog.getProduct() != null) {
                    // Replaces the product at the same list position and redraws only that row;
                    // nothing goes to the network until onPause.
                    products.set(position, dialog.getProduct());
                    productsAdapter.notifyItemChanged(position);
                    dialog.dismiss();
                } else {
                    Toast.makeText(InventoryActivity.this, getResources().getString(R.string.bad_values), Toast.LENGTH_SHORT).show();
                }
            }
        });
        dialog.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_inventory, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_add) {
            NewProductDialog dialog = new NewProductDialog(this, mCategories);
            dialog.setOnSendClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog.getProduct() != null) {
                        // Unlike edits, a new product is sent right away; onProductAdded then
                        // reloads the whole list so the new item appears.
                        network.addProduct(InventoryActivity.this, dialog.getProduct(), shopId);
                        dialog.dismiss();
                    } else {
                        Toast.makeText(InventoryActivity.this, getResources().getString(R.string.bad_values), Toast.LENGTH_SHORT).show();
                    }
                }
            });
            dialog.show();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onGetShopError(String msg) {

    }

    @Override
    public void onGetShop(Shop shop) {
        // A null shop leaves shopId unset and loads nothing.
        if (shop != null) {
            shopId = shop.getId();
            //Network call to fetch all products according to their shop.
            network.getProducts(this, this, shop.getId());
        }
    }

    @Override
    public void onGetMyShops(List<Shop> shops) {

    }
}
