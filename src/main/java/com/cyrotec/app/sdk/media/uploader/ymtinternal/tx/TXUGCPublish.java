/*
 * Validates a publish request and uploads the video file through the app's upload api. Every
 * outcome goes through complete(), which wraps the code, message, id and url into a result for the
 * listener. A missing file or an empty signature is reported at once and also returned as the
 * code. Otherwise the method returns 0 right away and the result arrives later from the request
 * callback; progress is sent only once, as total of total, on success.
 */
package com.cyrotec.app.sdk.media.uploader.ymtinternal.tx;

import android.content.Context;
import android.text.TextUtils;

import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.plugin.common.api.PublishVideoUploadApi;

import org.apache.http.Header;

import java.io.File;

/**
 * Publishes a video: checks the file and signature, uploads the file to the video upload api and
 * reports progress and the result (video id and url) to the listener. The cover is left to the
 * caller.
 */
public class TXUGCPublish {
    private final Context context;
    private final String userId;
    /**
     * May be null; results and progress are then not reported, but publishVideo still returns its
     * code.
     */
    private TXUGCPublishTypeDef.ITXVideoPublishListener listener;

    public TXUGCPublish(Context context, String userId) {
        this.context = context;
        this.userId = userId;
    }

    public void setListener(TXUGCPublishTypeDef.ITXVideoPublishListener listener) {
        this.listener = listener;
    }

    public int publishVideo(TXUGCPublishTypeDef.TXPublishParam param) {
        // A null param or null path is treated like a missing file.
        final File file = param == null || param.videoPath == null ? null : new File(param.videoPath);
        if (file == null || !file.exists()) {
            complete(TXUGCPublishTypeDef.PUBLISH_RESULT_FILE_NOT_EXIST, "video file not exists", null, null);
            return TXUGCPublishTypeDef.PUBLISH_RESULT_FILE_NOT_EXIST;
        }
        // The signature is only checked for being empty here.
        if (TextUtils.isEmpty(param.signature)) {
            complete(TXUGCPublishTypeDef.PUBLISH_RESULT_INVALID_SIGNATURE, "signature is empty", null, null);
            return TXUGCPublishTypeDef.PUBLISH_RESULT_INVALID_SIGNATURE;
        }
        // The file length is read before the upload and used as both values of the single progress
        // report.
        final long total = file.length();
        PublishVideoUploadApi.UpLoadVideoRequest request = new PublishVideoUploadApi.UpLoadVideoRequest(param.videoPath, "video");
        API.fetch(request, new APICallback<PublishVideoUploadApi.UploadVideoResponse>() {
            @Override
            public void completedResponse(IAPIRequest request, PublishVideoUploadApi.UploadVideoResponse response) {
                if (response == null || response.isStatusError() || TextUtils.isEmpty(response.getVideo())) {
                    complete(TXUGCPublishTypeDef.PUBLISH_RESULT_UPLOAD_FAILED, "upload refused", null, null);
                    return;
                }
                if (listener != null) {
                    listener.onPublishProgress(total, total);
                }
                String url = response.getVideo();
                // The id is the text after the last slash; a url ending in /media/abc.mp4 gives
                // abc.mp4, and a url without a slash gives the whole url.
                String videoId = url.substring(url.lastIndexOf('/') + 1);
                complete(0, "publish success", videoId, url);
            }

            @Override
            public void failedResponse(int statusCode, String rawResponse, Header[] headers) {
                super.failedResponse(statusCode, rawResponse, headers);
                complete(TXUGCPublishTypeDef.PUBLISH_RESULT_UPLOAD_FAILED, "upload failed: " + statusCode, null, null);
            }
        }, "video_publish_" + userId);
        // 0 means the upload was started, not finished; the final code arrives in
        // onPublishComplete.
        return 0;
    }

    /**
     * Success passes code 0 with an id and url; every failure passes null for both.
     */
    private void complete(int retCode, String descMsg, String videoId, String videoURL) {
        TXUGCPublishTypeDef.TXPublishResult result = new TXUGCPublishTypeDef.TXPublishResult();
        result.retCode = retCode;
        result.descMsg = descMsg;
        result.videoId = videoId;
        result.videoURL = videoURL;
        if (listener != null) {
            listener.onPublishComplete(result);
        }
    }
}
