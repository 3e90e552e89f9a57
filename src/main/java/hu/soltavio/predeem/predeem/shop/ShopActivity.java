/*
 * Shows one shop's settings and sends every change at once. onCreate binds the views, injects
 * Network and the preferences, and requests the shop by the SHOP_ID extra. onGetShop fills the
 * views and only then stores the shop. The switch, text and dialog handlers each write one setting
 * into that Shop and call modifyShop, which sends the full set of settings again, not just the
 * changed one. The pickup point and feedback go through their own Network calls, and the food
 * truck position comes back from LocationPickerActivity through onActivityResult.
 */
package hu.soltavio.predeem.predeem.shop;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.android.gms.maps.model.LatLng;

import hu.soltavio.predeem.predeem.BaseActivity;
import hu.soltavio.predeem.predeem.BuildConfig;
import hu.soltavio.predeem.predeem.PreDeemApplication;
import hu.soltavio.predeem.predeem.R;
import hu.soltavio.predeem.predeem.callbacks.IFeedbackCallback;
import hu.soltavio.predeem.predeem.callbacks.IModifyShopCallback;
import hu.soltavio.predeem.predeem.callbacks.ISetPickupCoordinatesCallback;
import hu.soltavio.predeem.predeem.callbacks.IShopCallback;
import hu.soltavio.predeem.predeem.di.singleton.Network;
import hu.soltavio.predeem.predeem.model.Coordinates;
import hu.soltavio.predeem.predeem.model.Shop;
import hu.soltavio.predeem.predeem.shop.pickup.LocationPickerActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * Settings of one shop, opened with SHOP_ID. Each change is sent to the server at once.
 */
public class ShopActivity extends BaseActivity implements IShopCallback, IModifyShopCallback,
        ISetPickupCoordinatesCallback, IFeedbackCallback {

    /**
     * Intent extra carrying the id that is passed to getShopDetails.
     */
    public static final String SHOP_ID = "SHOP_ID";
    /**
     * Request code that onActivityResult matches to recognise the map picker's result.
     */
    private static final int PICK_POSITION = 1;

    @Inject
    Network network;

    @Inject
    SharedPreferences sharedPreferences;

    @BindView(R.id.passive_switch) Switch passiveSwitch;
    @BindView(R.id.shop_name) TextView name;
    @BindView(R.id.shop_tags) TextView tags;
    @BindView(R.id.shop_order_time) TextView orderTime;
    @BindView(R.id.shop_takeover_time) TextView takeoverTime;
    @BindView(R.id.foodtruck_position) TextView foodtruckPosition;
    @BindView(R.id.foodtruck_position_layout) View foodtruckPositionLayout;
    @BindView(R.id.order_ready_enabled_switch) Switch earlyPushSendAvailableSwitch;
    @BindView(R.id.order_ready_message_layout) View earlyPushMessageLayout;
    @BindView(R.id.order_ready_message) TextView earlyPushMessage;
    @BindView(R.id.ratingbar) RatingBar ratingBar;
    @BindView(R.id.shop_rating_count) TextView ratingCount;
    @BindView(R.id.pickup_comment) TextView pickupComment;
    @BindView(R.id.delay) EditText delay;
    @BindView(R.id.takeout_switch) Switch takoutSwitch;
    @BindView(R.id.takeout_price) EditText takeoutPrice;
    @BindView(R.id.currency) TextView currency;
    @BindView(R.id.payment_method) TextView paymentMethod;
    @BindView(R.id.build_version) TextView buildVersion;

    /**
     * Null until the shop is loaded and shown, so that filling the views sends nothing and the
     * rows open nothing.
     */
    private Shop shop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);
        ButterKnife.bind(this);
        ((PreDeemApplication) getApplication()).getAppComponent().inject(this);
        // Shows the version name and code from the build configuration through the build_version
        // format string.
        buildVersion.setText(getString(R.string.build_version, BuildConfig.VERSION_NAME, BuildConfig.VERSION_CODE));
        // Nothing is shown until onGetShop or onGetShopError answers, and until then shop stays
        // null.
        network.getShopDetails(this, getIntent().getStringExtra(SHOP_ID));
    }

    @Override
    public void onGetShop(Shop loaded) {
        // Order matters here: shop is assigned only after every view is filled. Moving the
        // assignment up would make each filled switch and field send a modify request.
        name.setText(loaded.getName());
        // Tags are joined like "pizza, pasta", and missing tags give an empty line.
        tags.setText(loaded.getTags() != null ? TextUtils.join(", ", loaded.getTags()) : "");
        orderTime.setText(getTimeRange(loaded.getOrderStart(), loaded.getOrderEnd()));
        takeoverTime.setText(getTimeRange(loaded.getTakeoverStart(), loaded.getTakeoverEnd()));
        ratingBar.setRating(loaded.getRating());
        ratingCount.setText(getString(R.string.rating_count, loaded.getRatingNumber()));
        pickupComment.setText(loaded.getPickupComment());
        delay.setText(String.valueOf(loaded.getTakeoutDelay()));
        takoutSwitch.setChecked(loaded.isTakeoutPossible());
        takeoutPrice.setText(String.valueOf(loaded.getTakeoutPrice()));
        currency.setText(loaded.getCurrency());
        earlyPushSendAvailableSwitch.setChecked(loaded.isEarlyPushSendAvailable());
        earlyPushMessage.setText(loaded.getDefaultEarlyPushMessage());
        passiveSwitch.setChecked(loaded.isPassive());
        shop = loaded;
        // Both of these read shop, so they run after it is set.
        showPaymentMethods();
        showPosition();
    }

    /**
     * Part of IShopCallback; this screen loads a single shop, so the list is ignored.
     */
    @Override
    public void onGetMyShops(List<Shop> shops) {
    }

    @Override
    public void onGetShopError(String msg) {
        // The server's message is shown as given, and the settings stay empty.
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * For example "08:00 - 16:00"; empty while either end is unknown.
     */
    private String getTimeRange(Long start, Long end) {
        // If either end is missing, the range is empty rather than half filled.
        if (start == null || end == null) {
            return "";
        }
        // Formats HH:mm in the device's default time zone, so the epoch milliseconds for 07:00 UTC
        // show as 08:00 where the zone is UTC+1.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(new Date(start)) + " - " + format.format(new Date(end));
    }

    private void showPaymentMethods() {
        StringBuilder builder = new StringBuilder();
        // Card comes first, then cash, with ", " only when both are on. If both are on, the text
        // is the card text, a comma and a space, then the cash text; if neither is on, the text is
        // empty.
        if (shop.isCardPaymentAvailable()) {
            builder.append(getString(R.string.payment_card));
        }
        if (shop.isLocalPaymentAvailable()) {
            builder.append(builder.length() > 0 ? ", " : "").append(getString(R.string.payment_cash));
        }
        paymentMethod.setText(builder.toString());
    }

    private void showPosition() {
        foodtruckPosition.setText(getPosition());
    }

    /**
     * The shop's position as "lat,lng", or null while it has none.
     */
    private String getPosition() {
        // Latitude 47.5 and longitude 19.04 give "47.5,19.04". The value is both shown and sent by
        // modifyShop, so a missing coordinate sends null.
        return shop.getLatitude() != null && shop.getLongitude() != null
                ? shop.getLatitude() + "," + shop.getLongitude() : null;
    }

    /**
     * Sends the shop's settings as they stand now.
     */
    private void modifyShop() {
        // Every setting is read from shop on each call, so a handler must update shop before
        // calling this.
        network.modifyShopDetails(this, this, shop.isTakeoutPossible(), shop.getTakeoutPrice(),
                shop.getTakeoutDelay(), shop.isCardPaymentAvailable(), shop.isLocalPaymentAvailable(),
                getPosition(), shop.isPassive(), shop.isEarlyPushSendAvailable(),
                shop.getDefaultEarlyPushMessage(), shop.getId());
    }

    @OnCheckedChanged(R.id.passive_switch)
    void onPassiveChanged(Switch view) {
        // Taps before the shop has loaded only move the switch; nothing is stored or sent.
        if (shop != null) {
            shop.setPassive(view.isChecked());
            modifyShop();
        }
    }

    @OnCheckedChanged(R.id.takeout_switch)
    void onTakeoutChanged(Switch view) {
        if (shop != null) {
            shop.setTakeoutPossible(view.isChecked());
            modifyShop();
        }
    }

    @OnCheckedChanged(R.id.order_ready_enabled_switch)
    void onEarlyPushEnabledChanged(Switch view) {
        if (shop != null) {
            shop.setEarlyPushSendAvailable(view.isChecked());
            modifyShop();
        }
    }

    @OnTextChanged(R.id.delay)
    void onDelayChanged() {
        // Each keystroke sends the new value, and an emptied field sends nothing. Deleting "15" to
        // type "20" sends 1, then 2, then 20.
        if (shop != null && !TextUtils.isEmpty(delay.getText())) {
            shop.setTakeoutDelay(Integer.parseInt(delay.getText().toString()));
            modifyShop();
        }
    }

    @OnTextChanged(R.id.takeout_price)
    void onTakeoutPriceChanged() {
        if (shop != null && !TextUtils.isEmpty(takeoutPrice.getText())) {
            // As with the delay, every text change that parses is sent. Typing "12.5" sends 1,
            // then 12, then 12 again for "12.", then 12.5.
            shop.setTakeoutPrice(Double.parseDouble(takeoutPrice.getText().toString()));
            modifyShop();
        }
    }

    @OnClick(R.id.payment_method_settings)
    void showPaymentMethodDialog() {
        if (shop == null) {
            return;
        }
        // The dialog edits this array copy, and shop changes only when OK is pressed, so Cancel
        // discards the ticks.
        final boolean[] checked = {shop.isCardPaymentAvailable(), shop.isLocalPaymentAvailable()};
        new AlertDialog.Builder(this)
                .setTitle(R.string.payment_methods)
                .setMultiChoiceItems(new String[]{getString(R.string.payment_card), getString(R.string.payment_cash)},
                        checked, new DialogInterface.OnMultiChoiceClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which, boolean isChecked) {
                                // which is 0 for card and 1 for cash, matching the order of the
                                // item array.
                                checked[which] = isChecked;
                            }
                        })
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        shop.setCardPaymentAvailable(checked[0]);
                        shop.setLocalPaymentAvailable(checked[1]);
                        showPaymentMethods();
                        // The text is refreshed before the request, so the screen shows the choice
                        // even if saving fails and onModifyShopError shows its toast.
                        modifyShop();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    @OnClick(R.id.order_ready_message_layout)
    void showEarlyPushMessageDialog() {
        if (shop == null) {
            return;
        }
        final EditText message = new EditText(this);
        // Starts from the current message, so OK without edits sends it unchanged.
        message.setText(shop.getDefaultEarlyPushMessage());
        new AlertDialog.Builder(this)
                .setTitle(R.string.early_message)
                .setView(message)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        shop.setDefaultEarlyPushMessage(message.getText().toString());
                        earlyPushMessage.setText(shop.getDefaultEarlyPushMessage());
                        modifyShop();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    @OnClick(R.id.foodtruck_position_layout)
    void setFoodtruckPositionOnMap() {
        if (shop == null) {
            return;
        }
        Intent intent = new Intent(this, LocationPickerActivity.class);
        // The picker opens on the saved position only when both coordinates are known.
        if (shop.getLatitude() != null && shop.getLongitude() != null) {
            intent.putExtra(LocationPickerActivity.EXTRA_DEFAULT_LOCATION, new LatLng(shop.getLatitude(), shop.getLongitude()));
        }
        startActivityForResult(intent, PICK_POSITION);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or an empty result leaves the position unchanged.
        if (requestCode == PICK_POSITION && resultCode == RESULT_OK && data != null) {
            LatLng picked = data.getParcelableExtra(LocationPickerActivity.EXTRA_PICKED_LOCATION);
            if (picked != null) {
                // Only the food truck position changes; the pickup coordinates are set separately
                // in the pickup dialog.
                shop.setLatitude(picked.latitude);
                shop.setLongitude(picked.longitude);
                showPosition();
                modifyShop();
            }
        }
    }

    @OnClick(R.id.pickup_settings)
    void showPickupSettingsDialog() {
        if (shop == null) {
            return;
        }
        View view = getLayoutInflater().inflate(R.layout.pickup_dialog, null);
        final EditText coordinates = view.findViewById(R.id.pickup_coordinates_et);
        final EditText comment = view.findViewById(R.id.pickup_comment_et);
        // Shown as "lat,lng", the same form that the OK handler splits on the comma.
        Coordinates pickup = shop.getPickupCoordinates();
        if (pickup != null) {
            coordinates.setText(pickup.getLatitude() + "," + pickup.getLongitude());
        }
        comment.setText(shop.getPickupComment());
        new AlertDialog.Builder(this)
                .setTitle(R.string.pickup_point)
                .setView(view)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Splits on ",": "47.5,19.04" gives both numbers. Text without a comma has
                        // no parts[1] and lands in the catch, as does text that is not a number.
                        String[] parts = coordinates.getText().toString().split(",");
                        try {
                            double latitude = Double.parseDouble(parts[0]);
                            double longitude = Double.parseDouble(parts[1]);
                            // The comment is kept only after both numbers parse, and the pair and
                            // comment go through their own request, not modifyShop.
                            shop.setPickupComment(comment.getText().toString());
                            pickupComment.setText(shop.getPickupComment());
                            network.setPickupCoordinates(ShopActivity.this, latitude, longitude, shop.getPickupComment());
                        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                            Toast.makeText(ShopActivity.this, R.string.coordinates_error, Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Feedback does not need the loaded shop, so this handler has no null guard.
     */
    @OnClick(R.id.feedback_button)
    void onFeedbackClick() {
        final EditText message = new EditText(this);
        new AlertDialog.Builder(this)
                .setTitle(R.string.feedback)
                .setView(message)
                .setPositiveButton(R.string.send, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The text is sent as typed, empty text included, and onFeedback reports
                        // the outcome.
                        network.feedback(ShopActivity.this, message.getText().toString());
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    @Override
    public void onFeedback(boolean isSent) {
        Toast.makeText(this, isSent ? R.string.feedback_sent : R.string.feedback_not_sent, Toast.LENGTH_SHORT).show();
    }

    /**
     * A successful save needs no action, because shop already holds the values that were sent.
     */
    @Override
    public void onModifyShop() {
    }

    @Override
    public void onModifyShopError() {
        // A failed save only shows a toast; shop and the views keep the unsaved values.
        Toast.makeText(this, R.string.shop_save_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCoordinatesSet() {
        // Confirms the separate pickup request; onCoordinatesSetError handles its failure with the
        // same toast as a failed settings save.
        Toast.makeText(this, R.string.pickup_saved, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCoordinatesSetError() {
        Toast.makeText(this, R.string.shop_save_error, Toast.LENGTH_SHORT).show();
    }
}
