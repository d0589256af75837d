/*
 * Follows the download of one lazily loaded plugin and reports the result through a
 * PublishSubject. When the download completes, the subject emits the plugin and then completes.
 * When it fails, the listener sends a failure ack, logs a warning and the subject emits the error.
 * Timing and size go into the same AppUpdateManager fields the host listener uses, but this
 * listener neither touches patchDownloading nor shows notifications.
 */
package com.cyrotec.app.lib.update.manager;

import com.cyrotec.app.dynamicload.entity.LazyPlugin;
import com.cyrotec.app.lib.download.DownloadTask;
import com.cyrotec.app.lib.download.listener.FileDownloadListener;
import com.cyrotec.app.lib.update.apiEntity.UpdateMessageEntity;
import com.cyrotec.app.log.codelog.CodeLog;

import rx.subjects.PublishSubject;

public class LazyPluginDownloadListener extends FileDownloadListener {
    final AppUpdateManager updateManager;
    /**
     * The subject receives either the plugin followed by completion, or a single error.
     */
    final PublishSubject subject;
    final LazyPlugin lazyPlugin;

    /**
     * LazyPluginDownloadListener 构造函数
     * @param updateManager AppUpdateManager实例
     * @param subject PublishSubject<LazyPlugin>实例
     * @param lazyPlugin LazyPlugin实例
     */
    LazyPluginDownloadListener(AppUpdateManager updateManager, PublishSubject subject, LazyPlugin lazyPlugin) {
        this.updateManager = updateManager;
        this.subject = subject;
        this.lazyPlugin = lazyPlugin;
    }

    @Override
    public void started(DownloadTask task) {
        super.started(task);
        // This writes the same downloadStartTime field that HostDownloadListener writes.
        updateManager.downloadStartTime = System.currentTimeMillis();
    }

    @Override
    public void progress(DownloadTask task, int soFarBytes, int totalBytes) {

    }

    @Override
    public void paused(DownloadTask task, int soFarBytes, int totalBytes) {

    }

    @Override
    public void completed(DownloadTask task, int soFarBytes, int totalBytes) {
        // Elapsed milliseconds are start subtracted from now; a start at 5000 and a finish at 8000
        // gives 3000.
        updateManager.unusedLongS = System.currentTimeMillis();
        updateManager. messageTime = updateManager.unusedLongS - updateManager.downloadStartTime;
        updateManager.packageSize = soFarBytes;
        updateManager.logUpdate("后下载插件全量下载完成。。。");
        // onNext must come before onCompleted, because emissions after completion are not
        // delivered.
        subject.onNext(lazyPlugin);
        subject.onCompleted();
    }

    @Override
    public void error(DownloadTask task, Throwable e, int soFarBytes) {
        updateManager.unusedLongS = System.currentTimeMillis();
        updateManager.messageTime = updateManager.unusedLongS - updateManager.downloadStartTime;
        updateManager.packageSize = soFarBytes;
        // Only failure is acked here; a completed download sends no ack from this listener.
        UpdateMessageEntity message = new UpdateMessageEntity(updateManager.downloadFailStatus, updateManager.messageTime, 0);
        updateManager.sendUpdateAck(updateManager.failStatus, message);
        CodeLog.warnTo("lazy_plugin_update_down_fail", "logid:" + updateManager.pluginLogId + " " + e.getMessage(), "com/cyrotec/app/lib/update/manager/AppUpdateManager$8");
        updateManager.logUpdate("后下载全量下载失败。。。");
        // onError ends the subject's stream, so subscribers get no plugin.
        subject.onError(e);
    }
}
