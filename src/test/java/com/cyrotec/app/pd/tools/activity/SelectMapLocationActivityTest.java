/*
 * Sets the device position through LocationClient's system property, opens the map location picker
 * by its route, and taps the title bar action to confirm. The property is cleared in finally right
 * after opening, so it only affects this page's start and is not left behind for other tests, even
 * if opening throws. The confirmed result must carry the nearest market's name, detail and
 * latitude.
 */
package com.cyrotec.app.pd.tools.activity;

import android.app.Activity;
import android.content.Intent;

import com.baidu.location.LocationClient;
import com.cyrotec.app.internet.api.APIManager;
import com.cyrotec.app.pd.tools.Pages;
import com.cyrotec.app.pd.tools.R;
import com.cyrotec.app.plugin.common.ui.bar.TitleBar;
import com.cyrotec.app.stub.backend.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The map location picker opened by its route lists the places round the device's position; confirm hands back the nearest. */
@RunWith(RobolectricTestRunner.class)
public class SelectMapLocationActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        System.setProperty(APIManager.API_BASE_PROPERTY, BackendServer.start(0).baseUrl());
    }

    @Test
    public void picksThePlaceNearestTheDevice() throws Exception {
        // The device stands (by the location stand-in's setting) a little way from the Jiangqiao market.
        System.setProperty(LocationClient.POSITION_PROPERTY, "31.25,121.33");
        Activity page;
        try {
            page = Pages.open("ymtpage://com.cyrotec.app.mass/choose_location");
        } finally {
            System.clearProperty(LocationClient.POSITION_PROPERTY);
        }
        assertTrue(page instanceof SelectMapLocationActivity);
        TitleBar bar = page.findViewById(R.id.title_bar);
        assertEquals("位置", bar.getTitleView().getText().toString());

        bar.getActionButton().performClick();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(page).getResultCode());
        Intent picked = Shadows.shadowOf(page).getResultIntent();
        assertEquals("上海江桥批发市场", picked.getStringExtra(SelectMapLocationActivity.EXTRA_ADDRESS));
        assertEquals("上海市嘉定区金园一路1000号", picked.getStringExtra(SelectMapLocationActivity.EXTRA_DETAIL));
        // The latitude is compared within 1e-6, and the 0 default fails the check if the extra is
        // missing.
        assertEquals(31.2460, picked.getDoubleExtra(SelectMapLocationActivity.EXTRA_LATITUDE, 0), 1e-6);
    }
}
