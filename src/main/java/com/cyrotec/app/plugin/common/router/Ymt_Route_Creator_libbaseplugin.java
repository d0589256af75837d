package com.cyrotec.app.plugin.common.router;

import com.cyrotec.app.component.router.IRouterCreator;

import java.util.Map;

/**
 * Route table of the base plugin (plugin.common): maps each route key to an activity class name.
 */
public class Ymt_Route_Creator_libbaseplugin implements IRouterCreator {

	@Override
	public void loadRouter(Map<String, String> map) {
		map.put("order_evaluation", "com.cyrotec.app.plugin.common.ui.dialog.OrderEvaluationDialog");
	}
}
