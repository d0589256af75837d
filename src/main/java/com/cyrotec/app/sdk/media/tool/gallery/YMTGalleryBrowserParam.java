/*
 * Builds the intent that opens GalleryActivity. It first replaces the shared
 * MediaSelector.photoItems list with the items already picked, so the gallery reads the current
 * selection from there rather than from the intent.
 */
package com.cyrotec.app.sdk.media.tool.gallery;

import android.app.Activity;
import android.content.Intent;

import com.cyrotec.app.plugin.common.entity.PhotoItem;
import com.cyrotec.app.sdk.media.tool.activity.GalleryActivity;
import com.cyrotec.app.sdk.media.tool.bean.PhotoAlbum;
import com.cyrotec.app.sdk.media.tool.entity.MediaSelector;

import java.util.ArrayList;

/** Opens the gallery with an album, the kinds of media, the items already picked and the limits. */
public class YMTGalleryBrowserParam {

    public static Intent startIntent(Activity activity, PhotoAlbum photoAlbum, boolean hasPic, boolean hasVideo, int position,
                                     ArrayList<PhotoItem> selected, long maxVideoSize, int limitSize, int leftSize, int maxByte, String source) {
        // The list is cleared even when selected is null, so a call without a selection opens the
        // gallery with nothing picked instead of keeping the previous picks.
        MediaSelector.photoItems.clear();
        if (selected != null) {
            MediaSelector.photoItems.addAll(selected);
        }
        Intent intent = new Intent(activity, GalleryActivity.class);
        intent.putExtra("album_id", photoAlbum == null ? null : photoAlbum.getId());
        intent.putExtra("position", position);
        intent.putExtra("has_pic", hasPic);
        intent.putExtra("has_video", hasVideo);
        intent.putExtra("max_video_size", maxVideoSize);
        // The three limits travel as strings (limitSize 9 becomes "9"), so the receiving side has
        // to read them with getStringExtra; getIntExtra would return its default.
        intent.putExtra("limit_size", String.valueOf(limitSize));
        intent.putExtra("left_size", String.valueOf(leftSize));
        intent.putExtra("max_byte", String.valueOf(maxByte));
        intent.putExtra("source", source);
        return intent;
    }
}
