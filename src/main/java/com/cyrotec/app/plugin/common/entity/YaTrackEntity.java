/*
 * Carries an attribute string and tracking settings; track_stat nests another entity of the same
 * type.
 */
package com.cyrotec.app.plugin.common.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class YaTrackEntity {
    public String attr;
    public int track; // 是否要track广告点击数量
    public YaTrackEntity track_stat;// 当 track 为1的时候要track的内容
    /**
     * Protected with only a getter, so only subclasses or same-package code can change it; it
     * starts at 0.
     */
    protected int ad_id = 0;

    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean isTracked = false; // 是否track过了

    public int getAd_id() {
        return this.ad_id;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5016, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Joins the parts with no separator: ad_id 12 with attr x gives ad_id12x, and a null attr
        // prints as null.
        return "ad_id" + getAd_id() + attr;
    }
}
