/*
 * Holds image settings, built once through a fluent Builder: host context, cache size, cache and
 * compress paths, bitmap config and least compress size. newBuilder and build each ask the
 * PatchProxy hook for a replacement object first, and fall back to a plain new instance. The
 * private constructor copies the builder's values, so the built ImageConfig cannot be changed
 * through this class. Later setter calls on the same builder do not reach it, and fields never set
 * stay at 0 or null.
 */
package com.cyrotec.app.sdk.media.image.ymtinternal.config;

import android.content.Context;
import android.graphics.Bitmap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ImageConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static Builder newBuilder() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11103, new Class[0], Builder.class);
        if (result.isSupported) {
            return (Builder) result.result;
        } else {
            return new Builder();
        }
    }

    /**
     * Collects settings that can be changed. Each setter stores its argument without checks and
     * returns this, so calls can be chained before build.
     */
    public static final class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;

        private Context hostContext;

        private Context pluginContext;

        private int cacheSize;

        private String imageCachePath;

        private String imageNetCachePath;

        private Bitmap.Config config;

        /**
         * Starts at 100, so a config built without setLeastCompressSize reports 100. cacheSize
         * starts at 0 and the reference fields start at null.
         */
        private int leastCompressSize = 100;

        private String imageCompressPath;

        public Builder setHostContext(Context context) {
            this.hostContext = context;
            return this;
        }

        public Builder setCacheSize(int size) {
            this.cacheSize = size;
            return this;
        }

        public Builder setImageCachePath(String path) {
            this.imageCachePath = path;
            return this;
        }

        public Builder setImageNetCachePath(String path) {
            this.imageNetCachePath = path;
            return this;
        }

        public Builder setConfig(Bitmap.Config config) {
            this.config = config;
            return this;
        }

        public Builder setImageCompressPath(String path) {
            this.imageCompressPath = path;
            return this;
        }

        public Builder setLeastCompressSize(int kb) {
            this.leastCompressSize = kb;
            return this;
        }

        /**
         * May be called more than once. Each call makes a separate ImageConfig from the builder's
         * values at that moment.
         */
        public ImageConfig build() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11104, new Class[0], ImageConfig.class);
            if (result.isSupported) {
                return (ImageConfig) result.result;
            } else {
                return new ImageConfig(this);
            }
        }
    }

    /**
     * The getters return the values captured at build time, including null or 0 for anything the
     * builder left unset.
     */
    public Context getHostContext() {
        return hostContext;
    }

    public int getCacheSize() {
        return cacheSize;
    }

    public String getImageCachePath() {
        return imageCachePath;
    }

    public String getImageNetCachePath() {
        return imageNetCachePath;
    }

    public Bitmap.Config getConfig() {
        return config;
    }

    public String getImageCompressPath() {
        return imageCompressPath;
    }

    public int getLeastCompressSize() {
        return leastCompressSize;
    }

    private Context hostContext;

    private int cacheSize;

    private int leastCompressSize;

    private String imageCachePath;

    private String imageNetCachePath;

    private Bitmap.Config config;

    private String imageCompressPath;

    /**
     * Copies the builder's values once and keeps no reference to the builder, so the two are
     * independent afterwards.
     */
    private ImageConfig(Builder builder) {
        hostContext = builder.hostContext;
        cacheSize = builder.cacheSize;
        imageCachePath = builder.imageCachePath;
        imageCompressPath = builder.imageCompressPath;
        imageNetCachePath = builder.imageNetCachePath;
        leastCompressSize = builder.leastCompressSize;
        config = builder.config;
    }
}
