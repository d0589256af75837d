// Stand-in for Flutter's BinaryMessenger: the channel switchboard between Dart and the host.
package io.flutter.plugin.common;

/**
 * Keeps the handler of each named channel. No Dart runs here: {@link #send} delivers a method call
 * to the channel's handler the way a Dart caller would.
 */
public interface BinaryMessenger {

    /** Sets (or, with null, clears) the method call handler of a channel. */
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);

    /** Sets (or, with null, clears) the stream handler of an event channel. */
    void setStreamHandler(String channel, EventChannel.StreamHandler handler);

    /** Delivers a call to the channel's handler; with no handler the result answers notImplemented. */
    void send(String channel, MethodCall call, MethodChannel.Result result);
}
