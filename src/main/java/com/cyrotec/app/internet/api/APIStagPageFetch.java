/*
 * Fetcher that passes each request to the static API methods together with one stag page, so the
 * requests are tied to that page. Each method first offers the call to PatchProxy and returns the
 * redirected result when it is supported. Otherwise it delegates with its arguments unchanged.
 */
package com.cyrotec.app.internet.api;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.interfaces.IStagPage;
import com.cyrotec.app.internet.API;

public class APIStagPageFetch extends APIFetch {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * May be null when the factory found no page; it is handed on to API unchanged.
     */
    IStagPage stagPageInterface;

    public APIStagPageFetch(IStagPage stagPageInterface) {
        this.stagPageInterface = stagPageInterface;
    }

    @Override
    public <T extends IAPIResponse> void fetch(IAPIRequest<T> request, IAPICallback<T> callback) {
        if (PatchProxy.proxy(new Object[]{request, callback}, this, changeQuickRedirect, false, 460, new Class[]{IAPIRequest.class, IAPICallback.class}, Void.TYPE).isSupported) {
            return;
        }

        // Asynchronous send; the outcome arrives through the callback.
        API.fetch(request, callback, stagPageInterface);
    }


    @Override
    public <T extends IAPIResponse> T fetchOverCache(IAPIRequest<T> request, IAPICallback<T> callback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{request, callback}, this, changeQuickRedirect, false, 461, new Class[]{IAPIRequest.class, IAPICallback.class}, IAPIResponse.class);
        if (result.isSupported) {
            return (T) result.result;
        }

        // Cache-first variant; returns whatever API.fetchCached returns for this page.
        return API.fetchCached(request, callback, stagPageInterface);
    }


    @Override
    public <T extends IAPIResponse> T fetchSynchronized(IAPIRequest<T> request) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 462, new Class[]{IAPIRequest.class}, IAPIResponse.class);
        if (result.isSupported) {
            return (T) result.result;
        }

        // Blocking call that returns the typed response from API.fetchSync.
        return API.fetchSync(request, stagPageInterface);
    }

    //tag的方式
    @Override
    public <T extends IAPIResponse> void fetch(IAPIRequest<T> request, String tag, IAPICallback<T> callback) {
        if (PatchProxy.proxy(new Object[]{request, tag, callback}, this, changeQuickRedirect, false, 463, new Class[]{IAPIRequest.class, String.class, IAPICallback.class}, Void.TYPE).isSupported) {
            return;
        }

        // Same as the untagged fetch, but it also passes the caller's tag.
        API.fetch(request, tag, callback, stagPageInterface);
    }


    @Override
    public <T extends IAPIResponse> T fetchOverCache(IAPIRequest<T> request, String tag, IAPICallback<T> callback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{request, tag, callback}, this, changeQuickRedirect, false, 464, new Class[]{IAPIRequest.class, String.class, IAPICallback.class}, IAPIResponse.class);
        if (result.isSupported) {
            return (T) result.result;
        }

        // Tagged cache-first variant; the result comes straight from API.fetchCached.
        return API.fetchCached(request, tag, callback, stagPageInterface);
    }


    @Override
    public <T extends IAPIResponse> T fetchSynchronized(IAPIRequest<T> request, String tag) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{request, tag}, this, changeQuickRedirect, false, 465, new Class[]{IAPIRequest.class, String.class}, IAPIResponse.class);
        if (result.isSupported) {
            return (T) result.result;
        }

        // Tagged blocking call that returns API.fetchSync's typed response.
        return API.fetchSync(request, tag, stagPageInterface);
    }

}
