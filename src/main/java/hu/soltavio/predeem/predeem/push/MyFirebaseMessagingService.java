/*
 * Handles each incoming FCM data message in three steps. It rebroadcasts the sent time, message
 * text and click action in-process under BaseActivity.PUSH_RECEIVED. It posts a status bar
 * notification that opens MainActivity. For orderPlaced or shouldShopPrepare it starts an
 * indefinite SoundHelper sound on the main thread. The click action constants name values the
 * server puts under the click_action data key, and only two of them are acted on here.
 */
package hu.soltavio.predeem.predeem.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import hu.soltavio.predeem.predeem.BaseActivity;
import hu.soltavio.predeem.predeem.MainActivity;
import hu.soltavio.predeem.predeem.R;
import hu.soltavio.predeem.predeem.utils.SoundHelper;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    // Constants
    public static final String CHANNEL_ID = "channel_id.predeem_shop";

    /**
     * These are keys into remoteMessage.getData(), and a missing key yields null.
     */
    public static final String KEY_REMOTE_MESSAGE_MESSAGE = "message";
    public static final String KEY_REMOTE_MESSAGE_CLICK_ACTION = "click_action";

    // CLICK ACTION VALUES
    public static final String ORDER_PLACED_CLICK_ACTION = "orderPlaced";
    public static final String ORDER_TAKEN_CLICK_ACTION = "orderTaken";
    public static final String ORDER_NOT_TAKEN_CLICK_ACTION = "orderNotTaken";
    public static final String ORDER_ACCEPTED_CLICK_ACTION = "orderAccepted";
    public static final String ORDER_DECLINED_CLICK_ACTION = "orderDeclined";
    public static final String ORDER_REMOVED_CLICK_ACTION = "orderRemoved";
    public static final String ORDER_PACKED_CLICK_ACTION = "orderPacked";
    public static final String USER_ARRIVED_CLICK_ACTION = "userArrived";

    public static final String CUSTOMER_DELAY_CLICK_ACTION = "customerDelay";
    public static final String SHOP_DELAY_CLICK_ACTION = "shopDelay";
    public static final String CUSTOMER_LOCATION_UPDATED_CLICK_ACTION = "customerLocationUpdated";
    public static final String SHOULD_SHOP_PREPARE_CLICK_ACTION = "shouldShopPrepare";
    public static final String EARLY_MESSAGE_CLICK_ACTION = "earlyMessage";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // Local broadcast for our activity
        Intent intent = new Intent(BaseActivity.PUSH_RECEIVED);
        intent.putExtra(BaseActivity.PUSH_SENT_TIME, remoteMessage.getSentTime());
        // A message without these keys puts null extras into the broadcast, and the notification
        // text is then empty.
        intent.putExtra(BaseActivity.PUSH_MESSAGE, remoteMessage.getData().get(KEY_REMOTE_MESSAGE_MESSAGE));
        intent.putExtra(BaseActivity.CLICK_ACTION, remoteMessage.getData().get(KEY_REMOTE_MESSAGE_CLICK_ACTION));
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        // Status bar notification
        sendNotification(remoteMessage);

        // The two checks are independent, but a single click action can match at most one of them.
        // For example, "orderPlaced" starts NORMAL_INDEFINITE_NOTIFICATION, and "earlyMessage"
        // starts no sound.
        if (ORDER_PLACED_CLICK_ACTION.equals(remoteMessage.getData().get(KEY_REMOTE_MESSAGE_CLICK_ACTION))) {
            startAlarm(SoundHelper.NORMAL_INDEFINITE_NOTIFICATION);
        }
        if (SHOULD_SHOP_PREPARE_CLICK_ACTION.equals(remoteMessage.getData().get(KEY_REMOTE_MESSAGE_CLICK_ACTION))) {
            startAlarm(SoundHelper.ARRIVE_SOON_INDEFINITE_NOTIFICATION);
        }
    }

    private void stopAlarm() {
        SoundHelper.stopIndefiniteSound();
    }


    /**
     * FCM calls onMessageReceived on a worker thread, so the sound start is handed to the main
     * looper instead of running here.
     */
    private void startAlarm(final int type) {
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
        // This anonymous Handler is bound to the main looper. obtainMessage().sendToTarget()
        // queues one empty message, and its handleMessage then starts the sound with the captured
        // type on the main thread.
        new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message mesg) {
                SoundHelper.startIndefiniteSound(MyFirebaseMessagingService.this, type);
            }
        }.obtainMessage().sendToTarget();
    }

    public void sendNotification(RemoteMessage remoteMessage) {
        Intent intent = new Intent(this, MainActivity.class);
        // Request code 0 together with FLAG_UPDATE_CURRENT makes every notification share one
        // PendingIntent, which is updated in place.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Notification channels exist from API 26. Creating an existing channel id again only
        // refreshes its name and description, so calling this for every message is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence channelName = getString(R.string.channel_name);
            String description = getString(R.string.channel_description);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, channelName, importance);
            channel.setDescription(description);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(remoteMessage.getData().get(KEY_REMOTE_MESSAGE_MESSAGE))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 1 makes each new push replace the previous notification instead of stacking
        // another one.
        notificationManager.notify(1, notificationBuilder.build());
    }
}
