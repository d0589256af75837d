/*
 * Download listener that VideoCacheManager.downloadVideo creates for a single URL. When the
 * download completes, it moves the URL from the manager's downloading list to its cached list, but
 * only if the target file really exists, and then asks the manager to try auto-play. On error it
 * drops the URL from both lists. It writes straight into the manager's package-visible lists, so
 * it shares that state without any locking.
 */
package com.cyrotec.app.plugin.common.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.lib.download.DownloadTask;
import com.cyrotec.app.lib.download.listener.FileDownloadListener;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.plugin.common.util.StringUtil;

import java.io.File;

public class VideoCacheManager$1 extends FileDownloadListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    final VideoCacheManager manager;
    final String url;
    final File localFile;

    VideoCacheManager$1(VideoCacheManager manager, String url, File file) {
        this.manager = manager;
        this.url = url;
        this.localFile = file;
    }

    @Override
    public void progress(DownloadTask task, int soFarBytes, int totalBytes) {

    }

    @Override
    public void paused(DownloadTask task, int soFarBytes, int totalBytes) {
    }

    @Override
    public void completed(DownloadTask task, int soFarBytes, int totalBytes) {
        // When a hot patch supplies this method, PatchProxy reports it as supported and the body
        // below is skipped.
        if (PatchProxy.proxy(new Object[]{task, new Integer(soFarBytes), new Integer(totalBytes)}, this, changeQuickRedirect, false, 6127, new Class[]{DownloadTask.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LogUtil.error("download onCompleted " + StringUtil.getFileNameFromURL(this.url) + " " + this.localFile.getAbsolutePath());
        // The URL is removed before the file check. A download that ends without a file therefore
        // stops counting as downloading but is not marked cached.
        this.manager.downloadingUrls.remove(this.url);
        // Only a real file counts as cached. autoPlayIfAllCached then checks whether every URL the
        // UI asked for is now in cachedUrls.
        if (this.localFile.exists() && this.localFile.isFile()) {
            this.manager.cachedUrls.add(this.url);
            this.manager.autoPlayIfAllCached();
        }
    }

    @Override
    public void error(DownloadTask task, Throwable error, int statues) {
        if (PatchProxy.proxy(new Object[]{task, error, new Integer(statues)}, this, changeQuickRedirect, false, 6128, new Class[]{DownloadTask.class, Throwable.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Clearing both lists lets a later addVideoToCache call start the download again.
        this.manager.downloadingUrls.remove(this.url);
        if (this.manager.cachedUrls.contains(this.url)) {
            this.manager.cachedUrls.remove(this.url);
        }
    }
}
