/*
 * Releases image memory held by two loaders: ImageLoaderManager and the Universal Image Loader
 * singleton.
 */
package com.cyrotec.app.plugin.common.manager;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyrotec.app.sdk.media.image.ImageLoaderManager;

/**
 * 图片加载的内存控制
 */
public class ImageMemoryManager {

    /**
     * 清除内存缓存
     */
    public static void clearMemory(Context context) {
        ImageLoaderManager.clearMemory(context);

        // Skips the Universal Image Loader cache when its singleton was never initialized.
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().clearMemoryCache();
        }
    }

    public static void trimMemory(Context context, int level) {
        ImageLoaderManager.trimMemory(context, level);
    }
}
