/*
 * Drives the sign-in screen. On each resume it refills the saved email and, when a connection
 * exists, shows a progress dialog and asks the injected Network for a version check, passing the
 * activity itself as the callback. If no update is required the inputs are enabled, and a user
 * whose FIRST_START flag is already false goes straight on to fetching shops. A login sends the
 * email, a SHA-1 hash of the password, a stored device id and the device model. On success the
 * email, the first-start flag and the access token are saved, shops are fetched, and receiving the
 * shop list opens MainActivity in a fresh task.
 */
package hu.soltavio.predeem.predeem.login;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.google.firebase.iid.FirebaseInstanceId;

import hu.soltavio.predeem.predeem.MainActivity;
import hu.soltavio.predeem.predeem.PreDeemApplication;
import hu.soltavio.predeem.predeem.R;
import hu.soltavio.predeem.predeem.callbacks.IGetShopsCallback;
import hu.soltavio.predeem.predeem.callbacks.IPushRegistrationCallback;
import hu.soltavio.predeem.predeem.di.singleton.Network;
import hu.soltavio.predeem.predeem.login.callbacks.ILoginCallback;
import hu.soltavio.predeem.predeem.login.model.LoginResponse;
import hu.soltavio.predeem.predeem.login.utils.SimpleSHA1;
import hu.soltavio.predeem.predeem.model.Place;
import hu.soltavio.predeem.predeem.network.response.VersionResponse;
import hu.soltavio.predeem.predeem.utils.ConnectivityUtils;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import javax.inject.Inject;

public class LoginActivity extends AppCompatActivity implements ILoginCallback, IPushRegistrationCallback {
    public static final String TAG = LoginActivity.class.getCanonicalName();
    /**
     * Keys into the injected SharedPreferences; FIRST_START reads as true until the first
     * successful login writes false.
     */
    public static final String DEVICE_ID = "DEVICE_ID";
    public static final String EMAIL = "EMAIL";
    public static final String FIRST_START = "first_start";

    /**
     * Both injected fields stay null until the app component's inject call in onCreate, so nothing
     * may read them earlier.
     */
    @Inject
    Network network;
    @Inject
    SharedPreferences sharedPreferences;
    @BindView(R.id.login_email)
    EditText email;
    @BindView(R.id.login_password)
    EditText password;
    @BindView(R.id.login_button)
    Button loginButton;
    /**
     * One dialog is shared by the version check and the login request; the response handlers
     * dismiss it.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Views are bound before injection and before onResume touches email, password and
        // loginButton.
        ButterKnife.bind(this);

        ((PreDeemApplication) getApplication()).getAppComponent().inject(this);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.logging_in));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Prefills the email saved by the last successful login; on a first run nothing is stored
        // and the field is left as it is.
        String storedEmail = sharedPreferences.getString(EMAIL, null);
        if (storedEmail != null) {
            email.setText(storedEmail);
        }

        // Runs on every resume, including the retry from the no-connection dialog, so the version
        // check repeats each time the screen returns.
        if (ConnectivityUtils.checkConnection(this)) {
            progressDialog.show();
            network.checkVersion(this, this);
        } else {
            showInternetAlertDialog();
        }
    }

    /**
     * Not cancelable, so OK is the only way out, and it calls onResume again to retry the
     * connection check and the version request.
     */
    private void showInternetAlertDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.no_internet_connection)
                .setMessage(R.string.no_internet_connection_message)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onResume();
                    }
                }).setCancelable(false).show();

    }

    /**
     * Keyboard Go on the password field submits like the login button; only that action returns
     * true, and any other action returns false so default handling continues.
     */
    @OnEditorAction(R.id.login_password)
    public boolean onEditorClick(TextView textView, int id, KeyEvent keyEvent) {
        if (id == EditorInfo.IME_ACTION_GO) {
            try {
                // Hashes the text of the view that fired the action, which is the password field
                // this handler is bound to.
                login(email.getText().toString(), SimpleSHA1.SHA1(textView.getText().toString()));
            } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return true;
        }

        return false;
    }

    @OnClick(R.id.login_button)
    public void onLoginClick() {
        try {
            // Only the SHA-1 hash of the password is passed on; if hashing throws, the stack trace
            // is printed and no login request is made.
            login(email.getText().toString(), SimpleSHA1.SHA1(password.getText().toString()));
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.registerAsNew)
    public void onRegisterClick() {
        // Opens the business registration page in whichever app handles ACTION_VIEW for that
        // address.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://shop-portal.example/business")));
    }

    /**
     * Sends the login and a push registration with the same stored device id, then shows the
     * progress dialog; the Network calls receive this activity as their callback.
     */
    private void login(String username, String passwordHash) {
        if (ConnectivityUtils.checkConnection(this)) {
            network.login(this, username, passwordHash, getStoredDeviceId(), getDeviceName());
            network.registerPush(this, getStoredDeviceId(), FirebaseInstanceId.getInstance().getToken());
            progressDialog.show();
        } else {
            showInternetAlertDialog();
        }
    }

    private String getDeviceName() {
        // Build.MODEL, the device's model string, is sent with the login as the device name.
        return Build.MODEL;
    }

    @Override
    public void onCheckVersionResponse(VersionResponse versionResponse) {
        // A null response is treated as no update required, so the login form is still enabled
        // when the version check returns nothing.
        if (versionResponse != null && versionResponse.isUpdateRequired()) {
            progressDialog.dismiss();
            showUpdateWarning();
        } else {
            progressDialog.dismiss();

            email.setEnabled(true);
            password.setEnabled(true);
            loginButton.setClickable(true);

            // FIRST_START defaults to true and only onLoginResponse writes false, so a user who
            // logged in before skips the form and goes straight to fetching shops.
            if (!sharedPreferences.getBoolean(FIRST_START, true)) {
                getShops();
            }

        }
    }

    /**
     * Fetching shops is the last step before entering the app, reached both after a successful
     * login and from the version check for returning users.
     */
    private void getShops() {
        network.getShops(new IGetShopsCallback() {
            @Override
            public void onGetShops(List<Place> places) {
                loggedIn();
                // Records whether more than one shop came back: three places give true, one place
                // gives false.
                MainActivity.MULTIPLE_SHOPS = places.size() > 1;
            }

            @Override
            public void onGetShopsError(Throwable throwable) {
                throwable.printStackTrace();
                // Errors reuse onLoginError, so the progress dialog is dismissed and a generic
                // network error toast is shown.
                onLoginError(LoginActivity.this.getString(R.string.network_error));
            }
        });
    }

    private void loggedIn() {
        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK removes this login activity from the back stack, so
        // Back from MainActivity does not return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        network.registerPush(this, getStoredDeviceId(), FirebaseInstanceId.getInstance().getToken());
        startActivity(intent);
    }

    @Override
    public void onLoginResponse(LoginResponse loginResponse) {
        if (loginResponse != null) {
            if (loginResponse.isSuccess()) {
                progressDialog.dismiss();

                // Each edit is a separate apply, which writes asynchronously; the access token is
                // stored under the key Network.TOKEN.
                sharedPreferences.edit().putString(EMAIL, email.getText().toString()).apply();
                sharedPreferences.edit().putBoolean(FIRST_START, false).apply();
                sharedPreferences.edit().putString(Network.TOKEN, loginResponse.getAccessToken()).apply();


                getShops();

            } else {
                progressDialog.dismiss();
                // A failed login shows the message returned in the response.
                Toast.makeText(LoginActivity.this, loginResponse.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onLoginError(String msg) {
        progressDialog.dismiss();
        Toast.makeText(LoginActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    private String getStoredDeviceId() {
        // The empty default makes the first call create an id by appending the current millisecond
        // time to the ANDROID_ID value, for example "abc" at 1234 ms gives "abc1234"; it is saved,
        // so later calls return the same string.
        String deviceId = sharedPreferences.getString(DEVICE_ID, "");
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = Settings.System.getString(getContentResolver(), Settings.Secure.ANDROID_ID) + String.valueOf(System.currentTimeMillis());
            sharedPreferences.edit().putString(DEVICE_ID, deviceId).apply();
        }
        return deviceId;
    }

    @Override
    public void onRegister(boolean success) {
        // The push registration result is only logged; login continues either way.
        if (success) {
            Log.d(TAG, "onRegister: SUCCESS");
        } else {
            Log.d(TAG, "onRegister: FAILURE");
        }
    }

    private void showUpdateWarning() {
        // Not cancelable and both buttons finish the activity, so an outdated install cannot reach
        // the login form from here.
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.splash_version_error_title)
                .setMessage(R.string.splash_version_error_message)
                .setNegativeButton(R.string.splash_version_error_close, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        LoginActivity.this.finish();
                    }
                }).setPositiveButton(R.string.splash_version_error_download, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                try {
                    // Tries the store app's market link first; if no activity handles that scheme,
                    // it falls back to the store's web page.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=hu.soltavio.predeem.predeem")));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=hu.soltavio.predeem.predeem")));
                }

                LoginActivity.this.finish();

            }
        }).show();
    }

}
