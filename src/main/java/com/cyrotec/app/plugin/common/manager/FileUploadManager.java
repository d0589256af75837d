/*
 * Lets the user pick photos or videos, uploads each chosen file, and reports the uploaded entries
 * back to a caller. uploadFile or uploadFileForWeex resets state and opens the picker dialog. The
 * caller then forwards the activity result to onActivityResult, which loads the chosen files off
 * the main thread and hands them to upFile or upFileForWeex, depending on forWeex. One request is
 * sent per picture or video, and the SavedPicPath singleton holds the list whose entries the
 * responses update in place. The shared counter count decides when the last answer has arrived; at
 * that point the progress dialog closes and the matching callback gets the list or its JSON form.
 */
package com.cyrotec.app.plugin.common.manager;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.api.PublishPictureUploadApi;
import com.cyrotec.app.plugin.common.api.PublishVideoUploadApi;
import com.cyrotec.app.plugin.common.entity.SavedPicPath;
import com.cyrotec.app.plugin.common.entity.VideoPicPreviewEntity;
import com.cyrotec.app.plugin.common.util.DialogHelper;
import com.cyrotec.app.plugin.common.util.ListUtil;
import com.cyrotec.app.plugin.common.util.ToastUtil;
import com.cyrotec.app.plugin.common.view.ChooseTakePictureMethodDialogNewStyle;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.JsonHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FileUploadManager {

    /**
     * Bucket name passed to uploadFile; it is set on picture requests only when non-empty, and
     * otherwise left unset on the request.
     */
    private String bucket;
    /**
     * Most recently built picture request; upFile overwrites it for each picture, so it only
     * refers to the last one.
     */
    private PublishPictureUploadApi.PublishPictureUploadRequest request;
    /**
     * Last successful picture response, stored by the picture upload callback.
     */
    PublishPictureUploadApi.PublishPictureUploadResponse response;
    /**
     * Number of uploads sent but not yet answered through completedResponse. Picture and video
     * uploads share it, and it is never reset in this class, so a run ends when it falls back to
     * zero.
     */
    int count;
    /**
     * Selects the Weex route: when true, handleVideoPics sends files to upFileForWeex, and the
     * end-of-upload branch reports through weexCallback.
     */
    boolean forWeex;
    UploadFileWeexCallback weexCallback;
    /**
     * Maps the server URL of each uploaded video to its local file path, so toWeexJson can add the
     * local file as video_local_thum. uploadFile creates or clears it, so that call has to come
     * before any video upload writes to it.
     */
    HashMap<String, String> urlToFilePath;

    /**
     * Resets the per-run state and clears the SavedPicPath list and map before the picker opens,
     * so results from an earlier run don't mix into this one. The dialog is shown on the app's
     * current activity with multi-select on.
     */
    public void uploadFile(String bucket, int takePictureMethod, boolean showmore, boolean isHidePhotoForJob, boolean isHiddenLinkMan) {
        forWeex = false;
        if (urlToFilePath != null) {
            urlToFilePath.clear();
        } else {
            urlToFilePath = new HashMap<>();
        }
        this.bucket = bucket;
        SavedPicPath.getInstance().removeList();
        SavedPicPath.getInstance().removeMap();
        ChooseTakePictureMethodDialogNewStyle dialog = new ChooseTakePictureMethodDialogNewStyle(BaseYMTApp.getInstance().getCurrentActivity(), android.R.style.Theme_Holo_Light_DialogWhenLarge_NoActionBar, takePictureMethod, showmore, isHidePhotoForJob, isHiddenLinkMan);
        dialog.setMultiSelect(true);
        dialog.show(takePictureMethod);
    }

    /**
     * uploadFile sets forWeex to false, so the flag has to be switched on after that call, not
     * before it.
     */
    public void uploadFileForWeex(String bucket, int takePictureMethod, boolean showmore, boolean isHidePhotoForJob, boolean isHiddenLinkMan) {
        uploadFile(bucket, takePictureMethod, showmore, isHidePhotoForJob, isHiddenLinkMan);
        forWeex = true;
    }

    public void setCallbackForWeex(UploadFileWeexCallback callback) {
        weexCallback = callback;
    }

    /**
     * The progress dialog opened here stays up through the upload. It closes when there is nothing
     * to process or when count returns to zero.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data, final UploadFileCallback callback) {
        DialogHelper.showProgressDialog(BaseYMTApp.getInstance().getCurrentActivity());
        Observable<List<VideoPicPreviewEntity>> observable = handlerActivityResult(requestCode, resultCode, data);
        if (observable == null) {
            DialogHelper.dismissProgressDialog();
            return;
        }
        // The chosen files arrive on the main thread because handlerActivityResult ends with
        // observeOn(mainThread).
        observable.subscribe(files -> FileUploadManager.this.dispatchResult(callback, files));
    }

    private void dispatchResult(UploadFileCallback callback, List files) {
        // A null or empty list means the photo step produced nothing, so a toast is shown and the
        // dialog is closed.
        if (files == null || files.size() == 0) {
            ToastUtil.showInCenter(BaseYMTApp.getInstance().getString(R.string.take_photo_exception));
            DialogHelper.dismissProgressDialog();
        } else {
            handleVideoPics(files, callback);
        }
    }

    /**
     * Sets forWeex before forwarding, so handleVideoPics picks upFileForWeex for this result.
     */
    public void onActivityReslutForWeex(int requestCode, int resultCode, Intent data, UploadFileCallback callback) {
        forWeex = true;
        onActivityResult(requestCode, resultCode, data, callback);
    }

    public Observable<List<VideoPicPreviewEntity>> handlerActivityResult(int requestCode, int resultCode, Intent data) {
        // A resultCode of RESULT_CANCELED yields null, and onActivityResult then dismisses the
        // progress dialog it showed.
        if (resultCode == Activity.RESULT_CANCELED) {
            return null;
        }
        if (requestCode == TakePhotoManager.REQUEST_TAKE_PHOTO || requestCode == TakePhotoManager.REQUEST_GALLERY) {//拍照界面
            // The empty string only starts the chain. map runs takePhotoResult on an io thread, so
            // reading the chosen files stays off the main thread, and results come back on the
            // main thread.
            return Observable.just("")
                    .subscribeOn(Schedulers.io()).map(s -> takePhotoResult(requestCode, data, s))
                    .observeOn(AndroidSchedulers.mainThread());
        }
        // Request codes other than photo or gallery are not handled and return null, which also
        // closes the dialog in onActivityResult.
        return null;
    }

    /**
     * The string parameter is the unused seed from Observable.just.
     */
    private static List<VideoPicPreviewEntity> takePhotoResult(int requestCode, Intent data, String ignored) {
        return TakePhotoManager.getInstance().handlerTakePhoto(requestCode, data, BaseYMTApp.getInstance().getCurrentActivity(), null);
    }

    /**
     * Serializes the list, then adds a video_local_thum field from urlToFilePath to each entry
     * with a non-empty v_url. For example, a video uploaded from /sdcard/a.mp4 whose server URL is
     * U gains video_local_thum /sdcard/a.mp4. Only videos are put into that map, so the lookup
     * finds nothing for pictures.
     */
    private String toWeexJson(List<VideoPicPreviewEntity> data) {
        String result = JsonHelper.toJson(data);
        try {
            if (!TextUtils.isEmpty(result)) {
                JSONArray array = new JSONArray(result);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    // getString throws when v_url is missing. The catch then returns the plain
                    // serialization, because result is only replaced after the whole loop
                    // finishes.
                    String vUrl = object.getString("v_url");
                    if (!TextUtils.isEmpty(vUrl)) {
                        object.put("video_local_thum", urlToFilePath != null ? urlToFilePath.get(vUrl) : null);
                    }
                }
                result = array.toString();
            }
        } catch (JSONException e) {
            LocalLog.log(e, "com/cyrotec/app/plugin/common/manager/FileUploadManager");
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Routes a non-empty list to the Weex or plain upload path, then stores it as SavedPicPath's
     * list. The upload callbacks search that stored list to write back server URLs.
     */
    private void handleVideoPics(List<VideoPicPreviewEntity> list, final UploadFileCallback callback) {
        if (null != list && list.size() > 0) {
            if (forWeex) {
                upFileForWeex(list);
            } else {
                upFile(list, callback);
            }
            SavedPicPath.getInstance().setVideo_pic_url((ArrayList<VideoPicPreviewEntity>) list);
        } else {
            DialogHelper.dismissProgressDialog();
        }
    }


    /**
     * Sends one upload request per picture entry; other types are skipped here and, on the Weex
     * path, handled by the video loop in upFileForWeex. count rises by one per request and falls
     * by one per completedResponse.
     */
    public void upFile(List<VideoPicPreviewEntity> list, final UploadFileCallback callback) {
        if (list.size() > 0) {
            DialogHelper.showProgressDialog(BaseYMTApp.getInstance().getCurrentActivity());
        }
        for (VideoPicPreviewEntity entity : list) {
            DialogHelper.showProgressDialog(BaseYMTApp.getInstance().getCurrentActivity());
            if (entity.getFile_type() == VideoPicPreviewEntity.PIC_TYPE) {
                request = new PublishPictureUploadApi.PublishPictureUploadRequest();
                request.picFilePath = entity.getPre_url();

                if (!TextUtils.isEmpty(bucket)) {
                    request.bucket = bucket;
                }

                DialogHelper.showProgressDialog(BaseYMTApp.getInstance().getCurrentActivity());
                API.fetch(request, new APICallback<PublishPictureUploadApi.PublishPictureUploadResponse>() {
                    @Override
                    public void completedResponse(IAPIRequest iapiRequest, PublishPictureUploadApi.PublishPictureUploadResponse response) {
                        // A null response drops the entry from SavedPicPath by its local path and
                        // returns before the count check below.
                        count--;
                        if (response == null) {
                            ToastUtil.showInCenter("图片上传失败 !");
                            SavedPicPath.getInstance().delItemByPrePic(((PublishPictureUploadApi.PublishPictureUploadRequest) iapiRequest).picFilePath);
                            return;
                        }

                        // On success, the server picture URL is recorded against the local path
                        // and written into the matching entry's v_url. Entries are matched by
                        // pre_url, and only the first match is updated.
                        if (!response.isStatusError()) {
                            FileUploadManager.this.response = response;
                            String pre_url = ((PublishPictureUploadApi.PublishPictureUploadRequest) iapiRequest).picFilePath;
                            String url = response.getPicture();
                            SavedPicPath.getInstance().putUpLoadFile(pre_url, url);
                            SavedPicPath.getInstance().putPicPath(pre_url);
                            for (VideoPicPreviewEntity tmp : SavedPicPath.getInstance().getVideo_pic_url_list()) {
                                if (tmp.getPre_url().equals(pre_url)) {
                                    tmp.setV_url(url);
                                    break;
                                }
                            }
                        } else {
                            ToastUtil.showInCenter("图片上传失败 !");
                            Trace.error("fileUpManager up image fail", "com/cyrotec/app/plugin/common/manager/FileUploadManager$1");
                            SavedPicPath.getInstance().delItemByPrePic(((PublishPictureUploadApi.PublishPictureUploadRequest) iapiRequest).picFilePath);
                        }

                        // count reaching zero means this was the last outstanding answer, whether
                        // for a picture or a video. A plain callback gets the list as is;
                        // otherwise a Weex caller gets its JSON form.
                        if (count == 0) {
                            DialogHelper.dismissProgressDialog();

                            if (callback != null) {
                                callback.onCompleteUpload(SavedPicPath.getInstance().getVideo_pic_url_list());
                            } else if (callback == null && forWeex && weexCallback != null) {
                                weexCallback.onCompleteUpload(toWeexJson(SavedPicPath.getInstance().getVideo_pic_url_list()));
                            }
                        }
                    }

                    @Override
                    public void failedResponse(int statusCode, String content, Header[] headers) {
                        super.failedResponse(statusCode, content, headers);
                        ToastUtil.showInCenter("图片上传失败 !");
                    }


                }, "");
                // Incremented after fetch is called, once per picture request.
                ++count;
            }
        }
    }

    /**
     * Starts the picture uploads through upFile with no plain callback, then sends one request per
     * video entry; both add to the same count. With two pictures and one video, count reaches 3,
     * and whichever of the three answers lands last closes the dialog and calls weexCallback.
     */
    public void upFileForWeex(List<VideoPicPreviewEntity> list) {
        forWeex = true;
        upFile(list, null);
        if (list.size() > 0) {
            DialogHelper.showProgressDialog(BaseYMTApp.getInstance().getCurrentActivity());
        }
        for (VideoPicPreviewEntity entity : list) {
            DialogHelper.showProgressDialog(BaseYMTApp.getInstance().getCurrentActivity());
            if (entity.getFile_type() == VideoPicPreviewEntity.VIDEO_TYPE) {//拍视频
                // At this point the entity's v_url holds the local video path, which is sent as
                // the file to upload; the response handler matches on that path later.
                PublishVideoUploadApi.PublishVideoUploadRequestV5 request = new PublishVideoUploadApi.PublishVideoUploadRequestV5(entity.getV_url(), new ArrayList<>(), 6);
                DialogHelper.showProgressDialog(BaseYMTApp.getInstance().getCurrentActivity());
                API.fetch(request, new APICallback<PublishVideoUploadApi.PublishVideoUploadResponseV5>() {
                    @Override
                    public void completedResponse(IAPIRequest iapiRequest, PublishVideoUploadApi.PublishVideoUploadResponseV5 publishVideoUploadResponse) {
                        count--;
                        if (publishVideoUploadResponse == null) {
                            ToastUtil.showInCenter("视频上传失败 !");
                            SavedPicPath.getInstance().delItemByPrePic(((PublishVideoUploadApi.PublishVideoUploadRequestV5) iapiRequest).videoFilePath);
                            return;
                        }

                        if (!publishVideoUploadResponse.isStatusError()) {
                            String pre_url = ((PublishVideoUploadApi.PublishVideoUploadRequestV5) iapiRequest).videoFilePath;
                            String url = publishVideoUploadResponse.url;
                            // The matching entry takes the server pre_url and url, and
                            // urlToFilePath maps the new url back to the local path so toWeexJson
                            // can expose it.
                            for (VideoPicPreviewEntity tmp : SavedPicPath.getInstance().getVideo_pic_url_list()) {
                                if (tmp.getV_url().equals(pre_url)) {
                                    tmp.setPre_url(publishVideoUploadResponse.pre_url);
                                    tmp.setV_url(publishVideoUploadResponse.url);
                                    urlToFilePath.put(tmp.getV_url(), pre_url);
                                    break;
                                }
                            }
                        } else {
                            ToastUtil.showInCenter("视频上传失败 !");
                            Trace.error("fileUpManager up video fail", "com/cyrotec/app/plugin/common/manager/FileUploadManager$2");
                            SavedPicPath.getInstance().delItemByPrePic(((PublishVideoUploadApi.PublishVideoUploadRequestV5) iapiRequest).videoFilePath);
                        }
                        if (count == 0) {
                            DialogHelper.dismissProgressDialog();
                            // JSON is delivered only when the saved list is non-empty; otherwise
                            // result stays empty and no callback is made.
                            if (weexCallback != null && forWeex) {
                                String result = "";
                                List<VideoPicPreviewEntity> data = SavedPicPath.getInstance().getVideo_pic_url_list();
                                if (!ListUtil.isEmpty(SavedPicPath.getInstance().getVideo_pic_url_list())) {
                                    //给预览图增加预览图属性（原图）适配weex视频缩略图
                                    result = toWeexJson(data);
                                }
                                if (!TextUtils.isEmpty(result)) {
                                    weexCallback.onCompleteUpload(result);
                                }
                            }
                        }
                    }

                    @Override
                    public void failedResponse(int statusCode, String content, Header[] headers) {
                        super.failedResponse(statusCode, content, headers);
                        ToastUtil.showInCenter("视频上传失败 !");
                    }
                }, "");
                ++count;
            }
        }
    }

    /**
     * 上传图片回调
     */
    public static interface UploadFileCallback {
        /**
         * Receives SavedPicPath's list once count is zero. Pictures that uploaded carry the server
         * URL in v_url, and failed ones were passed to delItemByPrePic.
         */
        public void onCompleteUpload(List<VideoPicPreviewEntity> list);
    }

    /**
     * Receives the JSON built by toWeexJson when a Weex upload run ends.
     */
    public static interface UploadFileWeexCallback {
        public void onCompleteUpload(String jsonString);
    }
}
