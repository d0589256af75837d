/*
 * Draws outlined text by pairing this TextView with a private second TextView whose paint uses
 * stroke style and whose text color is the outline color. The constructors build that overlay from
 * the same context and attributes, then init reads the outline color and width from XML and
 * configures its paint. Text, gravity, layout params, minimum width, text size and visibility set
 * on this view are copied to the overlay, and onMeasure and onLayout give it the same size and
 * bounds. onDraw paints the overlay's stroked glyphs first and this view's filled glyphs over
 * them. Each method other than the constructors first passes its arguments to Robust's PatchProxy
 * and returns at once when the result reports support, with the proxied value in the case of
 * dpToPx.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.pd.R;

public class StrokeTextView extends TextView {

    /**
     * Static and shared by all instances; every PatchProxy.proxy call in this class passes it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds the stroked copy of the text; nothing in this class adds it to a view hierarchy, so
     * this view measures, lays out and draws it by hand.
     */
    private TextView overlayView;
    private int strokeColor = Color.parseColor("#333333");
    /**
     * Default outline width of 2dp in pixels, e.g. 6.0px on a screen of density 3.0.
     */
    private float strokeWidth = dpToPx(2);

    public StrokeTextView(Context context) {
        super(context);
        overlayView = new TextView(context);
        init(context, null);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Building the overlay from the same attrs gives it the XML text size and other TextView
        // attributes, so the stroke and fill glyph runs have the same shape.
        overlayView = new TextView(context, attrs);
        init(context, attrs);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        overlayView = new TextView(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * loadAttributes runs before the paint is set up so the XML color and width win over the field
     * defaults; the overlay's text color is what its stroke paint draws with, so setting it to
     * strokeColor colors the outline.
     */
    private void init(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 9881, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) { return; }
        loadAttributes(context, attrs);
        TextPaint paint = overlayView.getPaint();
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        overlayView.setTextColor(strokeColor);
        overlayView.setGravity(getGravity());
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 9882, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) { return; }
        if (attrs != null) {
            // Index 0 of the styleable is read as the color and index 1 as a dimension in pixels;
            // the defaults match the field initializers, so a missing attribute leaves them
            // unchanged, and recycle must come after the last read.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StrokeTextView);
            strokeColor = a.getColor(0, Color.parseColor("#333333"));
            strokeWidth = a.getDimension(1, dpToPx(2));
            a.recycle();
        }
    }

    /**
     * Uses the system display metrics rather than this view's resources, so 2dp at density 2.0
     * gives 4.0px.
     */
    private float dpToPx(float dp) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(dp)}, this, changeQuickRedirect, false, 9883, new Class[]{Float.TYPE}, Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        }
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * Takes a color resource id, not a color value; it is resolved through
     * getResources().getColor, changes only the outline, and postInvalidate schedules the redraw
     * and may be called off the UI thread.
     */
    public void setStrokeColor(int colorRes) {
        if (PatchProxy.proxy(new Object[]{colorRes}, this, changeQuickRedirect, false, 9884, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) { return; }
        if (overlayView != null) {
            overlayView.setTextColor(getResources().getColor(colorRes));
            postInvalidate();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 9885, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) { return; }
        // Text set while overlayView was still null, as during the TextView super constructor,
        // reaches the overlay here before both views are measured.
        CharSequence text = overlayView.getText();
        if (text == null || !text.equals(getText())) {
            overlayView.setText(getText());
            postInvalidate();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (overlayView != null) {
            // Same measure specs so the overlay's measured size matches this view's before the
            // layout pass.
            overlayView.measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, 9886, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) { return; }
        super.onLayout(changed, left, top, right, bottom);
        // Same bounds so the stroked glyphs line up with the filled glyphs drawn on the same
        // canvas.
        overlayView.layout(left, top, right, bottom);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 9887, new Class[]{Canvas.class}, Void.TYPE).isSupported) { return; }
        // Order matters: the stroke is drawn first and the fill covers its inner half, so the
        // outline shows only around glyph edges; swapped, the outline would be painted over the
        // fill.
        overlayView.draw(canvas);
        super.onDraw(canvas);
    }

    @Override
    public void setGravity(int gravity) {
        if (PatchProxy.proxy(new Object[]{gravity}, this, changeQuickRedirect, false, 9888, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) { return; }
        super.setGravity(gravity);
        // The null checks in these overrides are needed because the TextView constructor can call
        // them before this class's constructor assigns overlayView.
        if (overlayView != null) {
            overlayView.setGravity(gravity);
        }
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 9889, new Class[]{ViewGroup.LayoutParams.class}, Void.TYPE).isSupported) { return; }
        super.setLayoutParams(params);
        if (overlayView != null) {
            overlayView.setLayoutParams(params);
        }
    }

    @Override
    public void setMinimumWidth(int minWidth) {
        if (PatchProxy.proxy(new Object[]{minWidth}, this, changeQuickRedirect, false, 9890, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) { return; }
        super.setMinimumWidth(minWidth);
        if (overlayView != null) {
            // The minimum width reaches the overlay through TextView's setMinWidth rather than
            // View's setMinimumWidth.
            overlayView.setMinWidth(minWidth);
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (PatchProxy.proxy(new Object[]{text, type}, this, changeQuickRedirect, false, 9891, new Class[]{CharSequence.class, BufferType.class}, Void.TYPE).isSupported) { return; }
        super.setText(text, type);
        if (overlayView != null) {
            // The BufferType is not forwarded; the overlay takes the text with its own default
            // type.
            overlayView.setText(text);
        }
    }

    @Override
    public void setTextSize(float size) {
        if (PatchProxy.proxy(new Object[]{new Float(size)}, this, changeQuickRedirect, false, 9892, new Class[]{Float.TYPE}, Void.TYPE).isSupported) { return; }
        super.setTextSize(size);
        if (overlayView != null) {
            overlayView.setTextSize(size);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{visibility}, this, changeQuickRedirect, false, 9893, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) { return; }
        super.setVisibility(visibility);
        if (overlayView != null) {
            overlayView.setVisibility(visibility);
        }
    }
}
