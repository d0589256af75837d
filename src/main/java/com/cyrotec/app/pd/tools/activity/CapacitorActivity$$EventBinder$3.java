/*
 * Passes the sticky main-card-style HashMap to CapacitorActivity.handleMainCardStyle as a raw map
 * through a weak reference. The activity removes the sticky event itself after handling it.
 */
package com.cyrotec.app.pd.tools.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import rx.functions.Action1;

public class CapacitorActivity$$EventBinder$3 implements Action1 {

    final CapacitorActivity$$EventBinder binder;
    final WeakReference reference;

    CapacitorActivity$$EventBinder$3(CapacitorActivity$$EventBinder binder, WeakReference reference) {
        this.binder = binder;
        this.reference = reference;
    }

    @Override
    public void call(Object arg) {
        handleMainCardStyle((HashMap) arg);
    }



    @SuppressWarnings( "unchecked")
    public void handleMainCardStyle(HashMap map) {
        Object[] args = new Object[1];
        args[0] = map;
        // A patch that handles this method replaces the forwarding below.
        PatchProxyResult proxyResult = PatchProxy.proxy(args, this, changeQuickRedirect, false, 2359, new Class[]{HashMap.class}, void.class);
        if(proxyResult.isSupported){
            return;
        }
        // If the activity is gone, the map is dropped and handleMainCardStyle never runs, so the
        // sticky event is not removed on this path.
        if (reference.get() != null) {
            ((CapacitorActivity) reference.get()).handleMainCardStyle(map);
        }

    }
    public static ChangeQuickRedirect changeQuickRedirect;
}
