package com.cyrotec.app.plugin.common.manager;

import android.app.Activity;
import android.content.Intent;

import com.cyrotec.app.pd.main.activity.MainActivity;
import com.cyrotec.app.pd.main.activity.SettingsActivity;
import com.cyrotec.app.pd.manager.UserInfoManager;
import com.cyrotec.app.plugin.common.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** PluginWorkHelper's own rules before a link reaches the router. */
@RunWith(RobolectricTestRunner.class)
public class PluginWorkHelperRulesTest {

    @Test
    public void bareNamesAreRoutedAsPagesAndTheBuyerMainPageSetsTheBuyerRole() {
        Activity main = AppStart.main();

        // A bare route name is a page of the app; spaces are dropped from the whole link.
        PluginWorkHelper.jump("settings?from=a b");
        Intent settings = AppStart.next(main);
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals("ab", settings.getStringExtra("from"));

        UserInfoManager.getInstance().setUserIdentity("seller");
        PluginWorkHelper.jump("main_page?0=0");
        Intent buyerMain = AppStart.next(main);
        assertEquals(MainActivity.class.getName(), buyerMain.getComponent().getClassName());
        assertEquals("buyer", UserInfoManager.getInstance().getUserIdentity());
    }
}
