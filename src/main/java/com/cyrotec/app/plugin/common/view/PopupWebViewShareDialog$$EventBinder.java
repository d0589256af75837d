/*
 * Subscribes a PopupWebViewShareDialog to String events tagged close_dialog on the RxEvents bus
 * and returns that subscription inside an UnBinder; the dialog's two-argument constructor calls
 * RxEvents binding(this).
 */
package com.cyrotec.app.plugin.common.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.rxbus.IEventBinder;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.rxbus.UnBinder;

import java.lang.ref.WeakReference;

import rx.schedulers.Schedulers;

public final class PopupWebViewShareDialog$$EventBinder implements IEventBinder<PopupWebViewShareDialog>{
    public static ChangeQuickRedirect changeQuickRedirect;
    public UnBinder binding(PopupWebViewShareDialog observable) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{observable}, this, changeQuickRedirect, false, 9643, new Class[]{PopupWebViewShareDialog.class}, UnBinder.class);
        if (proxyResult.isSupported) {
            return (UnBinder) proxyResult.result;
        }
        UnBinder unBinder = new UnBinder();
        // The weak reference lets the bus subscription outlive the dialog without holding it in
        // memory.
        WeakReference dialogRef = new WeakReference(observable);
        // Schedulers.immediate runs the subscriber on whichever thread posts the event, so
        // closeDialog and its dismiss run on that thread.
        unBinder.add(RxEvents.getInstance().asObservable(String.class, new String[]{"close_dialog"}).observeOn(Schedulers.immediate()).subscribe(new PopupWebViewShareDialog$$EventBinder$1(this, dialogRef)));
        return unBinder;
    }
}
