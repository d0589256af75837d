/*
 * Downloads a video by url into the app's external cache folder and, when the download completes,
 * copies it into the album, reporting each stage with a toast. The single shared instance holds
 * the current task, and each download call first cancels the previous one through release.
 */
package com.cyrotec.app.pd.tools.util;

import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.lib.download.DownloadTask;
import com.cyrotec.app.lib.download.YmtDownLoad;
import com.cyrotec.app.lib.download.listener.FileDownloadListener;
import com.cyrotec.app.plugin.common.util.InsertImageUtil;
import com.cyrotec.app.plugin.common.util.ToastUtil;

import java.io.File;

/** Downloads a video and puts it into the phone's album; one download at a time. */
public class VideoDownLoadUtil {
    private static final VideoDownLoadUtil instance = new VideoDownLoadUtil();
    private DownloadTask task;

    public static VideoDownLoadUtil getInstance() {
        return instance;
    }

    public void download(String videoUrl) {
        if (videoUrl == null || videoUrl.isEmpty()) {
            ToastUtil.show("视频地址为空");
            return;
        }
        release();
        // The file name comes from the url's hash code in hex, so the same url always maps to the
        // same file, which setOverided(true) lets the new download overwrite; two different urls
        // with equal hash codes share a file too.
        final File target = new File(BaseYMTApp.getAppContext().getExternalCacheDir(), "video_" + Integer.toHexString(videoUrl.hashCode()) + ".mp4");
        ToastUtil.show("视频下载中");
        task = YmtDownLoad.getInstance().create(videoUrl, 1)
                .setPath(target.getAbsolutePath())
                .setOverided(true)
                .setListener(new FileDownloadListener() {
                    @Override
                    public void completed(DownloadTask t, int hostCode, int icnNet) {
                        try {
                            InsertImageUtil.saveVideoToAlbum(BaseYMTApp.getAppContext(), target);
                            ToastUtil.show("视频已保存到相册");
                        } catch (Exception e) {
                            ToastUtil.show("视频保存失败");
                        }
                    }

                    @Override
                    public void error(DownloadTask t, Throwable e, int hostCode) {
                        ToastUtil.show("视频下载失败");
                    }
                });
        task.startTask();
    }

    /** Stops the running download, if any. */
    public void release() {
        if (task != null) {
            // Clearing the listener first detaches the toasts and the album copy from the task
            // being dropped.
            task.setListener(null);
            if (task.getId() > 0) {
                YmtDownLoad.getInstance().cancelTask(task.getId());
            }
            task = null;
        }
    }
}
