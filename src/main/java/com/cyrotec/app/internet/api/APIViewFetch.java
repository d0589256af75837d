/*
 * Fetcher bound to one view. Each request is passed to the static API methods together with that
 * view, so the request is tied to the view rather than to a page.
 */
package com.cyrotec.app.internet.api;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.internet.API;

public class APIViewFetch extends APIFetch {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held strongly for as long as this fetcher is kept.
     */
    View view;

    public APIViewFetch(View view) {
        this.view = view;
    }

    @Override
    public <T extends IAPIResponse> void fetch(IAPIRequest<T> request, IAPICallback<T> callback) {
        if (PatchProxy.proxy(new Object[]{request, callback}, this, changeQuickRedirect, false, 466, new Class[]{IAPIRequest.class, IAPICallback.class}, Void.TYPE).isSupported) {
            return;
        }

        API.fetch(request, callback, view);
    }


    /**
     * Unlike the other methods, the two cache-first variants skip the PatchProxy check and always
     * delegate to API.fetchCached.
     */
    @Override
    @Deprecated
    public <T extends IAPIResponse> T fetchOverCache(IAPIRequest<T> request, IAPICallback<T> callback) {
        return API.fetchCached(request, callback, view);
    }


    @Override
    public <T extends IAPIResponse> T fetchSynchronized(IAPIRequest<T> request) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 467, new Class[]{IAPIRequest.class}, IAPIResponse.class);
        if (result.isSupported) {
            return (T) result.result;
        }

        return API.fetchSync(request, view);
    }

    //tag的方式
    @Override
    public <T extends IAPIResponse> void fetch(IAPIRequest<T> request, String tag, IAPICallback<T> callback) {
        if (PatchProxy.proxy(new Object[]{request, tag, callback}, this, changeQuickRedirect, false, 468, new Class[]{IAPIRequest.class, String.class, IAPICallback.class}, Void.TYPE).isSupported) {
            return;
        }

        // Adds the caller's tag to the asynchronous call.
        API.fetch(request, tag, callback, view);
    }


    @Override
    @Deprecated
    public <T extends IAPIResponse> T fetchOverCache(IAPIRequest<T> request, String tag, IAPICallback<T> callback) {
        return API.fetchCached(request, tag, callback, view);
    }


    @Override
    public <T extends IAPIResponse> T fetchSynchronized(IAPIRequest<T> request, String tag) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{request, tag}, this, changeQuickRedirect, false, 469, new Class[]{IAPIRequest.class, String.class}, IAPIResponse.class);
        if (result.isSupported) {
            return (T) result.result;
        }

        // Blocking tagged call; the typed response comes straight from API.fetchSync.
        return API.fetchSync(request, tag, view);
    }

}
