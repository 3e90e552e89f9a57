/*
 * Connects a LoginActivity to its layout. It finds the email, password and login button views
 * under a source view and stores them in the activity's fields. It routes the password's editor
 * actions and the clicks on the login button and the registerAsNew view to the activity's
 * handlers. The views that carry listeners are kept so that unbind can detach them.
 */
package hu.soltavio.predeem.predeem.login;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hu.soltavio.predeem.predeem.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View view7f0800ce;

  private View view7f0800ca;

  private View view7f080132;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.email = Utils.findRequiredViewAsType(source, R.id.login_email, "field 'email'", EditText.class);
    // findRequiredView throws if the id is not under source, and the description names the field
    // and method it was looked up for.
    view = Utils.findRequiredView(source, R.id.login_password, "field 'password' and method 'onEditorClick'");
    target.password = Utils.castView(view, R.id.login_password, "field 'password'", EditText.class);
    view7f0800ce = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        return target.onEditorClick(textView, actionId, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_button, "field 'loginButton' and method 'onLoginClick'");
    target.loginButton = Utils.castView(view, R.id.login_button, "field 'loginButton'", Button.class);
    view7f0800ca = view;
    // DebouncingOnClickListener ignores clicks that follow too closely after one another, so a
    // quick double tap does not start two logins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onLoginClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.registerAsNew, "method 'onRegisterClick'");
    view7f080132 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRegisterClick();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws; target is cleared first, so the fields and listeners are released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.email = null;
    target.password = null;
    target.loginButton = null;

    ((TextView) view7f0800ce).setOnEditorActionListener(null);
    view7f0800ce = null;
    view7f0800ca.setOnClickListener(null);
    view7f0800ca = null;
    view7f080132.setOnClickListener(null);
    view7f080132 = null;
  }
}
