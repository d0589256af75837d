/*
 * Callback passed to checkWanPiMember on each press. When told the member check passed, it starts
 * the recording session on the owning view: it stamps the start time, plays the prompt sound,
 * notifies voiceCallBack and replaces any running timer with a fresh one-second timer. It also
 * sets the flags that onTouch reads on release to decide whether to stop and upload.
 */
package com.cyrotec.app.plugin.common.view;

import com.didiglobal.booster.instrument.ShadowTimer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.plugin.common.util.MultimediaUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class DouNiuCommonVoiceView$1 implements DouNiuCommonVoiceView.CheckMemberCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final DouNiuCommonVoiceView owner;

    DouNiuCommonVoiceView$1(DouNiuCommonVoiceView commonVoiceView) {
        super();
        this.owner = commonVoiceView;
    }

    @Override
    public void onCallBack(boolean b) {
        // A false argument does nothing, so no timer starts and touchSending keeps its previous
        // value.
        if (PatchProxy.proxy(new Object[]{new Byte(b ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8599,
                new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        if (b) {
            this.owner.startRecordingTime = System.currentTimeMillis();
            try {
                // A failure of the prompt sound is logged and swallowed, so recording still goes
                // ahead.
                MultimediaUtil.playAudioResource(this.owner.mContext);
            } catch (Throwable throwable) {
                LocalLog.log(throwable, "com/cyrotec/app/plugin/common/view/DouNiuCommonVoiceView$1");
                throwable.printStackTrace();
            } //开始录制后，播放录制的提示语
            if (this.owner.voiceCallBack != null) {
                this.owner.voiceCallBack.start();
            }

            //停止已经执行的任务, 启动新的任务
            this.owner.cancelTimer();
            //开启计时Task
            this.owner.timer = new ShadowTimer("\u200bcom.ymt360.app.plugin.common.view.DouNiuCommonVoiceView$1");
            // The first tick fires after 1000 ms with count -1. The task increments count before
            // using it, so the first tick carries 0.
            this.owner.timer.schedule(new DouNiuCommonVoiceView.MyTimerTask(this.owner.timer, -1, this.owner), 1000);
            // Clearing timerBlockTouch and setting touchSending makes the next ACTION_UP stop and
            // upload, unless the time limit stops the recording first.
            this.owner.timerBlockTouch = false;
            this.owner.touchSending = true;
        }
    }
}
