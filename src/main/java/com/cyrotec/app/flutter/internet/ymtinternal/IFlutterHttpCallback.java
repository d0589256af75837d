/*
 * Receives one request's outcome: the response, or a status and message.
 */
package com.cyrotec.app.flutter.internet.ymtinternal;

public interface IFlutterHttpCallback {
    void onSuccess(FlutterResponse response);

    void onError(int status, String msg);
}
