/*
 * A Weex component that hosts a YmtWebView, loads the page given by its src property and relays
 * page state and script messages back as Weex events. initComponentHostView creates the view and
 * then calls init, which wires up the page-event and scroll listeners that share webView and
 * mLoadFinish with this class. fireWeexEvent lets page script raise named events and posts them to
 * the view's thread. Pausing the activity injects script that pauses the page's audio and video.
 */
package com.cyrotec.app.pd.weex.component;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;
import com.cyrotec.app.plugin.common.view.WebViewVideo;
import com.cyrotec.app.plugin.common.view.YmtWebView;
import com.cyrotec.app.util.DisplayUtil;

import java.util.HashMap;
import java.util.Map;

public class WXWebView extends WXComponent<YmtWebView> {

    public static ChangeQuickRedirect changeQuickRedirect;
    private String url = "";
    private WXSDKInstance instance;

    /**
     * Null until initComponentHostView runs. Every method that uses it checks for null first,
     * except init, which is only reached after it is assigned.
     */
    YmtWebView webView;
    /**
     * Set to true by the page-finished callback in WXWebView$1.
     */
    boolean mLoadFinish = false;

    public WXWebView(WXSDKInstance instance, WXVContainer parent, int type, BasicComponentData basicComponentData) {
        super(instance, parent, type, basicComponentData);
    }

    public WXWebView(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    private void init() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3474, new Class[]{}, Void.TYPE).isSupported)
            return;
        // The host view is at least one screen tall, whatever the page content measures.
        webView.setMinimumHeight(DisplayUtil.getScreenHeight());
        final WebViewVideo video = webView.getWebview();
        webView.setWebViewPage(new WXWebView$1(this, video));
        // View.setOnScrollChangeListener exists only from API 23 (M). Below that no scroll
        // tracking is set up, and a single event reporting the bottom is fired once instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (video != null) {
                video.setOnScrollChangeListener(new WXWebView$2(this, video));
            }
        } else {
            Map param = new HashMap();
            param.put("is_scroll_bottom", true);
            fireEvent("onScrollChanged", param);
        }

    }


    @Override
    public YmtWebView initComponentHostView(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 3475, new Class[]{Context.class}, YmtWebView.class);
        if (proxyResult.isSupported) return (YmtWebView) proxyResult.result;
        webView = new YmtWebView(context);
        init();
        return webView;
    }

    @Override
    public void onCreate() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3476, new Class[]{}, Void.TYPE).isSupported)
            return;
        super.onCreate();
    }


    @Override
    public void onActivityDestroy() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3477, new Class[]{}, Void.TYPE).isSupported)
            return;
        super.onActivityDestroy();
    }

    @Override
    public void onActivityPause() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3478, new Class[]{}, Void.TYPE).isSupported)
            return;
        super.onActivityPause();
        pauseAudio();
    }


    @WXComponentProp(name = "src")
    public void setPath(String path) {
        if (PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 3479, new Class[]{String.class}, Void.TYPE).isSupported)
            return;
        // url keeps the latest value even when nothing loads, for example on an empty string or
        // when no host view exists yet.
        url = path;

        if (webView != null && !TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }


    @Override
    public void onFinishLayout() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3480, new Class[]{}, Void.TYPE).isSupported)
            return;
        super.onFinishLayout();

    }

    @JavascriptInterface
    public void fireWeexEvent(final String eventName, String params) {
        if (PatchProxy.proxy(new Object[]{eventName, params}, this, changeQuickRedirect, false, 3481, new Class[]{String.class, String.class}, Void.TYPE).isSupported)
            return;
        // A null params string is sent as an empty data value, so listeners always receive a data
        // key.
        String data = (params == null ? "" : params);
        final HashMap valueMap = new HashMap();
        valueMap.put("data", data);
        if (webView != null) {
            // Page script reaches a JavascriptInterface method on a background thread rather than
            // the UI thread, so the event is posted to the view and fired there. With no host
            // view, the event is dropped.
            webView.post(new WXWebView$3(this, eventName, valueMap));
        }
    }

    /**
     * 注入js停止音频播放
     */
    private void pauseAudio() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3482, new Class[]{}, Void.TYPE).isSupported)
            return;
        if (webView == null)
            return;

        // The javascript: prefix makes loadUrl evaluate the rest as script in the current page
        // instead of navigating. The two snippets are joined into one script, and each one pauses
        // every element of its tag.
        String runJs = "javascript:";
        //停止所有的audio
        runJs += "var audio = document.getElementsByTagName(\"audio\");\n" +
                "if(audio.length > 0){\n" +
                "    for (var i=0;i<audio.length;i++){\n" +
                "        audio[i].pause()\n" +
                "    }\n" +
                "}";

        //停止所有video
        runJs += "var video = document.getElementsByTagName(\"video\");\n" +
                "if(video.length > 0){\n" +
                "    for (var i=0;i<video.length;i++){\n" +
                "        video[i].pause()\n" +
                "    }\n" +
                "}";

        webView.loadUrl(runJs);
    }

}
