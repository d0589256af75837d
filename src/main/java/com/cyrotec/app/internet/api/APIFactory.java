/*
 * Chooses a fetcher for the given context. A stag page is used directly, and a view gets a
 * view-based fetcher. Anything else falls back to the current activity when that activity is a
 * stag page.
 */
package com.cyrotec.app.internet.api;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.interfaces.IStagPage;

public class APIFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static APIFetch getApiInstance(Object pageObj) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pageObj}, null, changeQuickRedirect, true, 424, new Class[]{Object.class}, APIFetch.class);
        if (result.isSupported) {
            return (APIFetch) result.result;
        }

        if (pageObj instanceof IStagPage) {
            return new APIStagPageFetch((IStagPage) pageObj);
        } else if (pageObj instanceof View) {
            return new APIViewFetch((View) pageObj);
        } else if (BaseYMTApp.getInstance().getCurrentActivity() != null &&
                BaseYMTApp.getInstance().getCurrentActivity() instanceof IStagPage) {
            return new APIStagPageFetch(((IStagPage) BaseYMTApp.getInstance().getCurrentActivity()));
        }

        // With no page found, requests go out through a stag-page fetcher that holds null.
        return new APIStagPageFetch(null);
    }
}
