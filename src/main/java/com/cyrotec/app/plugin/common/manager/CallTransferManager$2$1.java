/*
 * Turns the outcome of the call-permission prompt into the boolean answer of the pending
 * permission callback. Granting answers true, cancelling answers false, and the menu callback does
 * nothing.
 */
package com.cyrotec.app.plugin.common.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.permission.utils.PermissionPluglnUtil;

public class CallTransferManager$2$1 implements PermissionPluglnUtil.PermissionCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CallTransferManager$2 owner;

    @Override
    public void ymt2Menu() {
    }

    CallTransferManager$2$1(CallTransferManager$2 abCallback) {
        this.owner = abCallback;
    }

    @Override
    public void ymtGanted() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5251, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.owner.callback.onResult(true);
    }

    @Override
    public void ymtCancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5252, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the first cancel after a new request answers false, because handleLastRequestTime
        // resets permissionAskCount to 0 before asking; later cancels only raise the counter, so
        // the callback is not answered twice.
        if (this.owner.manager.permissionAskCount == 0) {
            this.owner.callback.onResult(false);
        }
        this.owner.manager.permissionAskCount++;
    }
}
