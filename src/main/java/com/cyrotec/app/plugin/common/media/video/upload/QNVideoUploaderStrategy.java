/*
 * Uploads a picked video through the app's own upload endpoint and reports the outcome to the
 * uploader callback. upload reads the path, source, bucket and cover flag from the
 * MediaVideoUploader, logs a start event, signals callUploaderStart and sends one
 * UpLoadVideoRequest through API.fetch. The completed and failed handlers look the entity up again
 * through the callback, using the decoded file path and the add time, and set its status to SUCC
 * or FAIL. On each path that reaches that lookup, they then lower the uploader's task count and
 * call startTask so the next queued upload runs.
 */
package com.cyrotec.app.plugin.common.media.video.upload;

import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.DataResponse;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.mass.YMTSupportApp;
import com.cyrotec.app.plugin.common.api.PublishVideoUploadApi;
import com.cyrotec.app.plugin.common.entity.VideoPicUploadEntity;
import com.cyrotec.app.sdk.media.uploader.AbstractVideoUploaderStrategy;
import com.cyrotec.app.sdk.media.uploader.IVideoUploader;
import com.cyrotec.app.sdk.media.uploader.IVideoUploaderCallback;
import com.cyrotec.app.sdk.media.uploader.entity.MediaVideoUploader;
import com.cyrotec.app.sdk.media.ymtinternal.log.YMTMediaLogger;
import com.cyrotec.app.stat.StatServiceUtil;

import java.net.URLDecoder;

import org.apache.http.Header;

public class QNVideoUploaderStrategy extends AbstractVideoUploaderStrategy<VideoPicUploadEntity> {

    public QNVideoUploaderStrategy(IVideoUploader<VideoPicUploadEntity> videoUploader) {
        super(videoUploader);
    }

    @Override
    public void upload(MediaVideoUploader<VideoPicUploadEntity> uploader, IVideoUploaderCallback<VideoPicUploadEntity> callback) {
        // A null source or bucket becomes an empty string, and a null path becomes one when the
        // request is built, so neither the request nor the stats event gets null fields.
        String uploadUrl = uploader.getEntity().getPre_url();
        String source = uploader.getSources() == null ? "" : uploader.getSources();
        int cover = uploader.getCover();
        String bucket = uploader.getBucket() == null ? "" : uploader.getBucket();
        VideoPicUploadEntity entity = uploader.getEntity();
        StatServiceUtil.trackEvent(new String[]{"stat_media_pick", "function", "upLoadVideo self start", "source", source});

        PublishVideoUploadApi.UpLoadVideoRequest request = new PublishVideoUploadApi.UpLoadVideoRequest(uploadUrl == null ? "" : uploadUrl, bucket, cover);
        // The add time travels on the request so the response handlers can pair it with the file
        // path and find the same entity again.
        request.addTime = entity.getAdd_time();

        // 正式开始准备上传视频
        if (callback != null){
            callback.callUploaderStart();
        }

        // completedResponse casts the response to UploadVideoResponse, so this request must
        // produce that response type.
        API.fetch(request, new APICallback() {
            @Override
            public void completedResponse(IAPIRequest request, IAPIResponse response) {
                handleUploadResponse(request, (PublishVideoUploadApi.UploadVideoResponse) response);
            }

            @Override
            public void receivedResponse(IAPIRequest request, DataResponse dataResponse) {
                super.receivedResponse(request, dataResponse);
            }

            public void handleUploadResponse(com.cyrotec.app.internet.api.IAPIRequest request, PublishVideoUploadApi.UploadVideoResponse dataResponse) {
                if(request instanceof PublishVideoUploadApi.UpLoadVideoRequest) {
                    PublishVideoUploadApi.UpLoadVideoRequest req = (PublishVideoUploadApi.UpLoadVideoRequest) request;
                    String path = req.videoFilePath;
                    long addTime = req.addTime;
                    // The path is URL-decoded before the lookup, and a null callback gives a null
                    // entity here just as a lost record does.
                    VideoPicUploadEntity entity = callback != null ? callback.getVpeEntity(URLDecoder.decode(path == null ? "" : path), addTime) : null;
                    // With no entity, nothing is marked or completed, but the task count is still
                    // lowered and the next task started, so one broken record cannot stall the
                    // queue.
                    if (entity == null) {
                        YMTMediaLogger.getInstance().traceLogW("upload video fail", "data error log_id = " + getHeaders("X-Logid"));
                        //异常
                        mVideoUploader.decreaseVideoTaskNum();
                        mVideoUploader.startTask(callback);
                        return;
                    }
                    if (dataResponse == null) {
                        entity.setStatus(VideoPicUploadEntity.FAIL);//失败
                        YMTMediaLogger.getInstance().traceLogW("upload video fail", "dataResponse is null log_id = " + this.getHeaders("X-Logid"));
                    }
                    // Success needs a non-null response, no status error and status 0, and only
                    // then is the returned video URL stored and the UI refreshed. A null response
                    // fails this test and also lands in the else branch below.
                    if (dataResponse != null && !dataResponse.isStatusError()) {
                        if (dataResponse.getStatus() == 0) {
                            entity.setV_url(dataResponse.getVideo());
                            StatServiceUtil.trackEvent(new String[]{"stat_media_pick", "function", "upLoadVideo self ok", "source", source});
                            entity.setStatus(VideoPicUploadEntity.SUCC);
                            callback.updateUploaderSuccessUI();
                        } else {
                            entity.setStatus(VideoPicUploadEntity.FAIL);
                            YMTMediaLogger.getInstance().traceLogW("upload video fail", "status is error log_id = " + this.getHeaders("X-Logid"));
                        }
                    } else {
                        entity.setStatus(VideoPicUploadEntity.FAIL);
                        YMTMediaLogger.getInstance().traceLogW("upload video fail", "dataResponse is not success log_id = " + this.getHeaders("X-Logid"));
                    }
                    // callUploaderCompleted fires for success and failure alike, before the queue
                    // moves on.
                    callback.callUploaderCompleted();
                    //完成一个任务
                    mVideoUploader.decreaseVideoTaskNum();
                    mVideoUploader.startTask(callback);
                }
            }

            @Override
            public void failedResponse(int statusCode, String rawResponse, Header[] headers) {
                super.failedResponse(statusCode, rawResponse, headers);

                // This handler has no request parameter, so it reads the path and add time from
                // the request built above. It then follows the same lookup and queue steps as the
                // completed handler.
                String path = request.videoFilePath;
                long addTime = request.addTime;
                VideoPicUploadEntity entity = callback != null ? callback.getVpeEntity(URLDecoder.decode(path == null ? "" : path), addTime) : null;

                if (entity == null) {
                    mVideoUploader.decreaseVideoTaskNum();
                    mVideoUploader.startTask(callback);
                    return;
                }

                entity.setStatus(VideoPicUploadEntity.FAIL);//失败
                YMTMediaLogger.getInstance().traceLogW("upload video fail", "failedResponse log_id = " + this.getHeaders("X-Logid"));
                callback.callUploaderCompleted();
                //完成一个任务
                mVideoUploader.decreaseVideoTaskNum();
                mVideoUploader.startTask(callback);
            }
        }, YMTSupportApp.getInstance().getStagPage());
    }
}
