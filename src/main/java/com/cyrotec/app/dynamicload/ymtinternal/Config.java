/*
 * Gives the app-private directory for plugin native libraries: Context.getDir creates the
 * directory named by soDirName if absent, and its absolute path is returned.
 */
package com.cyrotec.app.dynamicload.ymtinternal;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class Config {
    /**
     * Public and mutable; a change affects only calls made after it.
     */
    public static String soDirName = "plugin_so";
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getSoDirectory(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 192, new Class[]{Context.class}, String.class);
        if (result.isSupported)
            return (String) result.result;
        return context.getDir(soDirName, Context.MODE_PRIVATE).getAbsolutePath();
    }
}
