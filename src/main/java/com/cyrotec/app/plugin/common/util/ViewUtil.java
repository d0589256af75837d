/*
 * Static helpers that restyle views in place. One builds a sized hint for an EditText, and the
 * rest rewrite width, height or margins in a view's existing MarginLayoutParams and then request a
 * new layout. Each margin helper changes only the sides it is given and copies the others from the
 * current params. A null view, or one whose params are not MarginLayoutParams, is left untouched.
 * Each method returns early when PatchProxy reports the call as supported.
 */
package com.cyrotec.app.plugin.common.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 通过utils直接设置控件的一些样式
 *
 */
public class ViewUtil {
    /**
     * Static and shared; when PatchProxy reports a call as supported, that method's body below is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * @param editText
     * @param hint
     * @param textSize 注意这里的单位是dp
     */
    public static void setEditTextHintSize(EditText editText, String hint, int textSize) {
        if (PatchProxy.proxy(new Object[]{editText, hint, new Integer(textSize)}, null, changeQuickRedirect, true, 7994,
                new Class[]{EditText.class, String.class, int.class}, void.class).isSupported) {
            return;
        }

        // hint must not be null, because SpannableString is built from it; the size span below
        // covers it from 0 to its full length.
        SpannableString ss = new SpannableString(hint);
        // true makes AbsoluteSizeSpan read textSize as dip, so 12 becomes 24 px at density 2.0;
        // only the hint is resized, not the typed text.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(textSize, true);
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // SpannedString makes an unchangeable copy of the styled hint to set on the EditText.
        editText.setHint(new SpannedString(ss));
    }


    public static void setViewMarginTop(View view, int top) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(top)}, null, changeQuickRedirect, true, 7995,
                new Class[]{View.class, int.class}, void.class).isSupported) {
            return;
        }

        // The params type depends on the parent; e.g. a child of a LinearLayout has
        // LinearLayout.LayoutParams, which extend MarginLayoutParams, while plain
        // ViewGroup.LayoutParams are skipped with no error.
        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            // setMargins writes all four sides, so the other three are read back from params to
            // keep them; all values are pixels.
            params.setMargins(params.leftMargin, top, params.rightMargin, params.bottomMargin);
            // The params were changed in place, which the view does not notice by itself;
            // requestLayout makes the parent measure and place it again.
            view.requestLayout();
        }
    }

    public static void setViewMarginBottom(View view, int bottom) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(bottom)}, null, changeQuickRedirect, true, 7996,
                new Class[]{View.class, int.class}, void.class).isSupported) {
            return;
        }

        // Same guard and in-place edit as setViewMarginTop, for the bottom side only.
        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, bottom);
            view.requestLayout();
        }
    }


    public static void setViewMarginLeft(View view, int left) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(left)}, null, changeQuickRedirect, true, 7997,
                new Class[]{View.class, int.class}, void.class).isSupported) {
            return;
        }

        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            // Only the left side changes; top, right and bottom are copied from the current
            // params.
            params.setMargins(left, params.topMargin, params.rightMargin, params.bottomMargin);
            view.requestLayout();
        }
    }

    public static void setViewMarginLeftAndRight(View view, int left, int right) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(left), new Integer(right)}, null, changeQuickRedirect, true, 7998,
                new Class[]{View.class, int.class, int.class}, void.class).isSupported) {
            return;
        }

        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            // Top and bottom are kept; e.g. left 16 and right 16 on a view with margins 0,8,0,8
            // give 16,8,16,8.
            params.setMargins(left, params.topMargin, right, params.bottomMargin);
            view.requestLayout();
        }
    }

    public static void setLayoutWidthAndMarginleft(View view, int width, int left) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(width), new Integer(left)}, null, changeQuickRedirect, true,
                7999, new Class[]{View.class, int.class, int.class}, void.class).isSupported) {
            return;
        }

        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.setMargins(left, params.topMargin, params.rightMargin, params.bottomMargin);
            // width is in pixels or one of the MATCH_PARENT or WRAP_CONTENT constants, and it
            // takes effect together with the margin change on the single requestLayout below.
            params.width = width;
            view.requestLayout();
        }
    }

    public static void setLayoutWidthAndHeight(View view, int width, int height) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(width), new Integer(height)}, null, changeQuickRedirect,
                true, 8000, new Class[]{View.class, int.class, int.class}, void.class).isSupported) {
            return;
        }

        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            // Margins are left alone; e.g. width 200 and height 100 resize the view to 200 by 100
            // pixels and keep its margins as they were.
            params.width = width;
            params.height = height;
            view.requestLayout();
        }
    }


    public static void setViewMarginRight(View view, int right) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(right)}, null, changeQuickRedirect, true, 8001,
                new Class[]{View.class, int.class}, void.class).isSupported) {
            return;
        }

        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            // Only the right side changes; the other three are copied from the current params.
            params.setMargins(params.leftMargin, params.topMargin, right, params.bottomMargin);
            view.requestLayout();
        }
    }

    public static void setViewMarginTopRight(View view, int top, int right) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(top), new Integer(right)}, null, changeQuickRedirect, true, 8002,
                new Class[]{View.class, int.class, int.class}, void.class).isSupported) {
            return;
        }

        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            // Left and bottom are kept; e.g. top 10 and right 20 on margins 4,0,0,6 give
            // 4,10,20,6.
            params.setMargins(params.leftMargin, top, right, params.bottomMargin);
            view.requestLayout();
        }
    }
}
