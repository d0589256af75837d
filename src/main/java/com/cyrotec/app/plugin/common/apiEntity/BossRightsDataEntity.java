/*
 * Holds rights state for boss sourcing: remaining and consumed counts, prompt text, prompt status
 * and button suffix, a target link with its connect type, and the product list. connectType is
 * stored as text, so its codes are compared as strings. Unset ints read as 0 and unset references
 * as null.
 */
package com.cyrotec.app.plugin.common.apiEntity;

import com.cyrotec.app.plugin.common.entity.BossRightsBuyEntity;

import java.util.ArrayList;

public class BossRightsDataEntity{
    /**
     * 权益剩余频次
     */
    public int rightsFrequency;

    /**
     * 权益展示按钮后缀
     */
    public String promptButton;

    /**
     * 商品列表
     */
    public ArrayList<BossRightsBuyEntity> products;

    /**
     * 是否是权益
     * 0：否
     * 1：是
     */
    public int inRights;

    /**
     * 连接类型，0：原始链接；1：跳转到首页并选中老板寻源
     */
    public String connectType;

    /**
     * 提示消息
     */
    public String promptMsg;

    /**
     * 提示状态
     * 0：无
     * 1：错误消息展示
     */
    public int promptStatus;

    /**
     * targetUrl
     */
    public String targetUrl;

    /**
     * 消费频次
     */
    public int consumeFrequency;

    /**
     * 是否已购买了权益
     * 1：是
     * 0：否
     */
    public int isGiftRights = 0;
}
