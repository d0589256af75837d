/*
 * Detects repeated clicks within 1000 ms using static state shared by both overloads: the last
 * accepted time, view id and list position. A click that counts as a repeat returns true and
 * leaves the state unchanged. Any other click is recorded and returns false.
 */
package com.cyrotec.app.plugin.common.util;

import android.util.Log;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class XClickUtil {
    private static long lastClickTime;
    private static int lastViewId;
    private static int lastClickPosition;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isFastDoubleClick(int position, View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{position, view}, null, changeQuickRedirect, true, 8023, new Class[]{Integer.TYPE, View.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // The view must be non-null, because its id is read here and again below.
        Log.i("LPF", "isFastDoubleClick: " + position + " id:" + view.getId());
        int viewId = view.getId();
        long time = System.currentTimeMillis();
        // 控件是同一个 且 点击时间间隔小于 1s 且 上一次点击的子项位置等于本次位置 即为连续点击
        if (Math.abs(time - lastClickTime) < 1000 && viewId == lastViewId && position == lastClickPosition) {
            return true;
        }
        lastClickTime = time;
        lastViewId = viewId;
        lastClickPosition = position;
        return false;
    }

    public static boolean isFastDoubleClick() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8024, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        Log.i("LPF", "isFastDoubleClick: onItemClick");
        long time = System.currentTimeMillis();
        // This overload checks only the time, so an accepted click from either overload blocks it.
        // It records only the time, so the stored view id and position keep their earlier values.
        if (Math.abs(time - lastClickTime) < 1000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
