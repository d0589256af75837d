/*
 * Adapts a Glide GifDrawable to power_image's FlutterMultiFrameImage so an animated image can be
 * handed to Flutter. To read a frame it draws the drawable onto a private Canvas and then takes
 * the current frame bitmap from Glide's internal frame loader, through the reflective handles set
 * up once in the static block. Starting playback is moved onto the plugin handler's thread when
 * called from elsewhere, while stopping and the frame count act on the drawable directly.
 */
package com.cyrotec.app.pd.flutter.imageloader;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.taobao.power_image.loader.FlutterMultiFrameImage;
import com.cyrotec.app.plugin.common.YmtPluginApp;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class GlideMultiFrameImage extends FlutterMultiFrameImage {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Bitmap a(Drawable drawable) {
        // A registered Robust patch supplies the bitmap itself when isSupported is true.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 1663, new Class[]{Drawable.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        // The Canvas has no backing bitmap, so this draw writes no pixels; the frame is read from
        // the frame loader afterwards.
        drawable.draw(canvas);
        Bitmap bitmap = null;
        // If the static lookup failed, the handles are null and the call throws; that and any
        // other reflection error is logged and the method returns a null bitmap.
        try {
            Object frameLoader = frameLoaderField.get(drawable);
            bitmap = (Bitmap) getCurrentFrameMethod.invoke(frameLoader);
        } catch (Throwable e) {
            LocalLog.log(e, "com/ymt360/app/pd/flutter/imageloader/GlideMultiFrameImage");
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    public void b(Drawable drawable) {
        if (PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 1664, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        // Compares thread ids so the GIF is started directly when already on the handler's looper
        // thread, and posted to that handler otherwise.
        if (Thread.currentThread().getId() == YmtPluginApp.getHanler().getLooper().getThread().getId()) {
            ((GifDrawable) drawable).start();
        } else {
            YmtPluginApp.getHanler().post(((GifDrawable) drawable)::start);
        }
    }

    @Override
    public void c(Drawable drawable) {
        if (PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 1665, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        ((GifDrawable) drawable).stop();
    }

    @Override
    public int a() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1666, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        return ((GifDrawable) a).getFrameCount();
    }

    /**
     * isWebp goes to the superclass unchanged; PowerImageFileLoader always passes false.
     */
    public GlideMultiFrameImage(GifDrawable gifDrawable, boolean isWebp) {
        super(gifDrawable, isWebp);
    }

    /**
     * One Canvas per instance, reused for every frame read.
     */
    private final Canvas canvas = new Canvas();
    /**
     * Both reflective handles are static, shared by every instance, and stay null if the lookup in
     * the static block throws.
     */
    private static Field frameLoaderField;
    private static Method getCurrentFrameMethod;

    // Reflective access to the GifDrawable's frame loader to read its current frame
    static {
        try {
            frameLoaderField = GifDrawable.class.getDeclaredField("frameLoader");
            frameLoaderField.setAccessible(true);

            // The getter is looked up on the field's declared type, so it matches whatever class
            // Glide uses for the frame loader.
            getCurrentFrameMethod = frameLoaderField.getType().getDeclaredMethod("getCurrentFrame");
            getCurrentFrameMethod.setAccessible(true);
        } catch (Throwable e) {
            LocalLog.log(e, "com/ymt360/app/pd/flutter/imageloader/GlideMultiFrameImage");
            e.printStackTrace();
        }
    }
}
