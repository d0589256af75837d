/*
 * Gives Weex a new DefaultWebSocketAdapter on each createWebSocketAdapter call, unless an
 * installed patch returns a different adapter through PatchProxy.
 */
package com.cyrotec.app.pd.weex.adapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.taobao.weex.appfram.websocket.IWebSocketAdapter;
import com.taobao.weex.appfram.websocket.IWebSocketAdapterFactory;

public class DefaultWebSocketAdapterFactory implements IWebSocketAdapterFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public IWebSocketAdapter createWebSocketAdapter() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3118, new Class[0], IWebSocketAdapter.class);
        if (result.isSupported) {
            return (IWebSocketAdapter) result.result;
        }
        // Adapters are not shared, so each socket keeps its own listener and pending-close state.
        return new DefaultWebSocketAdapter();
    }
}
