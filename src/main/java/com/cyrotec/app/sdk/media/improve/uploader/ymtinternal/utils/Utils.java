/*
 * Moves upload lifecycle notifications (start or resume, progress, success and error) onto the
 * main thread and turns each one into a "notify_upload_state" event on the RxEvents bus. Each
 * public notify method calls its handler directly when the caller is already on the main looper.
 * Otherwise it posts the handler through the uploader holder's main-thread executor. The handlers
 * share the static UploaderTask.isPublishing flag: the start handler sets it, and the success and
 * error handlers clear it. Success also updates the draft's database status and may show a
 * completion popup, while error shows a popup that offers the draft box or a retry.
 */
package com.cyrotec.app.sdk.media.improve.uploader.ymtinternal.utils;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.component.YmtRouter;
import com.cyrotec.app.plugin.common.manager.PluginWorkHelper;
import com.cyrotec.app.plugin.common.ui.popup.TopNotifyPopUpBuild;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.sdk.media.improve.database.entry.Draft;
import com.cyrotec.app.sdk.media.improve.uploader.entry.Error;
import com.cyrotec.app.sdk.media.improve.uploader.entry.State;
import com.cyrotec.app.sdk.media.improve.uploader.entry.Step;
import com.cyrotec.app.sdk.media.improve.uploader.ymtinternal.UploaderTask;
import com.cyrotec.app.sdk.media.improve.ymtinternal.PRUploaderHolder;
import com.cyrotec.app.sdk.media.ymtinternal.log.YMTMediaLogger;

public class Utils {

    /**
     * Comparing loopers avoids an extra hop when the caller is already on the main thread.
     * Off-main callers return before the handler runs, so the flag and the event change later, not
     * during this call.
     */
    public static void notifyStartOrResume() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            handleStartOrResume();
        } else {
            PRUploaderHolder.getInstance().getExecutor().forMainThreadTasks().execute(new Runnable() {
                @Override
                public void run() {
                    handleStartOrResume();
                }
            });
        }
    }

    /**
     * Both arguments are captured so that the queued Runnable can use them later. The draft must
     * not be null, because handleError reads its step and paths.
     */
    public static void notifyError(final Error error, final Draft draft) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            handleError(error,draft);
        } else {
            PRUploaderHolder.getInstance().getExecutor().forMainThreadTasks().execute(new Runnable() {
                @Override
                public void run() {
                    handleError(error, draft);
                }
            });
        }
    }

    /**
     * The value is passed through unchanged to State.createProgressState and is not clamped or
     * scaled here.
     */
    public static void notifyProgress(final float progress) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            handleProgress(progress);
        } else {
            PRUploaderHolder.getInstance().getExecutor().forMainThreadTasks().execute(new Runnable() {
                @Override
                public void run() {
                    handleProgress(progress);
                }
            });
        }
    }

    /**
     * Progress shares the event key used by the other handlers, so one subscriber can follow the
     * whole lifecycle.
     */
    static void handleProgress(float progress) {
        RxEvents.getInstance().post("notify_upload_state", State.createProgressState(progress));
    }

    public static void notifySuccess(final Draft draft, final Intent intent) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            handleSuccess(draft,intent);
        } else {
            PRUploaderHolder.getInstance().getExecutor().forMainThreadTasks().execute(new Runnable() {
                @Override
                public void run() {
                    handleSuccess(draft,intent);
                }
            });
        }
    }

    static void handleSuccess(final Draft draft,final Intent intent) {
        RxEvents.getInstance().post("notify_upload_state", State.createCompletedState());
        // The draft's id is cast to int before it is passed to the status update.
        PRUploaderHolder.getInstance().getDbHelper().updateStatus((int) draft.getId());
        // The flag is cleared before the template check, so it resets even when no popup is shown.
        UploaderTask.isPublishing = false;

        //发布模板视频，不提示发布完成
        if (intent != null && intent.getIntExtra("template_id", -1) > 0) {
            // For example, an intent with template_id 5 returns here. A missing extra reads as -1
            // and falls through to the popup.
            return;
        }

        // The popup is delayed by 1000 ms and is built against whichever activity is current when
        // the Runnable runs, which may not be the one that started the upload.
        BaseYMTApp.getInstance().getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                final TopNotifyPopUpBuild build = new TopNotifyPopUpBuild(BaseYMTApp.getInstance().getCurrentActivity());
                build.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // The share action runs on every dismissal, including the one triggered by
                        // the click below, but only for a shared draft with an intent. A missing
                        // share_id becomes -1.
                        if(draft.isShared() && intent != null){
                            long shareId = intent.getLongExtra("share_id",-1);
                            String shareUrl = intent.getStringExtra("share_url");
                            Intent tempIntent = new Intent("moment_shared");
                            tempIntent.putExtra("share_id", shareId);
                            tempIntent.putExtra("share_url", shareUrl);
                            YmtRouter.runAction("com.cyrotec.app.mass.ymt_main", tempIntent);
                        }
                    }
                });
                // A draft whose step has reached BUSINESS_UPLOADER gets its thumbnail as the icon.
                // An earlier step falls back to the video path.
                build
                        .setLeftIcon(draft.getStep() >= Step.BUSINESS_UPLOADER.getStep() ? draft.getThumbPath() : draft.getVideoPath())
                        .setTitle("发布完成，将加速曝光3小时")
                        .setStatus(true)
                        .setOnClickListener(new View.OnClickListener() {
                            // This opens the video page and then dismisses the popup, which also
                            // fires the dismiss listener above.
                            public void handleClick(View v) {
                                PluginWorkHelper.jump("ymtpage://com.cyrotec.app.mass/weex?page_name=take_my_video");
                                build.dismiss();
                            }

                            @Override
                            public void onClick(View v) {
                                // The analytics enter and exit calls bracket handleClick, so the
                                // real work has to stay between them.
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                handleClick(v);
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        })
                        .show();
            }
        }, 1000);
    }

    /**
     * The error is logged through toString(), so it must not be null.
     */
    static void handleError(final Error error, final Draft draft) {
        RxEvents.getInstance().post("notify_upload_state", State.createErrorState(error));
        YMTMediaLogger.getInstance().traceLogE("tx_upload_error", error.toString());
        BaseYMTApp.getInstance().getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Unlike the success path, the flag is cleared inside the delayed Runnable, so it
                // stays true for about a second after the error state is posted.
                UploaderTask.isPublishing = false;
                // This uses the same step test as the success popup to choose between the
                // thumbnail and the video path.
                String imgUrl = draft.getStep() >= Step.BUSINESS_UPLOADER.getStep() ? draft.getThumbPath() : draft.getVideoPath();
                final TopNotifyPopUpBuild build = new TopNotifyPopUpBuild(BaseYMTApp.getInstance().getCurrentActivity());
                build
                        .setLeftIcon(imgUrl)
                        .setTitle("发布失败，已存入草稿箱")
                        .setSubTitle("进入草稿箱 >", new View.OnClickListener() {
                            public void handleClick(View v) {
                                // Opens the draft box, where the failed draft is kept according to
                                // the popup title.
                                PluginWorkHelper.jump("video_draft");
                                build.dismiss();
                            }

                            @Override
                            public void onClick(View v) {
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                handleClick(v);
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        })
                        .setRightButton("重试", new View.OnClickListener() {
                            public void handleClick(View v) {
                                // Retry resubmits the same draft object to the uploader before
                                // closing the popup.
                                PRUploaderHolder.getInstance().getUploader().uploader(draft);
                                build.dismiss();
                            }

                            @Override
                            public void onClick(View v) {
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                handleClick(v);
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        })
                        .setStatus(false)
                        .show();
            }
        }, 1000);
    }

    /**
     * This sets the flag that the success and error handlers clear. Repeated calls simply leave it
     * true and post another start event.
     */
    static void handleStartOrResume() {
        RxEvents.getInstance().post("notify_upload_state", State.createStartState());
        UploaderTask.isPublishing = true;
    }
}
