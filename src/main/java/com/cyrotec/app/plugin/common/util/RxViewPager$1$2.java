/*
 * Cleanup attached to a page-change subscription: when the subscriber unsubscribes, it detaches
 * the listener from the pager held by the owning RxViewPager$1.
 */
package com.cyrotec.app.plugin.common.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.android.MainThreadSubscription;

public class RxViewPager$1$2 extends MainThreadSubscription {
    public static ChangeQuickRedirect changeQuickRedirect;
    final RxViewPager$1 onSubscribe;

    RxViewPager$1$2(RxViewPager$1 rxViewPager$1) {
        this.onSubscribe = rxViewPager$1;
    }

    @Override // rx.android.MainThreadSubscription
    public void onUnsubscribe() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7709, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clears the pager's single listener slot, so whatever listener is set at that moment is
        // removed; MainThreadSubscription runs this on the main thread.
        this.onSubscribe.pager.setOnPageChangeListener(null);
    }
}
