/*
 * Lets a Weex page pick photos or videos, uploads them and returns the hosted URLs as JSON. pick
 * opens a selection dialog and stores the JS callback. The picked media comes back later through
 * onActivityResult, which drives an RxJava chain. That chain turns the result into preview
 * entities, then uploads each file synchronously on an io thread. It finally invokes the stored
 * callback once with the uploaded list.
 */
package com.cyrotec.app.pd.weex.module;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.interfaces.IStagPage;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.plugin.common.api.PublishPictureUploadApi;
import com.cyrotec.app.plugin.common.entity.UploadVideoEntityV5;
import com.cyrotec.app.plugin.common.entity.VideoPicPreviewEntity;
import com.cyrotec.app.plugin.common.manager.TakePhotoManager;
import com.cyrotec.app.plugin.common.manager.UploadVideoManagerV5;
import com.cyrotec.app.plugin.common.util.ToastUtil;
import com.cyrotec.app.plugin.common.view.ChooseTakePictureMethodDialogNewStyle;
import com.cyrotec.app.util.JsonHelper;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MediaPickerModule extends WXModule {
    /**
     * Shared Robust redirect passed to every PatchProxy.proxy call below; whenever a call reports
     * isSupported, the redirected result is used and the normal body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Non-null only while a picker dialog is open; pick uses it to refuse a second dialog, and the
     * dismiss listener resets it.
     */
    ChooseTakePictureMethodDialogNewStyle choiceDialog;
    /**
     * Pending JS callback for the current pick; set by pick and cleared after the upload result is
     * delivered, so each pick answers at most once.
     */
    private JSCallback callback;

    @JSMethod
    public void pick(int maxSelectedSize, boolean needAll, boolean needVideo,
                     boolean showCloseBtn, JSCallback callback) {
        // Boolean arguments are boxed as Byte 1/0 for the redirect argument array.
        if (PatchProxy.proxy(new Object[]{maxSelectedSize, new Byte(needAll ? (byte) 1 : (byte) 0), new Byte(needVideo ? (byte) 1 : (byte) 0), new Byte(showCloseBtn ? (byte) 1 : (byte) 0), callback}, this, changeQuickRedirect, false, 3701, new Class[]{Integer.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // A pick that arrives while a dialog is already open is ignored entirely, including its
        // callback, so only the first caller's callback is kept.
        if (choiceDialog == null) {
            // The callback is stored only when a new dialog is opened; onActivityResult reads this
            // field later.
            this.callback = callback;
            choiceDialog = new ChooseTakePictureMethodDialogNewStyle(BaseYMTApp.getInstance().getCurrentActivity()
                    , android.R.style.Theme_Holo_Light_DialogWhenLarge_NoActionBar
                    , maxSelectedSize, needAll, needVideo, showCloseBtn);
            // Multi-select is forced on regardless of maxSelectedSize, which still caps the
            // selection through the constructor and show.
            choiceDialog.setMultiSelect(true);

            choiceDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 3706, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Clearing the reference on dismiss is what lets the next pick call open a
                    // fresh dialog.
                    choiceDialog = null;
                }
            });
            choiceDialog.show(maxSelectedSize);
        }
    }

    /**
     * Receives the camera or gallery result after the dialog's activity returns, converts it to
     * preview entities, uploads them and reports the hosted URLs to the stored callback.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 3702, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result returns early without invoking or clearing the stored callback, so JS
        // gets no answer for that pick.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }

        TakePhotoManager.getInstance().handlerTakePhoto(requestCode, data, BaseYMTApp.getInstance().getCurrentActivity(), new Object());

        // Starts from a dummy empty string only to enter the chain; the mapping runs on an io
        // thread because extracting or compressing picked media can be slow.
        Observable
                .just("")
                .subscribeOn(Schedulers.io())
                .map(path -> {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{requestCode, data, path}, null, changeQuickRedirect, true, 3705, new Class[]{Integer.TYPE, Intent.class, String.class}, List.class);
                    if (result.isSupported) {
                        return (List<VideoPicPreviewEntity>) result.result;
                    }
                    // Reads the picked media out of the result Intent for this requestCode and
                    // returns one preview entity per picture or video, or null or an empty list
                    // when nothing usable was produced.
                    return TakePhotoManager.getInstance().handlerTakePhoto(requestCode, data, BaseYMTApp.getInstance().getCurrentActivity(), null);
                })
                .subscribeOn(AndroidSchedulers.mainThread())

                //toast提示
                .map(maps -> {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{maps}, null, changeQuickRedirect, true, 3704, new Class[]{List.class}, List.class);
                    if (result.isSupported) {
                        return (List<VideoPicPreviewEntity>) result.result;
                    }
                    // Null and empty both show a centered toast; null is then swapped for an empty
                    // list so the upload step can iterate without a null check.
                    if (maps == null || maps.size() == 0) {
                        ToastUtil.showInCenter("图片压缩失败");
                    }
                    return maps == null ? new ArrayList<VideoPicPreviewEntity>() : maps;
                })

                //上传图片
                .observeOn(Schedulers.io())
                .subscribe(maps -> {
                    // Uploads run on an io thread because both the picture request and the video
                    // upload below block until they finish.
                    if (PatchProxy.proxy(new Object[]{maps}, this, changeQuickRedirect, false, 3703, new Class[]{List.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Collects only the successful uploads, so its size can be smaller than the
                    // picked list; failures are dropped silently.
                    List<VideoPicPreviewEntity> uploadedUrls = new ArrayList<>();

                    for (VideoPicPreviewEntity uploadFile : maps) {
                        // Anything not marked PIC_TYPE is treated as a video.
                        if (uploadFile.getFile_type() == VideoPicPreviewEntity.PIC_TYPE) {
                            //图片同步上传
                            PublishPictureUploadApi.PublishPictureUploadRequest uploadImgRequest
                                    = new PublishPictureUploadApi.PublishPictureUploadRequest();
                            uploadImgRequest.picFilePath = uploadFile.getPre_url();
                            uploadImgRequest.bucket = "app";
                            PublishPictureUploadApi.PublishPictureUploadResponse imgResponse
                                    = API.fetchSync(uploadImgRequest
                                    , (IStagPage) BaseYMTApp.getInstance().getCurrentActivity());
                            // A null response or an error status skips this picture.
                            if (imgResponse != null && !imgResponse.isStatusError()) {
                                VideoPicPreviewEntity uploadedImg = new VideoPicPreviewEntity();
                                uploadedImg.setFile_type(uploadFile.getFile_type());
                                uploadedImg.setPre_url(imgResponse.getPicture());
                                uploadedImg.setUrl_type(uploadFile.getUrl_type());
                                // Pictures carry no video URL, so v_url is set to an empty string
                                // rather than left unset.
                                uploadedImg.setV_url("");
                                uploadedUrls.add(uploadedImg);
                            }
                        } else {
                            //视频同步上传
                            String uploadedUrl = UploadVideoManagerV5.getInstance().uploadVideoFileSynchronized(new UploadVideoEntityV5(uploadFile.getPre_url(), 0L, 4));
                            // An empty result string means the video upload failed and the item is
                            // skipped.
                            if (!TextUtils.isEmpty(uploadedUrl)) {
                                String videoUrl = uploadedUrl;
                                String previewPicUrl = null;
                                // The upload result can hold a video URL and a cover URL joined by
                                // "&&". For example "v.mp4&&c.jpg" gives v_url "v.mp4" and pre_url
                                // "c.jpg". Without "&&", or if it sits at index 0, the whole
                                // string is the video URL and pre_url stays null.
                                if (uploadedUrl.indexOf("&&") > 0) {
                                    videoUrl = uploadedUrl.substring(0, uploadedUrl.indexOf("&&"));
                                }
                                if (uploadedUrl.indexOf("&&") > 0) {
                                    previewPicUrl = uploadedUrl.substring(uploadedUrl.indexOf("&&") + 2);
                                }
                                VideoPicPreviewEntity uploadedVideo = new VideoPicPreviewEntity();
                                uploadedVideo.setFile_type(uploadFile.getFile_type());
                                uploadedVideo.setPre_url(previewPicUrl);
                                uploadedVideo.setUrl_type(uploadFile.getUrl_type());
                                uploadedVideo.setV_url(videoUrl);
                                uploadedUrls.add(uploadedVideo);
                            }
                        }
                    }
                    if (callback != null) {
                        // The result is a JSON array of the uploaded entities, possibly empty when
                        // every upload failed or nothing was picked.
                        callback.invoke(JsonHelper.toJson(uploadedUrls));
                    }
                    // Cleared even when the callback was already null, so a later result cannot
                    // reuse an old callback.
                    callback = null;
                });
    }
}
