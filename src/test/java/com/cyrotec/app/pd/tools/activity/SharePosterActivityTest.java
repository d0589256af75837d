package com.cyrotec.app.pd.tools.activity;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cyrotec.app.internet.api.APIManager;
import com.cyrotec.app.pd.tools.Pages;
import com.cyrotec.app.pd.tools.R;
import com.cyrotec.app.pd.tools.adapter.SharePosterAdapter;
import com.cyrotec.app.plugin.common.entity.PicTemplateEntity;
import com.cyrotec.app.stub.backend.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The share poster page opened by its route shows the templates that the backend stand-in holds for
 * its share type and the mini-code poster last, the first one chosen for sharing.
 */
@RunWith(RobolectricTestRunner.class)
public class SharePosterActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty(APIManager.API_BASE_PROPERTY, BackendServer.start(0).baseUrl());
    }

    @Test
    public void listsTheTemplatesWithTheMiniCodePosterLast() throws Exception {
        Activity page = Pages.open("ymtpage://com.cyrotec.app.mass/share_template?share_type=1"
                + "&supply_info=%7B%22mini_code%22%3A%22http%3A%2F%2F127.0.0.1%2Fmini.png%22%7D");
        assertTrue(page instanceof SharePosterActivity);
        assertFalse(page.isFinishing());
        RecyclerView list = page.findViewById(R.id.rv_template);
        // Share type 1 has three templates in the stand-in's data/login.json: simple, price, origin.
        SharePosterAdapter templates = (SharePosterAdapter) list.getAdapter();
        assertEquals(4, templates.getItemCount());
        assertEquals("price", ((PicTemplateEntity) templates.getItem(1)).channel);
        assertEquals("qr_style", ((PicTemplateEntity) templates.getItem(3)).channel);
        assertEquals(4, ((ViewPager) page.findViewById(R.id.viewpager_share)).getAdapter().getCount());
        assertEquals("去分享", ((TextView) page.findViewById(R.id.btn_action)).getText().toString());
    }
}
