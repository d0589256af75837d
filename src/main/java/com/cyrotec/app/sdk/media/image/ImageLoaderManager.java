/*
 * Static front for the image loader held by the ImageHolderManager singleton. Lifecycle calls such
 * as init, pause, resume, clear and memory trimming pass straight through. Load methods first
 * describe the request in a GlideImageLoaderConfig built with its builder, then hand it to the
 * loader method for its source: URL, resource id, file or drawable target. Most URL and
 * resource-id loads into an ImageView return an ImageLoadingSubscribe for attaching callbacks.
 * loadThumbImage tags the ImageView with its url under THUMBKEY and picks the plain or thumbnail
 * path from type.
 */
package com.cyrotec.app.sdk.media.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.SimpleTarget;
import com.taobao.weex.common.WXImageStrategy;
import com.cyrotec.app.sdk.media.image.entity.CornerType;
import com.cyrotec.app.sdk.media.image.ymtinternal.glide.GlideImageLoaderConfig;

import java.io.File;

import rx.Observable;
import rx.functions.Action1;

/**
 * 图片加载管理器
 * 使用ImageLoaderManager是使用接口的一种更方便的写法
 */
public class ImageLoaderManager {
    /**
     * View tag key where both loadThumbImage overloads store the requested url, including cases
     * where no request is started.
     */
    public static final int THUMBKEY = -0x9901;
    /**
     * The type value that sends loadThumbImage through loadImageUrl; any other type goes through
     * loadThumbImageUrl.
     */
    public static final int TYPE_PIC = 0;

    /**
     * Forwards the context to the loader's own init; none of the other methods here call it.
     */
    public static void init(Context context) {
        ImageHolderManager.getInstance().getImageLoader().init(context);
    }

    public static void pauseRequests(Context _context) {
        ImageHolderManager.getInstance().getImageLoader().pauseRequests(_context);
    }

    public static void resumeRequests(Context _context) {
        ImageHolderManager.getInstance().getImageLoader().resumeRequests(_context);
    }

    public static void clear(View view) {
        ImageHolderManager.getInstance().getImageLoader().clear(view);
    }

    public static void clearMemory(Context _context) {
        ImageHolderManager.getInstance().getImageLoader().clearMemory(_context);
    }

    /**
     * 清理内存
     */
    public static void trimMemory(Context context, int level) {
        ImageHolderManager.getInstance().getImageLoader().trimMemory(context, level);
    }

    /**
     * Only the url and target view are set on the builder; every other config field is left unset.
     */
    public static ImageLoadingSubscribe loadImage(Object context, String url, ImageView imageView) {
        GlideImageLoaderConfig config = GlideImageLoaderConfig.newBuilder().setUrl(url).setImageView(imageView).build();
        return ImageHolderManager.getInstance().getImageLoader().loadImageUrl(context, config);
    }

    public static ImageLoadingSubscribe loadImage(Object context, Integer resId, ImageView imageView) {
        GlideImageLoaderConfig config = GlideImageLoaderConfig.newBuilder().setResId(resId).setImageView(imageView).build();
        return ImageHolderManager.getInstance().getImageLoader().loadImageResId(context, config);
    }

    /**
     * Adds a placeholder drawable id to the basic URL load.
     */
    public static ImageLoadingSubscribe loadImage(Object context, String url, ImageView imageView, int loadingResId) {
        GlideImageLoaderConfig config = GlideImageLoaderConfig.newBuilder().setUrl(url).setImageView(imageView).setLoadingDrawableId(loadingResId).build();
        return ImageHolderManager.getInstance().getImageLoader().loadImageUrl(context, config);
    }

    public static ImageLoadingSubscribe loadImage(Object context, String url, ImageView imageView, int loadingResId, int errorResId) {
        GlideImageLoaderConfig config = GlideImageLoaderConfig.newBuilder().setUrl(url).setImageView(imageView).setLoadingDrawableId(loadingResId).setErrorDrawableId(errorResId).build();
        return ImageHolderManager.getInstance().getImageLoader().loadImageUrl(context, config);
    }

    /**
     * Width and height go into the config as the required size; what they do to the image is
     * decided by the loader.
     */
    public static ImageLoadingSubscribe loadImage(Object context, String url, ImageView imageView, int loadingResId, int errorResId, int width, int height) {

        GlideImageLoaderConfig config = GlideImageLoaderConfig.newBuilder().setUrl(url).setImageView(imageView).setLoadingDrawableId(loadingResId).setErrorDrawableId(errorResId)
                .setRequiredWidth(width).setRequiredHeight(height).build();
        return ImageHolderManager.getInstance().getImageLoader().loadImageUrl(context, config);
    }

    /**
     * Resource-id counterpart of the sized URL load, routed to loadImageResId instead of
     * loadImageUrl.
     */
    public static ImageLoadingSubscribe loadImage(Object context, Integer resId, ImageView imageView, int loadingResId, int errorResId, int width, int height) {
        GlideImageLoaderConfig config = GlideImageLoaderConfig.newBuilder().setResId(resId).setImageView(imageView).setLoadingDrawableId(loadingResId).setErrorDrawableId(errorResId)
                .setRequiredWidth(width).setRequiredHeight(height).build();
        return ImageHolderManager.getInstance().getImageLoader().loadImageResId(context, config);
    }

    /**
     * Same as the sized URL load, but also sets skipMemoryCache to true and image cache strategy 1
     * on the config; the loader interprets both.
     */
    public static ImageLoadingSubscribe loadImageSkipCache(Object context, String url, ImageView imageView, int loadingResId, int errorResId, int width, int height) {
        GlideImageLoaderConfig config = GlideImageLoaderConfig.newBuilder().setUrl(url).setSkipMemoryCache(true).setImageCacheStrategy(1).setImageView(imageView).
                setLoadingDrawableId(loadingResId).setErrorDrawableId(errorResId)
                .setRequiredWidth(width).setRequiredHeight(height).build();
        return ImageHolderManager.getInstance().getImageLoader().loadImageUrl(context, config);
    }

    /**
     * Builds no config and passes the raw url and action1 to the loader, so no size is requested.
     */
    public static void loadDrawable(Context _context, String url, Action1<Drawable> action1) {
        ImageHolderManager.getInstance().getImageLoader().loadDrawable(_context, url, action1);
    }

    /**
     * Builds a config with size and the circular flag but no ImageView, and hands it to the loader
     * with action1.
     */
    public static void loadCircleDrawable(Context context, String url, int width, int height, Action1<Drawable> action1) {
        GlideImageLoaderConfig config = GlideImageLoaderConfig.newBuilder().setUrl(url).setRequiredWidth(width).setRequiredHeight(height).setCircular(true).build();
        ImageHolderManager.getInstance().getImageLoader().loadCircleDrawable(context, config, action1);
    }

    public static File downloadImage(Object context, String url) {
        return ImageHolderManager.getInstance().getImageLoader().downloadImage(context, url);
    }

    /**
     * File load with a thumb factor; it returns nothing, so unlike the URL loads no callbacks can
     * be attached.
     */
    public static void loadImage(Object context, File file, ImageView imageView, float thumb) {
        GlideImageLoaderConfig config = GlideImageLoaderConfig.newBuilder().setFile(file).setImageView(imageView).setThumb(thumb).build();
        ImageHolderManager.getInstance().getImageLoader().loadImageFile(context, config);
    }

    /**
     * Same request as the basic URL load, with the circular flag set.
     */
    public static ImageLoadingSubscribe loadCircleImage(Context _context, String imageUri, ImageView imageView) {
        GlideImageLoaderConfig config = GlideImageLoaderConfig.newBuilder().setUrl(imageUri).setImageView(imageView).setCircular(true).build();
        return ImageHolderManager.getInstance().getImageLoader().loadImageUrl(_context, config);
    }

    /**
     * Rounded-corner load: radius, margin and cornerType are copied into the config unchanged.
     */
    public static ImageLoadingSubscribe loadCornerImage(Context _context, String imageUri, ImageView imageView, int radius, int margin, CornerType cornerType) {
        GlideImageLoaderConfig config = GlideImageLoaderConfig.newBuilder().setUrl(imageUri).setImageView(imageView).setRoundedCorners(true)
                .setRadius(radius).setMargin(margin).setCornerType(cornerType).build();
        return ImageHolderManager.getInstance().getImageLoader().loadImageUrl(_context, config);
    }

    /**
     * Shortcut for the previous overload with CornerType.ALL.
     */
    public static ImageLoadingSubscribe loadCornerImage(Context _context, String imageUri, ImageView imageView, int radius, int margin) {
        GlideImageLoaderConfig config = GlideImageLoaderConfig.newBuilder().setUrl(imageUri).setImageView(imageView).setRoundedCorners(true)
                .setRadius(radius).setMargin(margin).setCornerType(CornerType.ALL).build();
        return ImageHolderManager.getInstance().getImageLoader().loadImageUrl(_context, config);
    }

    public static Observable<Bitmap> loadBitmap(Context _context, String imageUri) {
        return ImageHolderManager.getInstance().getImageLoader().loadBitmap(_context, imageUri);
    }

    /**
     * Builds no config; the url, view and Weex strategy go to the loader as given.
     */
    public static void loadImageWeex(Context _context, String imageUri, ImageView imageView, WXImageStrategy strategy) {
        ImageHolderManager.getInstance().getImageLoader().loadImageWeex(_context, imageUri, imageView, strategy);
    }

    public static void loadThumbImage(Object context, String url, ImageView imageView, int height, int width, int defaultResId, int errorResId, int type, boolean isOnlyPreload) {
        // In preload-only mode no request is started. The view is only tagged and shown the error
        // image, and nothing happens if imageView is null or errorResId is 0 or less. Example:
        // errorResId 0 leaves the view untagged and unchanged.
        if (isOnlyPreload) {
            if (imageView != null && errorResId > 0) {
                imageView.setTag(THUMBKEY, url);
                imageView.setImageResource(errorResId);
            }
        } else {
            // Not preload-only, so it does the full load with the same arguments.
            loadThumbImage(context, url, imageView, height, width, defaultResId, errorResId, type);
        }
    }

    /**
     * Loads into a SimpleTarget rather than an ImageView; the config carries only the url and the
     * required size.
     */
    public static void loadDrawable(Context _context, String url, int width, int height, SimpleTarget<GlideDrawable> target) {
        GlideImageLoaderConfig config = GlideImageLoaderConfig.newBuilder().setUrl(url).setRequiredWidth(width).setRequiredHeight(height).build();
        ImageHolderManager.getInstance().getImageLoader().loadDrawable(_context, config, target);
    }

    /**
     * Resource-id version of the target load, with the same size-only config.
     */
    public static void loadDrawable(Context _context, int resId, int width, int height, SimpleTarget<GlideDrawable> target) {
        GlideImageLoaderConfig config = GlideImageLoaderConfig.newBuilder().setResId(resId).setRequiredWidth(width).setRequiredHeight(height).build();
        ImageHolderManager.getInstance().getImageLoader().loadDrawable(_context, config, target);
    }

    /**
     * File version of the target load, with the same size-only config.
     */
    public static void loadDrawable(Context _context, File file, int width, int height, SimpleTarget<GlideDrawable> target) {
        GlideImageLoaderConfig config = GlideImageLoaderConfig.newBuilder().setFile(file).setRequiredWidth(width).setRequiredHeight(height).build();
        ImageHolderManager.getInstance().getImageLoader().loadDrawable(_context, config, target);
    }

    public static void loadThumbImage(Object context, String url, ImageView imageView, int height, int width, int defaultResId, int errorResId, int type) {
        // imageView must not be null, because it is tagged before the url is checked. An empty or
        // null url still overwrites any earlier url tag.
        imageView.setTag(THUMBKEY, url);
        if (!TextUtils.isEmpty(url)) {
            GlideImageLoaderConfig config = GlideImageLoaderConfig.newBuilder().setUrl(url).setImageView(imageView).setRequiredHeight(height).setRequiredWidth(width)
                    .setLoadingDrawableId(defaultResId).setErrorDrawableId(errorResId).build();
            // Example: type 0 goes to loadImageUrl, while type 1 or -1 goes to loadThumbImageUrl.
            // In both branches the returned ImageLoadingSubscribe is dropped.
            if (type == TYPE_PIC) {
                ImageHolderManager.getInstance().getImageLoader().loadImageUrl(context, config);
            } else {
                ImageHolderManager.getInstance().getImageLoader().loadThumbImageUrl(context, config);
            }
        } else {
            // Empty or null url: no request is made. The error image is shown only for a positive
            // resource id; otherwise the view keeps its current image.
            if (errorResId > 0) {
                imageView.setImageResource(errorResId);
            }
        }
    }
}
