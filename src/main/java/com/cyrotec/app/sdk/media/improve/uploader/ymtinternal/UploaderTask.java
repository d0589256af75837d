/*
 * Runs a draft through a four-stage upload pipeline. uploader sends a start notice, marks the
 * draft as publishing, then on a background executor chooses between a fresh start and a resume. A
 * stored draft is reloaded and resumed from its saved step unless its video path has changed, in
 * which case it restarts at step 0. Both paths first write the draft to the database and report
 * failure through Utils.notifyError instead of starting tasks. createTasks builds the editor,
 * thumbnail, uploader and server tasks in that order and runs them through a RealTaskChain from a
 * start index.
 */
package com.cyrotec.app.sdk.media.improve.uploader.ymtinternal;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.sdk.media.improve.database.entry.Draft;
import com.cyrotec.app.sdk.media.improve.uploader.IUploader;
import com.cyrotec.app.sdk.media.improve.uploader.entry.Error;
import com.cyrotec.app.sdk.media.improve.uploader.ymtinternal.tasks.ITask;
import com.cyrotec.app.sdk.media.improve.uploader.ymtinternal.tasks.RealTaskChain;
import com.cyrotec.app.sdk.media.improve.uploader.ymtinternal.tasks.VideoEditorTask;
import com.cyrotec.app.sdk.media.improve.uploader.ymtinternal.tasks.VideoServerTask;
import com.cyrotec.app.sdk.media.improve.uploader.ymtinternal.tasks.VideoThumbTask;
import com.cyrotec.app.sdk.media.improve.uploader.ymtinternal.tasks.VideoUploaderTask;
import com.cyrotec.app.sdk.media.improve.uploader.ymtinternal.utils.Utils;
import com.cyrotec.app.sdk.media.improve.ymtinternal.PRUploaderHolder;
import com.cyrotec.app.sdk.media.ymtinternal.log.YMTMediaLogger;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

public class UploaderTask implements IUploader {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, so it is shared by every instance. isPublishing returns this flag, not the per-draft
     * value set by setPublishing.
     */
    public static boolean isPublishing;

    @Override
    public void uploader(final Draft draft) {
        if (PatchProxy.proxy(new Object[]{draft}, this, changeQuickRedirect, false, 11263, new Class[]{Draft.class}, Void.TYPE).isSupported) {
            return;
        }

        // Runs on the calling thread before any background work, so listeners get the start notice
        // even when a later database step fails.
        Utils.notifyStartOrResume();

        draft.setPublishing(true);

        // Database access and task creation run on the background executor, keeping them off the
        // caller's thread.
        PRUploaderHolder.getInstance().getExecutor().forBackgroundTasks().execute(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11268, new Class[0], Void.TYPE).isSupported) {
                    return;
                }

                // isExist decides the route: an existing draft is checked for a resume, a new one
                // goes straight to startUpload.
                if (draft.isExist()) {
                    /*恢复上传*/
                    final Draft oldDraft = PRUploaderHolder.getInstance().getDbHelper().query((int) draft.getId());
                    if (oldDraft != null) {

                        // equals is called on the stored draft's path, so that path must be
                        // non-null. A changed video makes earlier stage results stale, so the step
                        // is reset to 0 and the draft takes the fresh-start route.
                        if (!oldDraft.getVideoPath().equals(draft.getVideoPath())) {
                            YMTMediaLogger.getInstance().d("UploaderTask", "videoPath change restart");
                            draft.setStep(0);
                            startUpload(draft);
                        } else {
                            YMTMediaLogger.getInstance().d("UploaderTask", "resumeUpload");
                            // Sets the stored row's status to true before the resume rewrites the
                            // draft.
                            PRUploaderHolder.getInstance().getDbHelper().updateStatus((int) draft.getId(), true);
                            resumeUpload(draft);
                        }
                    } else {
                        // The draft claims to exist but no row was found, so code 9 is reported
                        // and no task starts.
                        Utils.notifyError(Error.error(Constants.Error.QUERY_DB_ERROR_CODE, Constants.Error.QUERY_DB_ERROR_MESSAGE), draft);
                    }
                } else {
                    /*开始上传*/
                    YMTMediaLogger.getInstance().d("UploaderTask", "startUpload");
                    startUpload(draft);
                }
            }
        });
    }

    /**
     * 恢复上传
     */
    final void resumeUpload(Draft draft) {

        if (PatchProxy.proxy(new Object[]{draft}, this, changeQuickRedirect, false, 11264, new Class[]{Draft.class}, Void.TYPE).isSupported) {
            return;
        }

        // The resume path also saves the draft before starting tasks; a DB_ERROR result stops
        // here.
        long result = PRUploaderHolder.getInstance().getDbHelper().insertOrUpdate(draft);
        YMTMediaLogger.getInstance().d("UploaderTask", "db result:" + result);
        if (result != Constants.DB_ERROR) {
            // Uses the draft's saved step as the chain's start index. Given the list order in
            // createTasks, step 2 points at the VideoUploaderTask entry.
            createTasks(draft, draft.getStep());
        } else {
            Utils.notifyError(Error.error(Constants.Error.INSERT_OR_UPDATE_DB_ERROR_CODE, Constants.Error.INSERT_OR_UPDATE_DB_ERROR_MESSAGE), draft);
        }
    }

    /**
     * 开始上传
     */
    final void startUpload(Draft draft) {

        if (PatchProxy.proxy(new Object[]{draft}, this, changeQuickRedirect, false, 11265, new Class[]{Draft.class}, Void.TYPE).isSupported) {
            return;
        }

        long result = PRUploaderHolder.getInstance().getDbHelper().insertOrUpdate(draft);
        YMTMediaLogger.getInstance().d("UploaderTask", "db result:" + result);

        if (result != Constants.DB_ERROR) {

            // A new draft carries id -1, and the insert result becomes its id so later queries and
            // updates find the row. A draft that already has an id keeps it.
            if (draft.getId() == -1) {
                draft.setId(result);
            }

            // A fresh start always begins at index 0, the editor task.
            createTasks(draft, 0);
        } else {
            Utils.notifyError(Error.error(Constants.Error.INSERT_OR_UPDATE_DB_ERROR_CODE, Constants.Error.INSERT_OR_UPDATE_DB_ERROR_MESSAGE), draft);
        }
    }


    private void createTasks(Draft draft, int index) {

        if (PatchProxy.proxy(new Object[]{draft, new Integer(index)}, this, changeQuickRedirect, false, 11266, new Class[]{Draft.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // List positions must match the step indices used when resuming: 0 editor, 1 thumbnail, 2
        // upload, 3 server. These are the same indices Step declares.
        List<ITask> tasks = new ArrayList<>();
        tasks.add(createAction(VideoEditorTask.class));
        tasks.add(createAction(VideoThumbTask.class));
        tasks.add(createAction(VideoUploaderTask.class));
        tasks.add(createAction(VideoServerTask.class));

        RealTaskChain taskChain = new RealTaskChain(tasks, index);
        taskChain.proceed(draft);
    }

    /**
     * Creates the task through its public no-argument constructor by reflection. Any reflective
     * failure is logged and null is returned.
     */
    private <T extends ITask> T createAction(Class<T> clazz) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{clazz}, this, changeQuickRedirect, false, 11267, new Class[]{Class.class}, ITask.class);
        if (proxy.isSupported) {
            return (T) proxy.result;
        }
        try {

            Constructor<T> constructor = clazz.getConstructor();
            if (!constructor.isAccessible()) {
                constructor.setAccessible(true);
            }
            return constructor.newInstance();

        } catch (IllegalAccessException | InstantiationException | NoSuchMethodException | InvocationTargetException e) {
            LocalLog.log(e, "com/ymt360/app/sdk/media/improve/uploader/ymtinternal/UploaderTask");
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public boolean isPublishing() {
        return isPublishing;
    }
}
