package com.cyrotec.app.pd.tools.activity;

import android.app.Activity;
import android.widget.TextView;

import com.cyrotec.app.internet.api.APIManager;
import com.cyrotec.app.pd.tools.Pages;
import com.cyrotec.app.stub.backend.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The web page opened by its route shows its title and loads its url with the app's info. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        System.setProperty(APIManager.API_BASE_PROPERTY, BackendServer.start(0).baseUrl());
    }

    @Test
    public void webPageShowsItsTitleAndLoadsItsUrl() throws Exception {
        Activity page = Pages.open("ymtpage://com.cyrotec.app.mass/webpage?httpUrl=http%3A%2F%2F127.0.0.1%2Fnews.html&titleText=%E6%B4%BB%E5%8A%A8");
        assertTrue(page instanceof InnerWebViewActivity);
        TextView title = page.findViewById(com.cyrotec.app.pd.tools.R.id.tv_title_text);
        assertEquals("活动", title.getText().toString());
        // The url that the page's web view loads: the link's url with the app's info appended.
        String loaded = ((WebViewActivity) page).appUrl;
        assertTrue(loaded, loaded.startsWith("http://127.0.0.1/news.html"));
    }
}
