/*
 * Abstract contract for typed reactive fetching: subclasses implement fetch and the two
 * fetchOverCache variants, and fetchCache goes straight to RxAPI. Each method first asks
 * PatchProxy and returns the hook's result when it reports support.
 */
package com.cyrotec.app.internet.api;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import rx.Observable;

public abstract class IRxAPI {
    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract <T extends IAPIResponse>  Observable<T> fetch(IAPIRequest<T> request);

    public abstract <T extends IAPIResponse>  Observable<T> fetchOverCache(IAPIRequest<T> request);

    public abstract <T extends IAPIResponse>  Observable<T> fetchOverCache(IAPIRequest<T> request,String cookie);

    public static <T extends IAPIResponse>  Observable<T> fetchCache(IAPIRequest<T> request){
        // true marks a static call, so no instance is passed, and 472 identifies this method to
        // the hook.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{request}, null, changeQuickRedirect, true, 472,
                new Class[]{IAPIRequest.class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        return RxAPI.fetchCache(request);
    }


}
