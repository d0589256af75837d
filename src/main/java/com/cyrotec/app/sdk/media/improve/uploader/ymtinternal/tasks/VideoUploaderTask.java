/*
 * Runs the video-upload step for a draft: it first asks SignatureManager for an upload signature,
 * then publishes the draft's local video with TXUGCPublish and reports byte progress on top of the
 * shares already earned by the thumbnail and editor steps. When the publish succeeds, it uploads
 * the draft's thumbnail through the picture upload API, builds the cover and video addresses, and
 * writes both to the draft's database row. It then updates the draft in memory and passes it to
 * chain.proceed. Every failure branch calls Utils.notifyError with the draft and never calls
 * chain.proceed.
 */
package com.cyrotec.app.sdk.media.improve.uploader.ymtinternal.tasks;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.mass.YMTSupportApp;
import com.cyrotec.app.plugin.common.api.PublishPictureUploadApi;
import com.cyrotec.app.sdk.media.improve.database.entry.Draft;
import com.cyrotec.app.sdk.media.improve.uploader.entry.Error;
import com.cyrotec.app.sdk.media.improve.uploader.entry.Step;
import com.cyrotec.app.sdk.media.improve.uploader.ymtinternal.utils.Utils;
import com.cyrotec.app.sdk.media.improve.ymtinternal.PRUploaderHolder;
import com.cyrotec.app.sdk.media.uploader.ymtinternal.api.SignatureManager;
import com.cyrotec.app.sdk.media.uploader.ymtinternal.tx.TXUGCPublish;
import com.cyrotec.app.sdk.media.uploader.ymtinternal.tx.TXUGCPublishTypeDef;
import com.cyrotec.app.sdk.media.ymtinternal.log.YMTMediaLogger;

import org.apache.http.Header;

import rx.functions.Action1;

/**
 * 视频上传
 */
public class VideoUploaderTask implements ITask {

    /**
     * Patch hook checked by every PatchProxy.proxy call in this class, including the calls inside
     * the anonymous callbacks below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void startTask(final Chain chain, final Draft draft) {

        // If an installed patch handles this call, the patched code has already run, so the
        // original body is skipped.
        if (PatchProxy.proxy(new Object[]{chain, draft}, this, changeQuickRedirect, false, 11279, new Class[]{Chain.class, Draft.class}, Void.TYPE).isSupported) {
            return;
        }
        YMTMediaLogger.getInstance().d("uploadTask", "startTask");
        //第一步 获取签名
        SignatureManager.getInstance().getSignature()
                .subscribe(new Action1<String>() {
                    // Receives the signature emitted by SignatureManager; all later upload work is
                    // started from here.
                    @Override
                    public void call(String signature) {

                        // This is the same patch check as in startTask, identified by this
                        // callback's own method number.
                        if (PatchProxy.proxy(new Object[]{signature}, this, changeQuickRedirect, false, 11280, new Class[]{String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // A null or empty signature cannot authorize the publish, so it is
                        // reported as error 7 and no upload is started.
                        if (TextUtils.isEmpty(signature)) {
                            Utils.notifyError(Error.error(7, "获取上传签名失败"), draft);
                            return;
                        }

                        YMTMediaLogger.getInstance().d("uploadTask", "signature received");
                        // The publish parameters carry only the signature and the local video
                        // path; the cover image is uploaded separately, after the video succeeds.
                        TXUGCPublishTypeDef.TXPublishParam param = new TXUGCPublishTypeDef.TXPublishParam();
                        param.signature = signature;
                        param.videoPath = draft.getVideoPath();

                        //之前步骤已完成的进度
                        final int rate = Step.VIDEO_THUMB.getProgress() + Step.VIDEO_EDITOR.getProgress();

                        // A new publisher is created for each attempt, bound to the app context
                        // and the current user id; its listener must be set before publishVideo is
                        // called below.
                        final TXUGCPublish publish = new TXUGCPublish(BaseYMTApp.getContext(), BaseYMTApp.getApp().getUserInfoProvider().getUserId());

                        publish.setListener(new TXUGCPublishTypeDef.ITXVideoPublishListener() {

                            @Override
                            public void onPublishProgress(long uploadBytes, long totalBytes) {

                                if (PatchProxy.proxy(new Object[]{new Long(uploadBytes), new Long(totalBytes)}, this, changeQuickRedirect, false, 11281, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // Upload progress is scaled into the VIDEO_UPLOADER share and
                                // offset by the earlier steps. For example, with a share of 60 and
                                // a rate of 20, 5 MB of 10 MB gives (int)(0.5 * 60 + 20) = 50.
                                Utils.notifyProgress((int) (((float) uploadBytes / (float) totalBytes * Step.VIDEO_UPLOADER.getProgress()) + rate));
                            }

                            @Override
                            public void onPublishComplete(TXUGCPublishTypeDef.TXPublishResult result) {

                                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 11282, new Class[]{TXUGCPublishTypeDef.TXPublishResult.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // A retCode of 0 means the video was published; then the thumbnail
                                // is uploaded into the draft's bucket, or into "misc" when the
                                // bucket is null. Any other code is reported with the publisher's
                                // message.
                                if (result.retCode == 0) {
                                    //上传封面，获取封面地址
                                    API.fetch(new PublishPictureUploadApi.PublishPictureUploadRequest(draft.getThumbPath(),
                                                    draft.getBucket() != null ? draft.getBucket() : "misc"),
                                            new APICallback<PublishPictureUploadApi.PublishPictureUploadResponse>() {
                                                @Override
                                                public void completedResponse(IAPIRequest request, final PublishPictureUploadApi.PublishPictureUploadResponse response) {

                                                    if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 11283, new Class[]{IAPIRequest.class, PublishPictureUploadApi.PublishPictureUploadResponse.class}, Void.TYPE).isSupported) {
                                                        return;
                                                    }
                                                    // Only a response to the picture upload request is
                                                    // accepted; any other request type, a null response
                                                    // or an error status ends in notifyError.
                                                    if (request instanceof PublishPictureUploadApi.PublishPictureUploadRequest) {
                                                        if (response == null || response.isStatusError()) {
                                                            Utils.notifyError(Error.error(result.retCode, result.descMsg), draft);
                                                        } else {
                                                            // The cover address is a fixed image host followed
                                                            // by the returned picture key, and it is used only
                                                            // when that key is non-empty.
                                                            String coverURL = "http://img.media.example/" + response.getPicture();
                                                            if (!TextUtils.isEmpty(response.getPicture())) {
                                                                result.coverURL = coverURL;
                                                                YMTMediaLogger.getInstance().d("uploadTask", "视频发布成功");
                                                                // Next, the host part of the published video URL is
                                                                // replaced with the CDN host, and both URLs are
                                                                // written to the draft's row by id; a return of -1
                                                                // means the write failed.
                                                                coverURL = result.coverURL;
                                                                //替换视频地址的CDN域名
                                                                String videoUrl = result.videoURL.replace("YOUR_APP_ID.vod2.myqcloud.com", "video-cdn.example");
                                                                //更新数据库中的视频和封面地址
                                                                if (PRUploaderHolder.getInstance().getDbHelper().update((int) draft.getId(), videoUrl, coverURL) != -1) {
                                                                    // The in-memory draft now matches the stored row:
                                                                    // remote URLs replace the local paths, the step
                                                                    // moves to BUSINESS_UPLOADER, and the publisher's
                                                                    // video id is kept in the tag type field.
                                                                    draft.setVideoPath(videoUrl);
                                                                    draft.setThumbPath(coverURL);
                                                                    draft.setStep(Step.BUSINESS_UPLOADER.getStep());
                                                                    draft.setTagType(result.videoId);//视频ID
                                                                    // This is the only path that advances the chain,
                                                                    // reached only after the video, the cover and the
                                                                    // database write have all succeeded.
                                                                    chain.proceed(draft);
                                                                } else {
                                                                    YMTMediaLogger.getInstance().d("uploadTask", "视频发布失败");
                                                                    Utils.notifyError(Error.error(1, "数据库插入或者更新失败"), draft);
                                                                }
                                                            } else
                                                                Utils.notifyError(Error.error(result.retCode, result.descMsg), draft);
                                                        }
                                                    } else {
                                                        Utils.notifyError(Error.error(result.retCode, result.descMsg), draft);
                                                    }
                                                }

                                                // Called when the cover upload request itself fails,
                                                // for example on an HTTP error.
                                                @Override
                                                public void failedResponse(int statusCode, String responseString, Header[] headers) {

                                                    if (PatchProxy.proxy(new Object[]{new Integer(statusCode), responseString, headers}, this, changeQuickRedirect, false, 11284, new Class[]{Integer.TYPE, String.class, Header[].class}, Void.TYPE).isSupported) {
                                                        return;
                                                    }
                                                    // The default failure handling of APICallback runs
                                                    // first, then the draft is reported as failed.
                                                    super.failedResponse(statusCode, responseString, headers);
                                                    Utils.notifyError(Error.error(result.retCode, result.descMsg), draft);
                                                }
                                            },
                                            YMTSupportApp.getInstance2().getStagPage());

                                } else {
                                    Utils.notifyError(Error.error(result.retCode, result.descMsg), draft);
                                }
                            }

                        });
                        // Starts the upload; results arrive only through the listener set above,
                        // so nothing after this call depends on them.
                        publish.publishVideo(param);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        if (PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 11285, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // An error in the signature stream is reported the same way as an empty
                        // signature, as error 7.
                        Utils.notifyError(Error.error(7, "获取上传签名失败"), draft);
                    }
                });

    }
}
