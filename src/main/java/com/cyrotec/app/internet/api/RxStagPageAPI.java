/*
 * Binds fetch calls to one IStagPage, forwarding each request with that page to the matching
 * static RxAPI method. The page is set once at construction and may be null when the factory finds
 * no page. Each override first lets PatchProxy answer under its own method id (505 to 507) before
 * delegating.
 */
package com.cyrotec.app.internet.api;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.interfaces.IStagPage;

import rx.Observable;

public class RxStagPageAPI extends IRxAPI {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Passed unchanged as the last argument of every RxAPI call and never reassigned after the
     * constructor.
     */
    IStagPage stagPage ;

    public RxStagPageAPI(IStagPage stagPage) {
        this.stagPage = stagPage;
    }

    @Override
    public <T extends IAPIResponse> Observable<T> fetch(IAPIRequest<T> request) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 505,
                new Class[]{IAPIRequest.class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        return RxAPI.fetch(request,stagPage);
    }

    @Override
    public <T extends IAPIResponse> Observable<T> fetchOverCache(IAPIRequest<T> request) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 506,
                new Class[]{IAPIRequest.class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        return RxAPI.fetchOverCache(request,stagPage);
    }

    @Override
    public <T extends IAPIResponse> Observable<T> fetchOverCache(IAPIRequest<T> request, String cookie) {
        // Both arguments go to the hook, so a redirect also sees the cookie.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{request, cookie}, this, changeQuickRedirect, false, 507,
                new Class[]{IAPIRequest.class, String.class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        return RxAPI.fetchOverCache(request,cookie,stagPage);
    }


}
