/*
 * Static methods that web pages call through the injected chrome client; most of them take the
 * calling WebView as their first argument. Pages register callbacks by type in one shared static
 * map, and native code later fires them through preformJsCallback or callBackPress. Asynchronous
 * requests, such as file uploads and the market purchase popup, report back by filling a
 * JsResponse that sendResponse turns into quote-escaped JSON before handing it to the page's
 * callback. The remaining methods pass calls through to the app's managers for location, login,
 * chat, navigation and the API host settings.
 */
package com.cyrotec.app.plugin.common.manager;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.internet.api.APIManager;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.manager.YMTExecutors;
import com.cyrotec.app.manager.YmtTask;
import com.cyrotec.app.mass.manager.ymtinternal.entity.AppInfo;
import com.cyrotec.app.pd.AppPreferences;
import com.cyrotec.app.pd.manager.PhoneNumberManager;
import com.cyrotec.app.pd.manager.UserInfoManager;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.YmtPluginActivity;
import com.cyrotec.app.plugin.common.entity.JsResponse;
import com.cyrotec.app.plugin.common.entity.JsReturnEvent;
import com.cyrotec.app.plugin.common.entity.MerchantSku;
import com.cyrotec.app.plugin.common.entity.VideoPicPreviewEntity;
import com.cyrotec.app.plugin.common.util.ToastUtil;
import com.cyrotec.app.plugin.common.view.MarketBuyPopUp;
import com.cyrotec.app.plugin.common.view.WebViewVideo.WebViewPage;
import com.cyrotec.app.push.dao.IPollingMsgDao;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.ImplFactory;
import com.cyrotec.app.util.ReflectUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * JavaScript配置
 * 对应java方法需要带上webview
 */
public class JsScope {
    public static final String CALLBACK_LOGIN = "login_app";// 登录
    public static final String CALLBACK_LOGOUT = "logout_app";// 登出
    public static final String CALLBACK_RESUME = "resume";// 页面刷新
    public static final String CALLBACK_BACKPRESS = "backpress";// 返回键
    public static final String CALLBACK_MESSAGE = "message";// 消息推送
    public static final String RETURN_BACKPRESS = "return_backpress";

    /**
     * Shared by every page and keyed by the type string a page registers, such as
     * CALLBACK_BACKPRESS or CALLBACK_MESSAGE, so each type holds at most one callback at a time.
     */
    private static final Map<String, InjectedChromeClient.JsCallback> jsCallbacks = new HashMap<>();

    /**
     * Builds a snapshot from the user info manager; latitude and longitude are always set as
     * strings, while each name field stays null when the manager has no value for it.
     */
    public static Location geo(WebView webView) {
        UserInfoManager instance = UserInfoManager.getInstance();
        Location location = new Location();
        // Concatenating with "" turns the numeric coordinate into text, for example 31.2 becomes
        // "31.2".
        location.latitude = "" + instance.getLatitude();
        location.longitude = "" + instance.getLongitude();
        if (null != instance.getCity()) {

            location.city = instance.getCity().getName();
        }
        if (null != instance.getDistrict()) {

            location.county = instance.getDistrict().getName();
        }
        if (null != instance.getProvince()) {
            location.province = instance.getProvince().getName();
        }

        if (null != instance.getLocationAddress()) {

            location.addrStr = instance.getLocationAddress();
        }

        return location;
    }

    public static void alert(WebView webView, String text) {
        ToastUtil.show(text);
    }

    /**
     * A null or empty type is ignored. Registering a type that is already present replaces the
     * earlier callback, because HashMap.put overwrites it.
     */
    public static void registerJs(WebView webView, String type, InjectedChromeClient.JsCallback jsCallback) {
        if (!TextUtils.isEmpty(type)) {
            // The callback is flagged permanent before it is stored, so a single entry can be
            // fired many times by preformJsCallback.
            jsCallback.setPermanent(true);
            jsCallbacks.put(type, jsCallback);
        }
    }

    public static void unRegisterJs(WebView webView, String type) {
        if (!TextUtils.isEmpty(type)) {
            jsCallbacks.remove(type);
        }
    }

    /**
     * The completion callback is attached only when the current activity is a WebViewPage, but the
     * upload is started either way. This variant passes an empty path and reports status 0 with
     * whatever list arrives, including null or empty.
     */
    public static void uploadFile(final WebView webView, final int maxCount, final boolean isMobile, final boolean isCompress, final boolean isCrop, final InjectedChromeClient.JsCallback jsCallback) {
        final JsResponse jsResponse = new JsResponse();
        try {
            Activity topActivity = BaseYMTApp.getInstance().getCurrentActivity();
            if (topActivity != null && topActivity instanceof WebViewPage) {
                ((WebViewPage) topActivity).setUploadFileCallback(new FileUploadManager.UploadFileCallback() {
                    @Override
                    public void onCompleteUpload(List<VideoPicPreviewEntity> videoPicPreviewEntities) {
                        jsResponse.status = 0;
                        jsResponse.data = videoPicPreviewEntities;
                        jsResponse.err_msg = "";
                        sendResponse(jsResponse, jsCallback);
                    }
                });
            }
            // Exceptions thrown while starting the upload are caught below and reported to the
            // page with status -1 and the exception message.
            new FileUploadManager().uploadFile("", maxCount, isMobile, isCompress, isCrop);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/manager/JsScope");
            jsResponse.status = -1;
            jsResponse.err_msg = e.getMessage();
            sendResponse(jsResponse, jsCallback);
        }
    }

    /**
     * Uploads one image with compression and cropping turned on, and answers with only the first
     * uploaded entity's URL. The size is always reported as 0.
     */
    public static void uploadImage(final WebView webView, final String filename, final InjectedChromeClient.JsCallback jsCallback) {
        final JsResponse jsResponse = new JsResponse();
        try {
            Activity topActivity = BaseYMTApp.getInstance().getCurrentActivity();
            if (topActivity != null && topActivity instanceof WebViewPage) {
                ((WebViewPage) topActivity).setUploadFileCallback(new FileUploadManager.UploadFileCallback() {
                    @Override
                    public void onCompleteUpload(List<VideoPicPreviewEntity> videoPicPreviewEntities) {
                        // A null or empty result is reported as status -1 with an error message
                        // rather than as an empty success.
                        if (videoPicPreviewEntities == null || videoPicPreviewEntities.isEmpty()) {
                            jsResponse.status = -1;
                            jsResponse.err_msg = "图片上传出错";
                            sendResponse(jsResponse, jsCallback);
                            return;
                        }
                        VideoPicPreviewEntity picPreviewEntity = videoPicPreviewEntities.get(0);
                        jsResponse.status = 0;
                        jsResponse.data = new ImageData(picPreviewEntity.getV_url(), 0);
                        jsResponse.err_msg = "";
                        sendResponse(jsResponse, jsCallback);
                    }
                });
            }
            new FileUploadManager().uploadFile(filename, 1, false, true, true);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/manager/JsScope");
            jsResponse.status = -1;
            jsResponse.err_msg = e.getMessage();
            sendResponse(jsResponse, jsCallback);
        }
    }

    /**
     * The payload that uploadImage sends back to the page, which Gson serializes by field name as
     * filename and size.
     */
    public static class ImageData {
        public String filename;
        public int size;

        public ImageData(String filename, int size) {
            this.filename = filename;
            this.size = size;
        }
    }

    /**
     * Like the overload above, but it forwards the caller's path and treats a null or empty result
     * list as a failure with status -1.
     */
    public static void uploadFile(final WebView webView, final String path, final int maxCount, final boolean isMobile, final boolean isCompress, final boolean isCrop, final InjectedChromeClient.JsCallback jsCallback) {
        final JsResponse jsResponse = new JsResponse();
        try {
            Activity topActivity = BaseYMTApp.getInstance().getCurrentActivity();
            if (topActivity != null && topActivity instanceof WebViewPage) {
                ((WebViewPage) topActivity).setUploadFileCallback(new FileUploadManager.UploadFileCallback() {
                    @Override
                    public void onCompleteUpload(List<VideoPicPreviewEntity> videoPicPreviewEntities) {
                        if ((videoPicPreviewEntities != null) && (videoPicPreviewEntities.size() != 0)) {
                            jsResponse.status = 0;
                            jsResponse.data = videoPicPreviewEntities;
                            jsResponse.err_msg = "";
                            sendResponse(jsResponse, jsCallback);
                        } else {
                            jsResponse.status = -1;
                            jsResponse.err_msg = "图片上传出错";
                            sendResponse(jsResponse, jsCallback);
                        }
                    }
                });
            }
            new FileUploadManager().uploadFile(path, maxCount, isMobile, isCompress, isCrop);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/manager/JsScope");
            jsResponse.status = -1;
            jsResponse.err_msg = e.getMessage();
            sendResponse(jsResponse, jsCallback);
        }
    }

    public static void ymtAction(WebView webView, String url) {
        // 这里需要处理安全性
        webView.loadUrl(url);
        // The same url is also handed to the auto-track helper after the web view starts loading
        // it.
        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
    }

    public static void jump2Native(WebView webView, String url) {
        PluginWorkHelper.jump(url);
    }

    /**
     * Serializes with Gson and then puts a backslash before every double quote, so {"status":0}
     * becomes {\"status\":0}. This escaping lets the text be embedded inside a quoted string
     * argument.
     */
    private static String toEscapedJson(Object o) {
        String jsonObject = NBSGsonInstrumentation.toJson(new Gson(),o);
        return jsonObject.replaceAll("\"", "\\\\\"");// 转义
    }

    /**
     * The response is serialized twice, once for the log line and once for the callback. A
     * JsCallbackException is only logged, so the calling code never learns that delivery failed.
     */
    static void sendResponse(JsResponse jsResponse, InjectedChromeClient.JsCallback jsCallback) {
        LogUtil.info(toEscapedJson(jsResponse));
        try {
            jsCallback.apply(toEscapedJson(jsResponse));
        } catch (InjectedChromeClient.JsCallback.JsCallbackException e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/manager/JsScope");
            e.printStackTrace();
        }
    }

    /**
     * Returns false when no callback is registered for the type or when applying it throws; it
     * returns true only after a successful apply. The entry stays in the map either way.
     */
    public static boolean preformJsCallback(
            String callbackType, Object callbackObject
    ) {
        // post data object;
        // call the callback

        if (jsCallbacks.get(callbackType) != null) {
            InjectedChromeClient.JsCallback jsCallback = jsCallbacks.get(callbackType);
            try {
                jsCallback.apply(toEscapedJson(callbackObject));
            } catch (InjectedChromeClient.JsCallback.JsCallbackException e) {
                LocalLog.log(e, "com/ymt360/app/plugin/common/manager/JsScope");
                e.printStackTrace();
                return false;
            }
            return  true;
        }
        return false;
    }

    /**
     * @param webView
     * @return 返回成功或者失败
     */
    public static boolean toLogin(WebView webView) {
        // Passes an empty first argument and the current foreground activity to the SMS
        // verification helper, and returns that helper's result unchanged.
        return PhoneNumberManagerHelp.getInstance().goes2SmsVerification("", BaseYMTApp.getInstance().getCurrentActivity());
    }

    public static boolean checkLogin(WebView webView) {
        return PhoneNumberManager.getInstance().isPhoneNumberVerified();

    }

    /**
     * @param webView
     * @return 始终返回 true
     */
    public static boolean logout(WebView webView) {
        UserInfoManager.getInstance().logoutByUser();
        return true;
    }

    /**
     * Starts the chat screen from whatever activity is currently in front. The fixed "0" goes to
     * the intent resolver between img_path and url.
     */
    public static void toChatingPage(WebView webView, String name, String url, String user_id, String product_name, String img_path) {
        Intent intent = PluginWorkHelper.resolveChattingIntent(img_path, "0", url, user_id, product_name, name);
        BaseYMTApp.getInstance().getCurrentActivity().startActivity(intent);
    }

    public static void backJsReturn(WebView webView, String type, String data) {
        JsReturnEvent jsReturnEvent = new JsReturnEvent();
        jsReturnEvent.type = type;
        jsReturnEvent.data = data;
        // The event is posted under its own type string, so subscribers of the bus pick it up by
        // that same key.
        RxEvents.getInstance().post(type, jsReturnEvent);
    }

    /**
     * js 请求未读数显示
     */
    public static void postUnReadMsgNum() {
        // The unread count is queried on a new thread so the message store is not read on the main
        // thread.
        YMTExecutors.getNewThreadExecutor().execute(new YmtTask("JsScope-queryNumMsgCenterNotRead") {
            @Override
            public void execute() {
               final int count = ImplFactory.getImpl(IPollingMsgDao.class).queryNumMsgCenterNotRead();
               // A count of zero sends nothing, so the page's message callback fires only when
               // there are unread messages.
               if(count==0){
                   return ;
               }
                // The callback runs on the current activity's UI thread, and the count is
                // serialized as JSON, so a count of 3 reaches the page as 3.
                BaseYMTApp.getInstance().getCurrentActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JsScope.preformJsCallback(JsScope.CALLBACK_MESSAGE, count);
                    }
                });
            }
        });
    }

    /**
     * Fires the page's back-press callback once, with an empty argument, and then unregisters it.
     * A caller that receives true knows the page has handled the back press.
     */
    public static boolean callBackPress(){
        if(jsCallbacks.containsKey(CALLBACK_BACKPRESS)){
            InjectedChromeClient.JsCallback jsCallback = jsCallbacks.get(CALLBACK_BACKPRESS);
            try {
                jsCallback.apply("");
                // Removal happens only after apply succeeds. If apply throws, the callback stays
                // registered and the method returns false.
                jsCallbacks.remove(CALLBACK_BACKPRESS);
            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/plugin/common/manager/JsScope");
                e.printStackTrace();
                return false;
            }
            return  true;
        }
        return false;
    }

    public static boolean isFromWeb(WebView webView){
        // By De Morgan this is canGoBack() OR the fixed class-name string containing the app name.
        // For example, a web view with history returns true whatever the app name is.
        return !(!webView.canGoBack() && !"com.cyrotec.app.mass.web.activity.InnerWebViewActivity".contains(BaseYMTApp.getInstance().getAppName()));
    }

    public static void setAppHost(WebView webView, String host){
        // A page may switch the API host only in a debuggable build; the host setting page passes no web view.
        if (webView != null && !BaseYMTApp.getInstance().isDebugMode()) {
            return;
        }
        // The host comes from the web page's argument. The value is saved with commit(), which
        // writes synchronously, and the manager's API map is emptied once the new domain is in
        // place.
        APIManager.getInstance().setDomain(host);
        AppPreferences.getInstance().getSharedPreferences().edit().putString("setAppHost", host).commit();
        APIManager.getInstance().getApiMap().clear();
    }

    public static void setRemoveDomain(WebView webView, String host){
        // Writes the manager's field by reflection, so the field name string must match the
        // declared field exactly. The value is then stored in preferences.
        ReflectUtil.writeField(APIManager.getInstance(), "mRemoveDomain", host);
        AppPreferences.getInstance().getSharedPreferences().edit().putString("setRemoveDomain", host).commit();
    }
    public static void setAppVersion(WebView webView, String version){
        // Replaces the manager's appInfo by reflection with an object that carries only the given
        // version; the other constructor arguments are fixed literals.
        ReflectUtil.writeField(APIManager.getInstance(), "appInfo", new AppInfo("", version, 1, null));
        AppPreferences.getInstance().getSharedPreferences().edit().putString("setAppVersion", version).commit();
    }

    /**
     * One JsResponse is reused by every listener method. The status codes are 0 for success or
     * paying, -1 for cancel and -2 for failure; data carries a matching word, and err_msg carries
     * the message.
     */
    public static void invokeNativeMarketBuy(WebView webView, String order_id, String sku_id, final InjectedChromeClient.JsCallback jsCallback){
        final JsResponse jsResponse = new  JsResponse();
        PopupViewManager.getInstance().showMarketQuickBuy(BaseYMTApp.getInstance().getCurrentActivity(), order_id, sku_id, new MarketBuyPopUp.MarketBuyResultListener() {
            @Override
            public void onSucc() {
                jsResponse.status = 0;
                jsResponse.data = "success";
                jsResponse.err_msg = "";
                sendResponse(jsResponse, jsCallback);
            }

            @Override
            public void onCancel() {
                jsResponse.status = -1;
                jsResponse.data = "cancel";
                jsResponse.err_msg = "用户取消";
                sendResponse(jsResponse, jsCallback);
            }

            @Override
            public void onPaying() {
                jsResponse.status = 0;
                jsResponse.data = "paying";
                jsResponse.err_msg = "支付中";
                sendResponse(jsResponse, jsCallback);
            }

            @Override
            public void onFail(String msg) {
                jsResponse.status = -2;
                jsResponse.data = "fail";
                jsResponse.err_msg = msg;
                sendResponse(jsResponse, jsCallback);
            }
        });
    }

    /**
     * Passes a null listener, so the page gets no result from this overload.
     */
    public static void invokeNativeMarketBuy(WebView webView, String order_id, String sku_id){
        PopupViewManager.getInstance().showMarketQuickBuy(BaseYMTApp.getInstance().getCurrentActivity(), order_id, sku_id, null);
    }

    public static void hideJdPopOk(WebView webView, String url) {
        Activity topActivity = BaseYMTApp.getInstance().getCurrentActivity();
        if(topActivity instanceof  WebViewPage){
            LogUtil.info("hideJdPopOk");
            // A substring test: the flag is set when the given url contains the page's current
            // URL, for example "page?x=1" contains "page".
            if(url.contains(((WebViewPage) topActivity).getCur_url())){
                ((WebViewPage) topActivity).setJdHide(true);
            }
        }
    }

    public static void jsTrackOk(WebView webView, String url) {
        Activity topActivity = BaseYMTApp.getInstance().getCurrentActivity();
        if(topActivity instanceof  WebViewPage){
            LogUtil.info("jsTrackOk");
            LogUtil.info("url:>>"+url);
            LogUtil.info("wv_url:>>"+((WebViewPage) topActivity).getCur_url());
            // The same substring rule as hideJdPopOk, here applied to the tracking flag.
            if(url.contains(((WebViewPage) topActivity).getCur_url())){
                ((WebViewPage) topActivity).setJsTrack(true);
            }
        }
    }

    public static void rightButton(WebView webView, String title,final String url) {
        final Activity topActivity = BaseYMTApp.getInstance().getCurrentActivity();
        // Only plugin activities are handled, because the button id belongs to that module's
        // layout.
        if(topActivity instanceof YmtPluginActivity){
            // View changes must run on the UI thread, and a JavaScript bridge call can arrive from
            // another thread.
            topActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try{
                        // If the layout lacks this id, findViewById returns null and setText
                        // throws; the catch below logs that case.
                        Button btn_buy = (Button) topActivity.findViewById(R.id.b_right_button_jump);
                        btn_buy.setText(title);
                        btn_buy.setVisibility(View.VISIBLE);
                        btn_buy.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                PluginWorkHelper.jump(url);
                            }
                        });
                    }catch (Exception e){
                        LocalLog.log(e, "com/cyrotec/app/plugin/common/manager/JsScope$6");
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    /**
     * Copies the page's arguments into a MerchantSku and hands it to the payment helper.
     */
    public static void doPayWithTcoin(WebView webView, int item_id, int merchant_id, String amount, String merchant_type,String type,String title,String blurb,String order_id) {
        MerchantSku merchantSku = new MerchantSku();
        merchantSku.sku_id = item_id;
        merchantSku.spu_id = merchant_id;
        try {
            // Both parses share one try block. If amount is not an integer, for example "12.5",
            // price_type is skipped as well, and both fields keep their defaults while the payment
            // still proceeds.
            merchantSku.price = Integer.valueOf(amount);
            merchantSku.price_type = Integer.valueOf(merchant_type);
        }catch (Exception e){
            LocalLog.log(e, "com/ymt360/app/plugin/common/manager/JsScope");
        }
        merchantSku.spec = type;
        merchantSku.title = title;
        merchantSku.desc = blurb;
        merchantSku.order_id = order_id;
        EventManagerHelper.doPayWithTcoin(merchantSku);
    }

    /**
     * The object that geo returns, which the page receives with all values as strings.
     */
    public static class Location {
        public String addrStr;
        public String city;
        public String county;
        public String latitude;
        public String longitude;
        public String province;
    }


}
