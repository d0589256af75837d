/*
 * Holds one list item's author, text, images, counters, tags, comments and a nested list of the
 * same type, and is Java-serializable. equals and hashCode both rely on getDynamicId, which
 * normalizes dynamic_id as a decimal number. Two items whose ids normalize to the same plain
 * string are therefore one element in sets and maps. Each of the three methods first asks
 * PatchProxy whether a patch replaces it, and returns the patch result if so.
 */
package com.cyrotec.app.plugin.common.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class TreasureListEntity extends YaTrackEntity implements Serializable {

	/**
	 * Static hook handed to every PatchProxy.proxy call in this class. When a call reports
	 * isSupported, the method returns the patch result instead of running its own body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	public List<TreasureListEntity> list;
	/**
	 * Defaults to "0", so getDynamicId on a freshly built item parses cleanly and two such items
	 * compare equal.
	 */
	public String dynamic_id = "0";
	public String avatar_url;
	public String title;
	public List<String> img;
	public String target_url;
	public String desc;
	public String pic;//头像皮肤+勋章
	public String location;
	public String time;
	public String content;
	public int check_time;
	public int support;
	public String customer_id;
	public int comment_num;
	public int collect;
	public String nick_name;
	public String style;
	public String icon_url;
	public int height;
	public int width;
	public String tag_name;
	public String tag_icon;
	public String read_count;
	public int is_buy;//求购标示的时候，0:求购 1：关闭求购

	/**
	 * 供求标签
	 * is_buyout:1标示 buyout图片；2标示trade图片
	 */
	public int is_buyout;

	/**
	 * 增值服务
	 */
	public List<Integer> shop_marker_tags;

	public ApkDownLoadEntity download_info;
	public VideoLiveInfoEntity live_info;
	/**
	 * 0 / -1 / pvalue
	 */

	public int shop_level = -1;

	/**
	 * 分享的次数
	 */
	public int share_num;

	/**
	 * 区分是否点过赞   0 否  1 是
	 */
	public int is_praise;

	public String target_text;

	public BusinessIconEntity channel_icon;

	public BusinessIconEntity business_icon;

	/**
	 * 评论的列表
	 */
	public List<TreasureCommentEntity> info_list;

	public int info_user_count;

	public List<TreasureTagItemEntity> tag_list;

	public List<VideoPicUploadEntity> video;  //圈子视频


	@Override
	public boolean equals(Object o) {
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 4993, new Class[]{Object.class}, Boolean.TYPE);
		if (patchProxyResult.isSupported) {
			return (boolean) patchProxyResult.result;
		}

		if (!(o instanceof TreasureListEntity)) {
			return false;
		}
		TreasureListEntity entity = (TreasureListEntity) o;
		// Compares normalized strings: "1000" and "1.0E3" both become "1000" and are equal, but
		// "1.0" stays "1.0" and differs from "1".
		return getDynamicId().equals(entity.getDynamicId());
	}

	@Override
	public int hashCode() {
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4994, new Class[0], Integer.TYPE);
		if (patchProxyResult.isSupported) {
			return (int) patchProxyResult.result;
		}

		return getDynamicId().hashCode();
	}

	public String getDynamicId() {
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4995, new Class[0], String.class);
		if (patchProxyResult.isSupported) {
			return (String) patchProxyResult.result;
		}

		// A null dynamic_id makes the BigDecimal constructor throw NullPointerException, and a
		// non-numeric one throws NumberFormatException; either surfaces from equals and hashCode.
		// For example, "007" yields "7".
		return new BigDecimal(dynamic_id).toPlainString();
	}
}
