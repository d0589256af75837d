package com.cyrotec.app.internet;

/**
 * Why a request failed, as HttpCallBack reports it: the HTTP status (0 when none came) and the
 * message.
 */
public class YMTRestError {
    public final int statusCode;
    public final String message;

    public YMTRestError(int statusCode, String message) {
        this.statusCode = statusCode;
        this.message = message;
    }

    @Override
    public String toString() {
        return statusCode + " " + message;
    }
}
