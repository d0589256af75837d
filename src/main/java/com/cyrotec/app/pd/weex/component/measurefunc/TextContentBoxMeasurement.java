/*
 * Measures a Weex text component for layout. measureInternal builds a StaticLayout from getText
 * and a paint made from the fontSize and color styles, limits the height by the "lines" style, and
 * stores the measured size. layoutAfter lays the text out again when the final width differs from
 * the measured one, then posts the Layout to the host WXTextView on the main thread. forceRelayout
 * repeats both steps at the last width, so text that changes after layout, as in a subclass, is
 * shown again.
 */
package com.cyrotec.app.pd.weex.component.measurefunc;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.taobao.weex.layout.ContentBoxMeasurement;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.view.WXTextView;

import java.util.Map;

/**
 * Measures a text component from its "value" attribute and its fontSize/color/lines styles, and
 * gives the resulting Layout to the component's WXTextView.
 */
public class TextContentBoxMeasurement extends ContentBoxMeasurement {
    /**
     * Used when fontSize is missing or not a number. The value is in pixels because it goes
     * straight to setTextSize.
     */
    private static final float DEFAULT_FONT_SIZE = 32;
    protected Layout layout;
    /**
     * The width of the last measure. It stays -1 until the first measure, and forceRelayout then
     * measures in mode 0.
     */
    private float lastWidth = -1;

    public TextContentBoxMeasurement(WXComponent component) {
        super(component);
    }

    /** The text to lay out; subclasses may decorate it. */
    protected CharSequence getText() {
        Object value = mComponent.getAttrs().get("value");
        return value == null ? "" : value.toString();
    }

    @Override
    public void measureInternal(float width, float height, int widthMeasureMode, int heightMeasureMode) {
        lastWidth = width;
        CharSequence text = getText();
        TextPaint paint = createPaint();
        // A positive, non-NaN width becomes the wrap width. Otherwise the text's unwrapped desired
        // width is used, rounded up; for example, a NaN width with text measuring 120.4 gives 121.
        int maxWidth = width > 0 && !Float.isNaN(width) ? (int) width : (int) Math.ceil(Layout.getDesiredWidth(text, paint));
        layout = new StaticLayout(text, paint, Math.max(maxWidth, 0), Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
        int lines = intStyle("lines", 0);
        int lineCount = lines > 0 ? Math.min(lines, layout.getLineCount()) : layout.getLineCount();
        // Mode 1 keeps the given width as is. Otherwise the width is the widest line, rounded up
        // and capped at the wrap width.
        mMeasureWidth = widthMeasureMode == 1 ? width : Math.min(maxWidth, layoutWidth());
        mMeasureHeight = lineCount == 0 ? 0 : layout.getLineBottom(lineCount - 1);
    }

    private float layoutWidth() {
        float max = 0;
        for (int i = 0; i < layout.getLineCount(); i++) {
            max = Math.max(max, layout.getLineWidth(i));
        }
        return (float) Math.ceil(max);
    }

    private TextPaint createPaint() {
        TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        paint.setTextSize(intStyle("fontSize", (int) DEFAULT_FONT_SIZE));
        Object color = mComponent.getStyles().get("color");
        paint.setColor(Color.BLACK);
        if (color != null) {
            try {
                paint.setColor(Color.parseColor(color.toString()));
            } catch (IllegalArgumentException ignored) {
                // an unknown colour keeps black
            }
        }
        return paint;
    }

    private int intStyle(String key, int def) {
        Map<String, Object> styles = mComponent.getStyles();
        Object value = styles.get(key);
        if (value == null) {
            return def;
        }
        try {
            // The "px" suffix is stripped and any fraction is truncated, so "14.7px" gives 14. A
            // value that is not a number falls back to def.
            return (int) Float.parseFloat(value.toString().replace("px", ""));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    @Override
    public void layoutBefore() {
    }

    @Override
    public void layoutAfter(float computedWidth, float computedHeight) {
        // Measures again only when the final width differs from the last one, in mode 1 so that
        // width is kept exactly.
        if (layout != null && computedWidth > 0 && computedWidth != lastWidth) {
            measureInternal(computedWidth, computedHeight, 1, 0);
        }
        // The layout is captured before posting, so the runnable shows this layout even if a later
        // measure replaces the field first.
        final Layout result = layout;
        // Posted to the main looper so the view is updated on the main thread, whichever thread
        // calls this.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Object host = mComponent.getHostView();
                if (host instanceof WXTextView) {
                    ((WXTextView) host).setTextLayout(result);
                }
            }
        });
    }

    /** Lays the text out again at the last width, after its value or decorations changed. */
    public void forceRelayout() {
        // Uses mode 1 only when a width is known. Before any measure lastWidth is -1, which fails
        // the positive-width test, so the desired width is used instead.
        measureInternal(lastWidth, 0, lastWidth > 0 ? 1 : 0, 0);
        layoutAfter(mMeasureWidth, mMeasureHeight);
    }
}
