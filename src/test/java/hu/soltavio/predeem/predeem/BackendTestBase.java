package hu.soltavio.predeem.predeem;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.FirebaseApp;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import hu.soltavio.predeem.predeem.di.singleton.Network;
import hu.soltavio.predeem.stub.StubBackend;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Runs the app under Robolectric against the backend stand-in, started on this machine with the
 * test data in backend.json; the app finds it through the predeem.baseUrl property.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTestBase {
    /** An access token that backend.json already accepts for its account. */
    protected static final String TOKEN = "test-token";
    protected static final String BISTRO = "5c0a00000000000000000001";
    protected static final String TRUCK = "5c0a00000000000000000002";

    protected StubBackend backend;

    @Before
    public void startBackend() throws Exception {
        startBackend(data());
    }

    @After
    public void stopBackend() {
        // Runs what the last clicks posted, such as ButterKnife's re-enabling of clicks.
        shadowOf(Looper.getMainLooper()).idle();
        // The LocalBroadcastManager singleton outlives the test's application: drop it, with the
        // push receivers of this test's screens.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        backend.stop();
        FirebaseApp.clearInstancesForTest();
    }

    protected static JsonObject data() {
        return JsonParser.parseReader(new InputStreamReader(
                BackendTestBase.class.getResourceAsStream("/backend.json"), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Starts the stand-in on the given data; the app must not have made its first call yet. */
    protected void startBackend(JsonObject data) throws Exception {
        startBackend(data, 0);
    }

    /** Starts the stand-in on the given data and port (0: any free port). */
    protected void startBackend(JsonObject data, int port) throws Exception {
        if (backend != null) {
            backend.stop();
        }
        Path file = Files.createTempFile("backend", ".json");
        Files.write(file, data.toString().getBytes(StandardCharsets.UTF_8));
        backend = StubBackend.start(file, port);
        System.setProperty("predeem.baseUrl", backend.baseUrl());
    }

    /** The state of a user who signed in before: the session token is stored. */
    protected void signIn() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(Network.TOKEN, TOKEN)
                .putBoolean("first_start", false)
                .commit();
    }

    /** The order list on the main screen's tab at this page. */
    protected static RecyclerView orderList(MainActivity activity, int page) {
        FragmentPagerAdapter pages = (FragmentPagerAdapter) ((ViewPager) activity.findViewById(R.id.view_pager)).getAdapter();
        return pages.getItem(page).getView().findViewById(R.id.order_recycler_view);
    }

    /** Runs the main looper until the condition holds, while the stand-in answers. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
