/*
 * Opens the weex_setting route and works its dev-server switch. The preference fragment is found
 * in the activity's content frame, and the dev_server_on switch must start off. Turning it on must
 * update both the switch and the flag WeexDebguUtil reports.
 */
package com.cyrotec.app.pd.weex;

import android.app.Activity;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;

import com.cyrotec.app.internet.api.APIManager;
import com.cyrotec.app.pd.weex.activity.WeexSettingActivity;
import com.cyrotec.app.plugin.common.util.WeexDebguUtil;
import com.cyrotec.app.stub.backend.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The Weex setting page opens by its route and its dev-server switch keeps what the user sets. */
@RunWith(RobolectricTestRunner.class)
public class WeexSettingRouteTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty(APIManager.API_BASE_PROPERTY, BackendServer.start(0).baseUrl());
    }

    @Test
    public void settingRouteOpensThePageAndItsSwitchIsKept() throws Exception {
        Activity setting = new AgreedApp().route("ymtpage://com.cyrotec.app.mass/weex_setting");
        assertEquals(WeexSettingActivity.class, setting.getClass());

        // The fragment is looked up by the activity's content frame id.
        PreferenceFragment fragment = (PreferenceFragment) setting.getFragmentManager().findFragmentById(android.R.id.content);
        SwitchPreference devServer = (SwitchPreference) fragment.findPreference("dev_server_on");
        assertFalse(devServer.isChecked());
        // The user turns the dev-server switch on.
        devServer.getOnPreferenceChangeListener().onPreferenceChange(devServer, Boolean.TRUE);
        // The listener was called directly, not through a click, so a checked switch here shows
        // the listener itself sets the checked state; the util then reports the dev server as
        // enabled.
        assertTrue(devServer.isChecked());
        assertTrue(WeexDebguUtil.isWeexDevServerEnable());
    }
}
