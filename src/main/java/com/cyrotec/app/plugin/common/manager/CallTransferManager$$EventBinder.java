/*
 * Subscribes a CallTransferManager to Intent events posted on RxEvents under the
 * "action_callTransferManager" tag. It returns an UnBinder holding that subscription, so the
 * caller can cancel it later. Schedulers.immediate() delivers each event on the thread that posted
 * it, to a listener that calls the manager's onEvent.
 */
package com.cyrotec.app.plugin.common.manager;

import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.rxbus.IEventBinder;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.rxbus.UnBinder;

import java.lang.ref.WeakReference;

import rx.schedulers.Schedulers;

public final class CallTransferManager$$EventBinder implements IEventBinder<CallTransferManager> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public UnBinder binding(CallTransferManager callTransferManager) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{callTransferManager}, this, changeQuickRedirect, false, 5246, new Class[]{CallTransferManager.class}, UnBinder.class);
        if (result.isSupported) {
            return (UnBinder) result.result;
        }
        UnBinder unBinder = new UnBinder();
        // Only this weak reference reaches the listener, so the subscription itself never pins the
        // manager in memory.
        WeakReference weakReference = new WeakReference(callTransferManager);
        // When the unbinder is cancelled, the added subscription is cancelled with it and events
        // stop reaching the listener.
        unBinder.add(RxEvents.getInstance().asObservable(Intent.class, "action_callTransferManager").observeOn(Schedulers.immediate()).subscribe(new CallTransferManager$$EventBinder$1(this, weakReference)));
        return unBinder;
    }
}
