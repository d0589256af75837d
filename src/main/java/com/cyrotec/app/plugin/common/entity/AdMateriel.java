/*
 * Describes one ad creative on top of what YaTrackEntity holds: image URL and local path,
 * click-through URL, title, display flags and its MaterialRules. String fields start empty rather
 * than null.
 */
package com.cyrotec.app.plugin.common.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 板块化红包图，记录创意素材信息
 */
public class AdMateriel extends YaTrackEntity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 图片的url
     */
    public String img_url = "";
    /**
     * 点击跳转详情
     */
    public String url = "";
    /**
     * 素材title
     */
    public String ad_title = "";
    /**
     * 是否外链展示，0 ymt内部展示，1 外链浏览器展示
     */
    public int is_outer_browser;
    public MaterialRules rules;
    /**
     * is_show_icon是否展示角标,1-展示
     */
    public int is_show_icon;
    /**
     * 素材本地路径
     */
    public String img_local_path = "";

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4859, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Prints every field declared here except rules, so a fresh instance gives
        // AdMateriel{img_url='', url='', ad_title='', is_outer_browser=0, is_show_icon=0,
        // img_local_path=''}.
        return "AdMateriel{" +
                "img_url='" + img_url + '\'' +
                ", url='" + url + '\'' +
                ", ad_title='" + ad_title + '\'' +
                ", is_outer_browser=" + is_outer_browser +
                ", is_show_icon=" + is_show_icon +
                ", img_local_path='" + img_local_path + '\'' +
                '}';
    }
}
