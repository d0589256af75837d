/*
 * Works through one download on a pool thread. run() first checks for cancellation, an already
 * present target and the Wi-Fi rule. It then calls download() in a loop, and an IOException leads
 * either to a retry or to a final error. download() reads the saved file_info row to decide
 * between resuming and starting over. It saves progress before streaming, during throttled
 * progress callbacks and in a finally block, so an attempt that fails or is cancelled leaves a row
 * and a temp file of matching length. cancelRunnable() may be called from another thread and only
 * sets a volatile flag that the stream loop polls.
 */
package com.cyrotec.app.lib.download.ymtinternal;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.lib.download.DownloadTask;
import com.cyrotec.app.lib.download.listener.FileDownloadListener;
import com.cyrotec.app.lib.download.utils.LogUtils;
import com.cyrotec.app.lib.download.ymtinternal.dao.DownloadEntityDao;
import com.cyrotec.app.lib.download.ymtinternal.entity.FileDownloadEntity;
import com.cyrotec.app.lib.download.ymtinternal.entity.FileDownloadHeader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * Runs one download over HTTP into "target.temp", keeping its progress in the download database so
 * a cut or cancelled download resumes with a Range request; on success the temp file becomes the
 * target and the saved progress is dropped. Failures are retried autoRetryTimes times.
 */
public class FileDownloadRunnable implements Runnable {
    private static final int BUFFER_SIZE = 8192;

    /**
     * Public so that holders of the runnable can reach its task.
     */
    public final DownloadTask task;
    private final int autoRetryTimes;
    private final FileDownloadHeader header;
    private final int callbackProgressMinIntervalMillis;
    private final int callbackProgressTimes;
    private final boolean forceReDownload;
    private final boolean wifiRequired;

    /**
     * Volatile because it is set and cleared on different threads than the ones that read it.
     */
    private volatile boolean exist;
    private volatile boolean cancelled;
    /**
     * soFar and total are written by the thread running run().
     */
    private int soFar;
    private int total;

    public FileDownloadRunnable(DownloadTask task, int autoRetryTimes, FileDownloadHeader header,
                                int callbackProgressMinIntervalMillis, int callbackProgressTimes,
                                boolean forceReDownload, boolean wifiRequired) {
        this.task = task;
        this.autoRetryTimes = autoRetryTimes;
        this.header = header;
        this.callbackProgressMinIntervalMillis = callbackProgressMinIntervalMillis;
        this.callbackProgressTimes = callbackProgressTimes;
        this.forceReDownload = forceReDownload;
        this.wifiRequired = wifiRequired;
    }

    public int getId() {
        return task.getId();
    }

    /** True from pending until the run ends. */
    public boolean isExist() {
        return exist;
    }

    public void onPending() {
        exist = true;
    }

    /** Stops the download at the next buffer; its progress stays saved for a later resume. */
    public void cancelRunnable() {
        cancelled = true;
    }

    @Override
    public void run() {
        try {
            // A cancel that arrives before the run starts reports paused without opening a
            // connection.
            if (cancelled) {
                listener().paused(task, soFar, total);
                return;
            }
            listener().started(task);
            File target = targetFile();
            // An existing target counts as finished unless forceReDownload is set, and its length
            // is reported as both counts.
            if (!forceReDownload && target.exists()) {
                soFar = total = (int) target.length();
                listener().completed(task, soFar, total);
                return;
            }
            // The network type is checked once, before the first attempt, and is not checked again
            // on retries.
            if (wifiRequired && !isWifi()) {
                listener().error(task, new IOException("wifi required"), 0);
                return;
            }
            // There are autoRetryTimes + 1 attempts in all. With autoRetryTimes 2, the first two
            // failures call retry with 1 and then 2, and the third failure calls error.
            int retried = 0;
            while (true) {
                try {
                    if (download(target)) {
                        listener().completed(task, soFar, total);
                    } else {
                        listener().paused(task, soFar, total);
                    }
                    return;
                } catch (IOException e) {
                    LogUtils.e("task " + getId() + " failed: " + e);
                    // A failure caused by cancelling mid-stream is reported as paused, not as an
                    // error, and is not retried.
                    if (cancelled) {
                        listener().paused(task, soFar, total);
                        return;
                    }
                    if (retried++ >= autoRetryTimes) {
                        listener().error(task, e, soFar);
                        return;
                    }
                    listener().retry(task, e, retried, soFar);
                }
            }
        } finally {
            // Cleared on every way out of run(), including exceptions thrown by listeners.
            exist = false;
        }
    }

    /** Downloads into the temp file, resuming saved progress; true when complete, false when cancelled. */
    private boolean download(File target) throws IOException {
        DownloadEntityDao dao = new DownloadEntityDao();
        // Bytes go to target + ".temp" and move to the target only once complete.
        File temp = new File(target.getPath() + ".temp");
        File parent = temp.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileDownloadEntity entity = dao.find(getId());
        // Resumes only if the saved row has the same url, some progress, and a temp file of
        // exactly that length. In any other case the temp file is deleted and a fresh row is
        // built.
        if (entity != null && task.getmUrl().equals(entity.url) && entity.soFar > 0 && temp.length() == entity.soFar) {
            soFar = entity.soFar;
        } else {
            temp.delete();
            soFar = 0;
            entity = new FileDownloadEntity();
            entity.id = getId();
            entity.url = task.getmUrl();
            entity.path = task.getmPath();
            entity.pathAsDirectory = task.ismPathAsDirectory();
            entity.filename = target.getName();
        }

        HttpURLConnection connection = (HttpURLConnection) new URL(task.getmUrl()).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(20000);
        if (header != null) {
            for (Map.Entry<String, List<String>> item : header.getHeaders().entrySet()) {
                for (String value : item.getValue()) {
                    connection.addRequestProperty(item.getKey(), value);
                }
            }
        }
        // The If-Range header lets the server send the whole file with 200 instead of a range when
        // the saved ETag no longer matches.
        if (soFar > 0) {
            connection.setRequestProperty("Range", "bytes=" + soFar + "-");
            if (!TextUtils.isEmpty(entity.eTag)) {
                connection.setRequestProperty("If-Range", entity.eTag);
            }
        }
        try {
            int code = connection.getResponseCode();
            boolean append;
            // A 206 is accepted only when resuming. A 200 restarts from zero and overwrites the
            // temp file. Any other status throws, which leads to a retry.
            if (code == HttpURLConnection.HTTP_PARTIAL && soFar > 0) {
                append = true;
            } else if (code == HttpURLConnection.HTTP_OK) {
                append = false;
                soFar = 0;
            } else {
                throw new IOException("http status " + code);
            }
            long length = connection.getContentLengthLong();
            // An unknown length (-1) leaves total at 0, which turns off the completeness check and
            // the byte threshold. Resuming at 1000 with a length of 4000 gives a total of 5000.
            total = length < 0 ? 0 : (int) (soFar + length);
            entity.total = total;
            entity.soFar = soFar;
            String eTag = connection.getHeaderField("ETag");
            // When appending without a new ETag, the saved one is kept. A fresh download always
            // replaces it, even with null.
            if (eTag != null || !append) {
                entity.eTag = eTag;
            }
            // The row is saved before any byte is streamed, so a failure during the first read can
            // still be resumed.
            dao.updateOrInsert(entity);
            LogUtils.i("task " + getId() + " from " + soFar + " of " + total);

            long lastCallbackTime = 0;
            int lastCallbackBytes = soFar;
            // With a total of 5000 and callbackProgressTimes 10, at least 500 bytes must pass
            // between progress callbacks.
            int minCallbackBytes = callbackProgressTimes > 0 && total > 0 ? total / callbackProgressTimes : 0;
            InputStream in = connection.getInputStream();
            FileOutputStream out = new FileOutputStream(temp, append);
            try {
                byte[] buffer = new byte[BUFFER_SIZE];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    soFar += read;
                    // Checked after the write and the count, so the bytes already written stay
                    // counted and are saved by the finally block.
                    if (cancelled) {
                        return false;
                    }
                    long now = System.currentTimeMillis();
                    // Both the time gap and the byte gap must be met. lastCallbackTime starts at
                    // 0, so the first check depends only on the bytes.
                    if (now - lastCallbackTime >= callbackProgressMinIntervalMillis && soFar - lastCallbackBytes >= minCallbackBytes) {
                        lastCallbackTime = now;
                        lastCallbackBytes = soFar;
                        out.flush();
                        entity.soFar = soFar;
                        dao.update(entity);
                        listener().progress(task, soFar, total);
                    }
                }
            } finally {
                out.close();
                in.close();
                entity.soFar = soFar;
                dao.update(entity);
            }
            // A stream that ends short throws, and the retry then resumes from the saved count.
            if (total > 0 && soFar != total) {
                throw new IOException("incomplete download " + soFar + "/" + total);
            }
            // A target that is still present (reached only when forceReDownload is set) is removed
            // first so the rename can take its place.
            if (target.exists()) {
                target.delete();
            }
            if (!temp.renameTo(target)) {
                throw new IOException("cannot move " + temp + " to " + target);
            }
            total = soFar;
            // The row is dropped only after the rename succeeds.
            dao.delete(getId());
            return true;
        } finally {
            connection.disconnect();
        }
    }

    /**
     * In directory mode the name comes from the task, else from the url's last path segment (a url
     * ending in /files/app.apk gives app.apk), else from the id.
     */
    private File targetFile() {
        if (!task.ismPathAsDirectory()) {
            return new File(task.getmPath());
        }
        String name = task.getmFilename();
        if (TextUtils.isEmpty(name)) {
            name = Uri.parse(task.getmUrl()).getLastPathSegment();
        }
        if (TextUtils.isEmpty(name)) {
            name = String.valueOf(getId());
        }
        return new File(task.getmPath(), name);
    }

    /**
     * Falls back to a listener whose callbacks do nothing, so callers never check for null.
     */
    private FileDownloadListener listener() {
        FileDownloadListener listener = task.getmListener();
        return listener != null ? listener : NO_LISTENER;
    }

    /**
     * Returns false when there is no connectivity service or no active network.
     */
    private static boolean isWifi() {
        ConnectivityManager cm = (ConnectivityManager) BaseYMTApp.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static final FileDownloadListener NO_LISTENER = new FileDownloadListener() {
    };
}
