/*
 * Subscribes a PageConfigManager to JSONObject events posted on RxEvents under the key
 * universal_config_update. It returns an UnBinder that holds that subscription.
 */
package com.cyrotec.app.plugin.common.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.rxbus.IEventBinder;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.rxbus.UnBinder;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

import rx.schedulers.Schedulers;

public final class PageConfigManager$$EventBinder implements IEventBinder<PageConfigManager> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public UnBinder binding(PageConfigManager target) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 5518,
                new Class[]{PageConfigManager.class}, UnBinder.class);
        if (result.isSupported) {
            return (UnBinder) result.result;
        }
        UnBinder binder = new UnBinder();
        // The subscriber holds the target only weakly, so this subscription alone does not stop
        // the manager from being garbage collected.
        WeakReference<PageConfigManager> reference = new WeakReference<>(target);
        // Schedulers.immediate runs the handler on the thread that posts the event, with no thread
        // switch.
        binder.add(RxEvents.getInstance().asObservable(JSONObject.class,
                "universal_config_update")
                .observeOn(Schedulers.immediate())
                .subscribe(new PageConfigManager$$EventBinder$1(this,reference)));
        return binder;
    }

}
