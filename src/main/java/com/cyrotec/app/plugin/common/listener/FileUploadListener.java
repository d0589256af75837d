package com.cyrotec.app.plugin.common.listener;

/**
 * Listener of a file upload.
 */
public interface FileUploadListener {

    void onStart();

    void onSuccess();

    void onProgress(long current, long total);

    void onFail(String err_msg);
}
