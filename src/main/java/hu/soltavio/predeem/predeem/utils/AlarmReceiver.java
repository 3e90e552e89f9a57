/*
 * Handles the alarm set by AlarmHelper by posting a notification that shows the TITLE extra and
 * plays a custom sound. Tapping the notification opens MainActivity, and the notification is
 * cancelled when tapped. A partial wake lock is held from the start of onReceive until the
 * notification is posted. On Android O and later, the channel shared with push notifications is
 * created first.
 */
package hu.soltavio.predeem.predeem.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;

import androidx.core.app.NotificationCompat;

import hu.soltavio.predeem.predeem.MainActivity;
import hu.soltavio.predeem.predeem.R;
import hu.soltavio.predeem.predeem.push.MyFirebaseMessagingService;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        //Keep the CPU awake while the notification is posted.
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        final PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "");
        wl.acquire();

        //Intent for opening app from notification
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);

        //Notification itself
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, MyFirebaseMessagingService.CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(intent.getStringExtra(AlarmHelper.TITLE))
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(intent.getStringExtra(AlarmHelper.TITLE)))
                .setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.greencall));
        NotificationManager mNotificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android O onward, a notification is not shown unless its channel exists: the push
        // notifications' channel, made here too in case no push has come yet.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel with an id that already exists does not add a second one, so this
            // can run on every alarm.
            NotificationChannel channel = new NotificationChannel(MyFirebaseMessagingService.CHANNEL_ID,
                    context.getString(R.string.channel_name), NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(context.getString(R.string.channel_description));
            mNotificationManager.createNotificationChannel(channel);
        }
        // With the fixed id 1, each alarm's notification replaces the one left by the previous
        // alarm instead of stacking.
        mNotificationManager.notify(1, builder.build());

        // Released right after notify, so the lock covers only building and posting the
        // notification.
        wl.release();
    }
}
