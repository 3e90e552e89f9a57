/*
 * Checks the reminder path: AlarmHelper.setAlarm schedules an alarm for an order, firing it
 * through ShadowAlarmManager runs the receiver, and a notification with the customer's name
 * appears on a channel that exists.
 */
package hu.soltavio.predeem.predeem.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;

import com.google.gson.Gson;

import hu.soltavio.predeem.predeem.BackendTestBase;
import hu.soltavio.predeem.predeem.model.Order;

import java.time.Instant;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

public class AlarmReceiverTest extends BackendTestBase {

    @Test
    public void reminderFiresTheLongestPreparationBeforeDeliveryAndNotifies() {
        Application app = RuntimeEnvironment.getApplication();
        // Anna's pending order: delivery at 11:30, the goulash takes 15 minutes.
        Order order = new Gson().fromJson(data().getAsJsonArray("orders").get(0), Order.class);
        AlarmHelper.setAlarm(app, order);

        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // An 11:30 delivery minus the 15-minute goulash gives 11:15 UTC, so the trigger time is
        // offset by the longest preparation time.
        assertEquals(Instant.parse("2026-12-17T11:15:00Z").toEpochMilli(), alarm.triggerAtTime);
        alarms.fireAlarm(alarm);
        // The fired broadcast is handled on the main looper, so it is idled before notifications
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // get(0) expects this reminder to be the only notification posted.
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Start preparing the order of Anna Kovacs",
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Android 8 and later show a notification only on a channel that exists.
        assertNotNull(notifications.getNotificationChannel(notification.getChannelId()));
    }
}
