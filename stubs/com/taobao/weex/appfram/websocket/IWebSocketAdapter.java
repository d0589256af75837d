// Stand-in for Weex SDK's web socket adapter interface and its listener.
package com.taobao.weex.appfram.websocket;

public interface IWebSocketAdapter {
    void connect(String url, String protocol, EventListener listener);

    void send(String data);

    void close(int code, String reason);

    void destroy();

    interface EventListener {
        void onOpen();

        void onMessage(String data);

        void onClose(int code, String reason, boolean wasClean);

        void onError(String msg);
    }
}
