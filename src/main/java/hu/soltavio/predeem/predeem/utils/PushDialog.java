/*
 * Dialog that shows a push message and the time it was received, formatted as year.month.day
 * hour:minute in the Hungarian locale. The caller wires the two buttons through the setters.
 * show() also plays a sound through SoundHelper unless the message is empty or contains the fixed
 * phrase checked there.
 */
package hu.soltavio.predeem.predeem.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import hu.soltavio.predeem.predeem.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PushDialog extends Dialog {

    public static final String ARRIVE_SOON_MESSAGE = "hamarosan megérkezik a rendeléséért";
    private Button gotIt;
    private Button clearAll;
    private String mMessage;


    public PushDialog(Context context, int theme, String message, Date date) {
        super(context, theme);
        setContentView(R.layout.push_dialog);
        setCancelable(true);
        mMessage = message;
        gotIt = findViewById(R.id.dialog_gotit_button);
        clearAll = findViewById(R.id.dialog_clear_all_button);
        TextView dateView = findViewById(R.id.push_received_time);
        TextView messageView = findViewById(R.id.push_message);
        dateView.setText(new SimpleDateFormat("yyyy.MM.dd HH:mm", new Locale("hu")).format(date));
        messageView.setText(message);
    }

    public void setOnGotItClickListener(View.OnClickListener onClickListener) {
        gotIt.setOnClickListener(onClickListener);
    }

    public void setOnClearAllClickListener(View.OnClickListener onClickListener) {
        clearAll.setOnClickListener(onClickListener);
    }

    @Override
    public void show() {
        super.show();
        if (!TextUtils.isEmpty(mMessage) && !mMessage.contains("messze van")) {
            // A message that contains ARRIVE_SOON_MESSAGE plays the arrive-soon sound (alarm). Any
            // other message that reaches this line plays the one-minute sound (small bell).
            int notificationType = !TextUtils.isEmpty(mMessage) && mMessage.contains(
                    ARRIVE_SOON_MESSAGE) ? SoundHelper.ARRIVE_SOON_NOTIFICATION :
                    SoundHelper.ONE_MINUTE_NOTIFICATION;
            SoundHelper.playSound(getContext(), notificationType);
        }
    }
}
