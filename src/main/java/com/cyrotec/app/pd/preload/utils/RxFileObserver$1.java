/*
 * Subscription given to each subscriber of RxFileObserver.asObservable. When the subscriber
 * unsubscribes, onUnsubscribe runs on the main thread, as MainThreadSubscription arranges, and
 * stops every file observer of the wrapped RxFileObserver.
 */
package com.cyrotec.app.pd.preload.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.android.MainThreadSubscription;

public class RxFileObserver$1  extends MainThreadSubscription{
    public static ChangeQuickRedirect changeQuickRedirect;

    final RxFileObserver observer;
    RxFileObserver$1(RxFileObserver observer) { super();
        this.observer = observer; }

    @Override
    public void onUnsubscribe() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2307, new Class[0], Void.TYPE).isSupported) {
            observer.stopWatching(); }
    }
}
