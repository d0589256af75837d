/*
 * Routes from one started main page to the location share page twice, passing latitude, longitude
 * and a percent-encoded address, and a detail only the first time. The first page must show the
 * title, the decoded address and a visible detail line. The second page has no detail, so it must
 * hide that line.
 */
package com.cyrotec.app.pd.tools.activity;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.cyrotec.app.internet.api.APIManager;
import com.cyrotec.app.pd.tools.Pages;
import com.cyrotec.app.pd.tools.R;
import com.cyrotec.app.plugin.common.ui.bar.TitleBar;
import com.cyrotec.app.stub.backend.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The shared location page opened by its route shows the place's name and detail; no detail hides its line. */
@RunWith(RobolectricTestRunner.class)
public class ShowLocationMapActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        System.setProperty(APIManager.API_BASE_PROPERTY, BackendServer.start(0).baseUrl());
    }

    @Test
    public void showsThePlaceAndHidesAnEmptyDetail() throws Exception {
        // Both pages are routed from this one main page.
        Activity main = Pages.start();
        Activity page = Pages.route(main, "ymtpage://com.cyrotec.app.mass/location_share?latitude=39.84&longitude=116.36"
                + "&address=%E6%96%B0%E5%8F%91%E5%9C%B0%E5%B8%82%E5%9C%BA&detail=%E5%8C%97%E4%BA%AC%E5%B8%82%E4%B8%B0%E5%8F%B0%E5%8C%BA");
        assertTrue(page instanceof ShowLocationMapActivity);
        assertEquals("位置", ((TitleBar) page.findViewById(R.id.title_bar)).getTitleView().getText().toString());
        assertEquals("新发地市场", ((TextView) page.findViewById(R.id.tv_address)).getText().toString());
        TextView detail = page.findViewById(R.id.tv_address_detail);
        assertEquals("北京市丰台区", detail.getText().toString());
        assertEquals(View.VISIBLE, detail.getVisibility());

        Activity bare = Pages.route(main, "ymtpage://com.cyrotec.app.mass/location_share?latitude=39.84&longitude=116.36"
                + "&address=%E6%96%B0%E5%8F%91%E5%9C%B0%E5%B8%82%E5%9C%BA");
        // Only the detail parameter is dropped, so GONE here follows from its absence alone.
        assertEquals(View.GONE, bare.findViewById(R.id.tv_address_detail).getVisibility());
    }
}
