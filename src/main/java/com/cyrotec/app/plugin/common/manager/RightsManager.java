/*
 * Decides how the current user may phone a given customer. Unverified users are sent to SMS
 * verification, calls to oneself are refused, and otherwise a rights-frequency request picks one
 * of three paths: a direct call through CallTransferManager, a deduction confirmation popup, or a
 * purchase popup that showCallPopup builds from a second request. The singleton keeps no mutable
 * state. Both methods fetch asynchronously and show UI on whichever activity is current when the
 * response arrives.
 */
package com.cyrotec.app.plugin.common.manager;

import android.app.Activity;
import android.text.TextUtils;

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
import com.cyrotec.app.plugin.common.ui.popup.BossPurchaseRIghtsBuyPopUp;
import com.cyrotec.app.plugin.common.ui.popup.RightsDeductPopUp;
import com.cyrotec.app.plugin.common.util.ToastUtil;
import com.cyrotec.app.stat.StatServiceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 *  采小秘权限管理入口
 * */
public class RightsManager {
    /**
     * productGroup that showCallPopup sends to load the phone-rights purchase offer.
     */
    private static final String purchaseSecretaryPhone = "purchase_secretary_phone";//采小秘电话对应的productGroup
    /**
     * productGroup sent with the rights-frequency request in callPhone.
     */
    private static final String purchaseSecretary = "purchase_secretary";//采小秘productGroup
    /**
     * Source tag passed to the call and to the deduction popup; free calls append "_free" to it.
     */
    private static final String caixiaomiPurchaseOrder = "caixiaomi_purchase_order";//采小秘source
    private RightsManager() {
    }
    public static RightsManager getInstance() {
        return SingletonHolder.instance;
    }
    /**
     * Holder idiom, so the instance is created lazily on first getInstance, and JVM class
     * initialisation makes that creation happen once.
     */
    private static class SingletonHolder {
        private static final RightsManager instance = new RightsManager();
    }

    /**
     * 采小秘拨打电话
     * @param customerId
     */
    public void callPhone(final long customerId){
        // Nothing is dialled on this path, so the user must tap again after verifying.
        if (!PhoneNumberManager.getInstance().isPhoneNumberVerified()){
            ToastUtil.show("请先登录");
            PhoneNumberManagerHelp.getInstance().setLoginWay("采小秘联系登陆");
            PhoneNumberManagerHelp.getInstance().goes2SmsVerification("", BaseYMTApp.getAppContext());
        }else{
            // A customer id equal to the logged-in user's own id is rejected before any network
            // request.
            if (UserInfoManager.getInstance().getCustomerIdValue() == customerId) {
                ToastUtil.showInCenter("不能给您自己打电话哦");
                return;
            }
            // The "tel" argument asks for phone rights specifically.
            API.fetch(new UserInfoApi.RightsFrequencyRequest(purchaseSecretary, customerId, "tel"), new APICallback() {
                @Override
                public void completedResponse(IAPIRequest apiRequest, IAPIResponse apiResponse) {
                    // The cast assumes the request always yields a getRightsFrequencyResponse.
                    handleFrequencyResponse(apiRequest, (UserInfoApi.getRightsFrequencyResponse) apiResponse);
                }

                public void handleFrequencyResponse(IAPIRequest apiRequest, UserInfoApi.getRightsFrequencyResponse apiResponse) {
                    // Null data ends the flow silently, with no call and no popup.
                    if (apiResponse.data != null) {
                        BossRightsDataEntity rightsDataEntity = apiResponse.data;
                        // Branch order matters. A zero consumeFrequency wins even if isGiftRights
                        // is 1, so the call goes out with source "caixiaomi_purchase_order_free".
                        if (rightsDataEntity.consumeFrequency == 0) {//调用拨打电话接口
                            CallTransferManager.getInstance().call400(BaseYMTApp.getInstance().getCurrentActivity(), caixiaomiPurchaseOrder + "_free", String.valueOf(customerId), customerId);

                        } else if (rightsDataEntity.isGiftRights == 1) {//赠送权益调用电话，接口区别只在于统计
                            // Same call as the free branch; only the source tag differs.
                            CallTransferManager.getInstance().call400(BaseYMTApp.getInstance().getCurrentActivity(), caixiaomiPurchaseOrder, String.valueOf(customerId), customerId);


                        } else if (rightsDataEntity.inRights == 1) {//该沟通实名采购商支持采小秘的电话权益，弹出扣除权益弹窗，source = "caixiaomi_purchase_order"
                            // The popup attaches to the activity current at response time, which
                            // may not be the one that started the call.
                            Activity activity = BaseYMTApp.getInstance().getCurrentActivity();
                            RightsDeductPopUp rightsDeductPopUp = new RightsDeductPopUp(activity);
                            // With consumeFrequency 2 and rightsFrequency 5, the title shows 2 and
                            // the subtitle shows 5 remaining. Any actual deduction is left to the
                            // popup, which receives the source and customer id.
                            rightsDeductPopUp.setTitle("沟通实名采购商将扣除<font color='#FF4F01'>" + rightsDataEntity.consumeFrequency + "</font>次电话权益")
                                    .setButtonText("联系TA")
                                    .setSubTitle("剩余" + rightsDataEntity.rightsFrequency + "次电话权益")
                                    .setSource(caixiaomiPurchaseOrder)
                                    .setCustomId(customerId)
                                    .show();
                            StatServiceUtil.trackEvent("boss_purchase", "function", "采小秘-扣除权益弹窗");


                        } else {//该沟通实名采购商不支持采小秘的电话权益，弹出购买权益弹窗
                            // Reached when data exists but no rights apply, so a purchase offer is
                            // fetched instead.
                            showCallPopup();
                        }
                    }
                }

                @Override
                public void failedResponse(int http_status_code, String strResponse, org.apache.http.Header[] headers) {
                    // Failures only defer to the base callback; this class shows no message of its
                    // own.
                    super.failedResponse(http_status_code, strResponse, headers);

                }
            }, YMTSupportApp.getInstance2().getStagPage());

        }
    }
    public void showCallPopup(){
        // Only the phone-rights group is requested, so only purchase_secretary_phone is read from
        // the response.
        List<String> list = new ArrayList<>();//请求刷新权益的productGroup
        list.add(purchaseSecretaryPhone);
        API.fetch(new UserInfoApi.getBossPurchaseInfoRequest(list), new APICallback() {
            @Override
            public void completedResponse(IAPIRequest apiRequest, IAPIResponse apiResponse) {
                handleBossPurchaseInfo(apiRequest, (UserInfoApi.getBossPurchaseInfoRequestResponse) apiResponse);
            }

            public void handleBossPurchaseInfo(IAPIRequest apiRequest, UserInfoApi.getBossPurchaseInfoRequestResponse apiResponse) {
                if (apiResponse.data != null) {
                    Activity activity = BaseYMTApp.getInstance().getCurrentActivity();
                    BossPurchaseRIghtsBuyPopUp bossPurchaseRIghtsBuyPopUp = new BossPurchaseRIghtsBuyPopUp(activity);
                    BossInfoEntity purchase_secretary_product = apiResponse.data.purchase_secretary_phone;
                    // Nothing is shown or tracked unless the product exists and has at least one
                    // sub-product.
                    if (purchase_secretary_product != null && purchase_secretary_product.subProduct.size() > 0) {
                        for (int i = 0; i < purchase_secretary_product.subProduct.size(); i++) {
                            // A skuId of 0 is backfilled from id, so a sub-product with id 12 and
                            // skuId 0 ends up with skuId 12.
                            if (purchase_secretary_product.subProduct.get(i).skuId == 0) {
                                purchase_secretary_product.subProduct.get(i).skuId = purchase_secretary_product.subProduct.get(i).id;
                            }
                        }

                        // An empty spuDomain.desc leaves the popup built but not shown, while the
                        // event below is still tracked.
                        if (purchase_secretary_product.spuDomain.desc != null && !TextUtils.isEmpty(purchase_secretary_product.spuDomain.desc)) {
                            bossPurchaseRIghtsBuyPopUp.setTitle(purchase_secretary_product.subProduct)
                                    .setSubScribe(purchase_secretary_product.spuDomain.desc).show();
                        }
                        StatServiceUtil.trackEvent("boss_purchase_phone", "function", "采小秘电话-购买权益弹窗");
                    }
                }
            }

            @Override
            public void failedResponse(int http_status_code, String strResponse, org.apache.http.Header[] headers) {
                // As in callPhone, failure handling is left entirely to the base callback.
                super.failedResponse(http_status_code, strResponse, headers);

            }
        }, YMTSupportApp.getInstance2().getStagPage());
    }




}
