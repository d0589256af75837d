/*
 * Static entry point for the large-image check on a loaded Glide resource. Each call builds a new
 * GlideLargeImageListener and forwards the same five arguments to it. Any exception it throws is
 * logged and swallowed, so the check never reaches the caller.
 */
package com.cyrotec.app.sdk.media.image.hook;

import android.util.Log;

import com.bumptech.glide.request.target.Target;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class GlidHook {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
        // If an installed Robust patch handles this method, the patch runs instead of the body
        // below; the two flags are passed to it boxed as Byte 1 or 0.
        if (PatchProxy.proxy(new Object[]{resource, model, target, new Byte(isFromMemoryCache ? (byte) 1 : (byte) 0),
                new Byte(isFirstResource ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 11083,
                new Class[]{Object.class, Object.class, Target.class, boolean.class, boolean.class}, void.class).isSupported) {
            return;
        }
            try {
                new GlideLargeImageListener().onResourceReady(resource, model, target, isFromMemoryCache, isFirstResource);
            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/sdk/media/image/hook/GlidHook");
                Log.e("GlidHook error_msg:", String.valueOf(e.getMessage()));
            }
    }

}
