/*
 * Picks an image encode quality from the host screen density, which is read once when the single
 * instance is built. The instance is kept in an enum constant, so it is created on first use of
 * the enum and only once. The constructor needs ImageHolderManager's image config to already hold
 * a host context.
 */
package com.cyrotec.app.sdk.media.image.ymtinternal.editor;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.sdk.media.image.ImageHolderManager;

public class ImageQualityManager {
    private static final int DEFAULT_LOW_QUALITY = 70;
    private static final int DEFAULT_QUALITY = 76;
    private static final int DEFAULT_HEIGHT_QUALITY = 82;
    private static final int DEFAULT_X_HEIGHT_QUALITY = 88;
    private static final int DEFAULT_XX_HEIGHT_QUALITY = 94;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Captured once in the constructor, so later changes to display density are not seen.
     */
    private final float density;

    public static ImageQualityManager getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11118, new Class[0], ImageQualityManager.class);
        if (proxyResult.isSupported) {
            return (ImageQualityManager) proxyResult.result;
        }
        return ImageQualityManagerEnum.INSTANCE.getInstance();
    }

    private ImageQualityManager() {
        DisplayMetrics dm = new DisplayMetrics();

        Context ctx = ImageHolderManager.getInstance().getImageConfig().getHostContext();

        WindowManager windowManager = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);

        density = dm.density;
    }

    /**
     * Higher density gives lower quality in steps of 0.5: density 3.5 returns 70, 2.75 returns 76,
     * 2.0 returns 88, and 1.5 or lower returns 94.
     */
    public int getDefaultQuality() {
        if (density > 3) {
            return DEFAULT_LOW_QUALITY;
        } else if (density > 2.5 && density <= 3) {
            return DEFAULT_QUALITY;
        } else if (density > 2 && density <= 2.5) {
            return DEFAULT_HEIGHT_QUALITY;
        } else if (density > 1.5 && density <= 2) {
            return DEFAULT_X_HEIGHT_QUALITY;
        } else {
            return DEFAULT_XX_HEIGHT_QUALITY;
        }
    }

    /**
     * Holds the single instance; enum constant creation happens during class initialization, which
     * the JVM runs once even under concurrent access.
     */
    enum ImageQualityManagerEnum {
        INSTANCE;
        public static ChangeQuickRedirect changeQuickRedirect;
        private final ImageQualityManager mImageQualityManager;

        ImageQualityManagerEnum() {
            this.mImageQualityManager = new ImageQualityManager();
        }

        public ImageQualityManager getInstance() {
            return this.mImageQualityManager;
        }
    }
}
