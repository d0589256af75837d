/*
 * Loads a local image file for power_image through the app's Glide-based ImageLoadManager and
 * answers through response.a. An animated result is wrapped as GlideMultiFrameImage and a plain
 * bitmap is passed as its Bitmap. An empty source, an unknown resource type and a Glide load
 * failure are each answered with an error message instead.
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
import com.cyrotec.app.plugin.common.manager.ImageLoadManager;

import java.io.File;

public class PowerImageFileLoader implements PowerImageLoaderProtocol {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held for every load and passed to ImageLoadManager; the caller decides which Context it is.
     */
    private final Context context;

    public PowerImageFileLoader(Context context) {
        this.context = context;
    }

    @Override
    public void a(PowerImageRequestConfig config, final PowerImageResponse response) {
        if (PatchProxy.proxy(new Object[]{config, response}, this, changeQuickRedirect, false, 1667, new Class[]{PowerImageRequestConfig.class, PowerImageResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        // The value of config.a() is used as a file path; a null or empty one is answered with an
        // error before Glide is involved.
        String src = config.a();
        if (src == null || src.length() <= 0) {
            response.a(PowerImageResult.a("src 为空"));
            return;
        }
        // config.f and config.g are passed unchanged to loadFlutterImage together with the file,
        // and the raw SimpleTarget receives the outcome.
        ImageLoadManager.loadFlutterImage(context, new File(src), config.f, config.g, new SimpleTarget() {
            @Override
            public void onResourceReady(Object o, GlideAnimation glideAnimation) {
                // The raw resource is cast to GlideDrawable so onDrawableReady can branch on its
                // concrete type.
                onDrawableReady((GlideDrawable) o, glideAnimation);
            }

            public void onDrawableReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                if (PatchProxy.proxy(new Object[]{resource, glideAnimation}, this, changeQuickRedirect, false, 1668, new Class[]{GlideDrawable.class, GlideAnimation.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Only GifDrawable becomes a multi-frame image and only GlideBitmapDrawable a
                // single bitmap; any other GlideDrawable is reported as an error that includes the
                // resource's string form.
                if (resource instanceof GifDrawable) {
                    response.a(PowerImageResult.a(new GlideMultiFrameImage((GifDrawable) resource, false)));
                } else if (resource instanceof GlideBitmapDrawable) {
                    response.a(PowerImageResult.a(((GlideBitmapDrawable) resource).getBitmap()));
                } else {
                    response.a(PowerImageResult.a("Native加载失败: " + " resource : " + resource));
                }
            }


            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                if (PatchProxy.proxy(new Object[]{e, errorDrawable}, this, changeQuickRedirect, false, 1669, new Class[]{Exception.class, Drawable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Runs SimpleTarget's own failure handling first, then answers with a message
                // naming the error drawable; the exception itself is not included in the response.
                super.onLoadFailed(e, errorDrawable);
                response.a(PowerImageResult.a("Native加载失败: " + " resource : " + errorDrawable));
            }
        });

    }
}
