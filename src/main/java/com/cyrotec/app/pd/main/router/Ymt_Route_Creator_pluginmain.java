/*
 * Registers this module's route keys into the caller's map, each key naming an activity class;
 * when PatchProxy reports isSupported, the redirected call runs instead and the map is left
 * untouched.
 */
package com.cyrotec.app.pd.main.router;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.component.router.IRouterCreator;

import java.util.Map;

public class Ymt_Route_Creator_pluginmain implements IRouterCreator {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void loadRouter(Map<String, String> router) {
        if (PatchProxy.proxy(new Object[]{router}, this, changeQuickRedirect, false, 1890, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // Two keys target MainActivity and differ only in the text after the colon.
        router.put("my_home_page", "com.cyrotec.app.pd.main.activity.MainActivity:2");
        router.put("settings", "com.cyrotec.app.pd.main.activity.SettingsActivity");
        router.put("main_page", "com.cyrotec.app.pd.main.activity.MainActivity:1");
    }
}
