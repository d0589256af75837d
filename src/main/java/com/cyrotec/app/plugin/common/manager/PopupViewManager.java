/*
 * Decides whether and how server-sent popups, ad popups and a set of reusable dialogs appear over
 * the app's current activity. A JSON popup enters through onPopup, waits or is dropped depending
 * on isCanShowDialog, must pass the frequency limits in popUpCheck, and reaches show, which
 * switches on show_type to a builder that maps the payload's title, texts and links onto a dialog.
 * Link actions become click listeners that track events, report statistics, jump to target URLs,
 * finish an activity or call back to the server. One weak dialogWeakReference, shared by show and
 * the advert path, lets later popups skip while one is showing.
 */
package com.cyrotec.app.plugin.common.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.component.YmtRouter;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.plugin.common.CommonPopUpLimitPrefrences;
import com.cyrotec.app.plugin.common.YmtPluginActivity;
import com.cyrotec.app.plugin.common.YmtPluginFragment;
import com.cyrotec.app.plugin.common.YmtPluginPrefrences;
import com.cyrotec.app.plugin.common.api.RequestCallbackApi;
import com.cyrotec.app.plugin.common.entity.AdMateriel;
import com.cyrotec.app.plugin.common.entity.CommonPopupEntity;
import com.cyrotec.app.plugin.common.entity.ConfigPopUp;
import com.cyrotec.app.plugin.common.ui.dialog.YMTDialogUtil;
import com.cyrotec.app.plugin.common.util.ListUtil;
import com.cyrotec.app.plugin.common.util.TimeUtil;
import com.cyrotec.app.plugin.common.util.ToastUtil;
import com.cyrotec.app.plugin.common.view.BottomDrawerPopUp;
import com.cyrotec.app.plugin.common.view.CommonPopupView;
import com.cyrotec.app.plugin.common.view.ComplainDialog;
import com.cyrotec.app.plugin.common.view.MarketBuyPopUp;
import com.cyrotec.app.plugin.common.view.OrderPopUpDialog;
import com.cyrotec.app.plugin.common.view.PopupMultiPublishDialog;
import com.cyrotec.app.plugin.common.view.PopupNotify;
import com.cyrotec.app.plugin.common.view.PopupViewAdvertV2;
import com.cyrotec.app.plugin.common.view.PopupViewBottomFloatCallWindow;
import com.cyrotec.app.plugin.common.view.PopupViewConfirmDialog;
import com.cyrotec.app.plugin.common.view.PopupViewFloatCallWindow;
import com.cyrotec.app.plugin.common.view.PopupViewFloatWindow;
import com.cyrotec.app.plugin.common.view.PopupViewImage;
import com.cyrotec.app.plugin.common.view.PopupViewLinkDialog;
import com.cyrotec.app.plugin.common.view.PopupViewNewUserConfirmDialog;
import com.cyrotec.app.plugin.common.view.PopupWebViewShareDialog;
import com.cyrotec.app.plugin.common.view.QualityMatchBuyerEntryDialog;
import com.cyrotec.app.router.YMTIntent;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.stat.AdvertTrackUtil;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.stat.annotation.PageID;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.JsonHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * One instance, reached through getInstance, holds the parsed config popups and the reference to
 * the tracked popup dialog. Builders touch views, so onPopup and showPopupView both move to the
 * main thread before calling show. Most methods start with a PatchProxy.proxy call: when its
 * result reports isSupported, that result is returned and the method's own body is skipped.
 */
public class PopupViewManager {
    /**
     * Action of the local broadcast sent for show_type 404; the broadcast carries PAGE_FROM with
     * the simple class name of the activity that was current.
     */
    public static final String SHOW_BUY_HINT = "com.cyrotec.app.mass.SHOW_BUY_HINT";
    /**
     * Separator inside the first link's text for show_type 200: text "A&&B" splits into two parts
     * and the left button takes "A".
     */
    private static final String TEXT_SEPARATOR = "&&";
    /**
     * Action values passed to requestPopupCallback: "jump" after a link button click, "close"
     * after the close control that stands in for a missing link.
     */
    private static final String ACTION_JUMP = "jump";
    private static final String ACTION_CLOSE = "close";
    // 广告弹出的间隔15分钟
    public static final int ADVERT_DURATION = 15 * 60 * 1000;
    /**
     * Patch hook read by every PatchProxy.proxy call in this class; when the returned result's
     * isSupported is false, the method continues with its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Singleton slot, filled lazily by getInstance and then reused.
     */
    public static PopupViewManager mInstance;
    private static final String SHOW_UPDATE_POPUP_ACTION = "show_update_popup";
    /**
     * 供应页面广告
     */
    public static final String SEARCH_SUPPLY_AD = "search_supply_ad";
    /**
     * 主页广告
     */
    public static final String MAIN_PAGE_AD = "main_page_ad";
    /**
     * 求购详情页面广告
     */
    public static final String SELLER_PAGE_AD = "seller_page_ad";
    /**
     * 更新弹框配置
     */
    public static final String POPUP_UPDATE_DIALOG = "update_dialog";

    /**
     * 客户端构建广告类型
     */
    public static final String POPUP_CLIENT_BUILD_ADVERT = "popup_advert";


    /*  common_poup 协议开始 */
    // 行为
    private static final int LINK_ACTION_1 = 1; // 关闭并打点
    private static final int LINK_ACTION_2 = 2; // 跳转并打点
    private static final int LINK_ACTION_3 = 3; // 跳转并关闭
    private static final int SHOW_TYPE_0 = 0;
    private static final int SHOW_TYPE_1 = 1; // 标准1个按钮
    /**
     * Server show_type 601, dispatched by show to showPopup6_1Entity.
     */
    public static final int POPUP_COMMON_TYPE_POPUP_6_1 = 601;
    private static final int SHOW_TYPE_10 = 10;
    private static final int SHOW_TYPE_100 = 100; //浮动提示框
    private static final int SHOW_TYPE_200 = 200; //中央图文且有两个按钮提示框
    private static final int SHOW_TYPE_201 = 201; //中央图文且有两个按钮提示框
    private static final int SHOW_TYPE_202 = 202; //中央图文且有两个按钮提示框，字段灵活版本
    private static final int SHOW_TYPE_203 = 203; //中央图文且有一个确定键的提示框
    private static final int SHOW_TYPE_204 = 204;
    private static final int SHOW_TYPE_205 = 205; //单按钮对话框
    private static final int SHOW_TYPE_206 = 206;
    private static final int SHOW_TYPE_207 = 207; //双按钮对话框
    private static final int SHOW_TYPE_208 = 208; //通用底部弹出样式
    private static final int SHOW_TYPE_209 = 209;
    private static final int SHOW_TYPE_210 = 210;
    private static final int SHOW_TYPE_211 = 211;
    private static final int SHOW_TYPE_212 = 212;
    private static final int SHOW_TYPE_213 = 213; //单按钮确认弹框
    private static final int SHOW_TYPE_401 = 401;
    private static final int SHOW_TYPE_404 = 404;
    // 联系卖家之后-填写评价弹窗 403
    private static final int SHOW_TYPE_403 = 403;
    // 投诉弹框
    private static final int SHOW_TYPE_406 = 406;
    // 采购单订单成功弹框
    private static final int SHOW_TYPE_407 = 407;
    private static final int SHOW_TYPE_300 = 300;
    private static final int SHOW_TYPE_301 = 301;
    private static final int SHOW_TYPE_302 = 302;
    /**
     * 人工回访的query弹框
     */
    public static final int POPUP_SPECIFIC_TYPE_CALL_TOAST = 412;
    /**
     * 分享的query弹框
     */
    public static final int POPUP_SPECIFIC_TYPE_SHARE_FRIEND_CIRCLE = 413;
    /**
     * 联系多个供应query弹框
     */
    public static final int POPUP_MULTI_SUPPLY_PUBLISH = 414;
    /**
     * 打开系统通知query弹框
     */
    public static final int POPUP_SPECIFIC_TYPE_OPEN_SYS_NOTIFICATION = 415;
    /**
     * 人工回访的底部query弹框
     */
    public static final int POPUP_SPECIFIC_TYPE_BOTTOM_CALL_TOAST = 416;
    /**
     * flutter动态化的query弹框
     */
    public static final int POPUP_SPECIFIC_TYPE_FLUTTER_SAFET = 417;

    /**
     * 订单评价弹框
     */
    public static final int POPUP_SPECIFIC_TYPE_ORDER_EVALUATION_PUSH = 408;
    /**
     * 买家验证气泡
     */
    public static final int POPUP_SPECIFIC_TYPE_BUYER_VERIFY = 409;
    /**
     * 商品快速询买弹框
     */
    public static final int POPUP_SPECIFIC_TYPE_MARKET_BUY_SKU = 410;

    /**
     * 电话评价push，仅打标
     */
    public static final int POPUP_SPECIFIC_TYPE_PHONE_EVALUATION_PUSH_TAG_ONLY = 4021;
    /**
     * 电话评价push，选择星级进行评分
     */
    public static final int POPUP_SPECIFIC_TYPE_PHONE_EVALUATION_PUSH_TAG_STAR = 4022;
    /**
     * 电话评价push，选择星级并评论
     */
    public static final int POPUP_SPECIFIC_TYPE_PHONE_EVALUATION_PUSH_TAG_STAR_COMMENT = 4023;


    /**
     * Extra key of the SHOW_BUY_HINT broadcast; its value is the simple class name of the current
     * activity.
     */
    public static final String PAGE_FROM = "page_from";

    /*  common_poup 协议结束 */

    /* 线上弹框配置 */

    private List<ConfigPopUp> popupConfigs;
    int state;
    // hashCode of the activity the last popup was retried on (see PopupViewManager$1)
    int retryCount;

    /**
     * Returns the shared manager, constructing it on the first call. Construction subscribes to
     * RxEvents and starts loading config popups, so both happen once per instance.
     */
    public static PopupViewManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5759, new Class[0], PopupViewManager.class);
        if (result.isSupported) {
            return (PopupViewManager) result.result;
        }
        if (mInstance == null) {
            mInstance = new PopupViewManager();
        }
        return mInstance;
    }


    /**
     * Registers this object with RxEvents, then reads client_config from UniversalConfigManager
     * and, when it holds a non-empty config_popups array, stores it through parsePopupConfigs.
     * UniversalConfigManager.getInstance runs on the caller's thread; the value is emitted on an
     * io thread, and observeOn moves every following map and filter step and the final parse to
     * the main thread. A missing client_config or an absent or empty array stops the chain before
     * parsePopupConfigs, leaving popupConfigs null.
     */
    private PopupViewManager() {
        RxEvents.getInstance().binding(this);
        Observable.just(UniversalConfigManager.getInstance())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(PopupViewManager::getClientConfig)
                .filter(PopupViewManager::hasConfigPopups)
                .map(PopupViewManager::getConfigPopups)
                .filter(PopupViewManager::hasPopups)
                .subscribe(this::parsePopupConfigs);

    }

    /**
     * Map step: fetches the client_config object; if the result is null, hasConfigPopups rejects
     * it in the next step.
     */
    private static JSONObject getClientConfig(UniversalConfigManager configManager) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{configManager}, null, changeQuickRedirect, true, 5838, new Class[]{UniversalConfigManager.class}, JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        return configManager.getYmtConfigJsonObj("client_config");
    }

    /**
     * Filter step: passes only when client_config exists and has a config_popups key, so
     * getConfigPopups never gets a null object.
     */
    private static Boolean hasConfigPopups(JSONObject clientConfig) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{clientConfig}, null, changeQuickRedirect, true, 5837, new Class[]{JSONObject.class}, Boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return clientConfig != null && clientConfig.has("config_popups");
    }

    /**
     * optJSONArray gives null when the key holds something other than an array; hasPopups drops
     * that case.
     */
    private static JSONArray getConfigPopups(JSONObject clientConfig) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{clientConfig}, null, changeQuickRedirect, true, 5836, new Class[]{JSONObject.class}, JSONArray.class);
        if (result.isSupported) {
            return (JSONArray) result.result;
        }
        return clientConfig.optJSONArray("config_popups");
    }

    /**
     * Filter step: passes only non-null arrays with at least one element.
     */
    private static Boolean hasPopups(JSONArray configPopups) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{configPopups}, null, changeQuickRedirect, true, 5835, new Class[]{JSONArray.class}, Boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return configPopups != null && configPopups.length() > 0;
    }

    /**
     * Replaces popupConfigs with the array mapped to ConfigPopUp objects by JsonHelper.
     */
    private void parsePopupConfigs(JSONArray configPopups) {
        if (PatchProxy.proxy(new Object[]{configPopups}, this, changeQuickRedirect, false, 5834, new Class[]{JSONArray.class}, Void.TYPE).isSupported) {
            return;
        }
        // For a non-null argument the instanceof test is true, so the text comes from
        // NBSJSONArrayInstrumentation.toString; the hasPopups filter ensures the argument is
        // non-null before this runs. JsonHelper.fromJsonToList then maps that text to a list of
        // ConfigPopUp.
        popupConfigs = JsonHelper.fromJsonToList(!(configPopups instanceof JSONArray) ? configPopups.toString() : NBSJSONArrayInstrumentation.toString(configPopups), ConfigPopUp[].class);
    }

    /**
     * Shows an already-parsed entity on the UI thread of the current activity without going
     * through isCanShowDialog or popUpCheck; an entity without pop_payload is ignored, and the
     * entity itself must be non-null since its field is read first.
     */
    public void showPopupView(CommonPopupEntity commonPopupEntity) {
        if (PatchProxy.proxy(new Object[]{commonPopupEntity}, this, changeQuickRedirect, false, 5760, new Class[]{CommonPopupEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        //优先级
        if (commonPopupEntity.pop_payload != null) {
            int priority = commonPopupEntity.pop_payload.priority;
            // runOnUiThread runs show at once when already on the main thread and posts it
            // otherwise; getCurrentActivity must return a non-null activity here.
            BaseYMTApp.getInstance().getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    show(commonPopupEntity);
                }
            });
        }
    }

    /**
     * 系统后台弹框，静默处理
     */
    public static final String SHOW_COMMON_POUP = "SHOW_COMMON_POUP";

    /**
     * Entry point for a popup given as JSON text. isCanShowDialog decides first: 0 schedules
     * retryPopup on the main looper after 1000 ms, which calls onPopup again, so the JSON keeps
     * waiting in one-second steps for as long as the main activity stays current; -1 drops it; 1
     * goes on to parsing, the popUpCheck filter and show. Example: a popup arriving while the main
     * page is on screen is retried each second until another live page takes over.
     */
    public void onPopup(final String jsonStr) {
        if (PatchProxy.proxy(new Object[]{jsonStr}, this, changeQuickRedirect, false, 5761, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.isCanShowDialog() == 0) {
            // A new Handler bound to the main looper, so the retry runs on the main thread
            // whichever thread called onPopup.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() -> retryPopup(jsonStr), 1000);
            return;
        } else if (this.isCanShowDialog() == -1) {
            return;
        }
        // The JSON is parsed right here on the calling thread, because the argument of
        // Observable.just is evaluated before the chain is built; subscribeOn moves only the
        // filter onto a computation thread, and observeOn returns to the main thread for show. A
        // null parse result is still emitted, since RxJava 1 permits null items, and
        // shouldShowEntity rejects it. Errors raised inside the chain go to showParseError.
        Observable.just(JsonHelper.fromJson(jsonStr, CommonPopupEntity.class))
                .subscribeOn(Schedulers.computation())
                .filter(commonPopupEntity -> shouldShowEntity(commonPopupEntity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::show, throwable -> showParseError(jsonStr, throwable));
    }

    /**
     * Delayed re-entry into onPopup; the whole isCanShowDialog check runs again, so one popup can
     * be retried any number of times.
     */
    private void retryPopup(String jsonStr) {
        if (PatchProxy.proxy(new Object[]{jsonStr}, this, changeQuickRedirect, false, 5833, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        onPopup(jsonStr);
    }

    /**
     * Filter for onPopup: a null entity or payload is rejected, otherwise popUpCheck decides. A
     * passing check has already recorded one showing in CommonPopUpLimitPrefrences even though
     * show has not yet run.
     */
    private Boolean shouldShowEntity(CommonPopupEntity commonPopupEntity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{commonPopupEntity}, this, changeQuickRedirect, false, 5832, new Class[]{CommonPopupEntity.class}, Boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (commonPopupEntity != null && commonPopupEntity.pop_payload != null) {
            return !popUpCheck(commonPopupEntity.pop_payload) ? false : true;
        } else {
            return false;
        }

    }

    /**
     * Error path of the onPopup chain. When the app's version code is below 2 the raw JSON is
     * shown in a toast; otherwise the stack trace is written to the xlog logger at warn level.
     */
    private static void showParseError(String jsonStr, Throwable throwable) {
        if (PatchProxy.proxy(new Object[]{jsonStr, throwable}, null, changeQuickRedirect, true, 5831, new Class[]{String.class, Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (BaseYMTApp.getInstance().getVersionCode() < 2) {
            ToastUtil.show("弹框数据格式错误，无法弹出\n" + jsonStr);
        } else {
            com.tencent.mars.xlog.Log.w("throwable", Log.getStackTraceString(throwable));
        }
    }

    /**
     * @return 0 暂时不能弹出，1 可弹出 -1 不能弹出
     */
    public int isCanShowDialog() {
        // Inspects the current activity: it must exist, its window must report isActive(), and
        // above JELLY_BEAN it must not be destroyed, since Activity.isDestroyed exists only from
        // API 17. A live main activity gives 0, any other live activity gives 1, and every other
        // case gives -1. Example: a current activity that was already destroyed gives -1, a live
        // main page gives 0, a live detail page gives 1.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5762, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        Activity activity = BaseYMTApp.getInstance().getCurrentActivity();
        if (activity != null && activity.getWindow().isActive() && (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN || !activity.isDestroyed())) {
            if (activity.getClass() == BaseYMTApp.getInstance().getMainActivityClass()) {
                return 0;
            } else {
                return 1;
            }
        } else {
            return -1;
        }
    }

    /**
     * Dispatches a parsed popup on show_type to its builder and must run on the main thread
     * because it builds dialogs. Frequency limits are not checked here; callers that need them go
     * through onPopup. A null entity or payload returns before anything is posted.
     */
    public void show(CommonPopupEntity commonPopupEntity) {
        if (PatchProxy.proxy(new Object[]{commonPopupEntity}, this, changeQuickRedirect, false, 5763, new Class[]{CommonPopupEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (commonPopupEntity == null) {
            return;
        }

        if (commonPopupEntity.pop_payload == null) {
            return;
        }
        // The popup is announced on RxEvents under SHOW_COMMON_POUP before any dialog is built, so
        // subscribers receive it even when the chosen branch shows nothing or throws.
        RxEvents.getInstance().post(SHOW_COMMON_POUP, commonPopupEntity);
        // Exceptions from any branch, such as a NumberFormatException from parseInt, a
        // ClassCastException from casting content to String, an IndexOutOfBoundsException from a
        // missing link or a JSONException, reach the catch at the end, which logs them and clears
        // dialogWeakReference.
        try {
            switch (commonPopupEntity.show_type) {
                case POPUP_COMMON_TYPE_POPUP_6_1:
                    showPopup6_1Entity(commonPopupEntity);
                    break;
                case SHOW_TYPE_100:
                    Dialog dialog = null;
                    int duration = 0;
                    // Only NumberFormatException is caught here, so content "abc" leaves duration
                    // at 0, while a content that is not a String throws ClassCastException past
                    // this block to the outer catch. Example: content "5" gives duration 5; null
                    // or "" keeps 0.
                    try {
                        String durationString = (String) commonPopupEntity.pop_payload.content;
                        if (!TextUtils.isEmpty(durationString)) {
                            duration = Integer.parseInt(durationString);
                        }
                    } catch (NumberFormatException e) {
                        LocalLog.log(e, "com/ymt360/app/plugin/common/manager/PopupViewManager");
                        e.printStackTrace();
                    }

                    // Uses the target of the first link, or "" when there are no links. The end of
                    // the countdown only jumps when the target is non-empty (PopupViewManager$2).
                    final String targetUrl = commonPopupEntity.pop_payload.links != null && commonPopupEntity.pop_payload.links.size() > 0
                            ? commonPopupEntity.pop_payload.links.get(0).target_url : "";
                    // showFloatWindowAutoDismiss shows the window before returning it; storing it
                    // in dialogWeakReference lets the end of show attach the listener that clears
                    // the slot on dismiss.
                    PopupViewFloatWindow.ICommonPopupFloatWindowCountDown callback = new PopupViewManager$2(this, targetUrl);
                    dialog = showFloatWindowAutoDismiss(BaseYMTApp.getInstance().getCurrentActivity(), commonPopupEntity.pop_payload.title, commonPopupEntity.pop_payload.sub_title, duration, callback);
                    dialogWeakReference = new WeakReference<>(dialog);
                    break;
                case SHOW_TYPE_403: {
                    // sub_title must hold integer text; non-numeric text throws into the outer
                    // catch and nothing is shown. The title and this count go to the common UI
                    // provider's count toast.
                    int parseInt = Integer.parseInt(commonPopupEntity.pop_payload.sub_title);
                    BaseYMTApp.getInstance().getCommonUIProvider().showCountToast(commonPopupEntity.pop_payload.title, parseInt);
                    break;
                }
                case SHOW_TYPE_404: {
                    // Nothing is displayed here: a local SHOW_BUY_HINT broadcast carries the
                    // current activity's simple class name under PAGE_FROM, and whatever receives
                    // it reacts.
                    Intent intent = new YMTIntent(SHOW_BUY_HINT);
                    intent.putExtra(PAGE_FROM, BaseYMTApp.getInstance().getCurrentActivity().getClass().getSimpleName());
                    LocalBroadcastManager.getInstance(BaseYMTApp.getInstance().getCurrentActivity()).sendBroadcast(intent);
                    break;
                }
                case SHOW_TYPE_200:
                    // Without at least one link nothing is shown. The left button always gets link
                    // 0's listener, but its text stays empty unless link 0's text splits on &&
                    // into exactly two parts, when the first part is used. Example: "Cancel&&OK"
                    // gives left text "Cancel", while "Cancel" alone gives "". The right text and
                    // listener come from link 1 and stay empty and null when there is only one
                    // link.
                    if (commonPopupEntity.pop_payload.links != null && commonPopupEntity.pop_payload.links.size() > 0) {
                        String leftText = "";
                        String rightText = "";
                        String content = commonPopupEntity.pop_payload.links.get(0).text;
                        if (content != null && content.split(TEXT_SEPARATOR).length == 2) {
                            leftText = content.split(TEXT_SEPARATOR)[0];
                        }

                        DialogInterface.OnClickListener eventListener1 = null, eventListener2 = null;
                        // Typed listeners also report popup statistics with the master and sub
                        // types; callback == 1 makes a click call requestPopupCallback as well.
                        eventListener1 = createTypedDialogListener(commonPopupEntity.pop_payload.links.get(0), commonPopupEntity.pop_payload.id, commonPopupEntity.pop_payload.callback == 1, commonPopupEntity.pop_payload.popupMasterType, commonPopupEntity.pop_payload.popupSubType);
                        if (commonPopupEntity.pop_payload.links.size() > 1) {
                            rightText = commonPopupEntity.pop_payload.links.get(1).text;
                            eventListener2 = createTypedDialogListener(commonPopupEntity.pop_payload.links.get(1), commonPopupEntity.pop_payload.id, commonPopupEntity.pop_payload.callback == 1, commonPopupEntity.pop_payload.popupMasterType, commonPopupEntity.pop_payload.popupSubType);
                        }
                        // The right side's text and listener are passed before the left side's.
                        YMTDialogUtil.showDialog_200(BaseYMTApp.getInstance().getCurrentActivity(), commonPopupEntity.pop_payload.title, rightText, eventListener2, leftText, eventListener1);
                    }

                    break;
                case SHOW_TYPE_201:
                case SHOW_TYPE_202:
                    // Content "1" selects the advert layout; any other content, including null,
                    // selects the phone layout handled in the else branch below.
                    boolean showAdvert = "1".equals(commonPopupEntity.pop_payload.content);
                    if (commonPopupEntity.pop_payload.links != null && commonPopupEntity.pop_payload.links.size() > 0) {
                        // With one link, subRightText and centerText stay empty; only a third link
                        // supplies centerText.
                        String leftText = commonPopupEntity.pop_payload.links.get(0).text;
                        String subRightText = "";
                        String centerText = "";
                        if (commonPopupEntity.pop_payload.links.size() > 1) {
                            subRightText = commonPopupEntity.pop_payload.links.get(1).text;
                        }
                        if (commonPopupEntity.pop_payload.links.size() > 2) {
                            centerText = commonPopupEntity.pop_payload.links.get(2).text;
                            String icon_url = commonPopupEntity.pop_payload.links.get(2).icon_url;
                        }
                        DialogInterface.OnClickListener eventListener1 = null, eventListener2 = null, eventListener3 = null, eventListener4 = null;
                        eventListener1 = createTypedDialogListener(commonPopupEntity.pop_payload.links.get(0), commonPopupEntity.pop_payload.id, commonPopupEntity.pop_payload.callback == 1, commonPopupEntity.pop_payload.popupMasterType, commonPopupEntity.pop_payload.popupSubType);
                        // For a missing link createTypedDialogListener receives null and returns
                        // its close handler, which reports, tracks a media close and dismisses; so
                        // with one link eventListener2 and eventListener3 are close handlers
                        // rather than null.
                        eventListener2 = createTypedDialogListener(commonPopupEntity.pop_payload.links.size() > 1 ? commonPopupEntity.pop_payload.links.get(1) : null, commonPopupEntity.pop_payload.id, commonPopupEntity.pop_payload.callback == 1, commonPopupEntity.pop_payload.popupMasterType, commonPopupEntity.pop_payload.popupSubType);
                        eventListener3 = createTypedDialogListener(commonPopupEntity.pop_payload.links.size() > 2 ? commonPopupEntity.pop_payload.links.get(2) : null, commonPopupEntity.pop_payload.id, commonPopupEntity.pop_payload.callback == 1, commonPopupEntity.pop_payload.popupMasterType, commonPopupEntity.pop_payload.popupSubType);
                        String phoneText;
                        DialogInterface.OnClickListener phoneListener;
                        boolean showBottomIcon;
                        // Advert layout: the phone slot shows a fixed number whose click only
                        // dismisses, link 0 keeps the left slot, link 1's listener moves to the
                        // bottom icon, and the icon is enabled only when a third link gave
                        // centerText. Phone layout: link 0 moves into the phone slot, link 1 into
                        // the left slot, and the bottom icon is off.
                        if (showAdvert) {
                            phoneText = "400-000-0000";
                            phoneListener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    dialogInterface.dismiss();
                                }
                            };
                            eventListener4 = eventListener2;
                            showBottomIcon = !TextUtils.isEmpty(centerText);
                        } else {
                            phoneText = leftText;
                            phoneListener = eventListener1;
                            eventListener4 = null;
                            leftText = subRightText;
                            eventListener1 = eventListener2;
                            showBottomIcon = false;
                        }
                        // Bottom text is enabled only in the phone layout, with non-empty left
                        // text and no centre text. Example: two links in the phone layout with
                        // link 1 text "Later" give true; a third link with text "More" turns it
                        // false.
                        boolean showBottomText = !showAdvert && !TextUtils.isEmpty(leftText) && TextUtils.isEmpty(centerText);
                        YMTDialogUtil.showDialog_202(BaseYMTApp.getInstance().getCurrentActivity(), commonPopupEntity.pop_payload.title, commonPopupEntity.pop_payload.sub_title, phoneText, phoneListener, leftText, eventListener1, showBottomIcon, eventListener4, showBottomText, centerText, eventListener3);
                    }
                    break;
                case SHOW_TYPE_203:
                    if (commonPopupEntity.pop_payload.links != null && commonPopupEntity.pop_payload.links.size() > 0) {
                        // The first link's text is overwritten with the confirm label on the
                        // entity itself, before the listener captures the link, so tracked events
                        // and callbacks use that label whatever text the server sent.
                        commonPopupEntity.pop_payload.links.get(0).text = "确定";
                        DialogInterface.OnClickListener confirmLister = createTypedDialogListener(commonPopupEntity.pop_payload.links.get(0), commonPopupEntity.pop_payload.id, commonPopupEntity.pop_payload.callback == 1, commonPopupEntity.pop_payload.popupMasterType, commonPopupEntity.pop_payload.popupSubType);
                        // The close button uses the untyped handler with a null link: it tracks a
                        // media close, dismisses, and sends a close callback when callback == 1.
                        // The confirm button uses the typed listener, which also reports
                        // statistics.
                        DialogInterface.OnClickListener closeListener = createDialogListener(null, commonPopupEntity.pop_payload.id, commonPopupEntity.pop_payload.callback == 1);
                        boolean showClose = isCloseable(commonPopupEntity);
                        // The image dialog gets content_url as its picture and the popup id for
                        // the statistics jump on confirm; cancelable comes from the payload.
                        dialog = showImageDialog(BaseYMTApp.getInstance().getCurrentActivity(), showClose, commonPopupEntity.pop_payload.content_url, commonPopupEntity.pop_payload.id, confirmLister, closeListener);
                        dialog.setCancelable(commonPopupEntity.pop_payload.cancelable);
                        dialogWeakReference = new WeakReference<>(dialog);
                    }
                    break;
                case SHOW_TYPE_204:
                    showPopup204(commonPopupEntity);
                    break;
                case SHOW_TYPE_205:
                    showPopup205(commonPopupEntity);
                    break;
                case SHOW_TYPE_206:
                    showPopup206(commonPopupEntity);
                    break;
                case SHOW_TYPE_207:
                    showPopup207(commonPopupEntity);
                    break;
                case SHOW_TYPE_208:
                    showBottomDrawerPopup(commonPopupEntity);
                    break;
                case SHOW_TYPE_209:
                    showPopup209(commonPopupEntity);
                    break;
                case SHOW_TYPE_210:
                    showPopup210(commonPopupEntity);
                    break;
                case SHOW_TYPE_211:
                    showPopup211(commonPopupEntity);
                    break;
                case SHOW_TYPE_212:
                    showPopup212(commonPopupEntity);
                    break;
                case SHOW_TYPE_213:
                    showPopup213(commonPopupEntity);
                    break;
                case SHOW_TYPE_407:
                    // content is cast to String, so a non-string content throws into the outer
                    // catch; the link list goes to the dialog unchanged. The returned dialog is
                    // not stored in dialogWeakReference.
                    showOrderDialog(BaseYMTApp.getInstance().getCurrentActivity(), commonPopupEntity.pop_payload.content_url, commonPopupEntity.pop_payload.title, commonPopupEntity.pop_payload.sub_title, (String) commonPopupEntity.pop_payload.content, commonPopupEntity.pop_payload.links);
                    break;
                case SHOW_TYPE_406:
                    // title and sub_title must be integer text for the complained party and
                    // complaint type, or parseInt throws into the outer catch; content must be
                    // non-null text for a dialog to be built.
                    int beComplain = Integer.parseInt(commonPopupEntity.pop_payload.title);
                    int beComplainType = Integer.parseInt(commonPopupEntity.pop_payload.sub_title);
                    String sellText = (String) commonPopupEntity.pop_payload.content;
                    if (sellText != null) {
                        dialog = showComplainDialog(BaseYMTApp.getInstance().getCurrentActivity(), beComplain, beComplainType, sellText);
                        dialogWeakReference = new WeakReference<>(dialog);
                    }
                    break;
                case POPUP_SPECIFIC_TYPE_BUYER_VERIFY: {
                    // The show event is tracked before the busy check, so it is counted even when
                    // a showing dialog makes this branch skip.
                    StatServiceUtil.trackEvent("quality_match_buyer_entry", "function", "show");

                    // Skips while any dialog held in dialogWeakReference is still showing,
                    // whichever show branch or the advert path stored it.
                    if (dialogWeakReference != null && dialogWeakReference.get() != null && dialogWeakReference.get().isShowing()) {
                        break;
                    }
                    dialog = new QualityMatchBuyerEntryDialog(BaseYMTApp.getInstance().getCurrentActivity(), commonPopupEntity.pop_payload);
                    dialog.show();
                    dialogWeakReference = new WeakReference<>(dialog);

                    break;
                }
                case POPUP_SPECIFIC_TYPE_MARKET_BUY_SKU:
                    if (dialogWeakReference != null && dialogWeakReference.get() != null && dialogWeakReference.get().isShowing()) {
                        break;
                    }
                    MarketBuyPopUp marketBuyPopUp = new MarketBuyPopUp(BaseYMTApp.getInstance().getCurrentActivity());
                    // Content is serialized and parsed back to read business_type and payload,
                    // each "" when absent. A null content leaves the popup created but not shown,
                    // and it is still stored in dialogWeakReference.
                    if (commonPopupEntity.pop_payload.content != null) {
                        JSONObject contentJson = new JSONObject(JsonHelper.toJson(commonPopupEntity.pop_payload.content));
                        marketBuyPopUp.show(contentJson.optString("business_type"), contentJson.optString("payload"));
                    }
                    dialogWeakReference = new WeakReference<>(marketBuyPopUp);
                    break;
                case POPUP_SPECIFIC_TYPE_CALL_TOAST: {
                    // Same target rule as show_type 100: the first link's target_url, or ""
                    // without links. showFloatCallWindow returns null for missing or unparsable
                    // content, and then the earlier reference stays in place.
                    final String targetUrl2 = commonPopupEntity.pop_payload.links != null && commonPopupEntity.pop_payload.links.size() > 0
                            ? commonPopupEntity.pop_payload.links.get(0).target_url : "";
                    PopupViewFloatCallWindow.ICommonPopupFloatWindowCountDown callback2 = new PopupViewManager$4(this, targetUrl2);

                    dialog = showFloatCallWindow(BaseYMTApp.getInstance().getCurrentActivity(),
                            commonPopupEntity.pop_payload.content, callback2);
                    if (dialog != null) {
                        dialogWeakReference = new WeakReference<>(dialog);
                    }

                    break;
                }
                case POPUP_SPECIFIC_TYPE_SHARE_FRIEND_CIRCLE: {
                    // The share dialog gets the whole entity and is shown at once, then stored so
                    // busy checks in later popups see it.
                    dialog = new PopupWebViewShareDialog(BaseYMTApp.getInstance().getCurrentActivity(), commonPopupEntity);
                    dialog.show();
                    dialogWeakReference = new WeakReference<>(dialog);

                    break;
                }
                case POPUP_MULTI_SUPPLY_PUBLISH: {
                    showMultiPublishPopup(commonPopupEntity);
                    break;
                }
                case POPUP_SPECIFIC_TYPE_OPEN_SYS_NOTIFICATION: {

                    // Reuses the show_type 210 builder, which needs at least two links and
                    // otherwise shows nothing.
                    showPopup210(commonPopupEntity);

                    break;
                }
                case POPUP_SPECIFIC_TYPE_ORDER_EVALUATION_PUSH:
                case POPUP_SPECIFIC_TYPE_PHONE_EVALUATION_PUSH_TAG_ONLY:
                case POPUP_SPECIFIC_TYPE_PHONE_EVALUATION_PUSH_TAG_STAR:
                case POPUP_SPECIFIC_TYPE_PHONE_EVALUATION_PUSH_TAG_STAR_COMMENT: {
                    if (commonPopupEntity.pop_payload.content != null) {
                        // The evaluation manager receives the content as JSON text together with
                        // the show_type; null content shows nothing.
                        TradingEvaluationManager.getInstance().showEvaluateDialogOnCurrentPage(JsonHelper.toJson(commonPopupEntity.pop_payload.content), null, null, commonPopupEntity.show_type);
                    }
                    break;
                }
                case POPUP_SPECIFIC_TYPE_BOTTOM_CALL_TOAST: {
                    final String targetUrl3 = commonPopupEntity.pop_payload.links != null && commonPopupEntity.pop_payload.links.size() > 0
                            ? commonPopupEntity.pop_payload.links.get(0).target_url : "";
                    PopupViewBottomFloatCallWindow.ICommonPopupFloatWindowCountDown callback3 = new PopupViewManager$5(this, targetUrl3);

                    // Content is serialized and parsed back to read arg_title, arg_tips and
                    // arg_phone_txt, each "" when missing. This window is shown directly and is
                    // not stored in dialogWeakReference.
                    JSONObject contentJson = new JSONObject(JsonHelper.toJson(commonPopupEntity.pop_payload.content));
                    String arg_title = contentJson.optString("arg_title");
                    String arg_tips = contentJson.optString("arg_tips");
                    String arg_phone_txt = contentJson.optString("arg_phone_txt");

                    new PopupViewBottomFloatCallWindow(BaseYMTApp.getInstance().getCurrentActivity(), arg_title, arg_phone_txt, arg_tips)
                            .show(callback3);
                    break;
                }
                case POPUP_SPECIFIC_TYPE_FLUTTER_SAFET: {
                    // Handed to another module through YmtRouter; no dialog is built or stored
                    // here.
                    showFlutterSafetPopup(commonPopupEntity);
                    break;
                }
                default:
                    break;

            }
            // Attaches the clearing dismiss listener to whatever dialog the slot holds while it is
            // showing; when this branch stored nothing, that is a dialog stored by an earlier
            // call, and its dismiss listener is replaced by this one.
            if (dialogWeakReference != null && dialogWeakReference.get() != null && dialogWeakReference.get().isShowing()) {
                dialogWeakReference.get().setOnDismissListener(this::clearDialogReference);
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/manager/PopupViewManager");
            e.printStackTrace();
            // Emptying the slot after a failure means the busy checks of later popups no longer
            // see a dialog from before the error.
            dialogWeakReference = null;
        }

    }

    public void onDissMiss(String id) {
    }

    /**
     * Dismiss listener set at the end of show; emptying the slot lets the busy checks in show and
     * showAdvertPopup pass again.
     */
    private void clearDialogReference(DialogInterface subscriber) {
        dialogWeakReference = null;
    }

    /**
     * 完整动态化弹框的展示
     *
     * @param commonPopupEntity
     */
    private void showFlutterSafetPopup(CommonPopupEntity commonPopupEntity) {
        // Sends the whole entity in an Intent with action safet_flutter_action to the router
        // action for the flutter module. putExtra with an object compiles only when
        // CommonPopupEntity is Serializable or Parcelable, so that type must stay one of them.
        if (PatchProxy.proxy(new Object[]{commonPopupEntity}, this, changeQuickRedirect, false, 5764, new Class[]{CommonPopupEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (commonPopupEntity.pop_payload != null) {
            Intent intent = new Intent("safet_flutter_action");
            intent.putExtra("PopupEntity", commonPopupEntity);
            YmtRouter.runAction("com.cyrotec.app.mass.flutter", intent);
        }

    }


    /**
     * 供应多场景，跳转队列发布供应
     *
     * @param commonPopupEntity
     */
    private void showMultiPublishPopup(CommonPopupEntity commonPopupEntity) {
        // Shows the multi-publish dialog only when title and sub_title are non-empty and links is
        // non-null; an empty list is accepted and passed through.
        if (PatchProxy.proxy(new Object[]{commonPopupEntity}, this, changeQuickRedirect, false, 5765, new Class[]{CommonPopupEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        CommonPopupEntity.PopPayloadEntity popPayloadEntity = commonPopupEntity.pop_payload;
        if (popPayloadEntity != null && !TextUtils.isEmpty(popPayloadEntity.title) && !TextUtils.isEmpty(popPayloadEntity.sub_title) && popPayloadEntity.links != null) {
            new PopupMultiPublishDialog(BaseYMTApp.getInstance().getCurrentActivity(),
                    popPayloadEntity.title,
                    popPayloadEntity.sub_title,
                    popPayloadEntity.links).show();
        }
    }

    /**
     * 通用弹框样式一个按钮
     *
     * @param commonPopupEntity
     */
    private void showPopup209(CommonPopupEntity commonPopupEntity) {
        // Requires non-empty title, sub_title and links. The button text is link 0's text, or ""
        // when that text is empty; the click only tracks an event labelled with the title and
        // ignores the link's action and target.
        if (PatchProxy.proxy(new Object[]{commonPopupEntity}, this, changeQuickRedirect, false, 5766, new Class[]{CommonPopupEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        CommonPopupEntity.PopPayloadEntity popPayloadEntity = commonPopupEntity.pop_payload;
        if (popPayloadEntity != null && !TextUtils.isEmpty(popPayloadEntity.title) && !TextUtils.isEmpty(popPayloadEntity.sub_title) && !ListUtil.isEmpty(popPayloadEntity.links)) {
            String buttonText = "";
            if (popPayloadEntity.links != null && popPayloadEntity.links.size() >= 1) {//只取第一条作为button展示文案
                CommonPopupEntity.PopPayloadLinkEntity linkEntity = popPayloadEntity.links.get(0);
                if (linkEntity != null && !TextUtils.isEmpty(linkEntity.text)) {
                    buttonText = linkEntity.text;
                }
            }
            YMTDialogUtil.showDialog_209(BaseYMTApp.getInstance().getCurrentActivity(),
                    popPayloadEntity.title,
                    popPayloadEntity.sub_title,
                    buttonText,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            StatServiceUtil.trackEvent(new String[]{"pop_up", "function", popPayloadEntity.title});
                        }
                    });
        }
    }

    @Deprecated
    private void showNotifyPopup(CommonPopupEntity commonPopupEntity) {
        // Same checks as showMultiPublishPopup but builds PopupNotify; there is no PatchProxy hook
        // in this method.
        CommonPopupEntity.PopPayloadEntity popPayloadEntity = commonPopupEntity.pop_payload;
        if (popPayloadEntity != null && !TextUtils.isEmpty(popPayloadEntity.title) && !TextUtils.isEmpty(popPayloadEntity.sub_title) && popPayloadEntity.links != null) {
            new PopupNotify(BaseYMTApp.getInstance().getCurrentActivity(),
                    popPayloadEntity.title,
                    popPayloadEntity.sub_title,
                    popPayloadEntity.links).show();
        }
    }

    /**
     * 按总次数、每日次数、每月次数及距上次展示的时隔检查弹框是否可以展示，可以展示时记录一次展示
     */
    public synchronized boolean popUpCheck(CommonPopupEntity.PopPayloadEntity popPayloadEntity) {
        // Checks total, daily and monthly display counts and the time since the last display for
        // one popup id, and records a display when all pass. synchronized makes concurrent calls
        // run one at a time, so two calls cannot both read the old count before either records.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{popPayloadEntity}, this, changeQuickRedirect, false, 5767, new Class[]{CommonPopupEntity.PopPayloadEntity.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A payload without id, or with none of count, count_day, count_month and duration above
        // zero, is allowed at once and nothing is recorded.
        if (TextUtils.isEmpty(popPayloadEntity.id) || (popPayloadEntity.count <= 0 && popPayloadEntity.count_day <= 0 && popPayloadEntity.count_month <= 0 && popPayloadEntity.duration <= 0)) {
            return true;
        }

        // A limit of zero or less means no limit: it becomes Integer.MAX_VALUE, which no stored
        // count reaches.
        int countLimit = popPayloadEntity.count <= 0 ? Integer.MAX_VALUE : popPayloadEntity.count;
        int dayLimit = popPayloadEntity.count_day <= 0 ? Integer.MAX_VALUE : popPayloadEntity.count_day;
        int weekLimit = popPayloadEntity.count_week <= 0 ? Integer.MAX_VALUE : popPayloadEntity.count_week;
        int monthLimit = popPayloadEntity.count_month <= 0 ? Integer.MAX_VALUE : popPayloadEntity.count_month;

        int countCount = 0;
        int countDayCount = 0;
        int countWeekCount = 0;
        int countMonthCount = 0;

        if (popPayloadEntity != null) {
            // Stored counts and the last display time are kept per popup id in
            // CommonPopUpLimitPrefrences.
            countCount = CommonPopUpLimitPrefrences.getInstance().getCount(popPayloadEntity.id);
            countDayCount = CommonPopUpLimitPrefrences.getInstance().getCountDay(popPayloadEntity.id);
            countWeekCount = CommonPopUpLimitPrefrences.getInstance().getCountWeek(popPayloadEntity.id);
            countMonthCount = CommonPopUpLimitPrefrences.getInstance().getCountMonth(popPayloadEntity.id);
            long lastShown = CommonPopUpLimitPrefrences.getInstance().getLastPopUpTime(popPayloadEntity.id);

            // days is the spacing in whole days given to TimeUtil.checkNaturalDay: a duration up
            // to one day gives 1, a longer one is divided by 86,400,000 ms and truncated. Example:
            // duration 259,200,000 gives 3; 129,600,000 (36 hours) gives 1.
            int days = 1;
            if (popPayloadEntity.duration <= TimeUnit.DAYS.toMillis(1)) {
                days = 1;
            } else {
                days = (int) (popPayloadEntity.duration / TimeUnit.DAYS.toMillis(1));
            }

            long timeDuration = popPayloadEntity.duration;

            // All three counts must be below their limits, and then either more than duration ms
            // have passed since the last display or checkNaturalDay reports true. Only then is the
            // display recorded through doPopUp and true returned. Example: count_day 1 with one
            // display already counted today gives false.
            if (countCount < countLimit && countDayCount < dayLimit && countMonthCount < monthLimit) {
                if ((System.currentTimeMillis() - lastShown > timeDuration) || (TimeUtil.checkNaturalDay(lastShown, days))) {
                    CommonPopUpLimitPrefrences.getInstance().doPopUp(popPayloadEntity.id);
                    return true;
                }
            }
        }

        return false;

    }


    /**
     * Builds the Popup_5 layout from image, title, sub_title and up to two buttons; both use
     * simple listeners, which track, jump or finish without popup statistics. Needs at least one
     * link because get(0) is unchecked; the second button's text and listener are null without a
     * second link.
     */
    private void showPopup5(CommonPopupEntity popupEntity) {
        if (PatchProxy.proxy(new Object[]{popupEntity}, this, changeQuickRedirect, false, 5768, new Class[]{CommonPopupEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (popupEntity == null || popupEntity.pop_payload == null || popupEntity.pop_payload.links == null) {
            return;
        }
        Activity activity = BaseYMTApp.getInstance().getCurrentActivity();


        CommonPopupEntity.PopPayloadLinkEntity payloadLinkEntity1 = popupEntity.pop_payload.links.get(0);
        CommonPopupEntity.PopPayloadLinkEntity payloadLinkEntity2 = popupEntity.pop_payload.links.size() > 1 ? popupEntity.pop_payload.links.get(1) : null;

        CommonPopupView.Popup_5.show(activity, popupEntity.pop_payload.content_url, popupEntity.pop_payload.title, popupEntity.pop_payload.sub_title,
                payloadLinkEntity1.text,
                createSimpleLinkListener(activity, payloadLinkEntity1, popupEntity.pop_payload.id),
                payloadLinkEntity2 == null ? null : payloadLinkEntity2.text,
                payloadLinkEntity2 == null ? null : createSimpleLinkListener(activity, payloadLinkEntity2, popupEntity.pop_payload.id),
                popupEntity.pop_payload.cancelable);
    }

    /**
     * Link 0 gets a typed listener, which also reports popup statistics; link 1, when present,
     * gets a simple listener, and the boolean argument tells the dialog whether that second button
     * exists. Needs at least one link.
     */
    private void showPopup207(CommonPopupEntity commonPopupEntity) {
        if (PatchProxy.proxy(new Object[]{commonPopupEntity}, this, changeQuickRedirect, false, 5769, new Class[]{CommonPopupEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (commonPopupEntity == null || commonPopupEntity.pop_payload == null || commonPopupEntity.pop_payload.links == null) {
            return;
        }
        Activity activity = BaseYMTApp.getInstance().getCurrentActivity();


        CommonPopupEntity.PopPayloadLinkEntity payloadLinkEntity1 = commonPopupEntity.pop_payload.links.get(0);
        CommonPopupEntity.PopPayloadLinkEntity payloadLinkEntity2 = commonPopupEntity.pop_payload.links.size() > 1 ? commonPopupEntity.pop_payload.links.get(1) : null;

        YMTDialogUtil.showDialog_207(activity, commonPopupEntity.pop_payload.title, commonPopupEntity.pop_payload.sub_title,
                payloadLinkEntity1 == null ? null : payloadLinkEntity1.text,
                payloadLinkEntity1 == null ? null : createLinkListener(activity, payloadLinkEntity1, commonPopupEntity.pop_payload.id, commonPopupEntity.pop_payload.popupMasterType, commonPopupEntity.pop_payload.popupSubType),
                payloadLinkEntity2 == null ? false : true,
                payloadLinkEntity2 == null ? null : createSimpleLinkListener(activity, payloadLinkEntity2, commonPopupEntity.pop_payload.id),
                commonPopupEntity.pop_payload.content_url);
    }

    /**
     * Popup_7 layout: link 0 with a typed listener, link 1 with a simple one when present. Needs
     * at least one link; cancelable comes from the payload.
     */
    private void showPopup211(CommonPopupEntity popupEntity) {
        if (PatchProxy.proxy(new Object[]{popupEntity}, this, changeQuickRedirect, false, 5770, new Class[]{CommonPopupEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (popupEntity == null || popupEntity.pop_payload == null || popupEntity.pop_payload.links == null) {
            return;
        }
        Activity activity = BaseYMTApp.getInstance().getCurrentActivity();


        CommonPopupEntity.PopPayloadLinkEntity payloadLinkEntity1 = popupEntity.pop_payload.links.get(0);
        CommonPopupEntity.PopPayloadLinkEntity payloadLinkEntity2 = popupEntity.pop_payload.links.size() > 1 ? popupEntity.pop_payload.links.get(1) : null;

        CommonPopupView.Popup_7.show(activity, popupEntity.pop_payload.content_url, popupEntity.pop_payload.title, popupEntity.pop_payload.sub_title,
                payloadLinkEntity1.text,
                createLinkListener(activity, payloadLinkEntity1, popupEntity.pop_payload.id, popupEntity.pop_payload.popupMasterType, popupEntity.pop_payload.popupSubType),
                payloadLinkEntity2 == null ? null : payloadLinkEntity2.text,
                payloadLinkEntity2 == null ? null : createSimpleLinkListener(activity, payloadLinkEntity2, popupEntity.pop_payload.id),
                popupEntity.pop_payload.cancelable);
    }

    /**
     * Needs at least two links, otherwise nothing is shown. Link 0 gets the typed listener and
     * link 1 the simple one; content_url and the payload id also go to the dialog.
     */
    private void showPopup210(CommonPopupEntity popUpEntity) {
        if (PatchProxy.proxy(new Object[]{popUpEntity}, this, changeQuickRedirect, false, 5771, new Class[]{CommonPopupEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (popUpEntity == null || popUpEntity.pop_payload == null || popUpEntity.pop_payload.links == null || popUpEntity.pop_payload.links.size() <= 1) {
            return;
        }

        Activity activity = BaseYMTApp.getInstance().getCurrentActivity();
        CommonPopupEntity.PopPayloadLinkEntity payloadLinkEntity1 = popUpEntity.pop_payload.links.get(0);
        CommonPopupEntity.PopPayloadLinkEntity payloadLinkEntity2 = popUpEntity.pop_payload.links.get(1);

        YMTDialogUtil.showDialog_210(activity, popUpEntity.pop_payload.title,
                payloadLinkEntity1 == null ? null : payloadLinkEntity1.text,
                payloadLinkEntity1 == null ? null : createLinkListener(activity, payloadLinkEntity1, popUpEntity.pop_payload.id, popUpEntity.pop_payload.popupMasterType, popUpEntity.pop_payload.popupSubType),
                payloadLinkEntity2 == null ? null : payloadLinkEntity2.text,
                payloadLinkEntity2 == null ? null : createSimpleLinkListener(activity, payloadLinkEntity2, popUpEntity.pop_payload.id),
                popUpEntity.pop_payload.content_url,
                popUpEntity.pop_payload.id
        );
    }


    /**
     * Like showPopup210 with sub_title and content text added; content is turned to text with
     * toString, and null stays null.
     */
    private void showPopup212(CommonPopupEntity popUpEntity) {
        if (PatchProxy.proxy(new Object[]{popUpEntity}, this, changeQuickRedirect, false, 5772, new Class[]{CommonPopupEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (popUpEntity == null || popUpEntity.pop_payload == null || popUpEntity.pop_payload.links == null || popUpEntity.pop_payload.links.size() <= 1) {
            return;
        }

        Activity activity = BaseYMTApp.getInstance().getCurrentActivity();
        CommonPopupEntity.PopPayloadLinkEntity payloadLinkEntity1 = popUpEntity.pop_payload.links.get(0);
        CommonPopupEntity.PopPayloadLinkEntity payloadLinkEntity2 = popUpEntity.pop_payload.links.get(1);

        YMTDialogUtil.showDialog_212(activity, popUpEntity.pop_payload.title,
                popUpEntity.pop_payload.sub_title == null ? null : popUpEntity.pop_payload.sub_title,
                popUpEntity.pop_payload.content == null ? null : popUpEntity.pop_payload.content.toString(),
                payloadLinkEntity1 == null ? null : payloadLinkEntity1.text,
                payloadLinkEntity1 == null ? null : createLinkListener(activity, payloadLinkEntity1, popUpEntity.pop_payload.id, popUpEntity.pop_payload.popupMasterType, popUpEntity.pop_payload.popupSubType),
                payloadLinkEntity2 == null ? null : payloadLinkEntity2.text,
                payloadLinkEntity2 == null ? null : createSimpleLinkListener(activity, payloadLinkEntity2, popUpEntity.pop_payload.id),
                popUpEntity.pop_payload.content_url,
                popUpEntity.pop_payload.id
        );
    }

    /**
     * Needs at least one link and uses only link 0, with a typed listener.
     */
    private void showPopup213(CommonPopupEntity commonPopupEntity) {
        if (PatchProxy.proxy(new Object[]{commonPopupEntity}, this, changeQuickRedirect, false, 5773, new Class[]{CommonPopupEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (commonPopupEntity == null || commonPopupEntity.pop_payload == null || commonPopupEntity.pop_payload.links == null || commonPopupEntity.pop_payload.links.size() == 0) {
            return;
        }

        Activity activity = BaseYMTApp.getInstance().getCurrentActivity();
        CommonPopupEntity.PopPayloadLinkEntity payloadLinkEntity1 = commonPopupEntity.pop_payload.links.get(0);

        YMTDialogUtil.showDialog_213(activity, commonPopupEntity.pop_payload.title,
                commonPopupEntity.pop_payload.sub_title,
                payloadLinkEntity1 == null ? null : payloadLinkEntity1.text,
                payloadLinkEntity1 == null ? null : createLinkListener(activity, payloadLinkEntity1, commonPopupEntity.pop_payload.id, commonPopupEntity.pop_payload.popupMasterType, commonPopupEntity.pop_payload.popupSubType));
    }

    /**
     * Public variant of showPopup5 using the Popup_5_1 layout, with simple listeners on both
     * buttons; needs at least one link.
     */
    public void doShowPopup5_1(CommonPopupEntity popupEntity) {
        if (PatchProxy.proxy(new Object[]{popupEntity}, this, changeQuickRedirect, false, 5774, new Class[]{CommonPopupEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (popupEntity == null || popupEntity.pop_payload == null || popupEntity.pop_payload.links == null) {
            return;
        }
        Activity activity = BaseYMTApp.getInstance().getCurrentActivity();
        CommonPopupEntity.PopPayloadLinkEntity payloadLinkEntity1 = popupEntity.pop_payload.links.get(0);
        CommonPopupEntity.PopPayloadLinkEntity payloadLinkEntity2 = popupEntity.pop_payload.links.size() > 1 ? popupEntity.pop_payload.links.get(1) : null;

        CommonPopupView.Popup_5_1.show(activity, popupEntity.pop_payload.content_url, popupEntity.pop_payload.title, popupEntity.pop_payload.sub_title,
                payloadLinkEntity1.text,
                createSimpleLinkListener(activity, payloadLinkEntity1, popupEntity.pop_payload.id),
                payloadLinkEntity2 == null ? null : payloadLinkEntity2.text,
                payloadLinkEntity2 == null ? null : createSimpleLinkListener(activity, payloadLinkEntity2, popupEntity.pop_payload.id),
                popupEntity.pop_payload.cancelable);
    }

    /**
     * The drawer gets the whole entity, a typed listener for link 0 and a simple one for link 1
     * when present. Link 0 must exist and be non-null, because createLinkListener reads its
     * action.
     */
    private void showBottomDrawerPopup(CommonPopupEntity popupEntity) {
        if (PatchProxy.proxy(new Object[]{popupEntity}, this, changeQuickRedirect, false, 5775, new Class[]{CommonPopupEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (popupEntity == null || popupEntity.pop_payload == null || popupEntity.pop_payload.links == null) {
            return;
        }
        Activity activity = BaseYMTApp.getInstance().getCurrentActivity();
        CommonPopupEntity.PopPayloadLinkEntity payloadLinkEntity1 = popupEntity.pop_payload.links.get(0);
        CommonPopupEntity.PopPayloadLinkEntity payloadLinkEntity2 = popupEntity.pop_payload.links.size() > 1 ? popupEntity.pop_payload.links.get(1) : null;
        new BottomDrawerPopUp(activity).setPopEntity(popupEntity,
                createLinkListener(activity, payloadLinkEntity1, popupEntity.pop_payload.id, popupEntity.pop_payload.popupMasterType, popupEntity.pop_payload.popupSubType),
                payloadLinkEntity2 != null ? createSimpleLinkListener(activity, payloadLinkEntity2, popupEntity.pop_payload.id) : null).show();
    }

    /**
     * Returns true unless the content parses as a JSON object: then optBoolean gives the closeable
     * value, which is false when the key is missing. Example: content null or "abc" gives true,
     * "{}" gives false, "{\"closeable\":true}" gives true.
     */
    private boolean isCloseable(CommonPopupEntity commonPopupEntity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{commonPopupEntity}, this, changeQuickRedirect, false, 5776, new Class[]{CommonPopupEntity.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean closeable = true;
        if (commonPopupEntity.pop_payload != null && commonPopupEntity.pop_payload.content != null) {
            try {
                closeable = new JSONObject(commonPopupEntity.pop_payload.content.toString()).optBoolean("closeable");
            } catch (JSONException e) {
                LocalLog.log(e, "com/ymt360/app/plugin/common/manager/PopupViewManager");
                e.printStackTrace();
            }
        }
        return closeable;
    }

    /**
     * Shows the order dialog at once and returns it.
     */
    public Dialog showOrderDialog(Context context, String bg_url,
                                  String title, String subtitle, String content, ArrayList<CommonPopupEntity.PopPayloadLinkEntity> allLinks) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, bg_url, title, subtitle, content, allLinks}, this, changeQuickRedirect, false, 5777, new Class[]{Context.class, String.class, String.class, String.class, String.class, ArrayList.class}, Dialog.class);
        if (result.isSupported) {
            return (Dialog) result.result;
        }
        OrderPopUpDialog dialog = new OrderPopUpDialog(context, bg_url, title, subtitle, content, allLinks);
        dialog.show();
        return dialog;
    }

    /**
     * 标准提示框1
     */
    @Deprecated
    private void showPopup1Legacy(CommonPopupEntity commonPopupEntity) {
        // Legacy one-button path through showPopup_1 with link 0 and a simple listener; needs at
        // least one link.
        if (commonPopupEntity == null || commonPopupEntity.pop_payload == null || commonPopupEntity.pop_payload.links == null) {
            return;
        }
        Activity activity = BaseYMTApp.getInstance().getCurrentActivity();
        CommonPopupEntity.PopPayloadLinkEntity payloadLinkEntity = commonPopupEntity.pop_payload.links.get(0);
        showPopup_1(activity, commonPopupEntity.pop_payload.title, payloadLinkEntity.text,
                createSimpleLinkListener(activity, payloadLinkEntity, commonPopupEntity.pop_payload.id), commonPopupEntity.pop_payload.cancelable);
    }

    private void showPopup204(CommonPopupEntity popUpEntity) {
        // Title and link 0 only, with a typed listener; links must hold at least one element.
        if (PatchProxy.proxy(new Object[]{popUpEntity}, this, changeQuickRedirect, false, 5778, new Class[]{CommonPopupEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (popUpEntity == null || popUpEntity.pop_payload == null || popUpEntity.pop_payload.links == null) {
            return;
        }

        Activity activity = BaseYMTApp.getInstance().getCurrentActivity();
        CommonPopupEntity.PopPayloadLinkEntity payloadLinkEntity1 = popUpEntity.pop_payload.links.get(0);
        YMTDialogUtil.showDialog_204(activity, popUpEntity.pop_payload.title,
                payloadLinkEntity1 == null ? null : payloadLinkEntity1.text,
                payloadLinkEntity1 == null ? null : createLinkListener(activity, payloadLinkEntity1, popUpEntity.pop_payload.id, popUpEntity.pop_payload.popupMasterType, popUpEntity.pop_payload.popupSubType));
    }

    @Deprecated
    private void showPopup2Legacy(CommonPopupEntity commonPopupEntity) {
        // Legacy two-button path through showPopup_2 with simple listeners; needs at least two
        // links since get(1) is unchecked.
        if (commonPopupEntity == null || commonPopupEntity.pop_payload == null || commonPopupEntity.pop_payload.links == null) {
            return;
        }
        Activity activity = BaseYMTApp.getInstance().getCurrentActivity();
        CommonPopupEntity.PopPayloadLinkEntity payloadLinkEntity1 = commonPopupEntity.pop_payload.links.get(0);
        CommonPopupEntity.PopPayloadLinkEntity payloadLinkEntity2 = commonPopupEntity.pop_payload.links.get(1);

        showPopup_2(activity,
                commonPopupEntity.pop_payload.title, commonPopupEntity.pop_payload.sub_title,
                payloadLinkEntity1.text, createSimpleLinkListener(activity, payloadLinkEntity1, commonPopupEntity.pop_payload.id),
                payloadLinkEntity2.text, createSimpleLinkListener(activity, payloadLinkEntity2, commonPopupEntity.pop_payload.id),
                commonPopupEntity.pop_payload.cancelable);
    }

    private void showPopup205(CommonPopupEntity popUpEntity) {
        // Needs at least one link; uses title, sub_title and link 0 with a typed listener.
        if (PatchProxy.proxy(new Object[]{popUpEntity}, this, changeQuickRedirect, false, 5779, new Class[]{CommonPopupEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (popUpEntity == null || popUpEntity.pop_payload == null || popUpEntity.pop_payload.links == null || popUpEntity.pop_payload.links.isEmpty()) {
            return;
        }

        Activity activity = BaseYMTApp.getInstance().getCurrentActivity();
        CommonPopupEntity.PopPayloadLinkEntity payloadLinkEntity1 = popUpEntity.pop_payload.links.get(0);

        YMTDialogUtil.showDialog_205(activity, popUpEntity.pop_payload.title, popUpEntity.pop_payload.sub_title,
                payloadLinkEntity1 == null ? null : payloadLinkEntity1.text,
                payloadLinkEntity1 == null ? null : createLinkListener(activity, payloadLinkEntity1, popUpEntity.pop_payload.id, popUpEntity.pop_payload.popupMasterType, popUpEntity.pop_payload.popupSubType));
    }

    /**
     * Maps a link's action to a View click handler that reports popup statistics with the master
     * and sub types as well as tracking: 0 tracks only, 1 finishes an activity, 2 jumps to
     * target_url, 3 jumps and finishes. Any other action gives null, leaving the button without a
     * handler. The link must be non-null.
     */
    private View.OnClickListener createLinkListener(Activity activity, CommonPopupEntity.PopPayloadLinkEntity payloadLinkEntity, String payload_id, String popupMasterType, String popuSubType) {
        View.OnClickListener listener = null;
        switch (payloadLinkEntity.action) {
            case 0: // 仅打点
                listener = v -> {
                    onLinkStatClick(payload_id, popupMasterType, popuSubType, payloadLinkEntity, v);
                };
                break;
            // Action 1 finishes the activity that is current at click time, while action 3
            // finishes the activity passed to this method, which differs if the user moved on in
            // between.
            case LINK_ACTION_1:
                listener = v -> {
                    onLinkFinishClick(payload_id, popupMasterType, popuSubType, payloadLinkEntity, v);
                };
                break;
            case LINK_ACTION_2:
                listener = v -> {
                    onLinkJumpClick(payloadLinkEntity, payload_id, popupMasterType, popuSubType, v);
                };
                break;
            case LINK_ACTION_3:
                listener = v -> {
                    onLinkJumpFinishClick(payloadLinkEntity, payload_id, popupMasterType, popuSubType, activity, v);
                };
                break;
            default:
                listener = null;
        }
        return listener;
    }

    private void onLinkStatClick(String payload_id, String popupMasterType, String popuSubType, CommonPopupEntity.PopPayloadLinkEntity payloadLinkEntity, View v) {
        // The auto-track click call comes before the PatchProxy check, so the click is recorded
        // even when a patch replaces the rest; the other click handlers follow the same order.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (PatchProxy.proxy(new Object[]{payload_id, popupMasterType, popuSubType, payloadLinkEntity, v}, this, changeQuickRedirect, false, 5830, new Class[]{String.class, String.class, String.class, CommonPopupEntity.PopPayloadLinkEntity.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        reportPopupStatistics(payload_id, popupMasterType, popuSubType);
        StatServiceUtil.trackEvent(new String[]{"pop_up", "function", payloadLinkEntity.text, "related_id", payload_id});
    }

    private void onLinkFinishClick(String payload_id, String popupMasterType, String popuSubType, CommonPopupEntity.PopPayloadLinkEntity payloadLinkEntity, View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (PatchProxy.proxy(new Object[]{payload_id, popupMasterType, popuSubType, payloadLinkEntity, v}, this, changeQuickRedirect, false, 5829, new Class[]{String.class, String.class, String.class, CommonPopupEntity.PopPayloadLinkEntity.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Finishes the activity current at click time, then reports and tracks.
        BaseYMTApp.getInstance().getCurrentActivity().finish();
        reportPopupStatistics(payload_id, popupMasterType, popuSubType);
        StatServiceUtil.trackEvent(new String[]{"pop_up", "function", payloadLinkEntity.text, "related_id", payload_id});
    }

    private void onLinkJumpClick(CommonPopupEntity.PopPayloadLinkEntity payloadLinkEntity, String payload_id, String popupMasterType, String popuSubType, View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (PatchProxy.proxy(new Object[]{payloadLinkEntity, payload_id, popupMasterType, popuSubType, v}, this, changeQuickRedirect, false, 5828, new Class[]{CommonPopupEntity.PopPayloadLinkEntity.class, String.class, String.class, String.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // target_url goes to PluginWorkHelper.jump without an empty check, then statistics are
        // reported and the event tracked.
        PluginWorkHelper.jump(payloadLinkEntity.target_url);
        reportPopupStatistics(payload_id, popupMasterType, popuSubType);
        StatServiceUtil.trackEvent(new String[]{"pop_up", "function", payloadLinkEntity.text, "related_id", payload_id});
    }

    private void onLinkJumpFinishClick(CommonPopupEntity.PopPayloadLinkEntity payloadLinkEntity, String payload_id, String popupMasterType, String popuSubType, Activity activity, View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (PatchProxy.proxy(new Object[]{payloadLinkEntity, payload_id, popupMasterType, popuSubType, activity, v}, this, changeQuickRedirect, false, 5827, new Class[]{CommonPopupEntity.PopPayloadLinkEntity.class, String.class, String.class, String.class, Activity.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Order: track, jump, report statistics, then finish the activity captured when the
        // listener was built.
        StatServiceUtil.trackEvent(new String[]{"pop_up", "function", payloadLinkEntity.text, "related_id", payload_id});
        PluginWorkHelper.jump(payloadLinkEntity.target_url);
        reportPopupStatistics(payload_id, popupMasterType, popuSubType);
        activity.finish();
    }

    /**
     * 该接口统一对接弹框info打点追踪
     *
     * @param payload_id
     * @param popupMasterType
     * @param popuSubType
     */
    private void reportPopupStatistics(String payload_id, String popupMasterType, String popuSubType) {
        // Reports a popup click by routing a popup_statistics action URL through
        // PluginWorkHelper.jump, the same call used for link targets.
        if (PatchProxy.proxy(new Object[]{payload_id, popupMasterType, popuSubType}, this, changeQuickRedirect, false, 5780, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The id is always appended, popupMasterTyp and popupSubType only when non-null. Example:
        // id p1, master type a, sub type null give "...popup_statistics?id=p1&popupMasterTyp=a".
        String jumpUrl = "ymtaction://com.cyrotec.app.mass.ymt_main/popup_statistics?id=" + payload_id;
        if (popupMasterType != null) {
            jumpUrl += "&popupMasterTyp=" + popupMasterType;
        }
        if (popuSubType != null) {
            jumpUrl += "&popupSubType=" + popuSubType;
        }
        PluginWorkHelper.jump(jumpUrl);
    }


    /**
     * Same action mapping as createLinkListener without popup statistics: handlers only track,
     * finish, jump, or jump and finish. Unknown actions give null, and the link must be non-null.
     */
    private View.OnClickListener createSimpleLinkListener(Activity activity, CommonPopupEntity.PopPayloadLinkEntity payloadLinkEntity, String payloadId) {
        View.OnClickListener listener = null;
        switch (payloadLinkEntity.action) {
            case 0: // 仅打点
                listener = v -> {
                    onSimpleLinkStatClick(payloadLinkEntity, payloadId, v);
                };
                break;
            case LINK_ACTION_1:
                listener = v -> {
                    onSimpleLinkFinishClick(payloadLinkEntity, payloadId, v);
                };
                break;
            case LINK_ACTION_2:
                listener = v -> {
                    onSimpleLinkJumpClick(payloadLinkEntity, payloadId, v);
                };
                break;
            case LINK_ACTION_3:
                listener = v -> {
                    onSimpleLinkJumpFinishClick(payloadLinkEntity, payloadId, activity, v);
                };
                break;
            default:
                listener = null;
        }
        return listener;
    }

    private static void onSimpleLinkStatClick(CommonPopupEntity.PopPayloadLinkEntity payloadLinkEntity, String payloadId, View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (PatchProxy.proxy(new Object[]{payloadLinkEntity, payloadId, v}, null, changeQuickRedirect, true, 5826, new Class[]{CommonPopupEntity.PopPayloadLinkEntity.class, String.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        StatServiceUtil.trackEvent(new String[]{"pop_up", "function", payloadLinkEntity.text, "related_id", payloadId});
    }

    private static void onSimpleLinkFinishClick(CommonPopupEntity.PopPayloadLinkEntity payloadLinkEntity, String payloadId, View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (PatchProxy.proxy(new Object[]{payloadLinkEntity, payloadId, v}, null, changeQuickRedirect, true, 5825, new Class[]{CommonPopupEntity.PopPayloadLinkEntity.class, String.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Finishes whatever activity is current at click time, then tracks.
        BaseYMTApp.getInstance().getCurrentActivity().finish();
        StatServiceUtil.trackEvent(new String[]{"pop_up", "function", payloadLinkEntity.text, "related_id", payloadId});
    }

    private static void onSimpleLinkJumpClick(CommonPopupEntity.PopPayloadLinkEntity payloadLinkEntity, String payloadId, View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (PatchProxy.proxy(new Object[]{payloadLinkEntity, payloadId, v}, null, changeQuickRedirect, true, 5824, new Class[]{CommonPopupEntity.PopPayloadLinkEntity.class, String.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        PluginWorkHelper.jump(payloadLinkEntity.target_url);
        StatServiceUtil.trackEvent(new String[]{"pop_up", "function", payloadLinkEntity.text, "related_id", payloadId});
    }

    private static void onSimpleLinkJumpFinishClick(CommonPopupEntity.PopPayloadLinkEntity payloadLinkEntity, String payloadId, Activity activity, View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (PatchProxy.proxy(new Object[]{payloadLinkEntity, payloadId, activity, v}, null, changeQuickRedirect, true, 5823, new Class[]{CommonPopupEntity.PopPayloadLinkEntity.class, String.class, Activity.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        StatServiceUtil.trackEvent(new String[]{"pop_up", "function", payloadLinkEntity.text, "related_id", payloadId});
        // Finishes the activity captured when the listener was built, after tracking and jumping.
        PluginWorkHelper.jump(payloadLinkEntity.target_url);
        activity.finish();
    }

    /**
     * 标准提示框3
     */
    @Deprecated
    private void showPopup3Legacy(CommonPopupEntity commonPopupEntity) {
        // Legacy two-button path through showPopup_3; needs at least two links.
        if (commonPopupEntity == null || commonPopupEntity.pop_payload == null || commonPopupEntity.pop_payload.links == null) {
            return;
        }
        Activity activity = BaseYMTApp.getInstance().getCurrentActivity();
        CommonPopupEntity.PopPayloadLinkEntity payloadLinkEntity1 = commonPopupEntity.pop_payload.links.get(0);
        CommonPopupEntity.PopPayloadLinkEntity payloadLinkEntity2 = commonPopupEntity.pop_payload.links.get(1);
        showPopup_3(activity, commonPopupEntity.pop_payload.title, commonPopupEntity.pop_payload.sub_title,
                payloadLinkEntity1.text, createSimpleLinkListener(activity, payloadLinkEntity1, commonPopupEntity.pop_payload.id),
                payloadLinkEntity2.text, createSimpleLinkListener(activity, payloadLinkEntity2, commonPopupEntity.pop_payload.id),
                commonPopupEntity.pop_payload.cancelable);
    }

    /**
     * Needs at least two links. The slots are swapped against the other builders: link 1 fills the
     * first button pair with a typed listener, and link 0 the second pair with a simple one.
     */
    private void showPopup206(CommonPopupEntity popUpEntity) {
        if (PatchProxy.proxy(new Object[]{popUpEntity}, this, changeQuickRedirect, false, 5781, new Class[]{CommonPopupEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (popUpEntity == null || popUpEntity.pop_payload == null || popUpEntity.pop_payload.links == null || popUpEntity.pop_payload.links.size() <= 1) {
            return;
        }

        Activity activity = BaseYMTApp.getInstance().getCurrentActivity();
        CommonPopupEntity.PopPayloadLinkEntity payloadLinkEntity1 = popUpEntity.pop_payload.links.get(0);
        CommonPopupEntity.PopPayloadLinkEntity payloadLinkEntity2 = popUpEntity.pop_payload.links.get(1);

        YMTDialogUtil.showDialog_206(activity, popUpEntity.pop_payload.title, popUpEntity.pop_payload.sub_title,
                payloadLinkEntity2 == null ? null : payloadLinkEntity2.text,
                payloadLinkEntity2 == null ? null : createLinkListener(activity, payloadLinkEntity2, popUpEntity.pop_payload.id, popUpEntity.pop_payload.popupMasterType, popUpEntity.pop_payload.popupSubType),
                payloadLinkEntity1 == null ? null : payloadLinkEntity1.text,
                payloadLinkEntity1 == null ? null : createSimpleLinkListener(activity, payloadLinkEntity1, popUpEntity.pop_payload.id));
    }

    /**
     * Needs at least two links; both get simple listeners, and showPopup_6_1 replaces null button
     * texts with "".
     */
    private void showPopup6_1Entity(CommonPopupEntity commonPopupEntity) {
        if (PatchProxy.proxy(new Object[]{commonPopupEntity}, this, changeQuickRedirect, false, 5782, new Class[]{CommonPopupEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (commonPopupEntity == null || commonPopupEntity.pop_payload == null || commonPopupEntity.pop_payload.links == null || commonPopupEntity.pop_payload.links.size() <= 1) {
            return;
        }

        Activity activity = BaseYMTApp.getInstance().getCurrentActivity();
        CommonPopupEntity.PopPayloadLinkEntity payloadLinkEntity1 = commonPopupEntity.pop_payload.links.get(0);
        CommonPopupEntity.PopPayloadLinkEntity payloadLinkEntity2 = commonPopupEntity.pop_payload.links.get(1);

        showPopup_6_1(activity, commonPopupEntity.pop_payload.title, commonPopupEntity.pop_payload.sub_title,
                payloadLinkEntity1 == null ? null : payloadLinkEntity1.text,
                payloadLinkEntity1 == null ? null : createSimpleLinkListener(activity, payloadLinkEntity1, commonPopupEntity.pop_payload.id),
                payloadLinkEntity2 == null ? null : payloadLinkEntity2.text,
                payloadLinkEntity2 == null ? null : createSimpleLinkListener(activity, payloadLinkEntity2, commonPopupEntity.pop_payload.id),
                commonPopupEntity.pop_payload.cancelable);
    }

    /**
     * 投诉弹窗
     */
    public Dialog showComplainDialog(Context context,
                                     int beComplain, int beComplainType, String beComplainTitle) {
        // Shows the complaint dialog, then clears FLAG_NOT_FOCUSABLE and FLAG_ALT_FOCUSABLE_IM so
        // its window can take input-method focus, and asks for the soft keyboard to be visible.
        // The flags are changed after show(), on the dialog's own window.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Integer(beComplain), new Integer(beComplainType), beComplainTitle}, this, changeQuickRedirect, false, 5783, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, String.class}, Dialog.class);
        if (result.isSupported) {
            return (Dialog) result.result;
        }
        ComplainDialog alertDialog = new ComplainDialog(context,
                beComplain, beComplainType, beComplainTitle);
        alertDialog.show();

        alertDialog.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        alertDialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        return alertDialog;
    }

    /**
     * Untyped counterpart of createTypedDialogListener for dialog buttons, without popup
     * statistics; callers pass the popup id as payloadLinkEntity2. A null link yields the close
     * handler. Otherwise action 0 tracks and dismisses, 1 finishes the current activity and
     * dismisses, 2 jumps and dismisses, 3 jumps and finishes; other actions give null.
     */
    private static DialogInterface.OnClickListener createDialogListener(CommonPopupEntity.PopPayloadLinkEntity payloadLinkEntity, String payloadLinkEntity2, boolean showCallback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{payloadLinkEntity, payloadLinkEntity2, new Byte(showCallback ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 5784, new Class[]{CommonPopupEntity.PopPayloadLinkEntity.class, String.class, Boolean.TYPE}, DialogInterface.OnClickListener.class);
        if (result.isSupported) {
            return (DialogInterface.OnClickListener) result.result;
        }
        DialogInterface.OnClickListener listener = null;
        // Captured now for action 3, so that branch finishes this activity even if another one is
        // current at click time.
        Activity activity = BaseYMTApp.getInstance().getCurrentActivity();
        if (payloadLinkEntity == null) {
            listener = (dialog, which) -> {
                onMediaCloseClick(payloadLinkEntity2, showCallback, dialog, which);
            };
            return listener;
        }

        switch (payloadLinkEntity.action) {
            case 0: // 仅打点
                listener = (dialog, which) -> {
                    onDialogStatClick(payloadLinkEntity, payloadLinkEntity2, showCallback, dialog, which);
                };
                break;
            case LINK_ACTION_1:
                listener = (dialog, which) -> {
                    onDialogFinishClick(payloadLinkEntity, payloadLinkEntity2, showCallback, dialog, which);
                };
                break;
            case LINK_ACTION_2:
                listener = (dialog, which) -> {
                    onDialogJumpClick(payloadLinkEntity, payloadLinkEntity2, showCallback, dialog, which);
                };
                break;
            case LINK_ACTION_3:
                listener = (dialog, which) -> {
                    onDialogJumpFinishClick(payloadLinkEntity, payloadLinkEntity2, activity, showCallback, dialog, which);
                };
                break;
            default:
                listener = null;
        }

        return listener;
    }

    /**
     * Close handler used when no link is given: tracks close_media_video, dismisses, and with
     * showCallback sends the close action to the server.
     */
    private static void onMediaCloseClick(String payloadLinkEntity2, boolean showCallback, DialogInterface dialog, int which) {
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
        if (PatchProxy.proxy(new Object[]{payloadLinkEntity2, new Byte(showCallback ? (byte) 1 : (byte) 0), dialog, new Integer(which)}, null, changeQuickRedirect, true, 5822, new Class[]{String.class, Boolean.TYPE, DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        StatServiceUtil.trackEvent(new String[]{"pop_up", "function", "close_media_video", "related_id", payloadLinkEntity2});
        dialog.dismiss();
        if (showCallback) {
            requestPopupCallback(payloadLinkEntity2, ACTION_CLOSE, "close_media_video");
        }
    }

    private static void onDialogStatClick(CommonPopupEntity.PopPayloadLinkEntity payloadLinkEntity, String payloadLinkEntity2, boolean showCallback, DialogInterface dialog, int which) {
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
        if (PatchProxy.proxy(new Object[]{payloadLinkEntity, payloadLinkEntity2, new Byte(showCallback ? (byte) 1 : (byte) 0), dialog, new Integer(which)}, null, changeQuickRedirect, true, 5821, new Class[]{CommonPopupEntity.PopPayloadLinkEntity.class, String.class, Boolean.TYPE, DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Tracking needs non-empty text; the callback only needs a link and showCallback, so it
        // may carry empty text.
        if (payloadLinkEntity != null && !TextUtils.isEmpty(payloadLinkEntity.text)) {
            StatServiceUtil.trackEvent(new String[]{"pop_up", "function", payloadLinkEntity.text, "related_id", payloadLinkEntity2});
        }
        dialog.dismiss();
        if (payloadLinkEntity != null) {
            if (showCallback) {
                requestPopupCallback(payloadLinkEntity2, ACTION_JUMP, payloadLinkEntity.text);
            }
        }
    }

    private static void onDialogFinishClick(CommonPopupEntity.PopPayloadLinkEntity payloadLinkEntity, String payloadLinkEntity2, boolean showCallback, DialogInterface dialog, int which) {
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
        if (PatchProxy.proxy(new Object[]{payloadLinkEntity, payloadLinkEntity2, new Byte(showCallback ? (byte) 1 : (byte) 0), dialog, new Integer(which)}, null, changeQuickRedirect, true, 5820, new Class[]{CommonPopupEntity.PopPayloadLinkEntity.class, String.class, Boolean.TYPE, DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The current activity is finished before the dialog is dismissed.
        BaseYMTApp.getInstance().getCurrentActivity().finish();
        dialog.dismiss();
        if (payloadLinkEntity != null && !TextUtils.isEmpty(payloadLinkEntity.text)) {
            StatServiceUtil.trackEvent(new String[]{"pop_up", "function", payloadLinkEntity.text, "related_id", payloadLinkEntity2});
        }
        if (payloadLinkEntity != null) {
            if (showCallback) {
                requestPopupCallback(payloadLinkEntity2, ACTION_JUMP, payloadLinkEntity.text);
            }
        }
    }

    private static void onDialogJumpClick(CommonPopupEntity.PopPayloadLinkEntity payloadLinkEntity, String payloadLinkEntity2, boolean showCallback, DialogInterface dialog, int which) {
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
        if (PatchProxy.proxy(new Object[]{payloadLinkEntity, payloadLinkEntity2, new Byte(showCallback ? (byte) 1 : (byte) 0), dialog, new Integer(which)}, null, changeQuickRedirect, true, 5819, new Class[]{CommonPopupEntity.PopPayloadLinkEntity.class, String.class, Boolean.TYPE, DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // An empty target_url skips the jump, but the dialog is still dismissed and the click
        // tracked.
        if (payloadLinkEntity != null && !TextUtils.isEmpty(payloadLinkEntity.target_url)) {
            PluginWorkHelper.jump(payloadLinkEntity.target_url);
        }
        dialog.dismiss();
        if (payloadLinkEntity != null && !TextUtils.isEmpty(payloadLinkEntity.text)) {
            StatServiceUtil.trackEvent(new String[]{"pop_up", "function", payloadLinkEntity.text, "related_id", payloadLinkEntity2});
        }
        if (payloadLinkEntity != null) {
            if (showCallback) {
                requestPopupCallback(payloadLinkEntity2, ACTION_JUMP, payloadLinkEntity.text);
            }
        }
    }

    private static void onDialogJumpFinishClick(CommonPopupEntity.PopPayloadLinkEntity payloadLinkEntity, String payloadLinkEntity2, Activity activity, boolean showCallback, DialogInterface dialog, int which) {
        // After tracking and jumping, finishing the captured activity, when non-null, is the only
        // teardown step; this handler makes no dismiss() call.
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
        if (PatchProxy.proxy(new Object[]{payloadLinkEntity, payloadLinkEntity2, activity, new Byte(showCallback ? (byte) 1 : (byte) 0), dialog, new Integer(which)}, null, changeQuickRedirect, true, 5818, new Class[]{CommonPopupEntity.PopPayloadLinkEntity.class, String.class, Activity.class, Boolean.TYPE, DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (payloadLinkEntity != null && !TextUtils.isEmpty(payloadLinkEntity.text)) {
            StatServiceUtil.trackEvent(new String[]{"pop_up", "function", payloadLinkEntity.text, "related_id", payloadLinkEntity2});
        }
        if (payloadLinkEntity != null && !TextUtils.isEmpty(payloadLinkEntity.target_url)) {
            PluginWorkHelper.jump(payloadLinkEntity.target_url);
        }
        if (activity != null) {
            activity.finish();
        }

        if (payloadLinkEntity != null && showCallback) {
            requestPopupCallback(payloadLinkEntity2, ACTION_JUMP, payloadLinkEntity.text);
        }

    }

    /**
     * Dialog-button listeners that also call reportPopupStatistics with the master and sub types;
     * callers pass the popup id as payloadLinkEntity2. The action mapping and the null-link close
     * handler match createDialogListener.
     */
    private DialogInterface.OnClickListener createTypedDialogListener(CommonPopupEntity.PopPayloadLinkEntity payloadLinkEntity, String payloadLinkEntity2, boolean showCallback, String popupMasterType, String popupSubType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{payloadLinkEntity, payloadLinkEntity2, new Byte(showCallback ? (byte) 1 : (byte) 0), popupMasterType, popupSubType}, this, changeQuickRedirect, false, 5785, new Class[]{CommonPopupEntity.PopPayloadLinkEntity.class, String.class, Boolean.TYPE, String.class, String.class}, DialogInterface.OnClickListener.class);
        if (result.isSupported) {
            return (DialogInterface.OnClickListener) result.result;
        }
        DialogInterface.OnClickListener listener = null;
        // Captured at build time for the action 3 handler, like in createDialogListener.
        Activity activity = BaseYMTApp.getInstance().getCurrentActivity();
        if (payloadLinkEntity == null) {
            listener = (dialog, which) -> {
                onTypedMediaCloseClick(payloadLinkEntity2, popupMasterType, popupSubType, showCallback, dialog, which);
            };
            return listener;
        }

        switch (payloadLinkEntity.action) {
            case 0: // 仅打点
                listener = (dialog, which) -> {
                    onTypedDialogStatClick(payloadLinkEntity2, popupMasterType, popupSubType, payloadLinkEntity, showCallback, dialog, which);
                };
                break;
            case LINK_ACTION_1:
                listener = (dialog, which) -> {
                    onTypedDialogFinishClick(payloadLinkEntity2, popupMasterType, popupSubType, payloadLinkEntity, showCallback, dialog, which);
                };
                break;
            case LINK_ACTION_2:
                listener = (dialog, which) -> {
                    onTypedDialogJumpClick(payloadLinkEntity2, popupMasterType, popupSubType, payloadLinkEntity, showCallback, dialog, which);
                };
                break;
            case LINK_ACTION_3:
                listener = (dialog, which) -> {
                    onTypedDialogJumpFinishClick(payloadLinkEntity2, popupMasterType, popupSubType, payloadLinkEntity, activity, showCallback, dialog, which);
                };
                break;
            default:
                listener = null;
        }

        return listener;
    }

    /**
     * Reports statistics first, then tracks the media close and dismisses; the close callback
     * needs showCallback.
     */
    private void onTypedMediaCloseClick(String payloadLinkEntity2, String popupMasterType, String popupSubType, boolean showCallback, DialogInterface dialog, int which) {
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
        if (PatchProxy.proxy(new Object[]{payloadLinkEntity2, popupMasterType, popupSubType, new Byte(showCallback ? (byte) 1 : (byte) 0), dialog, new Integer(which)}, this, changeQuickRedirect, false, 5817, new Class[]{String.class, String.class, String.class, Boolean.TYPE, DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        reportPopupStatistics(payloadLinkEntity2, popupMasterType, popupSubType);
        StatServiceUtil.trackEvent(new String[]{"pop_up", "function", "close_media_video", "related_id", payloadLinkEntity2});
        dialog.dismiss();
        if (showCallback) {
            requestPopupCallback(payloadLinkEntity2, ACTION_CLOSE, "close_media_video");
        }
    }

    /**
     * Reports statistics, tracks when the link has text, dismisses, then sends a jump callback
     * when showCallback is set.
     */
    private void onTypedDialogStatClick(String payloadLinkEntity2, String popupMasterType, String popupSubType, CommonPopupEntity.PopPayloadLinkEntity payloadLinkEntity, boolean showCallback, DialogInterface dialog, int which) {
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
        if (PatchProxy.proxy(new Object[]{payloadLinkEntity2, popupMasterType, popupSubType, payloadLinkEntity, new Byte(showCallback ? (byte) 1 : (byte) 0), dialog, new Integer(which)}, this, changeQuickRedirect, false, 5816, new Class[]{String.class, String.class, String.class, CommonPopupEntity.PopPayloadLinkEntity.class, Boolean.TYPE, DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        reportPopupStatistics(payloadLinkEntity2, popupMasterType, popupSubType);
        if (payloadLinkEntity != null && !TextUtils.isEmpty(payloadLinkEntity.text)) {
            StatServiceUtil.trackEvent(new String[]{"pop_up", "function", payloadLinkEntity.text, "related_id", payloadLinkEntity2});
        }
        dialog.dismiss();
        if (payloadLinkEntity != null) {
            if (showCallback) {
                requestPopupCallback(payloadLinkEntity2, ACTION_JUMP, payloadLinkEntity.text);
            }
        }
    }

    /**
     * Reports statistics, then finishes the activity current at click time before dismissing,
     * tracking and calling back.
     */
    private void onTypedDialogFinishClick(String payloadLinkEntity2, String popupMasterType, String popupSubType, CommonPopupEntity.PopPayloadLinkEntity payloadLinkEntity, boolean showCallback, DialogInterface dialog, int which) {
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
        if (PatchProxy.proxy(new Object[]{payloadLinkEntity2, popupMasterType, popupSubType, payloadLinkEntity, new Byte(showCallback ? (byte) 1 : (byte) 0), dialog, new Integer(which)}, this, changeQuickRedirect, false, 5815, new Class[]{String.class, String.class, String.class, CommonPopupEntity.PopPayloadLinkEntity.class, Boolean.TYPE, DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        reportPopupStatistics(payloadLinkEntity2, popupMasterType, popupSubType);
        BaseYMTApp.getInstance().getCurrentActivity().finish();
        dialog.dismiss();
        if (payloadLinkEntity != null && !TextUtils.isEmpty(payloadLinkEntity.text)) {
            StatServiceUtil.trackEvent(new String[]{"pop_up", "function", payloadLinkEntity.text, "related_id", payloadLinkEntity2});
        }
        if (payloadLinkEntity != null) {
            if (showCallback) {
                requestPopupCallback(payloadLinkEntity2, ACTION_JUMP, payloadLinkEntity.text);
            }
        }
    }

    /**
     * Reports statistics and jumps only for a non-empty target_url; dismissal, tracking and the
     * callback follow either way.
     */
    private void onTypedDialogJumpClick(String payloadLinkEntity2, String popupMasterType, String popupSubType, CommonPopupEntity.PopPayloadLinkEntity payloadLinkEntity, boolean showCallback, DialogInterface dialog, int which) {
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
        if (PatchProxy.proxy(new Object[]{payloadLinkEntity2, popupMasterType, popupSubType, payloadLinkEntity, new Byte(showCallback ? (byte) 1 : (byte) 0), dialog, new Integer(which)}, this, changeQuickRedirect, false, 5814, new Class[]{String.class, String.class, String.class, CommonPopupEntity.PopPayloadLinkEntity.class, Boolean.TYPE, DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        reportPopupStatistics(payloadLinkEntity2, popupMasterType, popupSubType);
        if (payloadLinkEntity != null && !TextUtils.isEmpty(payloadLinkEntity.target_url)) {
            PluginWorkHelper.jump(payloadLinkEntity.target_url);
        }
        dialog.dismiss();
        if (payloadLinkEntity != null && !TextUtils.isEmpty(payloadLinkEntity.text)) {
            StatServiceUtil.trackEvent(new String[]{"pop_up", "function", payloadLinkEntity.text, "related_id", payloadLinkEntity2});
        }
        if (payloadLinkEntity != null) {
            if (showCallback) {
                requestPopupCallback(payloadLinkEntity2, ACTION_JUMP, payloadLinkEntity.text);
            }
        }
    }

    /**
     * Reports, tracks, jumps for a non-empty target, then finishes the captured activity; like the
     * untyped version it makes no dismiss() call.
     */
    private void onTypedDialogJumpFinishClick(String payloadLinkEntity2, String popupMasterType, String popupSubType, CommonPopupEntity.PopPayloadLinkEntity payloadLinkEntity, Activity activity, boolean showCallback, DialogInterface dialog, int which) {
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
        if (PatchProxy.proxy(new Object[]{payloadLinkEntity2, popupMasterType, popupSubType, payloadLinkEntity, activity, new Byte(showCallback ? (byte) 1 : (byte) 0), dialog, new Integer(which)}, this, changeQuickRedirect, false, 5813, new Class[]{String.class, String.class, String.class, CommonPopupEntity.PopPayloadLinkEntity.class, Activity.class, Boolean.TYPE, DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        reportPopupStatistics(payloadLinkEntity2, popupMasterType, popupSubType);
        if (payloadLinkEntity != null && !TextUtils.isEmpty(payloadLinkEntity.text)) {
            StatServiceUtil.trackEvent(new String[]{"pop_up", "function", payloadLinkEntity.text, "related_id", payloadLinkEntity2});
        }
        if (payloadLinkEntity == null) {
        } else if (!TextUtils.isEmpty(payloadLinkEntity.target_url)) {
            PluginWorkHelper.jump(payloadLinkEntity.target_url);
        }
        if (activity != null) {
            activity.finish();
        }
        if (payloadLinkEntity != null && showCallback) {
            requestPopupCallback(payloadLinkEntity2, ACTION_JUMP, payloadLinkEntity.text);
        }

    }

    /**
     * Tells the server which action a popup received. An empty id sends nothing; otherwise
     * API.fetch sends the id, the action ("jump" or "close") and the button text, and the success
     * response is ignored.
     */
    private static void requestPopupCallback(String payloadId, String jump, String title) {
        if (PatchProxy.proxy(new Object[]{payloadId, jump, title}, null, changeQuickRedirect, true, 5786, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(payloadId)) {
            return;
        }
        API.fetch(new RequestCallbackApi.RequestCallbackRequest(payloadId, jump, title), new APIListener<RequestCallbackApi.RequestCallbackResponse>() {
            @Override
            public void onSuccess(RequestCallbackApi.RequestCallbackResponse response) {
            }
        }, "");
    }

    /**
     * 标准的支持粗文本、细文本和左右两个按钮的提示框
     * <p>
     * 即默认的confirm
     */
    public PopupViewConfirmDialog showConfirmDialog(Context context, String title, String content, boolean cancelable,
                                                    String leftTxt, DialogInterface.OnClickListener leftlistener,
                                                    String rightTxt, DialogInterface.OnClickListener rightListener) {
        // The dialog is shown first and its buttons set afterwards; cancelable is fixed in the
        // constructor.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, title, content, new Byte(cancelable ? (byte) 1 : (byte) 0), leftTxt, leftlistener, rightTxt, rightListener}, this, changeQuickRedirect, false, 5787, new Class[]{Context.class, String.class, String.class, Boolean.TYPE, String.class, DialogInterface.OnClickListener.class, String.class, DialogInterface.OnClickListener.class}, PopupViewConfirmDialog.class);
        if (result.isSupported) {
            return (PopupViewConfirmDialog) result.result;
        }
        PopupViewConfirmDialog dialog = new PopupViewConfirmDialog(context, title, content, cancelable);
        dialog.show();
        dialog.setLeftButton(leftTxt, leftlistener);
        dialog.setRightButton(rightTxt, rightListener);
        return dialog;
    }

    /**
     * 新客户欢迎引导的确认框
     */
    public PopupViewNewUserConfirmDialog showNewUserConfirmDialog(Context context, String content,
                                                                  String leftTxt, DialogInterface.OnClickListener leftlistener,
                                                                  String rightTxt, DialogInterface.OnClickListener rightListener) {
        // Same order as showConfirmDialog: show, then both buttons; the content text goes to the
        // constructor.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, content, leftTxt, leftlistener, rightTxt, rightListener}, this, changeQuickRedirect, false, 5788, new Class[]{Context.class, String.class, String.class, DialogInterface.OnClickListener.class, String.class, DialogInterface.OnClickListener.class}, PopupViewNewUserConfirmDialog.class);
        if (result.isSupported) {
            return (PopupViewNewUserConfirmDialog) result.result;
        }
        PopupViewNewUserConfirmDialog dialog = new PopupViewNewUserConfirmDialog(context, content);
        dialog.show();
        dialog.setLeftButton(leftTxt, leftlistener);
        dialog.setRightButton(rightTxt, rightListener);
        return dialog;
    }


    /**
     * 内容支持设置超连接的对话框
     *
     * @param context
     * @param title
     * @param content
     * @param link
     * @param actionBtnListener
     * @param actionBtnTxt
     * @param actionBtnListener2
     */
    public PopupViewLinkDialog showLinkDialog(Context context,
                                              String title, String content, String link, DialogInterface.OnClickListener actionBtnListener, String actionBtnTxt, DialogInterface.OnClickListener actionBtnListener2) {
        // The action button text goes to the constructor; both listeners are set after show.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, title, content, link, actionBtnListener, actionBtnTxt, actionBtnListener2}, this, changeQuickRedirect, false, 5789, new Class[]{Context.class, String.class, String.class, String.class, DialogInterface.OnClickListener.class, String.class, DialogInterface.OnClickListener.class}, PopupViewLinkDialog.class);
        if (result.isSupported) {
            return (PopupViewLinkDialog) result.result;
        }
        PopupViewLinkDialog alertDialog = new PopupViewLinkDialog(context, title, content, link, actionBtnTxt);
        alertDialog.show();
        alertDialog.setListener(actionBtnListener, actionBtnListener2);
        return alertDialog;
    }


    /**
     * 浮动提示框，在指定时间后自动消失
     *
     * @param countDown 消失时间
     */
    public PopupViewFloatWindow showFloatWindowAutoDismiss(Context context, String bigText, String smallText, int countDown, PopupViewFloatWindow.ICommonPopupFloatWindowCountDown listener) {
        // The countdown value goes to the window constructor and the callback to its show call;
        // the shown window is returned.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, bigText, smallText, new Integer(countDown), listener}, this, changeQuickRedirect, false, 5790, new Class[]{Context.class, String.class, String.class, Integer.TYPE, PopupViewFloatWindow.ICommonPopupFloatWindowCountDown.class}, PopupViewFloatWindow.class);
        if (result.isSupported) {
            return (PopupViewFloatWindow) result.result;
        }
        PopupViewFloatWindow floatWindow = new PopupViewFloatWindow(context, bigText, smallText, countDown);
        floatWindow.show(listener);
        return floatWindow;
    }

    /**
     * 按json内容展示客服回访浮窗，解析失败时返回null
     */
    private Dialog showFloatCallWindow(Context context, Object jsonObject, PopupViewFloatCallWindow.ICommonPopupFloatWindowCountDown listener) {
        // Builds the callback float window from a content object; returns null when content is
        // missing or any field fails to parse, and callers treat null as nothing shown.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, jsonObject, listener}, this, changeQuickRedirect, false, 5791, new Class[]{Context.class, Object.class, PopupViewFloatCallWindow.ICommonPopupFloatWindowCountDown.class}, Dialog.class);
        if (result.isSupported) {
            return (Dialog) result.result;
        }
        // Null content logs POPUP_SHOW_EXCEPTION without a throwable and returns null.
        if (jsonObject == null) {
            CallTransferManager.YmtCallLog.branchLog(CallTransferManager.CallErrorCode.POPUP_SHOW_EXCEPTION, null);
            return null;
        }
        PopupViewFloatCallWindow floatWindow = null;

        try {
            JSONObject everyDayDataJsonObject = new JSONObject(JsonHelper.toJson(jsonObject));
            // arg_duration and arg_type must be integer text: optString gives "" for a missing key
            // and Integer.valueOf("") throws, so the catch logs a branch error and null is
            // returned. Example: {"arg_duration":"10","arg_type":"1"} parses, while
            // {"arg_type":"1"} returns null.
            int everyDayDetailDurationLimit = Integer.valueOf(everyDayDataJsonObject.optString("arg_duration"));

            int popupType = Integer.valueOf(everyDayDataJsonObject.optString("arg_type"));
            String avatarUrl = everyDayDataJsonObject.optString("arg_avatar");
            String bigText = everyDayDataJsonObject.optString("arg_user_txt");
            String smallText = everyDayDataJsonObject.optString("arg_phone_txt");
            String leftHintText = everyDayDataJsonObject.optString("arg_tips");
            String privilegeTip = everyDayDataJsonObject.optString("arg_privilege_tip");

            floatWindow = new PopupViewFloatCallWindow(context, popupType, avatarUrl, bigText, smallText, leftHintText, everyDayDetailDurationLimit, privilegeTip);
            floatWindow.show(listener);

            //客服回访Popup展示时发送
            CallTransferManager.YmtCallLog.flowLog("popup_show");
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/manager/PopupViewManager");
            e.printStackTrace();
            // If the failure happens inside show(listener), floatWindow is already set and is
            // returned despite the error log.
            CallTransferManager.YmtCallLog.branchLog(CallTransferManager.CallErrorCode.POPUP_SHOW_EXCEPTION, e);
        }
        return floatWindow;
    }

    /**
     * 单独显示图片，一个确定键，可以选择右上角叉号
     *
     * @param clickListener 确认按钮监听
     */
    public PopupViewImage showImageDialog(Context context, boolean showCloseBtn, String imgUrl, String payload_id, DialogInterface.OnClickListener clickListener, DialogInterface.OnClickListener closeListener) {
        // The confirm listener also routes popup statistics for payload_id; touches outside do not
        // close the dialog, and display goes through showWhenLoaded rather than show.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Byte(showCloseBtn ? (byte) 1 : (byte) 0), imgUrl, payload_id, clickListener, closeListener}, this, changeQuickRedirect, false, 5792, new Class[]{Context.class, Boolean.TYPE, String.class, String.class, DialogInterface.OnClickListener.class, DialogInterface.OnClickListener.class}, PopupViewImage.class);
        if (result.isSupported) {
            return (PopupViewImage) result.result;
        }
        PopupViewImage popupViewImage = new PopupViewImage(context, showCloseBtn, imgUrl, clickListener, closeListener);
        popupViewImage.setOnConfirmListener(() -> {
            jumpPopupStatistics(payload_id);
        });
        popupViewImage.setCanceledOnTouchOutside(false);
        popupViewImage.showWhenLoaded();
        return popupViewImage;

    }

    /**
     * Reduced form of reportPopupStatistics with only the id parameter.
     */
    private static void jumpPopupStatistics(String payloadId) {
        if (PatchProxy.proxy(new Object[]{payloadId}, null, changeQuickRedirect, true, 5812, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        String jumpUrl = "ymtaction://com.cyrotec.app.mass.ymt_main/popup_statistics?id=" + payloadId;
        PluginWorkHelper.jump(jumpUrl);
    }

    /**
     * 快速询买（待选弹出待选供应）
     */
    public MarketBuyPopUp showMarketQuickBuy(Context context, String name, MarketBuyPopUp.MarketBuyResultListener listener){
        // Each showMarketQuickBuy overload creates a new MarketBuyPopUp, forwards its arguments to
        // the matching show overload and returns it; none of them touches dialogWeakReference.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, name, listener}, this, changeQuickRedirect, false, 5793, new Class[]{Context.class, String.class, MarketBuyPopUp.MarketBuyResultListener.class}, MarketBuyPopUp.class);
        if (result.isSupported) {
            return (MarketBuyPopUp) result.result;
        }
        MarketBuyPopUp buyPopUp = new MarketBuyPopUp(context);
        buyPopUp.show(name, listener);
        return buyPopUp;
    }

    /**
     * 快速询买
     */
    public MarketBuyPopUp showMarketQuickBuy(Context context, String name, MarketBuyPopUp.MarketBuyResultListener listener, int supply_type, String sku_url, long target_seller_id){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, name, listener, new Integer(supply_type), sku_url, new Long(target_seller_id)}, this, changeQuickRedirect, false, 5794, new Class[]{Context.class, String.class, MarketBuyPopUp.MarketBuyResultListener.class, Integer.TYPE, String.class, Long.TYPE}, MarketBuyPopUp.class);
        if (result.isSupported) {
            return (MarketBuyPopUp) result.result;
        }
        MarketBuyPopUp buyPopUp = new MarketBuyPopUp(context);
        buyPopUp.show(name, listener, supply_type, sku_url, target_seller_id);
        return buyPopUp;
    }

    /**
     * 快速询买（待选弹出待选供应）
     */
    public MarketBuyPopUp showMarketQuickBuy(Context context, String name, String types, MarketBuyPopUp.MarketBuyResultListener listener){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, name, types, listener}, this, changeQuickRedirect, false, 5795, new Class[]{Context.class, String.class, String.class, MarketBuyPopUp.MarketBuyResultListener.class}, MarketBuyPopUp.class);
        if (result.isSupported) {
            return (MarketBuyPopUp) result.result;
        }
        MarketBuyPopUp buyPopUp = new MarketBuyPopUp(context);
        buyPopUp.show(name, types, listener);
        return buyPopUp;
    }
    /**
     * 标准的只有一个文本和一个按钮的提示框
     *
     * @param activity
     * @param title
     * @param hintText
     * @param confirmBtnListener
     * @param cancelable
     */
    public CommonPopupView showPopup_1(Activity activity, String title, String hintText, View.OnClickListener confirmBtnListener, boolean cancelable) {
        // Thin wrappers over the CommonPopupView layouts; each returns what the layout's show
        // returns.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, title, hintText, confirmBtnListener, new Byte(cancelable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5796, new Class[]{Activity.class, String.class, String.class, View.OnClickListener.class, Boolean.TYPE}, CommonPopupView.class);
        if (result.isSupported) {
            return (CommonPopupView) result.result;
        }
        return CommonPopupView.Popup_1.show(activity, title, hintText, confirmBtnListener, cancelable);
    }

    /**
     * 标准的只有一个文本和一个按钮的提示框
     *
     * @param activity
     * @param title
     * @param hintText
     * @param confirmBtnListener
     */
    public CommonPopupView showPopup_1(Activity activity, String title, String hintText, View.OnClickListener confirmBtnListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, title, hintText, confirmBtnListener}, this, changeQuickRedirect, false, 5797, new Class[]{Activity.class, String.class, String.class, View.OnClickListener.class}, CommonPopupView.class);
        if (result.isSupported) {
            return (CommonPopupView) result.result;
        }
        return CommonPopupView.Popup_1.show(activity, title, hintText, confirmBtnListener);
    }

    /**
     * 标准的只有一个文本和一个按钮的带详情的提示框
     *
     * @param activity
     * @param title
     * @param hintText
     * @param detailText
     * @param confirmBtnListener
     */
    public CommonPopupView showPopup_1_2(Activity activity, String title, String hintText, String detailText, View.OnClickListener confirmBtnListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, title, hintText, detailText, confirmBtnListener}, this, changeQuickRedirect, false, 5798, new Class[]{Activity.class, String.class, String.class, String.class, View.OnClickListener.class}, CommonPopupView.class);
        if (result.isSupported) {
            return (CommonPopupView) result.result;
        }
        return CommonPopupView.Popup_1_2.show(activity, title, hintText, detailText, confirmBtnListener);
    }

    /**
     * 标准的支持粗文本、细文本和左右两个按钮的提示框
     */
    public CommonPopupView showPopup_2(Activity activity, String grossText, String fineText,
                                       String leftBtnText, View.OnClickListener leftlistener, String rightBtnText, View.OnClickListener rightListener, boolean cancelable) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, grossText, fineText, leftBtnText, leftlistener, rightBtnText, rightListener, new Byte(cancelable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5799, new Class[]{Activity.class, String.class, String.class, String.class, View.OnClickListener.class, String.class, View.OnClickListener.class, Boolean.TYPE}, CommonPopupView.class);
        if (result.isSupported) {
            return (CommonPopupView) result.result;
        }
        return CommonPopupView.Popup_2.show(activity, grossText, fineText, leftBtnText, leftlistener, rightBtnText, rightListener, cancelable);
    }

    /**
     * 标准的支持粗文本、细文本和左右两个按钮的提示框
     *
     * @param activity
     * @param grossText
     * @param fineText
     * @param leftBtnText
     * @param leftlistener
     * @param rightBtnText
     * @param rightListener
     * @param cancelable
     */
    public CommonPopupView showPopup_3(Activity activity, String grossText, String fineText,
                                       String leftBtnText, View.OnClickListener leftlistener, String rightBtnText, View.OnClickListener rightListener, boolean cancelable) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, grossText, fineText, leftBtnText, leftlistener, rightBtnText, rightListener, new Byte(cancelable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5800, new Class[]{Activity.class, String.class, String.class, String.class, View.OnClickListener.class, String.class, View.OnClickListener.class, Boolean.TYPE}, CommonPopupView.class);
        if (result.isSupported) {
            return (CommonPopupView) result.result;
        }
        return CommonPopupView.Popup_3.show(activity, grossText, fineText, leftBtnText, leftlistener, rightBtnText, rightListener, cancelable);
    }

    /**
     * 支持粗文本、细文本和左右两个按钮的提示框，按钮文案为空时使用空串
     *
     * @param activity
     * @param grossText
     * @param fineText
     * @param leftBtnText
     * @param leftlistener
     * @param rightBtnText
     * @param rightListener
     * @param cancelable
     */
    public CommonPopupView showPopup_6_1(Activity activity, String grossText, String fineText,
                                         String leftBtnText, View.OnClickListener leftlistener, String rightBtnText, View.OnClickListener rightListener, boolean cancelable) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, grossText, fineText, leftBtnText, leftlistener, rightBtnText, rightListener, new Byte(cancelable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5801, new Class[]{Activity.class, String.class, String.class, String.class, View.OnClickListener.class, String.class, View.OnClickListener.class, Boolean.TYPE}, CommonPopupView.class);
        if (result.isSupported) {
            return (CommonPopupView) result.result;
        }
        // Null button texts become "" before reaching the layout.
        return CommonPopupView.Popup_6_1.show(activity, grossText, fineText,
                leftBtnText == null ? "" : leftBtnText,
                leftlistener,
                rightBtnText == null ? "" : rightBtnText,
                rightListener,
                cancelable);
    }

    /**
     * Stores the current time in milliseconds under key; requestAdvertPop reads it back through
     * getLastPopTime.
     */
    public void refreshPopTime(String key) {
        if (PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 5802, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        YmtPluginPrefrences.getInstance().save(key, System.currentTimeMillis());
    }

    /**
     * Gives 0 for a key never saved, so the elapsed time equals the current time and any interval
     * check passes.
     */
    public long getLastPopTime(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 5803, new Class[]{String.class}, Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }
        return YmtPluginPrefrences.getInstance().getLong(key, 0);
    }

    /**
     * Single slot for the popup dialog currently tracked, shared by show and the advert path. It
     * is weak so this long-lived singleton does not keep a dialog, and the activity context it
     * holds, reachable; busy checks read it, and dismiss listeners and failures clear it.
     */
    public WeakReference<Dialog> dialogWeakReference;

    /**
     * @param key 对应的activity id 或者广告url
     */
    public void requestAdvertPop(String key, Activity activity) {
        // Shows at most one ad popup per key in each ADVERT_DURATION window, loading the ads for
        // the key's position and handing them to showAdvertFromList. Keys without a positive ad
        // position id do nothing.
        if (PatchProxy.proxy(new Object[]{key, activity}, this, changeQuickRedirect, false, 5804, new Class[]{String.class, Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        //使用了15分钟的间隔
        long lastPopTime = getLastPopTime(key);
        // ADVERT_DURATION is 900,000 ms. Example: last shown at T, a call at T plus 10 minutes
        // returns here, one at T plus 16 minutes proceeds. The time is refreshed only when
        // showAdvertPopup actually shows an ad.
        if (System.currentTimeMillis() - lastPopTime < ADVERT_DURATION) {
            LogUtil.info("pop_advert", "15min return");
            return;
        }
        // The activity is held weakly while the ads load, so a page closed meanwhile is not kept
        // alive and the result is dropped.
        WeakReference<Activity> mActivityWeakReference = new WeakReference<>(activity);
        int adPosId = AdvertDataManager.fetchAdPosId(key);
        if (adPosId > 0) {
            AdvertDataManager
                    .getOperationAds(adPosId)
                    .subscribe(adMateriels -> {
                        showAdvertFromList(mActivityWeakReference, key, adMateriels);
                    });
        }
    }

    /**
     * Drops the result when the activity is gone or the list is empty; only the first ad is shown.
     */
    private void showAdvertFromList(WeakReference<Activity> mActivityWeakReference, String key, List<AdMateriel> adMateriels) {
        if (PatchProxy.proxy(new Object[]{mActivityWeakReference, key, adMateriels}, this, changeQuickRedirect, false, 5811, new Class[]{WeakReference.class, String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mActivityWeakReference == null || mActivityWeakReference.get() == null) {
            return;
        }
        if (ListUtil.isEmpty(adMateriels)) {
            return;
        }
        showAdvertPopup(mActivityWeakReference.get(), adMateriels.get(0), key);
    }

    private void showAdvertPopup(Activity activity, AdMateriel ad, String key) {
        if (PatchProxy.proxy(new Object[]{activity, ad, key}, this, changeQuickRedirect, false, 5805, new Class[]{Activity.class, AdMateriel.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Skips while another tracked dialog is showing; this skip leaves the pop time unchanged,
        // so the next request may try again.
        if (dialogWeakReference != null && dialogWeakReference.get() != null && dialogWeakReference.get().isShowing()) {
            return;
        }
        if (ad == null) {
            return;
        }
        // The pop time is refreshed before the dialog is built, starting the next ADVERT_DURATION
        // window.
        refreshPopTime(key);
        // The show event is sent only while isTracked is false for this AdMateriel object, and
        // isTracked is set once the dialog is created.
        if (ad.isTracked == false) {
            AdvertTrackUtil.getInstance().sendTrack(ad.getAd_id(), AdvertTrackUtil.TYPE_SHOW, ad.attr, 0L);
        }

        PopupViewAdvertV2 mDialog = new PopupViewAdvertV2(activity, ad);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.showWhenLoaded();
        // Ad dialogs set their own clearing listener because they do not pass through show.
        mDialog.setOnDismissListener(dialog -> {
            clearAdvertDialog(dialog);
        });
        dialogWeakReference = new WeakReference<>(mDialog);
        ad.isTracked = true;
    }


    private void clearAdvertDialog(DialogInterface dialog) {
            dialogWeakReference = null;

    }


    /**
     * 检查是否可以弹出系统弹框
     *
     */
    public boolean checkPopConfig(YmtPluginActivity pageId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pageId}, this, changeQuickRedirect, false, 5806, new Class[]{YmtPluginActivity.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Resolves the page's @PageID value and passes it to the String overload; the fragment
        // overload does the same.
        String objectPageID = getObjectPageID(pageId);
        return checkPopConfig(objectPageID);
    }

    public boolean checkPopConfig(YmtPluginFragment pageId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pageId}, this, changeQuickRedirect, false, 5807, new Class[]{YmtPluginFragment.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        String objectPageID = getObjectPageID(pageId);
        return checkPopConfig(objectPageID);
    }

    /**
     * @param pageId
     * @return pageId非空时返回true
     */
    public boolean checkPopConfig(String pageId) {
        // Only tests for a non-empty id, so any page carrying a PageID value passes.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pageId}, this, changeQuickRedirect, false, 5808, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (TextUtils.isEmpty(pageId)) {
            return false;
        }
        return true;

    }


    /**
     * Variant of popUpCheck that adds a per-scene daily cap: scene.count_day must exceed the day
     * count stored for this id and scene.page_id. When everything passes it stores that scene
     * count plus one instead of calling doPopUp. Example: scene.count_day 2 with 1 stored gives
     * true and stores 2, and the next call gives false. scene must be non-null.
     */
    private synchronized boolean checkPopupLimit(CommonPopupEntity.PopPayloadEntity popPayloadEntity, ConfigPopUp.ConfigPopUpScene scene) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{popPayloadEntity, scene}, this, changeQuickRedirect, false, 5809, new Class[]{CommonPopupEntity.PopPayloadEntity.class, ConfigPopUp.ConfigPopUpScene.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (TextUtils.isEmpty(popPayloadEntity.id) || (popPayloadEntity.count <= 0 && popPayloadEntity.count_day <= 0 && popPayloadEntity.count_month <= 0 && popPayloadEntity.duration <= 0)) {
            return true;
        }


        int countLimit = popPayloadEntity.count <= 0 ? Integer.MAX_VALUE : popPayloadEntity.count;
        int dayLimit = popPayloadEntity.count_day <= 0 ? Integer.MAX_VALUE : popPayloadEntity.count_day;
        int weekLimit = popPayloadEntity.count_week <= 0 ? Integer.MAX_VALUE : popPayloadEntity.count_week;
        int monthLimit = popPayloadEntity.count_month <= 0 ? Integer.MAX_VALUE : popPayloadEntity.count_month;

        int countCount = 0;
        int countDayCount = 0;
        int countWeekCount = 0;
        int countMonthCount = 0;
        int countDayCountScene = 0;
        if (popPayloadEntity != null) {
            countCount = CommonPopUpLimitPrefrences.getInstance().getCount(popPayloadEntity.id);
            countDayCount = CommonPopUpLimitPrefrences.getInstance().getCountDay(popPayloadEntity.id);
            countWeekCount = CommonPopUpLimitPrefrences.getInstance().getCountWeek(popPayloadEntity.id);
            countMonthCount = CommonPopUpLimitPrefrences.getInstance().getCountMonth(popPayloadEntity.id);
            countDayCountScene = CommonPopUpLimitPrefrences.getInstance().getCountDay(popPayloadEntity.id, scene.page_id);
            long lastShown = CommonPopUpLimitPrefrences.getInstance().getLastPopUpTime(popPayloadEntity.id);
            int days = 1;
            if (popPayloadEntity.duration <= TimeUnit.DAYS.toMillis(1)) {
                days = 1;
            } else {
                days = (int) (popPayloadEntity.duration / TimeUnit.DAYS.toMillis(1));
            }
            long timeDuration = popPayloadEntity.duration;

            // A scene.count_day of 0 or less lets nothing past this check, whereas a payload limit
            // of 0 means no limit.
            if (countDayCountScene < scene.count_day) {
                if (countCount < countLimit && countDayCount < dayLimit && countMonthCount < monthLimit) {
                    if ((System.currentTimeMillis() - lastShown > timeDuration) || (TimeUtil.checkNaturalDay(lastShown, days))) {
                        CommonPopUpLimitPrefrences.getInstance().setCountDay(popPayloadEntity.id, scene.page_id, countDayCountScene + 1);
                        return true;
                    }
                }
            }
        }

        return false;

    }

    public String getObjectPageID(Object objectPage) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{objectPage}, this, changeQuickRedirect, false, 5810, new Class[]{Object.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String id = "";
        PageID annotation = objectPage.getClass().getAnnotation(PageID.class);
        if (annotation != null && !TextUtils.isEmpty(annotation.value())) {
            id = annotation.value();
        }
        return id;
    }


}
