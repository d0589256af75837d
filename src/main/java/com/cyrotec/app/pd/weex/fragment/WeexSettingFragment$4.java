/*
 * Change listener for the dev_server_on switch. It stores the new state through WeexDebguUtil,
 * sets the switch by hand, and asks WeexUpdater to refresh the Weex config.
 */
package com.cyrotec.app.pd.weex.fragment;

import android.preference.Preference;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.plugin.common.manager.WeexUpdater;
import com.cyrotec.app.plugin.common.util.WeexDebguUtil;

public class WeexSettingFragment$4 implements Preference.OnPreferenceChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final WeexSettingFragment fragment;

    WeexSettingFragment$4(WeexSettingFragment weexSettingFragment) {
        this.fragment = weexSettingFragment;
    }

    public boolean onPreferenceChange(Preference preference, Object newValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{preference, newValue}, this, changeQuickRedirect, false, 3622, new Class[]{Preference.class, Object.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        // A SwitchPreference delivers its new value as a Boolean, so this cast matches the only
        // preference this listener is attached to.
        Boolean enabled = (Boolean) newValue;
        WeexDebguUtil.setWeexDevServerEnable(enabled);
        this.fragment.devServerSwitch.setChecked(enabled);
        WeexUpdater.getInstance().updateWeexConfig(new Object());
        // Returning false tells the framework not to apply or persist the new value, which is why
        // the switch is updated by hand above.
        return false;
    }
}
