/*
 * Declares the image-loading entry points. Each takes a config of type T or a url, and sends its
 * result to a target view, an Action1 callback, a SimpleTarget, an Observable or a returned File.
 * It also declares lifecycle calls to pause, resume and clear requests and to free memory.
 */
package com.cyrotec.app.sdk.media.image.ymtinternal.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.SimpleTarget;
import com.cyrotec.app.sdk.media.image.ImageLoadingSubscribe;
import com.taobao.weex.common.WXImageStrategy;

import java.io.File;

import rx.Observable;
import rx.functions.Action1;

/** Loads pictures into views, drawables, bitmaps or files, as a config of type T says. */
public interface IImageLoader<T> {
    void init(Context context);

    void pauseRequests(Context context);

    void resumeRequests(Context context);

    void clear(View view);

    void clearMemory(Context context);

    void trimMemory(Context context, int level);

    ImageLoadingSubscribe loadImageUrl(Object host, T config);

    ImageLoadingSubscribe loadImageResId(Object host, T config);

    void loadImageFile(Object host, T config);

    void loadCircleDrawable(Object host, T config, Action1<Drawable> action);

    void loadDrawable(Context context, String url, Action1<Drawable> action);

    void loadDrawable(Context context, T config, SimpleTarget<GlideDrawable> simpleTarget);

    /**
     * Returns the File itself rather than using a callback, so the implementation must have it
     * ready when the call returns.
     */
    File downloadImage(Object host, String url);

    void loadImageWeex(Context context, String url, ImageView view, WXImageStrategy strategy);

    void loadThumbImageUrl(Object host, T config);

    Observable<Bitmap> loadBitmap(Context context, String url);
}
