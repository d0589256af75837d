/*
 * Fixes the cover image's size at its first measured size: just before the first draw it reads the
 * measured width and height and writes them into the layout params as exact pixel values, so the
 * stored size no longer comes from the original layout rules.
 */
package com.cyrotec.app.pd.tools.fragment;

import android.view.ViewTreeObserver;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ZoomVideoFragment$3 implements ViewTreeObserver.OnPreDrawListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ZoomVideoFragment fragment;

    ZoomVideoFragment$3(ZoomVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreDraw() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2844, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Unregistered first so this runs only once; left registered, every later pre-draw would
        // rewrite the params again.
        this.fragment.coverImage.getViewTreeObserver().removeOnPreDrawListener(this);
        int width = this.fragment.coverImage.getMeasuredWidth();
        int height = this.fragment.coverImage.getMeasuredHeight();
        this.fragment.coverImage.getLayoutParams().width = width;
        this.fragment.coverImage.getLayoutParams().height = height;
        return true;
    }
}
