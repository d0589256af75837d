package com.cyrotec.app.sdk.media.uploader;

/** A strategy that keeps the uploader it runs for, to free its place and start the next upload. */
public abstract class AbstractVideoUploaderStrategy<T> implements IVideoUploaderStrategy<T> {
    protected final IVideoUploader<T> mVideoUploader;

    public AbstractVideoUploaderStrategy(IVideoUploader<T> videoUploader) {
        this.mVideoUploader = videoUploader;
    }
}
