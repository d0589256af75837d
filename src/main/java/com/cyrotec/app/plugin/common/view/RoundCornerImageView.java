/*
 * Draws an image view with rounded corners, or as a circle, by rendering the normal ImageView
 * content into an offscreen bitmap the size of the view, erasing everything outside a
 * rounded-rectangle path, and then drawing that bitmap onto the real canvas. setFrame records the
 * view's local bounds, and onLayout sets the radius for circles. onDraw then reuses or reallocates
 * the cache bitmap and rebuilds the clip path only when the size changes. With the grayscale
 * attribute set, changes in pressed state trigger a redraw, and the content is desaturated while
 * the view is pressed.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.content.res.TypedArray;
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
import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.pd.R;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class RoundCornerImageView extends ImageView {
	public static ChangeQuickRedirect changeQuickRedirect;

	private boolean grayscale = false;
	private boolean circle = false;

	private ColorMatrixColorFilter grayFilter;
	private Paint clearPaint, filterPaint;
	/**
	 * Reset to false whenever the frame changes. onDraw re-renders the cache whenever this is
	 * false or the view size differs from the cached size.
	 */
	private boolean dirty = false;
	/**
	 * Local bounds with origin 0,0, rebuilt in setFrame. onDraw draws nothing until they exist.
	 */
	private Rect bounds;
	private RectF boundsF;
	private Bitmap cacheBitmap;
	private int cachedWidth, cachedHeight;

	public RoundCornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundCornerImageView, defStyleAttr, 0);
		// 属性下标：0 圆形，1 圆角半径，2 按下置灰
		grayscale     = ta.getBoolean(2, grayscale);
		circle        = ta.getBoolean(0, circle);
		cornerRadius = ta.getDimension(1, cornerRadius);
		ta.recycle();

		filterPaint = new Paint();
		clearPaint = new Paint();
		clearPaint.setAntiAlias(true);
		clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

		// A 1x1 placeholder lets the first onDraw recycle the bitmap without a null check.
		// cachedWidth and cachedHeight start at 0, so the first non-empty draw always allocates a
		// full-size bitmap and builds the clip path.
		cacheBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);

		// The filter is only created when grayscale was set at construction, and onDraw also
		// checks it for null before using it.
		if(grayscale) {
			ColorMatrix cm = new ColorMatrix();
			cm.setSaturation(0f);
			grayFilter = new ColorMatrixColorFilter(cm);
		}
	}

	public RoundCornerImageView(Context context) {
		this(context, null);
	}

	public RoundCornerImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private Path clipPath;
	/**
	 * Field initializers run before the constructor body, so 6 pixels is the fallback passed to
	 * getDimension when the radius attribute is absent.
	 */
	private float cornerRadius = 6.0F;

	@Override
	public boolean setFrame(int l, int t, int r, int b) {
		// If a patch redirect handles the call, its boxed result is returned and the body below is
		// skipped. Every method here starts the same way.
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(l),new Integer(t),new Integer(r),new Integer(b)}, this, changeQuickRedirect, false, 9752, new Class[]{int.class,int.class,int.class,int.class}, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		boolean changed = super.setFrame(l, t, r, b);
		// Bounds are rebuilt on every call, even when the frame is unchanged. They are relative to
		// the view, so the cache bitmap is drawn at 0,0.
		bounds = new Rect(0, 0, r - l, b - t);
		boundsF = new RectF(bounds);
		if (changed) {
			dirty = false;
		}
		return changed;
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom) {
		if (PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0),left,top,right,bottom}, this, changeQuickRedirect, false, 9753, new Class[]{boolean.class,int.class,int.class,int.class,int.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onLayout(changed, left, top, right, bottom);
		if (circle) {
			// Integer division: a measured width of 101 gives a radius of 50. The new radius
			// reaches the clip path only when updateClipPath next runs.
			cornerRadius = getMeasuredWidth() / 2;
		}
	}

	@Override
	public void onDraw(Canvas canvas) {

		if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 9754, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
			return;
		}
		// Any drawing failure is logged and the frame is left undrawn instead of being thrown to
		// the caller.
		try {
			if (bounds == null) {
				return;
			}
			int w = bounds.width();
			int h = bounds.height();

			if (w == 0 || h == 0) {
				return; //nothing to draw
			}

			if (!dirty || (w != cachedWidth) || (h != cachedHeight)) { //need to redraw the cache

				// Same size: the old pixels are cleared, but the bitmap and the existing clip path
				// are kept.
				if (w == cachedWidth && h == cachedHeight) {
					//reuse the cache bitmap
					cacheBitmap.eraseColor(Color.TRANSPARENT);
				} else {
					cacheBitmap.recycle();
					cacheBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
					cachedWidth = w;
					cachedHeight = h;

					// The clip path is rebuilt only on a size change, so a radius set later at the
					// same size is not applied until the size changes.
					updateClipPath(cachedWidth, cachedHeight);
				}

				Canvas cacheCanvas = new Canvas(cacheBitmap);

				// Restoring to this count also pops the saveLayer below, and that is when the
				// layer is composited back through filterPaint's color filter.
				final int restoreCount = cacheCanvas.save();

				if (grayscale && isPressed() && grayFilter != null) {
					filterPaint.setColorFilter(grayFilter);
				} else {
					filterPaint.setColorFilter(null);
				}
				if (boundsF != null) {
					cacheCanvas.saveLayer(boundsF, filterPaint, Canvas.ALL_SAVE_FLAG);
				}
				super.onDraw(cacheCanvas);

				if (clipPath != null && clearPaint != null) {
					// The CLEAR paint erases every pixel that the inverse-filled path covers,
					// which is everything outside the rounded rectangle.
					cacheCanvas.drawPath(clipPath, clearPaint);
				}

				cacheCanvas.restoreToCount(restoreCount);
			}
			canvas.drawBitmap(cacheBitmap, bounds.left, bounds.top, null);
		} catch (Exception e) {
			LocalLog.log(e, "com/ymt360/app/plugin/common/view/RoundCornerImageView");
			Trace.warn("drawImage error", "", "com/ymt360/app/plugin/common/view/RoundCornerImageView");
			e.printStackTrace();
		}

	}


	private void updateClipPath(int w, int h) {

		if (PatchProxy.proxy(new Object[]{w,h}, this, changeQuickRedirect, false, 9755, new Class[]{int.class,int.class}, Void.TYPE).isSupported) {
			return;
		}
		clipPath = new Path();
		clipPath.addRoundRect(new RectF(0, 0, w, h), cornerRadius,
				cornerRadius, Path.Direction.CW);
		// Inverse winding makes the path cover the area outside the rounded rectangle rather than
		// inside it.
		clipPath.setFillType(Path.FillType.INVERSE_WINDING);
	}

	@Override
	public void drawableStateChanged() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9756, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		super.drawableStateChanged();
		// Redraws on the next animation frame, so pressing or releasing the view switches the gray
		// filter on or off.
		ViewCompat.postInvalidateOnAnimation(this);
	}

	/**
	 * The value is only stored. In circle mode onLayout overwrites it, and otherwise it is used
	 * when the clip path is next built.
	 */
	public void setCornerRadius(float cornerRadius) {
		this.cornerRadius = cornerRadius;
	}

	private boolean drag;

	public boolean isDrag() {
		return drag;
	}

	public void setDrag(boolean drag) {
		this.drag = drag;
	}
}
