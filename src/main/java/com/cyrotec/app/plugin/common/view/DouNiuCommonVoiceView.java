/*
 * Press-and-hold voice button. On ACTION_DOWN, douNiuOnClickStart checks the recording permission
 * and then runs the member check, whose reply starts recording and a one-second timer. On
 * ACTION_UP or ACTION_CANCEL the button is restored and the timer stopped. A recording in progress
 * is then discarded if it is shorter than one second, or else stopped and uploaded. MyTimerTask
 * ticks the dialog's counter and, at the limit, stops and uploads on its own while setting
 * timerBlockTouch, so the following release does not act again. touchReleased, touchSending,
 * timerBlockTouch and startRecordingTime are shared between this class and its callback classes.
 */
package com.cyrotec.app.plugin.common.view;

import android.Manifest;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.mass.YMTSupportApp;
import com.cyrotec.app.pd.manager.PhoneNumberManager;
import com.cyrotec.app.pd.manager.UserInfoManager;
import com.cyrotec.app.plugin.common.api.UserInfoApi;
import com.cyrotec.app.plugin.common.manager.YMTPeimissionDialog;
import com.cyrotec.app.plugin.common.manager.YmtBaseRecordManager;
import com.cyrotec.app.plugin.common.util.OnSingleClickListenerUtil;
import com.cyrotec.app.plugin.common.util.PhoneUtil;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

/**
 * desc:逗牛通用发语音按钮
 */

public class DouNiuCommonVoiceView extends CommonVoiceView implements View.OnTouchListener {
    public static final String FIND_STALL_YMT = "find_stall_ymt";
    public static final String FIND_STALL_DN = "find_stall_dn";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts true and is false only between ACTION_DOWN and the release. The member-check reply
     * reads it to skip recording when the finger has already lifted.
     */
    boolean touchReleased = true;//touch是否已经松开

    // 供回调类访问私有的 getServiceSource
    static String serviceSourceOf(DouNiuCommonVoiceView view, String source) {
        return view.getServiceSource(source);
    }

    public DouNiuCommonVoiceView(Context context) {
        super(context);
    }
    public DouNiuCommonVoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public DouNiuCommonVoiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    public YmtBaseRecordManager.SendMessageCallback sendMessageCallback;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 8595,
                new Class[]{View.class, MotionEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // A press that OnSingleClickListenerUtil treats as a quick repeat within 800 ms is
                // ignored, leaving touchReleased and any recording untouched.
                if (OnSingleClickListenerUtil.isQuickDoubleClick(800)) {
                    return false;
                }
                // Cleared before the check starts, so the asynchronous reply sees the finger as
                // held.
                touchReleased = false;
                douNiuOnClickStart(new DouNiuCommonVoiceView$1(this));
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // The restore and the timer cancel run on every release, even when no recording
                // ever started.
                touchReleased = true;
                restoreDefaultUI();
                cancelTimer();
                // touchSending is true only after the member-check callback started a session, so
                // a press whose check failed or is still pending does nothing more here.
                if (touchSending) {
                    //真正结束录制逻辑
                    touchSending = false;
                    //如果touch发送已经被阻塞，直接返回
                    if (timerBlockTouch) {
                        // The timer has already stopped and uploaded at the length limit, so this
                        // release only clears touchSending.
                        return true;
                    }
                    //如果没录到1s，则不发送语音，并提示 "录制时间太短"
                    long stopRecordingTime = System.currentTimeMillis();
                    // The too-short toast appears only when the hold lasted longer than the
                    // long-press timeout. With a 500 ms timeout, a 300 ms hold cancels silently
                    // and a 700 ms hold shows the toast.
                    if (stopRecordingTime - startRecordingTime < 1000) {
                        //显示录制时间太短的toast
                        if (stopRecordingTime - startRecordingTime > ViewConfiguration.getLongPressTimeout()) {
                            if (mYmtRecordManager != null) {
                                mYmtRecordManager.showImNoticeToast(mContext.getString(R.string.shorttime_recording));
                            }
                        }
                        if (mYmtRecordManager != null) {
                            mYmtRecordManager.cancelRecording();
                        }
                        if (recordingDialog != null) {
                            recordingDialog.onStop();
                        }
                        // This discard path returns false, the blocked path above returns true,
                        // and the normal upload path also ends by returning false.
                        return false;
                    }

                    if (mYmtRecordManager != null) {
                        mYmtRecordManager.stopRecordAndUpload();
                    }
                }
                break;
            }
        }
        return false;
    }

    public void douNiuOnClickStart(CheckMemberCallback douNiuCheckMemberCallback) {
        if (PatchProxy.proxy(new Object[]{douNiuCheckMemberCallback}, this, changeQuickRedirect, false, 8596,
                new Class[]{CheckMemberCallback.class}, void.class).isSupported) {
            return;
        }
        // Without RECORD_AUDIO the permission dialog is shown instead, and the callback passed in
        // is never used for this press.
        if (PhoneUtil.getInstance().hasPermission(Manifest.permission.RECORD_AUDIO)) {
            checkWanPiMember(douNiuCheckMemberCallback);
        } else {
            YMTPeimissionDialog.startRequestPermissiononChick("没有录音权限，客户可听不到您的声音哦～", "请在“权限”设置中开启录音权限，客户才能听到您的声音。",
                    new DouNiuCommonVoiceView$2(this), "为了上传语音，是否可以获取您语音权限？", Manifest.permission.RECORD_AUDIO);
        }
        // The press is tracked with the current source whether or not the permission was held.
        StatServiceUtil.trackEvent(new String[]{"dn_ground_video", "function", "按住说话", "source", source});
    }

    private void checkWanPiMember(CheckMemberCallback douNiuCheckMemberCallback) {
        if (PatchProxy.proxy(new Object[]{douNiuCheckMemberCallback}, this, changeQuickRedirect, false, 8597,
                new Class[]{CheckMemberCallback.class}, void.class).isSupported) {
            return;
        }
        // With no record manager nothing happens and the callback is never called.
        if (mYmtRecordManager == null) {
            return;
        }
        // When verifyPhoneNumber returns true the callback receives false, and for the callback
        // built in onTouch that means no recording starts.
        if (PhoneNumberManager.getInstance().verifyPhoneNumber("", getContext())) {
            douNiuCheckMemberCallback.onCallBack(false);
        } else {
            try {
                // mCustomerId must parse as a long. A parse failure or any other exception from
                // building or sending the request is logged and swallowed, and the press ends
                // without a recording.
                API.fetch(new UserInfoApi.CheckWanPiMemberRequest(UserInfoManager.getInstance().getCustomerIdValue(), Long.parseLong(mCustomerId), 1, source),
                        new DouNiuCommonVoiceView$3(this, douNiuCheckMemberCallback), YMTSupportApp.getInstance2().getStagPage());
            } catch (Throwable throwable) {
                LocalLog.log(throwable, "com/ymt360/app/plugin/common/view/DouNiuCommonVoiceView");
                throwable.printStackTrace();
            }
        }
    }

    /**
     * Maps either find-stall source to one service source name. Every other source, including
     * null, gives an empty string.
     */
    private String getServiceSource(String source) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 8598,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (FIND_STALL_YMT.equals(source) || FIND_STALL_DN.equals(source)) {
            return "seller_search_video_chat";
        }
        return "";
    }

    public interface CheckMemberCallback {
        void onCallBack(boolean b);
    }

    /**
     * A one-second tick that reschedules itself. Each run increments its own copy of count,
     * updates the dialog on the main thread and schedules a new task with the new count on the
     * same Timer. It holds the view weakly, so once the view has been collected the chain ends.
     */
    static class MyTimerTask extends TimerTask {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Timer timer;
        private int count;
        private WeakReference<DouNiuCommonVoiceView> viewRef;

        MyTimerTask(Timer timer, int count, DouNiuCommonVoiceView dialogWeakReference) {
            this.timer = timer;
            this.count = count;
            this.viewRef = new WeakReference<>(dialogWeakReference);
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8603, new Class[0], void.class).isSupported) {
                return;
            }
            DouNiuCommonVoiceView view = viewRef.get();
            if (view == null) {
                return;
            }
            // Because counting starts from -1, the run at second k carries count k-1. The run at
            // second COUNT_MAX+1 is therefore the first to reach the limit and stop.
            count++;
            if (count < COUNT_MAX) {
                //放到主线程中更新Timer的UI
                BaseYMTApp.getInstance().getMainHandler().post(() -> updateDialogCount(view));
                //每x秒再次调用该方法,更新UI
                try {
                    // Scheduling on a Timer that has already been cancelled throws
                    // IllegalStateException, which is logged here and ends the chain.
                    timer.schedule(new MyTimerTask(timer, count, view), 1000);
                } catch (IllegalStateException e) {
                    LocalLog.log(e, "com/cyrotec/app/plugin/common/view/DouNiuCommonVoiceView$MyTimerTask");
                    Trace.error("NativeChatDetail timer schedule after cancelled", e.getMessage(), "com/cyrotec/app/plugin/common/view/DouNiuCommonVoiceView$MyTimerTask");
                }
            } else {
                //录制时间超出上限, 则停止录制
                view.timerBlockTouch = true;
                // timerBlockTouch is set on the timer thread before the stop is posted, so a
                // release handled after that point skips a second upload.
                BaseYMTApp.getInstance().getMainHandler().post(() -> stopRecording(view));
            }
        }

        private void updateDialogCount(DouNiuCommonVoiceView view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 8605,
                    new Class[]{DouNiuCommonVoiceView.class}, void.class).isSupported) {
                return;
            }
            // Reads count from this task, which does not change after its run, so the posted
            // update shows that tick's value.
            view.updateDialogCount(count);
        }

        private static void stopRecording(DouNiuCommonVoiceView view) {
            if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 8604,
                    new Class[]{DouNiuCommonVoiceView.class}, void.class).isSupported) {
                return;
            }
            // Performs the same teardown as a normal release, but always uploads, with no
            // minimum-length check.
            view.restoreDefaultUI();
            view.cancelTimer();
            if (view.mYmtRecordManager != null) {
                view.mYmtRecordManager.stopRecordAndUpload();
            }
        }
    }


}
