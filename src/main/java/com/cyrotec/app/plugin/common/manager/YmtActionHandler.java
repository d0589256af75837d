/*
 * Dispatches named app actions, each with a string parameter map, to static handlers that place
 * calls, close pages, share, pay, claim coupons, manage live streams, start media capture, post
 * events, and download or install an APK. handleYmtAction maps the action name to a handler and
 * returns a YmtResult whose statusCode stays 0, unless a patch supplies the result. Network
 * handlers send requests through API.fetch with the numbered YmtActionHandler$N callbacks, which
 * close the dialogs opened here. The static payInProgress and payStartTime pair guards against
 * duplicate payments and is reset by YmtActionHandler$11, while phoneBookSubscription is shared
 * with YmtActionHandler$8.
 */
package com.cyrotec.app.plugin.common.manager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.component.YmtResult;
import com.cyrotec.app.component.YmtRouter;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.log.ali.LogLevel;
import com.cyrotec.app.log.codelog.CodeLogBuilder;
import com.cyrotec.app.log.codelog.Log;
import com.cyrotec.app.pd.AppPreferences;
import com.cyrotec.app.pd.manager.PhoneNumberManager;
import com.cyrotec.app.pd.util.ZpathMD5Util;
import com.cyrotec.app.plugin.common.YmtPluginPrefrences;
import com.cyrotec.app.plugin.common.api.BidApi;
import com.cyrotec.app.plugin.common.api.LiveApi;
import com.cyrotec.app.plugin.common.api.MarketApi;
import com.cyrotec.app.plugin.common.api.OrderApi;
import com.cyrotec.app.plugin.common.api.UserInfoApi;
import com.cyrotec.app.plugin.common.api.YMTPayApi;
import com.cyrotec.app.plugin.common.entity.ApkDownLoadEntity;
import com.cyrotec.app.plugin.common.entity.ConfigEntity;
import com.cyrotec.app.plugin.common.util.ActivityUtil;
import com.cyrotec.app.plugin.common.util.CallUtil;
import com.cyrotec.app.plugin.common.util.ClipboardHelper;
import com.cyrotec.app.plugin.common.util.DialogHelper;
import com.cyrotec.app.plugin.common.util.NotificationGuideUtil;
import com.cyrotec.app.plugin.common.util.ToastUtil;
import com.cyrotec.app.plugin.common.view.LoginGuideDialog;
import com.cyrotec.app.plugin.common.view.SocialSharePop;
import com.cyrotec.app.plugin.common.view.UpLoadMediaView;
import com.cyrotec.app.router.YMTIntent;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.stat.annotation.EventInfo;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.AESToolsUtil;
import com.cyrotec.app.util.ApkUtils;
import com.cyrotec.app.util.JsonHelper;
import com.cyrotec.app.util.NotificationCenter;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class YmtActionHandler {
    /**
     * This action name also serves as the local broadcast action sent by publishTopLineSuccess.
     */
    public static final String ACTION_PUBLISH_TOP_LINE_SUCCESS = "publish_top_line_success";
    public static final String APPID = "YOUR_WECHAT_APP_ID";
    public static final String APPIDSELLER = "YOUR_WECHAT_SELLER_APP_ID";
    public static final String TEMPLATE_ID = "E6oA71nS-z-3un45keHfrWgrGVX5jiyaw8nU5B1jl2A";
    public static final String TEMPLATE_ID_SELLER = "BlKVn1_o4xKkrv7ExAo-EdV2lQLu99sl_QBnTVluaAk";
    public static final int SCENE = 1;

    private static boolean enabled;

    /**
     * Set by autoPaySku when an order request is sent, and cleared by YmtActionHandler$11 on
     * either response or by autoPaySku's own error paths. It is package-private so that callback
     * can reach it.
     */
    static boolean payInProgress;//防止重复发起支付请求
    /**
     * Hot-patch hook consulted by every PatchProxy.proxy call in this class. While no patch is
     * installed, the original method bodies run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Milliseconds at which the current payment started. It bounds the 30-second guard window and,
     * as a string, tags the order request so the next payment can cancel it.
     */
    static long payStartTime;

    /**
     * ymtAction must not be null, because switching on a null String throws NullPointerException.
     * Unknown names fall to the default branch and do nothing.
     */
    public static YmtResult handleYmtAction(String ymtAction, final Map<String, String> paraMap) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ymtAction, paraMap}, null, changeQuickRedirect, true, 6226, new Class[]{String.class, Map.class}, YmtResult.class);
        // When a patch handles the dispatch, its YmtResult is returned and none of the handlers
        // below run.
        if (proxyResult.isSupported) {
            return (YmtResult) proxyResult.result;
        }
        YmtResult ymtResult = new YmtResult();
        // The status is never changed afterwards; handlers report their outcome through dialogs,
        // toasts and events, not through this result.
        ymtResult.statusCode = 0;
        switch (ymtAction) {
            case "call":
                callPhone(paraMap);
                break;
            case "direct_call":
                callWithoutDial(paraMap);
                break;
            case "dial_call":
                Log.infoTagged("call_dialog", "action>>dial_call", "com/ymt360/app/plugin/common/manager/YmtActionHandler");
                dialCall(paraMap);
                break;
            case "add_focus":
                addToPhoneBook(paraMap);
                break;
            case "close"://关闭当前页面
                finishActivity(paraMap);
                break;
            case "finish_more_page":
                finishMorePage(paraMap);
                break;
            // Both share action names go to the same handler with the same parameter keys.
            case "share":
            case "market_info_share":
                share(paraMap);
                break;
            case "new_share":
                newShare(paraMap);
                break;
            case "update_ad_item":
                updateAdItem(paraMap);
                break;
            case "gps_on":
                startGpsLocation(paraMap);
                break;
            case "gps_off":
                stopGpsLocation();
                break;
            case "rx_event":
                handleRxEvent(paraMap);
                break;
            case "call_by_400":
                callBy400(paraMap);
                break;
            case "auto_pay_sku":
                // auto_pay_sku and wallet_pay are not handled locally. The whole map is serialized
                // to a JSON string with fastjson and sent as the paraMap extra to the pay
                // component through YmtRouter.
                Intent intent = new Intent("auto_pay_sku");
                intent.putExtra("paraMap", JSONObject.toJSONString(paraMap));
                YmtRouter.runAction("com.cyrotec.app.mass.pay", intent);
                break;
            case "market_quick_buy":
                marketQuickBuy(paraMap);
                break;
            case "wallet_pay":
                Intent walletPayIntent = new Intent("wallet_pay");
                walletPayIntent.putExtra("paraMap", JSONObject.toJSONString(paraMap));
                YmtRouter.runAction("com.cyrotec.app.mass.pay", walletPayIntent);
                break;
            case "update_tcion":
                // update_tcion sends an intent with no extras to the same pay component.
                Intent updateTcionIntent = new Intent("update_tcion");
                YmtRouter.runAction("com.cyrotec.app.mass.pay", updateTcionIntent);
                break;
            case "subscribe_message":
                // subscribe_message is accepted but handled by an empty method.
                doNothing(paraMap);
                break;
            case "blcredit_center":
                blcreditCenter(paraMap);
                break;
            case "ymt_qd_page":
                openQdPage(paraMap);
                break;
            case "take_coupon":
                takeCoupon(paraMap);
                break;
            case ACTION_PUBLISH_TOP_LINE_SUCCESS:
                publishTopLineSuccess(paraMap);
                break;
            case "jump_dynamic_channel":
                jumpDynamicChannel(paraMap);
                break;
            case "download_zhuayu_apk":
                handleDownLoadApk(paraMap);
                break;
            case "check_zhuayu_apk":
                handlCheckZhuaYuApk(paraMap);
                break;
            case "do_install_apk":
                doInstallApk(paraMap);
                break;
            case "do_cancel_dialog":
                doCancelDialog(paraMap);
                break;
            case "set_psw":
                // These two actions ignore paraMap and only jump to fixed pages.
                PluginWorkHelper.jump("ymtpage://com.cyrotec.app.mass/page_get_captcha?FINDPSW=true");
                break;
            case "getReceivingBankCount":
                PluginWorkHelper.jump("ymtpage://com.cyrotec.app.mass/receive_bank_refresh");
                break;
            case "live_close":
                closeLive(paraMap);
                break;
            case "live_restore":
                restoreLive(paraMap);
                break;
            case "sys_notification_setting":
                // The system notification settings open only when notifications are off. The
                // in-app push settings page opens in both cases.
                if (!NotificationGuideUtil.isNotificationEnabled(BaseYMTApp.getApp())) {
                    NotificationGuideUtil.goOpenNotification(BaseYMTApp.getApp());
                }
                PluginWorkHelper.jump("ymtaction://com.cyrotec.app.mass.ymt_main/open_push_biz");
                break;
            case "start_media":
                startMediaPick(paraMap);
                break;
            case "start_shoot_video":
                shootVideo(paraMap);
                break;
            case "remind_buyer":
                remindBuyer(paraMap);
                break;
            case "risk_verify":
                riskVerify(paraMap);
                break;
            default:
                break;
        }

        return ymtResult;
    }


    //下单风险校验
    private static void riskVerify(final Map<String, String> paraMap) {
        if (PatchProxy.proxy(new Object[]{paraMap}, null, changeQuickRedirect, true, 6227, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // A missing or empty sellerId ends the action silently. A non-numeric value makes
        // Long.valueOf throw NumberFormatException, which is not caught here.
        String sellerId = paraMap.get("sellerId");
        if (TextUtils.isEmpty(sellerId)) {
            return;
        }
        Long id = Long.valueOf(sellerId);
        // The request is sent with an empty stag, and YmtActionHandler$1 receives the response.
        API.fetch(new OrderApi.RiskVerifyRequest(id), new YmtActionHandler$1(), "");
    }

    //提醒买家
    private static void remindBuyer(final Map<String, String> paraMap) {
        if (PatchProxy.proxy(new Object[]{paraMap}, null, changeQuickRedirect, true, 6228, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same rules as riskVerify: an empty buyerId ends silently, and a non-numeric one throws
        // from Long.valueOf.
        String buyerId = paraMap.get("buyerId");
        if (TextUtils.isEmpty(buyerId)) {
            return;
        }
        Long id = Long.valueOf(buyerId);
        API.fetch(new OrderApi.RemindBuyerRequest(id), new YmtActionHandler$2(), "");
    }

    /**
     * 调起拍摄视频
     */
    private static void shootVideo(Map<String, String> paraMap) {
        if (PatchProxy.proxy(new Object[]{paraMap}, null, changeQuickRedirect, true, 6229, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // These defaults apply when a key is absent: 10 to 60 seconds of recording, template 0,
        // camera type 0, and empty strings for the text values.
        int min_second = 10;
        int max_second = 60;
        int template_id = 0;
        String target_url = "";
        String record_tip_guide = "";
        String from_source = "";
        String direct_shot_tip = "";
        int cameraType = 0;
        String redirect_switch = "";
        String actParam = "";
        String stag = "";

        // Only absence is checked. A present but non-numeric minSecond, maxSecond, template_id or
        // cameraType throws NumberFormatException from Integer.valueOf.
        if (paraMap.get("minSecond") != null) {
            min_second = Integer.valueOf(paraMap.get("minSecond"));
        }
        if (paraMap.get("maxSecond") != null) {
            max_second = Integer.valueOf(paraMap.get("maxSecond"));
        }
        if (paraMap.get("template_id") != null) {
            template_id = Integer.valueOf(paraMap.get("template_id"));
        }
        if (paraMap.get("target_url") != null) {
            target_url = String.valueOf(paraMap.get("target_url"));
        }
        if (paraMap.get("record_tip_guide") != null) {
            record_tip_guide = String.valueOf(paraMap.get("record_tip_guide"));
        }
        if (paraMap.get("from_source") != null) {
            from_source = String.valueOf(paraMap.get("from_source"));
        }
        if (paraMap.get("direct_shot_tip") != null) {
            direct_shot_tip = String.valueOf(paraMap.get("direct_shot_tip"));
        }
        if (paraMap.get("actParam") != null) {
            actParam = String.valueOf(paraMap.get("actParam"));
        }
        if (paraMap.get("cameraType") != null) {
            cameraType = Integer.valueOf(paraMap.get("cameraType"));
        }
        if (paraMap.get("redirect_switch") != null) {
            redirect_switch = String.valueOf(paraMap.get("redirect_switch"));
        }
        if (paraMap.get("stag") != null) {
            stag = paraMap.get("stag");
        }

        // The builder fixes a single video-only item: limit and left size 1, no pictures, gallery
        // allowed, a byte cap of Integer.MAX_VALUE, no background music or caption, GIF allowed,
        // and source market_publish. Only the values read above vary.
        PluginWorkHelper.startShootVideo(new UpLoadMediaView
                .Builder()
                .setSource("market_publish")
                .setAllow_gallery(true)
                .setHas_pic(false)
                .setHas_video(true)
                .setMax_file_byte(Integer.MAX_VALUE)
                .setMin_record_time(min_second)
                .setMax_record_time(max_second)
                .setTarget_url(target_url)
                .setLimit_size(1)
                .setAdd_bgm(false)
                .setAdd_gif(true)
                .setLeft_size(1)
                .setNeed_caption(false)
                .setTemplate_content("")
                .setRecord_tip_guide(record_tip_guide)
                .setDirect_shot_tip(direct_shot_tip)
                .setTemplate_id(template_id)
                .setActParam(actParam)
                .setFrom_source(from_source)
                .setRedirect_switch(redirect_switch)
                .setCameraType(cameraType)
                .setStag(stag)
        );
    }

    /**
     * 调起视频选择/拍摄上传
     */
    private static void startMediaPick(Map<String, String> paraMap) {
        if (PatchProxy.proxy(new Object[]{paraMap}, null, changeQuickRedirect, true, 6230, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // String.valueOf turns a missing value into the text "null". So absent target_url, hint,
        // template_content and template_name arrive as "null" rather than as empty strings.
        String min_second_String = String.valueOf(paraMap.get("minSecond"));
        String max_second_String = String.valueOf(paraMap.get("maxSecond"));
        // minSecond and maxSecond fall back to 10 and 60 only when absent. A non-numeric value
        // throws from Integer.valueOf.
        int min_second = paraMap.get("minSecond") != null ? Integer.valueOf(min_second_String) : 10;
        int max_second = paraMap.get("maxSecond") != null ? Integer.valueOf(max_second_String) : 60;
        boolean need_caption = false;
        String target_url = String.valueOf(paraMap.get("target_url"));
        String record_tip_guide = String.valueOf(paraMap.get("hint"));
        String from_source = paraMap.get("source");
        String template_content = String.valueOf(paraMap.get("template_content"));
        String template_name = String.valueOf(paraMap.get("template_name"));
        String direct_shot_tip = "";
        int publish_times = 0;
        if (paraMap.get("direct_shot_tip") != null) {
            direct_shot_tip = String.valueOf(paraMap.get("direct_shot_tip"));
        }
        try {
            // publish_times stays 0 when it is missing or unparseable, since
            // Integer.parseInt(null) throws and the catch absorbs it.
            publish_times = Integer.parseInt(paraMap.get("publish_times"));
        } catch (Exception e) {
            LocalLog.log(e,"com/ymt360/app/plugin/common/manager/YmtActionHandler");
            e.printStackTrace();
        }

        try {

            // need_caption becomes true only for the value 1. Any other number, absence or text
            // leaves it false.
            if (Integer.parseInt(paraMap.get("need_caption")) == 1) {//需要字幕为1，不需要为0
                need_caption = true;
            }

        } catch (Exception e) {
            LocalLog.log(e,"com/ymt360/app/plugin/common/manager/YmtActionHandler");
        }
        // An empty or missing source falls back to market_publish.
        String pickerFrom = TextUtils.isEmpty(from_source) ? "market_publish" : from_source;//上传来源
        String stag = "";
        if (paraMap.get("stag") != null) {
            stag = paraMap.get("stag");
        }
        // Uses the same fixed video-only settings as shootVideo. Here the caption flag, publish
        // count, template name and template content come from the parameters.
        PluginWorkHelper.startMediaPick(new UpLoadMediaView
                .Builder()
                .setSource(pickerFrom)
                .setAllow_gallery(true)
                .setHas_pic(false)
                .setHas_video(true)
                .setMax_file_byte(Integer.MAX_VALUE)
                .setMin_record_time(min_second)
                .setMax_record_time(max_second)
                .setTarget_url(target_url)
                .setLimit_size(1)
                .setAdd_bgm(false)
                .setAdd_gif(true)
                .setLeft_size(1)
                .setNeed_caption(need_caption)
                .setPublish_times(publish_times)
                .setTemplate_content(template_content)
                .setTemplate_name(template_name)
                .setRecord_tip_guide(record_tip_guide)
                .setDirect_shot_tip(direct_shot_tip)
                .setStag(stag)
        );
    }


    private static void closeLive(Map<String, String> paraMap) {
        if (PatchProxy.proxy(new Object[]{paraMap}, null, changeQuickRedirect, true, 6231, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // The progress dialog is shown before sending, and YmtActionHandler$3 closes it on either
        // outcome.
        DialogHelper.showProgressDialog(BaseYMTApp.getApp().getCurrentActivity());
        String myStag = BaseYMTApp.getApp().getStagPage() == null ? "" : BaseYMTApp.getApp().getStagPage().getMyStag();
        // id must be a numeric string, or Long.parseLong throws. The stag comes from the current
        // stag page, or is empty when there is none.
        API.fetch(new LiveApi.LiveCloseRequest(Long.parseLong(paraMap.get("id"))), new YmtActionHandler$3(), myStag);
    }


    private static void restoreLive(Map<String, String> paraMap) {
        if (PatchProxy.proxy(new Object[]{paraMap}, null, changeQuickRedirect, true, 6232, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        //live_push_url 推流地址
        try {
            PluginWorkHelper.jump("ymtpage://com.cyrotec.app.mass/live_create?url="
                    + URLEncoder.encode(paraMap.get("live_push_url"), "utf-8")
                            + "&restore=true&id=" + paraMap.get("id")
            );
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch is not expected
            // to run.
            LocalLog.log(e,"com/ymt360/app/plugin/common/manager/YmtActionHandler");
            e.printStackTrace();
        }
    }

    private static void finishMorePage(Map<String, String> paraMap) {
        if (PatchProxy.proxy(new Object[]{paraMap}, null, changeQuickRedirect, true, 6233, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // pageNumber must parse as an int, or Integer.parseInt throws. The count is passed
        // straight to ActivityUtil.finishLastActivites.
        int pageNumber = Integer.parseInt(paraMap.get("pageNumber"));
        ActivityUtil.getInstance().finishLastActivites(pageNumber);
    }

    @EventInfo({"{'eventID':'ymt_pay_blcredit','eventName':'白条支付','function':'uc_center:用户中心','position':'','source':'','relatedID':'','selectType':'','page':'公共组件','owner':'张三'}",
            "{'eventID':'ymt_pay_blcredit','eventName':'白条支付','function':'pay_blcredit:凡事点击白条支付','position':'','source':'','relatedID':'','selectType':'','page':'公共组件','owner':'张三'}"})
    private static void blcreditCenter(Map<String, String> paraMap) {
        if (PatchProxy.proxy(new Object[]{paraMap}, null, changeQuickRedirect, true, 6234, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        android.util.Log.i("zs", "handle to myHoneBlcredit time:" + System.currentTimeMillis());
        String url = paraMap.get("url");
        String type = paraMap.get("type");
        // Only the type uc_center records the uc_center function. Any other value, including null,
        // records pay_blcredit.
        if (type != null && type.equals("uc_center")) {
            StatServiceUtil.trackEvent("ymt_pay_blcredit", "function", "uc_center");
        } else {
            StatServiceUtil.trackEvent("ymt_pay_blcredit", "function", "pay_blcredit");
        }
    }

    @EventInfo("{'eventID':'ymt_pay_qd','eventName':'趣店支付','function':'ymt_pay_qd:凡事点击进入趣店','position':'','source':'','relatedID':'','selectType':'','page':'公共组件','owner':'张三'}")
    private static void openQdPage(Map<String, String> paraMap) {
        if (PatchProxy.proxy(new Object[]{paraMap}, null, changeQuickRedirect, true, 6235, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        StatServiceUtil.trackEvent("ymt_pay_qd", "function", "ymt_pay_qd");
    }

    private static void takeCoupon(Map<String, String> paraMap) {
        if (PatchProxy.proxy(new Object[]{paraMap}, null, changeQuickRedirect, true, 6236, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        String plan_id = paraMap.get("plan_id");
        final String stag = paraMap.get("stag");
        int planId = 0;
        // planId stays 0 when plan_id is missing or non-numeric. That case, and an explicit value
        // of 0 or below, reaches the toast below saying the coupon plan id is empty, and the
        // action stops.
        try {
            planId = Integer.parseInt(plan_id);
        } catch (NumberFormatException e) {
            LocalLog.log(e,"com/ymt360/app/plugin/common/manager/YmtActionHandler");
            e.printStackTrace();
        }
        if(planId <= 0){
            ToastUtil.show("优惠券方案id为空");
            return;
        }
        final int finalPlanId = planId;
        //已验证手机号则直接领券，否则先引导登录
        if (PhoneNumberManager.getInstance().isPhoneNumberVerified()) {
            // A verified phone number goes straight to the claim request.
            requestTakeCoupon(finalPlanId, stag);
        } else {
            // Unverified users see the login guide. Its listener, YmtActionHandler$4, calls
            // requestTakeCoupon with the same plan id and stag after login.
            LoginGuideDialog loginGuideDialog = new LoginGuideDialog(BaseYMTApp.getApp().getCurrentActivity());
            loginGuideDialog.setOnLoginListener(new YmtActionHandler$4(finalPlanId, stag));
            loginGuideDialog.show();
        }
    }

    /**
     * Called both from takeCoupon and from YmtActionHandler$4 after login. It shows the progress
     * dialog that YmtActionHandler$5 later closes.
     */
    static void requestTakeCoupon(int planId, String stag) {
        if (PatchProxy.proxy(new Object[]{new Integer(planId), stag}, null, changeQuickRedirect, true, 6237, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        DialogHelper.showProgressDialog(BaseYMTApp.getApp().getCurrentActivity());
        String myStag = BaseYMTApp.getApp().getStagPage() == null ? "" : BaseYMTApp.getApp().getStagPage().getMyStag();
        // The caller's stag wins. When it is empty, the current page's stag is used, or an empty
        // string when there is no stag page.
        if (TextUtils.isEmpty(stag)) {
            stag = myStag;
        }
        API.fetch(new YMTPayApi.TakeCouponRequest(planId), new YmtActionHandler$5(), stag);

    }

    /**
     * Finds the entry whose channel_id equals channelId and reports it available, with two
     * exceptions. TCOINPAY is unavailable when its balance is below price, and the two quick-pay
     * ids checked below always give false once matched. For example, TCOINPAY with balance 300 and
     * price 500 gives false, while balance 500 gives true. An id with no matching entry, or an
     * empty list, gives false.
     */
    private static boolean isChannelAvailable(String channelId, List<ConfigEntity> channels,
                                              int price) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{channelId, channels, new Integer(price)}, null, changeQuickRedirect, true, 6238, new Class[]{String.class, List.class, Integer.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        boolean isAvail = false;
        for (ConfigEntity channel : channels) {
            if (channelId.equals(channel.channel_id)) {
                isAvail = true;
                //本钱包逻辑
                if ("TCOINPAY".equals(channelId) &&
                        channel.balance < price) {
                    isAvail = false;
                }

                if ("LIANLIANQUICKPAY".equals(channelId) || "UCFQUICKPAY".equals(channelId)) {
                    return false;
                }
                // The loop stops at the first match, so a later entry with the same channel_id is
                // never examined.
                break;
            }
        }
        return isAvail;
    }

    private static void share(Map<String, String> paraMap) {
        if (PatchProxy.proxy(new Object[]{paraMap}, null, changeQuickRedirect, true, 6239, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        String title = paraMap.get("title");
        String summary = paraMap.get("summary");
        String imageUrl = paraMap.get("icon_url");
        String arg = paraMap.get("param");
        String shareSource = paraMap.get("share_source");
        String shareScene = paraMap.get("share_scene");
        // parseIntOrZero makes every missing, empty or non-numeric integer parameter 0. By default
        // the code therefore takes the picker branch, single_channel 0, with no screenshot.
        int share_type = parseIntOrZero(paraMap.get("share_type"));
        int share_style = parseIntOrZero(paraMap.get("share_style"));
        int single_channel = parseIntOrZero(paraMap.get("single_channel"));
        int share_channel = parseIntOrZero(paraMap.get("share_channel"));
        int shareScreen = parseIntOrZero(paraMap.get("screen_shot"));
        Activity activity = BaseYMTApp.getApp().getCurrentActivity();

        Bitmap screenshot = null;
        // A screenshot is taken only when screen_shot is 1 and an activity exists, by enabling the
        // decor view's drawing cache and reading its bitmap. A null or recycled bitmap is dropped,
        // and the share goes on without an image.
        if (shareScreen == 1 && activity != null) {
            View decorView = activity.getWindow().getDecorView();
            decorView.setDrawingCacheEnabled(true);
            decorView.buildDrawingCache();
            screenshot = decorView.getDrawingCache();
            if (screenshot == null || screenshot.isRecycled()) {
                screenshot = null;
            }
        }

        // single_channel 1 shares straight to the target in share_channel, 0 opens the social
        // share popup, and any other value does nothing.
        if (single_channel == 1) {
            // When goes2SmsVerification returns true, the single-channel share is abandoned.
            if (PhoneNumberManagerHelp.getInstance().goes2SmsVerification("", activity)) {
                return;
            }
            ShareManager.ShareBuilder shareBuilder = new ShareManager.ShareBuilder().setActivity(BaseYMTApp.getApp().getCurrentActivity())
                    .setShare_target(share_channel)
                    .setShare_type(share_type)
                    .setShare_style(share_style)
                    .setArg(arg)
                    .setTitle(title)
                    .setShareSource(shareSource)
                    .setSummary(summary)
                    .setBitmap(screenshot)
                    .setShareScene(shareScene)
                    .setImageUrl(imageUrl);

            shareBuilder.build().getShareUrl();

        } else if (single_channel == 0) {
            ShareManager.ShareBuilder shareBuilder = new ShareManager.ShareBuilder()
                    .setShare_type(share_type)
                    .setArg(arg)
                    .setActivity(activity)
                    .setTitle(title)
                    .setShareSource(shareSource)
                    .setShareScene(shareScene)
                    .setSummary(summary)
                    .setBitmap(screenshot)
                    .setImageUrl(imageUrl);
            SocialSharePop socialSharePop = new SocialSharePop(shareBuilder);
            // activity must be non-null on this branch, because the popup is anchored to its decor
            // view with no check.
            socialSharePop.show(activity.getWindow().getDecorView());
        }


    }

    private static void newShare(Map<String, String> paraMap) {
        if (PatchProxy.proxy(new Object[]{paraMap}, null, changeQuickRedirect, true, 6240, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // A single try covers parsing and sending. Any bad parameter, such as a non-numeric
        // share_style, share_mode or share_material, is logged and the share is dropped.
        try {
            String title = paraMap.get("title");//标题
            String description = paraMap.get("description");//文案
            String imageUrl = paraMap.get("imageUrl");
            int share_style = paraMap.get("share_style") == null ? 1 : Integer.parseInt(paraMap.get("share_style")); //不传默认值为1
            int share_mode = paraMap.get("share_mode") == null ? 1 : Integer.parseInt(paraMap.get("share_mode")); //不传默认值为1
            String share_scene = paraMap.get("share_scene");
            String share_material = paraMap.get("share_material");
            String share_material_type = paraMap.get("share_material_type");
            String page = paraMap.get("path");
            String arg = paraMap.get("param");
            String webpageUrl = paraMap.get("webpageUrl");
            String templateId = paraMap.get("template_id");
            String sharePosterContent = paraMap.get("templateParam");
            String isShowSavePic = paraMap.get("isShowSavePic");//不传默认为false
            WxShareManager.NewShareBuilder builder = new WxShareManager.NewShareBuilder().setTitle(title)
                    .setDescription(description)
                    .setImageUrl(imageUrl)
                    .setShare_style(share_style)
                    .setShare_mode(share_mode)
                    .setShareScene(share_scene)
                    .setShareMaterial(share_material)
                    .setShareMaterialType(share_material_type)
                    .setPath(page)
                    .setParam(arg)
                    .setWebpageUrl(webpageUrl)
                    .setTemplateId(templateId)
                    .setTemplateParam(sharePosterContent)
                    .setIsShowSavePic(!TextUtils.isEmpty(isShowSavePic) ? Boolean.parseBoolean(isShowSavePic) : false);
            // share_material is parsed before the dialog is shown, so a missing or non-numeric id
            // is caught below with no dialog left open.
            long share_material_id = Long.parseLong(share_material);
            DialogHelper.showProgressDialog(BaseYMTApp.getApp().getCurrentActivity());
            // YmtActionHandler$6 receives the share id, closes the dialog, and then shares or
            // shows the popup. The whole stag page object is passed here, not its stag string.
            API.fetch(new UserInfoApi.SetShareIdRequest(share_scene, share_material_id, share_material_type, page, arg, templateId),
                    new YmtActionHandler$6(builder, paraMap), BaseYMTApp.getApp().getStagPage());


        } catch (Exception e) {
            LocalLog.log(e,"com/ymt360/app/plugin/common/manager/YmtActionHandler");
            Log.errorTagged("YmtActionHandler", "handleNewShare: 分享传递参数异常", "com/ymt360/app/plugin/common/manager/YmtActionHandler");
        }

    }

    /**
     * Returns 0 for null, empty or unparseable input, logging only parse failures. For example,
     * "12" gives 12, "" gives 0, and "1.5" gives 0.
     */
    private static int parseIntOrZero(String value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, 6241, new Class[]{String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            LocalLog.log(e,"com/ymt360/app/plugin/common/manager/YmtActionHandler");
        }
        return 0;
    }

    private static void updateAdItem(Map<String, String> paraMap) {
        if (PatchProxy.proxy(new Object[]{paraMap}, null, changeQuickRedirect, true, 6242, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // The dialog is shown before parsing, so the catch below must close it again when ad_id,
        // level or type is not numeric.
        DialogHelper.showProgressDialog(BaseYMTApp.getApp().getCurrentActivity());
        BidApi.UpdateAdItemRequest request = new BidApi.UpdateAdItemRequest();
        String stag = paraMap.get("stag");
        String msg = "";
        try {
            request.ad_id = Long.parseLong(paraMap.get("ad_id"));
            request.level = Integer.parseInt(paraMap.get("level"));
            request.type = Integer.parseInt(paraMap.get("type"));
            msg = paraMap.get("msg");
        } catch (NumberFormatException e) {
            LocalLog.log(e,"com/ymt360/app/plugin/common/manager/YmtActionHandler");
            e.printStackTrace();
            DialogHelper.dismissDialog();
            return;
        }
        // YmtActionHandler$7 shows msg as a toast on success and closes the dialog on either
        // outcome.
        API.fetch(request, new YmtActionHandler$7(msg), stag);
    }

    private static void callWithoutDial(Map<String, String> paraMap) {
        if (PatchProxy.proxy(new Object[]{paraMap}, null, changeQuickRedirect, true, 6243, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        String to = paraMap.get("to");
        String from = paraMap.get("from");
        // to and from are passed as given, possibly null, together with the current activity.
        CallUtil.callWithoutDial(BaseYMTApp.getApp().getCurrentActivity(), to, from);
    }


    private static void dialCall(final Map<String, String> paraMap) {
        if (PatchProxy.proxy(new Object[]{paraMap}, null, changeQuickRedirect, true, 6244, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // The flow log entry is written before the dial is attempted.
        CallTransferManager.YmtCallLog.flowLog("action_dialog_call");
        String to = paraMap.get("to");
        CallUtil.call(BaseYMTApp.getApp().getCurrentActivity(), to);
    }

    /**
     * Subscription from the latest addToPhoneBook request. Each new request replaces it, and
     * YmtActionHandler$8 unsubscribes and clears it once a result arrives.
     */
    static Subscription phoneBookSubscription;

    private static void addToPhoneBook(final Map<String, String> paraMap) {
        if (PatchProxy.proxy(new Object[]{paraMap}, null, changeQuickRedirect, true, 6245, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        String customerIdString = paraMap.get("customer_id");
        String name = paraMap.get("peer_name");
        String customer_source_id = paraMap.get("extra");
        String stag = paraMap.get("stag");
        long customerId = 0;
        try {
            customerId = Long.parseLong(customerIdString);
        } catch (Exception e) {
            LocalLog.log(e,"com/ymt360/app/plugin/common/manager/YmtActionHandler");
            e.printStackTrace();
        }
        // customer_id must parse to a positive long. Missing, non-numeric, zero or negative values
        // end the action silently, after any parse error is logged.
        if (customerId <= 0) {
            return;
        }
        // extra is sent as the customer source id, and an empty string fills the fifth argument.
        // YmtActionHandler$8 receives the follow result together with the original map.
        phoneBookSubscription = PluginWorkHelper.addInPhoneBook(customerId, customer_source_id, name, new YmtActionHandler$8(paraMap), "", stag);
    }

    private static void finishActivity(Map<String, String> paraMap) {
        if (PatchProxy.proxy(new Object[]{paraMap}, null, changeQuickRedirect, true, 6246, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        Activity activity = BaseYMTApp.getApp().getCurrentActivity();
        // With no current activity the close action does nothing; paraMap is not read.
        if (activity != null) {
            activity.finish();
        }
    }


    private static void publishTopLineSuccess(Map<String, String> paraMap) {
        if (PatchProxy.proxy(new Object[]{paraMap}, null, changeQuickRedirect, true, 6247, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        Activity activity = BaseYMTApp.getApp().getCurrentActivity();
        YMTIntent intent = new YMTIntent("publish_top_line_success");
        // The local broadcast goes out through the application context before the current activity
        // is finished. With no current activity, only the broadcast is sent.
        LocalBroadcastManager.getInstance(BaseYMTApp.getContext().getApplicationContext()).sendBroadcast(intent);
        if (activity != null) {
            activity.finish();
        }
    }


    private static void handleRxEvent(Map<String, String> paraMap) {
        if (PatchProxy.proxy(new Object[]{paraMap}, null, changeQuickRedirect, true, 6248, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        String tag = paraMap.get("tag");
        // tag names the RxEvents channel; an empty or missing tag ends without posting.
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        // The full map, including tag, is posted on the tag's own channel and again on
        // weex_rx_event. For example, tag=refresh reaches listeners of refresh and of
        // weex_rx_event.
        RxEvents.getInstance().post(tag, paraMap);
        RxEvents.getInstance().post("weex_rx_event", paraMap);
        //log方便跟踪
        Log.infoTagged("rx_event_action", JsonHelper.toJson(paraMap), "com/ymt360/app/plugin/common/manager/YmtActionHandler");
    }

    private static void stopGpsLocation() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6249, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The stop notification carries no arguments, unlike the start notification posted by
        // startGpsLocation.
        NotificationCenter.getInstance().postNotification("stop_gps_location_notification");
    }

    private static void marketQuickBuy(Map<String, String> paraMap) {
        if (PatchProxy.proxy(new Object[]{paraMap}, null, changeQuickRedirect, true, 6250, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        final Activity activity = BaseYMTApp.getApp().getCurrentActivity();
        String type = paraMap.get("type");
        String payload = paraMap.get("payload");
        String pre_order_id = paraMap.get("pre_order_id");
        int actual_price = 0;
        try {
            // actual_price and min_price fall back to 0 when missing or non-numeric, since
            // Integer.parseInt(null) also throws NumberFormatException.
            actual_price = Integer.parseInt(paraMap.get("actual_price"));
        } catch (NumberFormatException e) {
            LocalLog.log(e,"com/ymt360/app/plugin/common/manager/YmtActionHandler");
            e.printStackTrace();
        }
        String currency = paraMap.get("currency");
        int min_price = 0;
        try {
            min_price = Integer.parseInt(paraMap.get("min_price"));
        } catch (NumberFormatException e) {
            LocalLog.log(e,"com/ymt360/app/plugin/common/manager/YmtActionHandler");
            e.printStackTrace();
        }
        // Without a pre_order_id, the popup opens directly from type and payload, and only when
        // type is non-empty. With one, an order is placed first, and YmtActionHandler$10 opens the
        // popup once the transaction number comes back.
        if (TextUtils.isEmpty(pre_order_id)) {
            if (!TextUtils.isEmpty(type)) {
                PopupViewManager.getInstance().showMarketQuickBuy(activity, type, payload, new YmtActionHandler$9());
            }
        } else {
            YMTPayApi.GetPlaceOrderRequest request = new YMTPayApi.GetPlaceOrderRequest(pre_order_id, actual_price, currency);
            final String stag = BaseYMTApp.getApp().getStagPage() == null ? "" : BaseYMTApp.getApp().getStagPage().getMyStag();
            final int finalMin_price = min_price;
            // This fetch overload names the order path explicitly. min_price travels to the
            // callback so the popup can receive it.
            API.fetch(request, "/orderv3_pay/place_order/service_store", new YmtActionHandler$10(type, finalMin_price), stag);
        }
    }

    /**
     * 支付
     */
    private static void autoPaySku(Map<String, String> paraMap) {
        if (PatchProxy.proxy(new Object[]{paraMap}, null, changeQuickRedirect, true, 6251, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // A call within 30 seconds (30 * 1000 ms) of the previous start is rejected; after that
        // the guard counts as stale. For example, a start at t=0 blocks a call at t=20000 but
        // allows one at t=31000.
        if (payInProgress && System.currentTimeMillis() - payStartTime <= 30 * 1000) {//30秒后重置
            Log.errorTagged("zs", "重复发起支付请求", "com/ymt360/app/plugin/common/manager/YmtActionHandler");
            return;
        }
        Log.infoTagged("zs", "发起支付", "com/ymt360/app/plugin/common/manager/YmtActionHandler");
        // The previous order request was tagged with the old payStartTime, so cancelling that
        // string drops it before the tag moves to the new time. With payStartTime 0, the tag "0"
        // is cancelled.
        API.cancel(String.valueOf(payStartTime));
        payInProgress = true;
        // Both guard fields are set before parsing, so every exit below must clear them again, as
        // the two error paths do.
        payStartTime = System.currentTimeMillis();
        Activity activity = BaseYMTApp.getApp().getCurrentActivity();
        long spu_id;
        long sku_id;
        long promotion_id;
        long actual_price;
        int pay_type;
        String product_desc;
        String product_name;
        String startTime;
        String targetUrl;
        String targetId;
        String weexNotifyStr;
        boolean autoPay;
        String defaultPayWay;
        final String stag = paraMap.get("stag");
        String cashier_type = paraMap.get("cashier_type");
        // back_page and back_page_2 default to empty and back_pop to 0 when missing or empty.
        String back_page = TextUtils.isEmpty(paraMap.get("back_page")) ? "" : paraMap.get("back_page");
        String back_page_2 = TextUtils.isEmpty(paraMap.get("back_page_2")) ? "" : paraMap.get("back_page_2");
        String back_pop = TextUtils.isEmpty(paraMap.get("back_pop")) ? "0" : paraMap.get("back_pop");
        try {
            // A missing or non-numeric spu_id, sku_id, promotion_id, actual_price or pay_type
            // throws from valueOf. The catch below turns that into a guard reset and a param_error
            // code log.
            spu_id = Long.valueOf(paraMap.get("spu_id"));
            sku_id = Long.valueOf(paraMap.get("sku_id"));
            promotion_id = Long.valueOf(paraMap.get("promotion_id"));
            actual_price = Long.valueOf(paraMap.get("actual_price"));
            pay_type = Integer.valueOf(paraMap.get("pay_type"));
            product_desc = paraMap.get("product_desc");
            product_name = paraMap.get("product_name");
            startTime = paraMap.get("start_time");
            String parter = paraMap.get("parter");
            String target_url = paraMap.get("target_url");
            // Only target_url is URL-encoded, because it becomes one query value inside the
            // wallet_pay link built by YmtActionHandler$11. An empty or null value is passed on
            // unchanged.
            targetUrl = !TextUtils.isEmpty(target_url) ? URLEncoder.encode(target_url, "utf-8") : target_url;
            targetId = paraMap.get("target_id");
            weexNotifyStr = paraMap.get("weexNotifyStr");
            // autopay is true only for the text true, in any letter case; a missing value gives
            // false.
            autoPay = Boolean.parseBoolean(paraMap.get("autopay"));//是否自动支付
            defaultPayWay = paraMap.get("default_pay_way");
        } catch (Exception e) {
            LocalLog.log(e,"com/ymt360/app/plugin/common/manager/YmtActionHandler");
            Log.errorTagged("zs", "支付参数解析异常", "com/ymt360/app/plugin/common/manager/YmtActionHandler");
            payInProgress = false;
            payStartTime = 0;
            // The code log is wrapped on its own, so a logging failure cannot keep the method from
            // returning.
            try {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("default", "param_error：handle_auto_pay_sku");
                new CodeLogBuilder(LogLevel.ERROR)
                        .setEventId("ymt_pay_info")
                        .setSource("handle_auto_pay_sku")
                        .setBrief("param_error")
                        .setPayload(jsonObject)
                        .submitFrom("com/ymt360/app/plugin/common/manager/YmtActionHandler");
            } catch (Throwable throwable) {
                LocalLog.log(throwable,"com/ymt360/app/plugin/common/manager/YmtActionHandler");
                throwable.printStackTrace();
            }
            return;
        }
        // product_desc and product_name must both be present. They become order_info and
        // order_name in the pay link.
        if (product_desc != null && product_name != null) {
            DialogHelper.showProgressDialog(activity);
            String sPayWay = TextUtils.isEmpty(defaultPayWay) ? "" : defaultPayWay;
            String curStag = BaseYMTApp.getApp().getStagPage() == null ? "" : BaseYMTApp.getApp().getStagPage().getMyStag();
            // The caller's stag wins; otherwise the current page's stag, or an empty string, is
            // used.
            final String tStag = TextUtils.isEmpty(stag) ? curStag : stag;
            final MarketApi.MarketCreateOrderRequest request = new MarketApi.MarketCreateOrderRequest(spu_id,
                    sku_id, promotion_id, actual_price, pay_type, targetId, startTime);
            // The request is tagged with payStartTime so the next payment can cancel it. The guard
            // stays set until YmtActionHandler$11 receives a response.
            API.fetch(String.valueOf(payStartTime), request,
                    new YmtActionHandler$11(request, product_name, product_desc, targetUrl, pay_type, weexNotifyStr,
                            cashier_type, autoPay, sPayWay, back_page_2, back_page, back_pop), tStag);
            return;
        }
        // Reached only when product_desc or product_name is null. The guard is released and a
        // param_error is logged instead of sending an order.
        payInProgress = false;
        payStartTime = 0;
        Log.errorTagged("zs", "支付参数product_desc或者product_name解析异常", "com/ymt360/app/plugin/common/manager/YmtActionHandler");
        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("default", "param_error：product_desc or product_name");
            new CodeLogBuilder(LogLevel.ERROR)
                    .setEventId("ymt_pay_info")
                    .setSource("handle_auto_pay_sku")
                    .setBrief("param_error")
                    .setPayload(jsonObject)
                    .submitFrom("com/ymt360/app/plugin/common/manager/YmtActionHandler");
        } catch (Throwable throwable) {
            LocalLog.log(throwable,"com/ymt360/app/plugin/common/manager/YmtActionHandler");
            throwable.printStackTrace();
        }
    }

    private static void callBy400(Map<String, String> paraMap) {
        if (PatchProxy.proxy(new Object[]{paraMap}, null, changeQuickRedirect, true, 6252, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        CallTransferManager.YmtCallLog.flowLog("start_ymtaction_call_by_400");
        try {
            // An empty or missing source defaults to call_by_400.
            String source = TextUtils.isEmpty(paraMap.get("source")) ?
                    "call_by_400" : paraMap.get("source");
            String relatedId = paraMap.get("related_id");
            String stag = paraMap.get("stag");
            // to_customer_id is required. A missing or non-numeric value is caught below, shown as
            // a parameter-error toast, and logged with CALL_400_PARAMS_INIT_FAIL.
            long customerId = Long.parseLong(paraMap.get("to_customer_id"));
            CallTransferManager.getInstance().
                    notifyServer(BaseYMTApp.getApp().getCurrentActivity(), source, relatedId,
                            customerId, stag);
        } catch (Exception e) {
            LocalLog.log(e,"com/ymt360/app/plugin/common/manager/YmtActionHandler");
            ToastUtil.show("参数错误");
            CallTransferManager.YmtCallLog.branchLog(CallTransferManager.CallErrorCode.CALL_400_PARAMS_INIT_FAIL, e);
            e.printStackTrace();
        }
    }

    private static void startGpsLocation(Map<String, String> paraMap) {
        if (PatchProxy.proxy(new Object[]{paraMap}, null, changeQuickRedirect, true, 6253, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        String interval = paraMap.get("interval");
        String callback = paraMap.get("callback");
        HashMap<String, Object> args = new HashMap<>();
        // Only keys that are present are forwarded, and interval is renamed to span. Both values
        // stay strings.
        if (interval != null) {
            args.put("span", interval);
        }
        if (callback != null) {
            args.put("callback", callback);
        }
        NotificationCenter.getInstance().postNotification("start_gps_location_notification", args);
    }

    private static void callPhone(Map<String, String> paraMap) {
        if (PatchProxy.proxy(new Object[]{paraMap}, null, changeQuickRedirect, true, 6254, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        String phone = paraMap.get("phone");
        // A missing phone does nothing. The value is first run through AES decryption, and when
        // the result is empty the original text is kept.
        if (phone != null) {
            String decryPhone = AESToolsUtil.decrypt(phone);
            if (!TextUtils.isEmpty(decryPhone)) {
                phone = decryPhone;
            }
            String default400Phone = AppPreferences.getInstance().getDefault400Phone();
            // A number of six characters or fewer is replaced by the default number from
            // preferences. For example, 12345 dials that default, while 1234567 is dialled as it
            // is.
            if (TextUtils.isEmpty(phone) || phone.length() <= 6) {
                // ACTION_DIAL opens the dialer with the number filled in; it does not place the
                // call. A current activity must exist to start it.
                Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + default400Phone));
                BaseYMTApp.getApp().getCurrentActivity().startActivity(intent);
            } else {
                Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phone));
                BaseYMTApp.getApp().getCurrentActivity().startActivity(intent);
            }
        }
    }

    private static void jumpDynamicChannel(Map<String, String> paraMap) {
        if (PatchProxy.proxy(new Object[]{paraMap}, null, changeQuickRedirect, true, 6255, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        String type = paraMap.get("type");
        // An empty type is ignored; otherwise the type string is posted on the
        // jump_dynamic_channel event.
        if (TextUtils.isEmpty(type)) {
            return;
        }
        RxEvents.getInstance().post("jump_dynamic_channel", type);
    }

    /**
     * Splits url at ? and returns the part before it. When exactly one ? is present, each
     * name=value pair is URL-decoded into paraMap, overwriting existing keys. For example,
     * a/b?x=1&y=%20z returns a/b and puts x=1 and y=" z". Pairs without exactly one =, such as
     * flag or k=v=w, are skipped, and a URL with two ? adds nothing.
     */
    public static String splitParams(Map<String, String> paraMap, String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{paraMap, url}, null, changeQuickRedirect, true, 6256, new Class[]{Map.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String[] parmsString = url.split("\\?");
        if (parmsString.length > 0) {
            url = parmsString[0];
            if (parmsString.length == 2) {
                String[] params = parmsString[1].split("\\&");
                if (params.length > 0) {
                    for (int i = 0; i < params.length; i++) {
                        if (params[i] != null) {
                            String[] param = params[i].split("\\=");
                            if (param.length == 2) {
                                try {
                                    String value = URLDecoder.decode(param[1], "utf-8");
                                    paraMap.put(param[0], value);
                                } catch (UnsupportedEncodingException e) {
                                    LocalLog.log(e,"com/ymt360/app/plugin/common/manager/YmtActionHandler");
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        }
        return url;
    }

    /**
     * 下载抓鱼APK
     */
    @EventInfo({"{'eventID':'zhuayu_download','eventName':'抓鱼卡片','function':'jump_zhuayu:点击抓鱼卡片跳转抓鱼','position':'','source':'来源','relatedID':'','selectType':'','page':'公共组件','owner':'lisi'}"})
    public static void handleDownLoadApk(final Map<String, String> paraMap) {
        if (PatchProxy.proxy(new Object[]{paraMap}, null, changeQuickRedirect, true, 6257, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Nothing happens without download_url. The single-argument URLDecoder.decode uses the
            // platform default charset.
            if (TextUtils.isEmpty(paraMap.get("download_url"))) {
                return;
            }
            String apkUrl = URLDecoder.decode(paraMap.get("download_url"));
            // md5 defaults to empty. It is also part of the file name under external storage, so
            // an empty hash gives a name with nothing between the underscore and .apk.
            String apkMd5 = "";
            if (!TextUtils.isEmpty(paraMap.get("md5"))) {
                apkMd5 = paraMap.get("md5");
            }
            String source = paraMap.get("source");
            //抓鱼跳转URL
            final String jumpUrl = paraMap.get("jump_url");
            // The progress dialog is shown first and dismissed on both branches below.
            DialogHelper.showProgressDialog(BaseYMTApp.getApp().getCurrentActivity());
            // If the target package is installed, it is launched directly and jump_url, when
            // present, is copied to the clipboard under the label jump_url. No download starts in
            // that case.
            if (YmtApkDownLoadManager.getInstance().hasInstallApp("com.cyrotec.app.yu")) {
                DialogHelper.dismissDialog();
                ToastUtil.showInCenter("正在为你打开抓鱼");
                StatServiceUtil.trackEvent(new String[]{"zhuayu_download", "function", "jump_zhuayu", "source", source});
                Intent intent = BaseYMTApp.getContext().getPackageManager().getLaunchIntentForPackage("com.cyrotec.app.yu");
                BaseYMTApp.getApp().getCurrentActivity().startActivity(intent);
                if (!TextUtils.isEmpty(jumpUrl)) {
                    ClipboardHelper.getInstance(BaseYMTApp.getApp().getCurrentActivity()).copyText("jump_url", jumpUrl);
                }
            } else {
                String downloadPath = Environment.getExternalStorageDirectory() + File.separator + "zhuayu_" + apkMd5 + ".apk";
                File file = new File(downloadPath);
                // An existing file is installed without downloading when its MD5 matches the given
                // hash, or whenever no hash was given. A mismatch falls through to the download
                // branch.
                if (file.exists() && (
                        (!apkMd5.isEmpty() && ZpathMD5Util.fileMd5(file).equals(apkMd5)) || apkMd5.isEmpty()))//MD5校验
                {
                    ApkUtils.installApk(BaseYMTApp.getContext(), downloadPath);
                } else {
                    ToastUtil.showInCenter("主人请稍等，抓鱼正在下载中");
                    final String md5 = apkMd5;
                    // The stored download record is read asynchronously and handled on the main
                    // thread by downLoadApkWithCallback. The dialog below therefore closes before
                    // that decision is made.
                    YmtPluginPrefrences.getInstance().getDownLoadApk().observeOn(AndroidSchedulers.mainThread()).subscribe(
                            entityJson -> downLoadApkWithCallback(md5, apkUrl, downloadPath, source, entityJson));
                }
                DialogHelper.dismissDialog();
            }
        } catch (Exception e) {
            LocalLog.log(e,"com/ymt360/app/plugin/common/manager/YmtActionHandler");
            e.printStackTrace();
        }
    }


    /**
     * Installs the APK from the stored record only when its file exists, its recorded MD5 is
     * non-empty and equals the file's actual MD5, and that MD5 equals the requested one. Every
     * other case, including empty JSON, starts a fresh download to downloadPath with
     * YmtActionHandler$12 as the completion listener.
     */
    private static void downLoadApkWithCallback(String md5, String url, String downloadPath, String source, String entityJson) {
        if (PatchProxy.proxy(new Object[]{md5, url, downloadPath, source, entityJson}, null, changeQuickRedirect, true, 6262, new Class[]{String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (!TextUtils.isEmpty(entityJson)) {
                ApkDownLoadEntity apkDownLoadEntity = JsonHelper.fromJson(entityJson, ApkDownLoadEntity.class);
                if (!TextUtils.isEmpty(apkDownLoadEntity.path)) {
                    File l_file = new File(apkDownLoadEntity.path);
                    if (l_file.exists()) {
                        if (!TextUtils.isEmpty(apkDownLoadEntity.md5)) {
                            String l_md5 = ZpathMD5Util.fileMd5(l_file);
                            if (l_md5.equals(apkDownLoadEntity.md5) && apkDownLoadEntity.md5.equals(md5)) {
                                ApkUtils.installApk(BaseYMTApp.getContext(), apkDownLoadEntity.path);
                                return;
                            }
                        }
                    }
                }
            }
            YmtApkDownLoadManager.getInstance().downLoadApk(url, md5, downloadPath, "com.cyrotec.app.yu",
                    true, true, source, new YmtActionHandler$12());
        } catch (IOException e) {
            // An IOException from reading the file hash or starting the download is logged, and
            // the action ends.
            LocalLog.log(e,"com/ymt360/app/plugin/common/manager/YmtActionHandler");
            e.printStackTrace();
        }
    }

    /**
     * 检查是否下载抓鱼APK
     */
    @EventInfo({"{'eventID':'zhuayu_download','eventName':'抓鱼卡片','function':'data  url null:下载链接有空','position':'','source':'来源','relatedID':'','selectType':'','page':'公共组件','owner':'lisi'}",
            "{'eventID':'zhuayu_download','eventName':'抓鱼卡片','function':'apk exits:apk已经存在','position':'','source':'来源','relatedID':'','selectType':'','page':'公共组件','owner':'lisi'}",
            "{'eventID':'zhuayu_download','eventName':'抓鱼卡片','function':'has_install:已经下载','position':'','source':'来源','relatedID':'','selectType':'','page':'公共组件','owner':'lisi'}"})
    public static void handlCheckZhuaYuApk(Map<String, String> paraMap) {
        // Applies the same checks as handleDownLoadApk but never launches or installs. An
        // installed app or an empty URL is only tracked as a stat event, and a verified local file
        // opens the download popup. Otherwise, a check of the stored record and a new download
        // both start.
        if (PatchProxy.proxy(new Object[]{paraMap}, null, changeQuickRedirect, true, 6258, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (TextUtils.isEmpty(paraMap.get("download_url"))) {
                StatServiceUtil.trackEvent(new String[]{"zhuayu_download", "function", "data  url null", "source", paraMap.get("source")});
                return;
            }
            String apkUrl = URLDecoder.decode(paraMap.get("download_url"));
            String apkMd5 = "";
            if (!TextUtils.isEmpty(paraMap.get("md5"))) {
                apkMd5 = paraMap.get("md5");
            }
            String source = paraMap.get("source");
            if (YmtApkDownLoadManager.getInstance().hasInstallApp("com.cyrotec.app.yu")) {
                StatServiceUtil.trackEvent(new String[]{"zhuayu_download", "function", "has_install", "source", source});

            } else {
                String downloadPath = Environment.getExternalStorageDirectory() + File.separator + "zhuayu_" + apkMd5 + ".apk";
                File file = new File(downloadPath);
                if (file.exists() && (
                        (!apkMd5.isEmpty() && ZpathMD5Util.fileMd5(file).equals(apkMd5)) || apkMd5.isEmpty()))//MD5校验
                {
                    StatServiceUtil.trackEvent(new String[]{"zhuayu_download", "function", "apk exits", "source", source});
                    YmtApkDownLoadManager.getInstance().getDownLoadPop(downloadPath, apkMd5, source);
                } else {
                    final String md5 = apkMd5;
                    final String downloadUrl = apkUrl;
                    // The record check and the new download start together. checkApkCallback can
                    // show the popup for an older verified file while the download runs. Both
                    // download flags are false here, whereas handleDownLoadApk passes true.
                    YmtPluginPrefrences.getInstance().getDownLoadApk().observeOn(AndroidSchedulers.mainThread()).subscribe(
                            entityJson -> checkApkCallback(md5, entityJson));
                    YmtApkDownLoadManager.getInstance().downLoadApk(downloadUrl, md5, downloadPath, "com.cyrotec.app.yu", false, false, source, new YmtActionHandler$13());
                }
            }
        } catch (Exception e) {
            LocalLog.log(e,"com/ymt360/app/plugin/common/manager/YmtActionHandler");
            e.printStackTrace();
        }
    }


    /**
     * Shows the download popup for the stored APK only when the record's path exists and its MD5
     * is non-empty, matches the file, and equals the requested md5. Otherwise nothing happens. The
     * popup receives the record's own path, hash and source.
     */
    private static void checkApkCallback(String md5, String entityJson) {
        if (PatchProxy.proxy(new Object[]{md5, entityJson}, null, changeQuickRedirect, true, 6261, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (!TextUtils.isEmpty(entityJson)) {
                ApkDownLoadEntity apkDownLoadEntity = JsonHelper.fromJson(entityJson, ApkDownLoadEntity.class);
                if (!TextUtils.isEmpty(apkDownLoadEntity.path)) {
                    File l_file = new File(apkDownLoadEntity.path);
                    if (l_file.exists()) {
                        if (!TextUtils.isEmpty(apkDownLoadEntity.md5)) {
                            String l_md5 = ZpathMD5Util.fileMd5(l_file);
                            if (l_md5.equals(apkDownLoadEntity.md5) && apkDownLoadEntity.md5.equals(md5)) {
                                YmtApkDownLoadManager.getInstance().getDownLoadPop(apkDownLoadEntity.path, apkDownLoadEntity.md5, apkDownLoadEntity.source);
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            LocalLog.log(e,"com/ymt360/app/plugin/common/manager/YmtActionHandler");
        }
    }


    /**
     * 确认下载抓鱼
     */
    @EventInfo({"{'eventID':'zhuayu_download','eventName':'抓鱼卡片','function':'dialog_click:下载弹窗确认','position':'','source':'来源','relatedID':'','selectType':'','page':'公共组件','owner':'lisi'}"})
    public static void doInstallApk(Map<String, String> paraMap) {
        if (PatchProxy.proxy(new Object[]{paraMap}, null, changeQuickRedirect, true, 6259, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }

        try {
            String path = paraMap.get("path");
            String md5 = paraMap.get("md5");
            // The click is tracked before any check, so it is counted even when installation does
            // not happen.
            StatServiceUtil.trackEvent(new String[]{"zhuayu_download", "function", "dialog_click", "source", paraMap.get("source")});
            if (!TextUtils.isEmpty(path)) {
                // The path arrives URL-encoded and is decoded with the platform default charset.
                String decodedPath = URLDecoder.decode(path);
                File apkFile = new File(decodedPath);
                if (apkFile.exists()) {
                    // Installation needs an existing file whose MD5 matches md5, or any existing
                    // file when md5 is empty or missing. A mismatch skips the install silently.
                    if ((!TextUtils.isEmpty(md5)
                            && ZpathMD5Util.fileMd5(apkFile).equals(md5)) || TextUtils.isEmpty(md5))//MD5校验
                    {
                        ApkUtils.installApk(BaseYMTApp.getContext(), decodedPath);
                    }
                }
            }
        } catch (Exception e) {
            LocalLog.log(e,"com/ymt360/app/plugin/common/manager/YmtActionHandler");
            e.printStackTrace();
        }
    }

    /**
     * 取消下载抓鱼
     */
    @EventInfo({"{'eventID':'zhuayu_download','eventName':'抓鱼卡片','function':'dialog_click:下载弹窗取消','position':'','source':'来源','relatedID':'','selectType':'','page':'公共组件','owner':'lisi'}"})
    public static void doCancelDialog(Map<String, String> paraMap) {
        if (PatchProxy.proxy(new Object[]{paraMap}, null, changeQuickRedirect, true, 6260, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }

        try {
            String source = paraMap.get("source");
            // The cancel event is tracked only when source is non-empty.
            if (!TextUtils.isEmpty(source)) {
                StatServiceUtil.trackEvent(new String[]{"zhuayu_download", "function", "dialog_cancel", "source", source});
            }
        } catch (Exception e) {
            LocalLog.log(e,"com/ymt360/app/plugin/common/manager/YmtActionHandler");
            e.printStackTrace();
        }
    }

    /**
     * Handler for subscribe_message: the action is accepted and nothing else happens.
     */
    private static void doNothing(Map<String, String> paraMap) {
    }
}
