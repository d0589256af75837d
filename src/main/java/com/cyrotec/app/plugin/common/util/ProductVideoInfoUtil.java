/*
 * Holds the video list of the product being viewed as one process-wide instance and fetches it
 * page by page. requestVideos tracks the last product id, sends a FeigeApi.VideoListRequest and
 * gives a ProductVideoInfoUtil$1 callback the page index; that callback fills productVideoList and
 * reports through CallBack. addProductVideoList replaces the list directly and destroyList drops
 * it, so readers can get null.
 */
package com.cyrotec.app.plugin.common.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.plugin.common.api.FeigeApi;
import com.cyrotec.app.plugin.common.entity.VideoListEntity;

import java.util.ArrayList;
import java.util.List;

public class ProductVideoInfoUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts at 0, so a first request for product 0 keeps the page index it was given.
     */
    private int lastRequestId = 0; //上次请求的产品ID
    private int pageSize = 10; //一页约定的产品视频列表数量

    /**
     * Marked volatile because the response callback replaces or fills it; it is null after
     * destroyList until something refills it.
     */
    volatile List<VideoListEntity.VideoItem> productVideoList = new ArrayList<VideoListEntity.VideoItem>(); //当前商品视频列表

    private ProductVideoInfoUtil() {
    }


    public static ProductVideoInfoUtil getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7615, new Class[0], ProductVideoInfoUtil.class);
        if (result.isSupported) {
            return (ProductVideoInfoUtil) result.result;
        }
        return SingletonHolder.instance;
    }


    public List<VideoListEntity.VideoItem> getProductVideoList() {
        return productVideoList;
    }

    public void addProductVideoList(List<VideoListEntity.VideoItem> videos) {
        if (PatchProxy.proxy(new Object[]{videos}, this, changeQuickRedirect, false, 7616, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Recreates the list after destroyList; a null videos argument makes addAll throw
        // NullPointerException.
        if (productVideoList == null) {
            productVideoList = new ArrayList<VideoListEntity.VideoItem>();
        }
        if (!productVideoList.isEmpty()) {
            productVideoList.clear();
        }
        productVideoList.addAll(videos);
    }

    /**
     * 接口请求(异步)
     *
     * @param pageIndex      页数
     * @param productId      产品ID
     * @param videoResponser 返回接口
     */
    public void requestVideos(int pageIndex, int productId, final CallBack videoResponser) {
        if (PatchProxy.proxy(new Object[]{pageIndex, productId, videoResponser}, this, changeQuickRedirect, false, 7617, new Class[]{Integer.TYPE, Integer.TYPE, CallBack.class}, Void.TYPE).isSupported) {
            return;
        }

        // Switching products forces page 1: with a last id of 7, a call with page 3 for product 9
        // sends page 1, and the callback then clears the old items.
        if (lastRequestId != productId) { //如果与上次请求的不同，那么肯定是首次请求
            pageIndex = 1;
        }
        lastRequestId = productId;
        API.fetch(new FeigeApi.VideoListRequest(productId, pageIndex, pageSize), new ProductVideoInfoUtil$1(this, pageIndex, videoResponser), "");
    }


    /**
     * 销毁产品视频列表
     */
    public void destroyList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7618, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (productVideoList != null && !productVideoList.isEmpty()) {
            productVideoList.clear();
        }
        // The list comes back only through addProductVideoList or a successful page response.
        productVideoList = null;
    }

    //单例
    private static class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final ProductVideoInfoUtil instance = new ProductVideoInfoUtil();
    }

    //接口响应
    public interface CallBack {
        void requestResponse(List<VideoListEntity.VideoItem> photoUrls);

        void requestSucceed();

        void requestFailed();
    }
}
