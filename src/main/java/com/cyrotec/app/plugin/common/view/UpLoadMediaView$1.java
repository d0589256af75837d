/*
 * Routes UpLoadMediaRecycleAdapter's retry and refresh-confirm callbacks back to the owning
 * UpLoadMediaView. A retry request for an upload entity becomes view.retryUpload(entity), and
 * refreshConfirm is forwarded unchanged.
 */
package com.cyrotec.app.plugin.common.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.plugin.common.adapter.UpLoadMediaRecycleAdapter;
import com.cyrotec.app.plugin.common.entity.VideoPicUploadEntity;

public class UpLoadMediaView$1 implements UpLoadMediaRecycleAdapter.RetryListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Strong reference to the view, kept for as long as the adapter holds this listener.
     */
    final UpLoadMediaView view;

    UpLoadMediaView$1(UpLoadMediaView upLoadMediaView) {
        this.view = upLoadMediaView;
    }

    @Override
    public void retry(VideoPicUploadEntity entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 10213, new Class[]{VideoPicUploadEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        this.view.retryUpload(entity);
    }

    @Override
    public void refreshConfirm() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10214, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.view.refreshConfirm();
    }
}
