/*
 * Draws an ImageView with only its two top corners rounded. It renders the normal image into an
 * off-screen bitmap the size of the view, clears everything outside a rounded-rect path with a
 * CLEAR-mode paint, and copies the bitmap to the screen. setFrame records the view bounds and
 * marks the cache stale when they change. onDraw rebuilds or reuses the bitmap and path, and
 * setCornerRadius updates the top radii and rebuilds the path once one exists.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.plugin.common.R;

public class UpCornerImageView extends ImageView {
    /**
     * Passed to every PatchProxy.proxy call in this class; when the proxy reports the call as
     * supported, the method returns at once or returns the proxy's result.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean grayscaleEnabled = false;
    private boolean autoRadius = false;
    /**
     * Cleared by setFrame whenever the frame changes; onDraw reuses cacheBitmap only while this is
     * true and the size is unchanged.
     */
    private boolean bitmapValid = false;
    /**
     * Bounds of the view in its own coordinates, from 0,0 to width,height, replaced on each
     * setFrame; onDraw draws nothing while this is still null.
     */
    private Rect clipRect;

    private RectF clipRectF;
    private Paint layerPaint;
    private Paint maskPaint;
    private Path clipPath;
    /**
     * Off-screen render target; starts as a 1x1 bitmap so onDraw can recycle it unconditionally on
     * the first size change.
     */
    private Bitmap cacheBitmap;
    private ColorMatrixColorFilter grayFilter;
    /**
     * Size that cacheBitmap and clipPath were built for; both sizes start at 0, and onDraw skips a
     * zero size, so the first real draw always allocates the bitmap and builds the path.
     */
    private int lastWidth;
    private int lastHeight;
    private float cornerRadius = 6f;
    // Only the top-left and top-right corners are rounded
    private float[] cornerRadii = new float[]{10, 10, 10, 10,
            0, 0, 0 ,0 };

    public UpCornerImageView(Context context) {
        this(context, null);
    }

    public UpCornerImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UpCornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Replaces the 10-pixel defaults with a dimension resource; indices 0 to 3 are the x and y
        // radii of the top-left and top-right corners in Path.addRoundRect order.
        cornerRadius = getResources().getDimensionPixelSize(R.dimen.px_8);
        cornerRadii[0] = cornerRadius;
        cornerRadii[1] = cornerRadius;
        cornerRadii[2] = cornerRadius;
        cornerRadii[3] = cornerRadius;



        layerPaint = new Paint();
        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        cacheBitmap = Bitmap.createBitmap(1,1, Bitmap.Config.ARGB_8888);
        if (grayscaleEnabled) {
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0);
            grayFilter = new ColorMatrixColorFilter(matrix);
        }
    }

    @Override
    public boolean setFrame(int l, int t, int r, int b) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, 10074, new Class[]{int.class, int.class, int.class, int.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean changed = super.setFrame(l, t, r, b);
        // Size comes from the new edges, e.g. l=10 and r=110 give a 100-pixel-wide rect starting
        // at 0; it is rebuilt even when the frame is unchanged.
        clipRect = new Rect(0, 0, r - l, b - t);
        clipRectF = new RectF(clipRect);
        if (changed) {
            bitmapValid = false;
        }
        return changed;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, 10075, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onLayout(changed, left, top, right, bottom);
        // With autoRadius the radius becomes half the measured width, e.g. a 120 px wide view gets
        // 60 px top corners.
        if (autoRadius) {
            setCornerRadius(getMeasuredWidth() / 2);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 10076, new Class[]{Canvas.class}, Void.TYPE).isSupported || clipRect == null) {
            return;
        }
        final int width = clipRect.width();
        final int height = clipRect.height();

        if (width == 0 || height == 0) {
            return;
        }
        // Fast path that copies the cached image without redrawing.
        if (bitmapValid && width == lastWidth && height == lastHeight) {
            canvas.drawBitmap(cacheBitmap, clipRect.left, clipRect.top, null);
        } else {
            // A new size needs a new bitmap and a path sized to it, and the old bitmap is recycled
            // first to free its pixels; at the same size the old pixels are cleared instead, so
            // stale content cannot show through transparent areas.
            if (width != lastWidth || height != lastHeight) {
                cacheBitmap.recycle();
                cacheBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                lastWidth = width;
                lastHeight = height;
                updateClipPath(lastWidth, lastHeight);
            } else {
                cacheBitmap.eraseColor(Color.TRANSPARENT);
            }
            // Render into the cache bitmap, then clear everything outside the rounded shape
            Canvas viewCanvas = new Canvas(cacheBitmap);
            int restoreCount = viewCanvas.save();
            // The filter sits on the layer paint, so it applies when the layer is composited on
            // restore; grayscale is used only while the view is pressed.
            layerPaint.setColorFilter(grayscaleEnabled && isPressed() ? grayFilter : null);
            // An isolated layer makes the CLEAR mask erase only what super.onDraw draws into it.
            viewCanvas.saveLayer(clipRectF, layerPaint, Canvas.ALL_SAVE_FLAG);
            super.onDraw(viewCanvas);
            // The inverse-filled path covers everything outside the rounded rect, and CLEAR mode
            // makes those pixels transparent.
            viewCanvas.drawPath(clipPath, maskPaint);
            // Restoring to the count taken before saveLayer also pops the layer, which composites
            // the masked image into cacheBitmap.
            viewCanvas.restoreToCount(restoreCount);
            canvas.drawBitmap(cacheBitmap, clipRect.left, clipRect.top, null);
        }

    }

    private void updateClipPath(int width, int height) {
        if (PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 10077, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Built in bitmap coordinates from 0,0 so it lines up with cacheBitmap rather than with
        // the view's position on screen.
        clipPath = new Path();
        clipPath.addRoundRect(new RectF(0, 0, width, height),
                cornerRadii, Path.Direction.CW);
        // Inverse fill: the path covers the area outside the rounded rect
        clipPath.setFillType(Path.FillType.INVERSE_WINDING);
    }

    @Override
    public void drawableStateChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10078, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.drawableStateChanged();
        // Schedules a redraw on the next animation frame so a change in pressed state can switch
        // the grayscale filter.
        ViewCompat.postInvalidateOnAnimation(this);
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        // The two top corners take the new radius, and a drawn view rebuilds its clip path.
        cornerRadii[0] = cornerRadii[1] = cornerRadii[2] = cornerRadii[3] = cornerRadius;
        // clipPath stays null until the first onDraw builds it, and that build already uses the
        // new radii.
        if (clipPath != null) {
            updateClipPath(lastWidth, lastHeight);
        }
        invalidate();
    }
}
