/*
 * Carries an event name and its parameter map so that fireEvent can run later on the WXWebView;
 * fireWeexEvent posts it to the host view instead of calling fireEvent from its own thread.
 */
package com.cyrotec.app.pd.weex.component;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public class WXWebView$3 implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final WXWebView component;
    final HashMap params;
    final String eventName;

    WXWebView$3(WXWebView component, String eventName, HashMap params) {
        this.component = component;
        this.eventName = eventName;
        this.params = params;
    }

    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3488, new Class[]{}, Void.TYPE).isSupported)
            return;

        component.fireEvent(eventName, params);
    }
}
