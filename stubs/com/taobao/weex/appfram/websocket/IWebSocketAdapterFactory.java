// Stand-in for Weex SDK's web socket adapter factory interface.
package com.taobao.weex.appfram.websocket;

public interface IWebSocketAdapterFactory {
    IWebSocketAdapter createWebSocketAdapter();
}
