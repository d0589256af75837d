/*
 * Uploads one local picture described by a VideoPicUploadEntity by sending a
 * PublishPictureUploadRequest through API.fetch, then records the outcome on the entity. upload
 * checks the file first, reports start to the callback, and tags the request with the entity's
 * local path and add time. When the response arrives, that path and time are used to look the
 * entity up again through callback.getVpeEntity, so the entity that gets updated is whichever one
 * the callback holds for that key. Success stores the remote URL and size, records the path in
 * SavedPicPath and refreshes the UI, and each handled outcome ends with callUploaderCompleted.
 */
package com.cyrotec.app.plugin.common.media.image;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.mass.YMTSupportApp;
import com.cyrotec.app.plugin.common.api.PublishPictureUploadApi;
import com.cyrotec.app.plugin.common.entity.SavedPicPath;
import com.cyrotec.app.plugin.common.entity.VideoPicUploadEntity;
import com.cyrotec.app.sdk.media.uploader.IImageUploader;
import com.cyrotec.app.sdk.media.uploader.IImageUploaderCallback;
import com.cyrotec.app.sdk.media.uploader.entity.MediaImageUploader;
import com.cyrotec.app.sdk.media.ymtinternal.log.YMTMediaLogger;

import java.io.File;
import java.net.URLDecoder;

import org.apache.http.Header;

public class YMTImageUploader implements IImageUploader<VideoPicUploadEntity> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 圖片上傳
     *
     * @param mediaUploader
     * @param callback
     */
    @Override
    public void upload(MediaImageUploader<VideoPicUploadEntity> mediaUploader, IImageUploaderCallback<VideoPicUploadEntity> callback) {
        if (PatchProxy.proxy(new Object[]{mediaUploader, callback}, this, changeQuickRedirect, false, 6323,
                new Class[]{MediaImageUploader.class, IImageUploaderCallback.class}, void.class).isSupported) {
            return;
        }
        VideoPicUploadEntity vpe = mediaUploader.getEntity();
        final String bucket;
        // A missing bucket is sent as an empty string.
        if (mediaUploader.getBucket() != null) {
            bucket = mediaUploader.getBucket();
        } else {
            bucket = "";
        }
        String pre_url = vpe.getPre_url();
        final File file = new File(pre_url);
        // The local path must name an existing file. Otherwise the entity is marked FAIL and
        // completion is reported without start ever being reported.
        if (!file.exists()) {
            YMTMediaLogger.getInstance().traceLogW("upload pic fail", "file not exists");
            vpe.setStatus(VideoPicUploadEntity.FAIL);
            if (callback != null) {
                callback.callUploaderCompleted();
            }
            return;
        }
        // Start is reported only after the file check passes, just before the network request goes
        // out.
        if (callback != null) {
            callback.callUploaderStart();
        }
        String picFilePath = (pre_url == null ? "" : pre_url);
        String deckFilePath = (bucket == null ? "" : bucket);
        final PublishPictureUploadApi.PublishPictureUploadRequest getTokenRequest = new PublishPictureUploadApi.PublishPictureUploadRequest(picFilePath, deckFilePath);
        // The path and addTime together form the key the response handlers use to find the entity
        // again, so both must match what the callback stores.
        getTokenRequest.addTime = vpe.getAdd_time();
        API.fetch(getTokenRequest, new APICallback() {
                    @Override
                    public void completedResponse(IAPIRequest request, final IAPIResponse response) {
                        handleUploadResponse(request, (PublishPictureUploadApi.PublishPictureUploadResponse) response);
                    }

                    public void handleUploadResponse(IAPIRequest request, PublishPictureUploadApi.PublishPictureUploadResponse dataResponse) {
                        // A response for any other request type is ignored, and in that case no
                        // completion callback fires.
                        if (request instanceof PublishPictureUploadApi.PublishPictureUploadRequest) {
                            PublishPictureUploadApi.PublishPictureUploadRequest uploadRequest = (PublishPictureUploadApi.PublishPictureUploadRequest) request;
                            String picFilePath = uploadRequest.picFilePath;
                            long add_time = uploadRequest.addTime;
                            VideoPicUploadEntity vpe = null;
                            if (callback != null) {
                                // In this branch the path is URL-decoded before the lookup, so a
                                // stored "a%20b.jpg" is looked up as "a b.jpg".
                                vpe = callback.getVpeEntity(URLDecoder.decode(picFilePath != null ? picFilePath : ""), add_time);
                            }
                            // When no entity matches, only a warning is logged and the callback
                            // gets no completion call.
                            if (vpe == null) {
                                YMTMediaLogger.getInstance().traceLogW("upload pic fail", "data error log_id = " + getHeaders("X-Logid"));
                                return;
                            }
                            // A null response logs this warning and then also takes the failure
                            // branch below.
                            if (dataResponse == null) {
                                vpe.setStatus(VideoPicUploadEntity.FAIL);
                                YMTMediaLogger.getInstance().traceLogW("upload pic fail", "dataResponse is null log_id = " + getHeaders("X-Logid"));
                            }
                            if (dataResponse == null || dataResponse.isStatusError()) {
                                vpe.setStatus(VideoPicUploadEntity.FAIL);
                                YMTMediaLogger.getInstance().traceLogW("upload pic fail", "dataResponse is not success log_id = " + getHeaders("X-Logid"));
                            } else {
                                // Success needs both isStatusError false and getStatus equal to 0.
                                // Any other status marks the entity FAIL.
                                if (dataResponse.getStatus() == 0) {
                                    String p_url = dataResponse.getPicture();
                                    vpe.setP_url(p_url != null ? p_url : "");
                                    vpe.setHeight(dataResponse.getHeight());
                                    vpe.setWidth(dataResponse.getWidth());
                                    vpe.setStatus(VideoPicUploadEntity.SUCC);
                                    // SavedPicPath maps the local path to the returned URL, which
                                    // is empty when the server sent none, and then records the
                                    // local path.
                                    SavedPicPath.getInstance().putUpLoadFile((picFilePath != null ? picFilePath : ""), p_url == null ? "" : p_url);
                                    SavedPicPath.getInstance().putPicPath(picFilePath == null ? "" : picFilePath);
                                    // callback cannot be null here, because vpe could only have
                                    // been found through it.
                                    callback.updateUploaderSuccessUI();
                                } else {
                                    vpe.setStatus(VideoPicUploadEntity.FAIL);
                                    YMTMediaLogger.getInstance().traceLogW("upload pic fail", "status is error log_id = " + getHeaders("X-Logid"));
                                }
                            }
                            // This runs for success and for every failure once an entity has been
                            // found, so the callback always learns the upload ended.
                            callback.callUploaderCompleted();
                        }
                    }

                    @Override
                    public void failedResponse(int error_code, String error, Header[] headers) {
                        // After the base handling, the entity is looked up with the raw path and
                        // add time taken from the captured request, not from a request passed in.
                        super.failedResponse(error_code, error, headers);
                        String picFilePath = getTokenRequest.picFilePath;
                        VideoPicUploadEntity vpe = null;
                        if (callback != null) {
                            vpe = callback.getVpeEntity(picFilePath, getTokenRequest.addTime);
                        }
                        if (vpe == null) {
                            return;
                        }
                        vpe.setStatus(VideoPicUploadEntity.FAIL);
                        YMTMediaLogger.getInstance().traceLogW("upload pic fail", "failedResponse log_id = " + getHeaders("X-Logid"));
                        // As in the success path, callback is non-null here, because a null
                        // callback leaves vpe null and returns above.
                        callback.callUploaderCompleted();
                    }
                },
                YMTSupportApp.getInstance2().getStagPage());
    }
}
