/*
 * Shows the Flutter developer settings from R.xml.preferences and writes each change straight into
 * KrakenDebugUtil instead of letting the preference framework store it. Three switches each pick
 * an environment code (1, 2 or 3) and act as a mutually exclusive group; a fourth toggles the
 * local flag, and two text fields edit host and port. onCreate loads the current values from
 * KrakenDebugUtil and attaches one handler per preference. Every handler returns false, so the UI
 * shows the new state only because the handler sets it by hand. Each method first lets the Robust
 * PatchProxy take over the call.
 */
package com.cyrotec.app.pd.flutter.fragment;

import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.pd.flutter.R;
import com.cyrotec.app.plugin.common.util.KrakenDebugUtil;
import com.cyrotec.app.stat.annotation.PageInfo;

@PageInfo(pageName = "kraken-kraken设置页面", business = "base", desc = "")
public class KrakenSettingFragment extends PreferenceFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept as fields so each handler can also reset the other switches, not only its own
     * preference.
     */
    SwitchPreference devOnPreference;
    SwitchPreference qaOnPreference;
    SwitchPreference releasePreference;
    SwitchPreference localKrakenPreference;
    EditTextPreference hostPreference;
    EditTextPreference portPreference;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1649,
                new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
        //init dev on
        devOnPreference = (SwitchPreference) findPreference("dev_on");
        // Checked only when the stored environment code is 1; the QA and release switches below
        // test for 2 and 3, so at most one of the three starts checked.
        devOnPreference.setChecked(KrakenDebugUtil.getKrakenEnv() == 1);
        devOnPreference.setOnPreferenceChangeListener((preference, newValue) -> onDevOnChanged(preference, newValue));
        //init qa on
        qaOnPreference = (SwitchPreference) findPreference("qa_on");
        qaOnPreference.setChecked(KrakenDebugUtil.getKrakenEnv() == 2);
        qaOnPreference.setOnPreferenceChangeListener((preference, newValue) -> onQaOnChanged(preference, newValue));
        //init release on
        releasePreference = (SwitchPreference) findPreference("release_on");
        releasePreference.setChecked(KrakenDebugUtil.getKrakenEnv() == 3);
        releasePreference.setOnPreferenceChangeListener((preference, newValue) -> onReleaseOnChanged(preference, newValue));
        //init local kraken
        localKrakenPreference = (SwitchPreference) findPreference("local_kraken_on");
        localKrakenPreference.setChecked(KrakenDebugUtil.isKrakenLocalEnable());
        localKrakenPreference.setOnPreferenceChangeListener((preference, newValue) -> onLocalKrakenChanged(preference, newValue));
        //init host
        hostPreference = (EditTextPreference) findPreference("kraken_host");
        // Host and port titles show the current value instead of a fixed label, and their handlers
        // update the titles on change.
        hostPreference.setTitle(KrakenDebugUtil.getKrakenHost());
        hostPreference.setOnPreferenceChangeListener((preference, newValue) -> onHostChanged(preference, newValue));
        //init port
        portPreference = (EditTextPreference) findPreference("kraken_port");
        portPreference.setTitle(KrakenDebugUtil.getKrakenPort());
        portPreference.setOnPreferenceChangeListener((preference, newValue) -> onPortChanged(preference, newValue));
    }

    /**
     * Example: switching dev on while QA is on stores env 1, checks dev and unchecks QA and
     * release. Switching dev off stores -1 and leaves all three unchecked. Returning false stops
     * the framework from applying and saving newValue itself.
     */
    private boolean onDevOnChanged(Preference preference, Object newValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{preference, newValue}, this, changeQuickRedirect,
                false, 1655, new Class[]{Preference.class, Object.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean on = (boolean) newValue;
        KrakenDebugUtil.setKrakenEnv(on ? 1 : -1);
        devOnPreference.setChecked(on);

        qaOnPreference.setChecked(false);
        releasePreference.setChecked(false);
        return false;
    }

    /**
     * Same pattern as the dev switch, using environment code 2.
     */
    private boolean onQaOnChanged(Preference preference, Object newValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{preference, newValue}, this, changeQuickRedirect,
                false, 1654, new Class[]{Preference.class, Object.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean on = (boolean) newValue;
        KrakenDebugUtil.setKrakenEnv(on ? 2 : -1);
        qaOnPreference.setChecked(on);

        devOnPreference.setChecked(false);
        releasePreference.setChecked(false);
        return false;
    }

    /**
     * Same pattern as the dev switch, using environment code 3.
     */
    private boolean onReleaseOnChanged(Preference preference, Object newValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{preference, newValue}, this, changeQuickRedirect,
                false, 1653, new Class[]{Preference.class, Object.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean on = (boolean) newValue;
        KrakenDebugUtil.setKrakenEnv(on ? 3 : -1);
        releasePreference.setChecked(on);

        qaOnPreference.setChecked(false);
        devOnPreference.setChecked(false);
        return false;
    }

    private boolean onLocalKrakenChanged(Preference preference, Object newValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{preference, newValue}, this, changeQuickRedirect,
                false, 1652, new Class[]{Preference.class, Object.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Unlike the environment switches, this one stands alone and clears no other switch.
        Boolean on = (Boolean) newValue;
        KrakenDebugUtil.setKrakenLocalEnable(on);
        localKrakenPreference.setChecked(on);
        return false;
    }

    private boolean onHostChanged(Preference preference, Object newValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{preference, newValue}, this, changeQuickRedirect,
                false, 1651, new Class[]{Preference.class, Object.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        String value = (String) newValue;
        // Only a value that differs from the stored host is written, so submitting the same text
        // changes nothing; an empty string is stored like any other value.
        if (!value.equals(KrakenDebugUtil.getKrakenHost())) {
            KrakenDebugUtil.setKrakenHost(value);
            hostPreference.setTitle(value);
            // setText is needed because the false return stops the framework from updating the
            // field's text, so the dialog would otherwise reopen with the old value.
            hostPreference.setText(value);
        }

        return false;
    }

    private boolean onPortChanged(Preference preference, Object newValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{preference, newValue}, this, changeQuickRedirect,
                false, 1650, new Class[]{Preference.class, Object.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        String value = (String) newValue;
        // The port is kept as a string and not checked as a number; as with the host, only a
        // changed value is written and shown.
        if (!value.equals(KrakenDebugUtil.getKrakenPort())) {
            KrakenDebugUtil.setKrakenPort(value);
            portPreference.setTitle(value);
            portPreference.setText(value);
        }

        return false;
    }
}
