/*
 * Tracks a full host APK download for AppUpdateManager and writes the start time, elapsed time,
 * byte count and downloading flag into that manager's fields as the download library calls back.
 * On completion it hashes the downloaded file and compares the result with the MD5 in the update
 * response. A mismatch or a read failure sends a failure ack, logs it and stops. A match records
 * the hash, posts a success notification and then installation onto the main handler, and sends a
 * success ack. Progress, success and error notifications all appear only for a manual update or
 * when the network type is not NETWORK_4G.
 */
package com.cyrotec.app.lib.update.manager;

import android.text.TextUtils;

import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.lib.download.DownloadTask;
import com.cyrotec.app.lib.download.listener.FileDownloadListener;
import com.cyrotec.app.lib.update.api.UpdateAPI;
import com.cyrotec.app.lib.update.apiEntity.UpdateMessageEntity;
import com.cyrotec.app.log.codelog.CodeLog;
import com.cyrotec.app.pd.util.ZpathMD5Util;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.NetUtil;

import java.io.IOException;

/**
 * Bound to one update response, this listener keeps no download state of its own; every
 * measurement goes into the shared AppUpdateManager.
 */
public class HostDownloadListener extends FileDownloadListener {
    final AppUpdateManager updateManager;
    final UpdateAPI.UpdateResponse updateResponse;
    
    /**
     * HostDownloadListener 构造函数
     * @param updateManager AppUpdateManager实例
     * @param updateResponse UpdateResponse响应
     */
    HostDownloadListener(AppUpdateManager updateManager, UpdateAPI.UpdateResponse updateResponse) {
        this.updateManager = updateManager;
        this.updateResponse = updateResponse;
    }

    @Override
    public void started(DownloadTask task) {
        super.started(task);
       // completed and error subtract this value to get messageTime, so started must run first; a
       // start at 1000 ms and a finish at 61000 ms gives 60000.
       updateManager. downloadStartTime = System.currentTimeMillis();
        // The flag is set again on each progress callback and cleared only in completed and error;
        // paused leaves it set.
        updateManager.patchDownloading = true;
    }

    @Override
    public void progress(DownloadTask task, int soFarBytes, int totalBytes) {
        // The notification is shown only for a manual update or when the network type is not
        // NETWORK_4G. Otherwise the download runs without a visible notification.
        if (updateManager.manualUpdate || NetUtil.getNetworkType(updateManager.appContext) != NetUtil.NETWORK_4G) {
            // Posting to mainHandler builds the notification on that handler's thread instead of
            // the download callback's thread.
            updateManager.mainHandler.post(() -> showDownloadingNotification(updateResponse, totalBytes, soFarBytes));
        }
        updateManager.patchDownloading = true;
    }

    private static void showDownloadingNotification(UpdateAPI.UpdateResponse updateResponse, int totalBytes, int soFarBytes) {
        // The title is the fixed text with the host version name appended, or nothing appended
        // when the name is empty, and the byte counts let the notification show progress.
        AppUpdateNotificationMgr.getInstance().updateNotification(100, "预制商城商家版新版本下载" + (TextUtils.isEmpty(updateResponse.getHost_version_name()) ? "" : updateResponse.getHost_version_name()), "", totalBytes, soFarBytes, "mass.ACTION_APK_DOWNLOADING");
    }

    @Override
    public void paused(DownloadTask task, int soFarBytes, int totalBytes) {

    }

    @Override
    public void completed(DownloadTask task, int soFarBytes, int totalBytes) {
        updateManager.logUpdate("下载完成，开始校验");
        updateManager.patchDownloading = false;
        // Elapsed time and size are recorded before verification, so the failure ack and the
        // success ack both carry them.
        updateManager.unusedLongS = System.currentTimeMillis();
        updateManager.messageTime = updateManager.unusedLongS - updateManager.downloadStartTime;
        updateManager.packageSize = soFarBytes;
        try {
            //用res的md5校验
            String hostApkMd5Code = ZpathMD5Util.fileMd5(updateManager.hostApkFile);
            if (!updateManager.hostApkFile.exists() || !hostApkMd5Code.equals(updateResponse.getHost_md5())) {
                // The failure text puts both hashes after md5FailStatus, so the report shows the
                // downloaded hash beside the expected one.
                UpdateMessageEntity message = new UpdateMessageEntity(updateManager.md5FailStatus + ":{'down_md5':" + hostApkMd5Code + ", 'res_md5:'" + updateResponse.getHost_md5(), updateManager.messageTime, 0);
                updateManager.sendUpdateAck(updateManager.failStatus, message);
                CodeLog.warnTo("host_all_update_md5_check_fail", "logid:" + updateManager.referenceLogId, "com/cyrotec/app/lib/update/manager/AppUpdateManager$6");
                updateManager.reportError("apkAllUpdate md5 fail:" + updateManager.md5FailStatus + ":{'down_md5':" + hostApkMd5Code + ", 'res_md5:'" + updateResponse.getHost_md5());
                return;
            }
        } catch (IOException e) {
            LocalLog.log(e, "com/cyrotec/app/lib/update/manager/AppUpdateManager$6");
            CodeLog.warnTo("host_all_update_md5_fetch_fail", "logid:" + updateManager.referenceLogId + " " + e.getMessage(), "com/cyrotec/app/lib/update/manager/AppUpdateManager$6");
            updateManager.reportError("apkAllUpdate md5 fetch fail:" + e.getMessage());
            e.printStackTrace();
            UpdateMessageEntity message = new UpdateMessageEntity(updateManager.md5FailStatus, updateManager.messageTime, 0);
            updateManager.sendUpdateAck(updateManager.failStatus, message);
            return;
        }

        // The dialog is dismissed only after the hash check has passed.
        BaseYMTApp.getInstance().getCommonUIProvider().dismissDialog();
        updateManager.deltaPatchApplied = true;
        // Only a verified hash is saved here; a failed check returns before this line.
        updateManager.saveLastPatchSuccessMd5(updateResponse.getHost_md5());
        if (updateManager.manualUpdate || NetUtil.getNetworkType(updateManager.appContext) != NetUtil.NETWORK_4G) {
            updateManager.mainHandler.post(() -> showDownloadSuccessNotification(updateResponse));
        }
        // Install is posted after the success notification on the same handler, so the
        // notification runs first; the install call itself lives in AppUpdateManager.
        updateManager.mainHandler.post(this::notifyUpdateManager);
        //上报下载成功
        UpdateMessageEntity message = new UpdateMessageEntity("", updateManager.messageTime, 0);
        // The success ack goes out from the callback thread right after posting and does not wait
        // for installation.
        updateManager. sendUpdateAck(updateManager.successStatus, message);
    }

    private static void showDownloadSuccessNotification(UpdateAPI.UpdateResponse updateResponse) {
        AppUpdateNotificationMgr.getInstance().updateNotification(100, "预制商城商家版新版本下载" + (TextUtils.isEmpty(updateResponse.getHost_version_name()) ? "" : updateResponse.getHost_version_name()), "下载已完成请点击安装", 0, 0, "mass.ACTION_APK_DOWNLOAD_SUCCESS");
    }

    private void notifyUpdateManager() {
        updateManager. installDownloadedApk();
    }

    @Override
    public void error(DownloadTask task, Throwable e, int soFarBytes) {
        // On error the download is logged and reported, the flag is cleared, and the elapsed time
        // and the bytes received before the failure go into the ack with downloadFailStatus.
        CodeLog.warnTo("host_all_update_down_fail", "logid:" + updateManager.referenceLogId + " " + e.getMessage(), "com/cyrotec/app/lib/update/manager/AppUpdateManager$6");
        updateManager.reportError("apkAllUpdate down fail:" + e.getMessage());
        updateManager.patchDownloading = false;
        updateManager.unusedLongS = System.currentTimeMillis();
        updateManager.messageTime = updateManager.unusedLongS - updateManager.downloadStartTime;
        updateManager.packageSize = soFarBytes;
        UpdateMessageEntity message = new UpdateMessageEntity(updateManager.downloadFailStatus, updateManager.messageTime, 0);
        updateManager.  sendUpdateAck(updateManager.failStatus, message);

        if (updateManager.manualUpdate || NetUtil.getNetworkType(updateManager.appContext) != NetUtil.NETWORK_4G) {
            // The error notification uses the same rule as progress: shown only for a manual
            // update or a network type other than NETWORK_4G.
            updateManager.mainHandler.post(() -> showDownloadErrorNotification(updateResponse));
        }
    }

    private static void showDownloadErrorNotification(UpdateAPI.UpdateResponse updateResponse) {
        AppUpdateNotificationMgr.getInstance().updateNotification(100, "预制商城商家版新版本下载" + (TextUtils.isEmpty(updateResponse.getHost_version_name()) ? "" : updateResponse.getHost_version_name()), "下载失败请重试", 0, 0, "mass.ACTION_APK_DOWNLOAD_ERROR");
    }

}
