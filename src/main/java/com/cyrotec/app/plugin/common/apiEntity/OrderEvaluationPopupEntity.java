/*
 * Holds the text, tag lists and button labels for an order receipt and rating popup. It also holds
 * the supply info, which is readable only through getSupplyInfo. The object goes through Java
 * serialization.
 */
package com.cyrotec.app.plugin.common.apiEntity;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

public class OrderEvaluationPopupEntity implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Java serialization of this object also serializes this field, so its runtime type must be
     * Serializable whenever it is non-null.
     */
    private SupplyInfoEntity supply_info;

    /**
     * title : 确认收货
     * main_title : 请对我们的商品/服务进行评价
     * default_msg : 96%的用户认为这个商品很好，希望您也给个好评
     * good_tags : ["包装很好","物流很快","感觉不错"]
     * bad_tags : ["质量不好","物流太差","包装很差","其他"]
     * button_left : 没收到货
     * button_right : 提交评价
     */

    public String title;
    public String main_title;
    public String default_msg;
    public String button_left;
    public String button_right;
    public List<String> good_tags;
    public List<String> bad_tags;

    public SupplyInfoEntity getSupplyInfo() {
        return this.supply_info;
    }
}
