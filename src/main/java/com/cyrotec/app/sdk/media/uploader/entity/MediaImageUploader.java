/*
 * Holds one picture upload request, the entity and the storage bucket, built once through its
 * Builder and read-only afterwards.
 */
package com.cyrotec.app.sdk.media.uploader.entity;

/** One picture upload: the entity to upload and the storage bucket. */
public class MediaImageUploader<T> {
    private final T entity;
    private final String bucket;

    /**
     * Copies the builder's values, so later builder changes do not reach an object already built.
     */
    private MediaImageUploader(Builder<T> builder) {
        this.entity = builder.entity;
        this.bucket = builder.bucket;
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

    /**
     * Fields left unset stay null in the built object; build can be called again and gives a new
     * object with the same values.
     */
    public static class Builder<T> {
        private T entity;
        private String bucket;

        public Builder<T> setBucket(String bucket) {
            this.bucket = bucket;
            return this;
        }

        public Builder<T> setVideoPicUploadEntity(T entity) {
            this.entity = entity;
            return this;
        }

        public MediaImageUploader<T> build() {
            return new MediaImageUploader<>(this);
        }
    }
}
