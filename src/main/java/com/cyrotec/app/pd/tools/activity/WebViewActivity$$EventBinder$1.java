/*
 * Receives each String event it is subscribed to and hands it to the activity's jumpAndFinish. The
 * activity is reached through a weak reference, so a live subscription does not keep a finished
 * activity reachable. When a hot patch supports onEvent, PatchProxy runs the patch in place of the
 * body.
 */
package com.cyrotec.app.pd.tools.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

import rx.functions.Action1;

public class WebViewActivity$$EventBinder$1 implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    final WebViewActivity$$EventBinder binder;
    final WeakReference activityRef;

    WebViewActivity$$EventBinder$1(WebViewActivity$$EventBinder binder, WeakReference activityRef) {
        this.binder = binder;
        this.activityRef = activityRef;
    }

    @Override
    public void call(Object event) {
        this.onEvent((String) event);
    }

    public void onEvent(String forwardUrl) {
        if (PatchProxy.proxy(new Object[]{forwardUrl}, this, changeQuickRedirect, false, 2756, new Class[]{String.class}, Void.TYPE).isSupported)
            return;
        // A null referent means the activity has already been collected, and the event is then
        // dropped.
        if (this.activityRef.get() != null) {
            ((WebViewActivity) this.activityRef.get()).jumpAndFinish(forwardUrl);
        }
    }
}
