/*
 * The events a video upload reports to its page: start, success, failure with a code and local
 * path, a failed signature request, completion and UI refreshes. getVpeEntity asks the page for an
 * entity.
 */
package com.cyrotec.app.sdk.media.uploader;

import com.cyrotec.app.sdk.media.uploader.ymtinternal.entity.UploadFileInfo;

/** What a video upload tells its page. */
public interface IVideoUploaderCallback<T> {
    void callUploaderStart();

    T getVpeEntity(String localPath, long addTime);

    void updateUploaderSuccessUI();

    void callBGMVideoUploaderUIChanged();

    void callUploaderFailure(int errorCode, String errorMessage, String localPath);

    void callUploaderSuccess(UploadFileInfo uploadFileInfo, T entity);

    void callUploaderCompleted();

    void callRequestSignatureFailure(T entity);
}
