/*
 * Wraps a YmtMessage together with a long oldId and exposes four of the message's values through
 * getters. Each getter first lets a Robust patch supply the result, then reads from the wrapped
 * message. When ymtMessage is null it falls back to a fixed default, so callers don't need their
 * own null check.
 */
package com.cyrotec.app.plugin.common.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.push.entity.YmtMessage;

public class MessageBusinessEntity {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 原有的id，聊天id +消息id的拼接
     */
    public long oldId;
    /**
     * 原有的消息体内容
     */
    public YmtMessage ymtMessage;

    /**
     * Stores both values as given. ymtMessage may be null, and every getter handles that case.
     */
    public MessageBusinessEntity(long oldId, YmtMessage ymtMessage) {
        this.oldId = oldId;
        this.ymtMessage = ymtMessage;
    }

    /**
     * Returns the wrapped message's status, or 100 when there is no message.
     */
    public int getStatus() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4906, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else if (ymtMessage != null) {
            return ymtMessage.getStatus();
        } else {
            return 100;
        }
    }

    /**
     * Returns the wrapped message's type, or 1 when there is no message.
     */
    public int getMsg_type() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4907, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else if (ymtMessage != null) {
            return ymtMessage.getMsg_type();
        } else {
            return 1;
        }
    }

    /**
     * Returns an empty string rather than null when there is no message, so callers can call
     * String methods on the result directly.
     */
    public String getDialog_id() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4908, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (ymtMessage != null) {
            return ymtMessage.getDialog_id();
        } else {
            return "";
        }
    }

    /**
     * Returns 0 when there is no message.
     */
    public long getMsgId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4909, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        } else if (ymtMessage != null) {
            return ymtMessage.getMsgId();
        } else {
            return 0;
        }
    }
}
