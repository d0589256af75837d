/*
 * Serializable holder for one icon entry: image url, title, int type, target link and a
 * supply_count number.
 */
package com.cyrotec.app.plugin.common.entity;

import java.io.Serializable;

public class BusinessIconEntity implements Serializable{
    public String img_url;                // 图标url
    public String title;                 // 标题
    public int type;                     // 类型
    public String target_url;                  // 跳转链接
    public int supply_count;                  // 收到消息
}
