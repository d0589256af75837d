/*
 * Fills a caller-supplied map that links short route names to the fully qualified class names of
 * media screens, so a router can turn a string key into the activity to open. Each call first goes
 * to the patch proxy, and only when that proxy does not handle the call are the routes added.
 */
package com.cyrotec.app.sdk.media.tool.router;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.component.router.IRouterCreator;

import java.util.Map;

public class Ymt_Route_Creator_libbusinessmedia implements IRouterCreator {

    /**
     * Static hook read by the proxy call in loadRouter and shared by every instance of this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void loadRouter(Map<String, String> Ymt_Route_Map) {
        // If the proxy reports the call as handled, the method returns before any route is
        // written.
        if(PatchProxy.proxy(new Object[]{Ymt_Route_Map}, this, changeQuickRedirect, false, 12018, new Class[]{Map.class}, Void.TYPE).isSupported) return;
                                                        // The map must be non-null and writable, and put
                                                        // replaces any class name already stored under the
                                                        // same key.
                                                        Ymt_Route_Map.put("video_check_cover", "com.cyrotec.app.sdk.media.tool.activity.VideoCheckCoverActivity");
                                                                Ymt_Route_Map.put("media_pick", "com.cyrotec.app.sdk.media.tool.activity.MediaRecordActivity");
                                                                Ymt_Route_Map.put("video_play", "com.cyrotec.app.sdk.media.tool.activity.VideoPlayerActivity");
                                                                Ymt_Route_Map.put("shoot_media", "com.cyrotec.app.sdk.media.tool.activity.ShootMediaActivity");
                                                                // Both "gallery_v2" here and "gallery" below resolve
                                                                // to the same GalleryActivity class.
                                                                Ymt_Route_Map.put("gallery_v2", "com.cyrotec.app.sdk.media.tool.activity.GalleryActivity");
                                                                Ymt_Route_Map.put("video_review", "com.cyrotec.app.sdk.media.tool.activity.VideoReviewV2Activity");
                                                                Ymt_Route_Map.put("gallery", "com.cyrotec.app.sdk.media.tool.activity.GalleryActivity");
                                                                Ymt_Route_Map.put("video_cover_edit", "com.cyrotec.app.sdk.media.tool.activity.VideoCoverAddTextActivity");
                                                                Ymt_Route_Map.put("video_draft", "com.cyrotec.app.sdk.media.tool.activity.VideoDraftActivity");
                                                                Ymt_Route_Map.put("video_editor", "com.cyrotec.app.sdk.media.tool.activity.VideoEditActivity");
                                            }
}
