/*
 * Adds to City a jump url and an is_version flag that starts false.
 */
package com.cyrotec.app.plugin.common.entity;

import com.cyrotec.app.location.entity.City;

public class CityExt extends City{
    public String url;// 跳转的URL
    public boolean is_version = false;// Mall里面用的是否是版本请求码，是版本请求码，版本逻辑才走

}
