/*
 * Estimates how many lines a TextView's text will occupy at a given total width. It builds an
 * off-screen StaticLayout from the view's text, paint and spacing settings, then caps the count at
 * the view's max lines. getTextViewLines removes compound padding and picks the builder or the
 * constructor by API level. getTextWidth separately measures the bounding width of a string with a
 * paint.
 */
package com.cyrotec.app.plugin.common.util;

import android.graphics.Rect;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 获取TextView展示的最大行数的工具
 */
public class TextViewLinesUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取textview在指定宽度下显示的行数（不超过最大行数）
     */
    public static int getTextViewLines(TextView textView, int width) {
        // When PatchProxy reports the call as supported, its value is returned and the body below
        // is skipped; every method here opens with this check.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{textView, new Integer(width)}, null, changeQuickRedirect, true, 7868, new Class[]{TextView.class, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Only the text area wraps, so left and right compound padding are removed, e.g. width 720
        // with 24 on each side leaves 672.
        int textWidth = (width - textView.getCompoundPaddingLeft()) - textView
                .getCompoundPaddingRight();
        StaticLayout staticLayout;

        // StaticLayout.Builder needs API 23 (M); older devices use the constructor instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            staticLayout = createStaticLayout(textView, textWidth);
        } else {
            staticLayout = createLegacyStaticLayout(textView, textWidth);
        }

        int line = staticLayout.getLineCount();
        int maxLines = textView.getMaxLines();
        if (maxLines > line) {
            return line;
        } else {
            return maxLines;
        }
    }

    private static StaticLayout createStaticLayout(TextView mTextView, int width) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mTextView, new Integer(width)}, null, changeQuickRedirect, true, 7869, new Class[]{TextView.class, Integer.TYPE}, StaticLayout.class);
        if (result.isSupported) {
            return (StaticLayout) result.result;
        }
        // The builder copies the view's spacing, font padding, break strategy and hyphenation
        // settings so lines break as the view breaks them; a max lines of -1 becomes
        // Integer.MAX_VALUE so the layout is not cut short.
        StaticLayout.Builder builder = StaticLayout.Builder.obtain(mTextView.getText(), 0, mTextView.getText().length(), mTextView.getPaint(), width)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setTextDirection(TextDirectionHeuristics.FIRSTSTRONG_LTR)
                .setLineSpacing(mTextView.getLineSpacingExtra(), mTextView.getLineSpacingMultiplier())
                .setIncludePad(mTextView.getIncludeFontPadding())
                .setBreakStrategy(mTextView.getBreakStrategy())
                .setHyphenationFrequency(mTextView.getHyphenationFrequency())
                .setMaxLines(mTextView.getMaxLines() == -1 ? Integer.MAX_VALUE : mTextView.getMaxLines());
        // Justification mode exists only from API 26 (O).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setJustificationMode(mTextView.getJustificationMode());
        }
        // Ellipsizing is copied only for views that have an ellipsize mode and no key listener,
        // using the same width as the wrapping.
        if ((mTextView.getEllipsize() != null) && (mTextView.getKeyListener() == null)) {
            builder.setEllipsize(mTextView.getEllipsize())
                    .setEllipsizedWidth(width);
        }
        return builder.build();
    }

    private static StaticLayout createLegacyStaticLayout(TextView mTextView, int width) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mTextView, new Integer(width)}, null, changeQuickRedirect, true, 7870, new Class[]{TextView.class, Integer.TYPE}, StaticLayout.class);
        if (result.isSupported) {
            return (StaticLayout) result.result;
        }
        // The constructor takes the spacing multiplier before the extra, the reverse order of
        // setLineSpacing; break strategy, hyphenation, justification and max lines are not applied
        // on this path.
        return new StaticLayout(mTextView.getText(), 0, mTextView.getText().length(),
                mTextView.getPaint(), width,
                Layout.Alignment.ALIGN_NORMAL, mTextView.getLineSpacingMultiplier(),
                mTextView.getLineSpacingExtra(), mTextView.getIncludeFontPadding(), mTextView.getEllipsize(), width);
    }

    /**
     * 获取指定TextView 字符串的宽度
     */
    public static int getTextWidth(TextPaint paint, String text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paint, text}, null, changeQuickRedirect, true, 7871, new Class[]{TextPaint.class, String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        Rect bounds = new Rect();
        // getTextBounds fills the tight pixel box around the drawn glyphs, so the returned width
        // is that box's width.
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.width();
    }
}
