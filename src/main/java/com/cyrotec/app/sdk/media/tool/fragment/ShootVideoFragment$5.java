/*
 * Runnable that logs a start message under the ShootVideoFragment tag and then calls
 * startRecording, so recording can be started from a posted task.
 */
package com.cyrotec.app.sdk.media.tool.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.log.util.LogUtil;

public class ShootVideoFragment$5 implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ShootVideoFragment shootVideoFragment;

    ShootVideoFragment$5(ShootVideoFragment shootVideoFragment) {
        this.shootVideoFragment = shootVideoFragment;
    }

    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11932, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogUtil.info("ShootVideoFragment", "started");
        // The log line is written first, so it appears even if starting the recording fails.
        this.shootVideoFragment.startRecording();
    }
}
