// Stand-in for Weex devtools' response handler: what an inspector is told through while a response body is read.
package com.taobao.weex.devtools.inspector.network;

public interface ResponseHandler {
}
