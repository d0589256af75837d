/*
 * Holds one bid: id, status, price text and unit, description, flags for pictures, contact and
 * read state, photo and video lists, price type and supply properties. equals and hashCode use the
 * same ten fields, so equal bids always hash alike; match_expected, bid_price_type and
 * supply_properties are left out of both.
 */
package com.cyrotec.app.plugin.common.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class BidInfoEntity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 报价id
     */
    public long bid_id;
    /**
     * 1：接受报价
     * 2.:待审核
     * 3.:已拒绝
     */
    public int bid_status;
    /**
     * 交易价格，例如20-30
     */
    public String bid_price = "";
    /**
     * 采购描述
     */
    public String bid_desc = "";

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
     * 是否有图片。1:有图片
     */
    public int has_pic;
    /**
     * 0不显示，1显示：意思报价产品是否对口
     */
    public int match_expected;
    /**
     * 是否经过商讨,已经经过商讨就不能再报价了：1 是
     */
    public int contacted;
    /**
     * 是否已读
     */
    public int read;
    /**
     * 报价产品照片
     */
    public ArrayList<String> bid_pics;
    /**
     * 视频实体
     */
    public ArrayList<VideoPicPreviewEntity> bid_video;

    /**
     * bid_price_type 供方报价交易方式类型
     */
    public int bid_price_type;
    public ArrayList<PropertyItemEntity> supply_properties;

    @Override
    public boolean equals(Object o) {
        // A registered Robust patch supplies the result and skips the comparison.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 4864, new Class[]{Object.class}, Boolean.TYPE);
        if (proxyResult.isSupported)
            return (Boolean) proxyResult.result;
        if (this == o) return true;
        // Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
        // BidInfoEntity.
        if (o == null || getClass() != o.getClass()) return false;

        BidInfoEntity that = (BidInfoEntity) o;

        // Primitive fields are compared first. The strings and lists after them are compared
        // null-safely, where null equals only null, and lists match when they hold equal elements
        // in the same order.
        if (bid_id != that.bid_id) return false;
        if (bid_status != that.bid_status) return false;
        if (bid_price_unit != that.bid_price_unit) return false;
        if (has_pic != that.has_pic) return false;
        if (contacted != that.contacted) return false;
        if (read != that.read) return false;
        if (bid_price != null ? !bid_price.equals(that.bid_price) : that.bid_price != null)
            return false;
        if (bid_desc != null ? !bid_desc.equals(that.bid_desc) : that.bid_desc != null)
            return false;
        if (bid_pics != null ? !bid_pics.equals(that.bid_pics) : that.bid_pics != null)
            return false;
        return bid_video != null ? bid_video.equals(that.bid_video) : that.bid_video == null;

    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4865, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported)
            return (Integer) proxyResult.result;
        // Folds the long id into an int by XOR of its two halves; for example, bid_id 5 gives 5,
        // and bid_id 4294967296 (2^32) gives 1. Each further field adds as 31 * result + value, so
        // with bid_status 1 the running value for id 5 becomes 156.
        int result = (int) (bid_id ^ (bid_id >>> 32));
        result = 31 * result + bid_status;
        result = 31 * result + (bid_price != null ? bid_price.hashCode() : 0);
        result = 31 * result + bid_price_unit;
        result = 31 * result + has_pic;
        result = 31 * result + contacted;
        result = 31 * result + read;
        result = 31 * result + (bid_desc != null ? bid_desc.hashCode() : 0);
        result = 31 * result + (bid_pics != null ? bid_pics.hashCode() : 0);
        result = 31 * result + (bid_video != null ? bid_video.hashCode() : 0);
        return result;
    }
}
