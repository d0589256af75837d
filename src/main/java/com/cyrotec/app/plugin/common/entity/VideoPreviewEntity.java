/*
 * Pairs a video URL with its preview-image URL and defines equality on that pair. Two entities
 * with the same two strings count as one in sets and as map keys.
 */
package com.cyrotec.app.plugin.common.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class VideoPreviewEntity implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 视频预览图
     */
    private String pre_url = "";

    /**
     * 视频地址
     */
    private String v_url = "";

    public String getPre_url() {
        return pre_url;
    }

    public void setPre_url(String pre_url) {
        this.pre_url = pre_url;
    }

    public String getV_url() {
        return v_url;
    }

    public void setV_url(String v_url) {
        this.v_url = v_url;
    }

    /**
     * Equal only when the other object is exactly this class and both pre_url and v_url match by
     * String.equals; an instance of a subclass fails the getClass check.
     */
    @Override
    public boolean equals(Object o) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 5006, new Class[]{Object.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        VideoPreviewEntity that = (VideoPreviewEntity) o;

        // Calls equals on this object's own strings, so pre_url and v_url must be non-null here;
        // both start as empty strings.
        if (!pre_url.equals(that.pre_url)) return false;
        return v_url.equals(that.v_url);
    }

    @Override
    public int hashCode() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5007, new Class[0], Integer.TYPE);
        if (patchResult.isSupported) {
            return (Integer) patchResult.result;
        }
        // Uses the same two fields as equals, combined as 31 times the pre_url hash plus the v_url
        // hash.
        int result = pre_url.hashCode();
        result = 31 * result + v_url.hashCode();
        return result;
    }
}
