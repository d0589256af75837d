package com.cyrotec.app.internet.api;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.internet.API;

/**
 * Request entry points bound to one context, a page or a view, that each subclass passes on to
 * API. The tag overloads also take an explicit main tag.
 */
public abstract class APIFetch {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 异步请求连接
     *
     * @param request api请求
     */
    public abstract <T extends IAPIResponse> void fetch(IAPIRequest<T> request, IAPICallback<T> callback);

    /**
     * 异步请求连接（优先缓存）
     *
     * @param request api请求
     */
    public abstract <T extends IAPIResponse> T fetchOverCache(IAPIRequest<T> request, IAPICallback<T> callback);


    /**
     * 同步请求连接
     *
     * @param request api请求
     */
    public abstract <T extends IAPIResponse> T fetchSynchronized(IAPIRequest<T> request);

    //tag的方式
    /**
     * 异步请求URL连接
     *
     * @param tag 主标签
     * @param request api请求
     */
    public abstract <T extends IAPIResponse> void fetch(IAPIRequest<T> request, String tag, IAPICallback<T> callback);

    /**
     * 异步请求URL连接（优先缓存）
     *
     * @param tag 主标签
     * @param request api请求
     */
    @Deprecated
    public abstract <T extends IAPIResponse> T fetchOverCache(IAPIRequest<T> request, String tag, IAPICallback<T> callback);

    /**
     * 同步请求URL连接
     *
     * @param tag 主标签
     * @param request api请求
     */
    public abstract <T extends IAPIResponse> T fetchSynchronized(IAPIRequest<T> request, String tag);

    /**
     * 取消请求
     */
    public void cancel(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 425, new Class[]{Object.class}, Void.TYPE).isSupported)
            return;
        // Uses obj.toString() as the cancel key, so a null obj throws NullPointerException.
        API.cancel(obj.toString());
    }

}
