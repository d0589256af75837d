/*
 * Handles the user's tap on install. It first records a tracking event, adding the version name
 * when one is known, and passes the response's force flag to the listener. It installs the host
 * APK only when the file exists and its MD5 equals the hash stored in AppPreferences. Otherwise it
 * clears checkingUpdate and calls checkUpdate again so the package is fetched anew.
 */
package com.cyrotec.app.lib.update.manager;

import android.view.View;

import com.cyrotec.app.lib.update.apiEntity.UpdateMessageEntity;
import com.cyrotec.app.pd.AppPreferences;
import com.cyrotec.app.pd.util.ZpathMD5Util;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.ApkUtils;

public class HostInstallClickListener implements View.OnClickListener {
    final AppUpdateManager updateManager;
    
    /**
     * HostInstallClickListener 构造函数
     * @param updateManager AppUpdateManager实例
     */
    HostInstallClickListener(AppUpdateManager updateManager) {
        this.updateManager = updateManager;
    }

    @Override
    public void onClick(View v) {
        updateManager.logUpdate("用户点击安装，开始安装");
        // The version name is sent as the "select" value only when both pendingResponse and its
        // name are non-null; otherwise a shorter event is tracked.
        if (updateManager.pendingResponse != null && updateManager.pendingResponse.getHost_version_name() != null) {
            StatServiceUtil.trackEvent(new String[]{"host_update", "function", "install_ok", "select", updateManager.pendingResponse.getHost_version_name()});
        } else {
            StatServiceUtil.trackEvent("host_update", "function", "install_ok");
        }

        if (updateManager.listener != null) {
            updateManager.listener.onInstall(updateManager.pendingResponse.isForceHost());
        }
        try {
            // 安装包存在且md5与保存的一致时才安装
            if (updateManager.hostApkFile.exists() && ZpathMD5Util.fileMd5(updateManager.hostApkFile).equals(AppPreferences.getInstance().getHostApkMd5())) {
                ApkUtils.installApk(updateManager.appContext, updateManager.hostApkFile.getAbsolutePath());
            } else {
                updateManager.checkingUpdate = false;
                updateManager.reportError("文件校验失败，重新下载");
                updateManager.checkUpdate(updateManager.listener);
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/cyrotec/app/lib/update/manager/AppUpdateManager$9");
            UpdateMessageEntity message = new UpdateMessageEntity(updateManager.md5FailStatus, updateManager.messageTime, 0);
            updateManager.  sendUpdateAck(updateManager.failStatus, message);
            updateManager.reportError("文件校验失败，重新下载");
            updateManager.checkUpdate(updateManager.listener);
        }
    }
}
