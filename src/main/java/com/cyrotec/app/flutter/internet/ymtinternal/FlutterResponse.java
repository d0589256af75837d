/*
 * Keeps the raw JSON object handed to populateUsingJSONObject, without mapping any fields.
 * toString turns it back into text, which the plugin sends to Dart, and returns an empty string
 * when nothing was populated. getResponse exposes the same object.
 */
package com.cyrotec.app.flutter.internet.ymtinternal;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.cyrotec.app.internet.api.YmtResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class FlutterResponse extends YmtResponse {
	public static ChangeQuickRedirect changeQuickRedirect;
	private JSONObject response;

	@Override
	public void populateUsingJSONObject(JSONObject responseJSONObject)
			throws JSONException {
		response = responseJSONObject;
	}

	@Override
	public String toString() {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 286, new Class[]{}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}

		if (response == null) {
			return "";
		} else {
			return NBSJSONObjectInstrumentation.toString(response);
		}
	}

	public JSONObject getResponse() {
		return response;
	}
}
