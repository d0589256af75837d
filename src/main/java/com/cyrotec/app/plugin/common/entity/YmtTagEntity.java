/*
 * Holds a tag's display data: short and full names, colours with defaults, icons in several sizes,
 * a link, grouping ids and a show type. getNameFull picks which name to show.
 */
package com.cyrotec.app.plugin.common.entity;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class YmtTagEntity {
    public String name_short = "";//短名字
    public String name_full = "";//长名字
    public String desc = "";
    public String color = "#ffffff";
    public String border_color = "#ffffff";
    public String bg = "#00ac8b";
    public String icon = "";//小图
    public String icon_full = "";//大图
    public int type_id;//用于tag去重类别
    public int group_id;//分组ID
    public String title;
    public String middle_icon;//中图
    public String target_url;//链接
    public String big_icon;//大图
    public String unauth_big_icon;
    public String unauth_bg;
    public String corner_icon;//角标
    public int show_type; // 标签类型
    public static ChangeQuickRedirect changeQuickRedirect;

    public YmtTagEntity() {
    }

    /**
     * TextUtils.isEmpty treats null and empty alike, so either one in name_full yields name_short,
     * which may itself be empty or null; for example, an empty name_full with name_short A gives
     * A.
     */
    public String getNameFull() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5017, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // 长名字为空时退回短名字
        return TextUtils.isEmpty(name_full) ? name_short : name_full;
    }
}
