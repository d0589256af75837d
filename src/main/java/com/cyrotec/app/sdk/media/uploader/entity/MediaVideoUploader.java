/*
 * Immutable description of one video upload, assembled through its Builder. The values are copied
 * at build time, so a builder can be reused or changed without affecting objects already built.
 */
package com.cyrotec.app.sdk.media.uploader.entity;

/** One video upload: the entity, bucket, source, cover flag and the upload strategy (2: cloud publish, else own server). */
public class MediaVideoUploader<T> {
    private final T entity;
    private final String bucket;
    private final String sources;
    /**
     * 0 when the builder never sets it.
     */
    private final int cover;
    private final int videoUploaderStrategy;

    private MediaVideoUploader(Builder<T> builder) {
        this.entity = builder.entity;
        this.bucket = builder.bucket;
        this.sources = builder.sources;
        this.cover = builder.cover;
        this.videoUploaderStrategy = builder.videoUploaderStrategy;
    }

    public static <T> Builder<T> newBuilder() {
        return new Builder<>();
    }

    public T getEntity() {
        return entity;
    }

    public String getBucket() {
        return bucket;
    }

    public String getSources() {
        return sources;
    }

    public int getCover() {
        return cover;
    }

    public int getVideoUploaderStrategy() {
        return videoUploaderStrategy;
    }

    public static class Builder<T> {
        private T entity;
        private String bucket;
        private String sources;
        private int cover;
        /**
         * Defaults to 1, not 2, so a request built without setVideoUploaderStrategy takes the
         * non-cloud branch the class comment describes.
         */
        private int videoUploaderStrategy = 1;

        public Builder<T> setVideoPicUploadEntity(T entity) {
            this.entity = entity;
            return this;
        }

        public Builder<T> setBucket(String bucket) {
            this.bucket = bucket;
            return this;
        }

        public Builder<T> setSources(String sources) {
            this.sources = sources;
            return this;
        }

        public Builder<T> setCover(int cover) {
            this.cover = cover;
            return this;
        }

        /**
         * Any int is accepted without checking and stored as given.
         */
        public Builder<T> setVideoUploaderStrategy(int strategy) {
            this.videoUploaderStrategy = strategy;
            return this;
        }

        public MediaVideoUploader<T> build() {
            return new MediaVideoUploader<>(this);
        }
    }
}
