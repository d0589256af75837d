/*
 * Plain field holder: id, texts, int flags, long prices, and spu and sku ids.
 */
package com.cyrotec.app.plugin.common.entity;

public class BossRightsBuyEntity {
    public int id;
    public String name,desc,buyType,adTag;
    public int tel,privacy_chat,openTime,defaultSelected;
    public long price,actualPrice;
    public int spuId,skuId;
}
