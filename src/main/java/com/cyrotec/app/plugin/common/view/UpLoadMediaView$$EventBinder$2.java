/*
 * Handles Intent events for the second delete-publish-video action by forwarding each one to the
 * bound UpLoadMediaView's onDelVideo2. The view is reached through a WeakReference, so the
 * subscription never keeps it alive, and events arriving after the view is collected are ignored.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

import rx.functions.Action1;

public class UpLoadMediaView$$EventBinder$2 implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    final UpLoadMediaView$$EventBinder binder;
    final WeakReference viewRef;

    UpLoadMediaView$$EventBinder$2(UpLoadMediaView$$EventBinder binder, WeakReference weakReference) {
        this.binder = binder;
        this.viewRef = weakReference;
    }

    @Override
    public void call(Object event) {
        // The untyped bus payload is cast to Intent because the subscription was registered for
        // Intent.class.
        onDelVideo2Intent((Intent) event);
    }

    public void onDelVideo2Intent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 10212, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.viewRef.get() != null) {
            ((UpLoadMediaView) this.viewRef.get()).onDelVideo2(intent);
        }
    }
}
