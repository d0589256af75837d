/*
 * Picks the video upload strategy for an uploader type and wraps the given IVideoUploader in it.
 * After the Robust patch hook declines, type 2 yields a TXVideoUploaderStrategy, and every other
 * value, including 0 or an unknown type, falls back to QNVideoUploaderStrategy. The uploader is
 * passed through as given, so a null uploader reaches the strategy unchecked.
 */
package com.cyrotec.app.plugin.common.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.plugin.common.entity.VideoPicUploadEntity;
import com.cyrotec.app.plugin.common.media.video.upload.QNVideoUploaderStrategy;
import com.cyrotec.app.plugin.common.media.video.upload.TXVideoUploaderStrategy;
import com.cyrotec.app.sdk.media.uploader.IVideoUploader;
import com.cyrotec.app.sdk.media.uploader.IVideoUploaderStrategy;

public class VideoStrategyFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 根据uploaderType获取对应上传策略
     * @param uploaderType
     * @param videoUploader
     * @return
     */
    public static IVideoUploaderStrategy<VideoPicUploadEntity> getVideoUploaderStrategy(int uploaderType, IVideoUploader<VideoPicUploadEntity> videoUploader) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(uploaderType), videoUploader}, null,
                changeQuickRedirect, true, 6322, new Class[]{int.class, IVideoUploader.class},
                IVideoUploaderStrategy.class);
        if (result.isSupported) {
            return (IVideoUploaderStrategy) result.result;
        }
        // Only the exact value 2 takes this branch; 1 or 3 both fall through to the default below.
        if (uploaderType == 2) {
            return new TXVideoUploaderStrategy(videoUploader);
        }
        return new QNVideoUploaderStrategy(videoUploader);
    }
}
