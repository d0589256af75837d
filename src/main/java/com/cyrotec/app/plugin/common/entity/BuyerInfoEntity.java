/*
 * Holds one buyer's profile: ids, type, avatar, name, location, distance, counts and an identity
 * flag. Identity for equals and hashCode is buyer_id plus buyer_name only, and BidPurchaseEntity
 * relies on this when comparing its buyer_info. buyer_type, buyer_avatar and distance start as
 * empty strings rather than null.
 */
package com.cyrotec.app.plugin.common.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 买家信息
 */
public class BuyerInfoEntity {

    public long buyer_id;               //买家 id
    public String buyer_type = "";             //买家类型:个人、农贸市场摊贩、农贸市场档口、水果店、果汁店、摆摊水炉、水果店多店主、水果店连锁、 --from web官网:买家
    public int recent_purchase_count; //近一月发布采购单 --from web官网
    public String buyer_avatar = "";           //头像 --from web官网:买家有头像
    public String buyer_name;           //昵称/称呼
    public String current_location;     //当前位置
    public String distance = "";             //距离
    public String buyer_customer_id;    //买家 id 小鹰使用
    public int identity_id;            // 是否实名认证
    public int purchase_order_cnt;

    /**
     * After any Robust patch result, two buyers match when buyer_id is equal and buyer_name is
     * equal or both are null.
     */
    @Override
    public boolean equals(Object o) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 4870, new Class[]{Object.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BuyerInfoEntity that = (BuyerInfoEntity) o;

        if (buyer_id != that.buyer_id) return false;
        return buyer_name != null ? buyer_name.equals(that.buyer_name) : that.buyer_name == null;

    }

    /**
     * Folds the 64-bit buyer_id into an int by XOR of its two halves, then mixes in the name:
     * buyer_id 5 with a null name gives 31 * 5 = 155.
     */
    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4871, new Class[0], int.class);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        int result = (int) (buyer_id ^ (buyer_id >>> 32));
        result = 31 * result + (buyer_name != null ? buyer_name.hashCode() : 0);
        return result;
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
