/*
 * Startup task that copies two optional debug overrides from BaseAppPreferences into the
 * APIManager singleton by reflection: setRemoveDomain goes into its mRemoveDomain field and
 * setAppHost into its domain field.
 */
package com.cyrotec.app.pd.tasks;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.internet.api.APIManager;
import com.cyrotec.app.launcher.task.BaseTask;
import com.cyrotec.app.persistence.BaseAppPreferences;
import com.cyrotec.app.util.ReflectUtil;

public class DebugScopeTask extends BaseTask {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void runTask() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2316, new Class[0], Void.TYPE).isSupported) {
            String removeDomain = BaseAppPreferences.getInstance().getString("setRemoveDomain", "");
            // A missing or empty preference is skipped, so the matching APIManager field keeps its
            // current value.
            if (!TextUtils.isEmpty(removeDomain)) {
                ReflectUtil.writeField(APIManager.getInstance(), "mRemoveDomain", removeDomain);
            }
            String appHost = BaseAppPreferences.getInstance().getString("setAppHost", "");
            if (!TextUtils.isEmpty(appHost)) {
                ReflectUtil.writeField(APIManager.getInstance(), "domain", appHost);
            }
        }
    }
}
