package com.cyrotec.app.sdk.media.uploader;

/** What a picture upload tells its page; getVpeEntity finds the entity of a local file and time. */
public interface IImageUploaderCallback<T> {
    void callUploaderStart();

    T getVpeEntity(String localPath, long addTime);

    void updateUploaderSuccessUI();

    void callUploaderCompleted();
}
