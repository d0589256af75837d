/*
 * Abstract base activity for Weex pages, carrying page-statistics metadata; its only behaviour is
 * to pass the two-argument onCreate on to the plugin activity superclass unless a hot patch takes
 * over.
 */
package com.cyrotec.app.pd.weex;

import android.os.Bundle;
import android.os.PersistableBundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.plugin.common.YmtPluginActivity;
import com.cyrotec.app.stat.annotation.PageInfo;

@PageInfo(pageName = "weex-weex基础页面", desc = "", business = "base", owner = "dev_owner")
public abstract class WXBaseActivity extends YmtPluginActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        // When a loaded patch covers this method, the proxy runs the patch and reports
        // isSupported, and the superclass call is skipped.
        if (PatchProxy.proxy(new Object[]{savedInstanceState, persistentState}, this, changeQuickRedirect, false, 3051,
                new Class[]{Bundle.class, PersistableBundle.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState, persistentState);
    }
}
