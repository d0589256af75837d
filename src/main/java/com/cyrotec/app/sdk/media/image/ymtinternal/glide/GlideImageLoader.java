/*
 * Loads images through Glide 3 request builders on behalf of a host, which may be a Context, an
 * Activity or a Fragment, and translates a GlideImageLoaderConfig into a size override,
 * placeholder and error drawables, a disk cache strategy, shape transformations and animation
 * flags. Every load first resolves its host through getRequestManager. That call returns null for
 * a destroyed Activity or a detached Fragment, and the caller then quietly stops or returns an
 * empty ImageLoadingSubscribe. URL, resource-id and cached-thumbnail loads share loadImage, which
 * wires GlideRequestListener and a custom ImageView target so that the returned
 * ImageLoadingSubscribe is filled in. The other entry points hand back results through an Action1,
 * an Observable, a File, a caller's SimpleTarget or a WXImageStrategy listener. A single instance
 * is held by the nested enum.
 */
package com.cyrotec.app.sdk.media.image.ymtinternal.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.GenericRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.StreamEncoder;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.file.FileToStreamDecoder;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;
import com.caverock.androidsvg.SVG;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.taobao.weex.common.WXImageStrategy;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.sdk.media.image.ImageHolderManager;
import com.cyrotec.app.sdk.media.image.ImageLoadingSubscribe;
import com.cyrotec.app.sdk.media.image.entity.CornerType;
import com.cyrotec.app.sdk.media.image.utils.ImageEglUtils;
import com.cyrotec.app.sdk.media.image.ymtinternal.glide.svg.SvgDecoder;
import com.cyrotec.app.sdk.media.image.ymtinternal.glide.svg.SvgDrawableTranscoder;
import com.cyrotec.app.sdk.media.image.ymtinternal.glide.svg.SvgSoftwareLayerSetter;
import com.cyrotec.app.sdk.media.image.ymtinternal.glide.transform.CropCircleTransformation;
import com.cyrotec.app.sdk.media.image.ymtinternal.glide.transform.RoundedCornersTransformation;
import com.cyrotec.app.sdk.media.image.ymtinternal.loader.IImageLoader;
import com.cyrotec.app.sdk.media.thumbhelp.ThumbHelpManager;
import com.cyrotec.app.sdk.media.ymtinternal.log.YMTMediaLogger;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.io.File;
import java.io.InputStream;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Implements IImageLoader typed on GlideImageLoaderConfig. The constructor is not hidden, but
 * getInstance always returns the one object held by GlideImageLoaderEnum.
 */
public class GlideImageLoader implements IImageLoader<GlideImageLoaderConfig> {
    /**
     * Redirect table passed to PatchProxy.isSupport at the top of most methods here and in the
     * anonymous targets below. The nested classes declare their own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used only by the error log in loadImageWeex when no RequestManager can be obtained.
     */
    private static final String TAG = GlideImageLoader.class.getSimpleName();

    static {
        // Runs once when the class loads, before this class creates any ViewTarget. Glide then
        // keeps its request on each view under R.id.glide_tag instead of the view's plain tag, so
        // other code can still call setTag on the same ImageViews.
        ViewTarget.setTagId(R.id.glide_tag);
        // The returned limit is thrown away here. The bitmap branch of loadImageWeex calls the
        // same method again each time it compares a decoded size against it.
        ImageEglUtils.getOpenGLRenderLimitValue();
    }

    /**
     * Callers share one loader; the enum holder builds it when GlideImageLoaderEnum is first
     * initialised, which the JVM does exactly once.
     */
    public static GlideImageLoader getInstance() {
        // Most methods in this file open with this PatchProxy.isSupport check, each with its own
        // numeric id. When it answers true, the arguments go to accessDispatch, its result is
        // returned, and the method's own body below does not run.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 11121, new Class[0], GlideImageLoader.class)) {
            return (GlideImageLoader) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 11121, new Class[0], GlideImageLoader.class);
        } else {
            return GlideImageLoaderEnum.INSTANCE.getInstance();
        }
    }


    /**
     * Builds and discards a RequestManager for the context. This makes Glide set itself up before
     * the first real load, so that cost is not paid on the first image request.
     */
    @Override
    public void init(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 11122, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 11122, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        Glide.with(context);
    }


    /**
     * pause glide
     *
     * @param context context
     */
    @Override
    public void pauseRequests(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 11123, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 11123, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // Pauses only the requests of the RequestManager bound to this context, for example one
        // Activity's manager or the application-wide one. Other managers keep loading, and
        // resumeRequests must be given a context that maps to the same manager.
        Glide.with(context).pauseRequests();
    }

    /**
     * resume glide
     *
     * @param context context
     */
    @Override
    public void resumeRequests(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 11124, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 11124, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // Restarts the requests that pauseRequests stopped on this context's manager; loads queued
        // while paused begin now.
        Glide.with(context).resumeRequests();
    }

    /**
     * 清除ImageView加载的内容
     *
     * @param view 控件
     */
    @Override
    public void clear(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 11125, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 11125, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Cancels the request Glide stored on this view under glide_tag and releases its resource.
        // A view with no Glide request is left as it is.
        Glide.clear(view);
    }

    /**
     * 清除内存缓存
     *
     * @param context
     */
    @Override
    public void clearMemory(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 11126, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 11126, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // Glide asserts that clearMemory runs on the main thread; it empties the memory cache and
        // bitmap pool for the whole app, not just one host.
        Glide.get(context).clearMemory();
    }

    @Override
    public void trimMemory(Context context, int level) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(level)}, this, changeQuickRedirect, false, 11127, new Class[]{Context.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(level)}, this, changeQuickRedirect, false, 11127, new Class[]{Context.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The level is the ComponentCallbacks2 trim level from the system. Glide evicts more of
        // its memory cache and bitmap pool the more severe the level is.
        Glide.get(context).trimMemory(level);
    }

    /**
     * 基本的url加载
     *
     * @param host   宿主  一般为activity或者context
     * @param config 配置文件
     */

    @Override
    public ImageLoadingSubscribe loadImageUrl(Object host, GlideImageLoaderConfig config) {
        if (PatchProxy.isSupport(new Object[]{host, config}, this, changeQuickRedirect, false, 11128, new Class[]{Object.class, GlideImageLoaderConfig.class}, ImageLoadingSubscribe.class)) {
            return (ImageLoadingSubscribe) PatchProxy.accessDispatch(new Object[]{host, config}, this, changeQuickRedirect, false, 11128, new Class[]{Object.class, GlideImageLoaderConfig.class}, ImageLoadingSubscribe.class);
        } else {
            // The result is null for a destroyed Activity or a detached Fragment; a host of any
            // other type makes getRequestManager throw instead.
            RequestManager requestManager = getRequestManager(host);
            if (requestManager == null) {
                // A fresh, unconnected ImageLoadingSubscribe saves callers a null check, but no
                // callback set on it will ever be invoked.
                return new ImageLoadingSubscribe();
            }
            // The URL string is the Glide model. loadImage applies the rest of the config, starts
            // the request into config.getImageView() and returns the subscribe object it fills.
            DrawableTypeRequest<String> dTR = requestManager.load(config.getUrl());
            return loadImage(host, dTR, config);

        }

    }

    /**
     * resourceId加载
     *
     * @param host   host
     * @param config 配置文件
     */
    @Override
    public ImageLoadingSubscribe loadImageResId(Object host, GlideImageLoaderConfig config) {
        if (PatchProxy.isSupport(new Object[]{host, config}, this, changeQuickRedirect, false, 11129, new Class[]{Object.class, GlideImageLoaderConfig.class}, ImageLoadingSubscribe.class)) {
            return (ImageLoadingSubscribe) PatchProxy.accessDispatch(new Object[]{host, config}, this, changeQuickRedirect, false, 11129, new Class[]{Object.class, GlideImageLoaderConfig.class}, ImageLoadingSubscribe.class);
        } else {
            RequestManager requestManager = getRequestManager(host);
            if (requestManager == null) {
                return new ImageLoadingSubscribe();
            }
            // getResId yields an Integer, so Glide treats it as an Android resource id model
            // rather than a string or file.
            DrawableTypeRequest<Integer> dTR = requestManager.load(config.getResId());
            return loadImage(host, dTR, config);

        }
    }

    /**
     * 加载文件
     *
     * @param host   host
     * @param config 配置文件
     */
    @Override
    public void loadImageFile(Object host, GlideImageLoaderConfig config) {
        if (PatchProxy.isSupport(new Object[]{host, config}, this, changeQuickRedirect, false, 11130, new Class[]{Object.class, GlideImageLoaderConfig.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{host, config}, this, changeQuickRedirect, false, 11130, new Class[]{Object.class, GlideImageLoaderConfig.class}, Void.TYPE);
            return;
        }
        // This path returns nothing and, beyond the optional thumbnail, applies none of the
        // config's size, cache, placeholder or shape options.
        RequestManager requestManager = getRequestManager(host);
        if (requestManager == null) {
            return;
        }
        File file = config.getFile();
        ImageView imageView = config.getImageView();
        // Nothing is loaded unless both a file and a target ImageView are set; either one missing
        // makes the call a silent no-op.
        if (file != null && imageView != null) {
            DrawableTypeRequest<File> dTR = requestManager.load(file);
            // getThumb is a size multiplier, not a time. For example, 0.25f makes Glide also load
            // the same file at a quarter of the view's size and show it until the full image
            // arrives. Glide rejects multipliers above 1 with an IllegalArgumentException, and
            // values of 0 or below skip the thumbnail here.
            float thunbTime = config.getThumb();
            if (thunbTime > 0)
                dTR.thumbnail(thunbTime);
            dTR.into(imageView);
        }
    }

    /**
     * 加载drawable
     *
     * @param host   host
     * @param config 配置类
     * @param action
     */
    @Override
    public void loadCircleDrawable(Object host, GlideImageLoaderConfig config, final Action1<Drawable> action) {
        if (PatchProxy.isSupport(new Object[]{host, config, action}, this, changeQuickRedirect, false, 11131, new Class[]{Object.class, GlideImageLoaderConfig.class, Action1.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{host, config, action}, this, changeQuickRedirect, false, 11131, new Class[]{Object.class, GlideImageLoaderConfig.class, Action1.class}, Void.TYPE);
            return;
        }
        RequestManager requestManager = getRequestManager(host);
        if (requestManager == null) {
            return;
        }
        // Loads by URL into a callback instead of a view, so the config's ImageView, placeholder
        // and error ids are not used on this path.
        DrawableTypeRequest<String> dTR = requestManager.load(config.getUrl());

        //设置view大小
        int width = config.getRequiredWidth();
        int height = config.getRequiredHeight();
        // The override applies only when both sides are positive. A 200×0 request leaves sizing to
        // the SimpleTarget, which by default asks for the original size.
        if (width > 0 && height > 0) {
            dTR.override(width, height);
        }

        //设置缓存策略
        switch (config.getImageCacheStrategy()) {
            // Cache strategy codes map as 0 ALL, 1 NONE, 2 SOURCE and 3 RESULT. Any other value
            // leaves Glide's own default, which caches the transformed result.
            case 0:
                dTR.diskCacheStrategy(DiskCacheStrategy.ALL);
                break;
            case 1:
                dTR.diskCacheStrategy(DiskCacheStrategy.NONE);
                break;
            case 2:
                dTR.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                break;
            case 3:
                dTR.diskCacheStrategy(DiskCacheStrategy.RESULT);
                break;
        }
        //设置是否圆形
        if (config.isCircular()) {
            // The circle crop is added only when the host resolves to a context. A Fragment whose
            // getContext() is null gets the image uncropped.
            Context context = getGlideContext(host);
            if (context != null) {
                dTR.bitmapTransform(new CropCircleTransformation(context));
            }
        }
        //设置内存缓存策略
        if (config.isSkipMemoryCache()) {
            dTR.skipMemoryCache(true);
        }
        //设置crossfade
        if (config.isCrossFade()) {
            dTR.crossFade();
        }
        //设置不设置动画
        if (config.isDontAnimate()) {
            // dontAnimate replaces any animation chosen earlier on the builder. With both flags
            // set, the crossFade from the previous step is dropped.
            dTR.dontAnimate();
        }
        //设置回调监听
        ImageLoadingSubscribe imageLoadingSubscribe = new ImageLoadingSubscribe();

        // GlideRequestListener returns false from both callbacks, so Glide still delivers the
        // result to this SimpleTarget after the listener runs. Nothing is put into a view here.
        dTR.listener(new GlideRequestListener(imageLoadingSubscribe)).into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                if (PatchProxy.isSupport(new Object[]{resource, glideAnimation}, this, changeQuickRedirect, false, 11147, new Class[]{GlideDrawable.class, GlideAnimation.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{resource, glideAnimation}, this, changeQuickRedirect, false, 11147, new Class[]{GlideDrawable.class, GlideAnimation.class}, Void.TYPE);
                    return;
                }
                // The drawable passed on may be a GifDrawable for animated sources; it has not
                // been started, because no view target started it.
                action.call(resource);
            }
        });
    }

    @Override
    public void loadDrawable(Context context, String url, final Action1<Drawable> action) {
        if (PatchProxy.isSupport(new Object[]{context, url, action}, this, changeQuickRedirect, false, 11132, new Class[]{Context.class, String.class, Action1.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, url, action}, this, changeQuickRedirect, false, 11132, new Class[]{Context.class, String.class, Action1.class}, Void.TYPE);
            return;
        }
        RequestManager requestManager = getRequestManager(context);
        if (requestManager == null) {
            return;
        }
        // Caches only the original source bytes on disk. Because dontAnimate comes after
        // crossFade, no transition is requested, and the SimpleTarget asks Glide for the image at
        // its original size.
        requestManager.load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE).crossFade().dontAnimate().into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                if (PatchProxy.isSupport(new Object[]{resource, glideAnimation}, this, changeQuickRedirect, false, 11148, new Class[]{GlideDrawable.class, GlideAnimation.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{resource, glideAnimation}, this, changeQuickRedirect, false, 11148, new Class[]{GlideDrawable.class, GlideAnimation.class}, Void.TYPE);
                    return;
                }
                action.call(resource);
            }
        });

    }

    @Override
    public File downloadImage(Object host, String url) {
        if (PatchProxy.isSupport(new Object[]{host, url}, this, changeQuickRedirect, false, 11133, new Class[]{Object.class, String.class}, File.class)) {
            return (File) PatchProxy.accessDispatch(new Object[]{host, url}, this, changeQuickRedirect, false, 11133, new Class[]{Object.class, String.class}, File.class);
        } else {
            RequestManager requestManager = getRequestManager(host);
            if (requestManager != null) {
                try {
                    // downloadOnly at SIZE_ORIGINAL yields a FutureTarget, and get() blocks until
                    // the source is in Glide's disk cache, returning that cached File. Glide
                    // refuses to block this way on the main thread, so callers must be on a
                    // background thread.
                    return requestManager.load(url)
                            .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                            .get();
                } catch (Throwable e) {
                    LocalLog.log(e, "com/ymt360/app/sdk/media/image/ymtinternal/glide/GlideImageLoader");
                    e.printStackTrace();
                    return null;
                }
            }
            return null;
        }
    }

    @Override
    public void loadImageWeex(final Context context, final String url, final ImageView view, final WXImageStrategy strategy) {
        if (PatchProxy.isSupport(new Object[]{context, url, view, strategy}, this, changeQuickRedirect, false, 11134, new Class[]{Context.class, String.class, ImageView.class, WXImageStrategy.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, url, view, strategy}, this, changeQuickRedirect, false, 11134, new Class[]{Context.class, String.class, ImageView.class, WXImageStrategy.class}, Void.TYPE);
            return;
        }
        // The URL is logged before any check, so even loads that fail at once leave a trace.
        YMTMediaLogger.getInstance().localLogI("WXImageView", "weex image url " + url);
        RequestManager requestManager = getRequestManager(context);
        if (requestManager == null) {
            // With no RequestManager, the WXImageStrategy listener (when present) is told of a
            // failure with the view, and nothing is loaded.
            YMTMediaLogger.getInstance().localLogE(TAG, "loadImageWeex fail.requestManager is null");
            if (strategy.getImageListener() != null) {
                strategy.getImageListener().onImageFinish(url, view, false, null);
            }
            return;
        }
        // Data URIs are split on commas, and the second piece is taken as the Base64 payload. In
        // "data:image/png;base64,<payload>", sourceArray[1] is <payload>; any text after a further
        // comma is ignored.
        if (url.startsWith("data:")) {
            String[] sourceArray = url.split(",");
            if (sourceArray.length > 1 && !TextUtils.isEmpty(sourceArray[1])) {
                byte[] imageCode;
                try {
                    // Base64.decode throws IllegalArgumentException for malformed input, for
                    // example bad padding. That is reported to the listener as a failure, and no
                    // request is started.
                    imageCode = Base64.decode(sourceArray[1], Base64.DEFAULT);
                } catch (IllegalArgumentException e) {
                    if (strategy.getImageListener() != null) {
                        strategy.getImageListener().onImageFinish(url, view, false, null);
                    }
                    return;
                }

                // Any data URI whose header contains "image/svg" goes through a hand-built
                // pipeline. The bytes are streamed through a byte[] stream loader, parsed by
                // SvgDecoder into an SVG and transcoded to a PictureDrawable. With SOURCE caching,
                // the raw stream is written by StreamEncoder and read back through
                // FileToStreamDecoder. This branch never calls the WXImageStrategy listener.
                if (url.contains("image/svg")) {
                    requestManager.using(Glide.buildStreamModelLoader(byte[].class, context), InputStream.class).
                            from(byte[].class).as(SVG.class).transcode(new SvgDrawableTranscoder(), PictureDrawable.class)
                            .sourceEncoder(new StreamEncoder())
                            .cacheDecoder(new FileToStreamDecoder<SVG>(new SvgDecoder())).decoder(new SvgDecoder())
                            .listener(new SvgSoftwareLayerSetter<byte[]>())
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE).load(imageCode).into(view);
                } else {
                    // Non-SVG data URIs are decoded from the bytes as ordinary images. The
                    // anonymous target reports success only after the drawable is on the view, and
                    // failure after the error drawable is applied.
                    requestManager.load(imageCode).into(new GlideDrawableImageViewTarget(view) {
                        @Override
                        public void setResource(GlideDrawable resource) {
                            if (PatchProxy.isSupport(new Object[]{resource}, this, changeQuickRedirect, false, 11149, new Class[]{GlideDrawable.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{resource}, this, changeQuickRedirect, false, 11149, new Class[]{GlideDrawable.class}, Void.TYPE);
                                return;
                            }
                            // The superclass shows the drawable and starts a GIF first, so the
                            // listener sees a view that already holds the image.
                            super.setResource(resource);
                            if (strategy.getImageListener() != null) {
                                strategy.getImageListener().onImageFinish(url, view, true, null);
                            }
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            if (PatchProxy.isSupport(new Object[]{e, errorDrawable}, this, changeQuickRedirect, false, 11150, new Class[]{Exception.class, Drawable.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{e, errorDrawable}, this, changeQuickRedirect, false, 11150, new Class[]{Exception.class, Drawable.class}, Void.TYPE);
                                return;
                            }
                            super.onLoadFailed(e, errorDrawable);
                            if (strategy.getImageListener() != null) {
                                strategy.getImageListener().onImageFinish(url, view, false, null);
                            }
                        }
                    });
                }

            } else {
                // A data URI with no comma, or with nothing after the first comma, counts as a
                // failed load.
                if (strategy.getImageListener() != null) {
                    strategy.getImageListener().onImageFinish(url, view, false, null);
                }
            }
        } else if (url.endsWith(".gif")) {
            // URLs ending in ".gif" keep Glide's drawable decoding, so an animated GIF arrives as
            // a GifDrawable that the ImageView target starts. dontAnimate only removes the fade-in
            // transition; the GIF's own frames still play.
            requestManager.load(url).dontAnimate().into(new GlideDrawableImageViewTarget(view) {
                @Override
                public void setResource(GlideDrawable resource) {
                    if (PatchProxy.isSupport(new Object[]{resource}, this, changeQuickRedirect, false, 11151, new Class[]{GlideDrawable.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{resource}, this, changeQuickRedirect, false, 11151, new Class[]{GlideDrawable.class}, Void.TYPE);
                        return;
                    }
                    super.setResource(resource);
                    if (strategy.getImageListener() != null) {
                        strategy.getImageListener().onImageFinish(url, view, true, null);
                    }
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    if (PatchProxy.isSupport(new Object[]{e, errorDrawable}, this, changeQuickRedirect, false, 11152, new Class[]{Exception.class, Drawable.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{e, errorDrawable}, this, changeQuickRedirect, false, 11152, new Class[]{Exception.class, Drawable.class}, Void.TYPE);
                        return;
                    }
                    super.onLoadFailed(e, errorDrawable);
                    if (strategy.getImageListener() != null) {
                        strategy.getImageListener().onImageFinish(url, view, false, null);
                    }
                }
            });
        } else if (url.endsWith(".svg")) {
            // URLs ending in ".svg" go through loadSVGUrl with no placeholder or error drawable.
            // That path never invokes the WXImageStrategy listener.
            loadSVGUrl(context, url, view);
        } else {
            // Any other URL is forced to a Bitmap. A GIF whose URL lacks the ".gif" suffix
            // therefore shows only its first frame.
            requestManager.load(url).asBitmap().into(new BitmapImageViewTarget(view) {        //asBitmap
                @Override
                public void setResource(Bitmap resource) {
                    if (PatchProxy.isSupport(new Object[]{resource}, this, changeQuickRedirect, false, 11153, new Class[]{Bitmap.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{resource}, this, changeQuickRedirect, false, 11153, new Class[]{Bitmap.class}, Void.TYPE);
                        return;
                    }
                    // These sizes feed only the debug log below, written for every bitmap
                    // delivered on this path.
                    int resourceHeight = resource.getHeight();
                    int resourceWidth = resource.getWidth();
                    int viewHeight = view.getHeight();
                    int viewWidth = view.getWidth();
                    int resourceByte=resource.getByteCount();

                    Log.d("GlideImageLoader", "setResource: finalUrl:"+url);
                    Log.d("GlideImageLoader", "setResource: resourceHeight:"+resourceHeight);
                    Log.d("GlideImageLoader", "setResource: resourceWidth:"+resourceWidth);
                    Log.d("GlideImageLoader", "setResource: viewHeight:"+viewHeight);
                    Log.d("GlideImageLoader", "setResource: viewWidth:"+viewWidth);
                    Log.d("GlideImageLoader", "setResource: resourceByte:"+resourceByte);

                    // bitmaps beyond the GL texture limit are not drawn on hardware layers
                    int limitSize = ImageEglUtils.getOpenGLRenderLimitValue();
                    // The limit is checked only for views on a hardware layer, and only when the
                    // bitmap exceeds it in width or height. For example, were the limit 4096, a
                    // 1080×5000 bitmap would not be set on a hardware-layer view; it would only be
                    // trace-logged, and the view keeps what it showed before. The same bitmap on a
                    // software or default layer goes through super.setResource normally.
                    if (view.getLayerType() == View.LAYER_TYPE_HARDWARE
                            && (resource.getHeight() > limitSize || resource.getWidth() > limitSize)) {
                        try {
                            if (view.getLayerType() == View.LAYER_TYPE_HARDWARE) {
                                YMTMediaLogger.getInstance().traceLogW("LongImage", "width:" + resource.getWidth() + ",height:" + resource.getHeight() + ",limitSize:" + limitSize + ".url is:" + url);
                            }
                        } catch (Throwable e) {
                            LocalLog.log(e, "com/cyrotec/app/sdk/media/image/ymtinternal/glide/GlideImageLoader$5");
                            e.printStackTrace();
                        }

                    } else {
                        super.setResource(resource);
                    }
                    // Success is reported after both branches, including when an oversized bitmap
                    // was skipped and never shown.
                    if (strategy.getImageListener() != null) {
                        strategy.getImageListener().onImageFinish(url, view, true, null);
                    }
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    if (PatchProxy.isSupport(new Object[]{e, errorDrawable}, this, changeQuickRedirect, false, 11154, new Class[]{Exception.class, Drawable.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{e, errorDrawable}, this, changeQuickRedirect, false, 11154, new Class[]{Exception.class, Drawable.class}, Void.TYPE);
                        return;
                    }
                    // The superclass applies Glide's error drawable, if any, before the listener
                    // hears of the failure.
                    super.onLoadFailed(e, errorDrawable);
                    if (strategy.getImageListener() != null) {
                        strategy.getImageListener().onImageFinish(url, view, false, null);
                    }
                }
            });
        }
    }

    /**
     * Delegates with both ids set to 0, which the five-argument overload treats as "no
     * placeholder" and "no error drawable".
     */
    private static void loadSVGUrl(Context context, String url, ImageView view) {
        if (PatchProxy.isSupport(new Object[]{context, url, view}, null, changeQuickRedirect, true, 11135, new Class[]{Context.class, String.class, ImageView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, url, view}, null, changeQuickRedirect, true, 11135, new Class[]{Context.class, String.class, ImageView.class}, Void.TYPE);
        } else {
            loadSVGUrl(context, url, view, 0, 0);
        }
    }

    /**
     * Both overloads are static, so the helper relies only on its arguments and getRequestManager.
     * When the context's manager is null, the call does nothing.
     */
    private static void loadSVGUrl(Context context, String url, ImageView view, int placeholderId, int errorId) {
        if (PatchProxy.isSupport(new Object[]{context, url, view, new Integer(placeholderId), new Integer(errorId)}, null, changeQuickRedirect, true, 11136, new Class[]{Context.class, String.class, ImageView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, url, view, new Integer(placeholderId), new Integer(errorId)}, null, changeQuickRedirect, true, 11136, new Class[]{Context.class, String.class, ImageView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        RequestManager requestManager = getRequestManager(context);
        if (requestManager != null) {
            // Builds the same SVG pipeline as the data-URI branch, but keyed by Uri. The Uri is
            // opened as an InputStream, decoded by SvgDecoder into an SVG and transcoded to a
            // PictureDrawable, and the source stream is written to and read back from disk through
            // StreamEncoder and FileToStreamDecoder.
            GenericRequestBuilder requestBuilder = requestManager.using(Glide.buildStreamModelLoader(Uri.class, context), InputStream.class)
                    .from(Uri.class)
                    .as(SVG.class)
                    .transcode(new SvgDrawableTranscoder(), PictureDrawable.class)
                    .sourceEncoder(new StreamEncoder())
                    .cacheDecoder(new FileToStreamDecoder<SVG>(new SvgDecoder())).decoder(new SvgDecoder());
            // Placeholder and error drawables are attached only for a positive id whose drawable
            // resolves. getDrawable uses ImageHolderManager's configured context, not the context
            // passed in here.
            if (placeholderId > 0) {
                Drawable placeHolder = getDrawable(placeholderId);
                if (placeHolder != null) {
                    requestBuilder.placeholder(placeHolder);
                }
            }
            if (errorId > 0) {
                Drawable error = getDrawable(errorId);
                if (error != null) {
                    requestBuilder.error(error);
                }
            }
            requestBuilder.listener(new SvgSoftwareLayerSetter<Uri>());
            // Uri.parse does not validate the string, so a malformed URL fails only later, when
            // Glide tries to open it.
            Uri uri = Uri.parse(url);
            requestBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE).load(uri).into(view);
        }
    }


    @Override//加载缩略图
    public void loadThumbImageUrl(Object host, final GlideImageLoaderConfig config) {
        if (PatchProxy.isSupport(new Object[]{host, config}, this, changeQuickRedirect, false, 11137, new Class[]{Object.class, GlideImageLoaderConfig.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{host, config}, this, changeQuickRedirect, false, 11137, new Class[]{Object.class, GlideImageLoaderConfig.class}, Void.TYPE);
            return;
        }
        // A non-empty path means ThumbHelpManager already holds a thumbnail file for this URL.
        // Null or "" counts as a miss.
        String cacheFilePath = ThumbHelpManager.getInstance().hasCache(config.getUrl());
        if (cacheFilePath != null && !cacheFilePath.isEmpty()) {
            LogUtil.info("命中图片策略", "cacheFilePath");
            // On a hit, the cached file path becomes the Glide model, with the full config applied
            // through loadImage.
            handlerCacheThumbImage(host, config, cacheFilePath);
        } else {
            LogUtil.info("未命中图片策略", "进行视频处理");
            // On a miss, the loading drawable is set straight on the view, and
            // ThumbHelpManager.getThumb takes over the config. This method loads nothing more
            // itself, and getImageView() must not be null here.
            config.getImageView().setImageResource(config.getLoadingDrawableId());
            ThumbHelpManager.getInstance().getThumb(config);
        }
    }


    private void handlerCacheThumbImage(Object host, GlideImageLoaderConfig config, String cacheFilePath) {
        if (PatchProxy.isSupport(new Object[]{host, config, cacheFilePath}, this, changeQuickRedirect, false, 11138, new Class[]{Object.class, GlideImageLoaderConfig.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{host, config, cacheFilePath}, this, changeQuickRedirect, false, 11138, new Class[]{Object.class, GlideImageLoaderConfig.class, String.class}, Void.TYPE);
            return;
        }
        // The ImageLoadingSubscribe that loadImage returns is dropped here, so the caller of
        // loadThumbImageUrl cannot observe the result.
        RequestManager requestManager = getRequestManager(host);
        if (requestManager != null) {
            loadImage(host, requestManager.load(cacheFilePath), config);
        }
    }

    /**
     * 取bitmap
     *
     * @param context
     * @param url     图片地址
     */
    @Override
    public Observable<Bitmap> loadBitmap(final Context context, final String url) {
        if (PatchProxy.isSupport(new Object[]{context, url}, this, changeQuickRedirect, false, 11139, new Class[]{Context.class, String.class}, Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{context, url}, this, changeQuickRedirect, false, 11139, new Class[]{Context.class, String.class}, Observable.class);
        } else {
            RequestManager requestManager = getRequestManager(context);
            if (requestManager == null) {
                // Returns null rather than an empty Observable when the host has no
                // RequestManager, so callers must check before subscribing.
                return null;
            }
            final DrawableTypeRequest<String> dTR = requestManager.load(url);
            // Nothing is requested until someone subscribes. The filter passes the request on only
            // when it is not null.
            return Observable.just(dTR)
                    .filter(new Func1<DrawableTypeRequest<String>, Boolean>() {
                        @Override
                        public Boolean call(DrawableTypeRequest<String> request) {
                            if (PatchProxy.isSupport(new Object[]{request}, this, changeQuickRedirect, false, 11158, new Class[]{DrawableTypeRequest.class}, Boolean.class)) {
                                return (Boolean) PatchProxy.accessDispatch(new Object[]{request}, this, changeQuickRedirect, false, 11158, new Class[]{DrawableTypeRequest.class}, Boolean.class);
                            } else {
                                return !(request == null);
                            }
                        }
                    })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .flatMap(new Func1<DrawableTypeRequest<String>, Observable<Bitmap>>() {
                        @Override
                        public Observable<Bitmap> call(DrawableTypeRequest<String> request) {
                            // Each subscription starts one Glide load. It emits a single Bitmap
                            // and then completes, or it errors; it never emits more than one item.
                            return Observable.create(new Observable.OnSubscribe<Bitmap>() {
                                @Override
                                public void call(final Subscriber<? super Bitmap> subscriber) {
                                    if (PatchProxy.isSupport(new Object[]{subscriber}, this, changeQuickRedirect, false, 11155, new Class[]{Subscriber.class}, Void.TYPE)) {
                                        PatchProxy.accessDispatch(new Object[]{subscriber}, this, changeQuickRedirect, false, 11155, new Class[]{Subscriber.class}, Void.TYPE);
                                        return;
                                    }
                                    // asBitmap makes the listener and target Bitmap-typed, and the
                                    // SimpleTarget's default size makes Glide decode the image at
                                    // its original size.
                                    dTR.asBitmap()
                                            .listener(new RequestListener<String, Bitmap>() {

                                                @Override
                                                public boolean onException(final Exception e, String model, final Target<Bitmap> target, final boolean isFirstResource) {
                                                    if (PatchProxy.isSupport(new Object[]{e, model, target, new Byte(isFirstResource ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11157, new Class[]{Exception.class, String.class, Target.class, Boolean.TYPE}, Boolean.TYPE)) {
                                                        return ((Boolean) PatchProxy.accessDispatch(new Object[]{e, model, target, new Byte(isFirstResource ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11157, new Class[]{Exception.class, String.class, Target.class, Boolean.TYPE}, Boolean.TYPE)).booleanValue();
                                                    } else {
                                                        // Glide's exception is forwarded as is. When Glide
                                                        // supplies none, a generic Exception carries the
                                                        // failure, so onError always receives a non-null
                                                        // Throwable.
                                                        if (e != null) {
                                                            subscriber.onError(e);
                                                        } else {
                                                            subscriber.onError(new Exception("load bitmap failed"));
                                                        }
                                                        // Returning true tells Glide the failure is handled,
                                                        // so the SimpleTarget's onLoadFailed is not called
                                                        // and the subscriber sees exactly one terminal
                                                        // event.
                                                        return true;
                                                    }
                                                }

                                                @Override
                                                public boolean onResourceReady(final Bitmap resource, final String model, Target<Bitmap> target, final boolean isFromMemoryCache, final boolean isFirstResource) {
                                                    // Returning false lets Glide hand the bitmap on to
                                                    // the SimpleTarget below, which is where onNext
                                                    // happens.
                                                    return false;
                                                }
                                            })
                                            .into(new SimpleTarget<Bitmap>() {
                                                @Override
                                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                                    if (PatchProxy.isSupport(new Object[]{resource, glideAnimation}, this, changeQuickRedirect, false, 11156, new Class[]{Bitmap.class, GlideAnimation.class}, Void.TYPE)) {
                                                        PatchProxy.accessDispatch(new Object[]{resource, glideAnimation}, this, changeQuickRedirect, false, 11156, new Class[]{Bitmap.class, GlideAnimation.class}, Void.TYPE);
                                                        return;
                                                    }
                                                    // onCompleted follows onNext at once, so operators
                                                    // such as toBlocking().single() or first() get
                                                    // exactly one value.
                                                    subscriber.onNext(resource);
                                                    subscriber.onCompleted();
                                                }
                                            });
                                }
                            });
                        }
                    });
        }
    }

    /**
     * Shared by URL, resource-id and cached-thumbnail loads. It applies the config to any model's
     * builder, starts the load into config.getImageView() and returns at once with the subscribe
     * object that the listener and target fill in later.
     */
    private <T> ImageLoadingSubscribe loadImage(Object host, DrawableRequestBuilder<T> builder, GlideImageLoaderConfig config) {
        if (PatchProxy.isSupport(new Object[]{host, builder, config}, this, changeQuickRedirect, false, 11140, new Class[]{Object.class, DrawableRequestBuilder.class, GlideImageLoaderConfig.class}, ImageLoadingSubscribe.class)) {
            return (ImageLoadingSubscribe) PatchProxy.accessDispatch(new Object[]{host, builder, config}, this, changeQuickRedirect, false, 11140, new Class[]{Object.class, DrawableRequestBuilder.class, GlideImageLoaderConfig.class}, ImageLoadingSubscribe.class);
        } else {
            //设置宽高
            int width = config.getRequiredWidth();
            int height = config.getRequiredHeight();
            // As in the other paths, the size is overridden only when both dimensions are
            // positive; otherwise Glide waits for the view to be measured.
            if (width > 0 && height > 0) {
                builder.override(width, height);
            }
            //loading 图片
            int loadingId = config.getLoadingDrawableId();
            // getDrawable resolves ids through ImageHolderManager's host context. When that
            // context is missing, or the id is 0 or less, no placeholder is set and the target
            // keeps the view's current image while loading.
            if (loadingId > 0) {
                Drawable drawable = getDrawable(loadingId);
                if (drawable != null) {
                    builder.placeholder(drawable);
                }
            }
            int errorId = config.getErrorDrawableId();
            if (errorId > 0) {
                Drawable drawable = getDrawable(errorId);
                if (drawable != null) {
                    builder.error(drawable);
                }
            }
            // This object is returned to the caller. GlideRequestListener stores the bitmap on it
            // and fires its callbacks, and the target below sets its completed flag.
            final ImageLoadingSubscribe imageLoadingSubscribe = new ImageLoadingSubscribe();
            //设置缓存策略
            switch (config.getImageCacheStrategy()) {
                // Same mapping as elsewhere: 0 ALL, 1 NONE, 2 SOURCE, 3 RESULT, with other values
                // leaving Glide's default.
                case 0:
                    builder.diskCacheStrategy(DiskCacheStrategy.ALL);
                    break;
                case 1:
                    builder.diskCacheStrategy(DiskCacheStrategy.NONE);
                    break;
                case 2:
                    builder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                    break;
                case 3:
                    builder.diskCacheStrategy(DiskCacheStrategy.RESULT);
                    break;
            }
            //设置圆角
            if (config.isRoundedCorners()) {
                // Each bitmapTransform call replaces the builder's earlier transformation. When
                // both isRoundedCorners and isCircular are set, only the circle crop below takes
                // effect.
                Context context = getGlideContext(host);
                CornerType type = config.getCornerType();
                // A missing corner type rounds all four corners.
                type = type == null ? CornerType.ALL : type;
                if (context != null) {
                    builder.bitmapTransform(new RoundedCornersTransformation(context, config.getRadius(), config.getMargin(), type));
                }
            }
            //设置是否圆形
            if (config.isCircular()) {
                Context context = getGlideContext(host);
                if (context != null) {
                    // Like the rounded corners, the circle crop is skipped when the host yields no
                    // context, and the image is then shown unshaped.
                    builder.bitmapTransform(new CropCircleTransformation(context));
                }
            }
            //设置内存缓存策略
            if (config.isSkipMemoryCache()) {
                builder.skipMemoryCache(true);
            }
            //设置crossfade
            if (config.isCrossFade()) {
                builder.crossFade();
            }
            //设置不设置动画
            if (config.isDontAnimate()) {
                builder.dontAnimate();
            }
            // GlideRequestListener returns false, so after it updates imageLoadingSubscribe, Glide
            // still calls this target to show the image or the error.
            builder.listener(new GlideRequestListener(imageLoadingSubscribe)).into(new GlideDrawableImageViewTarget(config.getImageView()) {
                @Override
                public void setResource(GlideDrawable resource) {
                    if (PatchProxy.isSupport(new Object[]{resource}, this, changeQuickRedirect, false, 11159, new Class[]{GlideDrawable.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{resource}, this, changeQuickRedirect, false, 11159, new Class[]{GlideDrawable.class}, Void.TYPE);
                        return;
                    }
                    super.setResource(resource);
                    // Completion is flagged only after the drawable is on the view; a failed load
                    // leaves the flag false.
                    imageLoadingSubscribe.setCompleted(true);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    if (PatchProxy.isSupport(new Object[]{e, errorDrawable}, this, changeQuickRedirect, false, 11160, new Class[]{Exception.class, Drawable.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{e, errorDrawable}, this, changeQuickRedirect, false, 11160, new Class[]{Exception.class, Drawable.class}, Void.TYPE);
                        return;
                    }
                    // Without an error drawable, the superclass is skipped, so the view keeps its
                    // placeholder or previous image instead of being set to null.
                    if (errorDrawable != null) {
                        super.onLoadFailed(e, errorDrawable);
                    }
                }

                @Override
                public void onLoadStarted(Drawable placeholder) {
                    if (PatchProxy.isSupport(new Object[]{placeholder}, this, changeQuickRedirect, false, 11161, new Class[]{Drawable.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{placeholder}, this, changeQuickRedirect, false, 11161, new Class[]{Drawable.class}, Void.TYPE);
                        return;
                    }
                    // With no placeholder, the view is not blanked when a load starts. A recycled
                    // view keeps its old image until the new one arrives.
                    if (placeholder != null) {
                        super.onLoadStarted(placeholder);
                    }
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {
                    if (PatchProxy.isSupport(new Object[]{placeholder}, this, changeQuickRedirect, false, 11162, new Class[]{Drawable.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{placeholder}, this, changeQuickRedirect, false, 11162, new Class[]{Drawable.class}, Void.TYPE);
                        return;
                    }
                    // When cleared with a placeholder, the held resource is dropped and the
                    // placeholder is shown. With no placeholder, the view is left unchanged.
                    if (placeholder != null) {
                        super.onLoadCleared(placeholder);
                        super.setResource(null);
                        setDrawable(placeholder);
                    }
                }
            });

            // Returned before the load finishes. The listener reads getOnError and getOnCompleted
            // only when Glide reports, so callbacks set on this object after return still fire if
            // the result has not yet arrived.
            return imageLoadingSubscribe;
        }
    }


    /**
     * 获取glide context
     *
     * @param host
     * @return
     */
    private static Context getGlideContext(Object host) {
        // Unlike getRequestManager, this never throws. A destroyed Activity gives null, a Fragment
        // gives getContext() (null when unattached), and any other host type gives null.
        if (PatchProxy.isSupport(new Object[]{host}, null, changeQuickRedirect, true, 11141, new Class[]{Object.class}, Context.class)) {
            return (Context) PatchProxy.accessDispatch(new Object[]{host}, null, changeQuickRedirect, true, 11141, new Class[]{Object.class}, Context.class);
        } else {
            Context context = null;
            if (host instanceof Context) {
                if (host instanceof Activity) {
                    if (((Activity) host).isDestroyed()) {
                        return null;
                    }
                }
                context = (Context) host;
            } else if (host instanceof Fragment) {
                context = ((Fragment) host).getContext();
            }
            return context;
        }
    }

    /**
     * 获取Drawable
     *
     * @param drawableId
     * @return
     */
    private static Drawable getDrawable(int drawableId) {
        // Ids of 0 or below give null. The id is resolved through ImageHolderManager's configured
        // host context, so without one no drawable is returned even for a valid id.
        if (PatchProxy.isSupport(new Object[]{new Integer(drawableId)}, null, changeQuickRedirect, true, 11142, new Class[]{Integer.TYPE}, Drawable.class)) {
            return (Drawable) PatchProxy.accessDispatch(new Object[]{new Integer(drawableId)}, null, changeQuickRedirect, true, 11142, new Class[]{Integer.TYPE}, Drawable.class);
        } else if (drawableId <= 0)
            return null;
        else {
            Context context = ImageHolderManager.getInstance().getImageConfig().getHostContext();
            if (context == null) {
                return null;
            }
            Drawable placeholder;
            // From API 21 the context's theme is applied; older versions use the deprecated
            // Resources call. Either way, an unknown id throws Resources.NotFoundException.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                placeholder = context.getDrawable(drawableId);
            } else {
                //noinspection deprecation
                placeholder = context.getResources().getDrawable(drawableId);
            }
            return placeholder;
        }
    }

    /**
     * 获取RequestManager
     *
     * @param host
     * @return
     */
    private static RequestManager getRequestManager(Object host) {
        // The Context branch is taken before the Fragment branch, and a destroyed Activity gives
        // null before Glide.with is reached.
        if (PatchProxy.isSupport(new Object[]{host}, null, changeQuickRedirect, true, 11143, new Class[]{Object.class}, RequestManager.class)) {
            return (RequestManager) PatchProxy.accessDispatch(new Object[]{host}, null, changeQuickRedirect, true, 11143, new Class[]{Object.class}, RequestManager.class);
        } else {
            RequestManager requestManager = null;
            if (host instanceof Context) {
                if (host instanceof Activity) {
                    if (((Activity) host).isDestroyed()) {
                        return null;
                    }
                }
                // Glide.with binds the manager to the Activity's lifecycle when the context is
                // one, and to the application's lifetime for an application context.
                requestManager = Glide.with((Context) host);
            } else if (host instanceof Fragment) {
                Fragment fragment = ((Fragment) host);
                // A detached Fragment, or one with no Activity, yields null, which callers treat
                // as "do nothing".
                if (fragment.isDetached() || fragment.getActivity() == null) {
                    return null;
                }
                // Requests for a Fragment host are bound to its Activity, so they keep running
                // until the Activity stops, not when the Fragment does.
                requestManager = Glide.with(fragment.getActivity());
            }
            // Glide.with does not return null, so this is reached only when the host is neither a
            // Context nor a Fragment, including null. That case throws instead of returning null.
            if (requestManager == null)
                throw new RuntimeException("not a usefully context!");
            else {
                return requestManager;
            }
        }
    }

    @Override
    public void loadDrawable(Context context, GlideImageLoaderConfig config, SimpleTarget<GlideDrawable> simpleTarget) {
        if (PatchProxy.isSupport(new Object[]{context, config, simpleTarget}, this, changeQuickRedirect, false, 11144, new Class[]{Context.class, GlideImageLoaderConfig.class, SimpleTarget.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, config, simpleTarget}, this, changeQuickRedirect, false, 11144, new Class[]{Context.class, GlideImageLoaderConfig.class, SimpleTarget.class}, Void.TYPE);
            return;
        }
        RequestManager requestManager = getRequestManager(context);

        // A null config is ignored silently, and the SimpleTarget is never called.
        if (requestManager == null || config == null) {
            return;
        }

        DrawableTypeRequest dTR = null;

        // The source is picked in order: a non-empty URL, then a resource id, then a file. For
        // example, a config with url "" and a resId set loads the resource.
        if (config.getUrl() != null && !TextUtils.isEmpty(config.getUrl())) {
            dTR = requestManager.load(config.getUrl());
        } else if (config.getResId() != null) {
            dTR = requestManager.load(config.getResId());
        } else if (config.getFile() != null) {
            dTR = requestManager.load(config.getFile());
            // The thumbnail multiplier applies only when the file source is chosen, with the same
            // rule as in loadImageFile.
            float thunbTime = config.getThumb();
            if (thunbTime > 0)
                dTR.thumbnail(thunbTime);
        }

        // When none of the three sources is set, the method returns without telling the target.
        if (dTR == null) {
            return;
        }

        //设置view大小
        int width = config.getRequiredWidth();
        int height = config.getRequiredHeight();

        if (width > 0 && height > 0) {
            dTR.override(width, height);
        }

        //设置缓存策略
        switch (config.getImageCacheStrategy()) {
            case 0:
                dTR.diskCacheStrategy(DiskCacheStrategy.ALL);
                break;
            case 1:
                dTR.diskCacheStrategy(DiskCacheStrategy.NONE);
                break;
            case 2:
                dTR.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                break;
            case 3:
                dTR.diskCacheStrategy(DiskCacheStrategy.RESULT);
                break;
        }

        //设置是否圆形
        if (config.isCircular()) {
            // getGlideContext on a Context host returns the same object, or null for a destroyed
            // Activity, in which case the circle crop is skipped.
            Context glideContext = getGlideContext(context);
            if (glideContext != null) {
                dTR.bitmapTransform(new CropCircleTransformation(glideContext));
            }
        }

        //设置内存缓存策略
        if (config.isSkipMemoryCache()) {
            dTR.skipMemoryCache(true);
        }

        //设置crossfade
        if (config.isCrossFade()) {
            dTR.crossFade();
        }

        //设置不设置动画
        if (config.isDontAnimate()) {
            dTR.dontAnimate();
        }

        // Unlike loadImage, no placeholder, error drawable, rounded corners or listener are
        // applied; the caller's SimpleTarget receives the result directly.
        dTR.into(simpleTarget);

    }

    /**
     * 图片处理监听器
     */
    private static class GlideRequestListener implements RequestListener<Object, GlideDrawable> {
        /**
         * Bridges Glide's request callbacks to an ImageLoadingSubscribe; it is used by loadImage
         * and loadCircleDrawable.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        private final ImageLoadingSubscribe imageLoadingSubscribe;

        GlideRequestListener(ImageLoadingSubscribe imageLoadingSubscribe) {
            this.imageLoadingSubscribe = imageLoadingSubscribe;
        }

        @Override
        public boolean onException(Exception e, Object model, Target<GlideDrawable> target, boolean isFirstResource) {
            if (PatchProxy.isSupport(new Object[]{e, model, target, new Byte(isFirstResource ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11165, new Class[]{Exception.class, Object.class, Target.class, Boolean.TYPE}, Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{e, model, target, new Byte(isFirstResource ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11165, new Class[]{Exception.class, Object.class, Target.class, Boolean.TYPE}, Boolean.TYPE)).booleanValue();
            } else {
                // onError is looked up when the failure happens, not when the listener is built.
                // Returning false lets the target still apply Glide's error drawable.
                Action1<Throwable> onError = imageLoadingSubscribe.getOnError();
                if (onError != null) {
                    onError.call(e);
                }
                return false;
            }
        }

        @Override
        public boolean onResourceReady(GlideDrawable resource, Object model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
            if (PatchProxy.isSupport(new Object[]{resource, model, target, new Byte(isFromMemoryCache ? (byte) 1 : (byte) 0), new Byte(isFirstResource ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11166, new Class[]{GlideDrawable.class, Object.class, Target.class, Boolean.TYPE, Boolean.TYPE}, Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{resource, model, target, new Byte(isFromMemoryCache ? (byte) 1 : (byte) 0), new Byte(isFirstResource ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11166, new Class[]{GlideDrawable.class, Object.class, Target.class, Boolean.TYPE, Boolean.TYPE}, Boolean.TYPE)).booleanValue();
            } else {
                // A GlideBitmapDrawable gives its bitmap, and a GifDrawable gives its first frame.
                // Any other GlideDrawable leaves bitmap null, and null is what gets stored and
                // passed to onCompleted.
                Bitmap bitmap = null;
                if (resource instanceof GlideBitmapDrawable) {
                    bitmap = ((GlideBitmapDrawable) resource).getBitmap();
                } else if (resource instanceof GifDrawable) {
                    bitmap = ((GifDrawable) resource).getFirstFrame();
                }
                // The bitmap is stored before onCompleted runs, so the callback can read it back
                // from imageLoadingSubscribe.
                imageLoadingSubscribe.setBitmap(bitmap);
                Action1<Bitmap> onCompleted = imageLoadingSubscribe.getOnCompleted();
                if (onCompleted != null) {
                    onCompleted.call(bitmap);
                }
                // Returning false lets Glide go on to place the drawable into the target.
                return false;
            }
        }
    }

    /**
     * Enum holder for the shared loader. The JVM creates INSTANCE, and with it mGlideImageLoader,
     * exactly once, the first time the enum is used.
     */
    enum GlideImageLoaderEnum {
        INSTANCE;
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Created together with INSTANCE, so every getInstance call returns this same loader.
         */
        private final GlideImageLoader mGlideImageLoader = new GlideImageLoader();

        public GlideImageLoader getInstance() {
            return mGlideImageLoader;
        }
    }

}
