/*
 * Changes one or all four margins of a view through methods on a single lazily created instance,
 * then requests a new layout. Each setter acts only when the view's layout params are
 * MarginLayoutParams; otherwise it does nothing. Every method first lets a PatchProxy patch take
 * over the call when one reports isSupported.
 */
package com.cyrotec.app.plugin.common.manager;

import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 修改指定布局的外边间距
 */
public class LayoutManagerUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public void setMargins(View v, int l, int t, int r, int b) {
        if (PatchProxy.proxy(new Object[]{v, new Integer(l), new Integer(t), new Integer(r), new Integer(b)},
                this, changeQuickRedirect, false, 5474,
                new Class[]{View.class, int.class, int.class, int.class, int.class}, void.class).isSupported) {
            return;
        }
        // instanceof is false for null, so a view whose params are null is left untouched instead
        // of throwing.
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            // Margin values are in pixels, as MarginLayoutParams.setMargins expects.
            p.setMargins(l, t, r, b);
            // Changing the params object in place does not lay the view out again. requestLayout
            // makes the new margins apply on the next layout pass.
            v.requestLayout();
        }
    }

    public void setMarginLeft(View v, int l) {
        if (PatchProxy.proxy(new Object[]{v, new Integer(l)}, this, changeQuickRedirect, false, 5475,
                new Class[]{View.class, int.class}, void.class).isSupported) {
            return;
        }
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            // The other three margins are read back from the current params, so only the left one
            // changes. setMarginRight, setMarginTop and setMarginBottom follow the same pattern
            // for their own side.
            p.setMargins(l, p.topMargin, p.rightMargin, p.bottomMargin);
            v.requestLayout();
        }
    }

    public void setMarginRight(View v, int r) {
        if (PatchProxy.proxy(new Object[]{v, new Integer(r)}, this, changeQuickRedirect, false, 5476,
                new Class[]{View.class, int.class}, void.class).isSupported) {
            return;
        }
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(p.leftMargin, p.topMargin, r, p.bottomMargin);
            v.requestLayout();
        }
    }

    public void setMarginTop(View v, int t) {
        if (PatchProxy.proxy(new Object[]{v, new Integer(t)}, this, changeQuickRedirect, false, 5477,
                new Class[]{View.class, int.class}, void.class).isSupported) {
            return;
        }
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(p.leftMargin, t, p.rightMargin, p.bottomMargin);
            v.requestLayout();
        }
    }

    public void setMarginBottom(View v, int b) {
        if (PatchProxy.proxy(new Object[]{v, new Integer(b)}, this, changeQuickRedirect, false, 5478,
                new Class[]{View.class, int.class}, void.class).isSupported) {
            return;
        }
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(p.leftMargin, p.topMargin, p.rightMargin, b);
            v.requestLayout();
        }
    }

    /**
     * Returns the holder's instance unless a patch supplies another.
     */
    public static LayoutManagerUtil getSingleton() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5479, new Class[0],
                LayoutManagerUtil.class);
        if (result.isSupported) {
            return (LayoutManagerUtil) result.result;
        }
        return SingleHolder.instance;
    }

    private LayoutManagerUtil() {
    }

    /**
     * The JVM initializes this holder class on its first use in getSingleton, so the instance is
     * built lazily and exactly once without explicit locking.
     */
    private static class SingleHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final LayoutManagerUtil instance = new LayoutManagerUtil();
    }
}
