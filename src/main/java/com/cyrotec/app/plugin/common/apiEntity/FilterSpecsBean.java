/*
 * Pairs a spec id with a list of selected option ids and defines equality by the spec id alone. As
 * a result, hash-based sets and maps keep at most one entry per spec, whatever options each entry
 * holds.
 */
package com.cyrotec.app.plugin.common.apiEntity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FilterSpecsBean implements Serializable{
    public static ChangeQuickRedirect changeQuickRedirect;
    public long spec_id;
    /**
     * Starts as an empty list, so it is non-null unless something assigns null.
     */
    public List<Integer> options = new ArrayList<>();

    @Override
    public boolean equals(Object o) {
        // When a Robust hot patch is installed and supports this call, its result is returned and
        // the body below is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 4798, new Class[]{Object.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FilterSpecsBean that = (FilterSpecsBean) o;

        // Options are ignored here: two beans with the same spec_id and different options are
        // equal.
        if (spec_id != that.spec_id) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // The cast keeps the low 32 bits, so spec_id 4294967298 and spec_id 2 both hash to 2. This
        // still agrees with equals, because equal ids always share a hash.
        return (int) (spec_id);
    }
}
