/*
 * Hands out one shared manager whose image settings are built lazily on first request and whose
 * loader is the Glide-based singleton. Each public method first calls PatchProxy.proxy with
 * changeQuickRedirect, and when that reports isSupported, its result is returned instead of
 * running the method's own body.
 */
package com.cyrotec.app.sdk.media.image;

import android.graphics.Bitmap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.sdk.media.image.ymtinternal.config.ImageConfig;
import com.cyrotec.app.sdk.media.image.ymtinternal.glide.GlideImageLoader;
import com.cyrotec.app.sdk.media.image.ymtinternal.glide.GlideImageLoaderConfig;
import com.cyrotec.app.sdk.media.image.ymtinternal.loader.IImageLoader;
import com.cyrotec.app.sdk.media.image.ymtinternal.utils.ImageUtils;

public class ImageHolderManager {
    /**
     * Static hook passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageConfig mImageConfig;

    public static ImageHolderManager getInstance() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11039, new Class[0], ImageHolderManager.class);
        if (result.isSupported) {
            return (ImageHolderManager) result.result;
        }
        // The enum constant creates exactly one manager when the enum is initialized, so every
        // call here returns the same object.
        return ImageHolderManagerEnum.INSTANCE.getInstance();
    }

    enum ImageHolderManagerEnum {

        INSTANCE;

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Assigned once in the enum constructor and final, so the shared manager cannot be
         * replaced.
         */
        private final ImageHolderManager mImageHolderManager;

        ImageHolderManagerEnum() {
            mImageHolderManager = new ImageHolderManager();
        }

        public ImageHolderManager getInstance() {

            return mImageHolderManager;
        }
    }

    public ImageConfig getImageConfig() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11040, new Class[0], ImageConfig.class);
        if (result.isSupported) {
            return (ImageConfig) result.result;
        }
        // Built only on the first call; later calls return the same ImageConfig, so the
        // build-tag-based cache paths are read from BaseYMTApp just once.
        if (mImageConfig == null) {
            // Cache size passed is 1024 * 1024 * 100 = 104857600.
            mImageConfig = ImageConfig.newBuilder()
                    .setConfig(Bitmap.Config.ARGB_8888)
                    .setCacheSize(1024 * 1024 * 100)
                    .setHostContext(BaseYMTApp.getInstance())
                    .setImageCachePath(BaseYMTApp.getInstance().getBuildTag() + "/glideCache")
                    .setImageNetCachePath(BaseYMTApp.getInstance().getBuildTag() + "/glideNetCache")
                    .setImageCompressPath(ImageUtils.getCompressPath())
                    .setLeastCompressSize(100)
                    .build();
        }else {
            ImageUtils.getCompressPath();
        }
        return mImageConfig;
    }

    public IImageLoader<GlideImageLoaderConfig> getImageLoader() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11041, new Class[0], IImageLoader.class);
        if (result.isSupported) {
            return (IImageLoader) result.result;
        }
        // Returns the loader's own singleton rather than one held by this manager, so mImageConfig
        // is not handed to it here.
        return GlideImageLoader.getInstance();
    }
}
