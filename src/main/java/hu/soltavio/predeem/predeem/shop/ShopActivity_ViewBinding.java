/*
 * Looks up every view the shop details screen needs in a given root view and stores each one in
 * the activity's fields. It also attaches listeners that pass switch toggles, text edits and
 * clicks on to the matching activity methods. The constructor does all lookups and wiring at once,
 * so the layout must already be set on the activity when it runs. Each view that gets a listener
 * is also kept in a private field of this class. unbind uses those fields to detach the listeners,
 * then nulls both the activity's fields and its own.
 */
package hu.soltavio.predeem.predeem.shop;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hu.soltavio.predeem.predeem.R;

/**
 *
 * Binds the views and listeners of the shop details activity.
 */
public class ShopActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the bindings; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private ShopActivity target;

  /**
   * Views with listeners are kept here, apart from the activity fields, so unbind can still detach
   * their listeners after it has nulled the activity's references.
   */
  private View passiveSwitchView;

  /**
   * Kept so unbind can remove exactly this watcher, since removeTextChangedListener needs the same
   * instance that was added.
   */
  private TextWatcher delayTextWatcher;

  private View delayView;

  private View foodtruckPositionLayoutView;

  private View earlyPushSendAvailableSwitchView;

  private View earlyPushMessageLayoutView;

  private TextWatcher takeoutPriceTextWatcher;

  private View takoutSwitchView;

  private View takeoutPriceView;

  private View feedbackButtonView;

  private View pickupSettingsView;

  private View paymentMethodSettingsView;

  public ShopActivity_ViewBinding(ShopActivity target) {
    // Uses the window's decor view as the root, so every id below must be found somewhere in the
    // activity's current view hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  public ShopActivity_ViewBinding(final ShopActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException when the id is absent, and this description
    // string is what that error message reports.
    view = Utils.findRequiredView(source, R.id.passive_switch, "field 'passiveSwitch' and method 'onPassiveChanged'");
    // castView fails if the view with this id is not a Switch, so changing the widget type in the
    // layout breaks binding when the screen opens.
    target.passiveSwitch = Utils.castView(view, R.id.passive_switch, "field 'passiveSwitch'", Switch.class);
    passiveSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // The CompoundButton is cast back to Switch before being passed on, and the boolean
        // checked state is dropped, so onPassiveChanged must read the state from the switch
        // itself.
        target.onPassiveChanged(Utils.castParam(p0, "onCheckedChanged", 0, "onPassiveChanged", 0, Switch.class));
      }
    });
    target.name = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'name'", TextView.class);
    target.tags = Utils.findRequiredViewAsType(source, R.id.shop_tags, "field 'tags'", TextView.class);
    target.orderTime = Utils.findRequiredViewAsType(source, R.id.shop_order_time, "field 'orderTime'", TextView.class);
    target.takeoverTime = Utils.findRequiredViewAsType(source, R.id.shop_takeover_time, "field 'takeoverTime'", TextView.class);
    target.foodtruckPosition = Utils.findRequiredViewAsType(source, R.id.foodtruck_position, "field 'foodtruckPosition'", TextView.class);
    view = Utils.findRequiredView(source, R.id.foodtruck_position_layout, "field 'foodtruckPositionLayout' and method 'setFoodtruckPositionOnMap'");
    target.foodtruckPositionLayout = view;
    foodtruckPositionLayoutView = view;
    // DebouncingOnClickListener drops further clicks that arrive before the previous one has been
    // dispatched, so a fast double tap triggers a single call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setFoodtruckPositionOnMap();
      }
    });
    view = Utils.findRequiredView(source, R.id.order_ready_enabled_switch, "field 'earlyPushSendAvailableSwitch' and method 'onEarlyPushEnabledChanged'");
    target.earlyPushSendAvailableSwitch = Utils.castView(view, R.id.order_ready_enabled_switch, "field 'earlyPushSendAvailableSwitch'", Switch.class);
    earlyPushSendAvailableSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onEarlyPushEnabledChanged(Utils.castParam(p0, "onCheckedChanged", 0, "onEarlyPushEnabledChanged", 0, Switch.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.order_ready_message_layout, "field 'earlyPushMessageLayout' and method 'showEarlyPushMessageDialog'");
    target.earlyPushMessageLayout = view;
    earlyPushMessageLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showEarlyPushMessageDialog();
      }
    });
    target.earlyPushMessage = Utils.findRequiredViewAsType(source, R.id.order_ready_message, "field 'earlyPushMessage'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingbar, "field 'ratingBar'", RatingBar.class);
    target.ratingCount = Utils.findRequiredViewAsType(source, R.id.shop_rating_count, "field 'ratingCount'", TextView.class);
    target.pickupComment = Utils.findRequiredViewAsType(source, R.id.pickup_comment, "field 'pickupComment'", TextView.class);
    // Binding uses a text watcher, not a click, so the activity is told about every edit to the
    // delay field.
    view = Utils.findRequiredView(source, R.id.delay, "field 'delay' and method 'onDelayChanged'");
    target.delay = Utils.castView(view, R.id.delay, "field 'delay'", EditText.class);
    delayView = view;
    delayTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Runs on every text change, including those made by setText, so onDelayChanged also fires
        // when the activity fills the field in code; the before and after callbacks do nothing.
        target.onDelayChanged();
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(delayTextWatcher);
    // The field and method names given here must match the activity's members exactly as spelled,
    // including takoutSwitch.
    view = Utils.findRequiredView(source, R.id.takeout_switch, "field 'takoutSwitch' and method 'onTakeoutChanged'");
    target.takoutSwitch = Utils.castView(view, R.id.takeout_switch, "field 'takoutSwitch'", Switch.class);
    takoutSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onTakeoutChanged(Utils.castParam(p0, "onCheckedChanged", 0, "onTakeoutChanged", 0, Switch.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.takeout_price, "field 'takeoutPrice' and method 'onTakeoutPriceChanged'");
    target.takeoutPrice = Utils.castView(view, R.id.takeout_price, "field 'takeoutPrice'", EditText.class);
    takeoutPriceView = view;
    takeoutPriceTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Like the delay watcher, this runs on each change to the price text, whether typed or set
        // in code.
        target.onTakeoutPriceChanged();
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(takeoutPriceTextWatcher);
    target.currency = Utils.findRequiredViewAsType(source, R.id.currency, "field 'currency'", TextView.class);
    target.paymentMethod = Utils.findRequiredViewAsType(source, R.id.payment_method, "field 'paymentMethod'", TextView.class);
    target.buildVersion = Utils.findRequiredViewAsType(source, R.id.build_version, "field 'buildVersion'", TextView.class);
    // These three views are bound only for clicks; the activity holds no field for them, so only
    // this class keeps a reference.
    view = Utils.findRequiredView(source, R.id.feedback_button, "method 'onFeedbackClick'");
    feedbackButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFeedbackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.pickup_settings, "method 'showPickupSettingsDialog'");
    pickupSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPickupSettingsDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.payment_method_settings, "method 'showPaymentMethodDialog'");
    paymentMethodSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPaymentMethodDialog();
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the method clear this.target first and still null the activity's fields
    // afterwards.
    ShopActivity target = this.target;
    // A second unbind call throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields drops its references to the view hierarchy; any later use
    // of them in the activity will hit null.
    target.passiveSwitch = null;
    target.name = null;
    target.tags = null;
    target.orderTime = null;
    target.takeoverTime = null;
    target.foodtruckPosition = null;
    target.foodtruckPositionLayout = null;
    target.earlyPushSendAvailableSwitch = null;
    target.earlyPushMessageLayout = null;
    target.earlyPushMessage = null;
    target.ratingBar = null;
    target.ratingCount = null;
    target.pickupComment = null;
    target.delay = null;
    target.takoutSwitch = null;
    target.takeoutPrice = null;
    target.currency = null;
    target.paymentMethod = null;
    target.buildVersion = null;

    ((CompoundButton) passiveSwitchView).setOnCheckedChangeListener(null);
    passiveSwitchView = null;
    foodtruckPositionLayoutView.setOnClickListener(null);
    foodtruckPositionLayoutView = null;
    ((CompoundButton) earlyPushSendAvailableSwitchView).setOnCheckedChangeListener(null);
    earlyPushSendAvailableSwitchView = null;
    earlyPushMessageLayoutView.setOnClickListener(null);
    earlyPushMessageLayoutView = null;
    ((TextView) delayView).removeTextChangedListener(delayTextWatcher);
    delayTextWatcher = null;
    delayView = null;
    ((CompoundButton) takoutSwitchView).setOnCheckedChangeListener(null);
    takoutSwitchView = null;
    ((TextView) takeoutPriceView).removeTextChangedListener(takeoutPriceTextWatcher);
    takeoutPriceTextWatcher = null;
    takeoutPriceView = null;
    feedbackButtonView.setOnClickListener(null);
    feedbackButtonView = null;
    pickupSettingsView.setOnClickListener(null);
    pickupSettingsView = null;
    paymentMethodSettingsView.setOnClickListener(null);
    paymentMethodSettingsView = null;
  }
}
