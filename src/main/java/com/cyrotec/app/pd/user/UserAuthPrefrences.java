/*
 * Eagerly created singleton preference holder for the user-auth plugin; UserApp.onCreate calls
 * init, which creates an RxPrefrences store named after this class's fully qualified name.
 */
package com.cyrotec.app.pd.user;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.plugin.common.YmtPluginPrefrences;
import com.cyrotec.app.plugin.common.util.RxPrefrences;

public class UserAuthPrefrences extends YmtPluginPrefrences {
    public static ChangeQuickRedirect changeQuickRedirect;

    private UserAuthPrefrences() {
    }

    public static UserAuthPrefrences instance = new UserAuthPrefrences();

    public static UserAuthPrefrences getInstance4() {
        return instance;
    }

    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2942, new Class[0], void.class).isSupported) {
            return;
        }
        // Until init runs, the field stays null; calling init again replaces it with a new store
        // of the same name.
        rxPrefrences = RxPrefrences.create(getClass().getName());
    }

    private RxPrefrences rxPrefrences;
}
