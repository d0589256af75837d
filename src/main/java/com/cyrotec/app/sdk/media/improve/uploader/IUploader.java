package com.cyrotec.app.sdk.media.improve.uploader;

import com.cyrotec.app.sdk.media.improve.database.entry.Draft;

/** Runs a draft through the upload chain. */
public interface IUploader {
    void uploader(Draft draft);

    boolean isPublishing();
}
