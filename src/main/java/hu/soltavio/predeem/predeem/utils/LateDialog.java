/*
 * Dialog in which the user picks how late an order will be, shown as 10 to 60 minutes. The caller
 * attaches its own send action through setOnSendClickListener. It reads the raw bar value through
 * getSeekBarProgress; that value runs from 0 to 50 and is 10 below the displayed delay. Cancel
 * only dismisses the dialog.
 */
package hu.soltavio.predeem.predeem.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import hu.soltavio.predeem.predeem.R;
import hu.soltavio.predeem.predeem.model.Order;

public class LateDialog extends Dialog {

    private TextView progressView;
    private SeekBar seekBar;
    private Order order;
    private TextView send;

    public LateDialog(Context context, Order order) {
        super(context);
        this.order = order;
        setContentView(R.layout.late_dialog);
        setCancelable(true);
        init();
    }

    private void init() {
        ((TextView) findViewById(R.id.late_dialog_message)).setText(Html.fromHtml(getContext().getString(R.string.order_will_late_message, order.getUser().getName())));
        progressView = findViewById(R.id.delay_progress);
        // Shows the 10-minute minimum, which matches the bar's starting value of 0.
        progressView.setText(getContext().getString(R.string.delay, 10));
        initSeekBar();
        findViewById(R.id.late_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LateDialog.this.dismiss();
            }
        });
        // Kept so that setOnSendClickListener, called after construction, can attach the caller's
        // handler.
        send = findViewById(R.id.late_send);
    }

    private void initSeekBar() {
        seekBar = findViewById(R.id.late_seekbar);
        seekBar.incrementProgressBy(5);
        seekBar.setProgress(0);
        seekBar.setMax(50);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // progress / 5 is integer division, so the value snaps down to a multiple of 5.
                // For example, 23 becomes 20, which is displayed as 30 minutes.
                int rounded = Math.round(progress / 5) * 5;
                seekBar.setProgress(rounded);
                progressView.setText(getContext().getString(R.string.delay, rounded + 10));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public void setOnSendClickListener(View.OnClickListener onClickListener) {
        send.setOnClickListener(onClickListener);
    }

    public int getSeekBarProgress() {
        return seekBar.getProgress();
    }
}
