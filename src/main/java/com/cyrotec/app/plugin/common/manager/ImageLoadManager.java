/*
 * Static entry point for image loading: every method hands its arguments to ImageLoaderManager, so
 * callers never touch it directly. The shorter overloads fill in default resource values and chain
 * down to the seven-argument String or Integer forms, which are the only ones that reach the
 * loader and return an ImageLoadingSubscribe. The avatar and large-image helpers first rewrite the
 * URL through PicUtil.PicUrl4Scale to a fixed pixel size and then enter the same chain. The File,
 * drawable, Weex and Flutter entries go straight to their own loader calls and return nothing.
 */
package com.cyrotec.app.plugin.common.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.SimpleTarget;
import com.taobao.weex.common.WXImageStrategy;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.util.PicUtil;
import com.cyrotec.app.plugin.common.util.SizeUtil;
import com.cyrotec.app.sdk.media.image.ImageLoaderManager;
import com.cyrotec.app.sdk.media.image.ImageLoadingSubscribe;
import com.cyrotec.app.sdk.media.image.entity.CornerType;
import com.cyrotec.app.util.DisplayUtil;

import java.io.File;

import rx.Observable;
import rx.functions.Action1;

public class ImageLoadManager {

    public static ImageLoadingSubscribe loadImage(Object activity, String url, ImageView imageView, int normal, int large, int err, int loading) {
        return ImageLoaderManager.loadImage(activity, url, imageView, normal, large, err, loading);
    }

    /**
     * Passes 0 for all four resource slots, while the other short overloads pass -1 for the slots
     * they leave out.
     */
    public static ImageLoadingSubscribe loadImage(Object activity, String url, ImageView imageView) {
        return loadImage(activity, url, imageView, 0, 0,0,0);
    }
    /**
     * Only normal is given, so large, err and loading become -1.
     */
    public static ImageLoadingSubscribe loadImage(Object activity, String url, ImageView imageView, int normal) {
        return loadImage(activity, url, imageView, normal, -1,-1,-1);
    }
    /**
     * Fills err and loading with -1 and reaches the seven-argument String overload.
     */
    public static ImageLoadingSubscribe loadImage(Object activity, String url, ImageView imageView, int normal, int large) {
        return loadImage(activity, url, imageView, normal, large, -1,-1);
    }

    /**
     * Uses the same zero defaults as the String form, but the Integer argument selects the
     * loader's resource-id overload.
     */
    public static ImageLoadingSubscribe loadImage(Object activity, Integer id, ImageView imageView) {
        return loadImage(activity, id, imageView, 0, 0,0,0);
    }

    public static ImageLoadingSubscribe loadImage(Object activity, Integer id, ImageView imageView, int normal, int large,int err,int loading) {
        return ImageLoaderManager.loadImage(activity, id, imageView, normal, large, err, loading);
    }

    /**
     * Unlike the other loadImage overloads, this one returns nothing, so the caller gets no
     * subscription handle. The weight value is forwarded unchanged.
     */
    public static void loadImage(Object activity, File file, ImageView imageView, float weight) {
        ImageLoaderManager.loadImage(activity, file, imageView, weight);
    }

    /**
     * Delegates to loadImageSkipCache with the same argument order as the seven-argument
     * loadImage.
     */
    public static ImageLoadingSubscribe loadImageSkipMemory(Object activity, String url, ImageView imageView, int normal, int large,int err,int loading) {
        return ImageLoaderManager.loadImageSkipCache(activity, url, imageView,normal, large, err, loading);
    }

    /**
     * The result arrives through action1 rather than as a return value.
     */
    public static void loadDrawable(Context context, String url, Action1<Drawable> action1) {
        ImageLoaderManager.loadDrawable(context, url, action1);
    }

    public static void loadCircleDrawable(Context context, String url, int borderWidth, int borderColor, Action1<Drawable> action1) {
        ImageLoaderManager.loadCircleDrawable(context, url, borderWidth, borderColor, action1);
    }

    /**
     * Returns the loader's Observable unchanged.
     */
    public static Observable<Bitmap> loadBitmap(Context context, String url) {
        return ImageLoaderManager.loadBitmap(context, url);
    }

    /**
     * 按类型加载圆角图片、圆形图片
     */
    public static ImageLoadingSubscribe loadCornerImage(Context context, String url, ImageView imageView, int radius, int border, CornerType type) {
        return ImageLoaderManager.loadCornerImage(context, url, imageView, radius, border, type);
    }

    public static ImageLoadingSubscribe loadCornerImage(Context context, String url, ImageView imageView, int radius, int border) {
        return ImageLoaderManager.loadCornerImage(context, url, imageView, radius,border);
    }

    public static ImageLoadingSubscribe loadCornerImage(Context context, String url, ImageView imageView, int radius) {
        // The border is fixed at 0, and radius is forwarded as given.
        return ImageLoaderManager.loadCornerImage(context, url, imageView, radius,0);
    }

    public static ImageLoadingSubscribe loadCircleImage(Context context, String url, ImageView imageView) {
        return ImageLoaderManager.loadCircleImage(context, url, imageView);
    }

    /**
     * Calls downloadImage with the original URL and returns the File it yields.
     */
    public static File getCache(Object activity, String ori_url) {
        return ImageLoaderManager.downloadImage(activity,ori_url);
    }

    // 使用统一尺寸加载头像
    public static ImageLoadingSubscribe loadAvatar(Object activity, String url, ImageView imageView) {
        // Width and height both come from the px_150 dimension via SizeUtil.px, so every avatar
        // request asks for a square image of that size.
        return loadImage(activity, PicUtil.PicUrl4Scale(url, SizeUtil.px(R.dimen.px_150), SizeUtil.px(R.dimen.px_150)), imageView);
    }

    // 使用统一尺寸加载头像
    public static ImageLoadingSubscribe loadAvatar(Object activity, String url, ImageView imageView, int def, int error) {
        return loadImage(activity, PicUtil.PicUrl4Scale(url, SizeUtil.px(R.dimen.px_150), SizeUtil.px(R.dimen.px_150)), imageView, def, error);
    }

    // 使用统一尺寸加载大图
    public static ImageLoadingSubscribe loadOrignImage(Object activity, String url, ImageView imageView, int def) {
        return loadOrignImage(activity, url, imageView, def, -1);
    }

    // 使用统一尺寸加载大图
    public static ImageLoadingSubscribe loadOrignImage(Object activity, String url, ImageView imageView, int def, int error) {
        // Width comes from the px_750 dimension and height from the current screen height, so the
        // requested size varies by device.
        return loadImage(activity, PicUtil.PicUrl4Scale(url, SizeUtil.px(R.dimen.px_750), DisplayUtil.getScreenHeight()), imageView, def, error);
    }

    /**
     * Chains through the three-, four- and five-argument forms, with def and error each defaulting
     * to -1.
     */
    public static ImageLoadingSubscribe loadOrignImage(Object activity, String url, ImageView imageView) {
        return loadOrignImage(activity, url, imageView, -1);
    }

    /**
     * 加载weex图片，需要设置WXImageStrategy
     */
    public static void loadImageWeex(Context context, String url, ImageView imageView, WXImageStrategy imageStrategy){
        ImageLoaderManager.loadImageWeex(context,url,imageView,imageStrategy);
    }

    /**
     * flutter 加载图片
     */
    public static void loadFlutterImage(Context context, String url, int width, int height, SimpleTarget<GlideDrawable> target) {
        // The three Flutter overloads differ only in their source (URL, resource id or File). Each
        // forwards width, height and target to loadDrawable, which hands the drawable to target.
        ImageLoaderManager.loadDrawable(context, url, width, height, target);
    }

    /**
     * flutter 加载图片
     */
    public static void loadFlutterImage(Context context, int resourceId, int width, int height, SimpleTarget<GlideDrawable> target) {
        ImageLoaderManager.loadDrawable(context, resourceId, width, height, target);
    }

    /**
     * flutter 加载图片
     */
    public static void loadFlutterImage(Context context, File file, int width, int height, SimpleTarget<GlideDrawable> target) {
        ImageLoaderManager.loadDrawable(context, file, width, height, target);
    }
}
