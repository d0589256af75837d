/*
 * Subscribes a ProgressView to the RxEvents bus. binding listens for State events tagged
 * "notify_upload_state", moves delivery to the Android main thread and passes each event to the
 * view through ProgressView$$EventBinder$1. The subscription is stored in the returned UnBinder.
 * The subscription lasts until the caller unbinds it; ProgressView does this in
 * onDetachedFromWindow.
 */
package com.cyrotec.app.plugin.common.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.rxbus.IEventBinder;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.rxbus.UnBinder;
import com.cyrotec.app.sdk.media.improve.uploader.entry.State;

import java.lang.ref.WeakReference;

import rx.android.schedulers.AndroidSchedulers;

public final class ProgressView$$EventBinder implements IEventBinder<ProgressView> {
    public static ChangeQuickRedirect changeQuickRedirect;


    @Override
    public UnBinder binding(ProgressView target) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 9686,
                new Class[]{ProgressView.class}, UnBinder.class);
        if (result.isSupported) {
            return (UnBinder) result.result;
        }
        // Holds the subscription so that one unbind call stops delivery.
        UnBinder binder = new UnBinder();
        // A weak reference, so the bus subscription alone does not keep the target view alive.
        WeakReference targetWeakReference = new WeakReference(target);
        // observeOn moves delivery to the main thread before notifyState touches views.
        binder.add(RxEvents.getInstance().asObservable(State.class, new String[]{"notify_upload_state"}).observeOn(AndroidSchedulers.mainThread()).subscribe(new ProgressView$$EventBinder$1(this, targetWeakReference)));
        return binder;
    }

}
