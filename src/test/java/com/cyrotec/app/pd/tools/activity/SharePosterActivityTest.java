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
import com.sun.net.httpserver.HttpServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The share poster page opened by its route shows the server's templates and the mini-code poster last, the first one chosen for sharing. */
@RunWith(RobolectricTestRunner.class)
public class SharePosterActivityTest {

    /** Answers the template list with two templates and every other API call with status 0. */
    @BeforeClass
    public static void backend() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            exchange.getRequestBody().readAllBytes();
            byte[] answer = (exchange.getRequestURI().getPath().endsWith("get_pic_template.json")
                    ? "{\"status\":0,\"data\":[{\"type\":1,\"channel\":\"one\",\"thumbnail\":\"\"},{\"type\":2,\"channel\":\"two\",\"thumbnail\":\"\"}]}"
                    : "{\"status\":0}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        System.setProperty(APIManager.API_BASE_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @Test
    public void listsTheTemplatesWithTheMiniCodePosterLast() throws Exception {
        Activity page = Pages.open("ymtpage://com.cyrotec.app.mass/share_template?share_type=1"
                + "&supply_info=%7B%22mini_code%22%3A%22http%3A%2F%2F127.0.0.1%2Fmini.png%22%7D");
        assertTrue(page instanceof SharePosterActivity);
        assertFalse(page.isFinishing());
        RecyclerView list = page.findViewById(R.id.rv_template);
        assertEquals(3, list.getChildCount());
        assertEquals("qr_style", ((PicTemplateEntity) ((SharePosterAdapter) list.getAdapter()).getItem(2)).channel);
        assertEquals(3, ((ViewPager) page.findViewById(R.id.viewpager_share)).getAdapter().getCount());
        assertEquals("去分享", ((TextView) page.findViewById(R.id.btn_action)).getText().toString());
    }
}
