/*
 * Runnable that discards every recorded segment and clears the matching timeline segments, then
 * refreshes the pause UI. It acts only when a recorder exists and its duration is above zero.
 */
package com.cyrotec.app.sdk.media.tool.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ShootVideoFragment$1 implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ShootVideoFragment shootVideoFragment;

    ShootVideoFragment$1(ShootVideoFragment shootVideoFragment) {
        this.shootVideoFragment = shootVideoFragment;
    }

    public void run() {
        // When a hot patch handles this method, PatchProxy reports isSupported and the original
        // body is skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11923, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.shootVideoFragment.mRecorder != null && this.shootVideoFragment.mRecorder.getDuration() > 0) {
            this.shootVideoFragment.mRecorder.deleteAllPart();
            if (this.shootVideoFragment.mRecordTimelineView != null) {
                this.shootVideoFragment.mRecordTimelineView.removeAllPart();
            }
            this.shootVideoFragment.refreshPauseUI();
        }
    }
}
