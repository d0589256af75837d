// Stand-in for Weex SDK's JSCallback: the callback a page's script passes to a module method.
package com.taobao.weex.bridge;

public interface JSCallback {
    void invoke(Object data);

    void invokeAndKeepAlive(Object data);

    /** Several values at once reach the page as one list. */
    default void invoke(Object... data) {
        invoke((Object) java.util.Arrays.asList(data));
    }
}
