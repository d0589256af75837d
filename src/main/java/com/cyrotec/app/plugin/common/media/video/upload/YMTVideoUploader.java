/*
 * Takes video upload requests and first checks that the source file exists, failing at once if it
 * does not. When the request names background music, it merges that music into the source file on
 * a worker thread before going on. Each request then joins a shared FIFO queue, and startTask
 * hands it to the upload strategy the request selects. The taskCount field caps running uploads at
 * two: it goes up on dispatch and comes down only through decreaseVideoTaskNum. Each startTask
 * call dispatches at most one task, so queued work waits for a later startTask call.
 */
package com.cyrotec.app.plugin.common.media.video.upload;

import android.text.TextUtils;

import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.component.YmtRouter;
import com.cyrotec.app.manager.YMTExecutors;
import com.cyrotec.app.plugin.common.entity.VideoPicUploadEntity;
import com.cyrotec.app.plugin.common.media.VideoStrategyFactory;
import com.cyrotec.app.sdk.media.uploader.IVideoUploader;
import com.cyrotec.app.sdk.media.uploader.IVideoUploaderCallback;
import com.cyrotec.app.sdk.media.uploader.entity.MediaVideoUploader;
import com.cyrotec.app.sdk.media.ymtinternal.log.YMTMediaLogger;
import com.cyrotec.app.stat.StatServiceUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class YMTVideoUploader implements IVideoUploader<VideoPicUploadEntity> {

    /**
     * Limit checked by isCheckStatTask against taskCount; a third task stays queued until a slot
     * frees.
     */
    private final static int MAX_CONCURRENT_UPLOADS = 2;
    private final UploaderVideoTask videoTaskQueue = new UploaderVideoTask();
    /**
     * Volatile so isCheckStatTask sees the latest count; writes happen inside synchronized
     * methods.
     */
    private volatile int taskCount = 0;




    @Override
    public void upload(MediaVideoUploader<VideoPicUploadEntity> mediaVideoUploader, final IVideoUploaderCallback<VideoPicUploadEntity> videoUploaderCallback) {
        VideoPicUploadEntity videoPicUploadEntity = mediaVideoUploader.getEntity();
        String sources = mediaVideoUploader.getSources();
        String path = videoPicUploadEntity.getPre_url();
        StatServiceUtil.trackEvent("stat_media_pick", "function", "upLoadVideo start", "source", sources);
        // A missing source file ends the request before callUploaderStart, with FAIL status and
        // only the completed callback.
        if (!new File(path).exists()) {
            YMTMediaLogger.getInstance().traceLogW("upload video fail", "file not exists");
            videoPicUploadEntity.setStatus(VideoPicUploadEntity.FAIL);
            if (videoUploaderCallback != null)
                videoUploaderCallback.callUploaderCompleted();
            return;
        }

        if (videoUploaderCallback != null)
            videoUploaderCallback.callUploaderStart();

        // A non-empty background music URL means merge first and queue the upload only after the
        // merge succeeds.
        if (!TextUtils.isEmpty(videoPicUploadEntity.getBgm_url())) {
            // 添加背景音乐处理
            final String out = getTempVideoPath();
            Map bgvm = new HashMap();
            bgvm.put("videoin",videoPicUploadEntity.getPre_url());
            bgvm.put("audioin", videoPicUploadEntity.getBgm_url());
            bgvm.put("output", out);
            // Volumes are passed as strings: the video track at full level, the music at half.
            bgvm.put("videoVolume", "1");
            bgvm.put("audioVolume", "0.5");
            if (videoUploaderCallback != null) {
                // PROGRESS is set only when a callback exists to refresh the UI.
                videoPicUploadEntity.setStatus(VideoPicUploadEntity.PROGRESS);
                videoUploaderCallback.callBGMVideoUploaderUIChanged();
            }
            // The merge runs on a new-thread executor, and its result is handled on the main
            // thread, where the UI callbacks fire.
            Observable.fromCallable(()->{
                 return YmtRouter.runAction("com.cyrotec.app.mass.tools", "addMusic", bgvm);
            }).subscribeOn(Schedulers.from(YMTExecutors.getNewThreadExecutor()))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result->{

                        if(result.isSuccess()) {
                            // The renameTo result is ignored; the upload proceeds with whatever
                            // file is at pre_url.
                            new File(out).renameTo(new File(videoPicUploadEntity.getPre_url()));
                            StatServiceUtil.trackEvent("stat_media_pick", "function", "media_add_video_bgm_merge_ok", "source", sources != null ? sources : "");
                            addTaskAndStart(mediaVideoUploader, videoUploaderCallback);
                        }else{
                            // On a failed merge the task is never queued and callUploaderCompleted
                            // is not called; only the UI-changed callback reports FAIL.
                            videoPicUploadEntity.setStatus(VideoPicUploadEntity.FAIL);
                            if (videoUploaderCallback != null) {
                                videoUploaderCallback.callBGMVideoUploaderUIChanged();
                            }
                        }

                    },(e)->{
                        // A thrown error during the merge is treated the same as a failed result.
                        videoPicUploadEntity.setStatus(VideoPicUploadEntity.FAIL);
                        if (videoUploaderCallback != null) {
                            videoUploaderCallback.callBGMVideoUploaderUIChanged();
                        }
                    });
        } else addTaskAndStart(mediaVideoUploader, videoUploaderCallback);
    }

    /**
     * 公用存放上传任务的类
     */
    private static final class UploaderVideoTask {
        /**
         * FIFO: tasks are added at the tail and removed from index 0.
         */
        private ArrayList<MediaVideoUploader<VideoPicUploadEntity>> uploaders = new ArrayList<>();

        private synchronized void enqueue(MediaVideoUploader<VideoPicUploadEntity> taskItemInfo) {
            uploaders.add(taskItemInfo);
        }

        private synchronized void dequeue() {
            uploaders.remove(0);
        }

        private synchronized boolean isQueueEmpty() {
            return uploaders.isEmpty();
        }

        /**
         * Not synchronized itself and throws on an empty list; startTask calls it only after
         * isQueueEmpty returned false, while holding the uploader's lock.
         */
        private MediaVideoUploader<VideoPicUploadEntity> peekFirst() {
            return uploaders.get(0);
        }

    }


    /**
     * 将上传任务加入视频上传队列
     *
     */
    public void addTaskAndStart(MediaVideoUploader<VideoPicUploadEntity> mediaVideoUploader, IVideoUploaderCallback<VideoPicUploadEntity> iVideoUploaderCallback) {
        // If both slots are busy, the task stays queued and waits for a later startTask call.
        videoTaskQueue.enqueue(mediaVideoUploader);
        startTask(iVideoUploaderCallback);
    }

    /**
     * 每次新增任务时调用，检测是否可以继续上传视频
     *
     */
    @Override
    public synchronized void startTask(IVideoUploaderCallback<VideoPicUploadEntity> iVideoUploaderCallback) {
        // Example: with nothing running, adding A then B dispatches both and brings taskCount to
        // 2; adding C then finds the limit reached, so C stays queued.
        if (isCheckStatTask()) {
            MediaVideoUploader<VideoPicUploadEntity> mediaVideoUploader = videoTaskQueue.peekFirst();
            videoTaskQueue.dequeue();
            // Counted before upload starts; the strategy receives this uploader and can call
            // decreaseVideoTaskNum when done.
            addVideoTaskNum();
            if(mediaVideoUploader != null)
                VideoStrategyFactory.getVideoUploaderStrategy(mediaVideoUploader.getVideoUploaderStrategy(), this).upload(mediaVideoUploader, iVideoUploaderCallback);
        }
    }

    public boolean isCheckStatTask() {
        // Both a queued task and a free slot are required to dispatch.
        return !videoTaskQueue.isQueueEmpty() && taskCount < MAX_CONCURRENT_UPLOADS;
    }


    /**
     * 每次任务完成时调用，视频上传任务数-1
     */
    @Override
    public synchronized void decreaseVideoTaskNum() {
        // Only frees a slot; queued tasks start on the next startTask call.
        taskCount--;
    }

    /**
     * 每次开始上传时调用，视频上传任务数+1
     */
    public synchronized void addVideoTaskNum() {
        taskCount++;
    }


    /**
     * 生成文件规则
     */
    private String getTempVideoPath() {
        // Uses recordedVideos under the build tag path and creates it on first use; every call
        // returns a distinct temp file name.
        File dir = new File(BaseYMTApp.getInstance().getBuildTag() + File.separator + "recordedVideos");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String output = BaseYMTApp.getInstance().getBuildTag() + File.separator + "recordedVideos" + File.separator;
        // Each call creates a fresh temp name, so concurrent merges never share an output file.
        return output + "temp_" + UUID.randomUUID().toString() + ".mp4";
    }
}
