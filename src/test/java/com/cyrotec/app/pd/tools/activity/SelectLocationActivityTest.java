package com.cyrotec.app.pd.tools.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cyrotec.app.internet.api.APIManager;
import com.cyrotec.app.pd.tools.Pages;
import com.cyrotec.app.stub.backend.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;

/** The region picker opened by its route lists the provinces, a tap lists that province's cities, a city is handed back. */
@RunWith(RobolectricTestRunner.class)
public class SelectLocationActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        System.setProperty(APIManager.API_BASE_PROPERTY, BackendServer.start(0).baseUrl());
    }

    @Test
    public void picksAProvinceThenOneOfItsCities() throws Exception {
        Activity page = Pages.open("ymtpage://com.cyrotec.app.mass/select_location");
        // The picker view (the id the activity looks up) shows the path, then the list of places.
        ListView list = (ListView) ((ViewGroup) page.findViewById(2131230911)).getChildAt(1);
        tap(list, "山东省");
        tap(list, "潍坊市");

        assertEquals(SelectLocationActivity.RESULT_LOCATION_SELECTED, Shadows.shadowOf(page).getResultCode());
        Intent picked = Shadows.shadowOf(page).getResultIntent();
        assertEquals(370700, picked.getIntExtra(SelectLocationActivity.EXTRA_LOCATION_ID, 0));
        assertEquals("山东省潍坊市", picked.getStringExtra(SelectLocationActivity.EXTRA_LOCATION_FULLNAME));
    }

    /** Waits for the row of that name (the list comes from the backend) and taps it. */
    private static void tap(ListView list, String name) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            for (int row = 0; list.getAdapter() != null && row < list.getAdapter().getCount(); row++) {
                if (name.equals(list.getAdapter().getItem(row))) {
                    list.performItemClick(null, row, row);
                    Shadows.shadowOf(Looper.getMainLooper()).idle();
                    return;
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no row " + name);
    }
}
