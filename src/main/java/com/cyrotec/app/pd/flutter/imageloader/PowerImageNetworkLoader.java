/*
 * Loads an image for Flutter through the native Glide pipeline, passing the request's a() value
 * and config fields f and g straight to ImageLoadManager.loadFlutterImage. An anonymous
 * SimpleTarget converts the result: a GIF becomes a GlideMultiFrameImage, a bitmap drawable
 * becomes its Bitmap, and anything else becomes an error message. Both failure paths also submit
 * an INFO code-log event with id powerimage_error, so failures can be counted on the native side.
 */
package com.cyrotec.app.pd.flutter.imageloader;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.taobao.power_image.loader.PowerImageLoaderProtocol;
import com.taobao.power_image.loader.PowerImageResult;
import com.taobao.power_image.request.PowerImageRequestConfig;
import com.cyrotec.app.log.ali.LogLevel;
import com.cyrotec.app.log.codelog.CodeLogBuilder;
import com.cyrotec.app.plugin.common.manager.ImageLoadManager;

/**
 * 网络图片加载：由Android native加载图片，
 * 再把结果返回给flutter层。
 */
public class PowerImageNetworkLoader implements PowerImageLoaderProtocol {
    /**
     * Every PatchProxy.proxy call in this class receives this static field, and each method checks
     * it before its own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Handed to the image loader on every request. The loader keeps no other state.
     */
    private Context context;

    public PowerImageNetworkLoader(Context context) {
        this.context = context;
    }

    /**
     * No lookup or check happens before the load, so any problem with the a() value only shows up
     * through the callbacks.
     */
    @Override
    public void a(PowerImageRequestConfig powerImageRequestConfig, final PowerImageResponse powerImageResponse) {
        // When the patch proxy reports the call as supported, the body is skipped and no response
        // is sent from here.
        if (PatchProxy.proxy(new Object[]{powerImageRequestConfig, powerImageResponse}, this, changeQuickRedirect, false, 1676, new Class[]{PowerImageRequestConfig.class, PowerImageLoaderProtocol.PowerImageResponse.class}, Void.TYPE).isSupported) {
            return;
        }

        ImageLoadManager.loadFlutterImage(context, powerImageRequestConfig.a(),
                powerImageRequestConfig.f,
                powerImageRequestConfig.g,
                new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        // The reply goes out before the log event is built, so Flutter has its
                        // answer even if logging throws.
                        powerImageResponse.a(PowerImageResult.a("Native加载失败:  resource : " + errorDrawable));
                        // Records an INFO event tagged with source app and service flutter. The
                        // error text and drawable are not attached to the event.
                        new CodeLogBuilder(LogLevel.INFO).setEventId("powerimage_error").setSource("app").setService("flutter")
                                .submitFrom("com/cyrotec/app/pd/flutter/imageloader/PowerImageNetworkLoader$1");
                    }

                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        // GIFs keep their frames as a GlideMultiFrameImage, and plain bitmaps go
                        // across as a single Bitmap.
                        if (resource instanceof GifDrawable) {
                            powerImageResponse.a(PowerImageResult.a(new GlideMultiFrameImage((GifDrawable) resource, false)));
                        } else if (resource instanceof GlideBitmapDrawable) {
                            powerImageResponse.a(PowerImageResult.a(((GlideBitmapDrawable) resource).getBitmap()));
                        } else {
                            powerImageResponse.a(PowerImageResult.a("Native加载失败:  resource : " + resource));
                            // Logs the same event id as onLoadFailed, so unsupported drawable
                            // types and outright load failures are counted together.
                            new CodeLogBuilder(LogLevel.INFO).setEventId("powerimage_error").setSource("app").setService("flutter")
                                    .submitFrom("com/cyrotec/app/pd/flutter/imageloader/PowerImageNetworkLoader$1");
                        }
                    }
                });
    }
}
