/*
 * Fetches the startup configuration from the server and passes it on. When the status is 0 with a
 * non-null result, it sends the bank version to the bank module. It refreshes the tag config in
 * the background when the server version is newer than the stored one. It then gives the
 * response's "result" string to registered watchers. A watcher added while a result is cached
 * receives it at once. The singleton owns the preferences file and the watcher list, and analytics
 * events mark both the fetch and its completion.
 */
package com.cyrotec.app.pd.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.component.YmtRouter;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.pd.api.UpdateDataApi;
import com.cyrotec.app.pd.apiEntity.UpdateConfigStartupEntity;
import com.cyrotec.app.plugin.common.manager.YmtTagsConfigManager;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * app 配置数据管理
 */
public class UpdateConfigDataManager {
	/**
	 * Name of the private preferences file opened in the constructor; the tag-config version is
	 * read from it under TAGS_CONFIG_KEY.
	 */
	public static String PREFS_NAME = "DATA_VERSION";
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * volatile, so the double-checked locking in getInstance publishes a fully built instance.
	 */
	private static volatile UpdateConfigDataManager instance = null;
	/**
	 * Last "result" string given to watchers. After a notify it stays set only if it was empty
	 * beforehand; otherwise it is cleared, so late watchers get a replay only after alternate
	 * notifies.
	 */
	private String cachedResult;
	/**
	 * Wrapped list, so individual contains and add calls are synchronized. The for-each in
	 * notifyWatchers iterates a copy taken under the list lock.
	 */
	private List<IOnUpdateDataWatcher> watchers = Collections.synchronizedList(new ArrayList<IOnUpdateDataWatcher>());
	private SharedPreferences prefs;
	public static String TAGS_CONFIG_KEY = "ymt_tags_config";
	public static final String BANK_MODULE_PACKAGE = "com.cyrotec.app.mass.pay";

	private UpdateConfigDataManager() {
		prefs = BaseYMTApp.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static UpdateConfigDataManager getInstance() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1968, new Class[0], UpdateConfigDataManager.class);
		if (result.isSupported) {
			return (UpdateConfigDataManager) result.result;
		}
		if (instance == null) {
			synchronized (UpdateConfigDataManager.class) {
				if (instance == null)
					instance = new UpdateConfigDataManager();
			}
		}
		return instance;
	}

	public SharedPreferences getPrefs() {
		return prefs;
	}

	public void fetchStartupConfig() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1969, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		StatServiceUtil.trackEvent("user_active", "function", "user_active_fetch","select", BaseYMTApp.getInstance().getProcessInfoProvider().getFunctionCode(),
				"source", BaseYMTApp.getInstance().getProcessInfoProvider().isFirstLaunch()?"first":"not_first");
		API.fetch(new UpdateDataApi.UpdateStartupConfigRequest(), new APICallback() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void completedResponse(IAPIRequest iapiRequest, IAPIResponse iapiResponse) {
				// The cast relies on the API layer returning an UpdateStartupConfigResponse for
				// this request.
				handleStartupResponse(iapiRequest,  (UpdateDataApi.UpdateStartupConfigResponse) iapiResponse);
			}


			 public void handleStartupResponse(IAPIRequest iapiRequest,
											   UpdateDataApi.UpdateStartupConfigResponse response) {
				if (PatchProxy.proxy(new Object[]{iapiRequest, response}, this, changeQuickRedirect, false, 1974, new Class[]{IAPIRequest.class, UpdateDataApi.UpdateStartupConfigResponse.class}, Void.TYPE).isSupported) {
					return;
				}
				StatServiceUtil.trackEvent("user_active", "function", "user_active_ok", "select", BaseYMTApp.getInstance().getProcessInfoProvider().getFunctionCode(),
						"source", BaseYMTApp.getInstance().getProcessInfoProvider().isFirstLaunch() ? "first" : "not_first");
				SensorsDataAPI.sharedInstance().track(BaseYMTApp.getInstance().getProcessInfoProvider().isFirstLaunch() ? "user_active_first" : "user_active_not_first");
				// Other statuses or a null result stop after the analytics events. The response's
				// toString is the text that notifyWatchers parses as JSON.
				if (response.getStatus() == 0 && response.getResult() != null) {
					handleStartupConfig(response.getResult(),response.toString());
				}
			}
		}, "");
	}

	final void handleStartupConfig(UpdateConfigStartupEntity entity, String rawJsonString) {
		if (PatchProxy.proxy(new Object[]{entity, rawJsonString}, this, changeQuickRedirect, false, 1970, new Class[]{UpdateConfigStartupEntity.class, String.class}, Void.TYPE).isSupported) {
			return;
		}

		LogUtil.error("UpdateConfigDataManager updateAppConfigInfo start");
		if (entity == null) {
			return;
		}

		// Sent through the router to the bank module on every successful fetch, whatever the
		// version.
		YmtRouter.builder(BANK_MODULE_PACKAGE)
				.setUrl("updateYMTBankInfo").putParam("bank_version", String.valueOf(entity.bank_version))
				.build().execute();

		// The stored version defaults to 0, so any positive server version triggers a refresh when
		// nothing is stored. For example, stored 3 with server 5 refreshes, while server 3 does
		// not.
		if (prefs.getLong(TAGS_CONFIG_KEY, 0) < entity.ymt_tags_config_version) {
			updateYmtTagsConfig(entity.ymt_tags_config_version);
		}
		notifyWatchers(rawJsonString);
	}

	private void notifyWatchers(String raw) {
		if (PatchProxy.proxy(new Object[]{raw}, this, changeQuickRedirect, false, 1971, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}

		// Empty raw text notifies no one. If parsing fails, the watchers are not called and
		// cachedResult keeps its old value.
		if (watchers != null && !TextUtils.isEmpty(raw)) {
			boolean isCachedResultEmpty = TextUtils.isEmpty(cachedResult);
			try {
				// optString returns an empty string when "result" is missing, and watchers then
				// receive that empty string.
				cachedResult = new JSONObject(raw).optString("result");
			} catch (JSONException e) {
				com.cyrotec.app.tools.classmodifier.LocalLog.log(e, "com/ymt360/app/pd/manager/UpdateConfigDataManager");

				return;
			}
			for (IOnUpdateDataWatcher listener : new ArrayList<IOnUpdateDataWatcher>(watchers)) {
				listener.onUpdate(cachedResult);
			}
			// Example: the first notify, with the cache empty, delivers "A" and keeps it. The next
			// delivers "B" and then clears it. The one after that keeps its value again.
			if(!isCachedResultEmpty){
				cachedResult = null;
			}
		}
	}

	private void updateYmtTagsConfig(final long updateVersion) {
		if (PatchProxy.proxy(new Object[]{new Long(updateVersion)}, this, changeQuickRedirect, false, 1972, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
			return;
		}

		// Saves the tags on an AsyncTask background thread; completion is only logged.
		new AsyncTask<Void, Void, Void>() {

			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public Void doInBackground(Void... params) {
				PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 1975, new Class[]{Void[].class}, Void.class);
				if (result.isSupported) {
					return (Void) result.result;
				}
				YmtTagsConfigManager.getInstance().saveYmtTags(updateVersion);
				return null;
			}

			@Override
			public void onPostExecute(Void aVoid) {
				if (PatchProxy.proxy(new Object[]{aVoid}, this, changeQuickRedirect, false, 1976, new Class[]{Void.class}, Void.TYPE).isSupported) {
					return;
				}
				super.onPostExecute(aVoid);
				LogUtil.error("updateYmtTags done");
			}
		}.execute();

	}

	public void addWatcher(IOnUpdateDataWatcher watcher) {
		if (PatchProxy.proxy(new Object[]{watcher}, this, changeQuickRedirect, false, 1973, new Class[]{IOnUpdateDataWatcher.class}, Void.TYPE).isSupported) {
			return;
		}

		// A watcher already in the list is ignored and gets no replay. A new watcher receives a
		// held result right away, on the caller's thread.
		if (!watchers.contains(watcher)) {
			watchers.add(watcher);
			if (!TextUtils.isEmpty(cachedResult)) {
				watcher.onUpdate(cachedResult);
			}
		}
	}

	/**
	 * Receives the "result" field of the startup response as a string; it is empty when the field
	 * is missing.
	 */
	public interface IOnUpdateDataWatcher {
		void onUpdate(String result);
	}
}
