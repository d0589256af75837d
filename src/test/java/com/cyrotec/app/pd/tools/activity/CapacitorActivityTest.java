/*
 * Opens the Capacitor page through its route against a local backend, finds its WebView in the
 * view tree and drives the Capacitor bridge registered on it the way the page's JavaScript would.
 * Each call is posted to the bridge as JSON. The main looper is then drained so the plugin's reply
 * is evaluated back into the WebView, and answer() pulls the reply's JSON out of that last
 * evaluated script. The first test checks one successful and one rejected plugin call. The second
 * checks that a savePage call on a page that cannot be copied reports failure and leaves no saved
 * file behind.
 */
package com.cyrotec.app.pd.tools.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.cyrotec.app.internet.api.APIManager;
import com.cyrotec.app.pd.tools.Pages;
import com.cyrotec.app.stub.backend.BackendServer;
import com.getcapacitor.Bridge;
import com.getcapacitor.manager.ResourceUpdateManager;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The Capacitor page opened by its route loads its url, and the page's calls reach the Ymt plugin. */
@RunWith(RobolectricTestRunner.class)
public class CapacitorActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        // Runs once before the tests and points the API base property at the backend's URL, so
        // every page opened afterwards sends its requests there.
        System.setProperty(APIManager.API_BASE_PROPERTY, BackendServer.start(0).baseUrl());
    }

    @Test
    public void pageCallsReachThePluginAndGetItsAnswer() throws Exception {
        // The url query value is percent-encoded, and the page must load it decoded, as the
        // last-loaded-URL assertion checks.
        Activity page = Pages.open("ymtpage://com.cyrotec.app.mass/capacitor?url=http%3A%2F%2F127.0.0.1%2Fshop.html");
        assertTrue(page instanceof CapacitorActivity);
        // find() searches the whole decor view, so the test does not depend on where the layout
        // places the WebView.
        WebView web = find(page.getWindow().getDecorView());
        ShadowWebView shadow = Shadows.shadowOf(web);
        assertEquals("http://127.0.0.1/shop.html", shadow.getLastLoadedUrl());

        // The page's script posts a call to the bridge as Capacitor's JS does.
        Bridge bridge = (Bridge) shadow.getJavascriptInterface("androidBridge");
        // The message names the plugin, its method and a callbackId. The reply is matched to its
        // call by that same id, which is why each call here uses a fresh one: 7, then 8.
        bridge.postMessage("{\"pluginId\":\"Ymt\",\"methodName\":\"checkLogin\",\"callbackId\":\"7\",\"options\":{}}");
        // Draining the main looper runs whatever the call queued there, so the reply has been
        // evaluated before it is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        JSONObject answer = answer(shadow.getLastEvaluatedJavascript());
        assertEquals("7", answer.getString("callbackId"));
        assertTrue(answer.getBoolean("success"));
        assertFalse(answer.getJSONObject("data").getBoolean("result"));

        // A request without its url is rejected with the plugin's message.
        bridge.postMessage("{\"pluginId\":\"Ymt\",\"methodName\":\"get\",\"callbackId\":\"8\",\"options\":{}}");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        answer = answer(shadow.getLastEvaluatedJavascript());
        assertEquals("8", answer.getString("callbackId"));
        assertFalse(answer.getBoolean("success"));
        assertEquals("url参数必填", answer.getJSONObject("error").getString("message"));
    }

    @Test
    public void savePageThatCannotBeCopiedAnswersFailureAndLeavesNoEmptyPage() throws Exception {
        // The page is written to the app's cache dir so that it can be opened through a file URI.
        File html = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shop.html");
        Files.write(html.toPath(), "<html>shop</html>".getBytes());
        Uri url = Uri.fromFile(html);
        // Uri.encode escapes the whole file URI so that it survives as one query value.
        Activity page = Pages.open("ymtpage://com.cyrotec.app.mass/capacitor?url=" + Uri.encode(url.toString()));
        ShadowWebView shadow = Shadows.shadowOf(find(page.getWindow().getDecorView()));

        // The page's file stream cannot rewind to its mark, so the page cannot be copied.
        Bridge bridge = (Bridge) shadow.getJavascriptInterface("androidBridge");
        bridge.postMessage("{\"pluginId\":\"Ymt\",\"methodName\":\"savePage\",\"callbackId\":\"9\",\"options\":{}}");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        JSONObject answer = answer(shadow.getLastEvaluatedJavascript());
        // This failure is read from data.status, not from the error field that the rejected get
        // call above used.
        assertEquals(-1, answer.getJSONObject("data").getInt("status"));
        // A copy would be stored under the pd-pages directory at the page URI's host followed by
        // its path, and it must not exist after the failed save.
        assertFalse(new File(ResourceUpdateManager.getInstance().getDirPath("pd-pages") + File.separator + url.getHost() + url.getPath()).exists());
    }

    private static JSONObject answer(String js) throws Exception {
        // Takes the text between "fromNative(" and the last closing parenthesis; 11 is the length
        // of "fromNative(". For x.fromNative({"a":1}) that leaves {"a":1}.
        return new JSONObject(js.substring(js.indexOf("fromNative(") + 11, js.lastIndexOf(')')));
    }

    /**
     * Searches depth first: a WebView is returned as itself, and a ViewGroup's children are
     * searched in order, with the first hit winning. Null means the subtree holds no WebView.
     */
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
