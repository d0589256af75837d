/*
 * Gates the boss_purchase phone call and video chat actions behind a server rights check for the
 * peer user. checkAndCallPhone and checkAndStartChat each require a verified phone number and a
 * peer other than the logged-in user. They then fetch the rights frequency for that peer: with
 * rights the call or chat goes ahead, and without them requestBossPurchaseInfo fetches purchase
 * options and shows the buy popup. In the chat path a non-zero consumption count routes through
 * showDeductPopup, which fetches the user's identity before showing the deduction popup. All
 * network work is asynchronous through API.fetch, and each popup attaches to whatever activity is
 * current when its response arrives.
 */
package com.cyrotec.app.pd.weex.util;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.mass.YMTSupportApp;
import com.cyrotec.app.pd.manager.PhoneNumberManager;
import com.cyrotec.app.pd.manager.UserInfoManager;
import com.cyrotec.app.plugin.common.api.UserInfoApi;
import com.cyrotec.app.plugin.common.apiEntity.BossInfoEntity;
import com.cyrotec.app.plugin.common.apiEntity.BossRightsDataEntity;
import com.cyrotec.app.plugin.common.entity.ImageUrlEntity;
import com.cyrotec.app.plugin.common.entity.SupplyItemInSupplyListEntity;
import com.cyrotec.app.plugin.common.manager.CallTransferManager;
import com.cyrotec.app.plugin.common.manager.PluginWorkHelper;
import com.cyrotec.app.plugin.common.ui.popup.BossPurchaseRIghtsBuyPopUp;
import com.cyrotec.app.plugin.common.ui.popup.BossPurchaseRIghtsDeductPopUp;
import com.cyrotec.app.plugin.common.util.ToastUtil;
import com.cyrotec.app.stat.StatServiceUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * Description: 老板直采打电话/开聊的公共频控逻辑
 */
public class CommonFrequencyUtil {
    /**
     * Redirect slot read by each PatchProxy.proxy call in this class; every call site passes its
     * own numeric id, and a supported result means the redirect already ran, so the original body
     * is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 打电话前校验权益频控
     *
     * @param source   权益类型，无权益时用于查询购买信息
     * @param clientId 对方用户id
     */
    public static void checkAndCallPhone(final String source, final long clientId) {
        if (PatchProxy.proxy(new Object[]{source, new Long(clientId)}, null, changeQuickRedirect, true, 4042, new Class[]{String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // An unverified phone number ends the flow silently, with no toast and no request.
        if (!PhoneNumberManager.getInstance().isPhoneNumberVerified()) {
            return;
        }
        // Comparing the logged-in customer id with the peer blocks calling oneself before any
        // network request is made.
        if (UserInfoManager.getInstance().getCustomerIdValue() == clientId) {
            ToastUtil.showInCenter("不能给您自己打电话哦");
            return;
        }
        // Asks the server for the peer's rights frequency under boss_purchase with type tel, while
        // the chat path sends the same request with privacy_chat. The answer arrives later on the
        // callback, so this method returns before any call is placed.
        API.fetch(new UserInfoApi.getRightsFrequencyRequest("boss_purchase", clientId, "tel"), new APICallback<UserInfoApi.getRightsFrequencyResponse>() {
            @Override
            public void completedResponse(IAPIRequest request, UserInfoApi.getRightsFrequencyResponse response) {
                handleRightsResponse(request, (UserInfoApi.getRightsFrequencyResponse) response);
            }

            // With null data nothing happens. An inRights value of 1 places the call through
            // CallTransferManager on the activity current at response time; any other value leads
            // to the buy popup and a tracking event.
            public void handleRightsResponse(IAPIRequest request, UserInfoApi.getRightsFrequencyResponse response) {
                if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 4046, new Class[]{IAPIRequest.class, UserInfoApi.getRightsFrequencyResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (response.data != null) {
                    BossRightsDataEntity data = response.data;
                    if (data.inRights == 1) {
                        // A consumeFrequency of zero or below selects the boss_purchase_free
                        // source, so a response with consumeFrequency 0 calls as free while 1
                        // calls as boss_purchase; the peer id is passed both as a string and as a
                        // long.
                        CallTransferManager.getInstance().call400(BaseYMTApp.getInstance().getCurrentActivity(), data.consumeFrequency <= 0 ? "boss_purchase_free" : "boss_purchase", String.valueOf(clientId), clientId);
                    } else {
                        //调用接口，判断哪个权益馆
                        requestBossPurchaseInfo(source, "老板直采电话");
                        //埋点
                        StatServiceUtil.trackEvent("boss_purchase", "function", "打电话-购买权益弹窗");
                    }
                }
            }

            @Override
            public void failedResponse(int statusCode, String stringResp, Header[] headers) {
                if (PatchProxy.proxy(new Object[]{new Integer(statusCode), stringResp, headers}, this, changeQuickRedirect, false, 4047, new Class[]{Integer.TYPE, String.class, Header[].class}, Void.TYPE).isSupported) {
                    return;
                }
                // Failure is left entirely to the base callback; no popup or call follows.
                super.failedResponse(statusCode, stringResp, headers);
            }
        }, YMTSupportApp.getInstance2().getStagPage());
    }

    /**
     * 视频开聊的频控校验
     */
    public static void checkAndStartChat(final String source, final long clientId, final String contactName, final long moment_id, final long product_id, final String pre_url, final String category_name, final String nick_name, final String avatar_url) {
        if (PatchProxy.proxy(new Object[]{source, new Long(clientId), contactName, new Long(moment_id), new Long(product_id), pre_url, category_name, nick_name, avatar_url}, null, changeQuickRedirect, true, 4043, new Class[]{String.class, Long.TYPE, String.class, Long.TYPE, Long.TYPE, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same gates as the phone path: an unverified number returns silently and a self-chat
        // shows a toast instead of sending a request.
        if (!PhoneNumberManager.getInstance().isPhoneNumberVerified()) {
            return;
        }
        if (UserInfoManager.getInstance().getCustomerIdValue() == clientId) {
            ToastUtil.showInCenter("不能和自己进行聊天~");
            return;
        }
        //点击马上聊
        StatServiceUtil.trackEvent("boss_purchase", "function", "马上开聊点击");
        // Requests rights of type privacy_chat; the click event just above is recorded before
        // this, whatever the response turns out to be.
        API.fetch(new UserInfoApi.getRightsFrequencyRequest("boss_purchase", clientId, "privacy_chat"), new APICallback<UserInfoApi.getRightsFrequencyResponse>() {
            @Override
            public void completedResponse(IAPIRequest request, UserInfoApi.getRightsFrequencyResponse response) {
                handleVideoResponse(request, (UserInfoApi.getRightsFrequencyResponse) response);
            }

            // Unlike the phone path, null data here counts as missing rights and leads to the buy
            // popup.
            public void handleVideoResponse(IAPIRequest request, UserInfoApi.getRightsFrequencyResponse response) {
                if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 4048, new Class[]{IAPIRequest.class, UserInfoApi.getRightsFrequencyResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                BossRightsDataEntity data = response.data;
                // Packs the video details into a supply item whose video list holds a single entry
                // carrying pre_url. Only the direct chat jump (for moment_id) and the deduct popup
                // use it, yet it is built before the branch in every case.
                SupplyItemInSupplyListEntity supplyItems = new SupplyItemInSupplyListEntity();
                supplyItems.customer_id = clientId;
                supplyItems.moment_id = moment_id;
                supplyItems.product_id = product_id;
                supplyItems.category_name = category_name;
                supplyItems.nick_name = nick_name;
                supplyItems.avatar_url = avatar_url;
                List<ImageUrlEntity> urlList = new ArrayList<>();
                ImageUrlEntity imageUrl = new ImageUrlEntity();
                imageUrl.pre_url = pre_url;
                urlList.add(imageUrl);
                supplyItems.video = urlList;
                if (data == null || data.inRights != 1) {
                    //调用接口，判断哪个权益馆
                    requestBossPurchaseInfo(source, "");
                    //埋点
                    StatServiceUtil.trackEvent("boss_purchase", "function", "视频-购买权益弹窗");
                } else {
                    // Only a consumeFrequency of exactly zero opens the chat directly; any other
                    // value, negative included, goes through the deduction popup first. The direct
                    // route runs contactName through Uri.encode so spaces or ampersands in it
                    // cannot break the native_chat query string, and passes moment_id as video_id.
                    if (data.consumeFrequency == 0) {
                        //直接开聊
                        PluginWorkHelper.jump("native_chat?peer_uid=" + clientId + "&peer_type=0&peer_name=" + Uri.encode(contactName) + "&service_source=boss_purchase&boss_source=" + "boss_purchase" + "&video_id=" + supplyItems.moment_id);
                    } else {
                        //权益抵扣弹窗
                        showDeductPopup(data, supplyItems);
                    }
                }
            }

            @Override
            public void failedResponse(int statusCode, String stringResp, Header[] headers) {
                if (PatchProxy.proxy(new Object[]{new Integer(statusCode), stringResp, headers}, this, changeQuickRedirect, false, 4049, new Class[]{Integer.TYPE, String.class, Header[].class}, Void.TYPE).isSupported) {
                    return;
                }
                // As in the phone path, failures fall to the base callback only.
                super.failedResponse(statusCode, stringResp, headers);
            }
        }, YMTSupportApp.getInstance2().getStagPage());
    }

    /**
     * purchaseType
     * 为boss_purchase_phone时取电话权益，否则取boss_purchase权益
     */
    public static void requestBossPurchaseInfo(final String purchaseType, final String source) {
        if (PatchProxy.proxy(new Object[]{purchaseType, source}, null, changeQuickRedirect, true, 4044, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The request takes a list, which here always holds just the one purchaseType.
        List<String> data = new ArrayList<>();
        data.add(purchaseType);
        API.fetch(new UserInfoApi.getBossPurchaseInfoRequest(data), new APICallback<UserInfoApi.getBossPurchaseInfoRequestResponse>() {
            @Override
            public void completedResponse(IAPIRequest request, UserInfoApi.getBossPurchaseInfoRequestResponse response) {
                handlePurchaseInfoResponse(request, (UserInfoApi.getBossPurchaseInfoRequestResponse) response);
            }

            // With null data, or no usable rights entry, the method returns without showing a
            // popup.
            public void handlePurchaseInfoResponse(IAPIRequest request, UserInfoApi.getBossPurchaseInfoRequestResponse response) {
                if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 4050, new Class[]{IAPIRequest.class, UserInfoApi.getBossPurchaseInfoRequestResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (response.data != null) {
                    Activity activity = BaseYMTApp.getInstance().getCurrentActivity();
                    BossPurchaseRIghtsBuyPopUp pop = new BossPurchaseRIghtsBuyPopUp(activity);
                    BossInfoEntity bossInfo = null;
                    // Only the exact value boss_purchase_phone reads
                    // response.data.boss_purchase_phone; any other purchaseType reads
                    // response.data.boss_purchase.
                    if ("boss_purchase_phone".equals(purchaseType)) {
                        bossInfo = response.data.boss_purchase_phone;
                    } else {
                        bossInfo = response.data.boss_purchase;
                    }
                    // A null entry or an empty subProduct list returns here, before the tracking
                    // event. Each sub product whose skuId is 0 gets its id copied into skuId, so
                    // an item with id 37 and skuId 0 leaves with skuId 37; this changes the
                    // response objects in place before they reach the popup.
                    if (bossInfo != null && bossInfo.subProduct.size() > 0) {
                        for (int i = 0; i < bossInfo.subProduct.size(); i++) {
                            if (bossInfo.subProduct.get(i).skuId == 0)
                                bossInfo.subProduct.get(i).skuId = bossInfo.subProduct.get(i).id;
                        }
                    } else {
                        return;
                    }
                    // The popup is shown only when spuDomain.desc has text, and it receives the
                    // source argument as its source. The tracking event below is recorded whether
                    // or not the popup was shown.
                    if (bossInfo.spuDomain.desc != null && !TextUtils.isEmpty(bossInfo.spuDomain.desc)) {
                        pop.setTitle(bossInfo.subProduct)
                                .setSubScribe(bossInfo.spuDomain.desc)
                                .setSource(source)
                                .show();
                    }
                    //埋点
                    StatServiceUtil.trackEvent("boss_purchase_phone", "function", "老板直采电话-购买权益弹窗");
                }
            }

            @Override
            public void failedResponse(int statusCode, String stringResp, Header[] headers) {
                if (PatchProxy.proxy(new Object[]{new Integer(statusCode), stringResp, headers}, this, changeQuickRedirect, false, 4051, new Class[]{Integer.TYPE, String.class, Header[].class}, Void.TYPE).isSupported) {
                    return;
                }
                super.failedResponse(statusCode, stringResp, headers);
            }
        }, YMTSupportApp.getInstance2().getStagPage());
    }

    /**
     * Fetches the current user's identity, then shows the deduction popup built from the rights
     * data and that identity, handing supplyItems to the popup when it is shown. The chat path
     * calls this when consumeFrequency is non-zero.
     */
    static void showDeductPopup(final BossRightsDataEntity data, final SupplyItemInSupplyListEntity supplyItems) {
        if (PatchProxy.proxy(new Object[]{data, supplyItems}, null, changeQuickRedirect, true, 4045, new Class[]{BossRightsDataEntity.class, SupplyItemInSupplyListEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Repeats the phone verification gate, so a caller without a verified number gets no
        // request and no popup.
        if (!PhoneNumberManager.getInstance().isPhoneNumberVerified()) {
            return;
        }
        API.fetch(new UserInfoApi.GetUserIdentifyRequest(), new APICallback<UserInfoApi.GetUserIdentifyResponse>() {
            @Override
            public void completedResponse(IAPIRequest request, UserInfoApi.GetUserIdentifyResponse response) {
                handleIdentifyResponse(request, (UserInfoApi.GetUserIdentifyResponse) response);
            }

            public void handleIdentifyResponse(IAPIRequest request, UserInfoApi.GetUserIdentifyResponse response) {
                if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 4052, new Class[]{IAPIRequest.class, UserInfoApi.GetUserIdentifyResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                Activity activity = BaseYMTApp.getInstance().getCurrentActivity();
                // Example: consumeFrequency 2 and rightsFrequency 5 give a title saying 2 chat
                // rights will be deducted, with the 2 wrapped in an orange font tag, and a
                // subtitle saying 5 remain. Identity name, location, user name and portrait come
                // straight from the identity response.
                new BossPurchaseRIghtsDeductPopUp(activity)
                        .setTitle("沟通实名采购商将扣除<font color='#FF4F01'>" + data.consumeFrequency + "</font>次开聊权益")
                        .setSubTitle("剩余" + data.rightsFrequency + "次开聊权益")
                        .setUserInfo(response.identity_name, response.location_name, response.user_name, response.portrait)
                        .show(supplyItems);
                //埋点
                StatServiceUtil.trackEvent("boss_purchase", "function", "视频-扣除权益弹窗");
            }

            @Override
            public void failedResponse(int statusCode, String stringResp, Header[] headers) {
                if (PatchProxy.proxy(new Object[]{new Integer(statusCode), stringResp, headers}, this, changeQuickRedirect, false, 4053, new Class[]{Integer.TYPE, String.class, Header[].class}, Void.TYPE).isSupported) {
                    return;
                }
                super.failedResponse(statusCode, stringResp, headers);
            }
        }, YMTSupportApp.getInstance2().getStagPage());
    }
}
