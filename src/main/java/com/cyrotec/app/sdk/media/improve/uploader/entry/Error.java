/*
 * Holds an integer error code and a message for reporting upload failures. The constructor is
 * private, so instances come only from the static error factory. There are no setters, and
 * toString renders both values for logs.
 */
package com.cyrotec.app.sdk.media.improve.uploader.entry;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class Error {

    /**
     * Static hook that PatchProxy.proxy checks at the start of error and toString; when the proxy
     * result is marked supported, that result is returned instead of running the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static Error error(int code, String message) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(code), message}, null, changeQuickRedirect, true, 11253, new Class[]{Integer.TYPE, String.class}, Error.class);
        if (proxy.isSupported) {
            return (Error) proxy.result;
        }
        return new Error(code, message);
    }

    private String message;
    private int code;

    private Error(int code, String message) {
        this.message = message;
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11254, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // For code 5 and message m this yields uploader_error[message='m, code=5].
        return "uploader_error[message='" + message + ", code=" + code + "]";
    }

}
