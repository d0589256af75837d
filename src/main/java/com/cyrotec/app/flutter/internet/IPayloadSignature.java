/*
 * Callback that turns a URL into a signature string.
 */
package com.cyrotec.app.flutter.internet;

public interface IPayloadSignature {
    String sign(String url);
}
