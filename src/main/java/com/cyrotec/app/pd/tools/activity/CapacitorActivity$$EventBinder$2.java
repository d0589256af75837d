/*
 * Passes publish-status strings from the binder's main-thread subscription to
 * CapacitorActivity.handlePublishStatus. It reaches the activity through the weak reference shared
 * by all of the binder's handlers, and drops any status that arrives once the activity is gone.
 */
package com.cyrotec.app.pd.tools.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;

import rx.functions.Action1;

public class CapacitorActivity$$EventBinder$2 implements Action1 {

    final CapacitorActivity$$EventBinder binder;
    final WeakReference reference;

    CapacitorActivity$$EventBinder$2(CapacitorActivity$$EventBinder binder, WeakReference reference) {
        this.binder = binder;
        this.reference = reference;
    }

    @Override
    public void call(Object arg) {
        handlePublishStatus((String) arg);
    }



    @SuppressWarnings( "unchecked")
    public void handlePublishStatus(String status) {
        Object[] args = new Object[1];
        args[0] = status;
        // A patch that handles this method replaces the forwarding below.
        PatchProxyResult proxyResult = PatchProxy.proxy(args, this, changeQuickRedirect, false, 2358, new Class[]{String.class}, void.class);
        if(proxyResult.isSupported){
            return;
        }
        // Null here means the activity has been collected, so the status is discarded.
        if (reference.get() != null) {
            ((CapacitorActivity) reference.get()).handlePublishStatus(status);
        }

    }
    public static ChangeQuickRedirect changeQuickRedirect;
}
