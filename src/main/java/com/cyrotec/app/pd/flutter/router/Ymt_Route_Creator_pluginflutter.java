/*
 * Registers route names against activity class names: loadRouter puts two entries, keyed "flutter"
 * and "kraken_setting", into the map the caller passes in, unless PatchProxy handles the call
 * first.
 */
package com.cyrotec.app.pd.flutter.router;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.component.router.IRouterCreator;

import java.util.Map;

public class Ymt_Route_Creator_pluginflutter implements IRouterCreator {
	public static ChangeQuickRedirect changeQuickRedirect;

@Override
public void loadRouter(Map<String, String> map) {
		// A supported PatchProxy result skips both map entries.
		if (PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 1743, new Class[]{Map.class}, Void.TYPE).isSupported) {
			return;
		}
		map.put("flutter", "com.cyrotec.app.pd.flutter.FlutterPageActivity");
		map.put("kraken_setting", "com.cyrotec.app.pd.flutter.activity.KrakenSettingActivity");
	}
}
