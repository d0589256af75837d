/*
 * Serializable specification entry carrying a name, an option list, an input type, a target URL,
 * an option type and a description. Its identity rests on spec_id alone, because equals and
 * hashCode ignore every other field. As a result, entries that share a spec_id count as duplicates
 * in hash-based sets.
 */
package com.cyrotec.app.plugin.common.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.List;

public class ServiceTagEntity implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int spec_id;
    public String spec_name;
    public List<SupplyPurchaseOptionEntity> options;
    public int input_type;
    public String target_url;
    public int spec_option_type;
    public String desc;

    public ServiceTagEntity() {
    }


    /**
     * @param spec_id specification id
     * @param options sub options for this specification
     */
    public ServiceTagEntity(int spec_id, List<SupplyPurchaseOptionEntity> options) {

        this.spec_id = spec_id;
        this.options = options;
    }

    @Override
    public boolean equals(Object o) {
        // PatchProxy.proxy is consulted first; when it reports isSupported, its boxed Boolean is
        // returned in place of the spec_id comparison.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 4979, new Class[]{Object.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ServiceTagEntity that = (ServiceTagEntity) o;
        return spec_id == that.spec_id;
    }

    @Override
    public int hashCode() {
        // Returning spec_id keeps hashCode consistent with equals; for example, spec_id 7 hashes
        // to 7.
        return spec_id;
    }

}
