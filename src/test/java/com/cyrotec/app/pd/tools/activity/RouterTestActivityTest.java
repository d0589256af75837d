/*
 * Opens the router test page by its route, taps the first child of its content root, and checks
 * that the page finishes with RESULT_OK and an int extra of 666.
 */
package com.cyrotec.app.pd.tools.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.cyrotec.app.internet.api.APIManager;
import com.cyrotec.app.pd.tools.Pages;
import com.cyrotec.app.stub.backend.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The router test page opened by its route hands its fixed result back when its button is tapped. */
@RunWith(RobolectricTestRunner.class)
public class RouterTestActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        System.setProperty(APIManager.API_BASE_PROPERTY, BackendServer.start(0).baseUrl());
    }

    @Test
    public void tapHandsBackTheResult() throws Exception {
        Activity page = Pages.open("ymtpage://com.cyrotec.app.mass/router_test");
        assertTrue(page instanceof RouterTestActivity);
        ViewGroup content = page.findViewById(android.R.id.content);
        // The button is found by position, as the first child of the layout inside
        // android.R.id.content, so reordering that layout breaks this lookup.
        View button = ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        // performClick returns true only when a click listener ran, which shows the view found is
        // the button.
        assertTrue(button.performClick());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(page).getResultCode());
        Intent result = Shadows.shadowOf(page).getResultIntent();
        assertEquals(666, result.getIntExtra("int", 0));
        assertTrue(page.isFinishing());
    }
}
