/*
 * Shows a centred, fixed-size dialog with a plain title and an HTML message. The user cannot
 * cancel it; it closes itself after a countdown and then notifies the listener given to show().
 * onCreate, which Dialog runs on the first show(), sizes the window, fills the views and starts
 * the countdown. show() records success or failure in CallTransferManager's call log.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.manager.CallTransferManager;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class PopupViewFloatWindow extends BaseDialog {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int minCountdownSeconds = 2;//最小弹窗倒计时2秒
    private Context context;
    private String title,message;
    /**
     * Seconds before the dialog closes itself; values at or below the minimum become the minimum
     * in onCreate.
     */
    private int countDownSeconds;//countdown
    private ICommonPopupFloatWindowCountDown countDownListener;

    public PopupViewFloatWindow(Context context,  String title, String message, int countDownSeconds) {
        super(context, R.style.no_padding_translucent_dialog);

        this.context = context;
        this.title = title;
        this.message = message;
        this.countDownSeconds = countDownSeconds;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 9606, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onCreate(savedInstanceState);

        // The window's own attributes are adjusted, so only gravity and a pixel size from
        // dimension resources change and the theme's other fields are kept.
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        // Both sizes come from dimension resources, so the window size follows the resource set
        // and not the content.
        params.width = getContext().getResources().getDimensionPixelSize(R.dimen.px_628);
        params.height= getContext().getResources().getDimensionPixelSize(R.dimen.px_346);
        this.getWindow().setAttributes(params);

        setContentView(R.layout.plugin_common_popup_float_window_layout);

        TextView text_title = (TextView) findViewById(R.id.tv_title);
        text_title.setText(title);

        TextView tv_message = (TextView) findViewById(R.id.tv_message);
        // A null message becomes empty text instead of being passed to Html.fromHtml.
        tv_message.setText(Html.fromHtml(message == null ? "" : message));


        setCancelable(false);

        // 0 or 1 second becomes 2 and runs 2000 ms; 10 runs 10000 ms. Ticks arrive each second,
        // but only the finish is used.
        if (countDownSeconds <= minCountdownSeconds) countDownSeconds = minCountdownSeconds;
        //倒计时
        FlowWindowCountDownTimer countDownTimer = new FlowWindowCountDownTimer(1000 * countDownSeconds, 1000);
        countDownTimer.start();
    }

    public void show(ICommonPopupFloatWindowCountDown countDownListener) {
        if (PatchProxy.proxy(new Object[]{countDownListener}, this, changeQuickRedirect, false, 9607, new Class[]{ICommonPopupFloatWindowCountDown.class}, Void.TYPE).isSupported) {
            return;
        }

        try {
            // On the first call this runs onCreate, which starts the countdown. The listener is
            // stored right after, well before a countdown of at least two seconds can finish.
            show();
            this.countDownListener = countDownListener;
            // Logged only when show() returned without throwing.
            CallTransferManager.YmtCallLog.flowLog("popup_show");
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/view/PopupViewFloatWindow");
            // After a failure the listener stays unset, so the caller gets no finish callback.
            CallTransferManager.YmtCallLog.branchLog(CallTransferManager.CallErrorCode.POPUP_SHOW_EXCEPTION,e);
        }

    }


    private class FlowWindowCountDownTimer extends CountDownTimer {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */

        public FlowWindowCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9608, new Class[0], Void.TYPE).isSupported) {
                return;
            }

            try {

                // The listener is called whether or not the dialog was still open.
                if (isShowing()) dismiss();

                if (countDownListener != null) {
                    countDownListener.onFinish();
                }
            } catch (Exception e) {
                // Errors from dismissing or from the callback are logged and printed, not
                // rethrown.
                LocalLog.log(e, "com/cyrotec/app/plugin/common/view/PopupViewFloatWindow$FlowWindowCountDownTimer");

                e.printStackTrace();
            }
        }
    }

    /**
     * Same contract as the call-window dialog's interface, but a separate type, so a listener
     * written for one cannot be passed to the other.
     */
    public interface ICommonPopupFloatWindowCountDown {
        void onFinish();
    }
}
