/*
 * Serializable data holder for one feed post: author, media, counters and display fields. Identity
 * rests on id alone. equals compares the decimal strings from getDynamicId, and hashCode hashes
 * String.valueOf(id), so two posts with the same id are equal and hash alike whatever their other
 * fields hold.
 */
package com.cyrotec.app.plugin.common.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 种苗的帖子
 */
public class NewFramerListEntity extends YaTrackEntity implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public long id;//dynamic_id

    public long customer_id;

    public String nick_name;

    public String usercard_url;//资源id+参数编码后的url

    public String target_url;
    /**
     * 种苗头像
     */
    public String avatar_url;

    public String location;

    public long img_width;

    public long img_height;

    public long created_time;

    public String content;
    /**
     * eg :HOMEPAGE | DETAIL 区分动态首页还是动态详情页面
     */
    public String style;
    /**
     * "0" 纯文字，"1" 视频，"2" 图片
     */
    public long is_video;
    /**
     * 视频封面
     */
    public String cover_img;

    public List<VideoPicUploadEntity> video;

    public long show_count;
    /**
     * 评论量
     */
    public long comment_num;
    /**
     * 点赞量
     */
    public long clap_num;
    /**
     * 动态此处赞编辑点赞量
     */
    public long clap_count;
    /**
     * 分享量
     */
    public long share_num;

    public long collect;
    /**
     * 流式列表的文字展示状态,0 默认 1 是编辑已更改文字
     */
    public String add_focus;

    /**
     * 牛人标签url+width+height默认null
     */
    public ImageUrlEntity niuren_tag_url;
    /**
     * 认证标签url默认null
     */
    public String v_tag_url;

    /**
     * 距离（由于附近动态设计）
     */
    public float distance;

    @Override
    public boolean equals(Object obj) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 4910, new Class[]{Object.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // instanceof also rejects null, so equals(null) returns false without reaching the cast.
        if (!(obj instanceof NewFramerListEntity)) {
            return false;
        }
        NewFramerListEntity entity = (NewFramerListEntity) obj;
        // Equal ids give equal strings; for example, id 42 gives "42" on both sides.
        return this.getDynamicId().equals(entity.getDynamicId());

    }

    @Override
    public int hashCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4911, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Uses the same digits as getDynamicId. For any long, String.valueOf and
        // BigDecimal.toPlainString both give the plain decimal form (for example, -7 becomes
        // "-7"), so entities that are equal also hash the same.
        return String.valueOf(id).hashCode();
    }

    public String getDynamicId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4912, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A BigDecimal built from a long has scale 0, so toPlainString prints the integer with no
        // exponent; for example, 9007199254740993 stays "9007199254740993".
        BigDecimal decimal = new BigDecimal(id);
        return decimal.toPlainString();
    }

}
