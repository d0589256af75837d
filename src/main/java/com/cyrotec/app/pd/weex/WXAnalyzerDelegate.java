package com.cyrotec.app.pd.weex;

import android.content.Context;
import android.view.View;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.utils.WXLogUtils;

/**
 * Debug-build hook for the Weex page analyzer. No analyzer tool ships with the app, so the page's
 * view is kept as it is and the render events are written to the log.
 */
public class WXAnalyzerDelegate {
    public WXAnalyzerDelegate(Context context) {
    }

    public void onCreate() {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    /** Returns the view to show; without an analyzer that is the page's own view. */
    public View onWeexViewCreated(WXSDKInstance instance, View view) {
        return view;
    }

    public void onWeexRenderSuccess(WXSDKInstance instance) {
        if (instance != null) {
            WXLogUtils.d("analyzer: rendered " + instance.getBundleUrl() + " in " + instance.getWXPerformance().screenRenderTime + " ms");
        }
    }

    public void onException(WXSDKInstance instance, String errCode, String msg) {
        WXLogUtils.e("analyzer: " + (instance == null ? "" : instance.getBundleUrl()) + " error " + errCode + ": " + msg);
    }
}
