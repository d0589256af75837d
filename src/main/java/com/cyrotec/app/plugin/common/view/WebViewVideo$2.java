/*
 * Routes choices from a photo picker to the owning WebViewVideo. Picking from the album opens the
 * gallery for images, taking a photo opens the camera, and a back dismissal cancels the pending
 * file chooser. Each callback first asks the Robust patch proxy and returns early when the proxy
 * reports the call as supported.
 */
package com.cyrotec.app.plugin.common.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.plugin.common.listener.PhotoSelectListener;

public class WebViewVideo$2 implements PhotoSelectListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final WebViewVideo video;
    WebViewVideo$2(WebViewVideo video){
        this.video = video;
    }

    @Override
    public void onAlumb() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10340, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        video.openGallery("image/*");
    }

    @Override
    public void takePhoto() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10341, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        video.openCamera();
    }

    @Override
    public void dismiss(boolean isBack) {
        // The boolean is boxed as a Byte of 1 or 0 (true becomes 1), with Boolean.TYPE given as
        // its parameter type.
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isBack ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10342, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A dismissal with isBack false does nothing here.
        if (isBack) {
            video.cancelFileChooser();
        }
    }
}
