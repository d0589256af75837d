/*
 * Routes UpLoadMediaAdapter's retry and refresh-confirm callbacks to the owning UpLoadMediaView,
 * the same way the recycle-adapter listener does. A retry for an upload entity calls
 * view.retryUpload(entity), and refreshConfirm is passed straight through.
 */
package com.cyrotec.app.plugin.common.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.plugin.common.adapter.UpLoadMediaAdapter;
import com.cyrotec.app.plugin.common.entity.VideoPicUploadEntity;

public class UpLoadMediaView$3 implements UpLoadMediaAdapter.RetryListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Strong reference to the owning view, kept for as long as the adapter holds this listener.
     */
    final UpLoadMediaView view;

    UpLoadMediaView$3(UpLoadMediaView upLoadMediaView) {
        this.view = upLoadMediaView;
    }

    @Override
    public void retry(VideoPicUploadEntity entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 10216, new Class[]{VideoPicUploadEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        this.view.retryUpload(entity);
    }

    @Override
    public void refreshConfirm() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10217, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.view.refreshConfirm();
    }
}
