/*
 * Listener that ignores every upload callback; uploadNowLog passes it, so start, progress, success
 * and failure reports for today's files have no effect.
 */
package com.cyrotec.app.plugin.common.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.cyrotec.app.plugin.common.listener.FileUploadListener;

public class LocalLogUploader$1 implements FileUploadListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final LocalLogUploader uploader;

    LocalLogUploader$1(LocalLogUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onProgress(long current, long total) {
    }

    @Override
    public void onFail(String err_msg) {
    }
}
