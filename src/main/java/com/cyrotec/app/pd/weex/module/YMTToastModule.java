/*
 * Exposes toast display to Weex JavaScript: each JS method runs on the UI thread and forwards the
 * string to ToastUtil or CustomToast, with the method chosen picking position and duration.
 */
package com.cyrotec.app.pd.weex.module;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.plugin.common.util.CustomToast;
import com.cyrotec.app.plugin.common.util.ToastUtil;

public class YMTToastModule extends WXModule {

	@JSMethod(uiThread = true)
	public void showToast(String content) {
		ToastUtil.show(content);
	}

	@JSMethod(uiThread = true)
	public void showInCenter(String content) {
		ToastUtil.showInCenter(content);
	}

	@JSMethod(uiThread = true)
	public void showInTopYOffset(String content, int yOffsetPx) {
		ToastUtil.showInTopYOffset(content, yOffsetPx);
	}

	@JSMethod(uiThread = true)
	public void showCustomToast(String content) {
		CustomToast.showCustomInCenter(content);
	}

	@JSMethod(uiThread = true)
	public void showLongTime(String content) {
		ToastUtil.showLongTime(content);
	}

	@JSMethod(uiThread = true)
	public void showLongTimeInCenter(String content) {
		ToastUtil.showLongTimeInCenter(content);
	}

	@JSMethod(uiThread = true)
	public void showTest(String content) {
		// The toast appears only when the app reports debug mode; otherwise the call does nothing.
		if (BaseYMTApp.getApp().isDebugMode()) {
			ToastUtil.showLongTimeInCenter(content);
		}
	}
}
