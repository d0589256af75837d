/*
 * An OkHttp interceptor that mirrors each request and its response into the Weex devtools network
 * reporter. Each call takes a sequential string id from a per-interceptor counter. When the
 * reporter is enabled, the interceptor reports the request before proceeding, reports a failure
 * and rethrows on IOException, and then reports the response headers. It also passes the response
 * body stream through the reporter's interpretResponseStream. If that call returns a stream, the
 * response is rebuilt with ForwardingResponseBody, so downstream code reads bytes through the
 * reporter while content type and length still come from the original body. The two inspector
 * classes adapt an OkHttp Request and Response to the reporter's interfaces, and all three nested
 * classes route their overridable methods through the Robust patch proxy.
 */
package com.cyrotec.app.pd.weex.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.taobao.weex.devtools.inspector.network.DefaultResponseHandler;
import com.taobao.weex.devtools.inspector.network.NetworkEventReporter;
import com.taobao.weex.devtools.inspector.network.NetworkEventReporterManager;
import com.taobao.weex.devtools.inspector.network.RequestBodyHelper;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

/***
 * 将 weex 内的网络请求上报给 devtools inspector
 */
public class WeexOkhttp3Interceptor implements Interceptor {
    /**
     * Robust patch hook passed to every PatchProxy.proxy call in this class; when a patch reports
     * isSupported, its result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Falls back to an empty reporter when none is registered, so intercept can call isEnabled
     * without a null check.
     */
    private NetworkEventReporter reporter;
    /**
     * Ids start at "0" and come from an atomic getAndIncrement, so concurrent requests through the
     * same interceptor never share an id.
     */
    private final AtomicInteger requestCounter = new AtomicInteger(0);

    public WeexOkhttp3Interceptor() {
        this.reporter = NetworkEventReporterManager.get();
        if (this.reporter == null) {
            this.reporter = NetworkEventReporterManager.newEmptyReporter();
        }

    }

    /**
     * The request is forwarded unchanged. Only the response may be replaced, and only when
     * reporting is enabled and the reporter supplies an interpreted stream.
     */
    public Response intercept(Chain chain) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, 4066, new Class[]{Chain.class}, Response.class);
        if (result.isSupported) {
            return (Response) result.result;
        }
        // The id is consumed even when reporting is off, so reported ids may have gaps.
        String requestId = String.valueOf(this.requestCounter.getAndIncrement());
        Request request = chain.request();
        // Stays null when reporting is disabled at this point; the later null check covers the
        // case where isEnabled turns true after the request was sent.
        RequestBodyHelper requestBodyHelper = null;
        if (this.reporter.isEnabled()) {
            requestBodyHelper = new RequestBodyHelper(this.reporter, requestId);
            OkHttpInspectorRequest inspectorRequest = new OkHttpInspectorRequest(requestId, request, requestBodyHelper);
            // The reporter may call inspectorRequest.body(), which captures the request bytes
            // through requestBodyHelper under the same id.
            this.reporter.requestWillBeSent(inspectorRequest);
        }

        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            // The failure is logged locally first, then reported to the inspector if enabled, and
            // finally rethrown so the caller still sees the original IOException.
            LocalLog.log(e, "com/ymt360/app/pd/weex/util/WeexOkhttp3Interceptor");
            if (this.reporter.isEnabled()) {
                this.reporter.httpExchangeFailed(requestId, e.toString());
            }

            throw e;
        }

        if (this.reporter.isEnabled()) {
            // Sent-data is reported only when a helper exists for this request and it recorded a
            // body.
            if (requestBodyHelper != null && requestBodyHelper.hasBody()) {
                requestBodyHelper.reportDataSent();
            }

            chain.connection();
            // Headers are reported before the body stream is touched, so the inspector sees them
            // even if the body is never read.
            this.reporter.responseHeadersReceived(new OkHttpInspectorResponse(requestId, request, response));
            ResponseBody body = response.body();
            MediaType mediaType = null;
            InputStream responseStream = null;
            // With no body, both the media type and the stream stay null and are passed to the
            // reporter as null.
            if (body != null) {
                mediaType = body.contentType();
                responseStream = body.byteStream();
            }

            // The reporter receives the media type as a string, the Content-Encoding header so it
            // can account for compressed bodies, and a DefaultResponseHandler bound to this
            // request id.
            responseStream = this.reporter.interpretResponseStream(requestId, mediaType != null ? mediaType.toString() : null, response.header("Content-Encoding"), responseStream, new DefaultResponseHandler(this.reporter, requestId));
            // A null result leaves the original response untouched. Otherwise the body is swapped
            // so that reading it drives the reporter's stream.
            if (responseStream != null) {
                response = response.newBuilder().body(new WeexOkhttp3Interceptor.ForwardingResponseBody(body, responseStream)).build();
            }
        }

        return response;
    }

    /**
     * Read-only view of one response for the inspector, tied to the request id under which it was
     * sent.
     */
    private static class OkHttpInspectorResponse implements NetworkEventReporter.InspectorResponse {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final Request request;
        private final Response response;
        private final String id;

        public OkHttpInspectorResponse(String requestId, Request request, Response response) {
            this.id = requestId;
            this.request = request;
            this.response = response;
        }

        /**
         * Connection reuse is not tracked and is always reported as false.
         */
        public boolean connectionReused() {
            return false;
        }

        public int connectionId() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4079, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            } else {
                // Derived from the id string's hash, so equal ids give equal connection ids; for
                // example, id "0" gives 48.
                return this.requestId().hashCode();
            }
        }

        public boolean fromDiskCache() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4080, new Class[0], Boolean.TYPE);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            } else {
                // True whenever OkHttp attached a cache response, meaning at least part of the
                // answer came from its cache.
                return this.response.cacheResponse() != null;
            }
        }

        public String requestId() {
            return this.id;
        }

        public int statusCode() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4077, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            } else {
                return this.response.code();
            }
        }

        public String reasonPhrase() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4078, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            } else {
                return this.response.message();
            }
        }

        public String url() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4076, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            } else {
                // The URL comes from the request this interceptor sent, not from the response.
                return this.request.url().toString();
            }
        }

        public int headerCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4081, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            } else {
                // headerName and headerValue take indexes from 0 to this count minus one and read
                // the same Headers object by position.
                return this.response.headers().size();
            }
        }

        public String headerName(int index) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 4082, new Class[]{Integer.TYPE}, String.class);
            if (result.isSupported) {
                return (String) result.result;
            } else {
                return this.response.headers().name(index);
            }
        }

        public String headerValue(int index) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 4083, new Class[]{Integer.TYPE}, String.class);
            if (result.isSupported) {
                return (String) result.result;
            } else {
                return this.response.headers().value(index);
            }
        }

        public String firstHeaderValue(String name) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 4084, new Class[]{String.class}, String.class);
            if (result.isSupported) {
                return (String) result.result;
            } else {
                // Returns null when the response has no header with this name.
                return this.response.header(name);
            }
        }
    }

    /**
     * Request view handed to requestWillBeSent; it holds the body helper so the body can be
     * captured only when the inspector asks for it.
     */
    private static class OkHttpInspectorRequest implements NetworkEventReporter.InspectorRequest {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final Request request;
        private RequestBodyHelper bodyHelper;
        private final String requestId;

        public OkHttpInspectorRequest(String requestId, Request request, RequestBodyHelper bodyHelper) {
            this.requestId = requestId;
            this.request = request;
            this.bodyHelper = bodyHelper;
        }

        public String id() {
            return this.requestId;
        }

        public String url() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4069, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            } else {
                return this.request.url().toString();
            }
        }

        public String method() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4070, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            } else {
                return this.request.method();
            }
        }

        public String friendlyName() {
            // No friendly name is offered, so friendlyName and friendlyNameExtra both return null.
            return null;
        }

        public Integer friendlyNameExtra() {
            return null;
        }

        public int headerCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4072, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            } else {
                return this.request.headers().size();
            }
        }

        public String headerName(int index) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 4073, new Class[]{Integer.TYPE}, String.class);
            if (result.isSupported) {
                return (String) result.result;
            } else {
                return this.request.headers().name(index);
            }
        }

        public String headerValue(int index) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 4074, new Class[]{Integer.TYPE}, String.class);
            if (result.isSupported) {
                return (String) result.result;
            } else {
                return this.request.headers().value(index);
            }
        }

        public String firstHeaderValue(String name) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 4075, new Class[]{String.class}, String.class);
            if (result.isSupported) {
                return (String) result.result;
            } else {
                return this.request.header(name);
            }
        }

        /**
         * Returns null for requests without a body. Otherwise the body is serialized into the
         * helper's sink and the helper's display copy is returned.
         */
        public byte[] body() throws IOException {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4071, new Class[0], byte[].class);
            if (result.isSupported) {
                return (byte[]) result.result;
            } else {
                RequestBody body = this.request.body();
                if (body == null) {
                    return null;
                } else {
                    // The sink chosen by createBodySink depends on the request's Content-Encoding
                    // header, which is passed to the helper unchanged.
                    BufferedSink gzippedBody = Okio.buffer(Okio.sink(this.bodyHelper.createBodySink(this.firstHeaderValue("Content-Encoding"))));

                    try {
                        body.writeTo(gzippedBody);
                    } finally {
                        // Closing in finally flushes the buffered bytes into the helper even when
                        // writeTo throws, before the exception propagates.
                        gzippedBody.close();
                    }

                    // Read only after the sink is closed, so the helper holds every byte that
                    // writeTo produced.
                    return this.bodyHelper.getDisplayBody();
                }
            }
        }
    }

    /**
     * Response body whose metadata comes from the original body but whose bytes come from the
     * reporter's interpreted stream.
     */
    private static class ForwardingResponseBody extends ResponseBody {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final ResponseBody original;
        private final BufferedSource bufferedSource;

        public ForwardingResponseBody(ResponseBody original, InputStream interpretedStream) {
            this.original = original;
            // Buffered once at construction, so every call to source() returns the same reader and
            // its read position carries over between calls.
            this.bufferedSource = Okio.buffer(Okio.source(interpretedStream));
        }

        public MediaType contentType() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4067, new Class[0], MediaType.class);
            if (result.isSupported) {
                return (MediaType) result.result;
            } else {
                return this.original.contentType();
            }
        }

        public long contentLength() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4068, new Class[0], Long.TYPE);
            if (result.isSupported) {
                return ((Long) result.result).longValue();
            } else {
                // Reports the original body's declared length, not a count of bytes read through
                // the interpreted stream.
                return this.original.contentLength();
            }
        }

        public BufferedSource source() {
            return this.bufferedSource;
        }
    }
}
