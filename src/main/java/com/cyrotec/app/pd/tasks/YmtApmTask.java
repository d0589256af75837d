/*
 * Startup task that initializes YmtApmManager with the app id and app version read from the app's
 * config provider.
 */
package com.cyrotec.app.pd.tasks;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.apm.YmtApmManager;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.launcher.task.BaseTask;

/**
 * apm性能监控初始化
 */
public class YmtApmTask extends BaseTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * YmtApmManager installs its crash handler on the calling thread, which must be the main one.
     */
    @Override
    public boolean runOnMainThread() {
        return true;
    }

    @Override
    public void runTask() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2318, new Class[0], Void.TYPE).isSupported) {
            // String.valueOf passes the app id as text whatever type getAppId returns, and the
            // version is passed unchanged.
            YmtApmManager.initialize(String.valueOf(BaseYMTApp.getInstance().getConfigProvider().getAppId()), BaseYMTApp.getInstance().getConfigProvider().getAppVersion());
        }
    }

}
