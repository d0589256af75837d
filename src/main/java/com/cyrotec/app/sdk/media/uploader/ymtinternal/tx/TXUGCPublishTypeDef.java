package com.cyrotec.app.sdk.media.uploader.ymtinternal.tx;

/** Parameters, result and listener of a video publish. */
public class TXUGCPublishTypeDef {
    /** Publish failed before the upload: the video file is missing. */
    public static final int PUBLISH_RESULT_FILE_NOT_EXIST = 1003;
    /** Publish failed: the signature is empty. */
    public static final int PUBLISH_RESULT_INVALID_SIGNATURE = 1004;
    /** Publish failed: the upload was refused or did not reach the server. */
    public static final int PUBLISH_RESULT_UPLOAD_FAILED = 1005;

    public static class TXPublishParam {
        public String signature;
        public String videoPath;
        public String coverPath;
    }

    public static class TXPublishResult {
        public int retCode;
        public String descMsg;
        public String videoId;
        public String videoURL;
        public String coverURL;

        @Override
        public String toString() {
            return "TXPublishResult{retCode=" + retCode + ", descMsg='" + descMsg + "', videoId='" + videoId
                    + "', videoURL='" + videoURL + "', coverURL='" + coverURL + "'}";
        }
    }

    public interface ITXVideoPublishListener {
        void onPublishProgress(long uploadBytes, long totalBytes);

        void onPublishComplete(TXPublishResult result);
    }
}
