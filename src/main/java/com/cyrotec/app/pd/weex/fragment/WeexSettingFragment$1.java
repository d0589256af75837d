/*
 * Click listener for WeexSettingFragment's scan_debug_server entry. It opens the qrcode_scan
 * screen through PluginWorkHelper.jumpForResult with request code 2.
 */
package com.cyrotec.app.pd.weex.fragment;

import android.preference.Preference;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.plugin.common.manager.PluginWorkHelper;

public class WeexSettingFragment$1 implements Preference.OnPreferenceClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final WeexSettingFragment fragment;

    WeexSettingFragment$1(WeexSettingFragment weexSettingFragment) {
        this.fragment = weexSettingFragment;
    }

    public boolean onPreferenceClick(Preference preference) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{preference}, this, changeQuickRedirect, false, 3619, new Class[]{Preference.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        PluginWorkHelper.jumpForResult("qrcode_scan", 2);
        // Returning false reports the click as not consumed, so the preference's default click
        // handling still runs.
        return false;
    }
}
