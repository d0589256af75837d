/*
 * Turns a power_image request into a Glide load. The request's string is read as a path under
 * flutter_assets and loaded through ImageLoadManager, with config.f and config.g passed on. The
 * SimpleTarget then converts what arrives into the loader's result: a GIF becomes a multi-frame
 * image, and a plain bitmap drawable becomes its bitmap. Any other drawable type, or a failed
 * load, becomes a message result.
 */
package com.cyrotec.app.pd.flutter.imageloader;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.taobao.power_image.loader.PowerImageLoaderProtocol;
import com.taobao.power_image.loader.PowerImageResult;
import com.taobao.power_image.request.PowerImageRequestConfig;
import com.cyrotec.app.plugin.common.manager.ImageLoadManager;

/**
 * Loads Flutter's own asset images (packed under flutter_assets in the app's assets) for
 * power_image, answering the same way as the other loaders.
 */
public class PowerImageFlutterAssetLoader implements PowerImageLoaderProtocol {
    private final Context context;

    public PowerImageFlutterAssetLoader(Context context) {
        this.context = context;
    }

    @Override
    public void a(PowerImageRequestConfig config, final PowerImageResponse response) {
        String src = config.a();
        // A null or empty path is answered with a message result before any load starts, so the
        // bare flutter_assets folder is never requested.
        if (src == null || src.length() <= 0) {
            response.a(PowerImageResult.a("src 为空"));
            return;
        }
        ImageLoadManager.loadFlutterImage(context, "file:///android_asset/flutter_assets/" + src, config.f, config.g,
                new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        response.a(PowerImageResult.a("Native加载失败:  resource : " + errorDrawable));
                    }

                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        // GifDrawable is tested first, and any type other than the two handled
                        // here falls through to the message branch.
                        if (resource instanceof GifDrawable) {
                            response.a(PowerImageResult.a(new GlideMultiFrameImage((GifDrawable) resource, false)));
                        } else if (resource instanceof GlideBitmapDrawable) {
                            response.a(PowerImageResult.a(((GlideBitmapDrawable) resource).getBitmap()));
                        } else {
                            response.a(PowerImageResult.a("Native加载失败:  resource : " + resource));
                        }
                    }
                });
    }
}
