/*
 * Places a picture under a centred crop frame whose aspect ratio the caller sets, lets the user
 * pinch to zoom and drag to move, and on release snaps the picture back so it covers the frame.
 * The frame is recomputed when the size or ratio changes, and the picture is refitted when the
 * view is resized or a new picture loads. cropImage maps the frame back through the inverse of the
 * display matrix to cut the matching pixels. When both size limits are set, it then scales the
 * result down to fit them.
 */
package com.cyrotec.app.sdk.media.tool.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * The picture under the crop frame: it can be zoomed (pinch) and moved (drag), is kept covering the
 * frame, and cropImage cuts out what the frame shows, within the largest size allowed.
 */
public class GestureCropImageView extends TransformImageView {
    private float targetAspectRatio = 1f;
    /**
     * 0 means no limit; limit() applies only when both X and Y are positive.
     */
    private int maxResultImageSizeX;
    private int maxResultImageSizeY;
    private boolean scaleEnabled = true;
    private boolean rotateEnabled = true;
    /**
     * One instance is kept for the view's life and handed out by getCropRect, so anyone holding it
     * sees each in-place update.
     */
    private final RectF cropRect = new RectF();
    private final ScaleGestureDetector scaleDetector;
    /**
     * The last touch point of the dragging finger, used to turn each move event into a step.
     */
    private float lastX, lastY;

    public GestureCropImageView(Context context) {
        this(context, null);
    }

    public GestureCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (scaleEnabled) {
                    // Scaling around the fingers' focus point keeps the spot between them fixed;
                    // the scale is not bounded until the finger lifts in ACTION_UP.
                    currentMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                    applyMatrix();
                }
                return true;
            }
        });
    }

    public void setScaleEnabled(boolean enabled) {
        this.scaleEnabled = enabled;
    }

    public void setRotateEnabled(boolean enabled) {
        this.rotateEnabled = enabled;
    }

    public void setTargetAspectRatio(float ratio) {
        // A ratio of 0 or below falls back to 1 (square), which also keeps the divisions by the
        // ratio in updateCropRect and cropImage away from zero.
        this.targetAspectRatio = ratio > 0 ? ratio : 1f;
        updateCropRect();
    }

    public float getTargetAspectRatio() {
        return targetAspectRatio;
    }

    public void setMaxResultImageSizeX(int x) {
        this.maxResultImageSizeX = x;
    }

    public void setMaxResultImageSizeY(int y) {
        this.maxResultImageSizeY = y;
    }

    /** The crop frame in view coordinates: the largest centred rectangle of the target aspect ratio. */
    public RectF getCropRect() {
        return cropRect;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateCropRect();
        setImageToWrapCropBounds();
    }

    private void updateCropRect() {
        float w = getWidth(), h = getHeight();
        // Before layout the size is 0, so the frame is left as is and onSizeChanged recomputes it
        // later.
        if (w <= 0 || h <= 0) {
            return;
        }
        // Starts from the full width. A 1080x1920 view with ratio 4/3 gives 1080x810, which fits.
        // With ratio 0.5 the height would be 2160, so it is capped at 1920 and the width becomes
        // 960.
        float cw = w, ch = w / targetAspectRatio;
        if (ch > h) {
            ch = h;
            cw = h * targetAspectRatio;
        }
        cropRect.set((w - cw) / 2, (h - ch) / 2, (w + cw) / 2, (h + ch) / 2);
    }

    @Override
    protected void onImageLoaded() {
        setImageToWrapCropBounds();
    }

    /** Scales and centres the picture so it just covers the crop frame. */
    public void setImageToWrapCropBounds() {
        if (bitmap == null || cropRect.isEmpty()) {
            return;
        }
        // The larger ratio makes the picture cover the frame on both axes; a 2000x1000 bitmap in a
        // 1000x1000 frame gives max(0.5, 1.0) = 1.0, so the sides are cut off.
        float scale = Math.max(cropRect.width() / bitmap.getWidth(), cropRect.height() / bitmap.getHeight());
        currentMatrix.reset();
        currentMatrix.postScale(scale, scale);
        // Centres the scaled picture on the frame's centre.
        currentMatrix.postTranslate(cropRect.centerX() - bitmap.getWidth() * scale / 2, cropRect.centerY() - bitmap.getHeight() * scale / 2);
        applyMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event first, so pinches are handled alongside the drag
        // logic below.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves only with one finger down; during a pinch the last point is still updated,
                // so dragging resumes without a jump.
                if (event.getPointerCount() == 1) {
                    currentMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    applyMatrix();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When a finger lifts, the last point switches to the other pointer (index 1 if
                // index 0 lifted, else 0), so the next move does not jump.
                lastX = event.getX(event.getActionIndex() == 0 ? 1 : 0);
                lastY = event.getY(event.getActionIndex() == 0 ? 1 : 0);
                break;
            case MotionEvent.ACTION_UP:
                keepCovering();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Runs on release. If the picture is smaller than the frame on either axis it is refitted
     * entirely; otherwise it is slid back so no gap shows inside the frame.
     */
    private void keepCovering() {
        if (bitmap == null) {
            return;
        }
        RectF shown = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        currentMatrix.mapRect(shown);
        if (shown.width() < cropRect.width() || shown.height() < cropRect.height()) {
            setImageToWrapCropBounds();
            return;
        }
        float dx = 0, dy = 0;
        // Since the size check above guarantees the picture is at least as wide as the frame, only
        // one horizontal edge can gap. For example, shown.left 50 against crop.left 20 gives dx
        // -30.
        if (shown.left > cropRect.left) dx = cropRect.left - shown.left;
        if (shown.right < cropRect.right) dx = cropRect.right - shown.right;
        if (shown.top > cropRect.top) dy = cropRect.top - shown.top;
        if (shown.bottom < cropRect.bottom) dy = cropRect.bottom - shown.bottom;
        currentMatrix.postTranslate(dx, dy);
        applyMatrix();
    }

    /** The part of the picture inside the crop frame; null without a picture. */
    public Bitmap cropImage() {
        if (bitmap == null) {
            return null;
        }
        // Without a laid-out frame, the crop is the largest centred area of the target ratio taken
        // from the bitmap itself, at least 1x1 pixel.
        if (cropRect.isEmpty()) {
            int bw = bitmap.getWidth(), bh = bitmap.getHeight();
            float cw = bw, ch = bw / targetAspectRatio;
            if (ch > bh) {
                ch = bh;
                cw = bh * targetAspectRatio;
            }
            return limit(Bitmap.createBitmap(bitmap, (int) ((bw - cw) / 2), (int) ((bh - ch) / 2), Math.max(1, (int) cw), Math.max(1, (int) ch)));
        }
        // The inverse of the display matrix turns the frame from view coordinates into bitmap
        // pixels; the rounded edges are then clamped to the bitmap.
        Matrix inverse = new Matrix();
        currentMatrix.invert(inverse);
        RectF src = new RectF(cropRect);
        inverse.mapRect(src);
        int left = Math.max(0, Math.round(src.left)), top = Math.max(0, Math.round(src.top));
        int right = Math.min(bitmap.getWidth(), Math.round(src.right)), bottom = Math.min(bitmap.getHeight(), Math.round(src.bottom));
        // Returns null when the frame does not overlap the picture at all.
        if (right <= left || bottom <= top) {
            return null;
        }
        return limit(Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top));
    }

    private Bitmap limit(Bitmap cropped) {
        if (maxResultImageSizeX > 0 && maxResultImageSizeY > 0
                && (cropped.getWidth() > maxResultImageSizeX || cropped.getHeight() > maxResultImageSizeY)) {
            // The smaller ratio keeps the aspect; 4000x3000 with limits 1000x1000 gives scale 0.25
            // and a 1000x750 result.
            float scale = Math.min(maxResultImageSizeX / (float) cropped.getWidth(), maxResultImageSizeY / (float) cropped.getHeight());
            return Bitmap.createScaledBitmap(cropped, Math.max(1, (int) (cropped.getWidth() * scale)), Math.max(1, (int) (cropped.getHeight() * scale)), true);
        }
        return cropped;
    }
}
