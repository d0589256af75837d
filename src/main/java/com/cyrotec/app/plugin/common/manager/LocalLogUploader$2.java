/*
 * Listener for one incremental-upload segment that keeps the source log name, the temporary
 * segment file and the end position the segment reaches. On success the source's stored "_offset"
 * moves to that end, so the next run starts after the uploaded bytes. On failure the offset stays
 * where it was. In both cases the segment file is deleted, since its data still lives in the
 * source log.
 */
package com.cyrotec.app.plugin.common.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.log.codelog.Log;
import com.cyrotec.app.log.locallog.LocalLogManager;
import com.cyrotec.app.plugin.common.listener.FileUploadListener;

import java.io.File;

public class LocalLogUploader$2 implements FileUploadListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final LocalLogUploader uploader;
    final String fileName;
    final File file;
    final long offset;

    LocalLogUploader$2(LocalLogUploader uploader, String fileName, File file, long offset) {
        this.uploader = uploader;
        this.fileName = fileName;
        this.file = file;
        this.offset = offset;
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5503, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.infoTagged("incremental_upload", "start upload file:" + fileName, "com/cyrotec/app/plugin/common/manager/LocalLogUploader$2");
    }

    @Override
    public void onSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5504, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String file_uploaded = file.getName();
        // Example: a segment copied from bytes 0 to 204799 carries offset 204800, which the next
        // task reads as its start position.
        LocalLogManager.getInstance().getStorage().putLong(fileName + "_offset", offset);
        Log.infoTagged("incremental_upload", "upload file:" + file_uploaded + " succ!. new offset is:" + offset, "com/cyrotec/app/plugin/common/manager/LocalLogUploader$2");
        file.delete();
    }

    @Override
    public void onProgress(long current, long total) {
    }

    @Override
    public void onFail(String err_msg) {
        if (PatchProxy.proxy(new Object[]{err_msg}, this, changeQuickRedirect, false, 5505, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.errorTagged("incremental_upload", "upload file:" + file.getName() + " err. " + err_msg, "com/cyrotec/app/plugin/common/manager/LocalLogUploader$2");
        // Failure leaves "_offset" untouched, so the same range is copied into a fresh segment on
        // a later run.
        file.delete();
    }
}
