// Stand-in for Capacitor core (not served): a WebView page whose JS calls reach the registered plugins' @PluginMethod methods.
package com.getcapacitor;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Joins the page's WebView and the plugins: the page posts
 * {"pluginId","methodName","options","callbackId"} to window.androidBridge.postMessage, the bridge
 * runs the plugin's @PluginMethod with a PluginCall, and the answer goes back through
 * window.Capacitor.fromNative(...).
 */
public class Bridge {
    private final Activity activity;
    private final WebView webView;
    private final Map<String, Plugin> plugins = new LinkedHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<PluginCall> keptCalls = new ArrayList<>();
    private Uri url;

    public Bridge(Activity activity, WebView webView, List<Class<? extends Plugin>> pluginClasses, String url) {
        this.activity = activity;
        this.webView = webView;
        this.url = url == null ? null : Uri.parse(url);
        com.getcapacitor.manager.ResourceUpdateManager.init(activity);
        if (webView != null) {
            webView.getSettings().setJavaScriptEnabled(true);
            webView.addJavascriptInterface(this, "androidBridge");
        }
        for (Class<? extends Plugin> c : pluginClasses) {
            registerPlugin(c);
        }
        if (webView != null && url != null) {
            webView.loadUrl(url);
        }
    }

    public void registerPlugin(Class<? extends Plugin> pluginClass) {
        try {
            Plugin plugin = pluginClass.getDeclaredConstructor().newInstance();
            // Plugins are keyed by their class's simple name alone, so a page must call them by
            // that name; Capacitor instead takes the id from the plugin annotation's name whenever
            // one is set.
            plugins.put(pluginClass.getSimpleName(), plugin);
            plugin.load(this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot load plugin " + pluginClass.getName(), e);
        }
    }

    public Plugin getPlugin(String id) { return plugins.get(id); }

    public Activity getActivity() { return activity; }

    public WebView getWebView() { return webView; }

    /** The page's url. */
    public Uri f() { return url; }

    /** The page's content when it is a local file; else null. */
    public InputStream t() {
        if (url == null || !"file".equals(url.getScheme())) return null;
        try {
            return new FileInputStream(new File(url.getPath()));
        } catch (java.io.IOException e) {
            return null;
        }
    }

    /** The page content processor. */
    public PageProcessor i() { return new PageProcessor(); }

    /** Puts the bridge script in front of a page's content. */
    public static class PageProcessor {
        public InputStream a(InputStream page) {
            if (page == null) return null;
            String script = "<script>window.Capacitor=window.Capacitor||{};</script>";
            return new java.io.SequenceInputStream(new ByteArrayInputStream(script.getBytes()), page);
        }
    }

    @JavascriptInterface
    public void postMessage(String message) {
        try {
            JSONObject msg = new JSONObject(message);
            String pluginId = msg.optString("pluginId");
            String methodName = msg.optString("methodName");
            String callbackId = msg.optString("callbackId");
            JSObject options = PluginCall.toJs(msg.optJSONObject("options"));
            callPluginMethod(pluginId, methodName, new PluginCall(this, callbackId, options));
        } catch (org.json.JSONException e) {
            android.util.Log.e("Bridge", "bad message " + message, e);
        }
    }

    /** Runs a plugin's @PluginMethod on the main thread. */
    public void callPluginMethod(String pluginId, String methodName, PluginCall call) {
        Plugin plugin = plugins.get(pluginId);
        if (plugin == null) {
            call.b("plugin not found: " + pluginId);
            return;
        }
        Method method;
        try {
            method = plugin.getClass().getMethod(methodName, PluginCall.class);
        } catch (NoSuchMethodException e) {
            call.b("method not found: " + methodName);
            return;
        }
        if (method.getAnnotation(PluginMethod.class) == null) {
            call.b("not a plugin method: " + methodName);
            return;
        }
        // Plugin methods run on the main thread here, whereas Capacitor runs them on a background
        // handler thread of its own.
        mainHandler.post(() -> {
            try {
                method.invoke(plugin, call);
                if (call.isKeepAlive()) keptCalls.add(call);
            } catch (ReflectiveOperationException e) {
                call.b("plugin method failed", e);
            }
        });
    }

    void sendResult(PluginCall call, boolean success, JSObject data) {
        JSObject result = new JSObject();
        result.a("callbackId", call.getCallbackId());
        result.a("success", success);
        result.a(success ? "data" : "error", data);
        String js = "window.Capacitor && window.Capacitor.fromNative && window.Capacitor.fromNative(" + result + ")";
        if (webView != null) {
            mainHandler.post(() -> webView.evaluateJavascript(js, null));
        }
    }

    void releaseCall(PluginCall call) { keptCalls.remove(call); }

    /** Sends an event with its data to the page. */
    public void triggerJSEvent(String eventName, String data) {
        String js = "window.dispatchEvent(new CustomEvent('" + eventName + "', {detail: " + JSONObject.quote(data == null ? "" : data) + "}))";
        if (webView != null) {
            mainHandler.post(() -> webView.evaluateJavascript(js, null));
        }
    }

    /** Hands a bus event to every plugin. */
    public void a(Object event) {
        for (Plugin p : plugins.values()) p.onRxevent(event);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (Plugin p : plugins.values()) {
            NativePlugin np = p.getClass().getAnnotation(NativePlugin.class);
            if (np == null || np.a() == requestCode) p.handleOnActivityResult(requestCode, resultCode, data);
        }
    }
}
