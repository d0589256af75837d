/*
 * Connects LocationSearchActivity to the app event bus. bindEvents subscribes to Integer payloads
 * posted under one event name and routes them through LocationSearchActivity$$EventBinder$1 to
 * selectPoi. It returns an UnBinder that holds the subscription, and LocationSearchActivity keeps
 * that UnBinder and calls unbind on it in onDestroy.
 */
package com.cyrotec.app.pd.tools.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.rxbus.IEventBinder;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.rxbus.UnBinder;

import java.lang.ref.WeakReference;

import rx.schedulers.Schedulers;

public final class LocationSearchActivity$$EventBinder implements IEventBinder {
    public static ChangeQuickRedirect changeQuickRedirect;

    public LocationSearchActivity$$EventBinder() {
    }

    public UnBinder bindEvents(LocationSearchActivity target) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 2511, new Class[]{LocationSearchActivity.class}, UnBinder.class);
        if (result.isSupported) {
            return (UnBinder) result.result;
        }

        UnBinder unBinder = new UnBinder();
        // The subscriber reaches the activity only through this reference, so a finished screen
        // can still be collected while the subscription exists.
        WeakReference targetRef = new WeakReference(target);
        RxEvents rxEvents = RxEvents.getInstance();
        String[] eventNames = {"selectedSearchLocation"};
        // Schedulers.immediate runs the subscriber on the thread that emits the event, so
        // selectPoi runs on that thread too.
        unBinder.add(rxEvents.asObservable(Integer.class, eventNames).observeOn(Schedulers.immediate())
                .subscribe(new LocationSearchActivity$$EventBinder$1(this, targetRef)));

        return unBinder;
    }

    @Override
    public UnBinder binding(Object target) {
        return this.bindEvents((LocationSearchActivity) target);
    }
}
