/*
 * Reacts to the outcome of a storage permission request. When it is granted, the recording
 * activity's launch options are copied into an intent for GalleryActivity, which is started for a
 * result. When it is cancelled, a toast is shown, and ymt2Menu does nothing.
 */
package com.cyrotec.app.sdk.media.tool.activity;

import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.permission.utils.PermissionPluglnUtil;
import com.cyrotec.app.plugin.common.manager.PluginWorkHelper;
import com.cyrotec.app.plugin.common.util.ToastUtil;

public class MediaRecordActivity$4 implements PermissionPluglnUtil.PermissionCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final MediaRecordActivity activity;

    MediaRecordActivity$4(MediaRecordActivity mediaRecordActivity) {
        this.activity = mediaRecordActivity;
    }

    @Override
    public void ymtCancel() {
        // Unless a Robust redirect handles the call, the user sees a toast saying storage
        // permission was not obtained, and no gallery is opened.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11473, new Class[0], Void.TYPE).isSupported) {
            ToastUtil.show("未获取到存储权限");
        }
    }

    /**
     * Empty, so this outcome neither shows a message nor opens the gallery.
     */
    @Override
    public void ymt2Menu() {
    }

    @Override
    public void ymtGanted() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11472, new Class[0], Void.TYPE).isSupported) {
            Intent intent = MediaRecordActivity.newIntent2(GalleryActivity.class);
            // Numeric options such as source, the sizes, the record times and max_byte are stored
            // as strings through String.valueOf, so the gallery must read them as string extras
            // rather than as numbers.
            intent.putExtra("source", String.valueOf(this.activity.source));
            intent.putExtra("has_pic", this.activity.has_pic);
            intent.putExtra("need_crop", this.activity.need_crop);
            intent.putExtra("clip", this.activity.clip);
            intent.putExtra("limit_size", String.valueOf(this.activity.limit_size));
            intent.putExtra("left_size", String.valueOf(this.activity.left_size));
            intent.putExtra("min_record_time", String.valueOf(this.activity.min_record_time));
            intent.putExtra("max_record_time", String.valueOf(this.activity.max_record_time));
            intent.putExtra("target_url", String.valueOf(this.activity.target_url));
            intent.putExtra("add_bgm", this.activity.add_bgm);
            intent.putExtra("add_gif", this.activity.add_gif);
            intent.putExtra("max_byte", String.valueOf(this.activity.max_byte));
            intent.putExtra("has_video", this.activity.has_video);
            // origin_pic is always sent as false, whatever the activity holds.
            intent.putExtra("origin_pic", false);
            intent.putExtra("template_name", this.activity.template_name);
            intent.putExtra("aspecRadio", this.activity.aspecRadio);
            // The gallery's result comes back as REQUEST_CODE_MEDIA_GALLERY.
            this.activity.startActivityForResult(intent, PluginWorkHelper.REQUEST_CODE_MEDIA_GALLERY);
        }
    }
}
