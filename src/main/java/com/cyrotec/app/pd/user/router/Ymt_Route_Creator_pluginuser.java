/*
 * Maps the route key sms_login to the class name of the one-key login activity.
 */
package com.cyrotec.app.pd.user.router;

import com.cyrotec.app.component.router.IRouterCreator;

import java.util.Map;

public class Ymt_Route_Creator_pluginuser implements IRouterCreator {
	@Override
	public void loadRouter(Map<String, String> routerMaps) {
		routerMaps.put("sms_login", "com.cyrotec.app.pd.user.activity.OneKeyLoginActivity");
	}
}
