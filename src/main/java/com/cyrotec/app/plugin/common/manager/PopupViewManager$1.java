/*
 * Shows a common popup for one entity unless the manager's dialog is already on screen in the same
 * activity. After showing it, records that activity's hash code in the manager's retryCount field.
 */
package com.cyrotec.app.plugin.common.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.plugin.common.entity.CommonPopupEntity;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class PopupViewManager$1 implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PopupViewManager manager;
    final CommonPopupEntity entity;

    PopupViewManager$1(PopupViewManager popupViewManager, CommonPopupEntity commonPopupEntity) {
        this.manager = popupViewManager;
        this.entity = commonPopupEntity;
    }

    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5841, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // Example: a dialog is showing and retryCount equals the current activity's hash, say
            // 42, so nothing happens. After moving to an activity whose hash is 77, the popup is
            // shown again and retryCount becomes 77.
            if (this.manager.dialogWeakReference == null || this.manager.dialogWeakReference.get() == null || !this.manager.dialogWeakReference.get().isShowing() || BaseYMTApp.getInstance().getCurrentActivity().hashCode() != this.manager.retryCount) {
                this.manager.show(this.entity);
                this.manager.retryCount = BaseYMTApp.getInstance().getCurrentActivity().hashCode();
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/cyrotec/app/plugin/common/manager/PopupViewManager$1");
        }
    }
}
