// Stand-in for the networkbench APM agent's WebChromeClient hook: no JS monitor is injected.
package com.networkbench.agent.impl.instrumentation;

import android.webkit.WebView;

public class NBSWebChromeClient {
    public static void initJSMonitor(WebView view, int progress) {
    }
}
