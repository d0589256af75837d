/*
 * Holds what one header tab shows: type, title and subtitle, the "more" text and link, icon,
 * target URL, login flag, selection state, line count and button title. Only buttonTitle, selected
 * and login have setters here; the rest are read through getters. title, img and url start empty,
 * login starts at 0 and buttonTitle starts at a fixed default label.
 */
package com.cyrotec.app.plugin.common.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 头部切换tab标签显示的实体类
 */
public class BaseDisplay {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 类型，用于页面切换跳转
     */
    private String type;
    /**
     * 　切换栏的标题
     */
    private String title = "";
    /**
     * 　切换栏副标题
     */
    private String subtitle;
    /**
     * 　右侧更多字符串
     */
    private String more;
    /**
     * 右侧 更多 箭头跳转到的url
     */
    private String moreLink;
    /**
     * 切换栏的右侧图标
     */
    private String img = "";
    /**
     * 点击切换bar之后要跳转到的URL
     */
    private String url = "";
    /**
     * 是否登录
     */
    private int login = 0;
    /**
     * 是否被选中
     */
    private boolean selected;

    /**
     * 行数
     */
    private int line_count;

    private String buttonTitle = "报名";

    public String getButtonTitle() {
        return buttonTitle;
    }

    public void setButtonTitle(String buttonTitle) {
        this.buttonTitle = buttonTitle;
    }

    public int getLine_count() {
        return line_count;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getMore() {
        return more;
    }

    public String getMoreLink() {
        return moreLink;
    }

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getLogin() {
        return login;
    }

    public void setLogin(int login) {
        this.login = login;
    }

    /**
     * Lists type, title, subtitle, more, moreLink, img and url, leaving out login, selected,
     * line_count and buttonTitle. Unset fields print as null, so a new instance gives
     * BaseDisplay{type='null', title='', subtitle='null', more='null', moreLink='null', img='',
     * url=''}.
     */
    @Override
    public String toString() {
        // When a Robust patch is registered, its string is returned instead.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4862, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "BaseDisplay{" +
                "type='" + type + '\'' +
                ", title='" + title + '\'' +
                ", subtitle='" + subtitle + '\'' +
                ", more='" + more + '\'' +
                ", moreLink='" + moreLink + '\'' +
                ", img='" + img + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
