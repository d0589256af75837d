package com.cyrotec.app.plugin.common.entity;

import java.io.Serializable;

/**
 * 商品营销活动
 */
public class MarketingInfo implements Serializable{

    public String valid_date;//有效日期
    public int marketing_type;//1优惠券,2秒杀,3折扣
    /**
     * How amount reads depends on unit, using the codes listed beside it.
     */
    public int unit;//1 元, 2 折, 3 %
    public long amount;//优惠金额
    public long discount;//折扣后金额
}
