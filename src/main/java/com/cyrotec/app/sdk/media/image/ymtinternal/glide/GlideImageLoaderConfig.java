/*
 * Holds one image-load request as an immutable value. A Builder gathers the settings through
 * chained setters, and build copies them all into final fields that are read back through getters.
 * Fields never set keep Java defaults: null for the url, resource, file, view and corner type,
 * zero for the ids, sizes, radius, margin, cache strategy and thumb, and false for every flag.
 */
package com.cyrotec.app.sdk.media.image.ymtinternal.glide;

import android.widget.ImageView;

import com.cyrotec.app.sdk.media.image.entity.CornerType;

import java.io.File;

/**
 * What to load and how: the source (url, resource or file), the target view, placeholders, size,
 * shape (circle or rounded corners), caching (0 all, 1 none, 2 source, 3 result) and a video
 * thumbnail time.
 */
public class GlideImageLoaderConfig {
    /**
     * url, resId and file are each optional here; nothing in this class checks that exactly one of
     * them is set.
     */
    private final String url;
    /**
     * Boxed, so an unset resource stays null and can be told apart from a set value of 0.
     */
    private final Integer resId;
    private final File file;
    private final ImageView imageView;
    private final int loadingDrawableId;
    private final int errorDrawableId;
    private final int requiredWidth;
    private final int requiredHeight;
    private final boolean circular;
    private final boolean roundedCorners;
    private final int radius;
    private final int margin;
    private final CornerType cornerType;
    /**
     * Defaults to 0 when the builder never sets it, which the class comment lists as caching
     * everything.
     */
    private final int imageCacheStrategy;
    private final boolean skipMemoryCache;
    private final boolean crossFade;
    private final boolean dontAnimate;
    /**
     * A float copied as given; no range is checked.
     */
    private final float thumb;

    /**
     * Private, so a config comes only from Builder.build. Each field is copied once, so later
     * changes to the builder do not reach a config already built.
     */
    private GlideImageLoaderConfig(Builder builder) {
        url = builder.url;
        resId = builder.resId;
        file = builder.file;
        imageView = builder.imageView;
        loadingDrawableId = builder.loadingDrawableId;
        errorDrawableId = builder.errorDrawableId;
        requiredWidth = builder.requiredWidth;
        requiredHeight = builder.requiredHeight;
        circular = builder.circular;
        roundedCorners = builder.roundedCorners;
        radius = builder.radius;
        margin = builder.margin;
        cornerType = builder.cornerType;
        imageCacheStrategy = builder.imageCacheStrategy;
        skipMemoryCache = builder.skipMemoryCache;
        crossFade = builder.crossFade;
        dontAnimate = builder.dontAnimate;
        thumb = builder.thumb;
    }

    /**
     * Each call returns a fresh Builder with every field at its default.
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    public String getUrl() { return url; }
    public Integer getResId() { return resId; }
    public File getFile() { return file; }
    /**
     * The config holds a strong reference to the view for as long as the config itself is kept.
     */
    public ImageView getImageView() { return imageView; }
    public int getLoadingDrawableId() { return loadingDrawableId; }
    public int getErrorDrawableId() { return errorDrawableId; }
    public int getRequiredWidth() { return requiredWidth; }
    public int getRequiredHeight() { return requiredHeight; }
    public boolean isCircular() { return circular; }
    public boolean isRoundedCorners() { return roundedCorners; }
    public int getRadius() { return radius; }
    public int getMargin() { return margin; }
    public CornerType getCornerType() { return cornerType; }
    public int getImageCacheStrategy() { return imageCacheStrategy; }
    public boolean isSkipMemoryCache() { return skipMemoryCache; }
    public boolean isCrossFade() { return crossFade; }
    public boolean isDontAnimate() { return dontAnimate; }
    public float getThumb() { return thumb; }

    /**
     * Mutable and not synchronized. Every setter returns this so calls chain, and calling a setter
     * again overwrites the value, the last one winning.
     */
    public static class Builder {
        private String url;
        private Integer resId;
        private File file;
        private ImageView imageView;
        private int loadingDrawableId;
        private int errorDrawableId;
        private int requiredWidth;
        private int requiredHeight;
        private boolean circular;
        private boolean roundedCorners;
        private int radius;
        private int margin;
        private CornerType cornerType;
        private int imageCacheStrategy;
        private boolean skipMemoryCache;
        private boolean crossFade;
        private boolean dontAnimate;
        private float thumb;

        public Builder setUrl(String url) { this.url = url; return this; }
        /**
         * Passing null clears a resource set earlier.
         */
        public Builder setResId(Integer resId) { this.resId = resId; return this; }
        public Builder setFile(File file) { this.file = file; return this; }
        public Builder setImageView(ImageView imageView) { this.imageView = imageView; return this; }
        public Builder setLoadingDrawableId(int id) { this.loadingDrawableId = id; return this; }
        public Builder setErrorDrawableId(int id) { this.errorDrawableId = id; return this; }
        public Builder setRequiredWidth(int width) { this.requiredWidth = width; return this; }
        public Builder setRequiredHeight(int height) { this.requiredHeight = height; return this; }
        /**
         * circular and roundedCorners are separate flags; both may be true, and nothing here
         * decides which one takes effect.
         */
        public Builder setCircular(boolean circular) { this.circular = circular; return this; }
        public Builder setRoundedCorners(boolean rounded) { this.roundedCorners = rounded; return this; }
        public Builder setRadius(int radius) { this.radius = radius; return this; }
        public Builder setMargin(int margin) { this.margin = margin; return this; }
        public Builder setCornerType(CornerType type) { this.cornerType = type; return this; }
        public Builder setImageCacheStrategy(int strategy) { this.imageCacheStrategy = strategy; return this; }
        public Builder setSkipMemoryCache(boolean skip) { this.skipMemoryCache = skip; return this; }
        public Builder setCrossFade(boolean crossFade) { this.crossFade = crossFade; return this; }
        public Builder setDontAnimate(boolean dontAnimate) { this.dontAnimate = dontAnimate; return this; }
        public Builder setThumb(float thumb) { this.thumb = thumb; return this; }

        /**
         * Can be called more than once, and each call yields an independent snapshot of the
         * current settings. For example, build, then setUrl, then build gives two configs with
         * different urls.
         */
        public GlideImageLoaderConfig build() {
            return new GlideImageLoaderConfig(this);
        }
    }
}
