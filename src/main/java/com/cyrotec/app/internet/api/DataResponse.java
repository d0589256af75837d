/*
 * Result of one network call as handed to callbacks. It holds the success flag, HTTP status,
 * client error, parsed payload and response headers, plus the raw body bytes that
 * StagManager.writeBackStag decodes.
 */
package com.cyrotec.app.internet.api;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.internet.entity.ClientError;

import okhttp3.Headers;

public class DataResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean success;
    public int httpStatusCode;
    public ClientError clientError;
    public Object responseData;
    /**
     * 标识是否要重试
     */
    public boolean needRetry;

    /**
     * OkHttp headers. When null, every header lookup returns null.
     */
    Headers headers;
    /**
     * Not set by the constructor, so it stays null until assigned from outside.
     */
    public byte[] rawBytes;

    public DataResponse(boolean success, int httpStatusCode, ClientError clientError, Object responseData, Headers headers) {
        this.success = success;
        this.httpStatusCode = httpStatusCode;
        this.clientError = clientError;
        this.responseData = responseData;
        this.headers = headers;
    }

    /**
     * OkHttp's Headers.get matches names without regard to case and returns the last value when a
     * header repeats.
     */
    public String getHeader(String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 470, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        if (headers != null)
            return headers.get(name);

        return null;
    }

    public String getLogID() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 471, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // Log id taken from the X-Logid header; it appears in the stag log lines.
        return getHeader("X-Logid");
    }
}
