/*
 * Lets UpLoadMediaRecycleAdapter ask the owning UpLoadMediaView to scroll its list to an item
 * position with an animated smoothScrollToPosition.
 */
package com.cyrotec.app.plugin.common.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.plugin.common.adapter.UpLoadMediaRecycleAdapter;

public class UpLoadMediaView$2 implements UpLoadMediaRecycleAdapter.ScrollListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final UpLoadMediaView view;

    UpLoadMediaView$2(UpLoadMediaView upLoadMediaView) {
        this.view = upLoadMediaView;
    }

    @Override
    public void scrollTo(int pos) {
        if (PatchProxy.proxy(new Object[]{new Integer(pos)}, this, changeQuickRedirect, false, 10215, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Reads the view's recyclerView field directly, so that field must be set before the
        // adapter requests a scroll.
        this.view.recyclerView.smoothScrollToPosition(pos);
    }
}
