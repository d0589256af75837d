/*
 * Lets Weex JavaScript record a statistics event, choosing a StatServiceUtil.trackEvent overload
 * according to the highest tag/value pair that is filled in.
 */
package com.cyrotec.app.pd.weex.module;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;
import com.cyrotec.app.stat.StatServiceUtil;

public class WeexStatServiceModule extends WXModule {
	public static ChangeQuickRedirect changeQuickRedirect;

	@JSMethod
	public static void trackEvent(String eventType, String eventCode, String eventValue, String eventTag1, String eventTag1Value,
								  String eventTag2, String eventTag2Value, String eventTag3, String eventTag3Value,
								  String eventTag4, String eventTag4Value, String eventTag5, String eventTag5Value) {
		if (PatchProxy.proxy(new Object[]{eventType, eventCode, eventValue, eventTag1, eventTag1Value, eventTag2, eventTag2Value, eventTag3, eventTag3Value, eventTag4, eventTag4Value, eventTag5, eventTag5Value}, null, changeQuickRedirect, true, 3740, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		// Checks run from tag5 down, and the first pair whose tag and value are both non-empty
		// decides the call; lower pairs are passed as given even when empty. For example, setting
		// only tag3 and tag3Value sends the nine-argument call with empty tag1 and tag2.
		if (!TextUtils.isEmpty(eventTag5) && !TextUtils.isEmpty(eventTag5Value)) {
			StatServiceUtil.trackEvent(eventType, eventCode, eventValue, eventTag1, eventTag1Value, eventTag2, eventTag2Value, eventTag3, eventTag3Value, eventTag4, eventTag4Value, eventTag5, eventTag5Value);
		} else if (!TextUtils.isEmpty(eventTag4) && !TextUtils.isEmpty(eventTag4Value)) {
			StatServiceUtil.trackEvent(eventType, eventCode, eventValue, eventTag1, eventTag1Value, eventTag2, eventTag2Value, eventTag3, eventTag3Value, eventTag4, eventTag4Value);
		} else if (!TextUtils.isEmpty(eventTag3) && !TextUtils.isEmpty(eventTag3Value)) {
			StatServiceUtil.trackEvent(eventType, eventCode, eventValue, eventTag1, eventTag1Value, eventTag2, eventTag2Value, eventTag3, eventTag3Value);
		} else if (!TextUtils.isEmpty(eventTag2) && !TextUtils.isEmpty(eventTag2Value)) {
			StatServiceUtil.trackEvent(eventType, eventCode, eventValue, eventTag1, eventTag1Value, eventTag2, eventTag2Value);
		} else if (!TextUtils.isEmpty(eventTag1) && !TextUtils.isEmpty(eventTag1Value)) {
			// The one-tag case uses the String array overload.
			StatServiceUtil.trackEvent(new String[]{eventType, eventCode, eventValue, eventTag1, eventTag1Value});
		} else if (!TextUtils.isEmpty(eventValue) && !TextUtils.isEmpty(eventCode)) {
			StatServiceUtil.trackEvent(eventType, eventCode, eventValue);
		}
	}
}
