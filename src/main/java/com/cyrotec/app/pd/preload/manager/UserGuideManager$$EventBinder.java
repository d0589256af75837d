/*
 * Wires a UserGuideManager to the RxEvents bus. bindManager subscribes to two tagged event streams
 * and hands each payload to a subscriber that calls back into the manager through one shared weak
 * reference. The returned UnBinder collects both subscriptions so the caller can release them
 * together.
 */
package com.cyrotec.app.pd.preload.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.plugin.common.entity.UserGuideEventEntity;
import com.cyrotec.app.rxbus.IEventBinder;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.rxbus.UnBinder;

import java.lang.ref.WeakReference;

import rx.schedulers.Schedulers;

public final class UserGuideManager$$EventBinder implements IEventBinder {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override 
    public UnBinder binding(Object object) {
        return bindManager((UserGuideManager) object);
    }

    public UnBinder bindManager(UserGuideManager object) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 2294, new Class[]{UserGuideManager.class}, UnBinder.class);
        if (result.isSupported) {
            return (UnBinder) result.result;
        }
        UnBinder unBinder = new UnBinder();
        // Both subscribers share this one weak reference, so neither subscription keeps the
        // manager alive.
        WeakReference<UserGuideManager> wobject = new WeakReference<>(object);

        // Schedulers.immediate() runs the handler on whatever thread delivers the event, without
        // switching threads.
        unBinder.add(RxEvents.getInstance().asObservable(UserGuideEventEntity.class, new String[]{"show_user_guide"}).observeOn(Schedulers.immediate()).subscribe(new UserGuideManager$$EventBinder$1(this, wobject)));

        unBinder.add(RxEvents.getInstance().asObservable(String.class, new String[]{"view_prepared"}).observeOn(Schedulers.immediate()).subscribe(new UserGuideManager$$EventBinder$2(this, wobject)));
        return unBinder;
    }
}
