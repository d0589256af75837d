// Stand-in for Weex devtools' network event reporter: where the inspector is told of HTTP exchanges.
package com.taobao.weex.devtools.inspector.network;

import java.io.IOException;
import java.io.InputStream;

/**
 * This stub declares only some of the reporter's calls; the devtools interface also has ones such
 * as dataReceived and responseReadFinished.
 */
public interface NetworkEventReporter {
    boolean isEnabled();

    void requestWillBeSent(InspectorRequest request);

    void responseHeadersReceived(InspectorResponse response);

    void httpExchangeFailed(String requestId, String errorText);

    InputStream interpretResponseStream(String requestId, String contentType, String contentEncoding, InputStream inputStream, ResponseHandler responseHandler);

    void dataSent(String requestId, int dataLength, int encodedDataLength);

    interface InspectorRequest {
        String id();

        String url();

        String method();

        String friendlyName();

        Integer friendlyNameExtra();

        int headerCount();

        String headerName(int index);

        String headerValue(int index);

        String firstHeaderValue(String name);

        byte[] body() throws IOException;
    }

    interface InspectorResponse {
        String requestId();

        String url();

        int statusCode();

        String reasonPhrase();

        boolean connectionReused();

        int connectionId();

        boolean fromDiskCache();

        int headerCount();

        String headerName(int index);

        String headerValue(int index);

        String firstHeaderValue(String name);
    }
}
