/*
 * Works like the plain gallery callback but also passes the calling page as pagefrom. Values
 * captured at construction open the gallery under the given request code once storage access is
 * granted, and a refusal only shows a toast.
 */
package com.cyrotec.app.plugin.common.manager;

import com.cyrotec.app.permission.utils.PermissionPluglnUtil;
import com.cyrotec.app.plugin.common.util.ToastUtil;

public final class PluginWorkHelper$4 implements PermissionPluglnUtil.PermissionCallback {
    final /* synthetic */ String val$limitSize;
    final /* synthetic */ boolean val$hasVideo;
    final /* synthetic */ boolean val$hasPics;
    final /* synthetic */ String val$pageFrom;
    final /* synthetic */ int val$requestCode;

    PluginWorkHelper$4(String limitSize, boolean hasVideo, boolean hasPics, String pageFrom, int requestCode) {
        this.val$limitSize = limitSize;
        this.val$hasVideo = hasVideo;
        this.val$hasPics = hasPics;
        this.val$pageFrom = pageFrom;
        this.val$requestCode = requestCode;
    }

    @Override
    public void ymtGanted() {
        // pageFrom is appended raw and last, so a null becomes the text "null" and an & inside it
        // starts a new parameter.
        PluginWorkHelper.jumpForResult("gallery?limit_size="
                + this.val$limitSize + "&has_video="
                + this.val$hasVideo + "&hasPics="
                + this.val$hasPics + "&pagefrom="
                + this.val$pageFrom, this.val$requestCode);
    }

    @Override
    public void ymtCancel() {
        ToastUtil.show("未获取到存储权限");
    }

    @Override
    public void ymt2Menu() {
    }
}
