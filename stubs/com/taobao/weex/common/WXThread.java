// Stand-in for Weex SDK's WXThread, whose helper wraps a runnable to run on the caller's thread.
package com.taobao.weex.common;

public class WXThread {
    public static Runnable secure(Runnable runnable) {
        return runnable;
    }
}
