// Stand-in for Weex SDK's WXRenderStrategy: how a page bundle is rendered.
package com.taobao.weex.common;

public enum WXRenderStrategy {
    APPEND_ASYNC, APPEND_ONCE, DATA_RENDER
}
