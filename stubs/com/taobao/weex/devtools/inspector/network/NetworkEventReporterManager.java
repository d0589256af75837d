// Stand-in for Weex devtools' reporter registry; no inspector is attached here, so none is set.
package com.taobao.weex.devtools.inspector.network;

import java.io.InputStream;

public class NetworkEventReporterManager {
    public static NetworkEventReporter get() {
        // No devtools inspector connects to this host.
        return null;
    }

    /** A reporter that is never enabled and passes response streams through untouched. */
    public static NetworkEventReporter newEmptyReporter() {
        return new NetworkEventReporter() {
            public boolean isEnabled() {
                return false;
            }

            public void requestWillBeSent(InspectorRequest request) {
            }

            public void responseHeadersReceived(InspectorResponse response) {
            }

            public void httpExchangeFailed(String requestId, String errorText) {
            }

            public InputStream interpretResponseStream(String requestId, String contentType, String contentEncoding, InputStream inputStream, ResponseHandler responseHandler) {
                return inputStream;
            }

            public void dataSent(String requestId, int dataLength, int encodedDataLength) {
            }
        };
    }
}
