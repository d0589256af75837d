/*
 * Keeps a forwarded item's author name, ids, link and text. Its equals and hashCode let instances
 * act as keys in hash sets and maps, with customer_id and every other field ignored.
 */
package com.cyrotec.app.plugin.common.entity;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * display_name is the identity for equality and the only input to the hash.
 */
public class ForwardEntity {
	public static ChangeQuickRedirect changeQuickRedirect;
	public String display_name;
	public long customer_id;
	public String target_url;
	public String content;
	public long dynamic_id;

	@Override
	public boolean equals(Object o) {
		// If a Robust patch is loaded for this method, its result replaces the comparison below;
		// otherwise isSupported is false and normal comparison runs.
		PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 4879, new Class[]{Object.class}, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		// Also rejects null, since instanceof is false for null.
		if (!(o instanceof ForwardEntity)) {
			return false;
		}
		ForwardEntity entity = (ForwardEntity)o;
		// Fast path for a real name: it matches when the other name has non-blank text that equals
		// this one exactly, so "Ann" against "Ann" returns true here.
		if (entity != null && !TextUtils.isEmpty(entity.display_name)&&!"".equals(entity.display_name.trim())&&entity.display_name.equals(display_name)) {
			return true;
		}
		if (entity == null) {
			return false;
		}
		// Handles the remaining cases with a null-aware comparison. Two null names are equal, and
		// two identical blank names such as " " are equal too, which keeps equality consistent
		// with the hash.
		return TextUtils.equals(display_name, entity.display_name);
	}

	@Override
	public int hashCode() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4880, new Class[0], Integer.TYPE);
		if (result.isSupported) {
			return (Integer) result.result;
		}
		// Hashes the display name only, matching equals.
		return display_name == null ? 0 : display_name.hashCode();
	}
}
