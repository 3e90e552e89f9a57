/*
 * Shows push notifications that arrive as local broadcasts while an activity built on this class
 * is on screen. onStart registers the receiver for the PUSH_RECEIVED action and onStop unregisters
 * it, so broadcasts sent while the activity is stopped are not handled here. Each broadcast either
 * goes straight to onPushReceived or opens a PushDialog, which is kept in the dialogs list. Its
 * buttons and its dismissal call SoundHelper.stopIndefiniteSound. onPushReceived is the hook that
 * subclasses override; by default it opens MainActivity with the message.
 */
package hu.soltavio.predeem.predeem;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import hu.soltavio.predeem.predeem.di.singleton.Network;
import hu.soltavio.predeem.predeem.push.MyFirebaseMessagingService;
import hu.soltavio.predeem.predeem.utils.PushDialog;
import hu.soltavio.predeem.predeem.utils.SoundHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class BaseActivity extends AppCompatActivity {
    /**
     * Action the receiver is registered for; a sender must broadcast with this exact value through
     * LocalBroadcastManager to reach it.
     */
    public static final String PUSH_RECEIVED = "hu.soltavio.predeem.predeem.PUSH_RECEIVED";

    @Inject
    Network network;

    /**
     * Every PushDialog that is still open, so Clear all and onDestroy can dismiss them together;
     * Got it removes only its own entry.
     */
    private List<PushDialog> dialogs = new ArrayList<>();

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String message = intent.getStringExtra(BaseActivity.PUSH_MESSAGE);
            final String clickAction = intent.getStringExtra(BaseActivity.CLICK_ACTION);
            // A push without message text still gets a dialog, showing the generic alert string.
            if (message == null) {
                message = getString(R.string.alert);
            }
            // Location-update pushes skip the dialog and go straight to the hook.
            if (MyFirebaseMessagingService.CUSTOMER_LOCATION_UPDATED_CLICK_ACTION.equals(clickAction)){
                onPushReceived(message, clickAction);
            } else {
                // A missing sent time falls back to 0, which Date reads as the epoch.
                Date date = new Date(intent.getLongExtra(BaseActivity.PUSH_SENT_TIME, 0));
                final PushDialog dialog = new PushDialog(BaseActivity.this, R.style.AppTheme_Dialog_Alert, message, date);
                final String finalMessage = message;
                dialog.setOnGotItClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Stops the sound before handing the message on, then drops this dialog
                        // from the list so Clear all and onDestroy skip it.
                        SoundHelper.stopIndefiniteSound();
                        onPushReceived(finalMessage, clickAction);
                        dialog.dismiss();
                        dialogs.remove(dialog);
                    }
                });
                dialog.setOnClearAllClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Dismisses every listed dialog, this one included, then starts a fresh
                        // list instead of removing entries while iterating.
                        for(PushDialog dialog: dialogs){
                            dialog.dismiss();
                        }
                        dialogs = new ArrayList<>();
                    }
                });
                dialog.show();
                // Any dismissal, from a button, from Clear all or from onDestroy, stops the sound.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        SoundHelper.stopIndefiniteSound();
                    }
                });
                dialogs.add(dialog);
            }
        }
    };

    /**
     * The default hook opens MainActivity with the message as PUSH_MESSAGE and ignores
     * clickAction; MainActivity replaces it.
     */
    public void onPushReceived(String message, String clickAction){
        Intent mainActivity = new Intent(this, MainActivity.class);
        mainActivity.putExtra(BaseActivity.PUSH_MESSAGE, message);
        startActivity(mainActivity);
    }

    private LocalBroadcastManager broadcastManager;

    public static final String PUSH_MESSAGE = "MESSAGE";
    public static final String PUSH_SENT_TIME = "SENT_TIME";
    public static final String CLICK_ACTION = "CLICK_ACTION";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((PreDeemApplication) getApplication()).getAppComponent().inject(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Registering here and unregistering in onStop keeps the receiver active only while the
        // activity is visible; onStop reads broadcastManager, so it relies on onStart having run
        // first.
        broadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(PUSH_RECEIVED);
        broadcastManager.registerReceiver(receiver, filter);
    }

    @Override
    protected void onStop() {
        super.onStop();

        broadcastManager.unregisterReceiver(receiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dialogs still open would leak their window; dismissing them also stops the looping sound.
        for (PushDialog dialog : dialogs) {
            dialog.dismiss();
        }
    }
}
