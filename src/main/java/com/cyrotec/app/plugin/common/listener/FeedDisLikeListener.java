/*
 * Click handler that sends an operation request built from the stored option and then asks the
 * remove listener to drop the stored supply item from its list. The item is removed from inside
 * the API callback, not from onClick itself. A response without a status error removes it, and so
 * does a failed request. Only a response flagged as a status error leaves the item in place.
 */
package com.cyrotec.app.plugin.common.listener;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.internet.api.YmtResponse;
import com.cyrotec.app.plugin.common.api.SupplyApi;
import com.cyrotec.app.plugin.common.entity.OptionEntity;
import com.cyrotec.app.plugin.common.entity.SupplyItemInSupplyListEntity;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import org.apache.http.Header;

/**
 * 点击不感兴趣到时候 触发的回调
 */

public class FeedDisLikeListener implements View.OnClickListener {
    /**
     * Passed to every PatchProxy.proxy call in this class; when a call reports isSupported, the
     * method returns before its own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private OptionEntity option;
    ItemRemoveListener removeListener;
    SupplyItemInSupplyListEntity supplyItem;

    public FeedDisLikeListener(OptionEntity option, SupplyItemInSupplyListEntity supplyItem, ItemRemoveListener removeListener) {
        this.option = option;
        this.removeListener = removeListener;
        this.supplyItem = supplyItem;
    }

    @Override
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        // The click is tracked before this check, so it is recorded even when the proxy takes over
        // the call.
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5184, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(view, this);
        LocalLog.log(view, "com/ymt360/app/plugin/common/listener/FeedDisLikeListener");

        SupplyApi.OperationRequest request = new SupplyApi.OperationRequest(option);
        API.fetch(request, new APICallback() {
            @Override
            public void completedResponse(IAPIRequest apiRequest, IAPIResponse response) {
                // The cast assumes the API layer hands back a YmtResponse; any other response type
                // throws ClassCastException here.
                handleResponse(apiRequest, (YmtResponse) response);
            }

            public void handleResponse(IAPIRequest apiRequest, YmtResponse response) {
                if (PatchProxy.proxy(new Object[]{apiRequest, response}, this, changeQuickRedirect, false, 5185, new Class[]{IAPIRequest.class, YmtResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (!response.isStatusError()) {
                    if (removeListener != null) {
                        removeListener.itemRemove(supplyItem);
                    }
                }
            }

            @Override
            public void failedResponse(int errorCode, String error, Header[] headers) {
                if (PatchProxy.proxy(new Object[]{new Integer(errorCode), error, headers}, this, changeQuickRedirect, false, 5186, new Class[]{Integer.TYPE, String.class, Header[].class}, Void.TYPE).isSupported) {
                    return;
                }
                // After the default failure handling the item is removed anyway, so it leaves the
                // list whether or not the request succeeded.
                super.failedResponse(errorCode, error, headers);
                if (removeListener != null) {
                    removeListener.itemRemove(supplyItem);
                }
            }
        }, BaseYMTApp.getInstance().getStagPage());
        NBSActionInstrumentation.onClickEventExit();
    }
}
