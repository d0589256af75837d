package com.cyrotec.app.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.component.ipc.IPC;
import com.cyrotec.app.component.pools.ObjectPool;
import com.cyrotec.app.component.ymtinternel.InternalAction;
import com.cyrotec.app.component.ymtinternel.InternalHolder;
import com.cyrotec.app.component.ymtinternel.InternalPage;
import com.cyrotec.app.component.ymtinternel.InternalUtils;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static methods do the one-shot routing; an instance holds one component call (name, url, params)
 * that execute runs later.
 */
public class YmtRouter {
	/**
	 * Robust patch hook: when PatchProxy.isSupport accepts a call, every method here forwards its
	 * arguments to the patch and returns its result instead of running its own body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	private String name;
	/**
	 * Passed to runAction as the action-name argument, not as a page URL.
	 */
	private String url;
	/**
	 * Filled only through Builder.putParam and sent as-is to invokeComponent.
	 */
	private final Map<String, String> params = new HashMap<String, String>();
	/**
	 * Volatile so a thread that reads isInitialized sees the value written by init on another
	 * thread.
	 */
	private static volatile boolean initialized;

	public static boolean isInitialized() {
		if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 34, new Class[0], Boolean.TYPE)) {
			return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 34, new Class[0], Boolean.TYPE)).booleanValue();
		}
		return initialized;
	}

	/**
	 * Synchronized so two callers cannot apply config and start IPC at the same time.
	 */
	public static synchronized void init(Config config) {
		if (PatchProxy.isSupport(new Object[]{config}, null, changeQuickRedirect, true, 35, new Class[]{Config.class}, Void.TYPE)) {
			PatchProxy.accessDispatchVoid(new Object[]{config}, null, changeQuickRedirect, true, 35, new Class[]{Config.class}, Void.TYPE);
			return;
		}
		InternalHolder.getInstance().applyConfig(config);
		IPC.init();
		// Set only after applyConfig and IPC.init both return, so if either throws, isInitialized
		// stays false.
		initialized = true;
	}

	public static void route(Activity activity, String action) {
		if (PatchProxy.isSupport(new Object[]{activity, action}, null, changeQuickRedirect, true, 36, new Class[]{Activity.class, String.class}, Void.TYPE)) {
			PatchProxy.accessDispatchVoid(new Object[]{activity, action}, null, changeQuickRedirect, true, 36, new Class[]{Activity.class, String.class}, Void.TYPE);
		} else {
			// -1 is passed as the request code when the caller gives none.
			route(activity, action, -1);
		}
	}

	public static void route(String action) {
		if (PatchProxy.isSupport(new Object[]{action}, null, changeQuickRedirect, true, 37, new Class[]{String.class}, Void.TYPE)) {
			PatchProxy.accessDispatchVoid(new Object[]{action}, null, changeQuickRedirect, true, 37, new Class[]{String.class}, Void.TYPE);
		} else {
			route(action, -1);
		}
	}

	public static void route(String action, String actionName) {
		if (PatchProxy.isSupport(new Object[]{action, actionName}, null, changeQuickRedirect, true, 38, new Class[]{String.class, String.class}, Void.TYPE)) {
			PatchProxy.accessDispatchVoid(new Object[]{action, actionName}, null, changeQuickRedirect, true, 38, new Class[]{String.class, String.class}, Void.TYPE);
		} else {
			// The action name is kept and -1 is used as the request code.
			route(action, actionName, -1);
		}
	}

	public static void route(String action, String actionName, int requestCode) {
		if (PatchProxy.isSupport(new Object[]{action, actionName, Integer.valueOf(requestCode)}, null, changeQuickRedirect, true, 39, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE)) {
			PatchProxy.accessDispatchVoid(new Object[]{action, actionName, Integer.valueOf(requestCode)}, null, changeQuickRedirect, true, 39, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE);
			return;
		}
		if (TextUtils.isEmpty(action))
			return;
		if (action.startsWith("http")) {
			openPage(action, actionName);
		} else {
			// Non-web actions go through the one-argument route, which passes -1 on, so the
			// requestCode and actionName given here are not forwarded.
			route(action);
		}
	}

	public static Intent buildBrowserIntent(String url) {
		if (PatchProxy.isSupport(new Object[]{url}, null, changeQuickRedirect, true, 40, new Class[]{String.class}, Intent.class)) {
			return (Intent) PatchProxy.accessDispatch(new Object[]{url}, null, changeQuickRedirect, true, 40, new Class[]{String.class}, Intent.class);
		}
		// Prefer a known installed browser, else fall back to a plain VIEW intent
		Map<String, String> urlToActName = new HashMap<String, String>();
		urlToActName.put("com.android.browser", "com.android.browser.BrowserActivity");
		urlToActName.put("com.uc.browser", "com.uc.browser.ActivityUpdate");
		urlToActName.put("com.opera.mini.android", "com.opera.mini.android.Browser");
		urlToActName.put("com.tencent.mtt", "com.tencent.mtt.MainActivity");
		// HashMap iteration order is unspecified, so when several of these browsers are installed,
		// which one is picked is not fixed by the order of the puts.
		for (String browserurl : urlToActName.keySet()) {
			try {
				if (canLaunch(browserurl, urlToActName.get(browserurl))) {
					Intent intent = new Intent();
					intent.setAction("android.intent.action.VIEW");
					intent.setClassName(browserurl, urlToActName.get(browserurl));
					intent.setData(Uri.parse(url));
					return intent;
				}
			} catch (Throwable e) {
				LocalLog.log(e, "com/ymt360/app/component/YmtRouter");

			}
		}

		// Reached when none of the listed browsers can be launched; the system then resolves the
		// VIEW intent itself.
		return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
	}

	public static boolean canLaunch(String pkgName, String activityName) {
		if (PatchProxy.isSupport(new Object[]{pkgName, activityName}, null, changeQuickRedirect, true, 41, new Class[]{String.class, String.class}, Boolean.TYPE)) {
			return ((Boolean) PatchProxy.accessDispatch(new Object[]{pkgName, activityName}, null, changeQuickRedirect, true, 41, new Class[]{String.class, String.class}, Boolean.TYPE)).booleanValue();
		}
		PackageInfo pi = null;
		try {
			// Uses the Application held by InternalHolder, so this depends on that holder having
			// one.
			pi = InternalHolder.getInstance().getApplication().getPackageManager().getPackageInfo(pkgName, 0);

		} catch (PackageManager.NameNotFoundException e) {
			LocalLog.log(e, "com/ymt360/app/component/YmtRouter");
			e.printStackTrace();
		}
		if (pi == null)
			return false;

		// Builds an explicit MAIN/LAUNCHER intent for the named activity inside the found package.
		Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
		resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		resolveIntent.setPackage(pi.packageName);
		resolveIntent.setClassName(pi.packageName, activityName);

		List<ResolveInfo> apps = InternalHolder.getInstance().getApplication().getPackageManager().queryIntentActivities(resolveIntent, 0);
		// True when the package manager resolves at least one activity for that intent, false on
		// an empty list.
		ResolveInfo ri = apps.isEmpty() ? null : apps.iterator().next();
		if (ri != null)
			return true;
		return false;
	}

	public static void open(String uri) {
		if (PatchProxy.isSupport(new Object[]{uri}, null, changeQuickRedirect, true, 42, new Class[]{String.class}, Void.TYPE)) {
			PatchProxy.accessDispatchVoid(new Object[]{uri}, null, changeQuickRedirect, true, 42, new Class[]{String.class}, Void.TYPE);
		} else {
			// An empty string is used as the title.
			openPage(uri, "");
		}
	}

	public static void openPage(String uri, String title) {
		if (PatchProxy.isSupport(new Object[]{uri, title}, null, changeQuickRedirect, true, 43, new Class[]{String.class, String.class}, Void.TYPE)) {
			PatchProxy.accessDispatchVoid(new Object[]{uri, title}, null, changeQuickRedirect, true, 43, new Class[]{String.class, String.class}, Void.TYPE);
		} else {
			InternalPage.openWebPage(uri, title);
		}
	}

	public static void route(String action, int requestCode) {
		if (PatchProxy.isSupport(new Object[]{action, Integer.valueOf(requestCode)}, null, changeQuickRedirect, true, 44, new Class[]{String.class, Integer.TYPE}, Void.TYPE)) {
			PatchProxy.accessDispatchVoid(new Object[]{action, Integer.valueOf(requestCode)}, null, changeQuickRedirect, true, 44, new Class[]{String.class, Integer.TYPE}, Void.TYPE);
			return;
		}
		if (TextUtils.isEmpty(action))
			return;
		// Of the route overloads, only this one and the three-argument route that falls back to it
		// handle the popup and mp prefixes.
		if (action.startsWith("ymtaction://")) {
			runAction(action);
		} else if (action.startsWith("ymtpopup://")) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("content", action.substring(11));
			InternalAction.invokeComponent("com.cyrotec.app.mass.preload", "YMTPOPUP", params);
		} else if (action.startsWith("ymtmp://")) {
			Map<String, String> params = new HashMap<String, String>();
			String mp = action.replace("ymtmp://", "");
			if (mp.trim().length() <= 0)
				return;
			// The same map is passed to getParam before mp_id is put, so any entries getParam adds
			// go with the call too.
			params.put("mp_id", getParam(params, mp));
			InternalAction.invokeComponent("com.cyrotec.app.mass.preload", "YMTMP", params);
		} else {
			// No Activity is supplied, so InternalPage.openPage gets null and the request code.
			openPage(null, action, requestCode);
		}
	}

	public static Map<String, String> parseParams(String query) {
		if (PatchProxy.isSupport(new Object[]{query}, null, changeQuickRedirect, true, 45, new Class[]{String.class}, Map.class)) {
			return (Map) PatchProxy.accessDispatch(new Object[]{query}, null, changeQuickRedirect, true, 45, new Class[]{String.class}, Map.class);
		}
		return InternalUtils.parseQueryToMap(query);
	}

	public static String getParam(Map<String, String> params, String content) {
		if (PatchProxy.isSupport(new Object[]{params, content}, null, changeQuickRedirect, true, 46, new Class[]{Map.class, String.class}, String.class)) {
			return (String) PatchProxy.accessDispatch(new Object[]{params, content}, null, changeQuickRedirect, true, 46, new Class[]{Map.class, String.class}, String.class);
		}
		// Both the map and the content string go to InternalUtils.extractQueryToMap, and its
		// returned string is given back to the caller.
		return InternalUtils.extractQueryToMap(params, content);
	}

	public static void route(Activity activity, String action, int requestCode) {
		if (PatchProxy.isSupport(new Object[]{activity, action, Integer.valueOf(requestCode)}, null, changeQuickRedirect, true, 47, new Class[]{Activity.class, String.class, Integer.TYPE}, Void.TYPE)) {
			PatchProxy.accessDispatchVoid(new Object[]{activity, action, Integer.valueOf(requestCode)}, null, changeQuickRedirect, true, 47, new Class[]{Activity.class, String.class, Integer.TYPE}, Void.TYPE);
			return;
		}
		if (TextUtils.isEmpty(action))
			return;
		if (action.startsWith("ymtaction://")) {
			runAction(action);
		} else {
			openPage(activity, action, requestCode);
		}
	}

	public static Intent buildIntent(String action) {
		if (PatchProxy.isSupport(new Object[]{action}, null, changeQuickRedirect, true, 48, new Class[]{String.class}, Intent.class)) {
			return (Intent) PatchProxy.accessDispatch(new Object[]{action}, null, changeQuickRedirect, true, 48, new Class[]{String.class}, Intent.class);
		}
		// Uses the Application from InternalHolder as the context.
		return buildIntent(InternalHolder.getInstance().getApplication(), action);
	}

	public static Intent buildIntent(Context context, String action) {
		if (PatchProxy.isSupport(new Object[]{context, action}, null, changeQuickRedirect, true, 49, new Class[]{Context.class, String.class}, Intent.class)) {
			return (Intent) PatchProxy.accessDispatch(new Object[]{context, action}, null, changeQuickRedirect, true, 49, new Class[]{Context.class, String.class}, Intent.class);
		}
		// A null or empty action throws instead of returning an intent.
		if (TextUtils.isEmpty(action))
			throw new IllegalArgumentException("url is not null");
		return InternalPage.getPageIntent(context, action);
	}

	public static YmtResult runAction(String action) {
		if (PatchProxy.isSupport(new Object[]{action}, null, changeQuickRedirect, true, 50, new Class[]{String.class}, YmtResult.class)) {
			return (YmtResult) PatchProxy.accessDispatch(new Object[]{action}, null, changeQuickRedirect, true, 50, new Class[]{String.class}, YmtResult.class);
		}
		return InternalAction.dispatchUrl(action);
	}

	public static YmtResult runAction(String cName, String aName, Map<String, String> params) {
		if (PatchProxy.isSupport(new Object[]{cName, aName, params}, null, changeQuickRedirect, true, 51, new Class[]{String.class, String.class, Map.class}, YmtResult.class)) {
			return (YmtResult) PatchProxy.accessDispatch(new Object[]{cName, aName, params}, null, changeQuickRedirect, true, 51, new Class[]{String.class, String.class, Map.class}, YmtResult.class);
		}
		return InternalAction.invokeComponent(cName, aName, params);
	}

	public static YmtResult runAction(String cName, Intent intent) {
		if (PatchProxy.isSupport(new Object[]{cName, intent}, null, changeQuickRedirect, true, 52, new Class[]{String.class, Intent.class}, YmtResult.class)) {
			return (YmtResult) PatchProxy.accessDispatch(new Object[]{cName, intent}, null, changeQuickRedirect, true, 52, new Class[]{String.class, Intent.class}, YmtResult.class);
		}
		return InternalAction.invokeComponentWithIntent(cName, intent);
	}

	private static void openPage(Activity activity, String action, int requestCode) {
		if (PatchProxy.isSupport(new Object[]{activity, action, Integer.valueOf(requestCode)}, null, changeQuickRedirect, true, 53, new Class[]{Activity.class, String.class, Integer.TYPE}, Void.TYPE)) {
			PatchProxy.accessDispatchVoid(new Object[]{activity, action, Integer.valueOf(requestCode)}, null, changeQuickRedirect, true, 53, new Class[]{Activity.class, String.class, Integer.TYPE}, Void.TYPE);
		} else {
			InternalPage.openPage(activity, action, requestCode);
		}
	}

	/**
	 * Only the name is set; url and params are filled by Builder.
	 */
	public YmtRouter(String name) { this.name = name; }
	/**
	 * One pool of builders shared by all callers; create ignores its argument and returns an empty
	 * Builder, and the router with the name is made in Builder.init.
	 */
	private static final ObjectPool<YmtRouter.Builder, String> builderPool = new ObjectPool<YmtRouter.Builder, String>() {
		public static ChangeQuickRedirect changeQuickRedirect;

		@Override
		public YmtRouter.Builder create(String p) {

			if (PatchProxy.isSupport(new Object[]{p}, this, changeQuickRedirect, false, 57, new Class[]{String.class}, YmtRouter.Builder.class)) {
				return (YmtRouter.Builder) PatchProxy.accessDispatch(new Object[]{p}, this, changeQuickRedirect, false, 57, new Class[]{String.class}, YmtRouter.Builder.class);
			}
			return new YmtRouter.Builder();
		}
	};

	public static YmtRouter.Builder builder(String name) {
		if (PatchProxy.isSupport(new Object[]{name}, null, changeQuickRedirect, true, 54, new Class[]{String.class}, YmtRouter.Builder.class)) {
			return (YmtRouter.Builder) PatchProxy.accessDispatch(new Object[]{name}, null, changeQuickRedirect, true, 54, new Class[]{String.class}, YmtRouter.Builder.class);
		}
		return builderPool.acquire(name);
	}

	public YmtResult execute() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 55, new Class[0], YmtResult.class)) {
			return (YmtResult) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 55, new Class[0], YmtResult.class);
		}
		// Passes name as the component, url as the action name and params as they stand.
		return runAction(name, url, params);
	}

	public static String getValue(Map<String, String> extras, String key) {
		if (PatchProxy.isSupport(new Object[]{extras, key}, null, changeQuickRedirect, true, 56, new Class[]{Map.class, String.class}, String.class)) {
			return (String) PatchProxy.accessDispatch(new Object[]{extras, key}, null, changeQuickRedirect, true, 56, new Class[]{Map.class, String.class}, String.class);
		}
		// A null extras map throws NullPointerException, which is caught and logged, so null comes
		// back; a missing key also gives null.
		try {
			return extras.get(key);
		} catch (Exception e) {
			LocalLog.log(e, "com/ymt360/app/component/YmtRouter");
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Implements Initable and Resetable, the hooks through which the pool sets up and clears a
	 * builder.
	 */
	public static class Builder implements ObjectPool.Initable<String>, ObjectPool.Resetable {
		public static ChangeQuickRedirect changeQuickRedirect;
		/**
		 * Holds the router being built; it is null until init runs and again after reset.
		 */
		private YmtRouter router;

		@Override
		public void init(String action) {
			if (PatchProxy.isSupport(new Object[]{action}, this, changeQuickRedirect, false, 60, new Class[]{String.class}, Void.TYPE)) {
				PatchProxy.accessDispatchVoid(new Object[]{action}, this, changeQuickRedirect, false, 60, new Class[]{String.class}, Void.TYPE);
			} else {
				// A new router is made each time, so a reused builder never carries params from an
				// earlier build.
				router = new YmtRouter(action);
			}
		}

		public YmtRouter.Builder setUrl(String url) {
			if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 58, new Class[]{String.class}, YmtRouter.Builder.class)) {
				return (YmtRouter.Builder) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 58, new Class[]{String.class}, YmtRouter.Builder.class);
			}
			router.url = url;
			return this;
		}

		public YmtRouter.Builder putParam(String name, String value) {
			if (PatchProxy.isSupport(new Object[]{name, value}, this, changeQuickRedirect, false, 59, new Class[]{String.class, String.class}, YmtRouter.Builder.class)) {
				return (YmtRouter.Builder) PatchProxy.accessDispatch(new Object[]{name, value}, this, changeQuickRedirect, false, 59, new Class[]{String.class, String.class}, YmtRouter.Builder.class);
			}
			router.params.put(name, value);
			return this;
		}

		public YmtRouter build() {
			if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 61, new Class[0], YmtRouter.class)) {
				return (YmtRouter) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 61, new Class[0], YmtRouter.class);
			}
			// The router is read into a local before release, since reset() clears the field.
			YmtRouter build = router;
			// After this the builder belongs to the pool again, and the caller should not go on
			// using it.
			builderPool.release(this);
			// The check runs after release, so a builder with an empty name is already back in the
			// pool when the exception is thrown.
			if (TextUtils.isEmpty(build.name)) {
				throw new RuntimeException("name must be not null");
			}
			return build;
		}

		@Override
		public void reset() {
			// Drops the router so a pooled builder keeps no reference to the last built router.
			router = null;
		}
	}
}
