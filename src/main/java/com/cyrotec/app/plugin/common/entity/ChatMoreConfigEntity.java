/*
 * Holds a conversation's pin and mute settings, keyed by peerId and dialogId, with setTop carrying
 * the pin timestamp. Fields are public; peerId and the two flags start at 0 and false.
 */
package com.cyrotec.app.plugin.common.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/*
    会话的置顶和免打扰设置
    chageId: 0 置顶消息改变 1 免打扰消息改变
    setTop: 置顶消息的时间，时间戳 */

public class ChatMoreConfigEntity {
    public long peerId = 0;
    public String dialogId;
    public boolean stickTop = false;
    public boolean refuseMsg = false;
    public int chageId;
    public long setTop;

    /**
     * Lists every field in declaration order and labels chageId with its two meanings; a supported
     * Robust patch result replaces this string.
     */
    @Override public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4872, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return "ChatMoreConfigEntity{" +
                "peerId=" + peerId +
                ", dialogId=" + dialogId +
                ", stickTop=" + stickTop +
                ", refuseMsg=" + refuseMsg +
                ", chageId(0 置顶消息改变 1 免打扰消息改变)=" + chageId +
                ", setTop=" + setTop +
                '}';
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
