/*
 * Probes the video at videoPath for width, height and bitrate, warns when the width is below 540,
 * and then routes to "video_editor" with the request code REQUEST_CODE_MEDIA_EDITOR. The query
 * carries the item's path, the fragment's source, template, bgm/gif flags and record-time limits,
 * plus the probed resolution and bitrate. A metadata failure is only printed, and routing still
 * happens with whatever values were read before it. Values that were never read stay at their
 * initial empty strings.
 */
package com.cyrotec.app.sdk.media.tool.fragment;

import android.media.MediaMetadataRetriever;

import com.cyrotec.app.component.YmtRouter;
import com.cyrotec.app.plugin.common.entity.PhotoItem;
import com.cyrotec.app.plugin.common.manager.PluginWorkHelper;
import com.cyrotec.app.plugin.common.util.ToastUtil;

import java.net.URLEncoder;

public class VideoEditRouteRunnable implements Runnable {
    final GalleryFragment fragment;
    final String videoPath;
    final PhotoItem photoItem;

    VideoEditRouteRunnable(GalleryFragment fragment, String videoPath, PhotoItem photoItem) {
        this.fragment = fragment;
        this.videoPath = videoPath;
        this.photoItem = photoItem;
    }

    @Override
    public void run() {
        String height;
        String bit_rate;
        String width = "";
        height = "";
        bit_rate = "";
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(videoPath);
            width = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            height = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            // The raw bitrate is divided by 1024 and suffixed with "kb", so 2048000 becomes
            // "2000kb".
            bit_rate = String.valueOf(Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE)) / 1024) + "kb";
            // A width that cannot be parsed throws here and skips the warning through the catch.
            if (Integer.parseInt(width) < 540) {
                ToastUtil.show("当前视频质量差，会影响您的播放体验");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The retriever is released in finally, so it is freed whether or not probing
            // succeeded.
            try {
                mmr.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Only the item path and template name are URL-encoded; every other value is concatenated
        // as is, with the resolution written as width*height.
        YmtRouter.route(fragment.getAttachActivity(), "video_editor?edit_path=" + URLEncoder.encode(photoItem.getPath()) + "&source=" + fragment.source + "&template_id=" + fragment.template_id + "&template_name=" + URLEncoder.encode(String.valueOf(fragment.template_name)) + "&add_bgm=" + fragment.add_bgm + "&add_gif=" + fragment.add_gif + "&max_record_time=" + fragment.max_record_time + "&min_record_time=" + fragment.min_record_time + "&resolution=" + width + "*" + height + "&bitrate=" + bit_rate, PluginWorkHelper.REQUEST_CODE_MEDIA_EDITOR);
    }
}
