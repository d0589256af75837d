/*
 * Storage-permission callback that opens the gallery with a size limit and media-type flags,
 * returning under the caller's request code; a refusal only shows a toast.
 */
package com.cyrotec.app.plugin.common.manager;

import com.cyrotec.app.permission.utils.PermissionPluglnUtil;
import com.cyrotec.app.plugin.common.util.ToastUtil;

public final class PluginWorkHelper$3 implements PermissionPluglnUtil.PermissionCallback {
    final /* synthetic */ String val$limitSize;
    final /* synthetic */ boolean val$hasVideo;
    final /* synthetic */ boolean val$hasPics;
    final /* synthetic */ int val$requestCode;

    PluginWorkHelper$3(String limitSize, boolean hasVideo, boolean hasPics, int requestCode) {
        this.val$limitSize = limitSize;
        this.val$hasVideo = hasVideo;
        this.val$hasPics = hasPics;
        this.val$requestCode = requestCode;
    }

    @Override
    public void ymtGanted() {
        // The picture flag goes out as hasPics, not has_pic as in the builder-based routes, and
        // limitSize is inserted unencoded.
        PluginWorkHelper.jumpForResult("gallery?limit_size="
                + this.val$limitSize + "&has_video="
                + this.val$hasVideo + "&hasPics="
                + this.val$hasPics, this.val$requestCode);
    }

    @Override
    public void ymtCancel() {
        ToastUtil.show("未获取到存储权限");
    }

    @Override
    public void ymt2Menu() {
    }
}
