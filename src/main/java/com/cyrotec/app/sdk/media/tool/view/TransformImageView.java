package com.cyrotec.app.sdk.media.tool.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view that shows a picture file through a matrix (scale and move) and tells its
 * listener when the picture is loaded or fails.
 */
public class TransformImageView extends ImageView {
    public interface TransformImageListener {
        void onRotate(float currentAngle);

        void onScale(float currentScale);

        void onLoadComplete();

        void onLoadFailure(Exception e);
    }

    protected final Matrix currentMatrix = new Matrix();
    protected Bitmap bitmap;
    protected TransformImageListener transformImageListener;

    public TransformImageView(Context context) {
        this(context, null);
    }

    public TransformImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void setTransformImageListener(TransformImageListener listener) {
        this.transformImageListener = listener;
    }

    /** Loads a picture from a file path or file:// uri. */
    public void setImageUri(String uri) throws Exception {
        String path = uri.startsWith("file://") ? uri.substring("file://".length()) : uri;
        Bitmap decoded = BitmapFactory.decodeFile(path);
        if (decoded == null) {
            Exception e = new IllegalArgumentException("cannot decode " + uri);
            if (transformImageListener != null) {
                transformImageListener.onLoadFailure(e);
            }
            throw e;
        }
        bitmap = decoded;
        setImageBitmap(decoded);
        onImageLoaded();
        if (transformImageListener != null) {
            transformImageListener.onLoadComplete();
        }
    }

    /** Called once a picture is in place. */
    protected void onImageLoaded() {
    }

    public Bitmap getViewBitmap() {
        return bitmap;
    }

    protected void applyMatrix() {
        setImageMatrix(currentMatrix);
        float[] v = new float[9];
        currentMatrix.getValues(v);
        if (transformImageListener != null) {
            transformImageListener.onScale(v[Matrix.MSCALE_X]);
        }
    }
}
