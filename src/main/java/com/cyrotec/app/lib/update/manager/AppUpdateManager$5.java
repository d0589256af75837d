/*
 * Download listener for the host delta patch. Start and progress events mark patchDownloading.
 * Progress and errors are posted to the main handler as notification updates when the update is
 * manual or the network type is not NETWORK_4G. On completion the file's MD5 is compared with the
 * response's host_patch_md5. A match dismisses the common dialog and hands the file to
 * applyDeltaUpdate; a mismatch, a missing file or an MD5 read failure falls back to downloading
 * the full APK tagged update_error. A download error sends a failStatus acknowledgement but starts
 * no fallback download.
 */
package com.cyrotec.app.lib.update.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.lib.download.DownloadTask;
import com.cyrotec.app.lib.download.listener.FileDownloadListener;
import com.cyrotec.app.lib.update.api.UpdateAPI;
import com.cyrotec.app.lib.update.apiEntity.UpdateMessageEntity;
import com.cyrotec.app.log.codelog.CodeLog;
import com.cyrotec.app.pd.util.ZpathMD5Util;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.NetUtil;

import java.io.File;
import java.io.IOException;

public class AppUpdateManager$5 extends FileDownloadListener {
public static ChangeQuickRedirect changeQuickRedirect;
 final AppUpdateManager manager;
 final File file;
 final UpdateAPI.UpdateResponse response;

     AppUpdateManager$5(AppUpdateManager manager, UpdateAPI.UpdateResponse updateResponse, File file) {
        this.manager = manager;
        this.response = updateResponse;
        this.file = file;
    }

    @Override
    public void started(DownloadTask task) {
        if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 936, new Class[]{DownloadTask.class}, Void.TYPE).isSupported){
            return;
        }
        super.started(task);
        // startTime is read back in completed and error to compute messageTime.
        this.manager.startTime = System.currentTimeMillis();
        this.manager.patchDownloading = true;
    }

    @Override
    public void paused(DownloadTask task,  int sofar, int totalBytes) {
    }

    @Override
    public void progress(DownloadTask task,  int i, final int i2) {
        if (PatchProxy.proxy(new Object[]{task, new Integer(i), new Integer(i2)}, this, changeQuickRedirect, false, 937, new Class[]{DownloadTask.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported){
            return;
        }
        // Progress is shown only for a manual update or when the network type is not NETWORK_4G.
        // Otherwise the download runs without a progress notification.
        if (this.manager.manualUpdate || NetUtil.getNetworkType(this.manager.appContext) != NetUtil.NETWORK_4G) {
            // The notification update runs later on mainHandler's thread instead of inside this
            // download callback.
            this.manager.mainHandler.post(new Runnable() {
                public void run() {
                    AppUpdateManager$5.showDownloadProgress(AppUpdateManager$5.this.response, i2, i);
                }
            });
        }
        // Because patchDownloading is set again on every progress call, it stays true until
        // completed or error clears it.
        this.manager.patchDownloading = true;
    }

    /**
     * Uses notification id 100, the same id the confirm handler passes to showNotification, so it
     * addresses that same notification.
     */
    private static void showDownloadProgress( UpdateAPI.UpdateResponse response, int progress,  int totalSize) {
        if (PatchProxy.proxy(new Object[]{response, new Integer(progress), new Integer(totalSize)}, null, changeQuickRedirect, true, 942, new Class[]{UpdateAPI.UpdateResponse.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported){
            return;
        }
        AppUpdateNotificationMgr.getInstance().updateNotification(100, "预制商城商家版新版本下载" + response.getHost_version_name(), "", progress, totalSize, "mass.ACTION_APK_DOWNLOADING");
    }

    @Override
    public void completed(DownloadTask task,  int sofar, int totalBytes) {
        if (PatchProxy.proxy(new Object[]{task, new Integer(sofar), new Integer(totalBytes)}, this, changeQuickRedirect, false, 938, new Class[]{DownloadTask.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported){
            return;
        }
        this.manager.logUpdate("主程序差分包下载完成");
        // patchDownloading is cleared before the MD5 check, so it is false on every exit from this
        // method, including the fallback paths.
        this.manager.patchDownloading = false;
        this.manager.unusedLongS = System.currentTimeMillis();
        this.manager.messageTime = this.manager.unusedLongS - this.manager.startTime;
        this.manager.packageSize = sofar;
        try {
            // The check fails if the file is gone or its digest differs from host_patch_md5; for
            // example, a single changed byte gives a different MD5 and leads to the full APK
            // download.
            String checkMd5 = ZpathMD5Util.fileMd5(this.file);
            if (!this.file.exists() || !checkMd5.equals(this.response.getHost_patch_md5())) {
                UpdateMessageEntity message = new UpdateMessageEntity(this.manager.md5FailStatus + ":{'down_md5':" + checkMd5 + ", 'res_md5:'" + this.response.getHost_patch_md5(), this.manager.messageTime, 0L);
                this.manager.sendUpdateAck(this.manager.failStatus, message);
                this.manager.reportError("apkDeltaUpdate md5 fail:" + this.manager.md5FailStatus + ":{'down_md5':" + checkMd5 + ", 'res_md5:'" + this.response.getHost_patch_md5());
                CodeLog.warnTo("host_delta_update_md5_check_fail", "logid:" + this.manager.referenceLogId, "com/cyrotec/app/lib/update/manager/AppUpdateManager$5");
                // After the acknowledgement and error report are sent, the update continues with
                // the full package instead of stopping.
                this.manager.downloadHostApk(this.response, "update_error");
                return;
            }
        } catch (IOException e1) {
            LocalLog.log(e1, "com/cyrotec/app/lib/update/manager/AppUpdateManager$5");
            CodeLog.warnTo("host_delta_update_md5_fetch_fail", "logid:" + this.manager.referenceLogId + " " + e1.getMessage(), "com/cyrotec/app/lib/update/manager/AppUpdateManager$5");
            this.manager.reportError("apkDeltaUpdate md5 fetch fail:" + e1.getMessage());
            e1.printStackTrace();
            // An IOException while hashing takes the same fallback as a mismatch, but no
            // acknowledgement is sent.
            this.manager.downloadHostApk(this.response, "update_error");
            return;
        }
        // The common dialog is dismissed only on the verified path, just before the patch is
        // applied.
        BaseYMTApp.getInstance().getCommonUIProvider().dismissDialog();
        this.manager.applyDeltaUpdate(this.file, this.response);
    }

    @Override
    public void error(DownloadTask task,  Throwable e, int sofar) {
        if (PatchProxy.proxy(new Object[]{task, e, new Integer(sofar)}, this, changeQuickRedirect, false, 939, new Class[]{DownloadTask.class, Throwable.class, Integer.TYPE}, Void.TYPE).isSupported){
            return;
        }
        this.manager.reportError("apkDeltaUpdate down fail:" + e.getMessage());
        CodeLog.warnTo("host_delta_update_down_fail", e.getMessage() + " url:" + this.manager.currentUrl, "com/cyrotec/app/lib/update/manager/AppUpdateManager$5");
        this.manager.patchDownloading = false;
        this.manager.packageSize = sofar;
        this.manager.unusedLongS = System.currentTimeMillis();
        this.manager.messageTime = this.manager.unusedLongS - this.manager.startTime;
        // The same visibility rule as progress applies: a manual update, or a network type other
        // than NETWORK_4G.
        if (this.manager.manualUpdate || NetUtil.getNetworkType(this.manager.appContext) != NetUtil.NETWORK_4G) {
            this.manager.mainHandler.post(new Runnable() {
                public void run() {
                    AppUpdateManager$5.showDownloadError(AppUpdateManager$5.this.response);
                }
            });
        }
        // The acknowledgement is sent whether or not the error notification was shown. Unlike a
        // failed MD5 check, no full APK download is started here.
        this.manager.sendUpdateAck(this.manager.failStatus, new UpdateMessageEntity(this.manager.downloadFailStatus, this.manager.messageTime, 0L));
    }

    private static void showDownloadError( UpdateAPI.UpdateResponse response) {
        if (PatchProxy.proxy(new Object[]{response}, null, changeQuickRedirect, true, 941, new Class[]{UpdateAPI.UpdateResponse.class}, Void.TYPE).isSupported){
            return;
        }
        // Both progress values are 0, and the action string switches to the download-error action
        // in place of the downloading one.
        AppUpdateNotificationMgr.getInstance().updateNotification(100, "预制商城商家版新版本下载" + response.getHost_version_name(), "下载失败请重试", 0, 0, "mass.ACTION_APK_DOWNLOAD_ERROR");
    }

    @Override
    public void retry(DownloadTask task,  Throwable ex, int retryingTimes, int soFarBytes) {
        if (PatchProxy.proxy(new Object[]{task, ex, new Integer(retryingTimes), new Integer(soFarBytes)}, this, changeQuickRedirect, false, 940, new Class[]{DownloadTask.class, Throwable.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported){
            return;
        }
        // Retries only defer to the base listener; timing fields and flags are changed only by
        // completed or error.
        super.retry(task, ex, retryingTimes, soFarBytes);
    }
}
