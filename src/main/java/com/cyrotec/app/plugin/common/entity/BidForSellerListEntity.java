package com.cyrotec.app.plugin.common.entity;

public class BidForSellerListEntity {
    public long bid_id;
    /**
     * A whole number whose unit comes from bid_price_unit. For example, unit 1 means yuan per
     * kilogram.
     */
    public long bid_price;
    /**
     * 1	元/公斤
     * 2	元/支
     * 3	元/筐
     * 4	元/个
     * 5	元/条
     * 6	元/只
     * 7	元/箱(收购)
     */
    public int bid_price_unit;

    /**
     * freq below holds its code as a String, for example "2" for weekly, so compare it as text.
     */
    public String volume_str;
    /**
     * 采购周期 1：每天 2：每周 3：每月 4：长期 5：仅一次
     */
    public String freq;
    public String purchase_name;//采购需求的title
    public String additional;

    public String provenance_name;//产地
    public long purchase_id;
    public int cnt_bid;//出价人数
}
