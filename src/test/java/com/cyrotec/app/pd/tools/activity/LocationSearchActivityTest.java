/*
 * Opens the place search with a city parameter against the local backend and types queries
 * straight into the page's searchInput field. The assertions read the page's own poiList,
 * poiAdapter, confirmButton and clearButton right after each setText, with no looper idling in
 * between. This means the results must already be in place when setText returns. Confirm then
 * hands back the first match as name, district and latitude extras.
 */
package com.cyrotec.app.pd.tools.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cyrotec.app.internet.api.APIManager;
import com.cyrotec.app.pd.tools.Pages;
import com.cyrotec.app.pd.tools.R;
import com.cyrotec.app.stub.backend.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The place search opened by its route lists the city's places matching what the user types; the
 * first is picked on confirm. Emptying the query empties the list and disables confirm.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationSearchActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        // Points the API base at the backend once, before the test runs.
        System.setProperty(APIManager.API_BASE_PROPERTY, BackendServer.start(0).baseUrl());
    }

    @Test
    public void searchListsTheCitysMatchingPlaces() throws Exception {
        LocationSearchActivity page = (LocationSearchActivity) Pages.open(
                "ymtpage://com.cyrotec.app.mass/location_search?city=%E5%8C%97%E4%BA%AC%E5%B8%82");
        assertEquals("北京", ((TextView) page.findViewById(R.id.tv_loc_search_location)).getText().toString());

        // Setting the text alone drives the search, and the list is filled by the time setText
        // returns.
        page.searchInput.setText("批发市场");
        assertEquals(2, page.poiList.size());
        assertEquals("北京新发地农产品批发市场", page.poiList.get(0).name);
        assertEquals("岳各庄批发市场", page.poiList.get(1).name);
        // The adapter's count must match the list: two rows for the two matches.
        assertEquals(2, page.poiAdapter.getItemCount());
        assertTrue(page.confirmButton.isEnabled());

        // An empty query clears the list and the clear button, and confirm is off.
        page.searchInput.setText("");
        assertEquals(0, page.poiList.size());
        assertFalse(page.confirmButton.isEnabled());
        assertEquals(View.GONE, page.clearButton.getVisibility());

        // This query matches one place; confirm picks it, and the extras below come from it.
        page.searchInput.setText("新发地");
        page.confirmButton.performClick();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(page).getResultCode());
        Intent picked = Shadows.shadowOf(page).getResultIntent();
        assertEquals("北京新发地农产品批发市场", picked.getStringExtra("name"));
        assertEquals("丰台区", picked.getStringExtra("district"));
        // The latitude is compared within 1e-6, and the 0 default would fail the check if the
        // extra were missing.
        assertEquals(39.8135, picked.getDoubleExtra("latitude", 0), 1e-6);
        assertTrue(page.isFinishing());
    }
}
