package com.cyrotec.app.plugin.common.manager;

import android.net.Uri;

import com.cyrotec.app.permission.utils.PermissionPluglnUtil;
import com.cyrotec.app.plugin.common.util.ToastUtil;
import com.cyrotec.app.plugin.common.view.UpLoadMediaView;

/**
 * Storage-permission callback that opens gallery_v2 with the fixed request code
 * REQUEST_CODE_MEDIA_GALLERY, which is separate from the REQUEST_CODE_MEDIA_PICK used by media_pick
 * and shoot_media.
 */
public final class PluginWorkHelper$5 implements PermissionPluglnUtil.PermissionCallback {
    final /* synthetic */ UpLoadMediaView.Builder val$builder;

    PluginWorkHelper$5(UpLoadMediaView.Builder builder) {
        this.val$builder = builder;
    }

    @Override
    public void ymtGanted() {
        // target_url is encoded here so that its own separators stay inside the parameter. A null
        // still becomes the text "null".
        PluginWorkHelper.jumpForResult("gallery_v2?source="
                + this.val$builder.getSource() + "&limit_size="
                + this.val$builder.getLimit_size() + "&left_size="
                + this.val$builder.getLeft_size() + "&has_video="
                + this.val$builder.isHas_video() + "&has_pic="
                + this.val$builder.isHas_pic() + "&clip="
                + this.val$builder.isClip() + "&min_record_time="
                + this.val$builder.getMin_record_time() + "&max_record_time="
                + this.val$builder.getMax_record_time() + "&max_byte="
                + this.val$builder.getMax_file_byte() + "&add_bgm="
                + this.val$builder.isAdd_bgm() + "&add_gif="
                + this.val$builder.isAdd_gif() + "&origin_pic="
                + this.val$builder.isOrigin_pic() + "&need_crop="
                + this.val$builder.needCrop() + "&target_url="
                + Uri.encode(this.val$builder.getTarget_url()) + "&aspecRadio=" + this.val$builder.getAspecRadio(), PluginWorkHelper.REQUEST_CODE_MEDIA_GALLERY);

    }

    @Override
    public void ymtCancel() {
        ToastUtil.show("未获取到存储权限");
    }

    @Override
    public void ymt2Menu() {
    }
}
