package com.cyrotec.app.lib.download.listener;

import com.cyrotec.app.lib.download.DownloadTask;

/**
 * Callbacks of one download, called on the download thread: started, then progress ticks, then
 * completed, paused (cancelled, resumable) or error; retry before each new attempt.
 */
public abstract class FileDownloadListener {

    public void started(DownloadTask task) {
    }

    public void progress(DownloadTask task, int soFarBytes, int totalBytes) {
    }

    public void paused(DownloadTask task, int soFarBytes, int totalBytes) {
    }

    public void completed(DownloadTask task, int soFarBytes, int totalBytes) {
    }

    public void error(DownloadTask task, Throwable e, int soFarBytes) {
    }

    /** A failed attempt is tried again; retryingTimes counts the retries so far. */
    public void retry(DownloadTask task, Throwable ex, int retryingTimes, int soFarBytes) {
    }
}
