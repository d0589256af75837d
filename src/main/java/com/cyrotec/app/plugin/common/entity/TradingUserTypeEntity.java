/*
 * Describes an identity type with its icons, colors, link and names. getNameFull falls back to the
 * short name when the full name is absent.
 */
package com.cyrotec.app.plugin.common.entity;

import android.text.TextUtils;

/**
 * 身份实体
 */
public class TradingUserTypeEntity {
    public int type_id; //身份类型id
    public boolean isAuth = true ; //是否为认证
    public String title; //title
    public String target_url;//跳转
    public String big_icon; //大图标
    public String unauth_big_icon;//未认证图标
    public String unauth_bg;//未认证背景

    /**
     * Private and without a setter in this class; it is read only through getNameFull.
     */
    private String name_full = "";
    public String name_short= "";
    public String desc = ""; // 详情
    public String color = "#ffffff"; //约定颜色
    public String bg = "#00ac8b"; //约定背景
    public String icon = ""; //小标
    public String icon_full = "";

    public String getNameFull() {
        // A null or empty name_full yields name_short; for example, name_full "" with name_short
        // "A" returns "A".
        return TextUtils.isEmpty(name_full) ? name_short : name_full;
    }
}
