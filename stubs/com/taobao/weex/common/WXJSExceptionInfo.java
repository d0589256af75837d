// Stand-in for Weex SDK's WXJSExceptionInfo: a script error reported for a page.
package com.taobao.weex.common;


public class WXJSExceptionInfo {
    private final String instanceId;
    private final String bundleUrl;
    /**
     * The error code is a plain string in this stub; Weex keeps it as a WXErrorCode.
     */
    private final String errCode;
    private final String function;
    private final String exception;

    public WXJSExceptionInfo(String instanceId, String bundleUrl, String errCode, String function, String exception) {
        this.instanceId = instanceId;
        this.bundleUrl = bundleUrl;
        this.errCode = errCode;
        this.function = function;
        this.exception = exception;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public String getBundleUrl() {
        return bundleUrl;
    }

    public String getErrCode() {
        return errCode;
    }

    public String getFunction() {
        return function;
    }

    public String getException() {
        return exception;
    }

    @Override
    public String toString() {
        return "WXJSExceptionInfo{instanceId=" + instanceId + ", bundleUrl=" + bundleUrl + ", errCode=" + errCode
                + ", function=" + function + ", exception=" + exception + "}";
    }
}
