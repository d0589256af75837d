package com.cyrotec.app.sdk.media.uploader;

import com.cyrotec.app.sdk.media.uploader.entity.MediaVideoUploader;

/** Queues video uploads and runs a few at a time through an upload strategy. */
public interface IVideoUploader<T> {
    void upload(MediaVideoUploader<T> mediaVideoUploader, IVideoUploaderCallback<T> callback);

    /** Starts the next queued upload when a place is free. */
    void startTask(IVideoUploaderCallback<T> callback);

    /** Frees the place of a finished upload. */
    void decreaseVideoTaskNum();
}
