/*
 * Gates calling or chatting with a seller behind a paid-rights check, and otherwise shows a popup
 * for buying those rights. callPhone and callChat both require a verified phone number and refuse
 * to contact the user's own customer id, then ask the server how many rights the user holds for
 * "tel" or "privacy_chat". With rights, callPhone starts a call and callChat either opens the chat
 * or first asks the user to confirm a deduction. Without rights, both go through showPopup, which
 * picks one of two purchase-info requests. Every server result is handled in an asynchronous
 * callback that builds its popup on the app's current activity.
 */
package com.cyrotec.app.plugin.common.util;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.mass.YMTSupportApp;
import com.cyrotec.app.pd.manager.PhoneNumberManager;
import com.cyrotec.app.pd.manager.UserInfoManager;
import com.cyrotec.app.plugin.common.api.UserInfoApi;
import com.cyrotec.app.plugin.common.apiEntity.BossInfoEntity;
import com.cyrotec.app.plugin.common.apiEntity.BossPurchaseEntity;
import com.cyrotec.app.plugin.common.apiEntity.BossRightsDataEntity;
import com.cyrotec.app.plugin.common.apiEntity.WankebaoEntity;
import com.cyrotec.app.plugin.common.entity.SupplyItemInSupplyListEntity;
import com.cyrotec.app.plugin.common.manager.CallTransferManager;
import com.cyrotec.app.plugin.common.manager.PhoneNumberManagerHelp;
import com.cyrotec.app.plugin.common.manager.PluginWorkHelper;
import com.cyrotec.app.plugin.common.ui.popup.BossPurchaseRIghtsBuyPopUp;
import com.cyrotec.app.plugin.common.ui.popup.BossPurchaseRIghtsDeductPopUp;
import com.cyrotec.app.stat.StatServiceUtil;

import org.apache.http.Header;

import java.util.ArrayList;
import java.util.List;

/** 老板直采购买权益工具类 */
public class BossPurchaseUtil {

    /** 电话呼出接口： */
    public static void callPhone(String stPage, long supplyId, long customerId, String st_type) {
        // An unverified user is sent to SMS login, and no rights request is made.
        if (!PhoneNumberManager.getInstance().isPhoneNumberVerified()) {
            toLogin();
            return;
        }
        if (UserInfoManager.getInstance().getCustomerIdValue() == customerId) {
            ToastUtil.showInCenter("不能给您自己打电话哦");
            return;
        }
        // The third argument tells the server which right is being checked, here phone calls.
        API.fetch(new UserInfoApi.getRightsFrequencyRequest(st_type,customerId,"tel"), new APICallback<UserInfoApi.getRightsFrequencyResponse>() {
            @Override
            public void completedResponse(IAPIRequest request, UserInfoApi.getRightsFrequencyResponse response) {
                handleRightsResponse(request, response);
            }

            private void handleRightsResponse(IAPIRequest request, UserInfoApi.getRightsFrequencyResponse response) {
                // When data is null, nothing happens: no call and no popup.
                if (response.data != null) {
                    BossRightsDataEntity rightsDataEntity = response.data;
                    if (rightsDataEntity.inRights == 1) {
                        // The consume source passed to the call depends on st_type and on whether
                        // this call uses up any rights; see resolveConsumeSource.
                        CallTransferManager.getInstance().call400(BaseYMTApp.getInstance().getCurrentActivity(),
                                resolveConsumeSource(rightsDataEntity, st_type), String.valueOf(supplyId),customerId);
                    } else {
                        //没有电话权益时直接弹出购买弹窗
                        showPopup("tel", "boss_purchase_phone", st_type);
                        StatServiceUtil.trackEvent(stPage, "function", "打电话-购买权益弹窗");
                    }
                }
            }

            @Override
            public void failedResponse(int statusCode, String errorMessage, Header[] header) {
                super.failedResponse(statusCode, errorMessage, header);
            }
        }, YMTSupportApp.getInstance2().getStagPage());
    }


    /** 聊天接口 */
    public static void callChat(String stPage, SupplyItemInSupplyListEntity supplyItem, String st_type) {
        if (!PhoneNumberManager.getInstance().isPhoneNumberVerified()) {
            toLogin();
            return;
        }
        if (UserInfoManager.getInstance().getCustomerIdValue() == supplyItem.customer_id) {
            ToastUtil.showInCenter("不能和自己进行聊天~");
            return;
        }
        StatServiceUtil.trackEvent(stPage, "function", "马上开聊点击");
        API.fetch(new UserInfoApi.getRightsFrequencyRequest(st_type,supplyItem.customer_id,"privacy_chat"), new APICallback<UserInfoApi.getRightsFrequencyResponse>() {
            @Override
            public void completedResponse(IAPIRequest request, UserInfoApi.getRightsFrequencyResponse response) {
                handleChatRightsResponse(request, response);
            }

            private void handleChatRightsResponse(IAPIRequest request, UserInfoApi.getRightsFrequencyResponse response) {
                final BossRightsDataEntity rightsData = response.data;
                if (rightsData != null) {
                    // The consume source is written onto the shared supplyItem whenever rights
                    // data exists, even when the user has no rights, so later code reading the
                    // item sees it.
                    supplyItem.consumeSource = resolveConsumeSource(rightsData, st_type);
                }
                if (rightsData != null && rightsData.inRights == 1) {
                    // A consumeFrequency of 0 means this chat costs nothing, so the chat opens at
                    // once; any other value goes through the deduction dialog.
                    if (rightsData.consumeFrequency == 0) {
                        //不消耗开聊次数，直接进入聊天
                        PluginWorkHelper.jump("native_chat?peer_uid=" + supplyItem.customer_id +
                                "&peer_type=0" +
                                "&peer_name=" + Uri.encode(supplyItem.nick_name) +
                                "&service_source=" + resolveConsumeSource(rightsData, st_type) +
                                "&boss_source=boss_purchase" +
                                "&video_id=" + supplyItem.moment_id);
                    } else {
                        //消耗开聊次数，先弹出扣除确认
                        requestDeductConfirm(rightsData, supplyItem);
                    }
                } else {
                    //没有开聊权益时直接弹出购买弹窗
                    showPopup("privacy_chat", "boss_purchase", st_type);
                    StatServiceUtil.trackEvent("boss_purchase", "function", "视频-购买权益弹窗");

                }
            }

            @Override
            public void failedResponse(int statusCode, String errorMessage, Header[] header) {
                super.failedResponse(statusCode, errorMessage, header);
            }
        }, YMTSupportApp.getInstance2().getStagPage());
    }

    /**
     * st_type must not be null, since a switch on a null String throws NullPointerException. Only
     * "boss_purchase" uses the detail request keyed by st_type. Every other value,
     * "boss_purchase_fpr" included, uses the info request keyed by source.
     */
    public static void showPopup(String st_type, String source,String baseSource) {
        switch (baseSource){
            case "boss_purchase":
                getBossPurchaseInfo(st_type);
                break;
            default:
                requestBossPurchaseInfo(source);
        }
    }

    public static void getBossPurchaseInfo(String st_type) {
        // The request's path carries st_type as a query parameter, so the server returns the
        // purchase detail for that right type.
        API.fetch(new UserInfoApi.BossRightsDetailListRequest(),"/crm-store-business/boss/wanKeBao/goBuyShopDetail?st_type="+st_type, new APICallback<UserInfoApi.BossRightsDetailListResponse>() {
            @Override
            public void completedResponse(IAPIRequest request, UserInfoApi.BossRightsDetailListResponse response) {
                showBossPurchaseDetail(request,response);
            }
            private void showBossPurchaseDetail(IAPIRequest request, UserInfoApi.BossRightsDetailListResponse response) {
                BossPurchaseEntity data = response.data;
                if (data != null) {
                    Activity activity = BaseYMTApp.getInstance().getCurrentActivity();
                    // The popup is built before the response is checked, and it stays unshown on
                    // every path that does not reach show().
                    BossPurchaseRIghtsBuyPopUp boss_purchase = new BossPurchaseRIghtsBuyPopUp(activity);
                    WankebaoEntity wankebao = data.wankebao;
                    // A non-empty target URL takes priority: the app jumps there, and no popup is
                    // shown.
                    if(!TextUtils.isEmpty(data.targetURl)){
                        PluginWorkHelper.jump(data.targetURl);
                    } else {
                        if(wankebao!=null&&wankebao.subSkuDomain.size()>0){
                            for(int i = 0;i<wankebao.subSkuDomain.size();i++){
                                // A sub-SKU whose skuId is 0 takes its id instead. For example,
                                // skuId 0 with id 57 becomes skuId 57, so the popup gets a usable
                                // SKU id.
                                if(wankebao.subSkuDomain.get(i).skuId==0){
                                    wankebao.subSkuDomain.get(i).skuId = wankebao.subSkuDomain.get(i).id;
                                }
                            }
                            // The popup and its tracking event appear only when the SPU
                            // description is non-empty. An empty sub-SKU list or an empty
                            // description shows nothing.
                            if(wankebao.storeSpuDTO.desc!=null&&!TextUtils.isEmpty(wankebao.storeSpuDTO.desc)){
                                boss_purchase.setTitle(wankebao.subSkuDomain).setSubScribe(wankebao.storeSpuDTO.desc).setSource("付费权益").show();
                                StatServiceUtil.trackEvent("boss_purchase_phone", "function", "老板直采电话-购买权益弹窗");
                            }
                        }
                    }
                }
            }
        }, YMTSupportApp.getInstance2().getStagPage());
    }
    private static void requestBossPurchaseInfo(String source) {
        // The request takes a list of sources, but only the single source given is sent.
        List<String> list = new ArrayList<>();
        list.add(source);
        API.fetch(new UserInfoApi.getBossPurchaseInfoRequest(list), new APICallback<UserInfoApi.getBossPurchaseInfoRequestResponse>() {
            @Override
            public void completedResponse(IAPIRequest request, UserInfoApi.getBossPurchaseInfoRequestResponse response) {
                showBossPurchaseInfo(request, response);
            }

            private void showBossPurchaseInfo(IAPIRequest request, UserInfoApi.getBossPurchaseInfoRequestResponse response) {
                if (response.data != null) {
                    Activity activity = BaseYMTApp.getInstance().getCurrentActivity();
                    BossPurchaseRIghtsBuyPopUp boss_purchase = new BossPurchaseRIghtsBuyPopUp(activity);
                    // Only the exact source "boss_purchase_phone" reads the phone product. Any
                    // other source reads the boss_purchase product.
                    BossInfoEntity spuDomain = "boss_purchase_phone".equals(source) ? response.data.boss_purchase_phone : response.data.boss_purchase;
                    if(spuDomain!=null&&spuDomain.subProduct.size()>0){
                        for(int i = 0;i<spuDomain.subProduct.size();i++){
                            if(spuDomain.subProduct.get(i).skuId==0){
                                spuDomain.subProduct.get(i).skuId = spuDomain.subProduct.get(i).id;
                            }
                        }
                        if(spuDomain.spuDomain.desc!=null&&!TextUtils.isEmpty(spuDomain.spuDomain.desc)){
                            boss_purchase.setTitle(spuDomain.subProduct).setSubScribe(spuDomain.spuDomain.desc).setSource("付费权益").show();
                        }
                        // Unlike getBossPurchaseInfo, this event is tracked whenever sub-products
                        // exist, even when the empty description keeps the popup from showing.
                        StatServiceUtil.trackEvent("boss_purchase_phone", "function", "老板直采电话-购买权益弹窗");
                    }
                }
            }

            @Override
            public void failedResponse(int statusCode, String errorMessage, Header[] header) {
                super.failedResponse(statusCode, errorMessage, header);
            }
        }, YMTSupportApp.getInstance2().getStagPage());
    }
    private static void requestDeductConfirm(BossRightsDataEntity rightsData, SupplyItemInSupplyListEntity supplyItem) {
        // Unlike the public entry points, an unverified user here just returns silently, without
        // being sent to login.
        if (!PhoneNumberManager.getInstance().isPhoneNumberVerified()) {
            return;
        }
        // The user-identity request supplies the name, location and portrait shown in the
        // deduction dialog. The counts shown come from the rights data passed in.
        API.fetch(new UserInfoApi.GetUserIdentifyRequest(), new APICallback<UserInfoApi.GetUserIdentifyResponse>() {
            @Override
            public void completedResponse(IAPIRequest request, UserInfoApi.GetUserIdentifyResponse response) {
                showUserIdentifyDeduct(request, response);
            }

            private void showUserIdentifyDeduct(IAPIRequest request, UserInfoApi.GetUserIdentifyResponse response) {
                Activity activity = BaseYMTApp.getInstance().getCurrentActivity();
                BossPurchaseRIghtsDeductPopUp rightsDeductPop = new BossPurchaseRIghtsDeductPopUp(activity);
                // The deducted count is highlighted with an HTML font tag. For example,
                // consumeFrequency 1 and rightsFrequency 5 give "扣除1次" and "剩余5次". The supply item
                // is handed to the dialog's show call.
                rightsDeductPop.setTitle("沟通实名采购商将扣除<font color='#FF4F01'>" + rightsData.consumeFrequency + "</font>次开聊权益")
                        .setSubTitle("剩余" + rightsData.rightsFrequency + "次开聊权益")
                        .setUserInfo(response.identity_name, response.location_name, response.user_name, response.portrait)
                        .show(supplyItem);
                StatServiceUtil.trackEvent("boss_purchase", "function", "视频-扣除权益弹窗");

            }

            @Override
            public void failedResponse(int statusCode, String errorMessage, Header[] header) {
                super.failedResponse(statusCode, errorMessage, header);
            }
        }, YMTSupportApp.getInstance2().getStagPage());
    }

    /**
     * st_type must not be null, for the same switch reason as showPopup. Any consumeFrequency
     * above 0 picks the paid source, and 0 or below picks the free one. For example,
     * "boss_purchase_fpr" with 2 gives "find_purchase_boss_purchase", and with 0 gives
     * "find_purchase_free".
     */
    private static String resolveConsumeSource(BossRightsDataEntity rightsData, String st_type){
        String consumeSource;
        switch(st_type) {
            case "boss_purchase_fpr":{
                consumeSource = rightsData.consumeFrequency > 0 ? "find_purchase_boss_purchase" : "find_purchase_free";
                break;
            }
            case "boss_purchase":{
                consumeSource = rightsData.consumeFrequency > 0 ? "boss_purchase" : "boss_purchase_free";
                break;
            }
            // Any st_type other than "boss_purchase_fpr" gets the same result as "boss_purchase".
            default:{
                consumeSource = rightsData.consumeFrequency > 0 ? "boss_purchase" : "boss_purchase_free";
                break;
            }
        }
        return consumeSource;
    }

    /**
     * Returns whatever goes2SmsVerification returns. The callers in this class ignore it and stop
     * their own action either way.
     */
    public static boolean toLogin() {
        // The login-way label is set on the helper before SMS verification is launched on the
        // current activity.
        PhoneNumberManagerHelp.getInstance().setLoginWay("老板直采购买发起的登陆");
        return PhoneNumberManagerHelp.getInstance().goes2SmsVerification("", BaseYMTApp.getInstance().getCurrentActivity());
    }
}
