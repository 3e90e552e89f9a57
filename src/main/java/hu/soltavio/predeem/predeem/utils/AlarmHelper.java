/*
 * Schedules a wake-up alarm for an order, set for its requested delivery time minus the longest
 * preparation time among its items. setAlarm builds a broadcast Intent for AlarmReceiver carrying
 * the notification text, and getAlarmTime works out the trigger moment.
 */
package hu.soltavio.predeem.predeem.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import hu.soltavio.predeem.predeem.R;
import hu.soltavio.predeem.predeem.model.Order;
import hu.soltavio.predeem.predeem.model.OrderItem;

import java.math.BigInteger;

public class AlarmHelper {

    /**
     * Extra key that carries the notification text from setAlarm to AlarmReceiver.
     */
    public static final String TITLE = "TITLE";

    public static void setAlarm(Context context, Order order) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.putExtra(TITLE, context.getString(R.string.start_order, order.getUser().getName()));
        // The hex order id, truncated to an int, is the request code, so each order keeps its own
        // PendingIntent and alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, new BigInteger(order.getId(), 16).intValue(), intent, 0);
        alarmManager.set(AlarmManager.RTC_WAKEUP, getAlarmTime(order), pendingIntent);
    }

    private static long getAlarmTime(Order order) {
        int latesPreparationTime = Integer.MIN_VALUE;
        for (OrderItem orderItem : order.getItems()) {
            if (orderItem.getPreparationTime() > latesPreparationTime) {
                latesPreparationTime = orderItem.getPreparationTime();
            }
        }
        // Preparation times are minutes: delivery at 12:00 with a longest item of 25 gives a
        // trigger at 11:35.
        return order.getRequestedDeliveryDate().getTime() - latesPreparationTime * 60 * 1000;
    }
}
