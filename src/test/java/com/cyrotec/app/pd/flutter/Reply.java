package com.cyrotec.app.pd.flutter;

import io.flutter.plugin.common.MethodChannel;

/** What Dart gets back from one channel call: a value, an error code, or not-implemented. */
class Reply implements MethodChannel.Result {
    boolean answered;
    Object value;
    String errorCode;
    boolean notImplemented;

    @Override
    public void success(Object result) {
        answered = true;
        value = result;
    }

    @Override
    public void error(String code, String message, Object details) {
        answered = true;
        errorCode = code;
    }

    @Override
    public void notImplemented() {
        answered = true;
        notImplemented = true;
    }
}
