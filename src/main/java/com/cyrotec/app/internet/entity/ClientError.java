package com.cyrotec.app.internet.entity;

/**
 * An error found on the client side, before or instead of a usable answer.
 * Codes: 2 no network, 3 unreadable answer, 5 poor signal (timeout or broken connection).
 */
public class ClientError {
    public static final int NO_NETWORK = 2;
    public static final int DATA_ERROR = 3;
    public static final int POOR_SIGNAL = 5;

    public int code;
    public String message;

    public ClientError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
