/*
 * Feeds push messages to MyFirebaseMessagingService and checks what reaches a signed-in
 * MainActivity: the notification, the push dialogs and their buttons, and the sounds played
 * through SoundHelper. Each test opens the main screen in openMainScreen() and sends messages
 * through push(). push() runs the service on a worker thread, then drains the main looper. Sounds
 * are read back through bell() for SoundHelper's static player and alarm() for the looping player
 * recorded by the create listener.
 */
package hu.soltavio.predeem.predeem.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.messaging.RemoteMessage;

import hu.soltavio.predeem.predeem.BackendTestBase;
import hu.soltavio.predeem.predeem.MainActivity;
import hu.soltavio.predeem.predeem.R;
import hu.soltavio.predeem.predeem.utils.PushDialog;
import hu.soltavio.predeem.predeem.utils.SoundHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.FutureTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

public class MyFirebaseMessagingServiceTest extends BackendTestBase {
    /**
     * A fixed send time, passed as google.sent_time, so the dialog's received-time text can be
     * asserted exactly.
     */
    private static final long SENT = new GregorianCalendar(2026, Calendar.DECEMBER, 17, 10, 5).getTimeInMillis();

    /**
     * Every MediaPlayer created during the current test, filled by the create listener; JUnit
     * builds a new test instance per test, so the list starts empty each time.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void openMainScreen() {
        for (int sound : new int[]{R.raw.alarm, R.raw.arrive_soon_indefinite, R.raw.small_bell}) {
            // ShadowMediaPlayer rejects data sources it has no media info for, so each sound is
            // registered, here with a duration of 100 ms and no preparation delay.
            ShadowMediaPlayer.addMediaInfo(source(sound), new ShadowMediaPlayer.MediaInfo(100, 0));
        }
        // Records each new player so alarm() can find the looping one.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        signIn();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Waits until the order list at tab index 1 has an adapter, so the screen has filled it
        // before any push arrives.
        waitUntil(() -> orderList(activity, 1).getAdapter() != null);
    }

    /** SoundHelper keeps its players across tests: leave them silent for the next. */
    @After
    public void silence() {
        SoundHelper.stopIndefiniteSound();
        // Guarded because the static player may not have been set yet.
        if (bell() != null) {
            bell().pause();
        }
    }

    @Test
    public void pushShowsItsDialogAndGotItReloadsTheNamedTab() throws Exception {
        // The current adapter is kept to detect the reload later, because a reloaded list gets a
        // different adapter object.
        RecyclerView.Adapter<?> accepted = orderList(activity, 1).getAdapter();
        push("shouldShopPrepare", "Start order A-99");

        // Index 0 is the notification from this push, the only one sent so far.
        Notification notification = shadowOf(RuntimeEnvironment.getApplication()
                .getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("Start order A-99", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The fixed send time is shown as year.month.day hour:minute.
        assertEquals("2026.12.17 10:05", text(dialog, R.id.push_received_time));
        assertEquals("Start order A-99", text(dialog, R.id.push_message));
        // One push both rings SoundHelper's static player with R.raw.small_bell and starts a
        // separate looping player with R.raw.arrive_soon_indefinite.
        assertEquals(source(R.raw.small_bell), shadowOf(bell()).getDataSource());
        assertTrue(bell().isPlaying());
        assertEquals(source(R.raw.arrive_soon_indefinite), shadowOf(alarm()).getDataSource());
        assertTrue(alarm().isPlaying());

        dialog.findViewById(R.id.dialog_gotit_button).performClick();
        assertFalse(dialog.isShowing());
        // Got it switches the pager to the tab named by the push, index 1 here, and the wait
        // confirms that tab's list was rebuilt.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());
        waitUntil(() -> orderList(activity, 1).getAdapter() != accepted);
    }

    @Test
    public void clearAllClosesEveryDialogButLocationUpdatesOpenNone() throws Exception {
        // Three pushes give only two dialogs because the location update shows none;
        // getShownDialogs lists them in the order shown.
        push("orderPlaced", "New order B-8");
        push("customerLocationUpdated", "Anna is near");
        push("orderDeclined", "Order B-7 declined");
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        assertEquals(2, dialogs.size());

        // Clear all on the later dialog must close the earlier one as well.
        dialogs.get(1).findViewById(R.id.dialog_clear_all_button).performClick();
        for (Dialog dialog : dialogs) {
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void newOrderAlarmLoopsUntilTheDialogIsDismissed() throws Exception {
        push("orderPlaced", "New order B-8");
        MediaPlayer alarm = alarm();
        assertTrue(alarm.isPlaying());

        // cancel() takes the dialog's cancel path; after idling, the looping player is in the END
        // state, meaning it was released.
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(alarm).getState());
    }

    @Test
    public void aDialogStillOpenWhenTheScreenClosesIsClosedAndSilenced() throws Exception {
        push("orderPlaced", "New order B-8");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Pausing, stopping and destroying the activity must close the dialog nobody dismissed and
        // release the alarm.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(alarm()).getState());
    }

    @Test
    public void eachPushPlaysTheSoundOfItsMessage() throws Exception {
        // A userArrived message containing ARRIVE_SOON_MESSAGE plays R.raw.alarm on the static
        // player, while an ordinary message plays R.raw.small_bell.
        push("userArrived", "Anna " + PushDialog.ARRIVE_SOON_MESSAGE);
        assertEquals(source(R.raw.alarm), shadowOf(bell()).getDataSource());
        push("orderTaken", "Order A-99 taken");
        assertEquals(source(R.raw.small_bell), shadowOf(bell()).getDataSource());
    }

    /** Plays the host: Firebase hands the message to the service on a worker thread. */
    private void push(String clickAction, String message) throws Exception {
        Bundle data = new Bundle();
        // RemoteMessage reads google.sent_time for its sent time, which the dialog shows as the
        // received time.
        data.putLong("google.sent_time", SENT);
        data.putString(MyFirebaseMessagingService.KEY_REMOTE_MESSAGE_CLICK_ACTION, clickAction);
        data.putString(MyFirebaseMessagingService.KEY_REMOTE_MESSAGE_MESSAGE, message);
        // Each push gets a newly built and created service.
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        FutureTask<Void> host = new FutureTask<>(() -> service.onMessageReceived(new RemoteMessage(data)), null);
        new Thread(host).start();
        // get() blocks until the worker finishes and rethrows anything onMessageReceived threw,
        // wrapped in ExecutionException; idling afterwards runs whatever the service posted to the
        // main thread.
        host.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MediaPlayer bell() {
        // Reads SoundHelper's private static mediaPlayer by reflection, so the test sees the
        // player whatever object holds it.
        return ReflectionHelpers.getStaticField(SoundHelper.class, "mediaPlayer");
    }

    /** The looping player created in this test. */
    private MediaPlayer alarm() {
        // Returns the first looping player created in this test and fails the test if none loops.
        for (MediaPlayer player : players) {
            if (player.isLooping()) {
                return player;
            }
        }
        throw new AssertionError("no looping player");
    }

    private static DataSource source(int sound) {
        // Builds the android.resource URI of a raw resource id; the same form is used when
        // registering media info and when comparing data sources, so both match.
        return DataSource.toDataSource("android.resource://" + RuntimeEnvironment.getApplication().getPackageName() + "/" + sound);
    }

    private static String text(Dialog dialog, int id) {
        // The id must name a TextView inside the dialog, or the cast or call throws.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
