/*
 * Wraps a call to initImageLoader for the given Application. onCreate hands it to
 * AsyncTask.execute, so building the image loader configuration happens off the thread running
 * onCreate.
 */
package com.cyrotec.app.plugin.common;

import android.app.Application;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class YmtPluginApp$1 implements Runnable {
    final YmtPluginApp app;
    final Application application;

    YmtPluginApp$1(YmtPluginApp ymtPluginApp, Application application) {
        this.app = ymtPluginApp;
        this.application = application;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4378, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.app.initImageLoader(this.application);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
