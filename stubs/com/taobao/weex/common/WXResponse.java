// Stand-in for Weex SDK's WXResponse: the result of fetching a page bundle over HTTP.
package com.taobao.weex.common;

import java.util.Map;

public class WXResponse {
    public String statusCode;
    public String data;
    public byte[] originalData;
    public String errorCode;
    public String errorMsg;
    public Map<String, Object> extendParams;
}
