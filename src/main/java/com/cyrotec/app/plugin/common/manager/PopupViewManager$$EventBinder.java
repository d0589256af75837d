/*
 * Connects a PopupViewManager to popup events on the app-wide event bus. binding subscribes to
 * String events under the "SHOW_COMMON_POUP" tag, moves delivery to the Android main thread, and
 * passes each event to a listener that reaches the manager through a weak reference. The returned
 * UnBinder holds the subscription so the caller can end it later.
 */
package com.cyrotec.app.plugin.common.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.rxbus.IEventBinder;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.rxbus.UnBinder;

import java.lang.ref.WeakReference;

import rx.android.schedulers.AndroidSchedulers;

public final class PopupViewManager$$EventBinder implements IEventBinder<PopupViewManager> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.cyrotec.app.rxbus.IEventBinder
    public UnBinder binding(PopupViewManager popupViewManager) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{popupViewManager}, this, changeQuickRedirect, false, 5839, new Class[]{PopupViewManager.class}, UnBinder.class);
        if (proxy.isSupported) {
            return (UnBinder) proxy.result;
        }
        UnBinder unBinder = new UnBinder();
        // The weak reference lets the manager be collected while its subscription is still active.
        WeakReference weakReference = new WeakReference(popupViewManager);
        unBinder.add(RxEvents.getInstance().asObservable(String.class, new String[]{"SHOW_COMMON_POUP"}).observeOn(AndroidSchedulers.mainThread()).subscribe(new PopupViewManager$$EventBinder$1(this, weakReference)));
        return unBinder;
    }
}
