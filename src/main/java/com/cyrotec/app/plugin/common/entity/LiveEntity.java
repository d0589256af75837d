/*
 * Holds one live stream's id, title, preview image, timing, audience counts, host details, push
 * and pull URLs, and a raw stag value. getStag turns that value into a string by combining it with
 * the current values held by StagManager. toString prints every field.
 */
package com.cyrotec.app.plugin.common.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.internet.StagManager;
import com.cyrotec.app.util.JsonHelper;

import java.util.ArrayList;

/**
 * 直播实体
 *
 */
public class LiveEntity {
    public static ChangeQuickRedirect changeQuickRedirect;
    public  long id;
    public  String title;
    public String pre_img; //直播预览图片
    public  String target_url;
    public  long start_time;
    public int status;
    public String live_time;
    public int view_num;
    public int online_user;

    public int customer_id;//主播customerid
    public  int praise_count;//主播被赞次数
    public int follow_num;
    public String display_name;
    public String portrait;
    public String location_info; //用户所在地理位置

    public int collect;
	public ArrayList<Integer> user_cert_tags;

    public String live_push_url; //推流地址
    public String live_play_url; //拉流地址
    public boolean collected; //主播是否关注
	public int show_gift; // 展示礼物位
	/**
	 * Typed as Object, so its shape is not fixed here; getStag serializes it with
	 * JsonHelper.toJson before merging.
	 */
	public Object stag;
    public int score;
	public int fans_tag; 		//等级标签
	public boolean is_auth;

    public String getStag() {
        // A loaded Robust patch for this method short-circuits the rest and supplies the string.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4888, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // With no stag of its own, the entity reports only StagManager's current values and skips
        // the merge.
        if (stag == null){
            return StagManager.getCurrentAllStag2();
        }
        // Otherwise the current values go first and this entity's stag, as JSON text, goes second
        // in the call to mergeStags.
        return StagManager.mergeStags(StagManager.getCurrentAllStag2(), JsonHelper.toJson(stag));
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4889, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Lists every declared field, wrapping strings in single quotes; null values print as the
        // word null.
        return "LiveEntity{" +
				"id=" + id +
				", title='" + title + '\'' +
				", pre_img='" + pre_img + '\'' +
				", target_url='" + target_url + '\'' +
				", start_time=" + start_time +
				", status=" + status +
				", live_time='" + live_time + '\'' +
				", view_num=" + view_num +
				", online_user=" + online_user +
				", customer_id=" + customer_id +
				", praise_count=" + praise_count +
				", follow_num=" + follow_num +
				", display_name='" + display_name + '\'' +
				", portrait='" + portrait + '\'' +
				", location_info='" + location_info + '\'' +
				", collect=" + collect +
				", user_cert_tags=" + user_cert_tags +
				", live_push_url='" + live_push_url + '\'' +
				", live_play_url='" + live_play_url + '\'' +
				", collected=" + collected +
				", show_gift=" + show_gift +
				", stag=" + stag +
				", score=" + score +
				", fans_tag=" + fans_tag +
				", is_auth=" + is_auth +
			'}';
    }
}
