/*
 * Describes one file download. Setters fill in the target path, listener, retry count, Wi-Fi rule,
 * progress interval, MD5 and request headers, and each returns the task so calls can chain.
 * startTask passes the task to FileDownloadManager, with or without a caller-supplied
 * ThreadPoolExecutor, then returns the task's id. The id is derived lazily on first request and
 * cached once non-zero. The header holder is created under a lock on the first add.
 */
package com.cyrotec.app.lib.download;

import android.os.Environment;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.lib.download.listener.FileDownloadListener;
import com.cyrotec.app.lib.download.ymtinternal.entity.FileDownloadHeader;
import com.cyrotec.app.lib.download.ymtinternal.manager.FileDownloadManager;
import com.cyrotec.app.lib.download.ymtinternal.util.FileDownloadUtils;

import java.io.File;
import java.util.concurrent.ThreadPoolExecutor;

public class DownloadTask {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String DEFAULT_DIR = Environment.getExternalStorageDirectory().getAbsoluteFile().toString() + "/ymt360/mass" + File.separator + "download";
    private static final int DEFAULT_CALLBACK_PROGRESS_TIMES = 10;
    private static final int DEFAULT_CALLBACK_PROGRESS_MIN_INTERVAL_MILLIS = 10;
    private final String mUrl;
    private String mPath;

    private int type;
    private boolean mPathAsDirectory;

    private String mFilename;
    private String mFileMd5;

    private FileDownloadListener mListener;
    private int mAutoRetryTimes;
    private int total;
    private boolean mIsWifiRequired;
    private int mCallbackProgressTimes;
    private int mCallbackProgressMinIntervalMillis;

    private boolean mIsForceReDownload;
    private FileDownloadHeader mHeader;
    private int mId;

    private final Object headerCreateLock;

    /**
     * Defaults are the shared download directory treated as a directory, no retries, Wi-Fi not
     * required, 10 progress callbacks at a 10 ms minimum interval, and no forced re-download. The
     * lock is created here because header methods synchronise on it.
     */
    DownloadTask(String url, int type) {
        mPath = DEFAULT_DIR;
        mPathAsDirectory = true;
        mAutoRetryTimes = 0;
        total = 0;
        mIsWifiRequired = false;
        mCallbackProgressTimes = DEFAULT_CALLBACK_PROGRESS_TIMES;
        mCallbackProgressMinIntervalMillis = DEFAULT_CALLBACK_PROGRESS_MIN_INTERVAL_MILLIS;
        mIsForceReDownload = false;
        overided = false;
        headerCreateLock = new Object();
        mUrl = url;
        this.type = type;
    }

    public DownloadTask setPath(String path) {
        // When PatchProxy reports the call as supported, its result is returned and the body below
        // is skipped. The same guard opens the other proxied methods in this class.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 785, new Class[]{String.class}, DownloadTask.class);
        if (result.isSupported) {
            return (DownloadTask) result.result;
        }
        // A path given alone is treated as a file path, not a directory, so the filename is taken
        // from it.
        return setPath(path, false);
    }

    public DownloadTask setPath(String path, boolean pathAsDirectory) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path, new Byte(pathAsDirectory ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 786, new Class[]{String.class, Boolean.TYPE}, DownloadTask.class);
        if (result.isSupported) {
            return (DownloadTask) result.result;
        }
        mPath = path;
        mPathAsDirectory = pathAsDirectory;
        // For a file path, the filename is the last segment: /sdcard/dl/app.apk gives app.apk. A
        // directory path leaves any earlier mFilename unchanged.
        if (!pathAsDirectory) {
            File file = new File(path);
            mFilename = file.getName();
        }
        return this;
    }

    public DownloadTask setListener(FileDownloadListener listener) {
        mListener = listener;
        return DownloadTask.this;
    }

    public DownloadTask setCallbackProgressMinInterval(int minIntervalMillis) {
        mCallbackProgressMinIntervalMillis = minIntervalMillis;
        return this;
    }

    public DownloadTask setForceReDownload(boolean isForceReDownload) {
        mIsForceReDownload = isForceReDownload;
        return this;
    }

    public DownloadTask setAutoRetryTimes(int autoRetryTimes) {
        mAutoRetryTimes = autoRetryTimes;
        return this;
    }

    public DownloadTask setWifiRequired(boolean isWifiRequired) {
        mIsWifiRequired = isWifiRequired;
        return this;
    }

    public int startTask() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 787, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The returned id is computed only after the manager has received the task, from the
        // settings at that moment.
        FileDownloadManager.getInstance().execute(this);
        return getId();
    }

    public int startTask(ThreadPoolExecutor executor) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{executor}, this, changeQuickRedirect, false, 788, new Class[]{ThreadPoolExecutor.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        FileDownloadManager.getInstance().execute(this, executor);
        return getId();
    }

    public DownloadTask setmFilename(String mFilename) {
        this.mFilename = mFilename;
        return this;
    }

    public DownloadTask setmFileMd5(String mFileMd5) {
        this.mFileMd5 = mFileMd5;
        return this;
    }

    private boolean overided;

    public DownloadTask setOverided(boolean overided) {
        this.overided = overided;
        return this;
    }

    /**
     * Add request header
     *
     * @param name  request header name
     * @param value request header value
     */
    public DownloadTask addHeader(String name, String value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name, value}, this, changeQuickRedirect, false, 789, new Class[]{String.class, String.class}, DownloadTask.class);
        if (result.isSupported) {
            return (DownloadTask) result.result;
        }
        // Creates the header holder on first use, so tasks without headers keep mHeader null.
        checkAndCreateHeader();
        mHeader.add(name, value);
        return this;
    }

    /**
     * Add specify request header string line
     *
     * @param line the request header string line
     */
    public DownloadTask addHeader(String line) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{line}, this, changeQuickRedirect, false, 790, new Class[]{String.class}, DownloadTask.class);
        if (result.isSupported) {
            return (DownloadTask) result.result;
        }
        checkAndCreateHeader();
        mHeader.add(line);
        return this;
    }

    /**
     * Remove all request header value when the key is {@code key}
     *
     * @param key request header key to remove
     */
    public DownloadTask removeAllHeaders(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 791, new Class[]{String.class}, DownloadTask.class);
        if (result.isSupported) {
            return (DownloadTask) result.result;
        }
        // With no header there is nothing to remove, so this returns without creating one. The
        // check is repeated under the lock in case another thread is creating the holder at that
        // moment.
        if (mHeader == null) {
            synchronized (headerCreateLock) {
                if (mHeader == null)
                    return this;
            }
        }
        mHeader.removeAll(key);
        return this;
    }

    public DownloadTask setTotal(int total) {
        this.total = total;
        return this;
    }

    public int getTotal() {
        return total;
    }

    public int getId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 792, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Zero means not yet derived. Once an id is non-zero it is kept, so path or MD5 changes
        // made after that no longer affect it.
        if (mId != 0) {
            return mId;
        }

        // A non-empty MD5 takes precedence over the URL. In that case the id depends only on MD5
        // and path, not on the directory flag.
        if (!TextUtils.isEmpty(mFileMd5)) {
            mId = FileDownloadUtils.generateByMd5Id(mFileMd5, mPath);
            return mId;
        }

        // Without a path or URL no id can be derived. Zero is returned and not stored, so a later
        // call made after these are set will compute an id.
        if (TextUtils.isEmpty(mPath) || TextUtils.isEmpty(mUrl)) {
            return 0;
        }

        // Otherwise the id comes from URL, path and the directory flag. The same URL saved to two
        // paths, or one path read as a file rather than a directory, gives different inputs.
        mId = FileDownloadUtils.generateId(mUrl, mPath, mPathAsDirectory);
        return mId;
    }

    public String getmUrl() {
        return mUrl;
    }

    public String getmPath() {
        return mPath;
    }

    public String getmFilename() {
        return mFilename;
    }

    public boolean ismPathAsDirectory() {
        return mPathAsDirectory;
    }

    public FileDownloadListener getmListener() {
        return mListener;
    }

    public int getmAutoRetryTimes() {
        return mAutoRetryTimes;
    }

    public boolean ismIsWifiRequired() {
        return mIsWifiRequired;
    }

    public int getmCallbackProgressTimes() {
        return mCallbackProgressTimes;
    }

    public int getmCallbackProgressMinIntervalMillis() {
        return mCallbackProgressMinIntervalMillis;
    }

    public boolean ismIsForceReDownload() {
        return mIsForceReDownload;
    }

    public int getType() {
        return type;
    }

    public boolean isOverided() {
        return overided;
    }

    /**
     * Null until addHeader has been called at least once.
     */
    public FileDownloadHeader getHeader() {
        return mHeader;
    }

    private void checkAndCreateHeader() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 793, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The outer check skips the lock once a holder exists. The inner check stops two threads
        // that both saw null from each creating a holder, which would let one overwrite the other
        // and lose its added headers.
        if (mHeader == null) {
            synchronized (headerCreateLock) {
                if (mHeader == null)
                    mHeader = new FileDownloadHeader();
            }
        }
    }
}
