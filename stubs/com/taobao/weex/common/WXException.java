// Stand-in for Weex SDK's WXException, thrown when a module or component cannot be registered.
package com.taobao.weex.common;

public class WXException extends Exception {
    public WXException(String message) {
        super(message);
    }
}
