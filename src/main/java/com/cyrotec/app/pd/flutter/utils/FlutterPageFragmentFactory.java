/*
 * Builds a FlutterPageFragment from a page name and a parameter map: create hands both to
 * FlutterPageFragment.createPageWithParams unless PatchProxy supplies the fragment.
 */
package com.cyrotec.app.pd.flutter.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.pd.flutter.FlutterPageFragment;

import java.util.Map;

public class FlutterPageFragmentFactory {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static FlutterPageFragment create(String pageName, Map<String, Object> params) {
        // A supported PatchProxy result is returned as the fragment instead.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{pageName, params}, null, changeQuickRedirect, true, 1746, new Class[]{String.class, Map.class}, FlutterPageFragment.class);
        if (patchProxyResult.isSupported) {
            return (FlutterPageFragment) patchProxyResult.result;
        }
        return FlutterPageFragment.createPageWithParams(pageName, params);
    }

}
