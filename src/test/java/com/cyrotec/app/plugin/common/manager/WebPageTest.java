package com.cyrotec.app.plugin.common.manager;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.cyrotec.app.component.YmtRouter;
import com.cyrotec.app.internet.api.APIManager;
import com.cyrotec.app.pd.flutter.FlutterPageActivity;
import com.cyrotec.app.pd.main.activity.SettingsActivity;
import com.cyrotec.app.pd.tools.activity.WebViewActivity;
import com.cyrotec.app.plugin.common.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The in-app web page loads its URL and answers a JS call made through the injected ymtJs bridge;
 * the page of a release build cannot move the app's API host. A link to a Kraken host opens the
 * flutter container instead.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    @Test
    public void webPageLoadsItsUrlAndAnswersAJsCall() {
        Activity main = AppStart.main();
        String url = "http://127.0.0.1/help?id=3&outer_h5=1";
        YmtRouter.route(main, url);
        Intent intent = AppStart.next(main);
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        Activity page = AppStart.open(intent);
        WebView web = find(page.getWindow().getDecorView());
        assertEquals(url, ReflectionHelpers.getField(web, "currentUrl"));

        // The page's script calls ymtJs.jump2Native(link), which reaches the app as a prompt.
        String[] answer = new String[1];
        JsPromptResult result = ReflectionHelpers.callConstructor(JsPromptResult.class,
                ClassParameter.from(JsResult.ResultReceiver.class, (JsResult.ResultReceiver) r -> answer[0] = ((JsPromptResult) r).getStringResult()));
        boolean handled = Shadows.shadowOf(web).getWebChromeClient().onJsPrompt(web, url,
                "ymtJs:{\"method\":\"jump2Native\",\"args\":[\"ymtpage://com.cyrotec.app.mass/settings\"]}", "", result);

        assertTrue(handled);
        assertEquals("{\"code\":200}", answer[0]);
        assertEquals(SettingsActivity.class.getName(), AppStart.next(page).getComponent().getClassName());

        // A page of a release build that calls ymtJs.setAppHost(host) leaves the API host as it is.
        String domain = APIManager.getInstance().getDomain();
        Shadows.shadowOf(web).getWebChromeClient().onJsPrompt(web, url,
                "ymtJs:{\"method\":\"setAppHost\",\"args\":[\"pages.example\"]}", "", result);
        assertEquals(domain, APIManager.getInstance().getDomain());
    }

    @Test
    public void aKrakenHostLinkOpensTheFlutterContainer() {
        Activity main = AppStart.main();
        YmtRouter.route(main, "http://dishes.example/app/order/list");
        Intent intent = AppStart.next(main);
        assertEquals(FlutterPageActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("kraken", intent.getStringExtra("url"));
    }

    private static WebView find(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
