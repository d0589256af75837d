/*
 * Runnable posted by SubPollingMsgDao$1 to the app's main handler; when run it deletes the 200
 * oldest pulled_msg rows through the outer task's dao, unless PatchProxy handles the call.
 */
package com.cyrotec.app.plugin.common.dao;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SubPollingMsgDao$1$1 implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final SubPollingMsgDao$1 task;

    SubPollingMsgDao$1$1(SubPollingMsgDao$1 subPollingMsgDao$1) {
        this.task = subPollingMsgDao$1;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4858, new Class[0], Void.TYPE).isSupported) {
            this.task.dao.deletEarliestOnes(200);
        }
    }
}
