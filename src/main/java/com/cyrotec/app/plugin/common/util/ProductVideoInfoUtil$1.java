/*
 * Handles the reply to one video-list request sent by ProductVideoInfoUtil.requestVideos. On
 * success it writes the page into that object's shared productVideoList and notifies the caller's
 * CallBack; on any failure it only calls requestFailed. The page index captured when the request
 * was sent decides whether the list is replaced or extended.
 */
package com.cyrotec.app.plugin.common.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.plugin.common.api.FeigeApi;
import com.cyrotec.app.plugin.common.entity.VideoListEntity;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * 视频列表请求回调
 */
public class ProductVideoInfoUtil$1 extends APICallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * This is the owner whose productVideoList gets filled; that list may be null after
     * destroyList, so the handler recreates it.
     */
    final ProductVideoInfoUtil util;

    /**
     * The page index actually sent with the request; 1 means start a new list.
     */
    final int pageIndex;

    /**
     * May be null; each notification checks it first.
     */
    final ProductVideoInfoUtil.CallBack callBack;

    ProductVideoInfoUtil$1(ProductVideoInfoUtil util, int pageIndex, ProductVideoInfoUtil.CallBack callBack) {
        this.util = util;
        this.pageIndex = pageIndex;
        this.callBack = callBack;
    }

    @Override
    public void completedResponse(IAPIRequest request, IAPIResponse response) {
        // The cast is unchecked, so the response must be a FeigeApi.VideoListResponse.
        handleVideoListResponse(request, (FeigeApi.VideoListResponse) response);
    }

    public void handleVideoListResponse(IAPIRequest request, FeigeApi.VideoListResponse response) {
        if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 7619, new Class[]{IAPIRequest.class, FeigeApi.VideoListResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        // A status error calls requestFailed.
        if (!response.isStatusError()) {
            if (this.util.productVideoList == null) {
                this.util.productVideoList = new ArrayList<VideoListEntity.VideoItem>();
            }
            // Page 1 with data clears the old items so they are replaced; later pages append, so
            // pages 1 and 2 give up to 20 items with the page size of 10.
            if (pageIndex == 1 && response.data != null && !this.util.productVideoList.isEmpty()) {
                this.util.productVideoList.clear();
            }
            // With null data the list is left as it is and requestFailed is called.
            if (response.data != null) {
                this.util.productVideoList.addAll(response.data.page_items);
                if (callBack != null) {
                    // Receives only this page's items, not the whole list; requestSucceed follows.
                    callBack.requestResponse(response.data.page_items);
                    callBack.requestSucceed();
                }
            } else if (callBack != null) {
                callBack.requestFailed();
            }
        } else if (callBack != null) {
            callBack.requestFailed();
        }
    }

    @Override
    public void failedResponse(int statusCode, String e, Header[] headers) {
        if (PatchProxy.proxy(new Object[]{new Integer(statusCode), e, headers}, this, changeQuickRedirect, false, 7620, new Class[]{Integer.TYPE, String.class, Header[].class}, Void.TYPE).isSupported) {
            return;
        }
        // The base handling runs before the caller is notified.
        super.failedResponse(statusCode, e, headers);
        if (callBack != null) {
            callBack.requestFailed();
        }
    }
}
