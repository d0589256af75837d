/*
 * Callback for the share-id request sent by YmtActionHandler.newShare. It holds the share builder
 * already filled from the action parameters, plus the raw parameter map. On status 0 it sets the
 * returned share id on the builder, then either shares directly or opens the share popup,
 * depending on auto_share. Any other status, or a failed request, closes the dialog and writes a
 * tagged error log.
 */
package com.cyrotec.app.plugin.common.manager;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.log.codelog.Log;
import com.cyrotec.app.plugin.common.api.UserInfoApi;
import com.cyrotec.app.plugin.common.util.DialogHelper;
import com.cyrotec.app.plugin.common.view.NewShareSharePop;

import java.util.Map;

import org.apache.http.Header;

public final class YmtActionHandler$6 extends APICallback {
    
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * shareBuilder
     */
    final WxShareManager.NewShareBuilder shareBuilder;
    /**
     * params
     */
    final Map params;
    
    YmtActionHandler$6(final WxShareManager.NewShareBuilder newShareBuilder, final Map map) {
        super();
        this.shareBuilder = newShareBuilder;
        this.params = map;
    }
    
    @Override
    public void completedResponse(final IAPIRequest iapiRequest, final IAPIResponse response) {
        onShareIdResponse(iapiRequest, (UserInfoApi.SetShareIdResponse) response);
    }
    
    public void onShareIdResponse(IAPIRequest request, UserInfoApi.SetShareIdResponse response) {
        if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 6276, new Class[]{IAPIRequest.class, UserInfoApi.SetShareIdResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        // The dialog is closed first, so it disappears on every completed response, whatever the
        // status.
        DialogHelper.dismissDialog();
        // Only status 0 counts as success. Any other status logs an error about share_id
        // generation and shows nothing.
        if (response.getStatus() == 0) {
            this.shareBuilder.setShareId(response.result);
            // A missing auto_share means false. Only a value that Boolean.parseBoolean accepts,
            // such as "true" or "TRUE", takes the direct path; "1" or "yes" still opens the popup.
            String autoShare = this.params.get("auto_share") == null ? "false" : (String) this.params.get("auto_share");
            if (!TextUtils.isEmpty(autoShare) ? Boolean.parseBoolean(autoShare) : false) {
                this.shareBuilder.build().toShare();
            } else {
                // Otherwise the singleton share popup is shown with the same builder, which
                // already carries the share id.
                NewShareSharePop.getInstance().showSharePop(this.shareBuilder);
            }
        } else {
            Log.errorTagged("YmtActionHandler", "分享生成share_id接口错误", "com/cyrotec/app/plugin/common/manager/YmtActionHandler$6");
        }
    }

    @Override
    public void failedResponse(int i, String str, Header[] headerArr) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(i), str, headerArr}, this, changeQuickRedirect, false, 6277, new Class[]{Integer.TYPE, String.class, Header[].class}, Void.TYPE).isSupported) {
            return;
        }
        // The dialog is closed after the base failure handling, and the error log marks the /share
        // call as failed.
        super.failedResponse(i, str, headerArr);
        DialogHelper.dismissDialog();
        Log.errorTagged("YmtActionHandler", "handleNewShare: /share接口failed", "com/cyrotec/app/plugin/common/manager/YmtActionHandler$6");
    }
}
