/*
 * Holds a forwarded dynamic's ids, display name, content and target URL. Equality and hashing both
 * use display_name alone, so entities with the same name match regardless of ids or content, and
 * hash-based collections keep one entry per name.
 */
package com.cyrotec.app.plugin.common.entity;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class BCForwardEntity {
    public static ChangeQuickRedirect changeQuickRedirect;
    public long dynamic_id;
    public long customer_id;
    public String display_name;
    public String content;
    public String target_url;

    @Override
    public boolean equals(Object obj) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 4860, new Class[]{Object.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A null obj fails instanceof, so it returns false here. Both later branches compare with
        // TextUtils.equals, where two nulls match: null vs null is true, "" vs null is false, and
        // "a" vs "a" is true.
        if (!(obj instanceof BCForwardEntity)) {
            return false;
        }
        BCForwardEntity bcForwardEntity = (BCForwardEntity) obj;
        if (bcForwardEntity != null && !TextUtils.isEmpty(bcForwardEntity.display_name) && !"".equals(bcForwardEntity.display_name.trim())) {
            return TextUtils.equals(display_name, bcForwardEntity.display_name);
        }
        return bcForwardEntity != null && TextUtils.equals(display_name, bcForwardEntity.display_name);
    }


    @Override
    public int hashCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4861, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Built from display_name alone, matching equals. For example, display_name "abc"
        // hashes "abc", and a null display_name hashes to 0.
        return display_name == null ? 0 : display_name.hashCode();
    }

}
