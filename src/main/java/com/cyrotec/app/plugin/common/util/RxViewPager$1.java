/*
 * Subscription logic behind RxViewPager.pageChanges. Each subscribe replaces the pager's listener
 * with a new RxViewPager$1$1 bound to that subscriber, then registers an RxViewPager$1$2 so that
 * unsubscribing removes the listener again.
 */
package com.cyrotec.app.plugin.common.util;

import androidx.viewpager.widget.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Observable;
import rx.Subscriber;

public final class RxViewPager$1 implements Observable.OnSubscribe {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ViewPager pager;

    RxViewPager$1(ViewPager pager) {
        this.pager = pager;
    }

    @Override // rx.functions.Action1
    public void call(Object subscriber) {
        // Rx passes an untyped subscriber here, and the cast routes it to the typed subscribe.
        subscribe((Subscriber) subscriber);
    }

    public void subscribe(Subscriber<? super Integer> subscriber) {
        if (PatchProxy.proxy(new Object[]{subscriber}, this, changeQuickRedirect, false, 7707, new Class[]{Subscriber.class}, Void.TYPE).isSupported) {
            return;
        }
        // A second subscriber replaces the first one's listener, so only the latest subscriber
        // receives page indexes.
        this.pager.setOnPageChangeListener(new RxViewPager$1$1(this, subscriber));
        subscriber.add(new RxViewPager$1$2(this));
    }
}
