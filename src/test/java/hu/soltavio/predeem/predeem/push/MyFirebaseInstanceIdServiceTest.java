/*
 * Checks that a Firebase token refresh arriving after sign-in leaves the session token stored
 * under Network.TOKEN unchanged.
 */
package hu.soltavio.predeem.predeem.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import hu.soltavio.predeem.predeem.BackendTestBase;
import hu.soltavio.predeem.predeem.di.singleton.Network;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MyFirebaseInstanceIdServiceTest extends BackendTestBase {

    @Test
    public void tokenRefreshAfterSignInKeepsTheSessionToken() {
        signIn();
        // The service is built, created and given onTokenRefresh directly; idling the main looper
        // then runs any work it posted before the preference is read.
        Robolectric.buildService(MyFirebaseInstanceIdService.class).create().get().onTokenRefresh();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(TOKEN, PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getString(Network.TOKEN, null));
    }
}
