/*
 * Subscribes a PreloadApp to five RxEvents topic groups and collects the resulting subscriptions
 * in one UnBinder. Each group gets its own Action1 from PreloadApp$$EventBinder$1 to $5. That
 * Action1 casts the payload and calls the matching app method for activity changes, handler status
 * codes, four app-state strings, plugin set version changes or plugin update completion.
 */
package com.cyrotec.app.pd.preload;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.rxbus.IEventBinder;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.rxbus.UnBinder;

import java.lang.ref.WeakReference;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * YMTApp Event Compile Binder
 * com.cyrotec.app.pd.preload.PreloadApp
 */
public final class PreloadApp$$EventBinder implements IEventBinder {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public UnBinder binding(Object object) {
        // The untyped entry point casts to PreloadApp, so passing any other object throws
        // ClassCastException.
        return bind((PreloadApp) object);

    }

    public UnBinder bind(PreloadApp object) {
        // When a Robust patch handles this call, its UnBinder is returned and no subscriptions are
        // made here.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 2171, new Class[]{PreloadApp.class}, UnBinder.class);
        if (proxyResult.isSupported) {
            return (UnBinder) proxyResult.result;
        }
        UnBinder unBinder = new UnBinder();

        // One weak reference is shared by all five subscribers, so none of them keeps the app
        // reachable.
        WeakReference reference = new WeakReference(object);
        // Activity changes are observed on the Android main thread, while the four groups below
        // use Schedulers.immediate() and so run on whichever thread posts the event.
        unBinder.add(RxEvents.getInstance().asObservable(Activity.class,
                "activity_chandged_event"
        )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PreloadApp$$EventBinder$1(this, reference)));
        unBinder.add(RxEvents.getInstance().asObservable(Integer.class,
                PreloadApp.HANDLER_STATUS_EVENT
        )
                .observeOn(Schedulers.immediate())
                .subscribe(new PreloadApp$$EventBinder$2(this, reference)));
        unBinder.add(RxEvents.getInstance().asObservable(String.class,
                "AppActivityManagerAppBackgroundedEvent",
                "AppActivityManagerAppForegroundedEvent",
                "logout",
                "event_session_key_update"
        )
                .observeOn(Schedulers.immediate())
                .subscribe(new PreloadApp$$EventBinder$3(this, reference)));
        unBinder.add(RxEvents.getInstance().asObservable(Integer.class,
                "plugin_set_version_change"
        )
                .observeOn(Schedulers.immediate())
                .subscribe(new PreloadApp$$EventBinder$4(this, reference)));
        unBinder.add(RxEvents.getInstance().asObservable(String.class,
                "plugin_update_complete"
        )
                .observeOn(Schedulers.immediate())
                .subscribe(new PreloadApp$$EventBinder$5(this, reference)));
        // The returned UnBinder is the only handle this method keeps on the five subscriptions.
        return unBinder;


    }
}
