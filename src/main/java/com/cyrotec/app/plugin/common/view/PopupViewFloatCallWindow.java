/*
 * Shows a call dialog the user cannot cancel, with an animated image, an avatar and three
 * HTML-formatted text lines plus an optional extra line. It closes itself when a countdown ends
 * and tells the caller through ICommonPopupFloatWindowCountDown. The constructor only stores its
 * inputs. onCreate, which Dialog runs when show() is first called, picks the layout, fills the
 * views and starts the countdown. The caller's listener is stored right after show() returns, and
 * since the countdown lasts at least two seconds, it is in place before onFinish reads it.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.log.codelog.Log;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.controller.HtmlTagHandler;
import com.cyrotec.app.plugin.common.manager.ImageLoadManager;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class PopupViewFloatCallWindow extends BaseDialog {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int minCountdownSeconds = 2;//最小弹窗倒计时2秒
    private Context context;
    private String avatarUrl, firstText, secondText, thirdText, extraText;
    /**
     * layoutType 1 selects the first layout and any other value the second. countDownSeconds is
     * raised to the minimum in onCreate.
     */
    private int layoutType = 1, countDownSeconds;//countdown
    private ICommonPopupFloatWindowCountDown countDownListener;

    public PopupViewFloatCallWindow(Context context, int layoutType, String avatarUrl, String firstText, String secondText, String thirdText, int countDownSeconds, String extraText) {
        super(context, R.style.no_padding_translucent_dialog);

        this.context = context;
        this.layoutType = layoutType;
        this.avatarUrl = avatarUrl;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.countDownSeconds = countDownSeconds;
        this.extraText = extraText;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 9602, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onCreate(savedInstanceState);

        // Values other than 1 and 2 fall back to the second layout, the same as 2.
        switch (layoutType) {
            case 1:
                setContentView(R.layout.plugin_common_popup_call_window_layout);
                break;
            case 2:
                setContentView(R.layout.plugin_common_popup_call_window_layout_2);
                break;
            default:
                setContentView(R.layout.plugin_common_popup_call_window_layout_2);
                break;
        }

        final ImageView imageView = (ImageView) findViewById(R.id.image);
        // The frame animation has to be set as the background before getBackground() can be cast
        // to AnimationDrawable. start() then runs it while the dialog is open.
        imageView.setBackgroundResource(R.anim.plugin_common_notice_loading_anim);
        final AnimationDrawable animation = (AnimationDrawable) imageView.getBackground();
        animation.start();

        // Stops the animation whenever the dialog closes, whether the timer closes it or something
        // else does.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 9604, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                    return;
                }

                animation.stop();
            }
        });

        ImageView iv_icon = (ImageView) findViewById(R.id.iv_icon);
        ImageLoadManager.loadAvatar(context, avatarUrl, iv_icon);


        TextView text_title = (TextView) findViewById(R.id.text_title);
        text_title.setText(Html.fromHtml(firstText));

        TextView text_phone_num = (TextView) findViewById(R.id.text_phone_num);
        text_phone_num.setText(Html.fromHtml(secondText));

        TextView tvCallDescFirst = (TextView) findViewById(R.id.tv_call_desc_first);
        tvCallDescFirst.setText(Html.fromHtml(thirdText));

        final TextView tvExtraMessage = (TextView) findViewById(R.id.tv_extra_message);
        // The extra line is shown only for non-empty text and is parsed with HtmlTagHandler so its
        // "myFont" tags are handled. Otherwise the view keeps the visibility it has in the layout.
        if (extraText != null && !TextUtils.isEmpty(extraText)) {
            tvExtraMessage.setText(Html.fromHtml(extraText, null, new HtmlTagHandler(getContext(), "myFont")));
            tvExtraMessage.setVisibility(View.VISIBLE);
        }

        // Back presses and outside touches cannot close it, so it ends through the countdown or a
        // direct dismiss.
        setCancelable(false);

        // Clamps short or negative values: 0 or 2 become 2 and run 2000 ms, while 5 runs 5000 ms.
        // Ticks arrive each second, but only the finish is used.
        if (countDownSeconds <= minCountdownSeconds) countDownSeconds = minCountdownSeconds;
        //倒计时
        FlowWindowCountDownTimer countDownTimer = new FlowWindowCountDownTimer(1000 * countDownSeconds, 1000);
        // onCreate runs once per dialog instance, so showing the same instance again starts no new
        // countdown.
        countDownTimer.start();
    }

    public void show(ICommonPopupFloatWindowCountDown countDownListener) {
        if (PatchProxy.proxy(new Object[]{countDownListener}, this, changeQuickRedirect, false, 9603, new Class[]{ICommonPopupFloatWindowCountDown.class}, Void.TYPE).isSupported) {
            return;
        }

        // If show() throws, the exception is logged and the listener is never stored, so no finish
        // callback reaches the caller.
        try {
            show();
            this.countDownListener = countDownListener;
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/view/PopupViewFloatCallWindow");
        }

    }


    private class FlowWindowCountDownTimer extends CountDownTimer {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * @param millisInFuture    总时间
         * @param countDownInterval 间隔时间
         */
        public FlowWindowCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9605, new Class[0], Void.TYPE).isSupported) {
                return;
            }

            try {
                Log.infoTagged("call_dialog", "finish", "com/cyrotec/app/plugin/common/view/PopupViewFloatCallWindow$FlowWindowCountDownTimer");
                // The listener is told even when the dialog was already closed by other means.
                if (isShowing()) dismiss();
                if (countDownListener != null) {
                    Log.infoTagged("call_dialog", "listener finish", "com/cyrotec/app/plugin/common/view/PopupViewFloatCallWindow$FlowWindowCountDownTimer");
                    countDownListener.onFinish();
                }
            } catch (Exception e) {
                LocalLog.log(e, "com/cyrotec/app/plugin/common/view/PopupViewFloatCallWindow$FlowWindowCountDownTimer");

                e.printStackTrace();
            }
        }
    }

    /**
     * Passed to show(). onFinish runs once the countdown ends, after the dialog has been closed.
     */
    public interface ICommonPopupFloatWindowCountDown {
        void onFinish();
    }
}
