/*
 * Public-field data holder for one order row: ids and status text, amount, product, buyer and
 * seller details, an optional activity, and an array of available actions. Only the nested
 * ActionEntity implements Serializable; the outer class does not.
 */
package com.cyrotec.app.plugin.common.entity;

import java.io.Serializable;

/**
 * 订单列表实体类
 */

public class OrderListEntity {
    public String order_id;
    public int refund_id;
    public String old_bank_id;
    public String order_status_text;
    public long order_money;
    public boolean has_extras; //是否有额外费用

    public String order_from;
    public String seller_user_name;
    public String seller_avatar;
    public String seller_user_tag;
    public String product_name;
    public String product_desc;
    public String product_img;
    public String product_location;
    public long order_created_time;
    public String volume;
    public int volume_unit;
    public int price_unit; //单位类型
    public double order_price;
    public int buyer_customer_id;
    public int seller_customer_id;
    public String buyer_user_tag;
    public String buyer_avatar;
    public String buyer_user_name;
    /**
     * The two location fields start as empty strings, unlike the other strings, so they are
     * non-null until something overwrites them.
     */
    public String seller_user_location = "";
    public String buyer_user_location = "";
    public int trans_category;

    public OrderActivityEntity activity;

    /**
     * Null until assigned; each entry carries a label, an action code, a text style and a target.
     */
    public ActionEntity[] actions;

    public static class ActionEntity implements Serializable {
        /**
         * 操作名称
         */
        public String text;

        /**
         * 操作类型 #OrderAction#
         */
        public int action;
        public int style; //0:黑字 1:蓝字
        public String target;

    }
}
