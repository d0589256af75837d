/*
 * Runs the video-editing step of the upload pipeline. It sends the draft's video, with any
 * rotation, clip range and background music, to the com.cyrotec.app.mass.tools router action. It
 * then stores the returned output path in the database and on the draft, moves the draft to the
 * thumbnail step and calls proceed. Editing progress arrives through the event bus and is scaled
 * into this step's share of the bar. Any failure ends the chain with an error code instead of
 * proceeding.
 */
package com.cyrotec.app.sdk.media.improve.uploader.ymtinternal.tasks;

import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.component.YmtResult;
import com.cyrotec.app.component.YmtRouter;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.sdk.media.improve.database.entry.Draft;
import com.cyrotec.app.sdk.media.improve.uploader.entry.Error;
import com.cyrotec.app.sdk.media.improve.uploader.entry.Step;
import com.cyrotec.app.sdk.media.improve.uploader.ymtinternal.utils.Utils;
import com.cyrotec.app.sdk.media.improve.ymtinternal.PRUploaderHolder;
import com.cyrotec.app.sdk.media.ymtinternal.log.YMTMediaLogger;

public class VideoEditorTask implements ITask {
    public static ChangeQuickRedirect changeQuickRedirect;

    public VideoEditorTask() {
        // With this registration, the event binder for this class passes video_editor_progress
        // events to onProgressUpdate.
        RxEvents.getInstance().binding(this);
    }

    @Override
    public void startTask(Chain chain, Draft draft) {
        if (PatchProxy.proxy(new Object[]{chain, draft}, this, changeQuickRedirect, false, 11270, new Class[]{Chain.class, Draft.class}, Void.TYPE).isSupported) {
            return;
        }
        YMTMediaLogger.getInstance().d("uploadTask", "视频编辑");
        // startTask does not go on until runAction has returned its result.
        YmtResult result = YmtRouter.runAction("com.cyrotec.app.mass.tools", createIntent(draft));

        if (result != null && result.isSuccess()) {
            String outPath = result.data.getStringExtra("output");
            int  count = PRUploaderHolder.getInstance().getDbHelper().updateVideo((int) draft.getId(), outPath);
            YMTMediaLogger.getInstance().d("uploadTask", "db result：" + count);
            // The database helper returns -1 on failure. In that case the draft keeps its old
            // video path and error 1 is reported, so the draft and its stored row still agree.
            if (count != -1) {
                draft.setVideoPath(outPath);
                draft.setStep(Step.VIDEO_THUMB.getStep());
                chain.proceed(draft);
            } else {
                Utils.notifyError(Error.error(1, "数据库插入或者更新失败"), draft);
            }
        } else {
            Utils.notifyError(Error.error(5, "视频编辑失败"), draft);
        }
    }

    public void onProgressUpdate(Float progress) {
        if (PatchProxy.proxy(new Object[]{progress}, this, changeQuickRedirect, false, 11271, new Class[]{Float.class}, Void.TYPE).isSupported) {
            return;
        }
        // progress is read as a 0–100 percentage of this step. For example, a step share of 40 and
        // a progress of 50 give 40 × 50 / 100 = 20. No earlier step's share is added.
        Utils.notifyProgress((int) (Step.VIDEO_EDITOR.getProgress() * progress / 100f));
    }


    private static Intent createIntent(Draft draft) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{draft}, null, changeQuickRedirect, true, 11272, new Class[]{Draft.class}, Intent.class);
        if (proxyResult.isSupported) {
            return (Intent) proxyResult.result;
        }
        Intent intent = new Intent("video_editor");
        intent.putExtra("videoin", draft.getVideoPath());
        // Rotation is sent only when positive. The clip range is sent only when an end time is set
        // and lies after the start. Audio mixing extras are sent only when background music is
        // present.
        if (draft.getRotation() > 0) {
            intent.putExtra("rotation", draft.getRotation());
        }
        if (draft.getClipEndTime() > 0 && draft.getClipEndTime() > draft.getClipStartTime()) {
            intent.putExtra("clipStartTime", draft.getClipStartTime());
            intent.putExtra("clipEndTime", draft.getClipEndTime());
        }
        if (draft.getBgmPath() != null) {
            intent.putExtra("audioin", draft.getBgmPath());
            intent.putExtra("videoVolume", 1.0f);//原声
            intent.putExtra("audioVolume", 0.5f);
        }
        return intent;
    }
}
