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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The plugin load page opened by its route shows the hint it was given while it loads the plugin. */
@RunWith(RobolectricTestRunner.class)
public class LoadPluginActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        System.setProperty(APIManager.API_BASE_PROPERTY, BackendServer.start(0).baseUrl());
    }

    @Test
    public void showsTheHintWhileLoading() throws Exception {
        Activity page = Pages.open("ymtpage://com.cyrotec.app.mass/load_plugin?packageName=com.cyrotec.app.auth&hint=%E5%8A%A0%E8%BD%BD%E4%B8%AD");
        assertTrue(page instanceof LoadPluginActivity);
        assertFalse(page.isFinishing());
        assertEquals("加载中", ((TextView) page.findViewById(R.id.hint)).getText().toString());
    }
}
