package com.cyrotec.app.plugin.common.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shown while a voice message is being recorded: says that it is recording and, near the time
 * limit, how many seconds are left.
 */
public class VoiceRecordingDialog extends Dialog {
    private final TextView stateText;
    private final TextView countText;

    public VoiceRecordingDialog(Context context, int themeResId) {
        super(context, themeResId);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(0xCC000000);
        int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        stateText = new TextView(context);
        stateText.setTextColor(0xFFFFFFFF);
        stateText.setText("正在录音，松开发送");
        countText = new TextView(context);
        countText.setTextColor(0xFFFFFFFF);
        root.addView(stateText);
        root.addView(countText);
        setContentView(root);
    }

    /** Shows the seconds left before recording stops by itself. */
    public void updateCount(int secondsLeft) {
        countText.setText("还可以说" + secondsLeft + "秒");
    }

    /** Recording has stopped: closes the dialog. */
    public void onStop() {
        if (isShowing()) {
            dismiss();
        }
    }
}
