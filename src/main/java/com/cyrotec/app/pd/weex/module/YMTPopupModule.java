/*
 * Lets Weex JavaScript show native popups, pick and upload a portrait, and open a SKU info dialog.
 * confirm parses a JSON payload and passes it to onPopup. onPopup waits for a usable activity,
 * runs a per-id frequency check on a background thread, then shows the dialog chosen by show_type
 * on the main thread. Button taps send the tapped button's title, or "cancel_check", back through
 * the JS callback. choicePortrait only stores its callback; that callback is invoked when a later
 * camera or gallery result has been compressed and uploaded.
 */
package com.cyrotec.app.pd.weex.module;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.pd.manager.UserInfoManager;
import com.cyrotec.app.plugin.common.CommonPopUpLimitPrefrences;
import com.cyrotec.app.plugin.common.api.PublishPictureUploadApi;
import com.cyrotec.app.plugin.common.entity.CommonPopupEntity;
import com.cyrotec.app.plugin.common.entity.SkuInfoEntity;
import com.cyrotec.app.plugin.common.manager.TakePhotoManager;
import com.cyrotec.app.plugin.common.ui.dialog.YMTDialogUtil;
import com.cyrotec.app.plugin.common.ui.popup.CallEvaluationPopUpBuild;
import com.cyrotec.app.plugin.common.util.TimeUtil;
import com.cyrotec.app.plugin.common.util.ToastUtil;
import com.cyrotec.app.plugin.common.view.PhotoSelectView;
import com.cyrotec.app.plugin.common.view.SkuInfoDialog;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.JsonHelper;

import java.io.File;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class YMTPopupModule extends WXModule {
    /**
     * Callback of the most recent choicePortrait call. A newer call overwrites it, so only the
     * latest caller receives the uploaded picture URL. It is read in the upload response and is
     * not cleared after use, so it can be invoked again by a later upload.
     */
    JSCallback pistureCallback;

    /**
     * Parses param into a PopPayloadEntity and passes it to onPopup. A parse failure, or an
     * exception thrown while onPopup is scheduling, is logged and shown as a toast reporting a
     * popup format error; JavaScript gets no result in that case.
     */
    @JSMethod
    public void confirm(String param, JSCallback jsCallback) {
        try {
            CommonPopupEntity.PopPayloadEntity entity = JsonHelper.fromJson(param, CommonPopupEntity.PopPayloadEntity.class);
            onPopup(entity, jsCallback);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/pd/weex/module/YMTPopupModule");
            e.printStackTrace();
            ToastUtil.show("弹框格式解析错误");
        }
    }

    /**
     * Stores the callback and opens the photo selector on the current activity. Nothing is invoked
     * here: the callback fires only after onActivityResult, compression and upload all succeed. A
     * cancelled picker leaves it uninvoked.
     */
    @JSMethod
    public void choicePortrait(JSCallback jsCallback) {
        pistureCallback = jsCallback;
        PhotoSelectView photoSelectView = new PhotoSelectView(BaseYMTApp.getInstance().getCurrentActivity());
        photoSelectView.show();
    }

    /**
     * Turns a View click into a JS callback call that carries a fixed text. showDialog always
     * passes a non-null text (an empty string or "cancel_check"), so a button with no title still
     * reports "". Only a null callback makes the click do nothing.
     */
    private static class ViewListener implements View.OnClickListener {
        private JSCallback callback;
        private String text;

        public ViewListener(JSCallback callback, String text) {
            this.callback = callback;
            this.text = text;
        }

        @Override
        public void onClick(View v) {
            if (callback != null && text != null) {
                callback.invoke(text);
            }
        }
    }

    /**
     * Same contract as ViewListener, but for DialogInterface buttons (show types 200 and 202). The
     * which index is ignored, so the button is identified only by the text it was built with.
     */
    private static class DialogListener implements DialogInterface.OnClickListener {
        private JSCallback callback;
        private String text;

        public DialogListener(JSCallback callback, String text) {
            this.callback = callback;
            this.text = text;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (callback != null && text != null) {
                callback.invoke(text);
            }
        }

    }

    /**
     * Chooses a YMTDialogUtil layout by show_type and replaces every null title with "", both on
     * screen and in the value sent to JS. Example: show_type 206 with first_title "OK" and a null
     * second_title shows the buttons "OK" and "", and tapping the first invokes the callback with
     * "OK". Any exception is logged and traced, never passed to JS.
     */
    private void showDialog(CommonPopupEntity.PopPayloadEntity entity, JSCallback jsCallback) {
        try {
            if (entity != null) {
                switch (entity.show_type) {
                    case 200:
                        YMTDialogUtil.showDialog_200(BaseYMTApp.getInstance().getCurrentActivity(), (entity.title != null) ? entity.title : "",
                                (entity.first_title != null) ? entity.first_title : "", new DialogListener(jsCallback, (entity.first_title != null) ? entity.first_title : ""),
                                (entity.second_title != null) ? entity.second_title : "", new DialogListener(jsCallback, (entity.second_title != null) ? entity.second_title : ""));
                        break;
                    // content is cast to String here. The flag passed to the dialog is true unless
                    // content is null or equals "1". When show_cancel is set, the cancel control
                    // reports "cancel_check".
                    case 202:
                        YMTDialogUtil.showDialog_202(BaseYMTApp.getInstance().getCurrentActivity(), (entity.title != null) ? entity.title : "",
                                (entity.sub_title != null) ? entity.sub_title : "", (entity.second_title != null) ? entity.second_title : "",
                                new DialogListener(jsCallback, (entity.second_title != null) ? entity.second_title : ""),
                                (entity.first_title != null) ? entity.first_title : "", new DialogListener(jsCallback, (entity.first_title != null) ? entity.first_title : ""),
                                entity.show_cancel, new DialogListener(jsCallback, "cancel_check"), entity.content != null && !((String) entity.content).equals("1"),
                                (entity.third_title != null) ? entity.third_title : "", new DialogListener(jsCallback, (entity.third_title != null) ? entity.third_title : ""));
                        break;
                    case 204:
                        YMTDialogUtil.showDialog_204(BaseYMTApp.getInstance().getCurrentActivity(), (entity.title != null) ? entity.title : "",
                                (entity.first_title != null) ? entity.first_title : "", new ViewListener(jsCallback, (entity.first_title != null) ? entity.first_title : ""));
                        break;
                    case 205:
                        YMTDialogUtil.showDialog_205(BaseYMTApp.getInstance().getCurrentActivity(), (entity.title != null) ? entity.title : "",
                                (entity.sub_title != null) ? entity.sub_title : "",
                                (entity.first_title != null) ? entity.first_title : "", new ViewListener(jsCallback, (entity.first_title != null) ? entity.first_title : ""));
                        break;
                    case 206:
                        YMTDialogUtil.showDialog_206(BaseYMTApp.getInstance().getCurrentActivity(),
                                (entity.title != null) ? entity.title : "",
                                (entity.sub_title != null) ? entity.sub_title : "", (entity.second_title != null) ? entity.second_title : "",
                                new ViewListener(jsCallback, (entity.second_title != null) ? entity.second_title : ""),
                                (entity.first_title != null) ? entity.first_title : "", new ViewListener(jsCallback, (entity.first_title != null) ? entity.first_title : ""));
                        break;
                    case 207:
                        YMTDialogUtil.showDialog_207(BaseYMTApp.getInstance().getCurrentActivity(),
                                (entity.title != null) ? entity.title : "",
                                (entity.sub_title != null) ? entity.sub_title : "",
                                (entity.first_title != null) ? entity.first_title : "",
                                new ViewListener(jsCallback, (entity.first_title != null) ? entity.first_title : ""),
                                entity.show_cancel, new ViewListener(jsCallback, "cancel_check"),
                                entity.content_url);
                        break;
                    case 210:
                        YMTDialogUtil.showDialog_210(BaseYMTApp.getInstance().getCurrentActivity(),
                                (entity.title != null) ? entity.title : "",
                                (entity.second_title != null) ? entity.second_title : "",
                                new ViewListener(jsCallback, (entity.second_title != null) ? entity.second_title : ""),
                                (entity.first_title != null) ? entity.first_title : "",
                                new ViewListener(jsCallback, (entity.first_title != null) ? entity.first_title : ""),
                                entity.content_url, entity.id);
                        break;
                    // Unlike case 202, content is turned into text with toString(), so a payload
                    // value of any type is shown as text.
                    case 212:
                        YMTDialogUtil.showDialog_212(BaseYMTApp.getInstance().getCurrentActivity(),
                                (entity.title != null) ? entity.title : "",
                                (entity.sub_title != null) ? entity.sub_title : "",
                                entity.content != null ? entity.content.toString() : "",
                                (entity.second_title != null) ? entity.second_title : "",
                                new ViewListener(jsCallback, (entity.second_title != null) ? entity.second_title : ""),
                                (entity.first_title != null) ? entity.first_title : "",
                                new ViewListener(jsCallback, (entity.first_title != null) ? entity.first_title : ""),
                                entity.content_url, entity.id);
                        break;
                    // Uses none of the payload fields and never calls the JS callback. It shows
                    // the call evaluation popup with fixed arguments.
                    case 222:
                        new CallEvaluationPopUpBuild(BaseYMTApp.getInstance().getCurrentActivity()).show(1, 0L, true, null);
                        break;
                    // Any show_type not listed above falls back to the two-button 206 layout.
                    default:
                        YMTDialogUtil.showDialog_206(BaseYMTApp.getInstance().getCurrentActivity(),
                                (entity.title != null) ? entity.title : "",
                                (entity.sub_title != null) ? entity.sub_title : "", (entity.second_title != null) ? entity.second_title : "",
                                new ViewListener(jsCallback, (entity.second_title != null) ? entity.second_title : ""),
                                (entity.first_title != null) ? entity.first_title : "", new ViewListener(jsCallback, (entity.first_title != null) ? entity.first_title : ""));
                        break;
                }
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/pd/weex/module/YMTPopupModule");
            e.printStackTrace();
            Trace.info("弹框异常", "com/ymt360/app/pd/weex/module/YMTPopupModule");
        }

    }

    /**
     * When isCanShowDialog returns 0, this method reposts itself on the main looper after 1000 ms.
     * It keeps doing so for as long as the main activity stays in front, so a request can wait
     * indefinitely. A result of -1 drops the request with no toast or callback.
     */
    public void onPopup(final CommonPopupEntity.PopPayloadEntity entity, final JSCallback jsCallback) {
        if (isCanShowDialog() == 0) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> onPopup(entity, jsCallback), 1000);
            return;
        }
        if (isCanShowDialog() == -1) {
            return;
        }
        // popUpCheck runs on a computation thread because it reads and updates the stored
        // counters. An entity it rejects (or a null one) emits nothing, so no dialog appears and
        // JS hears nothing. showDialog is moved to the main thread because it builds views.
        Observable.just(entity)
                .subscribeOn(Schedulers.computation())
                .filter(popPayloadEntity -> popPayloadEntity != null && popUpCheck(popPayloadEntity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity1 -> {
                    showDialog(entity, jsCallback);
                }, throwable -> {
                    // An error from the check is shown as a toast only when the version code is
                    // below 2. Otherwise the stack trace is logged through xlog.
                    if (BaseYMTApp.getInstance().getVersionCode() < 2) {
                        ToastUtil.show("弹框数据格式错误，无法弹出");
                    } else {
                        com.tencent.mars.xlog.Log.w("throwable", Log.getStackTraceString(throwable));
                    }
                });
    }

    /**
     * @return 0 不能显示但是需要放入消息队列，1 可以显示 ， -1 不能显示也不需要放入消息队列
     */
    public int isCanShowDialog() {
        // The activity counts as unusable when it is missing, its window is inactive, or it is
        // destroyed. The isDestroyed check only runs above JELLY_BEAN because that method exists
        // from API 17.
        Activity currentActivity = BaseYMTApp.getInstance().getCurrentActivity();
        if (currentActivity == null || !currentActivity.getWindow().isActive() ||
                (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN && currentActivity.isDestroyed())) {
            return -1;
        } else {
            // Only an exact class match with the main activity gives 0, so a subclass of it still
            // returns 1.
            if (currentActivity.getClass() == BaseYMTApp.getInstance().getMainActivityClass()) {
                return 0;
            }
            return 1;
        }
    }

    /**
     * Returns true without recording anything when id is empty or when none of count, count_day,
     * count_month and duration is positive. Otherwise each non-positive limit becomes
     * Integer.MAX_VALUE, which means unlimited. A successful check calls doPopUp before returning.
     * synchronized serializes calls on this module, so two overlapping checks cannot both read the
     * old counts before one is recorded.
     */
    private synchronized boolean popUpCheck(CommonPopupEntity.PopPayloadEntity popPayloadEntity) {
        if (TextUtils.isEmpty(popPayloadEntity.id) || (popPayloadEntity.count <= 0 && popPayloadEntity.count_day <= 0 && popPayloadEntity.count_month <= 0 && popPayloadEntity.duration <= 0)) {
            return true;
        }
        int count = popPayloadEntity.count <= 0 ? Integer.MAX_VALUE : popPayloadEntity.count;
        int countDay = popPayloadEntity.count_day <= 0 ? Integer.MAX_VALUE : popPayloadEntity.count_day;
        int countWeek = popPayloadEntity.count_week > 0 ? popPayloadEntity.count_week : Integer.MAX_VALUE;
        int countMonth = popPayloadEntity.count_month <= 0 ? Integer.MAX_VALUE : popPayloadEntity.count_month;
        if (popPayloadEntity != null) {
            int count1 = CommonPopUpLimitPrefrences.getInstance().getCount(popPayloadEntity.id);
            int count_day = CommonPopUpLimitPrefrences.getInstance().getCountDay(popPayloadEntity.id);
            int count_week = CommonPopUpLimitPrefrences.getInstance().getCountWeek(popPayloadEntity.id);
            int count_month = CommonPopUpLimitPrefrences.getInstance().getCountMonth(popPayloadEntity.id);
            long lastPopUpTime = CommonPopUpLimitPrefrences.getInstance().getLastPopUpTime(popPayloadEntity.id);
            long duration = popPayloadEntity.duration;
            // Durations of one day or less map to 1. Longer durations map to whole days, rounded
            // down. Example: 216000000 ms, which is 2.5 days, gives 2.
            int nturalDay = duration <= DateUtils.DAY_IN_MILLIS ? 1 : (int)(duration / DateUtils.DAY_IN_MILLIS);
            // The popup is allowed only if the total, daily and monthly counts are all below their
            // limits, and either more than duration ms have passed or checkNaturalDay reports the
            // window has passed. Example: count=3, duration=3600000, stored total 2, last popup
            // 7200000 ms ago gives 2<3 and 7200000>3600000, so it records and returns true. With a
            // stored total of 3 it returns false.
            if (count1 < count && count_day < countDay && count_month < countMonth && (System.currentTimeMillis() - lastPopUpTime > duration|| TimeUtil.checkNaturalDay(lastPopUpTime, nturalDay))) {
                CommonPopUpLimitPrefrences.getInstance().doPopUp(popPayloadEntity.id);
                return true;
            }
        }
        return false;
    }

    /**
     * A cancelled result returns before dispatch, so a cancelled camera or gallery never reaches
     * the portrait callback. Both photo request codes go to onTakePhotoResult; any other code is
     * ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        switch (requestCode) {
            case TakePhotoManager.REQUEST_TAKE_PHOTO:
                onTakePhotoResult(requestCode, resultCode, data);
                break;
            case TakePhotoManager.REQUEST_GALLERY:
                onTakePhotoResult(requestCode, resultCode, data);
                break;
            default:
                break;
        }

    }

    private void onTakePhotoResult(int requestCode, int resultCode, Intent data) {
        // handlerTakePhoto returns the processed file or null. Null is shown as an image
        // compression failure toast and nothing is uploaded.
        File outputFile = TakePhotoManager.getInstance().handlerTakePhoto(requestCode, data, BaseYMTApp.getInstance().getCurrentActivity());
        if (outputFile == null) {
            ToastUtil.showInCenter("图片压缩失败");
        } else {
            saveUpPic(outputFile);
        }
    }

    /**
     * 保存上传头像
     */
    private void saveUpPic(File file) {
        // A missing or empty file returns silently, so the pending portrait callback is not
        // invoked.
        if (file == null || file.length() <= 0) {
            return;
        }
        String filePath = file.getAbsolutePath();
        PublishPictureUploadApi.PublishPictureUploadRequest publishPictureUploadRequest = new PublishPictureUploadApi.PublishPictureUploadRequest();
        publishPictureUploadRequest.picFilePath = filePath;
        publishPictureUploadRequest.bucket = "avatar";
        API.fetch(publishPictureUploadRequest, new APICallback() {
            @Override
            public void completedResponse(IAPIRequest iapiRequest, IAPIResponse iapiResponse) {
                onUploadResponse(iapiRequest, (PublishPictureUploadApi.PublishPictureUploadResponse) iapiResponse);
            }

            // On success, a picture path that does not start with "http" gets a fixed host prefix.
            // The result is stored as the user tag and then sent to pistureCallback. An empty
            // picture returns with no toast or callback. A status error shows an upload failure
            // toast.
            public void onUploadResponse(IAPIRequest iapiRequest, PublishPictureUploadApi.PublishPictureUploadResponse publishPictureUploadResponse) {
                String pic = "";
                if (!publishPictureUploadResponse.isStatusError()) {
                    pic = publishPictureUploadResponse.getPicture();
                    if (!TextUtils.isEmpty(pic)) {
                        if (!pic.startsWith("http")) {
                            pic = "http://img.example/" + pic;
                        }
                    } else {
                        return;
                    }

                    UserInfoManager.getInstance().setUserTag(pic);
                    if (pistureCallback != null)
                        pistureCallback.invoke(pic);
                } else {
                    ToastUtil.show("上传图片失败");
                }
            }

        }, BaseYMTApp.getInstance().getStagPage());

    }

    /**
     * Parses param into a SkuInfoEntity, fills a SkuInfoDialog and shows it. Every value the
     * dialog reports is forwarded to jsCallback. A parse or setup failure only shows a toast
     * reporting a network data error.
     */
    @JSMethod
    public void showSkuInfoView(String param, final JSCallback jsCallback) {
        try {
            SkuInfoEntity skuInfoEntity = JsonHelper.fromJson(param, SkuInfoEntity.class);
            SkuInfoDialog skuInfoDialog = new SkuInfoDialog(BaseYMTApp.getInstance().getCurrentActivity(), value -> jsCallback.invoke(value));
            skuInfoDialog.initData(skuInfoEntity);
            skuInfoDialog.show();
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/pd/weex/module/YMTPopupModule");
            ToastUtil.show("网络数据异常，请稍后重试");
        }
    }

}
