/*
 * Exposes native methods to JavaScript in a web view through DSBridge, whose CompletionHandler
 * carries asynchronous results back to the page. Each network method casts its argument to a
 * JSONObject and returns at once when it is null. It then serializes the named nested objects to
 * strings, using an empty string when one is absent, and passes them to one shared
 * HybirdApiManager for the H5 channel, which answers the page through the handler. The login
 * methods delegate to the phone-number managers, and rightButton reconfigures a title-bar button
 * on the current plugin activity. Every call is first written to two logs.
 */
package com.cyrotec.app.plugin.common.manager;

import android.app.Activity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Button;

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.log.codelog.Log;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.pd.manager.PhoneNumberManager;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.YmtPluginActivity;

import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;

public class JsApi {
    /**
     * Single manager shared by every bridge call on this instance, fixed to the H5 channel when
     * the object is built.
     */
    private HybirdApiManager api = new HybirdApiManager(HybirdApiManager.CHANNEL_H5);

    @JavascriptInterface
    public int checkLogin(Object param) {
        log("checkLogin");
        // Answers with an int, 1 when the phone number is verified and 0 otherwise, rather than a
        // boolean.
        return PhoneNumberManager.getInstance().isPhoneNumberVerified() ? 1 : 0;
    }

    @JavascriptInterface
    public void rightButton(Object param) {
        // Any argument that is not a JSONObject makes this cast throw ClassCastException before
        // the null check is reached.
        JSONObject jsonObject = (JSONObject) param;
        log("rightButton");
        if (jsonObject == null) {
            log("参数为null");
            return;
        }
        // optString returns "" for a missing key, so a missing title shows a blank button and a
        // missing target_url hands "" to the jump.
        final String title = jsonObject.optString("title");
        final String targetUrl = jsonObject.optString("target_url");
        final Activity activity = BaseYMTApp.getInstance().getCurrentActivity();
        // Only a YmtPluginActivity in the foreground is changed, since the button id is looked up
        // in its views; with any other activity the call does nothing.
        if (activity instanceof YmtPluginActivity) {
            // JavascriptInterface methods run on a background thread, so all view changes are
            // posted to the UI thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Exceptions, for example when findViewById returns null, are printed and
                    // swallowed, so the page gets no signal that the button was not set.
                    try {
                        Button btnRightTitleTxt = (Button) activity.findViewById(R.id.tv_dropoff);
                        btnRightTitleTxt.setText(title);
                        btnRightTitleTxt.setVisibility(View.VISIBLE);
                        // Each call replaces the earlier listener, so the target_url from the most
                        // recent call is the one used.
                        btnRightTitleTxt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                PluginWorkHelper.jump(targetUrl);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    }

    @JavascriptInterface
    public void toLogin(Object param) {
        log("toLogin");
        // Opens SMS verification with an empty first argument and the application context, not the
        // current activity.
        PhoneNumberManagerHelp.getInstance().goes2SmsVerification("",BaseYMTApp.getAppContext());
    }

    @JavascriptInterface
    public void post(Object param, CompletionHandler handler) {
        log("post");
        JSONObject jsonObject = (JSONObject) param;
        // When the argument is null the handler is never completed, so the page's callback does
        // not fire.
        if (jsonObject == null) {
            log("参数为null");
            return;
        }
        String url = jsonObject.optString("url");
        // optJSONObject gives null when "body" is missing or is not an object. For
        // {"url":"/a","body":{"k":1}} this calls post("/a", "{\"k\":1}", handler).
        JSONObject jsonObject2 = jsonObject.optJSONObject("body");
        String body;
        if (jsonObject2 == null) {
            body = "";
        } else if (jsonObject2 instanceof JSONObject) {
            body = NBSJSONObjectInstrumentation.toString(jsonObject2);
        } else {
            body = jsonObject2.toString();
        }
        api.post(url, body, handler);
    }

    @JavascriptInterface
    public void get(Object param, CompletionHandler handler) {
        log("get");
        JSONObject jsonObject = (JSONObject) param;
        if (jsonObject == null) {
            log("参数为null");
            return;
        }
        String url = jsonObject.optString("url");
        JSONObject jsonObject2 = jsonObject.optJSONObject("body");
        String body;
        if (jsonObject2 == null) {
            body = "";
        } else if (jsonObject2 instanceof JSONObject) {
            body = NBSJSONObjectInstrumentation.toString(jsonObject2);
        } else {
            body = jsonObject2.toString();
        }
        api.get(url, body, handler);
    }

    @JavascriptInterface
    public void postWithQuery(Object param, CompletionHandler handler) {
        log("postWithQuery");
        JSONObject jsonObject = (JSONObject) param;
        if (jsonObject == null) {
            log("参数为null");
            return;
        }
        String url = jsonObject.optString("url");
        // Query and body are serialized independently, so either one may reach the manager as "".
        JSONObject jsonObject1 = jsonObject.optJSONObject("query");
        JSONObject jsonObject2 = jsonObject.optJSONObject("body");
        String query;
        if (jsonObject1 == null) {
            query = "";
        } else if (jsonObject1 instanceof JSONObject) {
            query = NBSJSONObjectInstrumentation.toString(jsonObject1);
        } else {
            query = jsonObject1.toString();
        }
        String body;
        if (jsonObject2 == null) {
            body = "";
        } else if (jsonObject2 instanceof JSONObject) {
            body = NBSJSONObjectInstrumentation.toString(jsonObject2);
        } else {
            body = jsonObject2.toString();
        }
        api.postWithQuery(url, query, body, handler);
    }

    @JavascriptInterface
    public void fetch(Object param, CompletionHandler handler) {
        log("fetch");
        JSONObject jsonObject = (JSONObject) param;
        if (jsonObject == null) {
            log("参数为null");
            return;
        }
        JSONObject jsonObject1 = jsonObject.optJSONObject("apiConfig");
        String apiConfig;
        // Unlike a null argument, a missing apiConfig completes the handler with an empty object,
        // so the page's callback still fires.
        if (jsonObject1 == null) {
            log("apiConfig为null");
            handler.complete(new JSONObject());
            return;
        } else if (jsonObject1 instanceof JSONObject) {
            apiConfig = NBSJSONObjectInstrumentation.toString(jsonObject1);
        } else {
            apiConfig = jsonObject1.toString();
        }
        JSONObject jsonObject2 = jsonObject.optJSONObject("content");
        String content;
        // Content is optional and becomes "" when absent or when it is not an object.
        if (jsonObject2 == null) {
            content = "";
        } else if (jsonObject2 instanceof JSONObject) {
            content = NBSJSONObjectInstrumentation.toString(jsonObject2);
        } else {
            content = jsonObject2.toString();
        }
        api.fetch(apiConfig, content, handler);
    }

    @JavascriptInterface
    public void fetchWithQuery(Object param, CompletionHandler handler) {
        log("fetchWithQuery");
        JSONObject jsonObject = (JSONObject) param;
        if (jsonObject == null) {
            log("参数为null");
            return;
        }
        // All three objects are read before apiConfig is checked. A missing apiConfig ends the
        // call no matter what query and content hold.
        JSONObject jsonObject1 = jsonObject.optJSONObject("apiConfig");
        JSONObject jsonObject2 = jsonObject.optJSONObject("content");
        JSONObject jsonObject3 = jsonObject.optJSONObject("query");
        String apiConfig;
        if (jsonObject1 == null) {
            log("apiConfig为null");
            handler.complete(new JSONObject());
            return;
        } else if (jsonObject1 instanceof JSONObject) {
            apiConfig = NBSJSONObjectInstrumentation.toString(jsonObject1);
        } else {
            apiConfig = jsonObject1.toString();
        }
        String query;
        if (jsonObject3 == null) {
            query = "";
        } else if (jsonObject3 instanceof JSONObject) {
            query = NBSJSONObjectInstrumentation.toString(jsonObject3);
        } else {
            query = jsonObject3.toString();
        }
        String content;
        if (jsonObject2 == null) {
            content = "";
        } else if (jsonObject2 instanceof JSONObject) {
            content = NBSJSONObjectInstrumentation.toString(jsonObject2);
        } else {
            content = jsonObject2.toString();
        }
        // The query string goes before the content string, the reverse of the order in which they
        // are read above.
        api.fetchWithQuery(apiConfig, query, content, handler);
    }

    private void log(String message) {
        // Writes each message both as a tagged info entry and as an error-level entry.
        Log.infoTagged("DSBridge JsApi", message, "com/ymt360/app/plugin/common/manager/JsApi");
        LogUtil.error(message);
    }
}
