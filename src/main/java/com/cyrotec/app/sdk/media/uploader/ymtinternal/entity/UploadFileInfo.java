package com.cyrotec.app.sdk.media.uploader.ymtinternal.entity;

/** What a finished video upload gives back: its id, video url and cover url. */
public class UploadFileInfo {
    public String videoId;
    public String videoURL;
    public String coverURL;

    public UploadFileInfo(String videoId, String videoURL, String coverURL) {
        this.videoId = videoId;
        this.videoURL = videoURL;
        this.coverURL = coverURL;
    }
}
