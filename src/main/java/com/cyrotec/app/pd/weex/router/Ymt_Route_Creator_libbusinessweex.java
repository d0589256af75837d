/*
 * Fills the map it is given with route names from this module. Each name maps to an activity class
 * name, sometimes followed by a query string that selects the Weex page and extra flags.
 */
package com.cyrotec.app.pd.weex.router;

import com.cyrotec.app.component.router.IRouterCreator;

import java.util.Map;

public class Ymt_Route_Creator_libbusinessweex implements IRouterCreator {

	@Override
	public void loadRouter(Map<String, String> map) {
		map.put("supply_details", "com.cyrotec.app.pd.weex.activity.WXPageActivity?page_name=supply_detail");
		// Same target as publish_supply plus edit=true, so the same page opens in edit mode.
		map.put("edit_supply_simple", "com.cyrotec.app.pd.weex.activity.WXPageActivity?page_name=publish_supply&edit=true");
		map.put("weex", "com.cyrotec.app.pd.weex.activity.WXPageActivity");
		map.put("weex_setting", "com.cyrotec.app.pd.weex.activity.WeexSettingActivity");
		map.put("publish_moments", "com.cyrotec.app.pd.weex.activity.WXPageActivity?page_name=square_publish");
		map.put("publish_supply", "com.cyrotec.app.pd.weex.activity.WXPageActivity?page_name=publish_supply");
		// This maps to exactly the same target as publish_supply, so both route names open the
		// same page; a repeated key in this method would replace the earlier entry.
		map.put("publish_supply_simple", "com.cyrotec.app.pd.weex.activity.WXPageActivity?page_name=publish_supply");
	}
}
