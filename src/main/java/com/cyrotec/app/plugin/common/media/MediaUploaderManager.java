/*
 * Hands out the image and video uploaders used by the media plugin through one shared manager.
 * getInstance returns the single MediaUploaderManager held by the INSTANCE constant of the nested
 * enum, which the JVM builds once on first use, so no locking is needed. Each uploader getter then
 * builds a new YMTVideoUploader or YMTImageUploader on every call, so callers share no uploader
 * state. Every public method first asks the Robust PatchProxy hook whether a patch supplies the
 * result, and returns that result when isSupported is true.
 */
package com.cyrotec.app.plugin.common.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.plugin.common.entity.VideoPicUploadEntity;
import com.cyrotec.app.plugin.common.media.image.YMTImageUploader;
import com.cyrotec.app.plugin.common.media.video.upload.YMTVideoUploader;
import com.cyrotec.app.sdk.media.uploader.IImageUploader;
import com.cyrotec.app.sdk.media.uploader.IVideoUploader;

/**
 * describe：
 * 上传工具管理类
 */

public class MediaUploaderManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static MediaUploaderManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6317, new Class[0],
                MediaUploaderManager.class);
        if (result.isSupported) {
            return (MediaUploaderManager) result.result;
        }
        return MediaUploaderManagerEnum.INSTANCE.getInstance();
    }

    public enum MediaUploaderManagerEnum {
        INSTANCE;

        public static ChangeQuickRedirect changeQuickRedirect;
        private final MediaUploaderManager mMediaUploaderManager;

        MediaUploaderManagerEnum() {
            // The enum constructor runs once, so this is the only manager that getInstance ever
            // returns unpatched.
            mMediaUploaderManager = new MediaUploaderManager();
        }

        public MediaUploaderManager getInstance() {
            return mMediaUploaderManager;
        }
    }

    public IVideoUploader<VideoPicUploadEntity> getVideoUploader() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6318, new Class[0],
                IVideoUploader.class);
        if (result.isSupported) {
            return (IVideoUploader) result.result;
        }
        // This is a fresh uploader on each call, so a caller that needs the same instance later
        // must keep the returned object.
        return new YMTVideoUploader();
    }

    public IImageUploader<VideoPicUploadEntity> getImageUploader() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6319, new Class[0],
                IImageUploader.class);
        if (result.isSupported) {
            return (IImageUploader) result.result;
        }
        return new YMTImageUploader();
    }
}
