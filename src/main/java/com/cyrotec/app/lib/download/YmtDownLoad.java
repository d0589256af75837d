package com.cyrotec.app.lib.download;

import com.cyrotec.app.lib.download.ymtinternal.manager.FileDownloadManager;

/**
 * Entry point of the download library: creates tasks and cancels them by id.
 */
public class YmtDownLoad {
    private static final YmtDownLoad instance = new YmtDownLoad();

    public static YmtDownLoad getInstance() {
        return instance;
    }

    /** A new task for url; type tells the caller's kind of download (1 apk/plugin, 2 video, 3 image). */
    public DownloadTask create(String url, int type) {
        return new DownloadTask(url, type);
    }

    public void cancelTask(int taskId) {
        FileDownloadManager.getInstance().cancelTask(taskId);
    }
}
