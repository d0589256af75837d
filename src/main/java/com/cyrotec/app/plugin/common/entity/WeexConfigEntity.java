/*
 * Describes one page configuration entry: name, URL with MD5, fallback URL, version, business tag,
 * preload and expiry flags held as strings, and a WeexAnimEntity for transitions. isPreload and
 * isExpired turn the string flags into booleans. equals and hashCode cover the same eleven fields,
 * including isFromDefault, so entries with equal content collapse into one in hash-based
 * collections.
 */
package com.cyrotec.app.plugin.common.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class WeexConfigEntity implements Serializable {

    public String name = "";
    public String url = "";
    public String md5 = "";
    public String fallback_url = "";
    public String desc = "";
    public int ver = 0;
    public String business = "";
    public String preload = "";
    public String expired = "";
    public WeexAnimEntity anim_entity;
    /**
     * Has no setter in this class, but it still takes part in equals and hashCode, so two entries
     * that differ only here are not equal.
     */
    private boolean isFromDefault = false;

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean equals(Object o) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 5012, new Class[]{Object.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        WeexConfigEntity entity = (WeexConfigEntity) o;

        if (ver != entity.ver) return false;
        if (isFromDefault != entity.isFromDefault) return false;
        // Each string is compared null-safely: two nulls match, but a null and an empty string do
        // not.
        if (name != null ? !name.equals(entity.name) : entity.name != null) return false;
        if (url != null ? !url.equals(entity.url) : entity.url != null) return false;
        if (md5 != null ? !md5.equals(entity.md5) : entity.md5 != null) return false;
        if (fallback_url != null ? !fallback_url.equals(entity.fallback_url) : entity.fallback_url != null)
            return false;
        if (desc != null ? !desc.equals(entity.desc) : entity.desc != null) return false;
        if (business != null ? !business.equals(entity.business) : entity.business != null)
            return false;
        if (preload != null ? !preload.equals(entity.preload) : entity.preload != null)
            return false;
        if (expired != null ? !expired.equals(entity.expired) : entity.expired != null)
            return false;
        // Delegates to WeexAnimEntity.equals, which compares the four type codes and ignores the
        // looked-up anim values.
        return anim_entity != null ? anim_entity.equals(entity.anim_entity) : entity.anim_entity == null;
    }

    @Override
    public int hashCode() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5013, new Class[0], Integer.TYPE);
        if (patchResult.isSupported) {
            return (Integer) patchResult.result;
        }
        // A null field adds 0 and a true isFromDefault adds 1, with the running total multiplied
        // by 31 at each step; this uses the same fields as equals, so equal entries hash alike.
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (url != null ? url.hashCode() : 0);
        result = 31 * result + (md5 != null ? md5.hashCode() : 0);
        result = 31 * result + (fallback_url != null ? fallback_url.hashCode() : 0);
        result = 31 * result + (desc != null ? desc.hashCode() : 0);
        result = 31 * result + ver;
        result = 31 * result + (business != null ? business.hashCode() : 0);
        result = 31 * result + (preload != null ? preload.hashCode() : 0);
        result = 31 * result + (expired != null ? expired.hashCode() : 0);
        result = 31 * result + (anim_entity != null ? anim_entity.hashCode() : 0);
        result = 31 * result + (isFromDefault ? 1 : 0);
        return result;
    }

    public boolean isPreload() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5014, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // True only for the exact string 1; null, empty, 0 or true all give false, and calling
        // equals on the literal keeps a null preload from throwing.
        return "1".equals(preload);
    }

    public boolean isExpired() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5015, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Same rule as isPreload: only an expired value of exactly 1 gives true.
        return "1".equals(expired);
    }

    public boolean isFromDefault() {
        return isFromDefault;
    }
}
