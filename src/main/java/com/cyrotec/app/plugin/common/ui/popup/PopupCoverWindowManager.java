/*
 * Keeps at most one PopupCoverWindow in a lazily created process-wide singleton. It forwards show,
 * showNextCover, dismiss and isShowing to that window and does nothing when none is held. A caller
 * registers a window with setPopupCoverWindow, and removePopupCoverWindow dismisses that window
 * before dropping the reference.
 */
package com.cyrotec.app.plugin.common.ui.popup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PopupCoverWindowManager     {
    private static PopupCoverWindowManager instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    private PopupCoverWindow popupCoverWindow;

    public static PopupCoverWindowManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7074, new Class[0], PopupCoverWindowManager.class);
        if (result.isSupported) {
            return (PopupCoverWindowManager) result.result;
        }
        // instance is checked again inside the class lock before one is created.
        if (instance == null) {
            synchronized (PopupCoverWindowManager.class) {
                if (instance == null) {
                    instance = new PopupCoverWindowManager();
                }
            }
        }
        return instance;
    }

    public PopupCoverWindowManager setPopupCoverWindow(PopupCoverWindow popupCoverWindow) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{popupCoverWindow}, this, changeQuickRedirect, false, 7075, new Class[]{PopupCoverWindow.class}, PopupCoverWindowManager.class);
        if (result.isSupported) {
            return (PopupCoverWindowManager) result.result;
        }
        // Replaces any held window without dismissing it, and the singleton is returned for
        // chaining.
        this.popupCoverWindow = popupCoverWindow;
        return getInstance();
    }

    public void removePopupCoverWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7076, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        dismiss();
        popupCoverWindow = null;
    }

    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7077, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The reference is kept after dismiss, but the window's build has been released by then.
        if (popupCoverWindow != null) {
            popupCoverWindow.dismiss();
        }
    }

    public void showNextCover() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7078, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (popupCoverWindow != null) {
            popupCoverWindow.showNextCover();
        }
    }

    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7079, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (popupCoverWindow != null) {
            popupCoverWindow.show();
        }
    }

    public boolean isShowing() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7080, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Returns false when no window is held.
        return popupCoverWindow != null && popupCoverWindow.isShowing();
    }
}
