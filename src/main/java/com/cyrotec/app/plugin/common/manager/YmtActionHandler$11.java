package com.cyrotec.app.plugin.common.manager;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.log.ali.LogLevel;
import com.cyrotec.app.log.codelog.CodeLogBuilder;
import com.cyrotec.app.plugin.common.api.MarketApi;
import com.cyrotec.app.plugin.common.util.DialogHelper;
import com.cyrotec.app.plugin.common.util.ToastUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import org.apache.http.Header;

public final class YmtActionHandler$11 extends APICallback {
    
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * request
     */
    final MarketApi.MarketCreateOrderRequest request;
    /**
     * product_name
     */
    final String orderName;
    /**
     * product_desc
     */
    final String orderInfo;
    /**
     * targetUrl
     */
    final String targetUrl;
    /**
     * pay_type
     */
    final int payType;
    /**
     * weexNotifyStr
     */
    final String weexNotifyStr;
    /**
     * cashierType
     */
    final String cashierType;
    /**
     * autoPay
     */
    final boolean autoPay;
    /**
     * defaultPayWay
     */
    final String defaultPayWay;
    /**
     * backPage2
     */
    final String backPage2;
    /**
     * backPage
     */
    final String backPage;
    /**
     * backPop
     */
    final String backPop;
    
    /**
     * Keeps the original request so a response can be matched against it. targetUrl arrives
     * already URL-encoded by autoPaySku, back_page and back_page_2 arrive defaulted to empty
     * strings, and back_pop arrives defaulted to 0.
     */
    YmtActionHandler$11(final MarketApi.MarketCreateOrderRequest request, final String orderName, final String orderInfo, final String targetUrl, final int payType, final String weexNotifyStr, final String cashierType, final boolean autoPay, final String defaultPayWay, final String backPage2, final String backPage, final String backPop) {
        super();
        this.request = request;
        this.orderName = orderName;
        this.orderInfo = orderInfo;
        this.targetUrl = targetUrl;
        this.payType = payType;
        this.weexNotifyStr = weexNotifyStr;
        this.cashierType = cashierType;
        this.autoPay = autoPay;
        this.defaultPayWay = defaultPayWay;
        this.backPage2 = backPage2;
        this.backPage = backPage;
        this.backPop = backPop;
    }

    @Override
    public void completedResponse(final IAPIRequest iapiRequest, final IAPIResponse iapiResponse) {
        // Called when the API request completes
        handleCreateOrderResponse(iapiRequest, (MarketApi.MarketCreateOrderResponse) iapiResponse);
    }
    
    public void handleCreateOrderResponse(final IAPIRequest iAPIRequest, MarketApi.MarketCreateOrderResponse marketCreateOrderResponse) {
        // Returns early in two cases: a patch handled the call, or the response belongs to a
        // different request than the one this callback was built for. In the mismatch case, the
        // progress dialog and the pay guard are left as they are.
        if (PatchProxy.proxy(new Object[]{iAPIRequest, marketCreateOrderResponse}, this, changeQuickRedirect, false, 6266, new Class[]{IAPIRequest.class, MarketApi.MarketCreateOrderResponse.class}, Void.TYPE).isSupported || (!iAPIRequest.equals(this.request))) {
            return;
        }
        // The jump happens only for a non-error status with a result holding a non-empty order_id.
        // Otherwise the code falls through to the cleanup below without navigating.
        if (!marketCreateOrderResponse.isStatusError() && marketCreateOrderResponse.result != null && !TextUtils.isEmpty(marketCreateOrderResponse.result.order_id)) {
            PluginWorkHelper.jump("ymtaction://wallet_pay?order_id=" + marketCreateOrderResponse.result.order_id + "&amt=" + marketCreateOrderResponse.result.price + "&order_name=" + this.orderName + "&order_info=" + this.orderInfo + "&partner=" + marketCreateOrderResponse.result.merchant_id + "&trans_category=" + marketCreateOrderResponse.result.trans_category + "&target_url=" + this.targetUrl + "&auto_jump_result=1" + "&pay_type=" + this.payType + "&advance=-1" + "&pre_order_id=" + "" + "&weexNotifyStr=" + this.weexNotifyStr + "&cashier_type=" + (TextUtils.isEmpty(this.cashierType) ? "" : this.cashierType) + "&business_type=service_store" + "&autopay=" + this.autoPay + "&default_pay_way=" + this.defaultPayWay + "&back_page_2=" + this.backPage2 + "&back_page=" + this.backPage + "&back_pop=" + this.backPop);
        }
        DialogHelper.dismissProgressDialog();
        // Resetting both fields lets autoPaySku accept a new payment at once, instead of waiting
        // out its 30-second window.
        YmtActionHandler.payInProgress = false;
        YmtActionHandler.payStartTime = 0;
    }

    @Override
    public void failedResponse(int i, String str, Header[] headerArr) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(i), str, headerArr}, this, changeQuickRedirect, false, 6267, new Class[]{Integer.TYPE, String.class, Header[].class}, Void.TYPE).isSupported) {
            return;
        }
        // The base failure handling runs first. Then the guard is reset exactly as on the success
        // path, so a failed order does not block a retry.
        super.failedResponse(i, str, headerArr);
        YmtActionHandler.payInProgress = false;
        YmtActionHandler.payStartTime = 0;
        // The toast tells the user the ordering service is temporarily unavailable and asks them
        // to try again later.
        ToastUtil.show("下单服务暂不可用,请稍后重试");
        DialogHelper.dismissProgressDialog();
        // Building and submitting the code log is wrapped so that a logging failure cannot escape
        // the callback; such a failure is only recorded locally.
        try {
            JsonObject jsonObject = new JsonObject();
            // The payload pairs the X-Logid response header, read through getHeaders, with the
            // order-place path, so the failed call can be matched with its log id.
            jsonObject.addProperty("default", "x_log:" + getHeaders("X-Logid") + "-request_error：/mstore/order/place");
            new CodeLogBuilder(LogLevel.ERROR).setEventId("ymt_pay_info").setSource("handle_auto_pay_sku").setBrief("request_error").setPayload(jsonObject).submitFrom("com/cyrotec/app/plugin/common/manager/YmtActionHandler$11");
        } catch (Throwable throwable) {
            LocalLog.log(throwable,"com/cyrotec/app/plugin/common/manager/YmtActionHandler$11");
            throwable.printStackTrace();
        }
    }
}
