/*
 * Settings screen built from R.xml.pref_weex for Weex debugging. Its three scan entries open the
 * QR scanner with their own request codes: scan_debug_server uses 2, scan_debug_page 1, and
 * scan_dev_server 3. A switch and the host and port fields edit values held by WeexDebguUtil.
 * Because the change listeners return false, the framework does not persist these preferences, and
 * the fragment shows WeexDebguUtil's values instead. updateHostAndPort pushes a new host and port
 * into both fields and needs onCreate to have run first.
 */
package com.cyrotec.app.pd.weex.fragment;

import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.plugin.common.util.WeexDebguUtil;
import com.cyrotec.app.stat.annotation.PageInfo;

@PageInfo(pageName = "weex-设置weex参数子页面", desc = "", business = "base", owner = "jdoe")
public class WeexSettingFragment extends PreferenceFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These fields are read and updated by the change listeners in WeexSettingFragment$4 to $6.
     */
    EditTextPreference hostPreference;
    EditTextPreference portPreference;
    Preference debugServerPreference;
    Preference debugPagePreference;
    Preference devServerPreference;
    SwitchPreference devServerSwitch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3617, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Every key looked up below must exist in pref_weex with a matching preference type, or
        // the calls on the results throw.
        addPreferencesFromResource(R.xml.pref_weex);
        debugServerPreference = findPreference("scan_debug_server");
        debugPagePreference = findPreference("scan_debug_page");
        debugServerPreference.setOnPreferenceClickListener(new WeexSettingFragment$1(this));
        this.debugPagePreference.setOnPreferenceClickListener(new WeexSettingFragment$2(this));
        this.devServerPreference = findPreference("scan_dev_server");
        this.devServerPreference.setOnPreferenceClickListener(new WeexSettingFragment$3(this));
        this.devServerSwitch = (SwitchPreference) findPreference("dev_server_on");
        // The switch starts from WeexDebguUtil's stored state, not from the preference's own saved
        // value.
        this.devServerSwitch.setChecked(WeexDebguUtil.isWeexDevServerEnable());
        this.devServerSwitch.setOnPreferenceChangeListener(new WeexSettingFragment$4(this));
        this.hostPreference = (EditTextPreference) findPreference("weex_host");
        this.hostPreference.setTitle(WeexDebguUtil.getWeexHost());
        this.hostPreference.setTitle(WeexDebguUtil.getWeexHost());
        this.hostPreference.setOnPreferenceChangeListener(new WeexSettingFragment$5(this));
        this.portPreference = (EditTextPreference) findPreference("weex_port");
        this.portPreference.setTitle(WeexDebguUtil.getWeexPort());
        this.portPreference.setOnPreferenceChangeListener(new WeexSettingFragment$6(this));
    }

    /**
     * This needs onCreate to have assigned both fields, which are null before that. The text is
     * what the editor dialog shows, and the title is what the list shows.
     */
    public void updateHostAndPort(String host, String port) {
        if (PatchProxy.proxy(new Object[]{host, port}, this, changeQuickRedirect, false, 3618, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.portPreference.setText(port);
        this.portPreference.setTitle(port);
        this.hostPreference.setText(host);
        this.hostPreference.setTitle(host);
    }
}
