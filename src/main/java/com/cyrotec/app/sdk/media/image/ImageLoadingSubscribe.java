/*
 * Holds the callbacks attached to one image load, plus a completion flag and bitmap set through
 * setters. It replays completion to callbacks registered after the load finished, and each
 * registering method returns this for chaining.
 */
package com.cyrotec.app.sdk.media.image;

import android.graphics.Bitmap;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * 图片加载监听器
 */
public class ImageLoadingSubscribe {
    //开始加载前的回调
    private Action0 onStart;
    //请求失败的回调
    private Action1<Throwable> onError;
    //请求成功的回调
    private Action1<Bitmap> onCompleted;
    //是否已经完成或者失败
    private boolean isCompleted;
    private Bitmap bitmap;

    /**
     * Runs the callback at once unless the load is already marked completed; this class calls it
     * nowhere else.
     */
    public ImageLoadingSubscribe onStart(Action0 onStart) {
        this.onStart = onStart;
        if (onStart != null && !isCompleted) {
            onStart.call();
        }
        return this;
    }

    /**
     * Only stored; a failure that happened before registration is not replayed.
     */
    public ImageLoadingSubscribe onError(Action1<Throwable> onError) {
        this.onError = onError;
        return this;
    }

    public ImageLoadingSubscribe onCompleted(Action1<Bitmap> onCompleted) {
        this.onCompleted = onCompleted;
        // If the load is already completed, the stored bitmap is delivered immediately and then
        // dropped, so a later registration receives null.
        if (isCompleted && onCompleted != null) {
            onCompleted.call(bitmap);
            bitmap = null;
        }
        return this;
    }

    public ImageLoadingSubscribe onCompleted(Action0 action) {
        return onCompleted((bitmap -> action.call()));
    }

    public void setCompleted(boolean completed) {
        isCompleted = completed;
    }


    public Action0 getOnStart() {
        return onStart;
    }

    public Action1<Throwable> getOnError() {
        return onError;
    }

    public Action1<Bitmap> getOnCompleted() {
        return onCompleted;
    }

    public boolean isCompleted() {
        return isCompleted;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
