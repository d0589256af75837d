/*
 * Publishes a video through the TXUGCPublish SDK and makes sure the result carries a cover image
 * before reporting success. upload logs a start event and asks SignatureManager for a signature; a
 * null value or an error ends in callRequestSignatureFailure. With a signature, startTxPublish
 * hands the entity's local path to the publisher. Its completion listener either reports success
 * at once, when the SDK returned a cover URL, or first uploads a cover through the app's picture
 * API. That cover is the entity's local picture if its file exists, otherwise a thumbnail from
 * SavedPicPath.createVideoThumbnail, and each failed cover step reports through
 * notifyPublishFailure with the publish result.
 */
package com.cyrotec.app.plugin.common.media.video.upload;

import android.text.TextUtils;

import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.mass.YMTSupportApp;
import com.cyrotec.app.plugin.common.api.PublishPictureUploadApi;
import com.cyrotec.app.plugin.common.entity.SavedPicPath;
import com.cyrotec.app.plugin.common.entity.VideoPicUploadEntity;
import com.cyrotec.app.sdk.media.uploader.AbstractVideoUploaderStrategy;
import com.cyrotec.app.sdk.media.uploader.IVideoUploader;
import com.cyrotec.app.sdk.media.uploader.IVideoUploaderCallback;
import com.cyrotec.app.sdk.media.uploader.entity.MediaVideoUploader;
import com.cyrotec.app.sdk.media.uploader.ymtinternal.api.SignatureManager;
import com.cyrotec.app.sdk.media.uploader.ymtinternal.entity.UploadFileInfo;
import com.cyrotec.app.sdk.media.uploader.ymtinternal.tx.TXUGCPublish;
import com.cyrotec.app.sdk.media.uploader.ymtinternal.tx.TXUGCPublishTypeDef;
import com.cyrotec.app.sdk.media.ymtinternal.log.YMTMediaLogger;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.io.File;

import org.apache.http.Header;

public class TXVideoUploaderStrategy extends AbstractVideoUploaderStrategy<VideoPicUploadEntity> {

    public TXVideoUploaderStrategy(IVideoUploader<VideoPicUploadEntity> videoUploader) {
        super(videoUploader);
    }

    @Override
    public void upload(final MediaVideoUploader<VideoPicUploadEntity> uploader, final IVideoUploaderCallback<VideoPicUploadEntity> callback) {
        StatServiceUtil.trackEvent(new String[]{"stat_media_pick", "function", "upLoadVideo tx start", "source", uploader.getSources() == null ? "" : uploader.getSources()});
        // The two lambdas are the value and error handlers, and both route into the private
        // methods below.
        SignatureManager.getInstance().getSignature()
                .subscribe(
                        signature -> onSignatureReceived(uploader, callback, signature),
                        throwable -> onSignatureFailed(uploader, callback, throwable)
                );
    }

    private void onSignatureReceived(MediaVideoUploader uploader, IVideoUploaderCallback callback, String signature) {
        // A null signature is handled the same way as an error while fetching it.
        if (signature == null) {
            notifySignatureFailure(uploader, callback);
        } else {
            startTxPublish(uploader, signature, callback);
        }
    }

    private void onSignatureFailed(MediaVideoUploader uploader, IVideoUploaderCallback callback, Throwable throwable) {
        notifySignatureFailure(uploader, callback);
    }

    private void startTxPublish(MediaVideoUploader<VideoPicUploadEntity> uploader, String signature, IVideoUploaderCallback<VideoPicUploadEntity> callback) {
        VideoPicUploadEntity entity = uploader.getEntity();
        String localPath = entity.getPre_url();
        TXUGCPublishTypeDef.TXPublishParam param = new TXUGCPublishTypeDef.TXPublishParam();
        param.signature = signature;
        param.videoPath = localPath;
        // A new publisher is built for each upload, bound to the app context and the current user
        // id. It gets its listener before publishVideo starts.
        TXUGCPublish txPublisher = new TXUGCPublish(BaseYMTApp.getAppContext(), BaseYMTApp.getInstance().getUserInfoProvider().getUserId());
        txPublisher.setListener(new TXUGCPublishTypeDef.ITXVideoPublishListener() {
           @Override
            public void onPublishProgress(long uploadBytes, long totalBytes) {
            }

            @Override
            public void onPublishComplete(TXUGCPublishTypeDef.TXPublishResult result) {
                // retCode 0 means the SDK upload succeeded; any other code goes straight to
                // notifyPublishFailure with the SDK's own code and message.
                if (result.retCode == 0) {
                    YMTMediaLogger.getInstance().localLogI("tx_upload_response", result.toString());
                    // 没有封面时先上传封面图
                    if (TextUtils.isEmpty(result.coverURL)) {
                        handlePublishResult(uploader, result, callback);
                    } else {
                        notifyPublishSuccess(uploader, result, callback);
                    }
                } else {
                    notifyPublishFailure(uploader, result, callback);
                }
            }
        });
        // Only an exception thrown synchronously by publishVideo is caught here. It is reported
        // with code 1 and the entity's local path as the failed item.
        try{
            txPublisher.publishVideo(param);}
        catch (Exception e){
            LocalLog.log(e, "com/ymt360/app/plugin/common/media/video/upload/TXVideoUploaderStrategy");
            e.printStackTrace();
            if (callback != null){
                callback.callUploaderFailure(1, "上传crash异常", entity.getPre_url());
            }
        }

    }

    private void handlePublishResult(MediaVideoUploader<VideoPicUploadEntity> uploader, TXUGCPublishTypeDef.TXPublishResult result, IVideoUploaderCallback<VideoPicUploadEntity> callback) {
        VideoPicUploadEntity entity = uploader.getEntity();
        String pic_local_path = entity.getPic_local_path();
        String pre_url = entity.getPre_url();
        String bucket = uploader.getBucket();

        // Picks the cover source: a non-empty pic_local_path whose file exists is uploaded as it
        // is, while an empty path or a missing file falls back to a thumbnail built from pre_url.
        if (TextUtils.isEmpty(pic_local_path)) {
            uploadThumbnail(pre_url, uploader, result, callback);
        } else {
            File file = new File(pic_local_path);
            if (file.exists()) {
                uploadCoverPicture(uploader, pic_local_path, bucket, result, callback);
            } else {
                uploadThumbnail(pre_url, uploader, result, callback);
            }
        }
    }

    private void uploadThumbnail(String videoUrl, MediaVideoUploader<VideoPicUploadEntity> uploader, TXUGCPublishTypeDef.TXPublishResult result, IVideoUploaderCallback<VideoPicUploadEntity> callback) {
        String thumbnailPath = SavedPicPath.createVideoThumbnail(videoUrl);
        // If no thumbnail can be made, the whole upload is reported as failed, even though the SDK
        // already returned retCode 0 for the video.
        if (TextUtils.isEmpty(thumbnailPath)) {
            notifyPublishFailure(uploader, result, callback);
        } else {
            uploadCoverPicture(uploader, thumbnailPath, uploader.getBucket(), result, callback);
        }
    }

    private void uploadCoverPicture(MediaVideoUploader<VideoPicUploadEntity> uploader, String localPath, String bucket, TXUGCPublishTypeDef.TXPublishResult result, IVideoUploaderCallback<VideoPicUploadEntity> callback) {
        // A null path or bucket becomes an empty string before the request is built.
        PublishPictureUploadApi.PublishPictureUploadRequest pictureUploadRequest =
                new PublishPictureUploadApi.PublishPictureUploadRequest(
                        localPath == null ? "" : localPath,
                        bucket == null ? "" : bucket);
        API.fetch(pictureUploadRequest, new APICallback() {
            @Override
            public void completedResponse(IAPIRequest request, IAPIResponse response) {
                handlePictureUploadResponse(request, (PublishPictureUploadApi.PublishPictureUploadResponse) response);
            }

            private void handlePictureUploadResponse(IAPIRequest request, PublishPictureUploadApi.PublishPictureUploadResponse response) {
                if (request instanceof PublishPictureUploadApi.PublishPictureUploadRequest) {
                    // The cover counts only if the response exists, has no status error and names
                    // a non-empty picture. That picture value is appended to the fixed image host
                    // prefix and written into the shared result before success is reported.
                    if (response != null && !response.isStatusError()) {
                        String url = "http://img.cdn.example/" + response.getPicture();
                        if (!TextUtils.isEmpty(response.getPicture())) {
                            result.coverURL = url;
                            notifyPublishSuccess(uploader, result, callback);
                        } else {
                            notifyPublishFailure(uploader, result, callback);
                        }
                    } else {
                        notifyPublishFailure(uploader, result, callback);
                    }
                } else {
                    // Failures here carry the publish result, so after a successful SDK upload the
                    // callback receives code 0 and the SDK's descMsg even though the cover step
                    // failed.
                    notifyPublishFailure(uploader, result, callback);
                }
            }

            @Override
            public void failedResponse(int statusCode, String rawResponse, Header[] headers) {
                super.failedResponse(statusCode, rawResponse, headers);
                notifyPublishFailure(uploader, result, callback);
            }
        }, YMTSupportApp.getInstance().getStagPage());

    }

    private void notifySignatureFailure(MediaVideoUploader<VideoPicUploadEntity> uploader, IVideoUploaderCallback<VideoPicUploadEntity> callback) {
        if (callback != null) {
            callback.callRequestSignatureFailure(uploader.getEntity());
        }
    }

    /**
     * The cover URL is non-empty on both ways in, because either the SDK supplied it or
     * uploadCoverPicture just set it. The VOD host in both URLs is swapped for the video host, and
     * String.replace leaves the video URL unchanged when that host is absent. UploadFileInfo then
     * bundles the video id, video URL and cover URL.
     */
    final void notifyPublishSuccess(MediaVideoUploader<VideoPicUploadEntity> uploader, TXUGCPublishTypeDef.TXPublishResult result, IVideoUploaderCallback<VideoPicUploadEntity> callback) {
        if (callback != null) {
            VideoPicUploadEntity entity = uploader.getEntity();
            String imageUrl = result.coverURL;
            // 将默认点播域名替换为自有域名
            if(imageUrl.contains("YOUR_APP_ID.vod2.myqcloud.com")){
                imageUrl = imageUrl.replace("YOUR_APP_ID.vod2.myqcloud.com", "video.cdn.example");
            }
            String videoUrl = result.videoURL.replace("YOUR_APP_ID.vod2.myqcloud.com", "video.cdn.example");
            UploadFileInfo uploadFileInfo = new UploadFileInfo(result.videoId, videoUrl, imageUrl);
            callback.callUploaderSuccess(uploadFileInfo, entity);
        }
    }
    /**
     * Reports the publish result's code and message with the entity's local path. It is used for
     * SDK errors and for each failed cover step.
     */
    final void notifyPublishFailure(MediaVideoUploader<VideoPicUploadEntity> uploader, TXUGCPublishTypeDef.TXPublishResult result, IVideoUploaderCallback<VideoPicUploadEntity> callback) {
        if (callback != null) {
            VideoPicUploadEntity entity = uploader.getEntity();
            callback.callUploaderFailure(result.retCode, result.descMsg, entity.getPre_url());
        }
    }


}
