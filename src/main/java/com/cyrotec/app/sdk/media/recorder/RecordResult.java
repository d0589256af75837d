package com.cyrotec.app.sdk.media.recorder;

/** The end of a recording: result code (0 success), message, video file and cover file. */
public class RecordResult {
    public int retCode;
    public String descMsg;
    public String videoPath;
    public String coverPath;

    public RecordResult(int retCode, String descMsg, String videoPath, String coverPath) {
        this.retCode = retCode;
        this.descMsg = descMsg;
        this.videoPath = videoPath;
        this.coverPath = coverPath;
    }
}
