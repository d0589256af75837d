/*
 * Holds a bid-purchase card: buyer, bid and purchase sub-entities plus call info, action rights, a
 * pause tip, last message time and flags. Equality and hashing use only buyer_info, purchase_info
 * and bid_info, so cards that differ in time or flags still match. Both methods first return a
 * Robust patch result when one is supported.
 */
package com.cyrotec.app.plugin.common.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 竞价采购卡片、第一条消息展示详细信息卡片 Model
 */
public class BidPurchaseEntity {
    /**
     * OfferStatus = 1
     */
    public static final int STATUS_TO_BID = 1;
    /**
     * OfferStatus = 2
     */
    public static final int STATUS_BID_TIME_OVER = 2;
    /**
     * OfferStatus = 3
     */
    public static final int STATUS_BIDED = 3;

    public int is_te_mai;  //1 tips
    public boolean contacted;

    /**
     * Compares buyer_info, purchase_info and bid_info in turn, with two nulls counting as equal
     * and one null as unequal; buyer matching follows BuyerInfoEntity.equals, which checks
     * buyer_id and buyer_name.
     */
    @Override
    public boolean equals(Object o) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 4866, new Class[]{Object.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BidPurchaseEntity that = (BidPurchaseEntity) o;

        if (buyer_info != null ? !buyer_info.equals(that.buyer_info) : that.buyer_info != null) {
            return false;
        }

        if (purchase_info != null ? !purchase_info.equals(that.purchase_info) : that.purchase_info != null) {
            return false;
        }

        if (bid_info != null ? !bid_info.equals(that.bid_info) : that.bid_info != null)
            return false;
        return true;
    }

    /**
     * Folds the same three fields as equals, with null as 0: for hashes h, p and b the result is
     * 961h + 31p + b, so buyer hash 1 with the others null gives 961.
     */
    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4867, new Class[0], int.class);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        int result = buyer_info != null ? buyer_info.hashCode() : 0;
        result = 31 * result + (purchase_info != null ? purchase_info.hashCode() : 0);
        result = 31 * result + (bid_info != null ? bid_info.hashCode() : 0);
        return result;
    }

    public BuyerInfoEntity buyer_info;
    public BidInfoEntity bid_info;
    public PurchaseInfoEntity purchase_info;

    public String no_contact_tip; // 暂停咨询的文字

    public String time = ""; //最后一条消息的时间

    public CallInfoEntity call_info;

    public ActionRightsEntity action_rights;

    public static ChangeQuickRedirect changeQuickRedirect;

}
