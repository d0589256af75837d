/*
 * Lists the three red-dot indicator styles: unread marker, message count and update notice.
 */
package com.cyrotec.app.plugin.common.ui.indicator;

import com.meituan.robust.ChangeQuickRedirect;

public enum RedDotStyle {
    UNREAD, //未读
    NUMBER, //消息
    NEW; //更新

    public static ChangeQuickRedirect changeQuickRedirect;
}
