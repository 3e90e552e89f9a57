/*
 * Replaces the backend that the inherited @Before started on backend.json, before the app makes
 * its first call, so the screen loads from the chosen file instead. It then builds the manifest's
 * launcher activity, lets the app settle, and dumps the visible text.
 */
package hu.soltavio.predeem.predeem;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start command, not a test: starts the backend stand-in with the data file named by
 * -Dpredeem.data (stubs/data.json by default), launches the manifest's launcher activity under
 * Robolectric against it and prints the texts that the screen shows.
 */
public class AppStart extends BackendTestBase {

    @Test
    public void start() throws Exception {
        // The path is resolved against the working directory of the test run, and the whole file
        // is read as UTF-8.
        String data = new String(Files.readAllBytes(Paths.get(System.getProperty("predeem.data", "stubs/data.json"))), StandardCharsets.UTF_8);
        startBackend(JsonParser.parseString(data).getAsJsonObject());
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The activity class is loaded by name from the launch intent's component, so the start
        // follows whatever the manifest marks as launcher. setup() takes it through create, start
        // and resume.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        // If no dialog was ever shown, the condition holds at once. Otherwise the main looper runs
        // until the latest dialog closes, and waitUntil fails after about ten seconds.
        waitUntil(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    /**
     * Walks the view tree depth first in child order, and a view that is not VISIBLE is skipped
     * together with its whole subtree. Buttons and edit texts are TextViews too, so they are
     * printed. An empty text prints its hint in brackets, which keeps empty fields visible in the
     * output.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            System.out.println("  " + (text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]"));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
