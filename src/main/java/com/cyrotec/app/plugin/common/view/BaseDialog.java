/*
 * Dialog base class that reports visibility to the PopupTaskManager singleton, passing true after
 * show and false after dismiss. If setting a layout id fails, it inflates the layout by hand and
 * retries. The theme given to the two-argument constructor is kept in mTheme. Each override first
 * lets PatchProxy.proxy with the shared changeQuickRedirect take the call and returns at once when
 * it does.
 */
package com.cyrotec.app.plugin.common.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.plugin.common.manager.PopupTaskManager;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class BaseDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays 0 when the one-argument constructor is used.
     */
    int mTheme;

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
        mTheme = theme;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 8207, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        if (PatchProxy.proxy(new Object[]{new Integer(layoutResID)}, this, changeQuickRedirect, false, 8208, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            super.setContentView(layoutResID);
        } catch (Throwable localThrowable) {
            LocalLog.log(localThrowable, "com/ymt360/app/plugin/common/view/BaseDialog");
            localThrowable.printStackTrace();
            super.setContentView(View.inflate(getContext(), layoutResID, null));
        }
    }

    @Override
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8209, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.show();
        // Reported only after super.show() returns, so a show that throws is never announced to
        // the manager.
        PopupTaskManager.getInstance().onStatChanged(true);
    }

    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8210, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.dismiss();
        // Mirrors show: the manager hears false only once super.dismiss() has returned normally.
        PopupTaskManager.getInstance().onStatChanged(false);
    }
}
