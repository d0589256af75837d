/*
 * Serializable holder of chat and call interaction rights, each paired with a CommonPopupEntity.
 */
package com.cyrotec.app.plugin.common.entity;

import java.io.Serializable;

public class ActionRightsEntity implements Serializable {

    /**
     * chat
     * 提供给用户的交互可见权限
     * 0-隐藏按钮
     * 1-弹窗交互
     * 2-正常交互判断付费和登录
     */
    public int chat;
    public int call;

    public CommonPopupEntity chat_popup;
    public CommonPopupEntity call_popup;

}
