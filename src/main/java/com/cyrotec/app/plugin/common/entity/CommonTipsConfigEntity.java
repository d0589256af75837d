/*
 * Holds one tip banner: text, icon and target urls, a cancelable flag, an is_title_tips placement
 * flag, its source page_path and CommonTipsStyleEntity styles.
 */
package com.cyrotec.app.plugin.common.entity;

/**
 * 接收服务端返回顶部tips提示的Model
 */

public class CommonTipsConfigEntity {
    public boolean cancelable;           //是否能点击关闭按钮
    public String content;              //提示文案
    public String icon_url;             //icon地址
    public String target_url;           //点击跳转的地址
    public boolean is_title_tips;       // true表示是title下的，false是放列表上面的
    public String page_path;            //从哪个页面接口返回过来的
    public CommonTipsStyleEntity styles; //样式
}
