/*
 * Connects Weex's WebSocket interface to OkHttp's WebSocketCall. connect builds a client and a
 * request, and an anonymous WebSocketListener forwards open, message, failure and close events to
 * the EventListener that was passed to connect. The socket field stays null until onOpen, and
 * send, close and destroy each branch on it. A close or destroy that runs before the socket opens
 * records closeRequested with a code and reason, and onOpen then applies that close instead of
 * reporting the open. Each method with a body first asks PatchProxy whether an installed patch
 * handles the call, and returns early if so.
 */
package com.cyrotec.app.pd.weex.adapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;
import com.taobao.weex.appfram.websocket.IWebSocketAdapter;
import com.taobao.weex.appfram.websocket.WebSocketCloseCodes;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.io.EOFException;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.ws.WebSocket;
import okhttp3.ws.WebSocketCall;
import okhttp3.ws.WebSocketListener;

import okio.Buffer;
import okio.BufferedSink;

public class DefaultWebSocketAdapter implements IWebSocketAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only in onOpen. While it is null the connection has not opened, and send, close and
     * destroy each check for this.
     */
    WebSocket socket;
    /**
     * The callback passed to connect. It is null until connect runs, so notifyError checks it
     * before use.
     */
    IWebSocketAdapter.EventListener listener;
    /**
     * True when close or destroy ran before the socket existed. Each connect resets it, and onOpen
     * reads it.
     */
    private boolean closeRequested;
    /**
     * Stored together with closeRequested and passed to WebSocket.close once the socket opens.
     * destroy stores CLOSE_GOING_AWAY here.
     */
    private int pendingCloseCode;
    private String pendingCloseReason;

    /**
     * Stores the listener and clears any earlier pending close. It then starts the handshake with
     * enqueue, so it returns before the socket opens, and results arrive only through the listener
     * callbacks.
     */
    @Override
    public void connect(String url, String protocol, final IWebSocketAdapter.EventListener listener) {
        if (PatchProxy.proxy(new Object[]{url, protocol, listener}, this, changeQuickRedirect, false, 3107, new Class[]{String.class, String.class, IWebSocketAdapter.EventListener.class}, Void.TYPE).isSupported) {
            return;
        }
        this.listener = listener;
        synchronized (this) {
            closeRequested = false;
        }
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // builder is always an OkHttpClient.Builder, so every client here comes from
        // NBSOkHttp3Instrumentation.builderInit.
        OkHttpClient client = !(builder instanceof OkHttpClient.Builder)?builder.build(): NBSOkHttp3Instrumentation.builderInit(builder);
        Request.Builder request = new Request.Builder();
        // A null protocol adds no Sec-WebSocket-Protocol header, so no subprotocol is requested.
        if(protocol != null){
            request.addHeader("Sec-WebSocket-Protocol", protocol);
        }
        request.url(url);
        WebSocketCall.create(client,request.build()).enqueue(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                if (PatchProxy.proxy(new Object[]{webSocket, response}, this, changeQuickRedirect, false, 3112, new Class[]{WebSocket.class, Response.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The socket is assigned only here. Until then, send reports "WebSocket is not
                // ready", while close and destroy are remembered and applied once it opens.
                boolean closeNow;
                synchronized (DefaultWebSocketAdapter.this) {
                    DefaultWebSocketAdapter.this.socket = webSocket;
                    closeNow = closeRequested;
                }
                // When a close was requested before open, the new socket is closed with the stored
                // code and reason and listener.onOpen is skipped.
                if (closeNow) {
                    try {
                        webSocket.close(pendingCloseCode, pendingCloseReason);
                    } catch (Exception ex) {
                        LocalLog.log(ex, "com/ymt360/app/pd/weex/adapter/DefaultWebSocketAdapter");
                        ex.printStackTrace();
                    }
                    return;
                }
                DefaultWebSocketAdapter.this.listener.onOpen();
            }

            @Override
            public void onFailure(IOException e, Response response) {
                if (PatchProxy.proxy(new Object[]{e, response}, this, changeQuickRedirect, false, 3113, new Class[]{IOException.class, Response.class}, Void.TYPE).isSupported) {
                    return;
                }
                e.printStackTrace();
                // An EOFException is reported as a clean CLOSE_NORMAL close. Every other
                // IOException goes to onError with its message, which may be null.
                if(e instanceof EOFException) {
                    DefaultWebSocketAdapter.this.listener.onClose(WebSocketCloseCodes.CLOSE_NORMAL.getCode(), WebSocketCloseCodes.CLOSE_NORMAL.name(), true);
                }else{
                    DefaultWebSocketAdapter.this.listener.onError(e.getMessage());
                }
            }

            @Override
            public void onMessage(ResponseBody message) throws IOException {
                if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 3114, new Class[]{ResponseBody.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The whole frame body is read and decoded as UTF-8 before the body is closed.
                DefaultWebSocketAdapter.this.listener.onMessage(new String(message.bytes(),"utf-8"));
                message.close();
            }

            // Pong frames are ignored.
            @Override
            public void onPong(Buffer payload) {

            }

            @Override
            public void onClose(int code, String reason) {
                if (PatchProxy.proxy(new Object[]{new Integer(code), reason}, this, changeQuickRedirect, false, 3115, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The server's close code and reason are forwarded, always marked as clean.
                DefaultWebSocketAdapter.this.listener.onClose(code, reason, true);
            }
        });

    }

    /**
     * Sends content as one TEXT frame. Before onOpen, or when sendMessage throws, the failure goes
     * to notifyError and is not thrown to the caller.
     */
    @Override
    public void send(String content) {
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 3108, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if(socket != null) {
            try {
                socket.sendMessage(new RequestBody() {
                    @Override
                    public MediaType contentType() {
                        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3116, new Class[0], MediaType.class);
                        if (result.isSupported) {
                            return (MediaType) result.result;
                        }
                        return WebSocket.TEXT;
                    }

                    @Override
                    public void writeTo(BufferedSink sink) throws IOException {
                        if (PatchProxy.proxy(new Object[]{sink}, this, changeQuickRedirect, false, 3117, new Class[]{BufferedSink.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        sink.write(content.getBytes());
                    }
                });
            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/pd/weex/adapter/DefaultWebSocketAdapter");
                e.printStackTrace();
                notifyError(e.getMessage());
            }
        }else{
            notifyError("WebSocket is not ready");
        }
    }

    /**
     * Closes with the caller's code and reason. A failure from WebSocket.close is logged and also
     * reported through notifyError.
     */
    @Override
    public void close(int code, String reason) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), reason}, this, changeQuickRedirect, false, 3109, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Closing before the socket has opened is remembered and applied when it opens.
        synchronized (this) {
            // This check and onOpen's assignment share the same lock. So either the close is
            // recorded here and onOpen sees it, or onOpen has already run and the socket is closed
            // below.
            if (socket == null) {
                closeRequested = true;
                pendingCloseCode = code;
                pendingCloseReason = reason;
                return;
            }
        }
        if(socket != null){
            try {
                socket.close(code,reason);
            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/pd/weex/adapter/DefaultWebSocketAdapter");
                e.printStackTrace();
                notifyError(e.getMessage());
            }
        }
    }

    /**
     * Follows the same flow as close but always uses CLOSE_GOING_AWAY. A failure is only logged
     * and is not passed to notifyError.
     */
    @Override
    public void destroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3110, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        synchronized (this) {
            if (socket == null) {
                closeRequested = true;
                pendingCloseCode = WebSocketCloseCodes.CLOSE_GOING_AWAY.getCode();
                pendingCloseReason = WebSocketCloseCodes.CLOSE_GOING_AWAY.name();
                return;
            }
        }
        if(socket != null){
            try {
                socket.close(WebSocketCloseCodes.CLOSE_GOING_AWAY.getCode(),WebSocketCloseCodes.CLOSE_GOING_AWAY.name());
            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/pd/weex/adapter/DefaultWebSocketAdapter");
                e.printStackTrace();
            }
        }
    }

    /**
     * Reports through listener.onError, and does nothing when connect has not yet set a listener.
     */
    private void notifyError(String message){
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 3111, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if(listener != null){
            listener.onError(message);
        }
    }
}
