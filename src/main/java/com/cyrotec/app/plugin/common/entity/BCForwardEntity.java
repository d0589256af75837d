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

    /**
     * Equality is decided by display_name alone.
     */
    @Override
    public boolean equals(Object obj) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 4860, new Class[]{Object.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        BCForwardEntity bcForwardEntity = (BCForwardEntity) obj;
        if (bcForwardEntity != null && !TextUtils.isEmpty(bcForwardEntity.display_name) && !"".equals(bcForwardEntity.display_name.trim())) {
            return display_name.equals(bcForwardEntity.display_name);
        }
        return display_name.equals(bcForwardEntity.display_name);
    }


    @Override
    public int hashCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4861, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Built from the concatenated string. For example, display_name "abc" with customer_id 12
        // hashes "abc12", and a null display_name becomes "null12".
        return (display_name + customer_id).hashCode();
    }

}
