/*
 * OkHttp interceptor that signs each outgoing request before passing it down the chain. It turns
 * the request into HTTP/1.1-style text: the request line, then the headers, then a blank line,
 * then the body. That text goes to YmtSecurity.genSign, and the result is added to the URL as a
 * "sign" query parameter. When no signature comes back, it logs the text as an error and forwards
 * the request unchanged. Each method first offers the call to PatchProxy, which may return its own
 * result instead.
 */
package com.cyrotec.app.internet.ymtinternal.network;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.internet.api.APIManager;
import com.cyrotec.tools.security.YmtSecurity;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

/**
 * 签名使用的拦截器
 */
public class HttpProtocolInterceptor implements Interceptor {
    /**
     * Redirect hook passed to every PatchProxy.proxy call in this class; when the proxy reports
     * the call as supported, its result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Response intercept(Chain chain) throws IOException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, 690, new Class[]{Chain.class}, Response.class);
        if (proxyResult.isSupported) {
            return (Response) proxyResult.result;
        }
        Request request = chain.request();
        RequestBody requestBody = request.body();
        boolean hasRequestBody = requestBody != null;

        //请求行
        StringBuilder senBuilder = new StringBuilder();
        // The request line uses the URL before "sign" is added, so the signature never covers its
        // own parameter.
        String requestStartLine = buildRequestLine(request);
        senBuilder.append(requestStartLine + "\r\n");
        //请求头
        Headers headers = request.headers();
        if (headers != null) {
            for (int i = 0, count = headers.size(); i < count; i++) {
                senBuilder.append(headers.name(i) + ": " + headers.value(i) + "\r\n");
            }
            // The blank line separates headers from body as in HTTP, and is emitted even when the
            // header list is empty.
            senBuilder.append("\r\n");
        }

        //请求实体
        if (hasRequestBody) {
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);

            Charset charset = UTF8;
            MediaType contentType = requestBody.contentType();
            if (contentType != null) {
                // charset(UTF8) falls back to UTF-8 when the content type names none, e.g.
                // "application/json" is read as UTF-8 text.
                charset = contentType.charset(UTF8);
            }
            if (charset != null) {
                senBuilder.append(buffer.readString(charset));
            }
        }

        String sign = YmtSecurity.genSign(senBuilder.toString());
        if (!TextUtils.isEmpty(sign)) {
            HttpUrl url = request.url().newBuilder().addQueryParameter("sign", sign).build();
            return chain.proceed(chain.request()
                    .newBuilder()
                    .url(url)
                    .build());
        } else {
            //签名失败，上报后不带sign继续请求
            APIManager.getInstance().getApiLoger().logError("sign error", senBuilder.toString());
            return chain.proceed(request);
        }


    }

    private static final Charset UTF8 = Charset.forName("UTF-8");


    static String buildRequestLine(Request request) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{request}, null, changeQuickRedirect, true, 691, new Class[]{Request.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return request.method() + " " + request.url() + " " + "HTTP/1.1";
    }
}
