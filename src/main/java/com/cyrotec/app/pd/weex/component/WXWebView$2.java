/*
 * Fires onScrollChanged on the WXWebView after each scroll of the video web view, with
 * is_scroll_bottom set to true when the view is within 100 pixels of the bottom and false
 * otherwise.
 */
package com.cyrotec.app.pd.weex.component;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.plugin.common.view.WebViewVideo;

import java.util.HashMap;
import java.util.Map;

public class WXWebView$2 implements View.OnScrollChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final WXWebView component;
    final WebViewVideo video;

    WXWebView$2(WXWebView component, WebViewVideo video) {
        this.component = component;
        this.video = video;
    }

    public void onScrollChange(View view, int i, int i2, int i3, int i4) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(i), new Integer(i2), new Integer(i3), new Integer(i4)}, this, changeQuickRedirect, false, 3487, new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported)
            return;
        float contentHeight = (float) video.getContentHeight();
        float scale = video.getScale();
        Map map = new HashMap();
        // Compares the scaled content height with the bottom edge of the visible area. For
        // example, content 1000 at scale 2 gives 2000, and view height 1500 plus scrollY 450 gives
        // 1950. The gap of 50 is within 100, so the event carries true.
        if (contentHeight * scale - (video.getHeight() + video.getScrollY()) <= 100) {
            map.put("is_scroll_bottom", Boolean.valueOf(true));
            component.fireEvent("onScrollChanged", map);
        } else {
            map.put("is_scroll_bottom", Boolean.valueOf(false));
            component.fireEvent("onScrollChanged", map);
        }
    }
}
