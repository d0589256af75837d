package com.cyrotec.app.push.ymtpush;

/**
 * Events of a push socket: both directions ready, a line received, the connection failed.
 */
public interface onReceiveListener {
    void onConnected();

    void onReceive(String line);

    void onError(Exception e);
}
