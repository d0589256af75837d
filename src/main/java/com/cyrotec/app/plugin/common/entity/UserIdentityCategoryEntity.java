/*
 * Describes a selectable category with a name, icon, id, display state and a list of sub-types.
 * Each sub-type is a static nested class of similar shape with a type_id. Both toString methods
 * first ask PatchProxy for a patched result, then build a short bracketed text from a few fields.
 */
package com.cyrotec.app.plugin.common.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class UserIdentityCategoryEntity {

	public static ChangeQuickRedirect changeQuickRedirect;
	public String name = "";
	public String icon = "";
	public int category_id;
	public int show_type;//0.常显,1.隐藏 2.下架
	public ArrayList<UserIdentityCategorySubTypeEntity> sub_types;

	@Override
	public String toString() {

		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4999, new Class[0], String.class);
		if (patchProxyResult.isSupported) {
			return (String) patchProxyResult.result;
		}

		// Prints only name and category_id; icon, show_type and sub_types are left out.
		return "UserIdentityCategorySubTypeEntity [name=" + name + ", category_id=" + category_id + "]";
	}

	/**
	 * Static nested class, so it can be created without an outer instance. It has its own
	 * changeQuickRedirect hook, separate from the outer one.
	 */
	public static class UserIdentityCategorySubTypeEntity {

		public static ChangeQuickRedirect changeQuickRedirect;
		public String name = "";
		public String icon = "";
		public int type_id;
		public int show_type;//0.常显,1.隐藏 2.下架

		@Override
		public String toString() {

			PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5000, new Class[0], String.class);
			if (patchProxyResult.isSupported) {
				return (String) patchProxyResult.result;
			}

			return "UserIdentityCategorySubTypeEntity [name=" + name + ", type_id=" + type_id + ", show_type=" + show_type + "]";
		}
	}
}
