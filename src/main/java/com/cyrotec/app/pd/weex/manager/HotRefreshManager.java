/*
 * Keeps at most one live web socket to the dev server. connect first tears down any earlier
 * connection and then starts a new call. Each listener captures its own call and compares it with
 * the volatile call field, so callbacks from a superseded or cancelled connection are ignored, or
 * closed at once if they report an open. Parsed messages and connection failures go to the handler
 * given through setHandler, and with no handler they are dropped.
 */
package com.cyrotec.app.pd.weex.manager;

import android.os.Handler;

import com.cyrotec.app.pd.weex.entity.RefreshEntity;
import com.cyrotec.app.util.JsonHelper;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.ws.WebSocket;
import okhttp3.ws.WebSocketCall;
import okhttp3.ws.WebSocketListener;
import okio.Buffer;

/**
 * Debug hot refresh: keeps a web socket to the Weex dev server and hands each pushed update
 * (a RefreshEntity) to the fragment's handler as message 275; a failed connection sends 276.
 */
public class HotRefreshManager {
    private static final int HOT_REFRESH_REFRESH = 275;
    private static final int HOT_REFRESH_CONNECT_ERROR = 276;

    private Handler handler;
    private WebSocket socket;
    /**
     * Volatile because the listener callbacks read it on OkHttp's threads while connect and
     * disconnect write it.
     */
    private volatile WebSocketCall call;
    /** The page url this connection serves; an update without its own url is for this page. */
    private String pageUrl;

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void connect(String socketUrl, String configUrl) {
        disconnect();
        pageUrl = configUrl;
        OkHttpClient client = new OkHttpClient.Builder().build();
        // Kept final so every callback can tell whether its own connection is still the current
        // one.
        final WebSocketCall current = WebSocketCall.create(client, new Request.Builder().url(socketUrl).build());
        call = current;
        current.enqueue(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                // A connection that opens after a disconnect or a newer connect is closed at once
                // with status 1000, a normal closure.
                if (call != current) {
                    try {
                        webSocket.close(1000, "disconnect");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
                socket = webSocket;
            }

            @Override
            public void onFailure(IOException e, Response response) {
                if (call != current) {
                    return;
                }
                socket = null;
                send(HOT_REFRESH_CONNECT_ERROR, e.getMessage());
            }

            @Override
            public void onMessage(ResponseBody message) throws IOException {
                // The body is read and closed before the staleness check, so it is released even
                // for a stale call.
                String text = message.string();
                message.close();
                if (call != current) {
                    return;
                }
                RefreshEntity entity = JsonHelper.fromJson(text, RefreshEntity.class);
                if (entity != null) {
                    // For example, a message without update_url is sent with the configUrl given
                    // to connect.
                    if (entity.update_url == null) {
                        entity.update_url = pageUrl;
                    }
                    send(HOT_REFRESH_REFRESH, entity);
                }
            }

            @Override
            public void onPong(Buffer payload) {
            }

            @Override
            public void onClose(int code, String reason) {
                if (call == current) {
                    socket = null;
                }
            }
        });
    }

    public void disconnect() {
        // call is cleared before the cancel, so the cancelled call's listener sees itself as stale
        // and sends no failure message.
        WebSocketCall pending = call;
        call = null;
        if (pending != null) {
            pending.cancel();
        }
        if (socket != null) {
            try {
                socket.close(1000, "disconnect");
            } catch (Exception e) {
                e.printStackTrace();
            }
            socket = null;
        }
    }

    /**
     * The handler is read once into a local, so a concurrent setHandler(null) cannot clear it
     * between the check and the use.
     */
    private void send(int what, Object obj) {
        Handler h = handler;
        if (h != null) {
            h.obtainMessage(what, obj).sendToTarget();
        }
    }
}
