/*
 * Serves the "ymt_image_plugin" channel. On attach the plugin binds the channel and keeps the
 * engine, whose renderer supplies textures; loadImage fetches a bitmap through ImageLoadManager,
 * and sendTexture draws it into a new surface texture and replies with the texture id and size.
 * Each load adds a texture entry and a surface to shared lists that only dispose empties, so
 * Flutter has to call dispose to release them.
 */
package com.cyrotec.app.pd.flutter.plugins;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.plugin.common.manager.ImageLoadManager;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.view.TextureRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Plugin that loads an image natively and hands it to Flutter as a texture.
 */
public class YmtImagePlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Captured on attach so sendTexture can reach the renderer; cleared on detach, after which a
     * bitmap that still arrives draws nothing and gets no reply.
     */
    private FlutterEngine flutterEngine;
    private MethodChannel channel;
    /**
     * The texture and surface of each load are held until dispose, which releases them all.
     */
    private final List<TextureRegistry.SurfaceTextureEntry> textureEntries = new ArrayList<>();
    /**
     * Filled in step with textureEntries, so the surface at index i wraps the texture at index i.
     */
    private final List<Surface> surfaces = new ArrayList<>();

    /**
     * Plugin registration.
     */
    public static void registerWith(FlutterEngine flutterEngine) {
        if (PatchProxy.proxy(new Object[]{flutterEngine}, null, changeQuickRedirect, true, 1724, new Class[]{FlutterEngine.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != flutterEngine) {
            flutterEngine.getPlugins().add(new YmtImagePlugin());
        }
    }

    @Override
    public void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding binding) {
        if (PatchProxy.proxy(new Object[]{binding}, this, changeQuickRedirect, false, 1725, new Class[]{FlutterPlugin.FlutterPluginBinding.class}, Void.TYPE).isSupported) {
            return;
        }
        channel = new MethodChannel(binding.getBinaryMessenger(), "ymt_image_plugin");
        channel.setMethodCallHandler(this);
        this.flutterEngine = binding.getFlutterEngine();
    }

    @Override
    public void onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding binding) {
        if (PatchProxy.proxy(new Object[]{binding}, this, changeQuickRedirect, false, 1726, new Class[]{FlutterPlugin.FlutterPluginBinding.class}, Void.TYPE).isSupported) {
            return;
        }
        channel.setMethodCallHandler(null);
        channel = null;
        flutterEngine = null;
    }

    @Override
    public void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
        if (PatchProxy.proxy(new Object[]{methodCall, result}, this, changeQuickRedirect, false, 1727, new Class[]{MethodCall.class, MethodChannel.Result.class}, Void.TYPE).isSupported) {
            return;
        }
        if ("loadImage".equals(methodCall.method)) {
            // The argument is the image URL as a bare string. A reply is sent when a bitmap
            // arrives or when the load fails.
            String url = (String) methodCall.arguments;
            // Errors reply with code LOAD_FAILED and the throwable's message.
            ImageLoadManager.loadBitmap(BaseYMTApp.getInstance().getCurrentActivity(), url)
                    .subscribe(bitmap -> sendTexture(result, bitmap),
                            throwable -> result.error("LOAD_FAILED", throwable.getMessage(), null));
        } else if ("dispose".equals(methodCall.method)) {
            // Every entry from every load is released here, not just the latest one; clearing
            // afterwards means a repeat dispose finds empty lists.
            for (TextureRegistry.SurfaceTextureEntry textureEntry : textureEntries) {
                textureEntry.release();
            }

            for (Surface surface : surfaces) {
                surface.release();
            }
            textureEntries.clear();
            surfaces.clear();
            // dispose always replies, even when nothing was loaded.
            result.success(null);
        }
    }

    private void sendTexture(MethodChannel.Result result, Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{result, bitmap}, this, changeQuickRedirect, false, 1728, new Class[]{MethodChannel.Result.class, Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        if (flutterEngine == null) {
            return;
        }
        // The texture buffer is sized to the bitmap, so a 300x200 bitmap gives a 300x200 buffer
        // and a one-to-one draw.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The entry is recorded before drawing so dispose can release it even if drawing fails.
        TextureRegistry.SurfaceTextureEntry textureEntry = flutterEngine.getRenderer().createSurfaceTexture();
        textureEntries.add(textureEntry);
        long textureId = textureEntry.id();
        SurfaceTexture surfaceTexture = textureEntry.surfaceTexture();
        // 自定义大小
        surfaceTexture.setDefaultBufferSize(width, height);
        Surface surface = new Surface(surfaceTexture);
        surfaces.add(surface);
        // If the surface is invalid or drawing throws, the texture stays blank but the reply below
        // is still sent with its id and size.
        if (surface.isValid()) {
            Canvas canvas;
            try {
                Rect srcRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                Rect dstRect = new Rect(0, 0, width, height);
                // The full bitmap rectangle is the dirty region, so the whole buffer is redrawn;
                // unlockCanvasAndPost then posts the frame to the texture.
                canvas = surface.lockCanvas(srcRect);
                canvas.drawBitmap(bitmap, srcRect, dstRect, null);
                surface.unlockCanvasAndPost(canvas);
            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/pd/flutter/plugins/YmtImagePlugin");
                e.printStackTrace();
            }
        }
        // Reply map: textureId as a long, width and height as ints in pixels.
        Map<String, Object> retMap = new HashMap<>();
        retMap.put("textureId", textureId);
        retMap.put("width", width);
        retMap.put("height", height);
        result.success(retMap);
    }
}
