/*
 * Main screen that lists orders in four tabs and reports the device position for the user's shops.
 * onResume asks Network for the shops, and onGetMyShops stores them, saves the largest geofence
 * distance, warns about shops without coordinates or marked passive, keeps the shortest non-zero
 * refresh rate and refreshes every tab. Reporting is a chain: startPositionReports needs that
 * interval and a location permission, connects the GoogleApiClient, and onConnected calls it again
 * to request updates. onLocationChanged then sends each update to Network for every reporting
 * shop. onStart restarts the chain and onStop ends it.
 */
package hu.soltavio.predeem.predeem;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.material.tabs.TabLayout;

import hu.soltavio.predeem.predeem.adapter.OrderFragmentPagerAdapter;
import hu.soltavio.predeem.predeem.callbacks.IShopCallback;
import hu.soltavio.predeem.predeem.di.singleton.Network;
import hu.soltavio.predeem.predeem.fragment.OrderListFragment;
import hu.soltavio.predeem.predeem.login.LoginActivity;
import hu.soltavio.predeem.predeem.model.OrderStatus;
import hu.soltavio.predeem.predeem.model.Shop;
import hu.soltavio.predeem.predeem.push.MyFirebaseMessagingService;
import hu.soltavio.predeem.predeem.shop_selector.ShopSelectorActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MainActivity extends BaseActivity implements IShopCallback, LocationListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener{

    /**
     * Preference key under which the geofence distance from the last shop load is stored as a
     * float.
     */
    private static final String MAX_GEOFENCE_DISTANCE = "MAX_GEOFENCE_DISTANCE";

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Looked up with findViewById in onCreate, not bound by ButterKnife.
     */
    Toolbar toolbar;

    /**
     * Own field that hides BaseActivity.network; code in this class reads this one, BaseActivity
     * code reads the inherited one, and the injector fills both.
     */
    @Inject
    Network network;

    @Inject
    SharedPreferences sharedPreferences;

    private OrderFragmentPagerAdapter adapter;
    /**
     * Shared by all four shop alerts: set when one is shown and cleared when it is dismissed, so a
     * second alert is skipped, not queued, while one is open.
     */
    private boolean dialogShown = false;

    /**
     * Shops from the latest onGetMyShops, possibly null; onLocationChanged reports to these.
     */
    private List<Shop> shops;

    /**
     * Smallest non-zero position refresh rate seen so far, in seconds. It stays null until a shop
     * brings one and is never reset, so later loads can only lower it.
     */
    private Long positionReportInterval;

    private GoogleApiClient mGoogleApiClient;

    /**
     * Set once the location permission has been asked for, so that a refusal is not asked again
     * on each resume.
     */
    private boolean locationPermissionRequested = false;

    private LocationRequest mLocationRequest;

    public static boolean MULTIPLE_SHOPS = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ButterKnife.bind(this);
        ((PreDeemApplication) getApplication()).getAppComponent().inject(this);
        adapter = new OrderFragmentPagerAdapter(this, getSupportFragmentManager(), getFragments());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // One offscreen page per tab keeps all four pages loaded instead of dropping the far ones.
        viewPager.setOffscreenPageLimit(adapter.getCount());

        // Built here, but connect is only called from startPositionReports once an interval and a
        // permission exist.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).build();
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // Any touch restarts the timer in every tab; each item is cast to OrderListFragment, so
        // every page the adapter returns must be one.
        for(int i = 0; i < adapter.getCount(); i++) {
            OrderListFragment f = (OrderListFragment) adapter.getItem(i);
            f.resetTimer();
        }
    }

    @Override
    public void onPushReceived(String message, String clickAction) {
        // Shop-prepare pushes jump to index 1, which is ACCEPTED in getFragments' order, and
        // order-placed pushes jump to index 0, PENDING. Any other action does nothing, and super
        // is not called, so MainActivity is not started again.
        if (MyFirebaseMessagingService.SHOULD_SHOP_PREPARE_CLICK_ACTION.equals(clickAction)) {
            viewPager.setCurrentItem(1);
            OrderListFragment f = (OrderListFragment) adapter.getItem(1);
            f.refresh();
        } else if (MyFirebaseMessagingService.ORDER_PLACED_CLICK_ACTION.equals(clickAction)) {
            viewPager.setCurrentItem(0);
            OrderListFragment f = (OrderListFragment) adapter.getItem(0);
            f.refresh();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The zero-width space keeps the toolbar title visually empty until a shop name is set.
        toolbar.setTitle("\u200b");
        // Reloads the shops on every resume, passing this activity as the IShopCallback.
        network.getMyShops(this, this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // An item with neither known id still opens ShopSelectorActivity, with startMode left at
        // its initial value.
        String startMode = "";
        if(item.getItemId() == R.id.shop_menu) {
            startMode = ShopSelectorActivity.SETTINGS;
        } else if (item.getItemId() == R.id.inventory_menu) {
            startMode = ShopSelectorActivity.INVENTORY;
        }
        Intent shopInt = new Intent(this, ShopSelectorActivity.class);
        shopInt.putExtra(ShopSelectorActivity.START_TYPE, startMode);
        startActivity(shopInt);
        return super.onOptionsItemSelected(item);
    }

    private List<OrderListFragment> getFragments(){
        List<OrderListFragment> result = new ArrayList<>();
        // Tab order is fixed here: PENDING 0, ACCEPTED 1, DELIVERED 2, DECLINED 3; onPushReceived
        // relies on these indices.
        result.add(OrderListFragment.newInstance(OrderStatus.PENDING));
        result.add(OrderListFragment.newInstance(OrderStatus.ACCEPTED));
        result.add(OrderListFragment.newInstance(OrderStatus.DELIVERED));
        result.add(OrderListFragment.newInstance(OrderStatus.DECLINED));
        return result;
    }

    @Override
    public void onGetShop(Shop s) {
        // A null shop is ignored. Otherwise the geofence distance is stored narrowed to float, and
        // missing coordinates take priority over the passive warning.
        if (s != null) {
            toolbar.setTitle(s.getName());
            sharedPreferences
                    .edit()
                    .putFloat(MAX_GEOFENCE_DISTANCE, (float) s.getMaximumGeofenceDistance())
                    .apply();
            if (s.getLongitude() == null || s.getLatitude() == null) {
                showNoLocationAlert();
            } else if (s.isPassive()) {
                showPassiveShopAlert();
            }
        }
    }

    private void showPassiveShopAlert() {
        // Skips when another shop alert is already open; the dialog is not cancelable, so only OK
        // dismisses it and resets the flag.
        if (dialogShown) return;
        dialogShown = true;
        new AlertDialog.Builder(this)
                .setMessage(R.string.passive_shop_message)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        dialogShown = false;
                    }
                })
                .setCancelable(false)
                .show();
    }

    private void showNoLocationAlert() {
        // Uses the same guard and reset as showPassiveShopAlert.
        if (dialogShown) return;
        dialogShown = true;
        new AlertDialog.Builder(this)
                .setMessage(R.string.no_location_message)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        dialogShown = false;
                    }
                })
                .setCancelable(false)
                .show();
    }

    @Override
    public void onGetShopError(String error) {
        // Not guarded by dialogShown. OK marks FIRST_START true and starts LoginActivity in a
        // fresh task, clearing this one.
        new AlertDialog.Builder(this)
                .setMessage(error)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        sharedPreferences.edit().putBoolean(LoginActivity.FIRST_START, true).apply();
                        Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                })
                .setCancelable(false)
                .show();
    }

    @Override
    public void onGetMyShops(List<Shop> shopList) {
        // Stored even when null, and onLocationChanged then reports nothing.
        shops = shopList;
        if (shopList != null) {
            // Starting at 0.0 means a list whose distances are all zero or negative stores 0; for
            // distances 150 and 300, the value 300 is saved.
            double maxDist = 0.0;
            List<String> noLocationShops = new ArrayList<>();
            List<String> passiveShops = new ArrayList<>();
            for (Shop s: shopList) {
                if (s.getMaximumGeofenceDistance() > maxDist) {
                    maxDist = s.getMaximumGeofenceDistance();
                }
                // A shop lands in at most one of the two lists, with missing coordinates taking
                // priority over passive.
                if (s.getLatitude() == null || s.getLongitude() == null) {
                    noLocationShops.add(s.getName());
                } else if (s.isPassive()) {
                    passiveShops.add(s.getName());
                }

                // the shortest non-zero refresh rate wins
                if (s.getPositionRefreshRate() != null && s.getPositionRefreshRate() != 0) {
                    // The unbraced if guards only the next assignment. For example, rates 30,
                    // null, 0 and 10 give 10, because null and 0 are skipped.
                    if (positionReportInterval == null || positionReportInterval > s.getPositionRefreshRate())
                    positionReportInterval = s.getPositionRefreshRate();
                }
            }
            sharedPreferences
                    .edit()
                    .putFloat(MAX_GEOFENCE_DISTANCE, (float) maxDist)
                    .apply();
            // Only one alert is shown: the no-location names if there are any, otherwise the
            // passive names.
            if (noLocationShops.size() != 0) {
                showNoLocationAlertForMultipleShops(noLocationShops);
            } else if (passiveShops.size() != 0) {
                showPassiveShopAlertForMultipleShops(passiveShops);
            }
        }
        // Runs even for a null list; it then acts on any interval left from an earlier load.
        startPositionReports();
        // The cached shop that order rows read is there now, so every tab can load its orders.
        for (int i = 0; i < adapter.getCount(); i++) {
            ((OrderListFragment) adapter.getItem(i)).refresh();
        }
    }

    /**
     * Requires positionReportInterval to be non-null because it is unboxed here, and
     * startPositionReports checks this first. For an interval of 10 seconds, both intervals become
     * 10000 ms.
     */
    protected void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        // interval is given in seconds, the request expects milliseconds
        mLocationRequest.setInterval(positionReportInterval * 1000);

        // The fastest interval equals the normal one, so updates are not delivered faster than
        // requested.
        mLocationRequest.setFastestInterval(positionReportInterval * 1000);

        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    private void startPositionReports() {
        // Without an interval nothing starts; onGetMyShops calls this again once one is known.
        if (positionReportInterval != null) {
            // Permission counts as missing only when both fine and coarse location are denied. The
            // request asks for fine location only, with code 1, which onRequestPermissionsResult
            // matches.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // At most one prompt per activity instance; after a refusal, reports stay off for
                // this instance.
                if (!locationPermissionRequested) {
                    locationPermissionRequested = true;
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                            1);
                }
            } else {
                createLocationRequest();
                // A new connection finishes in onConnected, which calls this method again and
                // takes the request branch.
                if (!mGoogleApiClient.isConnected()) {
                    mGoogleApiClient.connect();
                } else {
                    LocationServices.FusedLocationApi.requestLocationUpdates(
                            mGoogleApiClient, mLocationRequest, this);
                }
            }
        }
    }

    @Override
    protected void onStop(){
        super.onStop();
        // Updates stop and the client disconnects whenever the screen is stopped. onStart connects
        // and requests them again.
        stopLocationUpdates();
        mGoogleApiClient.disconnect();
    }

    /**
     * Skipped when not connected, since updates are only ever requested on a connected client.
     */
    protected void stopLocationUpdates() {
        if (mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(
                    mGoogleApiClient, this);
        }
    }

    private void showPassiveShopAlertForMultipleShops(List<String> shopNames) {
        // Uses the same guard, with the names joined into the message by getShopNames.
        if (dialogShown) return;
        dialogShown = true;
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.passive_shop_message_for_multiple_shops, getShopNames(shopNames)))
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        dialogShown = false;
                    }
                })
                .setCancelable(false)
                .show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Restarts reporting after onStop; before any shop load the interval is null, so nothing
        // happens until onGetMyShops.
        startPositionReports();
    }

    private void showNoLocationAlertForMultipleShops(List<String> shopNames) {
        if (dialogShown) return;
        dialogShown = true;
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.no_location_message_for_multiple_shops, getShopNames(shopNames)))
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        dialogShown = false;
                    }
                })
                .setCancelable(false)
                .show();
    }

    /**
     * Joins the names with a comma and a space: A, B and C give "A, B, C", and a single name comes
     * back alone.
     */
    private String getShopNames(List<String> shopNames) {
        StringBuilder builder = new StringBuilder();
        for(int i = 0; i < shopNames.size(); i++) {
            builder.append(shopNames.get(i));
            if (i != shopNames.size() -1) {
                builder.append(", ");
            }
        }
        return builder.toString();
    }

    @Override
    public void onBackPressed() {
        // Back never just closes this screen: it asks first, and Exit calls finishAffinity to
        // finish this activity together with the activities below it in the task that share its
        // affinity.
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setMessage(R.string.exit_confirm)
                .setPositiveButton(R.string.exit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        finishAffinity();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .show();
        // The buttons exist only after show().
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.outerspace));
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Do nothing
    }

    @Override
    public void onConnected(Bundle bundle) {
        // The client is connected now, so this call takes the requestLocationUpdates branch.
        startPositionReports();
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Do nothing
    }

    @Override
    public void onLocationChanged(Location location) {
        // A shop load that brought no list leaves no shop to report to.
        if (shops == null) return;
        // Each location goes to every shop with a non-zero rate, at the shortest rate; with rates
        // 10 and 60, both shops get a position about every 10 seconds.
        for(Shop s: shops) {
            if (s.getPositionRefreshRate() != null && s.getPositionRefreshRate() != 0) {
                network.updatePosition(s, location);
            }
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 1 is the request from startPositionReports. Only a grant of the first permission
        // restarts reporting, and a refusal is not asked again because locationPermissionRequested
        // stays true.
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startPositionReports();
                }
                return;
            }
            default: {
                // Other request codes go to the inherited handling.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }
}
