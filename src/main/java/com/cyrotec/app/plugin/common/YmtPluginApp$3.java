/*
 * Posted by YmtPluginApp.onUpdate to parse a config JSON string into an UpdateConfigVersionEntity
 * and pass it to onConfigUpdate.
 */
package com.cyrotec.app.plugin.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.plugin.common.entity.UpdateConfigVersionEntity;
import com.cyrotec.app.util.JsonHelper;

public class YmtPluginApp$3 implements Runnable {
    final YmtPluginApp app;
    final String json;

    YmtPluginApp$3(YmtPluginApp app, String json) {
        this.app = app;
        this.json = json;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4381, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Parsing happens here in run rather than in onUpdate, so both the parse and
        // onConfigUpdate execute on the handler's thread.
        this.app.onConfigUpdate(JsonHelper.fromJson(this.json, UpdateConfigVersionEntity.class));
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
