/*
 * Handles the reply to the specification fetch that ProductSpecView.initFilterView starts. A
 * usable reply is filtered with filterSpecs, stored in the owner's desc, passed to the spec
 * callback's cache and pushed into the adapter. A status error, null properties or a failed
 * request each show a centred network-error toast. The class writes the owner's package-private
 * fields directly.
 */
package com.cyrotec.app.plugin.common.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.plugin.common.api.SearchApi;
import com.cyrotec.app.plugin.common.util.ToastUtil;

import org.apache.http.Header;

public class ProductSpecView$1 extends APICallback {
    /**
     * Robust hot-patch hook; while null, PatchProxy reports no patch and every method runs its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    ProductSpecView$1(ProductSpecView desc) {
        this.owner = desc;
    }


    @Override
    public void completedResponse(IAPIRequest iAPIRequest, IAPIResponse iAPIResponse) {
        // The cast assumes the request was a GetSpecsRequest; any other response type throws
        // ClassCastException here.
        onSpecsResponse(iAPIRequest, (SearchApi.GetSpecsResponse) iAPIResponse);
    }

    public void onSpecsResponse(IAPIRequest request, SearchApi.GetSpecsResponse response) {
        if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 9681,
                new Class[]{IAPIRequest.class, SearchApi.GetSpecsResponse.class}, void.class).isSupported) {
            return;
        }
        // A non-null but empty list passes, so desc can end up empty and a later initFilterView
        // will fetch again.
        if (!response.isStatusError() && response.properties != null) {
            this.owner.desc = this.owner.filterSpecs(response.properties);
            if (this.owner.callBack != null) {
                // The cache receives the filtered list, not the raw reply.
                this.owner.callBack.setSpecCache(this.owner.desc, this.owner.type);
            }
            this.owner.adapter.updateData(this.owner.desc);
        } else {
            ToastUtil.showInCenter("网络问题,请稍后重试");
        }
    }

    @Override
    public void failedResponse(int code, String errorMessage, Header[] headers) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), errorMessage, headers}, this, changeQuickRedirect, false, 9682,
                new Class[]{int.class, String.class, Header[].class}, void.class).isSupported) {
            return;
        }
        // The base handling runs before the toast.
        super.failedResponse(code, errorMessage, headers);
        ToastUtil.showInCenter("网络问题,请稍后重试");
    }

    /**
     * Owning view whose fields this callback fills.
     */
    final ProductSpecView owner;
}
