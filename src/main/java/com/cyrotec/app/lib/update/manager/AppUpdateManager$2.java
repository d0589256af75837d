/*
 * Download listener for a hotfix patch file. started stamps the manager's startTime; completed and
 * error both derive messageTime as the elapsed download time and store a byte count in packageSize
 * before acting. A finished download is passed, with its target file and the originating response,
 * to verifyAndInstallHotfix. A failure instead sends a failStatus acknowledgement, writes a trace
 * and reports an error. Pause and progress events are ignored.
 */
package com.cyrotec.app.lib.update.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.lib.download.DownloadTask;
import com.cyrotec.app.lib.download.listener.FileDownloadListener;
import com.cyrotec.app.lib.update.api.UpdateAPI;
import com.cyrotec.app.lib.update.apiEntity.UpdateMessageEntity;
import com.cyrotec.app.log.trace.Trace;

import java.io.File;

public class AppUpdateManager$2 extends FileDownloadListener {
public static ChangeQuickRedirect changeQuickRedirect;
 final AppUpdateManager manager;
 final File file;
 final UpdateAPI.UpdateResponse response;

     AppUpdateManager$2(AppUpdateManager manager,  File file, UpdateAPI.UpdateResponse updateResponse) {
        this.manager = manager;
        this.file = file;
        this.response = updateResponse;
    }

    @Override
    public void started(DownloadTask task) {
        if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 931, new Class[]{DownloadTask.class}, Void.TYPE).isSupported){
            return;
        }
        super.started(task);
        // startTime must be set here because both completed and error subtract it: for example, a
        // start at 1000 ms and an end at 4500 ms gives a messageTime of 3500.
        this.manager.startTime = System.currentTimeMillis();
    }

    @Override
    public void completed(DownloadTask task,  int sofar, int totalBytes) {
        if (PatchProxy.proxy(new Object[]{task, new Integer(sofar), new Integer(totalBytes)}, this, changeQuickRedirect, false, 932, new Class[]{DownloadTask.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported){
            return;
        }
        this.manager.unusedLongS = System.currentTimeMillis();
        this.manager.messageTime = this.manager.unusedLongS - this.manager.startTime;
        // On success packageSize is the number of bytes received, while error stores totalBytes
        // instead.
        this.manager.packageSize = sofar;
        this.manager.logUpdate("热修复下载完成");
        this.manager.verifyAndInstallHotfix(this.file, this.response);
    }

    @Override
    public void paused(DownloadTask task,  int sofar, int totalBytes) {
        ;
    }

    @Override
    public void progress(DownloadTask task,  int sofar, int totalBytes) {
        ;
    }

    @Override
    public void error(DownloadTask task,  Throwable e, int totalBytes) {
        if (PatchProxy.proxy(new Object[]{task, e, new Integer(totalBytes)}, this, changeQuickRedirect, false, 933, new Class[]{DownloadTask.class, Throwable.class, Integer.TYPE}, Void.TYPE).isSupported){
            return;
        }
        this.manager.unusedLongS = System.currentTimeMillis();
        this.manager.messageTime = this.manager.unusedLongS - this.manager.startTime;
        this.manager.packageSize = totalBytes;
        // The acknowledgement carries downloadFailStatus, the elapsed messageTime and 0 as its
        // last value.
        this.manager.sendUpdateAck(this.manager.failStatus, new UpdateMessageEntity(this.manager.downloadFailStatus, this.manager.messageTime, 0L));
        Trace.error("hotfix download fail", e.getMessage(), "com/cyrotec/app/lib/update/manager/AppUpdateManager$2");
        this.manager.reportError("热修复下载失败");
    }
}
