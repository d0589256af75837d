/*
 * Receives config-update events and passes each JSONObject to the PageConfigManager held by a weak
 * reference. call forwards straight to dispatchConfigUpdate, which a PatchProxy patch may replace.
 */
package com.cyrotec.app.plugin.common.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

import rx.functions.Action1;

public class PageConfigManager$$EventBinder$1 implements Action1<JSONObject> {
    @Override
    public void call(JSONObject t) {
        dispatchConfigUpdate(t);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    final PageConfigManager$$EventBinder binder;
    final WeakReference reference;

    PageConfigManager$$EventBinder$1(final PageConfigManager$$EventBinder binder, final WeakReference reference) {


        this.binder = binder;


        this.reference = reference;
    }

    public void dispatchConfigUpdate(JSONObject config) {
        if (PatchProxy.proxy(new Object[]{config}, this, changeQuickRedirect, false, 5519,
                new Class[]{JSONObject.class}, void.class).isSupported) {
            return;
        }
        // If the manager has been garbage collected, the update is dropped, because the weak
        // reference does not keep it alive.
        if (reference.get() != null) {
            ((PageConfigManager) reference.get()).onConfigUpdate(config);
        }
    }
}
