/*
 * Groups seven sourcing and rights channels, each a BossInfoEntity holding sub-products and SPU
 * info. Any channel that is never set stays null, so callers must check each one before reading
 * its lists.
 */
package com.cyrotec.app.plugin.common.apiEntity;

public class BossPurchaseInfoDataEntity{
    /**
     * 老板寻源通道二
     */
    public BossInfoEntity boss_purchase;

    /**
     * 老板寻源通道一
     */
    public BossInfoEntity boss_purchase_phone;

    /**
     * 重顶货件权益
     */
    public BossInfoEntity chongding_huojian;

    /**
     * 普通寻源通道二
     */
    public BossInfoEntity find_purchase_chat;

    /**
     * 普通寻源通道一
     */
    public BossInfoEntity find_purchase_phone;

    /**
     * 老板寻源通道三：专属上门
     */
    public BossInfoEntity purchase_secretary_phone;

    /**
     * 加速延期权益
     */
    public BossInfoEntity speed_extension_phone;
}
