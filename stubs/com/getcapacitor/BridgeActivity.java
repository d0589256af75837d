// Stand-in for Capacitor core (not served): a WebView page whose JS calls reach the registered plugins' @PluginMethod methods.
package com.getcapacitor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity holding a Capacitor page: a(savedInstanceState, plugins) builds the WebView and the bridge
 * a. The page url b comes from the intent's "url" extra (or its data); plugins come from the list
 * given, from the app's assets/capacitor.plugins.json ([{"classpath": "..."}]) and from the
 * intent's "plugins" extra (class names).
 */
public class BridgeActivity extends Activity {
    protected Bridge a;
    public String b;

    protected void a(Bundle savedInstanceState, List<Class<? extends Plugin>> plugins) {
        Intent intent = getIntent();
        b = intent == null ? null : intent.getStringExtra("url");
        if (b == null && intent != null && intent.getData() != null) {
            b = intent.getData().getQueryParameter("url");
        }
        List<Class<? extends Plugin>> all = new ArrayList<>(plugins);
        List<String> names = new ArrayList<>();
        try (java.io.InputStream in = getAssets().open("capacitor.plugins.json")) {
            org.json.JSONArray list = new org.json.JSONArray(new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next());
            for (int i = 0; i < list.length(); i++) {
                names.add(list.getJSONObject(i).getString("classpath"));
            }
        } catch (Exception e) {
            android.util.Log.i("BridgeActivity", "no capacitor.plugins.json");
        }
        String[] extra = intent == null ? null : intent.getStringArrayExtra("plugins");
        if (extra != null) {
            names.addAll(java.util.Arrays.asList(extra));
        }
        for (String n : names) {
            try {
                all.add(Class.forName(n).asSubclass(Plugin.class));
            } catch (ClassNotFoundException | ClassCastException e) {
                android.util.Log.w("BridgeActivity", "no plugin " + n);
            }
        }
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        a = new Bridge(this, webView, all, b);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (a != null) {
            a.onActivityResult(requestCode, resultCode, data);
        }
    }
}
