/*
 * Connects a YmtPluginApp to the RxEvents bus. binding subscribes to Activity values posted under
 * ACTIVITY_CHANDGED_EVENT and hands them to a YmtPluginApp$$EventBinder$1 subscriber. It returns
 * an UnBinder that holds the subscription, so the caller can release it later.
 */
package com.cyrotec.app.plugin.common;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.rxbus.IEventBinder;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.rxbus.UnBinder;

import java.lang.ref.WeakReference;

import rx.schedulers.Schedulers;

public final class YmtPluginApp$$EventBinder implements IEventBinder<YmtPluginApp> {
    public static ChangeQuickRedirect changeQuickRedirect;


    @Override
    public UnBinder binding(YmtPluginApp objectTarget) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{objectTarget}, this, changeQuickRedirect, false, 4376, new Class[]{YmtPluginApp.class}, UnBinder.class);
        if (patchProxyResult.isSupported) {
            return (UnBinder) patchProxyResult.result;
        }

        UnBinder unBinder = new UnBinder();
        // Only a weak reference reaches the subscriber, so the bus subscription does not keep the
        // app instance reachable.
        WeakReference<YmtPluginApp> object = new WeakReference(objectTarget);
        // Schedulers.immediate() keeps delivery on the thread that posted the event, so the app's
        // hook runs synchronously inside postActivityChanged.
        unBinder.add(RxEvents.getInstance().asObservable(Activity.class, new String[]{YmtPluginApp.ACTIVITY_CHANDGED_EVENT}).observeOn(Schedulers.immediate()).subscribe(new YmtPluginApp$$EventBinder$1(this, object)));

        return unBinder;
    }
}
