/*
 * Plugin activity for the user-auth flow with no behaviour of its own: onStart and onStop first
 * let PatchProxy take over and otherwise simply call the superclass.
 */
package com.cyrotec.app.pd.user;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.plugin.common.YmtPluginActivity;

public class UserAuthActivity extends YmtPluginActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onStart() {
         if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2940, new Class[0], void.class).isSupported) {
             return;
         }
        super.onStart();
    }

    @Override
    public void onStop() {
         if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2941, new Class[0], void.class).isSupported) {
             return;
         }
        super.onStop();
    }


}
