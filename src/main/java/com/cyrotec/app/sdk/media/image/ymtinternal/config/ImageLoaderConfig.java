/*
 * Describes one image load request: a source given as a URL, a resource id or a File, plus the
 * target ImageView and drawable ids for the loading and error states. The fields are protected and
 * have no setters here, so subclasses fill them in.
 */
package com.cyrotec.app.sdk.media.image.ymtinternal.config;

import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.File;

public class ImageLoaderConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    protected String url;

    /**
     * A boxed Integer, so getResId returns null when unset, unlike the int drawable ids, which
     * default to 0.
     */
    protected Integer resId;

    protected File file;

    protected ImageView imageView;

    protected int loadingDrawableId;

    protected int errorDrawableId;

    public String getUrl() {
        return url;
    }

    public Integer getResId() {
        return resId;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public int getLoadingDrawableId() {
        return loadingDrawableId;
    }

    public int getErrorDrawableId() {
        return errorDrawableId;
    }

    public File getFile() {
        return file;
    }

}
