/*
 * Glide module that sets up caching and networking. applyOptions runs while Glide is being built:
 * it sizes the memory cache and bitmap pool from the device, points the disk cache at the
 * directory and size from ImageHolderManager's image config, and prefers RGB_565 decoding.
 * registerComponents then routes GlideUrl loads through an OkHttp-based loader.
 */
package com.cyrotec.app.sdk.media.image.okhttp;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.sdk.media.image.ImageHolderManager;
import com.cyrotec.app.sdk.media.image.ymtinternal.glide.okhttp.OkHttpUrlLoader;
import com.cyrotec.app.sdk.media.ymtinternal.log.YMTMediaLogger;

import java.io.File;
import java.io.InputStream;

/**
 * glide默认集成
 */
public class OkHttpGlideModule implements GlideModule {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        if (PatchProxy.proxy(new Object[]{context, builder}, this, changeQuickRedirect, false, 11086,
                new Class[]{Context.class, GlideBuilder.class}, void.class).isSupported) {
            return;
        }
        YMTMediaLogger.getInstance().d("glide", "applyOptions");

        // Both sizes come from one MemorySizeCalculator, which derives them from the device's
        // memory and screen size.
        MemorySizeCalculator calculator = new MemorySizeCalculator(context);
        builder.setMemoryCache(new LruResourceCache(calculator.getMemoryCacheSize()))
                .setBitmapPool(new LruBitmapPool(calculator.getBitmapPoolSize()));

        String yiMeiDiskCacheDir = ImageHolderManager.getInstance().getImageConfig().getImageCachePath();
        File file = new File(yiMeiDiskCacheDir);
        // The cache directory is created before the disk cache factory is given its path.
        if (!file.exists()) {
            file.mkdirs();
        }
        int cacheSize = ImageHolderManager.getInstance().getImageConfig().getCacheSize();
        // RGB_565 stores 2 bytes per pixel instead of 4, so a 1080 × 1920 bitmap takes 4,147,200
        // bytes rather than 8,294,400, at the cost of alpha. This is a preference, not a
        // guarantee.
        builder.setDecodeFormat(DecodeFormat.PREFER_RGB_565);
        builder.setDiskCache(new DiskLruCacheFactory(yiMeiDiskCacheDir, cacheSize));
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
        if (PatchProxy.proxy(new Object[]{context, glide}, this, changeQuickRedirect, false, 11087,
                new Class[]{Context.class, Glide.class}, void.class).isSupported) {
            return;
        }
        // Replaces the default GlideUrl-to-InputStream loader, so network image requests go
        // through OkHttpUrlLoader.Factory.
        glide.register(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory());
    }

}
