/*
 * Resolves dimension resource ids against the application's resources, either as an int pixel size
 * or as a float pixel value.
 */
package com.cyrotec.app.plugin.common.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.application.BaseYMTApp;

public class SizeUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static int px(int res) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(res)}, null, changeQuickRedirect, true, 7739, new Class[]{Integer.TYPE}, Integer.TYPE);
        // getDimensionPixelSize rounds and keeps nonzero sizes at one pixel or more: a 0.3dp
        // resource on a density 1.5 screen is 0.45, which gives 1.
        return patchProxyResult.isSupported ? ((Integer) patchProxyResult.result).intValue() : BaseYMTApp.getInstance().getResources().getDimensionPixelSize(res);
    }

    public static float dp(int res) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(res)}, null, changeQuickRedirect, true, 7740, new Class[]{Integer.TYPE}, Float.TYPE);
        // The result is in pixels and unrounded, so the same 0.3dp resource yields 0.45.
        return patchProxyResult.isSupported ? ((Float) patchProxyResult.result).floatValue() : BaseYMTApp.getInstance().getResources().getDimension(res);
    }
}
