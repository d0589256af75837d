/*
 * Change listener for the weex_port text field. It saves a changed port string through
 * WeexDebguUtil, shows that port as the field's title and text, and then asks WeexUpdater to
 * refresh the Weex config.
 */
package com.cyrotec.app.pd.weex.fragment;

import android.preference.Preference;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.plugin.common.manager.WeexUpdater;
import com.cyrotec.app.plugin.common.util.WeexDebguUtil;

public class WeexSettingFragment$6 implements Preference.OnPreferenceChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final WeexSettingFragment fragment;

    WeexSettingFragment$6(WeexSettingFragment weexSettingFragment) {
        this.fragment = weexSettingFragment;
    }

    public boolean onPreferenceChange(Preference preference, Object newValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{preference, newValue}, this, changeQuickRedirect, false, 3624, new Class[]{Preference.class, Object.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        String port = (String) newValue;
        // The port is compared as text, so "80" and "080" count as different values. An unchanged
        // port is not saved again.
        if (!port.equals(WeexDebguUtil.getWeexPort())) {
            WeexDebguUtil.setWeexPort(port);
            this.fragment.portPreference.setTitle(port);
            this.fragment.portPreference.setText(port);
        }
        WeexUpdater.getInstance().updateWeexConfig(new Object());
        // Returning false stops the framework from persisting the typed value, so WeexDebguUtil
        // stays the only store of the port.
        return false;
    }
}
