/*
 * Describes a popup: a show_type, a PopPayloadEntity with texts, url, content, priority, display
 * counts and links, and a creation time stamped on construction. Links are PopPayloadLinkEntity
 * objects that carry text, action, target url and icon. All three classes are Serializable and
 * define equals and hashCode over chosen fields; each of those methods first returns a Robust
 * patch result when one is supported. The two nested classes are inner, not static, so each needs
 * an enclosing CommonPopupEntity.
 */
package com.cyrotec.app.plugin.common.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 通用弹窗，氧气弹窗
 */
public class CommonPopupEntity implements Serializable {

    /**
     * Set from the device clock when the object is built, and part of equals and hashCode, so two
     * popups with the same type and payload built a millisecond apart are not equal.
     */
    public long createdTime = System.currentTimeMillis(); // 本地时间,用于避免多条推送出现展示错乱的问题
    public int show_type; // 弹窗类型（0：2.0.7样式，1：面板样式）（面板样式：只显示一次，点击后都直接消失）
    public PopPayloadEntity pop_payload; // 弹出的显示信息

    /**
     * Matches on show_type, then createdTime, then pop_payload through PopPayloadEntity.equals;
     * null payloads match only each other.
     */
    @Override
    public boolean equals(Object o) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 4873, new Class[]{Object.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CommonPopupEntity that = (CommonPopupEntity) o;

        if (show_type != that.show_type) return false;
        if (createdTime != that.createdTime) return false;
        return pop_payload != null ? pop_payload.equals(that.pop_payload) : that.pop_payload == null;

    }

    /**
     * Combines show_type, the payload hash and the folded 64-bit createdTime: show_type 1 with a
     * null payload and createdTime 0 gives 31 * 31 = 961.
     */
    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4874, new Class[0], int.class);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        int result = show_type;
        result = 31 * result + (pop_payload != null ? pop_payload.hashCode() : 0);
        result = 31 * result + (int) (createdTime ^ (createdTime >>> 32));
        return result;
    }

    /**
     * An inner class: each instance holds a hidden reference to its enclosing popup, so it is
     * built as outer.new PopPayloadEntity(), and Java serialization of a payload also writes that
     * enclosing object.
     */
    public class PopPayloadEntity implements Serializable {
        public String id; // 控制只弹一次用，首次弹出上报id，再次弹出服务端根据id判断不再弹出
        public int show_type;
        public String content_url = ""; // 弹窗内容的url
        public int priority; // 优先级（数字越大优先级越高，高优先级在低优先级被领使用）
        public String title = ""; // 单个标题
        public String sub_title = ""; // 单个子标题
        public boolean cancelable = true; // 是否可上下滑动取消
        /**
         * Typed as Object, so equality and hashing of the payload follow whatever runtime type is
         * stored here.
         */
        public Object content; // 弹窗内容
        public ArrayList<PopPayloadLinkEntity> links; // 关键词列表
        //氧气弹窗数据显示的附加字段
        public long duration ;// 弹窗显示时间，单位：s
        public int count; // 弹窗显示次数
        public int count_day;//一天显示
        public int count_week;
        public int count_month;
        public String first_title; //第一标题
        public String second_title;  //第二标题
        public String third_title;  //第三标题
        public int callback=0;  //type =3氧气弹窗是否有按钮回调 1:有回调  0:无回调

        public boolean show_cancel = false;  //控制展示弹窗上的取消按钮
        public String popupMasterType= "";   //(弹窗的主类型，用于做本地数据上报做的统计分类)
        public String popupSubType= "";   //(弹窗的子类型，用于做本地数据上报的细分)



        /**
         * Compares only priority, cancelable, content_url, title, sub_title, content and links.
         * id, show_type, duration, the counts, the three numbered titles, callback, show_cancel
         * and both popup types are ignored, so payloads that differ only there are equal.
         */
        @Override
        public boolean equals(Object o) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 4875, new Class[]{Object.class}, boolean.class);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            PopPayloadEntity that = (PopPayloadEntity) o;

            if (priority != that.priority) return false;
            if (cancelable != that.cancelable) return false;
            if (content_url != null ? !content_url.equals(that.content_url) : that.content_url != null)
                return false;
            if (title != null ? !title.equals(that.title) : that.title != null) return false;
            if (sub_title != null ? !sub_title.equals(that.sub_title) : that.sub_title != null)
                return false;
            if (content != null ? !content.equals(that.content) : that.content != null)
                return false;
            return links != null ? links.equals(that.links) : that.links == null;

        }

        /**
         * Hashes the same seven fields as equals, with cancelable as 1 or 0 and nulls as 0, so
         * equal payloads always get equal hashes.
         */
        @Override
        public int hashCode() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4876, new Class[0], int.class);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
            int result = priority;
            result = 31 * result + (content_url != null ? content_url.hashCode() : 0);
            result = 31 * result + (title != null ? title.hashCode() : 0);
            result = 31 * result + (sub_title != null ? sub_title.hashCode() : 0);
            result = 31 * result + (content != null ? content.hashCode() : 0);
            result = 31 * result + (cancelable ? 1 : 0);
            result = 31 * result + (links != null ? links.hashCode() : 0);
            return result;
        }

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * Also an inner class that needs an enclosing CommonPopupEntity to be constructed; its string
     * fields start empty rather than null.
     */
    public class PopPayloadLinkEntity implements Serializable {
        public String text = ""; // 关键词标题文案
        public int action; // 关键词操作（跳转到哪个页面）
        public String target_url = ""; // 关键字跳转链接地址
        public String icon_url = ""; // 关键字图标地址

        /**
         * Uses all four fields: action first, then text, target_url and icon_url, with two nulls
         * counting as equal.
         */
        @Override
        public boolean equals(Object o) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 4877, new Class[]{Object.class}, boolean.class);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            PopPayloadLinkEntity that = (PopPayloadLinkEntity) o;

            if (action != that.action) return false;
            if (text != null ? !text.equals(that.text) : that.text != null) return false;
            if (target_url != null ? !target_url.equals(that.target_url) : that.target_url != null)
                return false;
            return icon_url != null ? icon_url.equals(that.icon_url) : that.icon_url == null;

        }

        /**
         * Mixes text, action, target_url and icon_url in that order; with all strings empty and
         * action 2 the hash is 31 * 62 = 1922.
         */
        @Override
        public int hashCode() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4878, new Class[0], int.class);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
            int result = text != null ? text.hashCode() : 0;
            result = 31 * result + action;
            result = 31 * result + (target_url != null ? target_url.hashCode() : 0);
            result = 31 * result + (icon_url != null ? icon_url.hashCode() : 0);
            return result;
        }

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
