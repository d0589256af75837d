package com.cyrotec.app.sdk.media.uploader;

import com.cyrotec.app.sdk.media.uploader.entity.MediaImageUploader;

/** Uploads one picture and reports through the callback. */
public interface IImageUploader<T> {
    void upload(MediaImageUploader<T> mediaUploader, IImageUploaderCallback<T> callback);
}
