/*
 * Push-to-talk voice button: pressing the inner radio button checks the record-audio permission,
 * starts a recording through the record manager and shows a countdown dialog. Releasing it either
 * discards a recording shorter than one second or stops and uploads it. Callers set the peer with
 * the chained setters and must then call create() before a press can record. A chain of one-shot
 * timer tasks ticks each second and feeds the dialog countdown through the main handler. At the
 * cap the chain stops and uploads on its own, setting a flag so the later release does nothing
 * more.
 */
package com.cyrotec.app.plugin.common.view;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.didiglobal.booster.instrument.ShadowTimer;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.pd.manager.UserInfoManager;
import com.cyrotec.app.permission.utils.PermissionPluglnUtil;
import com.cyrotec.app.permission.utils.YMTPermissionHelper;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.manager.PhoneNumberManagerHelp;
import com.cyrotec.app.plugin.common.manager.YmtBaseRecordManager;
import com.cyrotec.app.plugin.common.util.MultimediaUtil;
import com.cyrotec.app.plugin.common.util.OnSingleClickListenerUtil;
import com.cyrotec.app.plugin.common.util.PhoneUtil;
import com.cyrotec.app.plugin.common.util.ToastUtil;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class CommonVoiceView extends LinearLayout implements View.OnTouchListener {
    /**
     * Cap on timer ticks per recording: 60 normally, 20 in debug mode. Both constants are read
     * from the app instance when the class loads, so that instance must already exist.
     */
    protected static final int COUNT_MAX = BaseYMTApp.getInstance().isDebugMode() ? 20 : 60;
    /**
     * Tick count from which the dialog shows the remaining count: with 60 and 50, ticks 50 through
     * 59 show 10 down to 1.
     */
    protected static final int COUNT_START_SHOW = BaseYMTApp.getInstance().isDebugMode() ? 10 : 50;
    protected static final int MIN_RECORDING_INTERVAL_TIME = 1000;
    /**
     * Set from the timer thread once the cap is reached, so the following release skips its own
     * stop and upload.
     */
    protected boolean timerBlockTouch = false;
    /**
     * True only between a press that started recording and the first up or cancel event, so a
     * stray release without a started recording is ignored.
     */
    protected boolean touchSending = false;
    protected Timer timer;
    protected YmtBaseRecordManager mYmtRecordManager;
    protected RadioButton rd_voice;
    protected Context mContext;

    protected String mPeerName = "";
    protected String mPeerAvatar = "";
    protected String source = "";
    protected long startRecordingTime;
    protected String mCustomerId;
    protected VoiceRecordingDialog recordingDialog;
    protected VoiceCallBack voiceCallBack;
    public YmtBaseRecordManager.SendMessageCallback sendMessageCallback;

    public void setVoiceCallBack(VoiceCallBack voiceCallBack) {
        this.voiceCallBack = voiceCallBack;
    }

    public interface VoiceCallBack {
        void start();
    }

    public CommonVoiceView(Context context) {
        super(context);
        init(context);
    }

    public CommonVoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommonVoiceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Every constructor ends here, so the touch listener is attached to the inflated radio button
     * whichever constructor inflation uses.
     */
    public void init(Context context) {
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.nativechat_chatting_voice_btn_layout, this, true);
        rd_voice = (RadioButton) findViewById(R.id.rd_chatting_voice);
        rd_voice.setOnTouchListener(this);
    }

    public CommonVoiceView setCustomerId(long id) {
        mCustomerId = String.valueOf(id);
        return this;
    }

    public void setVoiceText(String voiceText) {
        if (rd_voice != null) {
            rd_voice.setText(voiceText);
        }
    }

    public CommonVoiceView setPeerName(String mPeerName) {
        // A null name is ignored and the previous value, initially empty, is kept; the avatar
        // setter below does the same.
        if (mPeerName != null) {
            this.mPeerName = mPeerName;
        }
        return this;
    }

    public CommonVoiceView setPeerAvatar(String mPeerAvatar) {
        if (mPeerAvatar != null) {
            this.mPeerAvatar = mPeerAvatar;
        }
        return this;
    }

    public CommonVoiceView setSource(String source) {
        this.source = source;
        return this;
    }

    public String getSource() {
        return source;
    }

    /**
     * Must run after setCustomerId, since without an id it throws. A send callback set before this
     * call is handed to the new manager here.
     */
    public void create() {
        if (mCustomerId == null) {
            throw new IllegalArgumentException("缺少对方customerId");
        }
        mYmtRecordManager = YmtBaseRecordManager.createInstance(mContext, mCustomerId, mPeerName, mPeerAvatar);
        if (this.sendMessageCallback != null) {
            mYmtRecordManager.setSendMessageCallback(this.sendMessageCallback);
        }
    }

    public void setSendMessageCallback(YmtBaseRecordManager.SendMessageCallback sendMessageCallback) {
        this.sendMessageCallback = sendMessageCallback;
        // A callback set after create() is forwarded at once; one set before it is kept and
        // applied in create().
        if (sendMessageCallback != null && mYmtRecordManager != null) {
            mYmtRecordManager.setSendMessageCallback(sendMessageCallback);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false here, for a repeat press within 800 ms or a failed start, leaves
                // touchSending false, so the matching release only closes the dialog and stops the
                // timer.
                if (OnSingleClickListenerUtil.isQuickDoubleClick(800) || !onClickStart()) {
                    return false;
                }
                startRecordingTime = System.currentTimeMillis();
                try {
                    MultimediaUtil.playAudioResource(mContext);
                } catch (Throwable e) {
                    LocalLog.log(e,"com/ymt360/app/plugin/common/view/CommonVoiceView");
                    e.printStackTrace();
                }
                if (this.voiceCallBack != null) {
                    this.voiceCallBack.start();
                }
                cancelTimer();
                // A fresh timer per press, after cancelling the old one, so ticks from an earlier
                // recording cannot reach the new dialog.
                timer = new ShadowTimer("\u200bcom.ymt360.app.plugin.common.view.CommonVoiceView");
                // The first task starts at -1 and increments before use, so the first tick, one
                // second after the press, carries count 0.
                timer.schedule(new MyTimerTask(timer, -1, this), 1000);
                timerBlockTouch = false;
                touchSending = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                restoreDefaultUI();
                cancelTimer();
                if (!touchSending)
                    break;
                touchSending = false;
                // The timer already stopped and uploaded at the cap; returning here avoids a
                // second stop and upload.
                if (timerBlockTouch)
                    return true;

                long currentTime = System.currentTimeMillis();
                // Example: released after 700 ms with a 500 ms long-press timeout, the too-short
                // notice is shown; after 300 ms it is not. Either way the recording is cancelled,
                // not uploaded.
                if (currentTime - startRecordingTime < MIN_RECORDING_INTERVAL_TIME) {
                    if (currentTime - startRecordingTime > ViewConfiguration.getLongPressTimeout()) {
                        if (mYmtRecordManager != null) {
                            mYmtRecordManager.showImNoticeToast(mContext.getString(R.string.chat_voice_min));
                        }
                    }
                    if (mYmtRecordManager != null) {
                        mYmtRecordManager.cancelRecording();
                    }
                    if (recordingDialog != null) {
                        recordingDialog.onStop();
                    }
                    break;
                }
                if (mYmtRecordManager != null) {
                    mYmtRecordManager.stopRecordAndUpload();
                }
                break;
        }
        return false;
    }

    /**
     * Without the permission this only requests it and returns false, so even after it is granted
     * the user must press again to record.
     */
    public boolean onClickStart() {
        if (PhoneUtil.getInstance().hasPermission(Manifest.permission.RECORD_AUDIO)) {
            return tryStartRecording();
        } else {
            PermissionPluglnUtil.getInstance()
                    .setTitle("没有录音权限，客户可听不到您的声音哦～")
                    .setContent("请在“权限”设置中开启录音权限，客户才能听到您的声音。")
                    .setPermissions(new String[]{Manifest.permission.RECORD_AUDIO})
                    .requestConfiguredPermissions(new PermissionPluglnUtil.PermissionCallback() {
                        @Override
                        public void ymtGanted() {
                            // The grant callback checks the permission again; if it is still
                            // missing, a popup offers to open the app's permission settings.
                            if (!PhoneUtil.getInstance().hasPermission(Manifest.permission.RECORD_AUDIO))
                                PermissionPopupView.PopupPermission.show(BaseYMTApp.getInstance().getCurrentActivity(), "权限申请",
                                        "请在“权限”设置中开启录音权限，客户才能听到您的声音。",
                                        "去设置",
                                        v -> YMTPermissionHelper.getInstance().openPermissionSettings(),
                                        "取消",
                                        v -> { },
                                        false);

                        }

                        @Override
                        public void ymtCancel() {
                            ToastUtil.show("没有录音权限,无法发送语音");
                        }

                        @Override
                        public void ymt2Menu() {

                        }
                    });
            StatServiceUtil.trackEvent("ground_video", "function", "语音联系");
            return false;
        }
    }

    private boolean tryStartRecording() {
        // Nothing records unless create() has set up the manager and the phone-number helper does
        // not send the user to SMS verification.
        if (mYmtRecordManager != null && !PhoneNumberManagerHelp.getInstance().goes2SmsVerification("", getContext())) {
            try {
                // Recording to oneself is refused by comparing the peer id with the logged-in
                // user's id as strings.
                if (!mCustomerId.equals(String.valueOf(UserInfoManager.getInstance().getCustomerIdValue()))) {
                    // The session key joins both ids, e.g. peer 42 and self 7 give "c_42-c_7"; the
                    // string returned by startRecording is stored as the current timestamp, and an
                    // empty one means the start failed.
                    mYmtRecordManager.setCurrentTimestampStr(mYmtRecordManager.startRecording("c_" + mCustomerId + "-c_" + UserInfoManager.getInstance().getCustomerIdValue()));
                    if (!TextUtils.isEmpty(mYmtRecordManager.getCurrentTimestampStr())) {
                        if (mYmtRecordManager != null) {
                            recordingDialog = new VoiceRecordingDialog(mContext, R.style.ActionSheet);
                            recordingDialog.show();
                            // The dialog cannot be dismissed by touching outside it, so it closes
                            // only through restoreDefaultUI or the short-recording path.
                            recordingDialog.setCanceledOnTouchOutside(false);
                            return true;
                        }
                    } else {
                        // On a failed start the stored file path is cleared before the failure
                        // toast.
                        mYmtRecordManager.setRecordFilePath(null);
                        ToastUtil.showInCenter(mContext.getString(R.string.voice_record_failure));
                    }
                } else {
                    ToastUtil.showInCenter("不能给您自己发语音哦");
                }
            } catch (Throwable e) {
                LocalLog.log(e,"com/ymt360/app/plugin/common/view/CommonVoiceView");
                e.printStackTrace();

            }
        }
        return false;
    }


    public void updateDialogCount(int count) {
        // Counts below the threshold are ignored; from it on, the dialog gets the remaining ticks,
        // COUNT_MAX minus count.
        if (recordingDialog != null && count >= COUNT_START_SHOW) {
            recordingDialog.updateCount(COUNT_MAX - count);
        }
    }

    public void restoreDefaultUI() {
        if (recordingDialog != null) {
            recordingDialog.onStop();
        }
    }

    public void cancelTimer() {
        // Clearing the field after cancel makes repeated calls harmless and lets the next press
        // create a new timer.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
    }

    // Ticks once per second; stops and uploads the recording when COUNT_MAX is reached.
    private static class MyTimerTask extends TimerTask {

        private int count;
        private Timer timer;
        /**
         * A weak reference so a pending task does not keep the view alive; once the view is
         * collected the tick chain ends.
         */
        private WeakReference<CommonVoiceView> viewRef;

        MyTimerTask(Timer timer, int count, CommonVoiceView view) {
            this.timer = timer;
            this.count = count;
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void run() {
            final CommonVoiceView view = viewRef.get();
            if (view == null) {
                return;
            }
            count++;
            // With a cap of 60 this branch runs for counts 0 to 59, and the cap branch runs on the
            // tick carrying 60, about 61 seconds after the press.
            if (count < COUNT_MAX) {
                BaseYMTApp.getInstance().getMainHandler().post(() -> updateDialog(view));
                try {
                    // Each tick schedules its successor on the same timer; if the release already
                    // cancelled the timer, scheduling throws and the exception is logged instead
                    // of ending the thread.
                    timer.schedule(new MyTimerTask(timer, count, view), 1000);
                } catch (IllegalStateException e) {
                    LocalLog.log(e,"com/cyrotec/app/plugin/common/view/CommonVoiceView$MyTimerTask");
                    Trace.error("NativeChatDetail timer schedule after cancelled", e.getMessage(),
                            "com/cyrotec/app/plugin/common/view/CommonVoiceView$MyTimerTask");
                }

            } else {
                // Set on the timer thread before the stop is posted, so a release handled after
                // this sees the flag and skips its own upload.
                view.timerBlockTouch = true;
                BaseYMTApp.getInstance().getMainHandler().post(() -> stopRecording(view));
            }
        }

        private void updateDialog(CommonVoiceView view) {
            view.updateDialogCount(count);
        }

        /**
         * Posted to the main handler, so it runs on the main thread: it closes the dialog, cancels
         * the timer and uploads the recording.
         */
        private static void stopRecording(CommonVoiceView view) {
            view.restoreDefaultUI();
            view.cancelTimer();
            if (view.mYmtRecordManager != null) {
                view.mYmtRecordManager.stopRecordAndUpload();
            }
        }
    }
}
