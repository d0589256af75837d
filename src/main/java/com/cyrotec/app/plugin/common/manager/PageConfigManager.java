/*
 * Lazily creates one PageConfigManager and binds it to RxEvents. The event binder in this package
 * delivers universal_config_update payloads to onConfigUpdate.
 */
package com.cyrotec.app.plugin.common.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.rxbus.RxEvents;

import org.json.JSONObject;

/**
 * 核心配置管理器，下发通用配置
 *
 */

public class PageConfigManager {

    private static PageConfigManager instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static PageConfigManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5517, new Class[0],
                PageConfigManager.class);
        if (result.isSupported) {
            return (PageConfigManager) result.result;
        }
        // Binding happens only when the instance is first created, so later calls return it
        // without binding again.
        if (instance == null) {
            instance = new PageConfigManager();
            RxEvents.getInstance().binding(instance);
        }
        return instance;
    }

    public void onConfigUpdate(JSONObject config) {

    }


}
