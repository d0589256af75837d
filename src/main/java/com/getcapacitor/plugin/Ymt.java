/*
 * Exposes native functions to a web page as Capacitor plugin methods: login state and navigation,
 * user info, HTTP requests, activity-stack queries, location, media picking with upload,
 * status-bar and version data, and saving or refreshing the current page's HTML on disk. Several
 * methods build a JSObject with status 0 and a message and pass it to call.b straight away. Two
 * flows span several callbacks. In the first, pickMedia saves the call, then
 * handleOnActivityResult processes the picked files off the UI thread and streams upload progress
 * to that call. In the second, getMomentVideoProcess saves the call and onRxevent pushes upload
 * state to it. videoPicEntities and uploadTags carry state between those callbacks.
 */
package com.getcapacitor.plugin;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.getcapacitor.BridgeActivity;
import com.getcapacitor.JSObject;
import com.getcapacitor.NativePlugin;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.manager.ResourceUpdateManager;
import com.getcapacitor.util.AssertUtil;
import com.getcapacitor.util.YmtUploadMidiaUitl;
import com.tencent.mars.xlog.Log;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.internet.ymtinternal.network.OkHttpClientManager;
import com.cyrotec.app.location.LocationProvider;
import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.manager.YMTExecutors;
import com.cyrotec.app.pd.manager.PhoneNumberManager;
import com.cyrotec.app.pd.manager.UserInfoManager;
import com.cyrotec.app.permission.utils.PermissionPluglnUtil;
import com.cyrotec.app.plugin.common.YmtPluginActivity;
import com.cyrotec.app.plugin.common.entity.VideoPicUploadEntity;
import com.cyrotec.app.plugin.common.manager.HybirdApiManager;
import com.cyrotec.app.plugin.common.manager.PhoneNumberManagerHelp;
import com.cyrotec.app.plugin.common.manager.PluginWorkHelper;
import com.cyrotec.app.plugin.common.manager.ShareManager;
import com.cyrotec.app.plugin.common.manager.TakePhotoManager;
import com.cyrotec.app.plugin.common.util.ActivityUtil;
import com.cyrotec.app.plugin.common.util.ListUtil;
import com.cyrotec.app.plugin.common.util.StatusBarUtil;
import com.cyrotec.app.plugin.common.view.UpLoadMediaView;
import com.cyrotec.app.sdk.media.improve.database.entry.Draft;
import com.cyrotec.app.sdk.media.improve.uploader.entry.State;
import com.cyrotec.app.util.JsonHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@NativePlugin(
        a = PluginWorkHelper.REQUEST_CODE_MEDIA_PICK
)
public class Ymt extends Plugin {

    /**
     * Built once with HybirdApiManager.CHANNEL_H5 and reused by get and post for every request
     * this plugin sends.
     */
    private HybirdApiManager api = new HybirdApiManager(HybirdApiManager.CHANNEL_H5);
    /**
     * Handed to each YmtUploadMidiaUitl in handleOnActivityResult, and replaced with a new empty
     * list once an upload reports it is finished.
     */
    List<VideoPicUploadEntity> videoPicEntities = new ArrayList<>();//已上传的图片、视频
    /**
     * Set from a Draft event in onRxevent and added as video_info to each later progress map,
     * until a String event sets it back to null.
     */
    private String uploadTags = null;//上传的标签，跟随结果返回

    @PluginMethod
    public void checkLogin(PluginCall call) {
        this.log("checkLogin");
        JSObject ret = new JSObject();
        ret.a("status",0);
        ret.a("result", PhoneNumberManager.getInstance().isPhoneNumberVerified());
        ret.b("msg","操作成功");
        call.b(ret);
    }

    @PluginMethod
    public void toLogin(PluginCall call) {
        this.log("toLogin");
        JSObject ret = new JSObject();
        ret.a("status",0);
        // Only an unverified user gets the login source set. The navigation call below runs in
        // both cases, and its boolean picks the message.
        if(!PhoneNumberManager.getInstance().isPhoneNumberVerified()){
            //如果当前未登陆，设置登陆来源
            PhoneNumberManagerHelp.getInstance().setLoginWay("capacitor");
        }
        boolean flag = PhoneNumberManagerHelp.getInstance().goes2SmsVerification("", BaseYMTApp.getAppContext());
        ret.a("result", flag);
        if(flag){
            ret.b("msg","已跳到登录页");
        }else{
            ret.b("msg","用户已登录，无需跳转");
        }
        call.b(ret);
    }

    @PluginMethod
    public void get(PluginCall call) {
        this.log("get");
        String url = call.getString("url");
        // A missing url is logged and goes to call.c. body defaults to an empty string, so url is
        // the only required option.
        if (null == url) {
            this.log("url参数必填");
            call.c("url参数必填");
            return;
        }
        String body = call.getString("body", "");
        // The response arrives later in HttpCallback, which answers the call, so this method
        // returns before any result exists.
        api.get(url, body, new HttpCallback(call));
    }

    @PluginMethod
    public void post(PluginCall call) {
        this.log("post");
        String url = call.getString("url");
        if (null == url) {
            this.log("url参数必填");
            call.c("url参数必填");
            return;
        }
        String body = call.getString("body", "");
        String query = call.getString("query", "");
        // A non-empty query selects postWithQuery. An absent query (default "") or an empty one
        // falls back to plain post with just the body.
        if(!TextUtils.isEmpty(query)){
            api.postWithQuery(url, query, body, new HttpCallback(call));
        }else{
            api.post(url, body, new HttpCallback(call));
        }
    }

    @PluginMethod
    public void openUrl(PluginCall call) {
        this.log("openUrl");
        // The url is read and the view intent is started on the current activity's UI thread. An
        // empty or missing url does nothing, and in neither case is a result sent to the call.
        BaseYMTApp.getInstance().getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String url = call.getString("url");
                if (!TextUtils.isEmpty(url)) {
                    BaseYMTApp.getInstance().getCurrentActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
            }
        });
    }

    @PluginMethod
    public void getCustomerId(PluginCall call) {
        this.log("getCustomerId");
        JSObject ret = new JSObject();
        ret.a("status",0);
        ret.a("result",UserInfoManager.getInstance().getCustomerIdValue());
        ret.b("msg","操作成功");
        call.b(ret);
    }

    @PluginMethod
    public void getUserName(PluginCall call) {
        this.log("getUserName");
        JSObject ret = new JSObject();
        ret.a("status",0);
        ret.b("result",UserInfoManager.getInstance().getNickname());
        ret.b("msg","操作成功");
        call.b(ret);
    }

    @PluginMethod
    public void jumpMiniProgress(PluginCall call) {
        String userName = call.getString("userName");//小程序的 userName
        String path = call.getString("path");//小程序页面路径
        // Read as an Integer and passed on as is, so it is null when miniprogramType is absent. No
        // result is sent to the call.
        Integer type = call.getInt("miniprogramType");
        ShareManager.jumpMimiProgram(userName, path, type);
    }

    /**
     * 退出当前页面
     *
     * @param call
     */
    @PluginMethod
    public void goBack(PluginCall call) {
        // Always passes a count of 1 to ActivityUtil, and no result is sent to the call.
        ActivityUtil.getInstance().finishLastActivites(1);
    }

    /**
     * 退出页面
     * 传入需要减掉的层级值，默认为1，即不传正常返回上一页
     *
     * @param call
     */
    @PluginMethod
    public void finishMorePage(PluginCall call) {
        // Defaults to 1 when absent. For example, 3 asks ActivityUtil to finish the last three
        // activities. The call gets no reply.
        Integer pageNumber = call.getInt("pageNumber",1);
        ActivityUtil.getInstance().finishLastActivites(pageNumber);
    }

    /**
     * 获取当前页面栈数
     *
     * @param call
     */
    @PluginMethod
    public void getCurrentPages(PluginCall call) {
        JSObject ret = new JSObject();
        ret.a("status",0);
        // A list that ListUtil.isEmpty rejects reports 0, so size() is only read when the list has
        // entries.
        ret.a("result", ListUtil.isEmpty(ActivityUtil.getInstance().getActivityList())? 0 :ActivityUtil.getInstance().getActivityList().size());
        ret.b("msg", "操作成功");
        call.b(ret);
    }

    /**
     * 释放原生键盘
     *
     * @param call
     */
    @PluginMethod
    public void hideImm(PluginCall call) {

        // With no current activity, or one that is not a YmtPluginActivity, nothing is hidden, yet
        // the success reply below is still sent.
        if (BaseYMTApp.getInstance().getCurrentActivity() == null) {
        } else {
            if (BaseYMTApp.getInstance().getCurrentActivity() instanceof YmtPluginActivity) {
                YmtPluginActivity activity = (YmtPluginActivity) BaseYMTApp.getInstance().getCurrentActivity();
                activity.hideImm();
            }
        }
        JSObject ret = new JSObject();
        ret.a("status",0);
        ret.b("msg","操作成功");
        call.b(ret);
    }

    /**
     * 查找页面名包含 page_name 的页面在页面栈中的位置
     *
     * @param call
     */
    @PluginMethod
    public void getCurrentPageIndex(PluginCall call) {
        JSObject ret = new JSObject();
        String pageName = call.getString("page_name");
        List<WeakReference<Activity>> activityList = ActivityUtil.getInstance().getActivityList();
        int size = 0;
        int index = -1;
        int status = 0;
        // A missing page_name or an empty activity list gives status -1, with index -1 and size 0.
        if(TextUtils.isEmpty(pageName) || ListUtil.isEmpty(activityList)){
            status = -1;
        }else{
            size = activityList.size();
            int tempIndex = 0;
            // tempIndex counts every entry, including cleared references and non-bridge
            // activities, so index is a position in the whole list. For example, [plain activity,
            // BridgeActivity whose b contains page_name] gives index 1.
            for(WeakReference<Activity> weakReference : activityList){
                Activity activity =  weakReference.get();
                if(activity instanceof BridgeActivity){
                    BridgeActivity bridgeActivity = (BridgeActivity) activity;
                    // This is a substring match. The first BridgeActivity whose b contains
                    // pageName wins and the scan stops. If none match, index stays -1 while status
                    // stays 0.
                    if(!TextUtils.isEmpty(bridgeActivity.b) && bridgeActivity.b.indexOf(pageName) != -1)
                    {
                        index = tempIndex;
                        break;
                    }
                }
                tempIndex++;
            }
        }

        ret.a("status", status);
        ret.a("index", index);
        ret.a("size", size);
        ret.b("msg", status == 0 ?"操作成功" : "操作异常");
        call.b(ret);
    }
    /**
     * Answers the call from the location callback. A non-null location gives status 0 and a nested
     * result holding six address fields. A null location goes to call.c.
     */
    final void getPictureLocation(final PluginCall call){
            new LocationProvider().requestLocation(BaseYMTApp.getAppContext(), new LocationProvider.GetLocCallBack() {
                @Override
                public void callback(BDLocation location) {
                    if (location != null) {
                        JSObject ret = new JSObject();
                        ret.a("status",0);
                        JSObject result = new JSObject();
                        result.b("adCode",location.getAdCode());
                        result.b("countryCode",location.getCountryCode());
                        result.b("province",location.getProvince());
                        result.b("city",location.getCity());
                        result.b("district",location.getDistrict());
                        result.b("street",location.getStreet());
                        // The Object cast selects the overload of ret.a that takes an Object
                        // argument, rather than another overload.
                        ret.a("result", (Object) result);
                        ret.b("msg", "操作成功");
                        call.b(ret);
                    } else {
                        call.c("定位失败");
                    }
                }
            });
    }
    @PluginMethod
    public void getLocationInfo(final PluginCall call) {
        this.log("getLocationInfo");
        // The dialog title and text are set before ACCESS_FINE_LOCATION is requested.
        PermissionPluglnUtil.getInstance()
                .setTitle("授权示例App位置权限，助您获得当地商机。")
                .setContent("请在“权限”设置中开启定位权限，助您获得当地商机。")
                .setPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION})
                .requestConfiguredPermissions(new PermissionPluglnUtil.PermissionCallback() {
                    @Override
                    public void ymtGanted() {
                        getPictureLocation(call);
                    }

                    @Override
                    public void ymtCancel() {
                        getPictureLocation(call);
                    }
                    @Override
                    public void ymt2Menu() {
                    }
                });
    }

    @PluginMethod(
            a = "callback"
    )
    public void pickMedia(PluginCall call) {
        call.i();
        int limit_size = call.getInt("allowedSize", 15);//默认可选的最大上传量为15
        int max_record_time = call.getInt("maxRecordTime", 8);//默认视频拍摄最大时长，没有则选8
        int min_record_time = call.getInt("minRecordTime", 0);//默认视频拍摄最小时长，没有则选0
        // The default is 3 * 1024 * 1024 = 3145728 bytes.
        int max_file_byte = call.getInt("maxFileSize", 3 * 1024 * 1024);//默认视频最大文件大小，没有则为3M
        String mediaSource = call.getString("mediaSource", "all");//上传的来源，camera 时不允许选相册
        String mediaType = call.getString("mediaType", "all");//允许选择的上传类型(值可为 picture、video, all)仅picture、仅video、全部
        int compress_level = call.getInt("compressLevel", 5);//默认压缩比例是5
        String source =  call.getString("source");
        UpLoadMediaView.Builder builder = new UpLoadMediaView.Builder();
        builder.setLimit_size(limit_size);
        builder.setCompress_level(compress_level);
        builder.setMax_record_time(max_record_time);
        builder.setMin_record_time(min_record_time);
        builder.setMax_file_byte(max_file_byte);
        if(!TextUtils.isEmpty(source)){
            builder.setSource(source);
        }
        // Only the exact value camera turns the gallery off. Any other value, including the
        // default all, allows it.
        if (!"camera".equals(mediaSource)) {
            builder.setAllow_gallery(true);
        } else {
            builder.setAllow_gallery(false);
        }

        // picture and video each limit the picker to one kind. all, or any unknown string, allows
        // both.
        if ("video".equals(mediaType)) {
            builder.setHas_pic(false);
            builder.setHas_video(true);
        } else if ("picture".equals(mediaType)) {
            builder.setHas_pic(true);
            builder.setHas_video(false);
        } else {
            builder.setHas_pic(true);
            builder.setHas_video(true);
        }
        // The call must be saved before the picker starts, because handleOnActivityResult gets it
        // back with getSavedCall and does nothing if none is saved.
        this.saveCall(call);
        PluginWorkHelper.startMediaPick(builder);
    }

    @Override
    public void handleOnActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        // Runs for every activity result this plugin receives. Without a saved call it returns
        // without doing anything.
        super.handleOnActivityResult(requestCode, resultCode, intent);
        final PluginCall savedCall = getSavedCall();
        if (savedCall == null) {
            return;
        }
        // A result other than RESULT_CANCELED is processed only for the three pick request codes.
        // A cancelled result replies only for REQUEST_CODE_MEDIA_GALLERY. Every other combination
        // is ignored.
        if (resultCode != Activity.RESULT_CANCELED) {
            if (requestCode == TakePhotoManager.REQUEST_TAKE_PHOTO
                    || requestCode == TakePhotoManager.REQUEST_GALLERY
                    || requestCode == PluginWorkHelper.REQUEST_CODE_MEDIA_PICK) {
                /**
                 * 文件处理
                 */
                new AsyncTask() {
                    @Override
                    protected Object doInBackground(Object[] objects) {
                        // Decoding and compressing run on AsyncTask.THREAD_POOL_EXECUTOR, off the
                        // UI thread. compressLevel is read again from the saved call, with the
                        // same default of 5 that pickMedia uses.
                        return TakePhotoManager.getInstance()
                                .handlerPicPickResult(savedCall.getInt("compressLevel", 5), requestCode, intent, getContext(), null);
                    }

                    @Override
                    protected void onPostExecute(Object o) {
                        super.onPostExecute(o);
                        // onPostExecute runs on the UI thread. The unchecked cast relies on
                        // handlerPicPickResult returning a list of VideoPicUploadEntity.
                        final List<VideoPicUploadEntity> files = (List<VideoPicUploadEntity>) o;
                        // A new uploader is created for each result, and it shares the plugin's
                        // videoPicEntities list.
                        YmtUploadMidiaUitl mYmtUploadMidiaUitl = new YmtUploadMidiaUitl(savedCall, videoPicEntities);
                        mYmtUploadMidiaUitl.startUpload(files, new UpLoadMediaView.UploadFileCallback() {
                            @Override
                            public void onUpload(boolean isFinish, List<VideoPicUploadEntity> entity) {
                                JSObject ret = new JSObject();
                                if (isFinish) {
                                    ret.b("status", "complete");
                                } else {
                                    ret.b("status", "progress");
                                }
                                // Relative URLs are made absolute in place. Values that already
                                // start with http are left alone, so an entity seen in several
                                // progress callbacks is prefixed only once.
                                for (VideoPicUploadEntity entity1 : entity) {
                                    if (entity1 != null) {
                                        if (entity1.getFile_type() == VideoPicUploadEntity.VIDEO_TYPE) {
                                            String url = entity1.getV_url();
                                            if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
                                                entity1.setV_url("http://video.example/" + url);
                                                entity1.setP_url("file://" + entity1.getPre_url().replace(".mp4", ".jpg"));
                                                entity1.setPre_url(entity1.getV_url().replace(".mp4", ".jpeg"));
                                            }
                                        } else if (entity1.getFile_type() == VideoPicUploadEntity.PIC_TYPE) {
                                            String url = entity1.getP_url();
                                            if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
                                                // A picture gets the image prefix on p_url, and
                                                // pre_url is set to the same absolute URL.
                                                entity1.setP_url("http://img.example/" + url);
                                                entity1.setPre_url(entity1.getP_url());
                                            }
                                        }
                                    }
                                }
                                if (isFinish) {
                                    ret.b("status", "complete");
                                    ret.b("result", JsonHelper.toJson(entity));
                                    savedCall.b(ret);
                                    // Only on completion is the shared list reset and
                                    // savedCall.a(bridge) called. Progress callbacks leave the
                                    // saved call in place for later updates.
                                    videoPicEntities = new ArrayList<>();
                                    savedCall.a(bridge);
                                } else {
                                    ret.b("status", "progress");
                                    ret.b("result", JsonHelper.toJson(entity));
                                    savedCall.b(ret);
                                }

                            }
                        });
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }else if(requestCode == PluginWorkHelper.REQUEST_CODE_MEDIA_GALLERY){
            // This reply is a plain string passed to savedCall.b rather than a JSObject.
            savedCall.b("cancel");
        }
    }

    /**
     * Each message is written twice: through Log.i under the tag Capacitor JsApi, and through
     * LogUtil.error.
     */
    final void log(String message) {
        Log.i("Capacitor JsApi", message);
        LogUtil.error(message);
    }

    /**
     * 获取状态栏高度
     *
     * @param call
     */
    @PluginMethod
    public void getAndroidStatusBarHeight(final PluginCall call) {
        if (null != call) {
            int pxWidth = 0;
            // The screen width is read only when the activity, window manager and display are all
            // present. Otherwise pxWidth stays 0.
            if (BaseYMTApp.getInstance().getCurrentActivity() != null && BaseYMTApp.getInstance().getCurrentActivity().getWindowManager() != null && BaseYMTApp.getInstance().getCurrentActivity().getWindowManager().getDefaultDisplay() != null) {
                Point outSize = new Point();
                BaseYMTApp.getInstance().getCurrentActivity().getWindowManager().getDefaultDisplay().getSize(outSize);
                pxWidth = outSize.x;
            }
            //计算rpx
            float scale = 750.0f / pxWidth;
            JSObject ret = new JSObject();
            ret.a("status", 0);
            ret.a("result", (int) (scale * StatusBarUtil.getStatusBarHeight(BaseYMTApp.getAppContext())));
            call.b(ret);
        }
    }

    /**
     * 获取版本号信息
     * 返回字段：fcode、main_fcode、version_name、version_code
     *
     * @param call
     */
    @PluginMethod
    public void getVersion(final PluginCall call) {
        // The reply has no status or msg field. Only the four version fields are sent.
        if (null != call) {
            JSObject ret = new JSObject();
            ret.a("fcode", BaseYMTApp.getInstance().getAppInfoProvider().getVersionCodeText());
            ret.a("main_fcode", BaseYMTApp.getInstance().getAppInfoProvider().getMainFunctionCode());
            ret.b("version_name", BaseYMTApp.getInstance().getAppInfoProvider().getVersionName());
            ret.a("version_code", BaseYMTApp.getInstance().getAppInfoProvider().getVersionCode());
            call.b(ret);
        }
    }

    @PluginMethod
    public void savePage(final PluginCall call){
        // When bridge is null nothing happens, and the call gets no reply.
        if(null != bridge){
            InputStream stream = bridge.t();
            Uri uri = bridge.f();
            if(null != stream){
                // The file path is the pd-pages directory followed by the uri's host and path. For
                // example, host h with path /a/index.html gives <dir>/h/a/index.html.
                File path = new File(
                        ResourceUpdateManager.getInstance().getDirPath("pd-pages")
                                + File.separator + uri.getHost() + uri.getPath()
                );
                // The stream is written only when that file does not exist yet. The write goes
                // through AssertUtil with the uri, not with the path built above. An existing file
                // gives a status -1 reply.
                if(!path.exists()){
                    boolean saved = AssertUtil.writeStreamToFile(stream, uri);
                    call.b(getHtmlCallback(saved, saved ? "save page succeed" : "save page failed"));
                }else{
                    call.b(getHtmlCallback(false, "file not exists"));
                }
            }else{
                call.b(getHtmlCallback(false, "inputStream is null"));
            }
        }
    }

    @PluginMethod
    public void updatePage(final PluginCall call){
        if(null != bridge){
            // Fetches the uri again with a GET through the shared OkHttpClient. As with savePage,
            // a null bridge means no reply at all.
            OkHttpClient client = OkHttpClientManager.getInstance().getClient();
            Uri uri = bridge.f();
            if(null != uri){
                Request request = new Request.Builder()
                        .url(uri.toString())
                        .get()
                        .build();
                Call okCall = client.newCall(request);
                // enqueue returns at once, and every reply below is sent from OkHttp's callback
                // thread or from the queue executor.
                okCall.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call okCall, IOException e) {
                        Trace.error("updatePage error");
                        call.b(getHtmlCallback(false, "updatePage error"));
                    }
                    @Override
                    public void onResponse(Call okCall, Response response) {

                        // Only HTTP 200 counts as success. Any other code, or a null response,
                        // closes the response if one exists and replies with response failure.
                        if(null != response && response.code() == 200){
                            if(null != response.body()){
                                InputStream stream = response.body().byteStream();
                                if(null != stream){
                                    // The body stream goes through bridge.i().a, and the stream
                                    // that call returns is the one written to disk.
                                    InputStream responseStream = bridge.i().a(stream);
                                    if(null != responseStream){
                                        // The write is queued, so onResponse returns before the
                                        // file is written, and the reply is sent only after the
                                        // write finishes.
                                        YMTExecutors.getQueueExecutor().execute(() -> {
                                            boolean updated = AssertUtil.writeStreamToFile(responseStream, uri);
                                            call.b(getHtmlCallback(updated, updated ? "succeed" : "updatePage error"));
                                        });
                                    }else{
                                        Trace.error("updatePage error", "responseStream is null");
                                        response.close();
                                        call.b(getHtmlCallback(false, "responseStream is null"));
                                    }
                                }else{
                                    Trace.error("updatePage error", "stream is null");
                                    response.close();
                                    call.b(getHtmlCallback(false, "stream is null"));
                                }
                            }else{
                                Trace.error("updatePage error", "response body is null");
                                call.b(getHtmlCallback(false, "response body is null"));
                            }
                        }else{
                            Trace.error("updatePage error", "response failure");
                            if(null != response){
                                response.close();
                            }
                            call.b(getHtmlCallback(false, "response failure"));
                        }
                    }
                });
            }else{
                call.b(getHtmlCallback(false, "url empty"));
            }
        }
    }

    /**
     * Maps true to status 1 and false to -1, with the message as result. For example, (false, "url
     * empty") gives status -1 and result "url empty".
     */
    final JSObject getHtmlCallback(boolean status, String result){
        JSObject callback = new JSObject();
        callback.a("status", status ? 1 : -1);
        callback.b("result", result);
        return callback;
    }

    /**
     * Creates the directory chain for a page file one level at a time: the pd-pages root, then the
     * host, then every path segment except the last, which is treated as the file name. For
     * example, /a/b/index.html splits into [a, b, index.html] and creates root/host/a/b.
     */
    private void mkDir(final Uri uri) {
        if(null != uri.getPath()){
            String path = uri.getPath();
            // The leading slash is removed so that split does not return an empty first segment.
            if(path.startsWith("/")){
                path = path.substring(1);
            }
            String[] paths = path.split("/");
            String path0 = ResourceUpdateManager.getInstance().getDirPath("pd-pages");
            File path0File = new File(path0);
            if(!path0File.exists()){
                path0File.mkdir();
            }
            path0 = path0 + File.separator + uri.getHost();
            path0File = new File(path0);
            if(!path0File.exists()){
                path0File.mkdir();
            }
            for (int i = 0; i < paths.length -1; i++) {
                path0 = path0 + File.separator + paths[i];
                path0File = new File(path0);
                if(!path0File.exists()){
                    path0File.mkdir();
                }
            }
        }
    }


    @PluginMethod(
            a = "callback"
    )
    public void getMomentVideoProcess(PluginCall call) {
        // Replies at once with progress 0, then saves the call so that onRxevent can send later
        // updates to it.
        call.i();
        JSObject ret = new JSObject();
        ret.a("status",0);
        ret.a("progress",0);
        call.b(ret);//默认返回进度为0
        this.saveCall(call);
    }

    @Override
    protected void onRxevent(Object e) {
        super.onRxevent(e);
        final PluginCall savedCall = getSavedCall();
        if (savedCall != null) {
            JSObject ret = new JSObject();
            if (e instanceof Draft) {
                Draft draft = (Draft) e;
                this.uploadTags = draft.getTags();
            }
            HashMap<String, Object> map = new HashMap<>();
            if (this.uploadTags != null) {
                // video_info is added only while uploadTags is non-null, which in the shown code
                // means a Draft has supplied tags.
                map.put("video_info", this.uploadTags);
            }
            if (e instanceof State) {
                State state = (State) e;
                int status = state.getStatus();
                // Status 4 always reports 100. Otherwise the int cast truncates any fraction, so a
                // progress of 37.9 with status 2 reports 37.
                map.put("progress", status == 4 ? 100 : (int) state.getProgress());
                map.put("status", status);
                ret.b("result", JsonHelper.toJson(map));
                savedCall.b(ret);
            } else if (e instanceof String) {
                map.put("progress", 100);
                // A String event counts as finished: progress 100 and status 5, whatever the
                // string holds.
                map.put("status", 5);
                ret.b("result", JsonHelper.toJson(map));
                savedCall.b(ret);
                savedCall.a(bridge);
                this.uploadTags = null;
            }
        }
    }
}
