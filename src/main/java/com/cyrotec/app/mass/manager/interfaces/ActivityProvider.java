/*
 * Supplies components with the current activity and resolved config keys by delegating to
 * BaseYMTApp. Each method first offers the call to PatchProxy and returns its result when handled.
 */
package com.cyrotec.app.mass.manager.interfaces;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.component.IActivityProvider;

public class ActivityProvider implements IActivityProvider{
	@Override
	public Activity getActivity() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1295, new Class[0], Activity.class);
		if (result.isSupported) {
            return (Activity) result.result;
        }
		return BaseYMTApp.getInstance().getCurrentActivity();
	}

	@Override
	public String resolveKey(String key) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 1296, new Class[]{String.class}, String.class);
		if (result.isSupported) {
            return (String) result.result;
        }
		// The key is passed unchanged, so resolution rules live entirely in the app's config
		// provider.
		return BaseYMTApp.getInstance().getConfigProvider().resolveKey(key);
	}

	/**
	 * Declared after the methods but static, so it exists before any of them runs.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;


}
