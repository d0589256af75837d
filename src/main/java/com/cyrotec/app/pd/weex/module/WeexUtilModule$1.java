/*
 * Listens to the stages of an upload run through PhoneUtil and acts only on the final stage. When
 * uploadAllSucceed fires, it opens the weex page with page_name follow_list and type phonebook.
 * The start, first-success and exception events are ignored, so a failed upload leaves the user
 * where they are.
 */
package com.cyrotec.app.pd.weex.module;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.plugin.common.manager.PluginWorkHelper;
import com.cyrotec.app.plugin.common.util.PhoneUtil;

public class WeexUtilModule$1 implements PhoneUtil.Callback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final WeexUtilModule module;

    WeexUtilModule$1(WeexUtilModule module) {
        this.module = module;
    }

    @Override
    public void uploadStart() {
    }

    @Override
    public void uploadFirstSucceed() {
    }

    @Override
    public void uploadAllSucceed() {
        // If PatchProxy reports the call as supported, an installed patch has already run in place
        // of this body, so the jump is skipped.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3928, new Class[0], Void.TYPE).isSupported) {
            PluginWorkHelper.jump("ymtpage://com.cyrotec.app.mass/weex?page_name=follow_list&type=phonebook");
        }
    }

    @Override
    public void uploadException() {
    }
}
