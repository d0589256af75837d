/*
 * Serializable description of one item to be paid for: merchant, order and SKU ids, display text
 * and pricing, followed by wallet payment options. It only carries values and has no behaviour.
 */
package com.cyrotec.app.plugin.common.entity;

import java.io.Serializable;

public class MerchantSku implements Serializable {
    public String business_type;
    public String order_id;//多用于返回请求后刷新界面用
    public String auto_jump_url;
    public String pre_order_id;
    public String merchant_id;
    public long sku_id;
    public long spu_id;
    public String title;//商品名，切记商品名不能含有英文单引号 '...'
    public String desc;
    public String spec;
    public String trans_category;//商品实物标签
    public int price = 0; //商品价格
    /**
     * Starts at -1, while price starts at 0.
     */
    public int price_type = -1; //商品价格类型
    //以下字段仅钱包使用；其他场景不生效

    public boolean autopay = false;//本次支付是否开启免密支付
    public String channel_id="";//支付方式，为空，表明不进行渠道指定；
    public int is_split_pay=0;//是否分笔清算 0-不开启（默认），1-开启
}
