/*
 * Does the same delegation as the page-bound wrapper, but bound to an Android View. Each fetch
 * forwards the request and the stored View to the RxAPI overload that takes a View. Method ids 508
 * to 510 identify these overrides to PatchProxy.
 */
package com.cyrotec.app.internet.api;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import rx.Observable;

public class RxViewAPI extends IRxAPI {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds a View despite its name. When built by RxAPIFactory it is non-null, since the
     * instanceof test there rejects null.
     */
    View stagPage ;

    public RxViewAPI(View stagPage) {
        this.stagPage = stagPage;
    }

    @Override
    public <T extends IAPIResponse> Observable<T> fetch(IAPIRequest<T> request) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 508,
                new Class[]{IAPIRequest.class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        return RxAPI.fetch(request,stagPage);
    }

    @Override
    public <T extends IAPIResponse> Observable<T> fetchOverCache(IAPIRequest<T> request) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 509,
                new Class[]{IAPIRequest.class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        return RxAPI.fetchOverCache(request,stagPage);
    }

    @Override
    public <T extends IAPIResponse> Observable<T> fetchOverCache(IAPIRequest<T> request, String cookie) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{request, cookie}, this, changeQuickRedirect, false, 510,
                new Class[]{IAPIRequest.class, String.class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        // The cookie is forwarded as given, placed between the request and the view.
        return RxAPI.fetchOverCache(request,cookie,stagPage);
    }


}
