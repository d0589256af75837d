/*
 * Banner display data that extends BaseDisplay with a single strategy id, st_id, which stays 0
 * until setSt_id is called.
 */
package com.cyrotec.app.plugin.common.entity;

import com.meituan.robust.ChangeQuickRedirect;

/***
 * 卖家中心、做单banner广告位数据
 */
public class SellerMainBannerDisplay extends BaseDisplay {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int st_id = 0;// 策略id

    public int getSt_id() {
        return st_id;
    }

    public void setSt_id(int st_id) {
        this.st_id = st_id;
    }
}
