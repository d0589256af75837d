// Stand-in for Weex SDK's WXImageQuality: the quality an image component asks for.
package com.taobao.weex.dom;

public enum WXImageQuality {
    ORIGINAL, LOW, NORMAL, HIGH, AUTO
}
