// Stand-in for Weex devtools' default response handler, tied to one reporter and request.
package com.taobao.weex.devtools.inspector.network;

public class DefaultResponseHandler implements ResponseHandler {
    private final NetworkEventReporter reporter;
    private final String requestId;

    public DefaultResponseHandler(NetworkEventReporter reporter, String requestId) {
        this.reporter = reporter;
        this.requestId = requestId;
    }
}
