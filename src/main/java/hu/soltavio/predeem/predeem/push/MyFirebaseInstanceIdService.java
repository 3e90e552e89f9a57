/*
 * Receives push-token refreshes from Firebase, registers the new token with the push server
 * through the injected Network, and stores it in shared preferences under PUSH_TOKEN. Dependencies
 * are field-injected in onCreate, and onTokenRefresh relies on both of them being set. The device
 * id sent with the token is read from preferences, or built and saved once when missing.
 * Registration results come back through onRegister, which only logs them.
 */
package hu.soltavio.predeem.predeem.push;

import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import hu.soltavio.predeem.predeem.PreDeemApplication;
import hu.soltavio.predeem.predeem.callbacks.IPushRegistrationCallback;
import hu.soltavio.predeem.predeem.di.singleton.Network;
import hu.soltavio.predeem.predeem.login.LoginActivity;

import javax.inject.Inject;

public class MyFirebaseInstanceIdService extends FirebaseInstanceIdService implements IPushRegistrationCallback {

    public static final String TOKEN = "PUSH_TOKEN";

    @Inject
    Network network;

    @Inject
    SharedPreferences preferences;

    @Override
    public void onCreate() {
        super.onCreate();
        ((PreDeemApplication)getApplication()).getAppComponent().inject(this);
    }

    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        sendRegistrationToServer(refreshedToken);
    }

    private void sendRegistrationToServer(String token) {
        network.registerPush(this, getStoredDeviceId(), token);
        // The token is saved without waiting for onRegister, so it is stored even when
        // registration fails.
        preferences.edit().putString(TOKEN, token).apply();
    }

    private String getStoredDeviceId() {
        String result = preferences.getString(LoginActivity.DEVICE_ID, "");
        // An absent or empty stored id triggers generation, so the id is made once and reused
        // afterwards.
        if (TextUtils.isEmpty(result)) {
            result = Settings.System.getString(getContentResolver(),
                    Settings.Secure.ANDROID_ID) + String.valueOf(System.currentTimeMillis());
            preferences.edit().putString(LoginActivity.DEVICE_ID, result).apply();
        }
        return result;
    }

    @Override
    public void onRegister(boolean success) {
        if (success) {
            Log.d(getClass().getCanonicalName(), "onRegister: success");
        } else {
            Log.d(getClass().getCanonicalName(), "onRegister: failure");
        }
    }
}
