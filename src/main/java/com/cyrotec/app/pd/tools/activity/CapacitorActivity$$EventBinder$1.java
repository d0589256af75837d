/*
 * Passes upload State events from the binder's main-thread subscription to
 * CapacitorActivity.handleUploadState. It holds the activity only through a weak reference, so the
 * subscription never keeps a finished activity in memory. States that arrive after the activity
 * has been collected are dropped.
 */
package com.cyrotec.app.pd.tools.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.sdk.media.improve.uploader.entry.State;

import java.lang.ref.WeakReference;

import rx.functions.Action1;

public class CapacitorActivity$$EventBinder$1 implements Action1 {

    final CapacitorActivity$$EventBinder binder;
    final WeakReference reference;

    CapacitorActivity$$EventBinder$1(CapacitorActivity$$EventBinder binder, WeakReference reference) {
        this.binder = binder;
        this.reference = reference;
    }

    @Override
    public void call(Object arg) {
        handleUploadState((State) arg);
    }



    @SuppressWarnings( "unchecked")
    public void handleUploadState(State state) {
        Object[] args = new Object[1];
        args[0] = state;
        // When a Robust patch is installed and handles this method, the patch runs instead and the
        // forwarding below is skipped.
        PatchProxyResult proxyResult = PatchProxy.proxy(args, this, changeQuickRedirect, false, 2357, new Class[]{State.class}, void.class);
        if(proxyResult.isSupported){
            return;
        }
        // A null result means the activity has already been garbage collected.
        if (reference.get() != null) {
            ((CapacitorActivity) reference.get()).handleUploadState(state);
        }

    }
    public static ChangeQuickRedirect changeQuickRedirect;
}
