package com.cyrotec.app.pd.tools.activity;

import android.app.Activity;
import android.content.Intent;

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

/** The map location picker opened by its route lists the places round the device; confirm hands back the chosen one. */
@RunWith(RobolectricTestRunner.class)
public class SelectMapLocationActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        System.setProperty(APIManager.API_BASE_PROPERTY, BackendServer.start(0).baseUrl());
    }

    @Test
    public void picksTheNearestPlace() throws Exception {
        Activity page = Pages.open("ymtpage://com.cyrotec.app.mass/choose_location");
        assertTrue(page instanceof SelectMapLocationActivity);
        TitleBar bar = page.findViewById(R.id.title_bar);
        assertEquals("位置", bar.getTitleView().getText().toString());

        bar.getActionButton().performClick();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(page).getResultCode());
        Intent picked = Shadows.shadowOf(page).getResultIntent();
        assertEquals("北京新发地农产品批发市场", picked.getStringExtra(SelectMapLocationActivity.EXTRA_ADDRESS));
        assertEquals("北京市丰台区京开高速新发地桥西", picked.getStringExtra(SelectMapLocationActivity.EXTRA_DETAIL));
        assertEquals(39.8135, picked.getDoubleExtra(SelectMapLocationActivity.EXTRA_LATITUDE, 0), 1e-6);
    }
}
