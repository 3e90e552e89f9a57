/*
 * Drives the sign-in screen under Robolectric against the backend that BackendTestBase provides.
 * It covers the version check dialogs, signing in by button or keyboard, a refused password and
 * the registration link. Each test builds a fresh LoginActivity, mostly through start(), which
 * returns only once the version check has settled. The test then acts on the views and reads the
 * outcome from started intents, toasts and the default SharedPreferences.
 */
package hu.soltavio.predeem.predeem.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;

import hu.soltavio.predeem.predeem.BackendTestBase;
import hu.soltavio.predeem.predeem.MainActivity;
import hu.soltavio.predeem.predeem.R;
import hu.soltavio.predeem.predeem.di.singleton.Network;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends BackendTestBase {

    /**
     * Returns the application's default preferences, the store whose EMAIL, FIRST_START and
     * Network.TOKEN keys the tests seed and check.
     */
    private SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Starts the sign-in screen and waits for the version check to answer. */
    private LoginActivity start() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The check has settled once the latest dialog, the progress dialog, is closed, or once
        // the latest dialog is an AlertDialog such as the outdated-app prompt, which stays open
        // for the test to press; setup() must have shown a dialog, since a null latest dialog
        // would throw inside the condition.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing() || ShadowDialog.getLatestDialog() instanceof AlertDialog);
        return activity;
    }

    private void waitForMainActivity(LoginActivity activity) {
        waitUntil(() -> {
            // Peeking leaves the intent queued, so a test can still read it afterwards; only an
            // intent aimed at MainActivity's class name ends the wait.
            Intent next = shadowOf(activity).peekNextStartedActivity();
            return next != null && MainActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }

    @Test
    public void startsAtTheSignInScreenWithTheLastEmail() {
        // commit() writes synchronously, so the address is stored before the activity reads it to
        // fill the email field.
        preferences().edit().putString(LoginActivity.EMAIL, "shop@example.com").commit();
        LoginActivity activity = start();
        assertFalse(activity.isFinishing());
        // With no signIn() call the screen neither finishes nor starts anything;
        // getNextStartedActivity also removes the intent from the queue.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("shop@example.com", ((EditText) activity.findViewById(R.id.login_email)).getText().toString());
    }

    @Test
    public void anOutdatedAppOffersTheDownload() throws Exception {
        JsonObject data = data();
        // Raising the backend's minimumVersion makes the check report the app as outdated, so
        // start() returns with that AlertDialog still showing.
        data.addProperty("minimumVersion", 60);
        startBackend(data);
        LoginActivity activity = start();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The button's work runs from the main looper; idling runs it, so the view intent and
        // finish() have happened before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutConnectionOkTriesAgain() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored before the retry; setting null makes
        // the activity see no connection.
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Built without start(): the no-connection AlertDialog is already the latest dialog once
        // setup() returns.
        Robolectric.buildActivity(LoginActivity.class).setup();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_internet_connection_message),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The connection is restored before OK is pressed, so the retried check can reach the
        // backend.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The retry checks the version again, behind the progress dialog.
        assertNotEquals(dialog, ShadowDialog.getLatestDialog());
        // Waiting for the new dialog to close lets the retried check finish before the test ends.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aSignedInAccountGoesOnToTheMainScreen() {
        signIn();
        // The session stored by signIn() moves the screen on to MainActivity without any input.
        waitForMainActivity(start());
        assertTrue(MainActivity.MULTIPLE_SHOPS);
    }

    @Test
    public void signsInWithTheButton() {
        LoginActivity activity = start();
        ((EditText) activity.findViewById(R.id.login_email)).setText("shop@example.com");
        ((EditText) activity.findViewById(R.id.login_password)).setText("predeem123");
        // A successful sign-in stores the email, clears FIRST_START and saves the session token
        // under Network.TOKEN; the token is checked only by its length of 32.
        activity.findViewById(R.id.login_button).performClick();
        waitForMainActivity(activity);
        assertEquals("shop@example.com", preferences().getString(LoginActivity.EMAIL, null));
        assertFalse(preferences().getBoolean(LoginActivity.FIRST_START, true));
        assertEquals(32, preferences().getString(Network.TOKEN, "").length());
    }

    @Test
    public void signsInWithTheKeyboardsGo() {
        LoginActivity activity = start();
        ((EditText) activity.findViewById(R.id.login_email)).setText("shop@example.com");
        EditText password = activity.findViewById(R.id.login_password);
        password.setText("predeem123");
        // onEditorAction with IME_ACTION_GO fires the field's editor action listener, which must
        // start the same sign-in as the button.
        password.onEditorAction(EditorInfo.IME_ACTION_GO);
        waitForMainActivity(activity);
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        LoginActivity activity = start();
        ((EditText) activity.findViewById(R.id.login_email)).setText("shop@example.com");
        ((EditText) activity.findViewById(R.id.login_password)).setText("wrong");
        activity.findViewById(R.id.login_button).performClick();
        // The toast appears only after the server answers, hence the wait; its text is the
        // server's message, not an app string.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Wrong email or password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // FIRST_START still reads as its default true, so the failed attempt did not clear it.
        assertTrue(preferences().getBoolean(LoginActivity.FIRST_START, true));
    }

    @Test
    public void registerAsNewOpensThePortal() {
        LoginActivity activity = start();
        // The registration link starts a view intent at the portal address rather than another
        // activity.
        activity.findViewById(R.id.registerAsNew).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://shop-portal.example/business", intent.getDataString());
    }
}
