/*
 * Serializable node of a search category tree whose nodes list holds children of the same type, so
 * equals and hashCode walk the whole subtree. Both compare all seven data fields with null-safe
 * checks, and both first let a Robust patch answer.
 */
package com.cyrotec.app.plugin.common.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchCategoryEntity implements Serializable {


    @Override
    public boolean equals(Object o) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 4959, new Class[]{Object.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (this == o) return true;
        // Exact class match, so an instance of a subclass is never equal to an instance of this
        // class.
        if (o == null || getClass() != o.getClass()) return false;

        SearchCategoryEntity that = (SearchCategoryEntity) o;

        if (guideCate != null ? !guideCate.equals(that.guideCate) : that.guideCate != null)
            return false;
        if (type != null ? !type.equals(that.type) : that.type != null) return false;
        if (displayDesc != null ? !displayDesc.equals(that.displayDesc) : that.displayDesc != null)
            return false;
        // List equality compares children in order, recursing into each child's equals.
        if (nodes != null ? !nodes.equals(that.nodes) : that.nodes != null) return false;
        if (actionTarget != null ? !actionTarget.equals(that.actionTarget) : that.actionTarget != null)
            return false;
        if (action != null ? !action.equals(that.action) : that.action != null) return false;
        return style != null ? style.equals(that.style) : that.style == null;

    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4960, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // Standard 31-based combination with 0 for each null field. A fresh node with only the
        // field defaults set hashes to 29791: the empty nodes list contributes 1, then the three
        // empty strings multiply it by 31 each.
        int result = guideCate != null ? guideCate.hashCode() : 0;
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (displayDesc != null ? displayDesc.hashCode() : 0);
        result = 31 * result + (nodes != null ? nodes.hashCode() : 0);
        result = 31 * result + (actionTarget != null ? actionTarget.hashCode() : 0);
        result = 31 * result + (action != null ? action.hashCode() : 0);
        result = 31 * result + (style != null ? style.hashCode() : 0);
        return result;
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    public String guideCate;//热门类目
    public String type;//type指示此Node的下一层Node的格式
    public DisplayDescEntity displayDesc;
    /**
     * Children default to an empty list, not null, and that counts for equals and hashCode; a node
     * changed while stored in a hash set no longer hashes to where it was stored.
     */
    public List<SearchCategoryEntity> nodes = new ArrayList<>();
    public String actionTarget = "";
    public String action = "";
    public String style = "";


}
