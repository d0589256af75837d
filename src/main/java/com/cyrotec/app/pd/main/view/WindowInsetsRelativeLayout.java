/*
 * A RelativeLayout that passes window insets to each of its children itself, and asks for insets
 * again whenever a child is added. The constructors chain to the three-argument form, which on API
 * 21 and later installs ChildInsetsListener. Its onChildViewAdded calls requestApplyInsets, which
 * leads back to onApplyWindowInsets for the new child.
 */
package com.cyrotec.app.pd.main.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class WindowInsetsRelativeLayout extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    public WindowInsetsRelativeLayout(Context context) {
        this(context, null);
    }

    public WindowInsetsRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WindowInsetsRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // WindowInsets and requestApplyInsets exist only from API 21, so older devices get a plain
        // RelativeLayout with no listener.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        setOnHierarchyChangeListener(new ChildInsetsListener(this));
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{insets}, this, changeQuickRedirect, false, 1891, new Class[]{WindowInsets.class}, WindowInsets.class);
        if (result.isSupported) {
            return (WindowInsets) result.result;
        }
        // Each child receives the same insets object, whatever earlier children do with it, and
        // the insets go back to the caller unchanged.
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            getChildAt(i).dispatchApplyWindowInsets(insets);
        }
        return insets;
    }

    // Re-dispatches window insets whenever a child view is added
    static class ChildInsetsListener implements ViewGroup.OnHierarchyChangeListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final WindowInsetsRelativeLayout layout;

        ChildInsetsListener(WindowInsetsRelativeLayout layout) {
            this.layout = layout;
        }

        @Override
        public void onChildViewAdded(View parent, View child) {
            if (PatchProxy.proxy(new Object[]{parent, child}, this, changeQuickRedirect, false, 1892, new Class[]{View.class, View.class}, Void.TYPE).isSupported) {
                return;
            }
            // Requesting a new pass on the outer layout lets a child added after the first layout
            // still receive insets.
            layout.requestApplyInsets();
        }

        @Override
        public void onChildViewRemoved(View parent, View child) {
        }
    }
}
