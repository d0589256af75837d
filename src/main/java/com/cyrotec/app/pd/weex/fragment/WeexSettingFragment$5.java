/*
 * Change listener for the weex_host text field. It saves a changed host through WeexDebguUtil,
 * shows that host as the field's title and text, and then asks WeexUpdater to refresh the Weex
 * config.
 */
package com.cyrotec.app.pd.weex.fragment;

import android.preference.Preference;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.plugin.common.manager.WeexUpdater;
import com.cyrotec.app.plugin.common.util.WeexDebguUtil;

public class WeexSettingFragment$5 implements Preference.OnPreferenceChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final WeexSettingFragment fragment;

    WeexSettingFragment$5(WeexSettingFragment weexSettingFragment) {
        this.fragment = weexSettingFragment;
    }

    public boolean onPreferenceChange(Preference preference, Object newValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{preference, newValue}, this, changeQuickRedirect, false, 3623, new Class[]{Preference.class, Object.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        String host = (String) newValue;
        // An unchanged host is not saved again and the field is left as is, but the config refresh
        // below still runs.
        if (!host.equals(WeexDebguUtil.getWeexHost())) {
            WeexDebguUtil.setWeexHost(host);
            this.fragment.hostPreference.setTitle(host);
            this.fragment.hostPreference.setText(host);
        }
        WeexUpdater.getInstance().updateWeexConfig(new Object());
        // Returning false stops the framework from persisting the typed value, so WeexDebguUtil
        // stays the only store of the host.
        return false;
    }
}
