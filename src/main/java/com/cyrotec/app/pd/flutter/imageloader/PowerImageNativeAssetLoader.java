/*
 * Loads an image bundled in the app's drawable resources for the Flutter side. The request's a()
 * value is resolved to a drawable resource id, and that id goes to
 * ImageLoadManager.loadFlutterImage together with config fields f and g. An anonymous Glide
 * SimpleTarget then turns the outcome into a PowerImageResult. A GIF is wrapped in a
 * GlideMultiFrameImage and a plain bitmap is sent as its Bitmap. A missing resource, a load
 * failure or any other drawable type is answered as an error message through the same
 * PowerImageResponse.
 */
package com.cyrotec.app.pd.flutter.imageloader;

import android.content.Context;
import android.content.res.Resources;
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
import com.cyrotec.app.tools.classmodifier.LocalLog;

/**
 * 主要解决Android Native的图片加载。
 */
public class PowerImageNativeAssetLoader implements PowerImageLoaderProtocol {
    /**
     * Every PatchProxy.proxy call in this class receives this static field, and each method
     * consults it before running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Supplies both the Resources and package name for the lookup and the context handed to the
     * image loader.
     */
    private Context context;

    public PowerImageNativeAssetLoader(Context context) {
        this.context = context;
    }

    /**
     * The resource id is resolved synchronously, and the reply is then left to the SimpleTarget
     * callbacks, which hold onto powerImageResponse.
     */
    @Override
    public void a(PowerImageRequestConfig powerImageRequestConfig, final PowerImageResponse powerImageResponse) {
        // When PatchProxy reports the call as supported, the body is skipped and this method sends
        // no response of its own.
        if (PatchProxy.proxy(new Object[]{powerImageRequestConfig, powerImageResponse}, this, changeQuickRedirect, false, 1673, new Class[]{PowerImageRequestConfig.class, PowerImageLoaderProtocol.PowerImageResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        Resources resources = context.getResources();

        // Zero serves as the not-found marker: getIdentifier returns 0 for an unknown name, and
        // the catch leaves this initial 0 in place, so both cases reach the check below.
        int imageResId = 0;
        try {
            // The a() value is matched as a resource name of type drawable in this app's own
            // package, so a name like ic_logo resolves to the id of R.drawable.ic_logo.
            imageResId = resources.getIdentifier(powerImageRequestConfig.a(), "drawable", context.getPackageName());
        } catch (Resources.NotFoundException e) {
            LocalLog.log(e, "com/ymt360/app/pd/flutter/imageloader/PowerImageNativeAssetLoader");
            e.printStackTrace();
        }

        // Returning here keeps an id of 0 away from the loader and fails the request at once with
        // a resource-not-found message.
        if (imageResId == 0) {//资源未找到
            powerImageResponse.a(PowerImageResult.a("资源未找到"));
            return;
        }

        // 按drawable资源id加载本地图片
        ImageLoadManager.loadFlutterImage(context, imageResId,
                powerImageRequestConfig.f,
                powerImageRequestConfig.g, new SimpleTarget<GlideDrawable>() {
                    // The error drawable is only concatenated into the message, so a null drawable
                    // shows up as the text null.
                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        powerImageResponse.a(PowerImageResult.a("Native加载失败:  resource : " + errorDrawable));
                    }

                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        // Each drawable type is tested separately: GIFs keep their frames through
                        // GlideMultiFrameImage, bitmaps go across as a single Bitmap, and any
                        // other kind of drawable is reported as a failure rather than dropped.
                        if (resource instanceof GifDrawable) {
                            powerImageResponse.a(PowerImageResult.a(new GlideMultiFrameImage((GifDrawable) resource, false)));
                        } else if (resource instanceof GlideBitmapDrawable) {
                            powerImageResponse.a(PowerImageResult.a(((GlideBitmapDrawable) resource).getBitmap()));
                        } else {
                            powerImageResponse.a(PowerImageResult.a("Native加载失败:  resource : " + resource));
                        }
                    }
                });
    }
}
