/*
 * Wraps a disk LRU cache helper so callers can read and write byte arrays under string keys, and
 * flush them to disk. getInstance creates a shared instance lazily, using double-checked locking
 * on the class and a volatile field. The constructor opens DiskLruCacheHelper over the application
 * instance; if that throws IOException the helper stays null, so reads then return null and writes
 * and flushes do nothing. Keys pass through Utils.toCacheKey before use, and an empty original or
 * derived key skips the cache.
 */
package com.cyrotec.app.internet.ymtinternal;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.internet.ymtinternal.cache.DiskLruCacheHelper;
import com.cyrotec.app.internet.ymtinternal.cache.Utils;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.io.IOException;

public class DataCacheManager {

	public static ChangeQuickRedirect changeQuickRedirect;
	private DiskLruCacheHelper cacheHelper = null;
	/**
	 * Volatile so a thread passing the unlocked null check sees a fully constructed instance.
	 */
	private static volatile DataCacheManager instance;

	public static DataCacheManager getInstance() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 593, new Class[0],
				DataCacheManager.class);
		if (result.isSupported) {
			return (DataCacheManager) result.result;
		}
		if (instance == null) {
			synchronized (DataCacheManager.class) {
				if (instance == null) {
					instance = new DataCacheManager();
				}
			}
		}
		return instance;
	}

	/**
	 * Public, so calling it directly opens a separate helper apart from the shared instance.
	 */
	public DataCacheManager() {
		try {
			cacheHelper = new DiskLruCacheHelper(BaseYMTApp.getInstance());
		} catch (IOException e) {
			LocalLog.log(e, "com/ymt360/app/internet/ymtinternal/DataCacheManager");
            e.printStackTrace();

		}
	}

	/**
	 * Returns null for an empty key, a missing helper, an empty derived key or any exception;
	 * otherwise it returns whatever getBytes yields.
	 */
	public byte[] readCache(String key) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 594,
				new Class[]{String.class}, byte[].class);
		if (result.isSupported) {
			return (byte[]) result.result;
		}
		try {
			if (!TextUtils.isEmpty(key) && null != cacheHelper) {
				key = Utils.toCacheKey(key);
				if (!TextUtils.isEmpty(key)) {
					return cacheHelper.getBytes(key);
				}
			}
		} catch (Exception e) {
			LocalLog.log(e, "com/ymt360/app/internet/ymtinternal/DataCacheManager");
            e.printStackTrace();

		}
		return null;
	}

	/**
	 * Exceptions from key derivation or put are logged and swallowed, so the caller cannot tell
	 * whether the data was stored.
	 */
	public void writeCache(byte[] remoteData, String key) {
		if (PatchProxy.proxy(new Object[]{remoteData, key}, this, changeQuickRedirect, false, 595,
				new Class[]{byte[].class, String.class}, void.class).isSupported) {
			return;
		}
		try {
			if (TextUtils.isEmpty(key) || null == cacheHelper) {
				return;
			}

			key = Utils.toCacheKey(key);
			if (TextUtils.isEmpty(key)) {
				return;
			}

			cacheHelper.put(key, remoteData);
		} catch (Exception e) {
			LocalLog.log(e, "com/ymt360/app/internet/ymtinternal/DataCacheManager");
            e.printStackTrace();

		}
	}

	public void flush() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 596, new Class[0], void.class).isSupported) {
			return;
		}
		// A helper that failed to open leaves nothing to flush.
		if (cacheHelper == null) {
			return;
		}
		try {
			cacheHelper.flush();
		} catch (IOException e) {
			LocalLog.log(e, "com/ymt360/app/internet/ymtinternal/DataCacheManager");
            e.printStackTrace();

		}
	}

}
