/*
 * Thumbnail helpers for videos: one maps a video path to a cover path by swapping the extension,
 * and the other grabs the first frame of a video and shrinks it for the mini or micro thumbnail
 * kinds. Errors while reading the video are logged and produce a null bitmap.
 */
package com.cyrotec.app.sdk.media.improve.uploader.ymtinternal.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class Media {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 视频路径转换为封面路径
     */
    public static String getVideoThumbnailPath(String videoPath) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{videoPath}, null, changeQuickRedirect, true, 11288, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A null path gives an empty string; otherwise every ".mp4" in the path is replaced, so
        // "a/b.mp4" becomes "a/b.jpg" and a path without ".mp4" comes back unchanged.
        if (videoPath == null) return "";

        return videoPath.replace(".mp4", ".jpg");
    }

    public static Bitmap createVideoThumbnail(String filePath, int kind) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{filePath, new Integer(kind)}, null, changeQuickRedirect, true, 11289, new Class[]{String.class, Integer.TYPE}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
            // Takes the frame closest to time 0, not just the nearest sync frame; a bad path or
            // unreadable file is logged and leaves bitmap null.
            bitmap = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST);
        } catch (IllegalArgumentException ex) {
            LocalLog.log(ex, "com/ymt360/app/sdk/media/improve/uploader/ymtinternal/utils/Media");
        } catch (RuntimeException ex) {
            LocalLog.log(ex, "com/ymt360/app/sdk/media/improve/uploader/ymtinternal/utils/Media");
        } finally {
            // The retriever is released on every path, and a failure during release is only
            // logged, so a frame already read is still returned.
            try {
                retriever.release();
            } catch (RuntimeException | java.io.IOException ex) {
                LocalLog.log(ex, "com/ymt360/app/sdk/media/improve/uploader/ymtinternal/utils/Media");
            }
        }
        if (bitmap == null) return null;

        // MINI_KIND keeps the aspect ratio and limits the longer side to 512 px: a 1920x1080 frame
        // gets scale 512/1920 ≈ 0.267 and becomes 512x288, while frames already within 512 px are
        // left as they are.
        if (kind == MediaStore.Images.Thumbnails.MINI_KIND) {
            // 获得图片的宽高
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // 取最长边做缩放
            int max = Math.max(width, height);
            // 计算压缩的比率
            float scale = 512f / max;
            // 缩放比率判断
            if (scale < 1) {
                // 压缩图片
                bitmap = Bitmap.createScaledBitmap(bitmap,
                        Math.round(scale * width),
                        Math.round(scale * height), true);
            }
        } else if (kind == MediaStore.Images.Thumbnails.MICRO_KIND) {
            // MICRO_KIND crops and scales the frame to a 96x96 square and recycles the full-size
            // frame; any other kind returns the frame unchanged.
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, 96, 96,
                    ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }

        return bitmap;
    }
}
