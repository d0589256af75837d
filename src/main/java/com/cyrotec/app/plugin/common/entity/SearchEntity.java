/*
 * Search history entry whose identity is its query text alone: equals and hashCode ignore the time
 * and the product, so a hash set keeps one entry per text. toString returns that same text.
 */
package com.cyrotec.app.plugin.common.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SearchEntity {
	public static ChangeQuickRedirect changeQuickRedirect;

	public String searchString = "";
	/**
	 * Milliseconds since the epoch, taken when the object is built.
	 */
	public long timestemp = System.currentTimeMillis();
	public Product product;

	@Override
	public String toString() {


		return searchString;
	}

	@Override
	public boolean equals(Object o) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 4961, new Class[]{Object.class}, Boolean.TYPE);
		if (proxyResult.isSupported) {
			return ((Boolean) proxyResult.result).booleanValue();
		}
		if (!(o instanceof SearchEntity)) {
			return false;
		}
		SearchEntity other = (SearchEntity) o;
		return this.searchString.equals(other.searchString);
	}

	@Override
	public int hashCode() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4962, new Class[0], Integer.TYPE);
		if (proxyResult.isSupported) {
			return ((Integer) proxyResult.result).intValue();
		}
		// A null text hashes to -1 instead of throwing.
		if (this.searchString == null) {
			return -1;
		}
		return this.searchString.hashCode();
	}
}
