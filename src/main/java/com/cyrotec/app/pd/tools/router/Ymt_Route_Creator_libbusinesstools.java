/*
 * Fills the router's key-to-activity table for the tools pages: each put maps a route key that
 * callers open to the fully qualified name of the activity class that handles it. The names are
 * plain strings, so a misspelt or moved class is not caught at compile time, only when its key is
 * opened. Map.put keeps one value per key, so a later put of the same key replaces the one made
 * here.
 */
package com.cyrotec.app.pd.tools.router;

import com.cyrotec.app.component.router.IRouterCreator;

import java.util.Map;

/**
 * Registers the tools pages' route keys, each mapped to the fully qualified activity class name it
 * opens. Loaded after the media routes, so the tools subclasses replace the media pages they wrap.
 */
public class Ymt_Route_Creator_libbusinesstools implements IRouterCreator {
    @Override
    public void loadRouter(Map<String, String> routerMaps) {
        // Two keys, webpage and local_webpage, open the same activity class, while outer_web_page
        // opens a different one.
        routerMaps.put("webpage", "com.cyrotec.app.pd.tools.activity.InnerWebViewActivity");
        routerMaps.put("local_webpage", "com.cyrotec.app.pd.tools.activity.InnerWebViewActivity");
        routerMaps.put("outer_web_page", "com.cyrotec.app.pd.tools.activity.WebViewActivity");
        routerMaps.put("message_webpage", "com.cyrotec.app.pd.tools.activity.MessageWebviewActivity");
        routerMaps.put("capacitor", "com.cyrotec.app.pd.tools.activity.CapacitorActivity");
        // select_location and choose_location are separate keys with separate activities, so the
        // two names are not interchangeable.
        routerMaps.put("select_location", "com.cyrotec.app.pd.tools.activity.SelectLocationActivity");
        routerMaps.put("choose_location", "com.cyrotec.app.pd.tools.activity.SelectMapLocationActivity");
        routerMaps.put("location_search", "com.cyrotec.app.pd.tools.activity.LocationSearchActivity");
        routerMaps.put("location_share", "com.cyrotec.app.pd.tools.activity.ShowLocationMapActivity");
        routerMaps.put("big_pic", "com.cyrotec.app.pd.tools.activity.BigPicActivity");
        routerMaps.put("wx_big_pic", "com.cyrotec.app.pd.tools.activity.WXBigPicActivity");
        routerMaps.put("media_preview", "com.cyrotec.app.pd.tools.activity.MediaPreviewActivity");
        routerMaps.put("gallery", "com.cyrotec.app.pd.tools.activity.GalleryActivity");
        routerMaps.put("photo_album", "com.cyrotec.app.pd.tools.activity.CommonPhotoAlbumActivity");
        routerMaps.put("multi_media_pick", "com.cyrotec.app.pd.tools.activity.MultiMediaPickActivity");
        routerMaps.put("crop_picture", "com.cyrotec.app.pd.tools.activity.PicCropActivity");
        routerMaps.put("video_play", "com.cyrotec.app.pd.tools.activity.VideoPlayerActivity");
        routerMaps.put("video_review", "com.cyrotec.app.pd.tools.activity.VideoReviewV2Activity");
        routerMaps.put("video_editor", "com.cyrotec.app.pd.tools.activity.VideoEditActivity");
        routerMaps.put("share_template", "com.cyrotec.app.pd.tools.activity.SharePosterActivity");
        routerMaps.put("update_app", "com.cyrotec.app.pd.tools.activity.DownloadUpdateActivity");
        routerMaps.put("load_plugin", "com.cyrotec.app.pd.tools.activity.LoadPluginActivity");
        // The last three keys are registered like all the others; nothing in this method limits
        // them to any build type.
        routerMaps.put("host_setting", "com.cyrotec.app.pd.tools.activity.HostSettingActivity");
        routerMaps.put("router_test", "com.cyrotec.app.pd.tools.activity.RouterTestActivity");
        routerMaps.put("crash_list", "com.cyrotec.app.pd.tools.activity.CrashListActivity");
    }
}
