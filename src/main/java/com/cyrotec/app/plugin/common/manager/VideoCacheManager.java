/*
 * Keeps track of which video URLs are downloading and which already have a local file, downloads
 * missing ones into the shared video cache directory, and tells a registered UI to start auto-play
 * once every URL it asked for is cached. Downloads start from addVideoToCache or downloadVideo.
 * VideoCacheManager$1 moves finished URLs from downloadingUrls to cachedUrls and calls
 * autoPlayIfAllCached, which setAutoPlayVideoUI also calls. waitVideoCacheFinished polls through
 * VideoCacheManager$2, and the waiting flag allows one poll at a time. The lists are plain
 * ArrayLists shared with the listener without locking.
 */
package com.cyrotec.app.plugin.common.manager;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.image.ImageConstants;
import com.cyrotec.app.lib.download.YmtDownLoad;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.persistence.FileStorageUtil;
import com.cyrotec.app.plugin.common.interfaces.IAutoPlayVideoUI;
import com.cyrotec.app.plugin.common.util.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频缓存管理器
 */
public class VideoCacheManager {

    /**
     * 每300ms检查一次缓存，最多等待5000ms
     */

    private static final int WAIT_TIMEOUT_MILLIS = 5000;
    /**
     * 5000 / 300 gives about 16 ticks before the countdown gives up and falls back to the remote
     * URL.
     */
    private static final int WAIT_INTERVAL_MILLIS = 300;

    private static final int MAX_CACHED_FILES = 20;

    /**
     * Lazily created on first getInstance without synchronization. Construction also trims the
     * cache directory.
     */
    private static VideoCacheManager instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set by waitVideoCacheFinished and cleared by VideoCacheManager$2.onFinish. While it is true,
     * further wait requests are ignored.
     */
    boolean waiting;

    public static VideoCacheManager getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6118, new Class[0], VideoCacheManager.class);
        if (proxyResult.isSupported) {
            return (VideoCacheManager) proxyResult.result;
        }
        if (instance == null) {
            instance = new VideoCacheManager();
        }
        return instance;
    }

    private VideoCacheManager() {
        trimCacheDir();
    }

    /**
     * Counts entries with File.listFiles but deletes from the list FileStorageUtil.listFiles
     * returns, keeping that list's first 20. Which files survive depends on that list's order.
     * Example: 25 files means indexes 20 to 24 are deleted.
     */
    private synchronized void trimCacheDir() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6119, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        File cacheDir = new File(ImageConstants.cachedVideosDirectory);
        File[] caches = cacheDir.listFiles();
        if (caches != null && caches.length > MAX_CACHED_FILES) {
            List<File> cachedFiles = FileStorageUtil.listFiles(ImageConstants.cachedVideosDirectory, false);
            for (int i = MAX_CACHED_FILES; i < cachedFiles.size(); i++) {
                cachedFiles.get(i).delete();
            }
        }
    }

    //下载中缓存
    List<String> downloadingUrls = new ArrayList<>();
    //下载完成缓存
    List<String> cachedUrls = new ArrayList<>();

    /**
     * A URL whose local path is found is recorded in cachedUrls by getCachedVideoLocalFile and
     * skipped here. Otherwise it is marked downloading and a download is started, unless a path
     * turns up on the second lookup.
     */
    public void addVideoToCache(ArrayList<String> urls) {
        if (PatchProxy.proxy(new Object[]{urls}, this, changeQuickRedirect, false, 6120, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        for (String url : urls) {
            File file = getCachedVideoLocalFile(url);
            if (file == null) {
                if (StringUtil.findFilePathFromURL(url) == null) {
                    downloadingUrls.add(url);
                    downloadVideo(url);
                } else {
                    cachedUrls.add(url);
                }
            }
        }
    }

    /**
     * True only while a download started here is in progress. The listener removes finished and
     * failed URLs.
     */
    public boolean isVideoFileToCache(String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 6121, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return downloadingUrls.contains(url);
    }

    /**
     * Has a side effect: whenever a local path is found, the URL is added to cachedUrls once, so a
     * lookup alone can satisfy autoPlayIfAllCached. A null result means no path is known.
     */
    public File getCachedVideoLocalFile(String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 6122, new Class[]{String.class}, File.class);
        if (proxyResult.isSupported) {
            return (File) proxyResult.result;
        }
        String path = StringUtil.findFilePathFromURL(url);
        if (path == null) {
            return null;
        }
        if (!cachedUrls.contains(url)) {
            cachedUrls.add(url);
        }
        return new File(path);
    }

    private IAutoPlayVideoUI autoPlayVideoUI;
    private ArrayList<String> autoPlayUrls;

    /**
     * The check runs immediately, so videos that are already cached start without waiting for a
     * download callback.
     */
    public void setAutoPlayVideoUI(IAutoPlayVideoUI autoPlayVideoUI, ArrayList<String> autoPlayUrls) {
        if (PatchProxy.proxy(new Object[]{autoPlayVideoUI, autoPlayUrls}, this, changeQuickRedirect, false, 6123, new Class[]{IAutoPlayVideoUI.class, ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        this.autoPlayVideoUI = autoPlayVideoUI;
        this.autoPlayUrls = autoPlayUrls;
        autoPlayIfAllCached();
    }

    /**
     * Does nothing until setAutoPlayVideoUI has set the URLs. The URLs are not cleared after
     * firing, so each later successful download fires it again. An empty URL list fires at once
     * with an empty list.
     */
    final void autoPlayIfAllCached() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6124, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (autoPlayUrls == null) {
            return;
        }
        if (cachedUrls.containsAll(autoPlayUrls)) {
            ArrayList<String> cachedUris = new ArrayList<>();
            for (String url : autoPlayUrls) {
                // Paths are listed in the same order as autoPlayUrls.
                cachedUris.add(StringUtil.findFilePathFromURL(url));
            }
            autoPlayVideoUI.autoStartPlayingVideo(cachedUris);
        }
    }

    /**
     * Returns a new Object for a null or empty URL, and null once the download task is started.
     * The file name is the text after the last File.separator, so ".../v/a.mp4" is saved as
     * "a.mp4", and two URLs that end in the same name share one file.
     */
    public Object downloadVideo(String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 6125, new Class[]{String.class}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        if (TextUtils.isEmpty(url)) {
            return new Object();
        }
        File dir = new File(ImageConstants.cachedVideosDirectory);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        final File localFile = new File(dir, url.substring(url.lastIndexOf(File.separator) + 1));
        // Each URL gets its own listener, so its callbacks know which list entry to move.
        YmtDownLoad.getInstance().create(url, 2).setPath(localFile.getAbsolutePath()).setListener(new VideoCacheManager$1(this, url, localFile)).startTask();
        return null;
    }

    public void waitVideoCacheFinished(final Context context, final String url, final String title) {
        if (PatchProxy.proxy(new Object[]{context, url, title}, this, changeQuickRedirect, false, 6126, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only one countdown runs at a time; extra calls are dropped rather than queued.
        if (waiting) {
            return;
        }
        waiting = true;
        LogUtil.error("waitVideoCacheFinished():" + url);
        new VideoCacheManager$2(this, WAIT_TIMEOUT_MILLIS, WAIT_INTERVAL_MILLIS, url, context, title).start();
    }
}
