package com.cyrotec.app.sdk.media.uploader;

import com.cyrotec.app.sdk.media.uploader.entity.MediaVideoUploader;

/** One way of uploading a video (own server or cloud publish). */
public interface IVideoUploaderStrategy<T> {
    void upload(MediaVideoUploader<T> uploader, IVideoUploaderCallback<T> callback);
}
