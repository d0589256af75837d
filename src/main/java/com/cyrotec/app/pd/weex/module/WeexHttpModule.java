/*
 * Exposes HTTP calls to Weex JavaScript. Each @JSMethod entry builds an ApiEntity, either from a
 * path plus fixed defaults or from a JSON description, optionally adds a query string, and passes
 * it to the shared fetch. That fetch first offers the call to the prefetch manager and otherwise
 * issues a WeexRequest through API. The raw body comes back in WeexResponse, gets a logid added,
 * and reaches the JSCallback as a JSON string; failures send a small JSON object with logid and
 * code instead. Every method first asks PatchProxy and, when it reports the call as supported,
 * returns its result instead of running the body.
 */
package com.cyrotec.app.pd.weex.module;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.api.APIManager;
import com.cyrotec.app.internet.api.DataResponse;
import com.cyrotec.app.internet.api.IAPICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.YmtResponse;
import com.cyrotec.app.internet.ymtinternal.entity.ApiEntity;
import com.cyrotec.app.log.codelog.Log;
import com.cyrotec.app.pd.weex.component.SubPage;
import com.cyrotec.app.pd.weex.manager.prefetch.WeexApiPrefetchManager;
import com.cyrotec.app.plugin.common.YmtPluginRequest;
import com.cyrotec.app.stat.pageevent.PageEventActivity;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.JsonHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 所有http的请求
 *
 */
public class WeexHttpModule extends WXModule {
	/**
	 * Values for ApiEntity postType; TYPE_POST is also the default when a JSON description omits
	 * postType.
	 */
	public static final int TYPE_GET = 0;
	public static final int TYPE_POST = 1;
	/**
	 * Passed to each PatchProxy.proxy call in this class, together with a per-method number.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * A request's path is removed from this list when its callback is invoked for the last time,
	 * on success or on failure.
	 */
	ArrayList<String> mRequestList = new ArrayList<>();

	private Map<String, SubPage> subPageMap = new HashMap<>();

	@JSMethod
	public void post(String path, String params, JSCallback callback) {
		if (PatchProxy.proxy(new Object[]{path, params, callback}, this, changeQuickRedirect, false, 3719, new Class[]{String.class, String.class, JSCallback.class}, Void.TYPE).isSupported) {
			return;
		}
		// An empty query keeps the plain path, and useCache false sends the request through
		// API.fetch; a prefetched response may still answer it.
		fetch(getApiEntity(path, TYPE_POST), "", false, params, callback);
	}

	/**
	 * 与post功能相同，但跳过预请求处理环节
	 * @param path
	 * @param params
	 * @param callback
	 */
	public void postPrefetch(String path, String params, JSCallback callback) {
		if (PatchProxy.proxy(new Object[]{path, params, callback}, this, changeQuickRedirect, false, 3720, new Class[]{String.class, String.class, JSCallback.class}, Void.TYPE).isSupported) {
			return;
		}
		// skipPrefetch true bypasses WeexApiPrefetchManager even if it holds a response for this
		// entity and these params.
		fetch(getApiEntity(path, TYPE_POST), "", false, true, params, callback);
	}

	/**
	 * 带query的post接口
	 * @param path
	 * @param query
	 * @param params
	 * @param callback
	 */
	@JSMethod
	public void postWithQuery(String path, String query, String params, JSCallback callback) {
		if (PatchProxy.proxy(new Object[]{path, query, params, callback}, this, changeQuickRedirect, false, 3721, new Class[]{String.class, String.class, String.class, JSCallback.class}, Void.TYPE).isSupported) {
			return;
		}
		// The entity keeps the bare path; the path with the query string travels separately as
		// fetch's query argument.
		fetch(getApiEntity(path, TYPE_POST), getQueryPath(path, query), false, params, callback);
	}

	/**
	 * useCache post请求
	 * 第一次返回的数据通过 callback 回传给前端后保持 callback 可用，之后的返回再通过同一 callback 回传。
	 * @param path
	 * @param params
	 * @param callback
	 */
	@JSMethod
	public void postOverCache(String path, String params, JSCallback callback) {
		if (PatchProxy.proxy(new Object[]{path, params, callback}, this, changeQuickRedirect, false, 3722, new Class[]{String.class, String.class, JSCallback.class}, Void.TYPE).isSupported) {
			return;
		}
		// This useCache argument, not the entity's own flag, selects API.fetchCached and keeps the
		// callback alive after the first success.
		fetch(getApiEntity(path, TYPE_POST), "", true, params, callback);
	}

	/**
	 * get请求
	 *
	 * @param path
	 * @param params
	 * @param callback
	 */
	@JSMethod
	public void get(String path, String params, JSCallback callback) {
		if (PatchProxy.proxy(new Object[]{path, params, callback}, this, changeQuickRedirect, false, 3723, new Class[]{String.class, String.class, JSCallback.class}, Void.TYPE).isSupported) {
			return;
		}
		fetch(getApiEntity(path, TYPE_GET), "", false, params,  callback);
	}

	/**
	 * useCache get请求
	 * 第一次返回的数据通过 callback 回传给前端后保持 callback 可用，之后的返回再通过同一 callback 回传。
	 * @param path
	 * @param params
	 * @param callback
	 */
	@JSMethod
	public void getOverCache(String path, String params, JSCallback callback) {
		if (PatchProxy.proxy(new Object[]{path, params, callback}, this, changeQuickRedirect, false, 3724, new Class[]{String.class, String.class, JSCallback.class}, Void.TYPE).isSupported) {
			return;
		}
		fetch(getApiEntity(path, TYPE_GET), "", true, params, callback);
	}

	/**
	 * 重新定义的http请求
	 *
	 * @param params
	 * @param params1
	 * @param callback
	 */
	@JSMethod
	public void fetch(String params, String params1, JSCallback callback) {
		if (PatchProxy.proxy(new Object[]{params, params1, callback}, this, changeQuickRedirect, false, 3725, new Class[]{String.class, String.class, JSCallback.class}, Void.TYPE).isSupported) {
			return;
		}
		// params is the JSON description of the API entity, and params1 is the request body.
		fetch(getApiEntityForJson(params), "", false, params1, callback);
	}

	/**
	 * 带query的fetch接口
	 * @param params
	 * @param query
	 * @param params1
	 * @param callback
	 */
	@JSMethod
	public void fetchWithQuery(String params, String query, String params1, JSCallback callback) {
		if (PatchProxy.proxy(new Object[]{params, query, params1, callback}, this, changeQuickRedirect, false, 3726, new Class[]{String.class, String.class, String.class, JSCallback.class}, Void.TYPE).isSupported) {
			return;
		}
		// The path for the query string comes from the parsed description, which is parsed once
		// for the entity and again to read its path.
		fetch(getApiEntityForJson(params), getQueryPath(getApiEntityForJson(params).getPath(), query), false, params1, callback);
	}

	/**
	 * useCache 即时返回的http请求
	 * 第一次返回的数据通过 callback 回传给前端后保持 callback 可用，之后的返回再通过同一 callback 回传。
	 * @param params
	 * @param params1
	 * @param callback
	 */
	@JSMethod
	public void fetchOverCache(String params, String params1, JSCallback callback) {
		if (PatchProxy.proxy(new Object[]{params, params1, callback}, this, changeQuickRedirect, false, 3727, new Class[]{String.class, String.class, JSCallback.class}, Void.TYPE).isSupported) {
			return;
		}
		fetch(getApiEntityForJson(params), "", true, params1, callback);
	}

	/**
	 * 根据请求参数拼装出ApiEntity
	 *
	 * @param params
	 */
	private ApiEntity getApiEntityForJson(String params) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 3728, new Class[]{String.class}, ApiEntity.class);
		if (result.isSupported) {
			return (ApiEntity) result.result;
		}
		try {
			// JsonHelper maps the description onto ApiEntity, and the second parse as JSONObject
			// only shows which keys were given, so the defaults below fill in just the missing
			// ones. For example, {"path":"a/b"} yields the APIManager domain, gzip false, postType
			// 1, update true, useCache true, useHttps false, xEncode 2 and background true.
			ApiEntity apiEntity = JsonHelper.fromJson(params, ApiEntity.class);

			JSONObject jsonObject = new JSONObject(params);

			if (!jsonObject.has("domain")) {
				apiEntity.setDomain(APIManager.getInstance().getDomain());
			}

			if (!jsonObject.has("gzip")) {
				apiEntity.setGzip(false);
			}

			if (!jsonObject.has("postType")) {
				apiEntity.setPostType(TYPE_POST);
			}

			if (!jsonObject.has("update")) {
				apiEntity.setUpdate(true);
			}

			if (!jsonObject.has("useCache")) {
				apiEntity.setUseCache(true);
			}

			if (!jsonObject.has("useHttps")) {
				apiEntity.setUseHttps(false);
			}

			if (!jsonObject.has("xEncode")) {
				apiEntity.setxEncode(2);
			}

			if (!jsonObject.has("background")) {
				apiEntity.setBackground(true);
			}

			// Both are set unconditionally, so any authenticationType or responseClass in the JSON
			// is overridden; WeexResponse keeps the raw body for the callback.
			apiEntity.setAuthenticationType(1);
			apiEntity.setResponseClass(WeexResponse.class.getName());

			return apiEntity;
		} catch (JSONException e) {
			LocalLog.log(e, "com/ymt360/app/pd/weex/module/WeexHttpModule");
			e.printStackTrace();

			// Malformed description JSON ends the call with an unchecked exception, and the
			// callback is never invoked.
			throw new RuntimeException(e);
		}
	}

	/**
	 * 拼装出ApiEntity
	 *
	 * @param path
	 * @param type
	 */
	private ApiEntity getApiEntity(String path, int type) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{path, new Integer(type)}, this, changeQuickRedirect, false, 3729, new Class[]{String.class, Integer.TYPE}, ApiEntity.class);
		if (result.isSupported) {
			return (ApiEntity) result.result;
		}

		// Fixed defaults are authenticationType 1, update true, background true, useCache true,
		// gzip false and xEncode 2; only the path and postType come from the caller.
		return getApiEntity(APIManager.getInstance().getDomain(), path, 1, true, type, true,
				true, false, 2);
	}

	/**
	 * 拼装出ApiEntity
	 *
	 * @param domain
	 * @param path
	 * @param authenticationType
	 * @param update
	 * @param postType
	 * @param background
	 * @param useCache
	 * @param gzip
	 * @param xEncode
	 */
	private ApiEntity getApiEntity(String domain, String path,
								   int authenticationType, boolean update, int postType, boolean background,
								   boolean useCache, boolean gzip, int xEncode) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{domain, path, new Integer(authenticationType), new Byte(update ? (byte) 1 : (byte) 0), new Integer(postType), new Byte(background ? (byte) 1 : (byte) 0), new Byte(useCache ? (byte) 1 : (byte) 0), new Byte(gzip ? (byte) 1 : (byte) 0), new Integer(xEncode)}, this, changeQuickRedirect, false, 3730, new Class[]{String.class, String.class, Integer.TYPE, Boolean.TYPE, Integer.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Integer.TYPE}, ApiEntity.class);
		if (result.isSupported) {
			return (ApiEntity) result.result;
		}
		// useHttps is always false for entities built here, and WeexResponse is the response class
		// so completedResponse can cast responseData to it.
		ApiEntity api = new ApiEntity();
		api.setDomain(domain);
		api.setAuthenticationType(authenticationType);
		api.setBackground(background);
		api.setGzip(gzip);
		api.setUseHttps(false);
		api.setPostType(postType);
		api.setPath(path);
		api.setUpdate(update);
		api.setUseCache(useCache);
		api.setxEncode(xEncode);
		api.setResponseClass(WeexResponse.class.getName());
		return api;
	}

	/**
	 * 基础http请求
	 *
	 * @param entity
	 * @param query
	 * @param useCache
	 * @param params
	 * @param callback
	 */
	public void fetch(final ApiEntity entity, final String query, final boolean useCache, String params, final JSCallback callback) {
		if (PatchProxy.proxy(new Object[]{entity, query, new Byte(useCache ? (byte) 1 : (byte) 0), params, callback}, this, changeQuickRedirect, false, 3731, new Class[]{ApiEntity.class, String.class, Boolean.TYPE, String.class, JSCallback.class}, Void.TYPE).isSupported) {
			return;
		}
		// Prefetch stays enabled for every caller of this overload.
		fetch(entity, query, useCache, false, params, callback);
	}

	/**
	 * 基础http请求
	 * @param entity
	 * @param query
	 * @param useCache
	 * @param skipPrefetch 是否跳过预请求功能
	 * @param params
	 * @param callback
	 */
	public void fetch(final ApiEntity entity, final String query, final boolean useCache, final boolean skipPrefetch, String params, final JSCallback callback) {

		if (PatchProxy.proxy(new Object[]{entity, query, new Byte(useCache ? (byte) 1 : (byte) 0), new Byte(skipPrefetch ? (byte) 1 : (byte) 0), params, callback}, this, changeQuickRedirect, false, 3732, new Class[]{ApiEntity.class, String.class, Boolean.TYPE, Boolean.TYPE, String.class, JSCallback.class}, Void.TYPE).isSupported) {
			return;
		}

		// A true return means the prefetch manager took the call along with the callback, so
		// nothing further happens here.
		if (!skipPrefetch && WeexApiPrefetchManager.getInstance().tryPrefetchedResponse(entity, params, callback)) {
			return;
		}

		// The entity is stored in APIManager's map under the WeexRequest class name, a single slot
		// shared by all Weex requests. Holding the class lock across this put and the dispatch
		// keeps another fetch from replacing the slot in between.
		synchronized (WeexHttpModule.class) {
			APIManager.getInstance().getApiMap().put(WeexRequest.class.getName(), entity);
			WeexRequest request = new WeexRequest(params);

			IAPICallback<WeexResponse> apiCallback = new IAPICallback<WeexResponse>() {
				// This flag belongs to each request; it is set after the first successful cached
				// delivery, so later successes use a final invoke.
				private boolean keptAlive;

				@Override
				public void receivedResponse(IAPIRequest request, DataResponse response) {
				}

				@Override
				public void completedResponse(IAPIRequest request,
											  DataResponse response) {
					if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 3736, new Class[]{IAPIRequest.class, DataResponse.class}, Void.TYPE).isSupported) {
						return;
					}
					if (response != null && response.success) {
						WeexResponse weexResponse = (WeexResponse) response.responseData;
						String path = entity.getPath();
						long currentTime = System.currentTimeMillis();
						try {
							// The X-Logid response header is added to the body before it goes to
							// JS; if adding it fails, the failure is logged and the response is
							// still delivered.
							weexResponse.response.put("logid", response.getHeader("X-Logid"));
						} catch (JSONException e) {
							LocalLog.log(e, "com/cyrotec/app/pd/weex/module/WeexHttpModule$1");
							e.printStackTrace();
						}
						// 首次带缓存的返回保持回调可用，以便再次回传
						if (useCache && !keptAlive) {
							// For example, a cached call with two successes uses
							// invokeAndKeepAlive the first time, then a plain invoke and path
							// removal the second time; without useCache the first success is
							// already final.
							callback.invokeAndKeepAlive(weexResponse.response.toString());
							keptAlive = true;
						} else {
							callback.invoke(weexResponse.response.toString());
							mRequestList.remove(path);
						}
					} else {
						// A nonzero clientError code takes precedence over the HTTP status, so
						// clientError code 0 with status 500 gives 500. A null response gives code
						// 0 and an empty logid.
						int code = 0;
						if (response != null) {
							if (response.clientError != null && response.clientError.code != 0) {
								code = response.clientError.code;
							} else {
								code = response.httpStatusCode;
							}
						}

						JSONObject jsonResponse = new JSONObject();
						try {
							jsonResponse.put("logid", response == null ? "" : response.getLogID());
							jsonResponse.put("code", code);
						} catch (JSONException e) {
							LocalLog.log(e, "com/cyrotec/app/pd/weex/module/WeexHttpModule$1");
							e.printStackTrace();
						}

						// A failure always ends the callback, even for cached calls whose callback
						// was kept alive.
						callback.invoke(jsonResponse.toString());
						mRequestList.remove(entity.getPath());
					}
				}
			};
			// The stag page from the app is passed to both API.fetch and API.fetchCached.
			if (useCache) {
				API.fetchCached(request, query, apiCallback, BaseYMTApp.getInstance().getStagPage());
			} else {
				API.fetch(request, query, apiCallback, BaseYMTApp.getInstance().getStagPage());
			}
		}
	}

	/**
	 * json转map
	 * @param object
	 * @throws JSONException
	 */
	public static Map<String, Object> toMap(JSONObject object) throws JSONException {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{object}, null, changeQuickRedirect, true, 3733, new Class[]{JSONObject.class}, Map.class);
		if (result.isSupported) {
			return (Map) result.result;
		}
		// The conversion is recursive: nested objects become maps and arrays become lists, while
		// other values, including JSONObject.NULL, are stored as get returns them.
		if (object == null) {
			return null;
		}
		Map<String, Object> map = new HashMap();

		Iterator<String> keys = object.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			Object value = object.get(key);

			if (value instanceof JSONArray) {
				value = toList((JSONArray) value);
			}

			else if (value instanceof JSONObject) {
				value = toMap((JSONObject) value);
			}
			map.put(key, value);
		}
		return map;
	}

	/**
	 * json array转list
	 * @param array
	 * @throws JSONException
	 */
	public static List<Object> toList(JSONArray array) throws JSONException {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{array}, null, changeQuickRedirect, true, 3734, new Class[]{JSONArray.class}, List.class);
		if (result.isSupported) {
			return (List) result.result;
		}
		if (array == null) {
			return null;
		}
		List<Object> list = new ArrayList<>();
		// Element order is kept, and nested values are converted by the same mutual recursion with
		// toMap.
		for (int i = 0; i < array.length(); i++) {
			Object value = array.get(i);
			if (value instanceof JSONArray) {
				value = toList((JSONArray) value);
			}

			else if (value instanceof JSONObject) {
				value = toMap((JSONObject) value);
			}
			list.add(value);
		}
		return list;
	}

	/**
	 * 根据query生成完整路径
	 * @param path
	 * @param query
	 */
	private String getQueryPath(String path, String query) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{path, query}, this, changeQuickRedirect, false, 3735, new Class[]{String.class, String.class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		// An empty or null query, and query text that is not valid JSON, both leave the path
		// unchanged.
		if (TextUtils.isEmpty(query)) {
			return path;
		}

		JSONObject queryJson = null;
		try {
			 queryJson = new JSONObject(query);
		} catch (JSONException e) {
			LocalLog.log(e, "com/ymt360/app/pd/weex/module/WeexHttpModule");
			return path;
		}

		// Each key becomes key=value followed by '&', in the order keys() returns them, with each
		// value in its string form. For example, path a/b with {"x":1,"y":"z"} gives a/b?x=1&y=z.
		StringBuilder builder = new StringBuilder();
		Iterator<String> keys = queryJson.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			builder.append(key);
			builder.append("=");
			builder.append(queryJson.opt(key));
			builder.append("&");
		}
		// An empty object {} adds no pairs, so no '?' is appended.
		if (builder.length() == 0) {
			return path;
		}
		// Drops the trailing '&' left after the last pair.
		builder.deleteCharAt(builder.length() - 1);

		return path + "?" + builder.toString();
	}

	/**
	 * weex http返回封装类
	 *
	 */
	public static class WeexResponse extends YmtResponse {
		public static ChangeQuickRedirect changeQuickRedirect;

		/**
		 * Holds the body exactly as parsed; completedResponse adds logid to this object before
		 * forwarding its string.
		 */
		JSONObject response;

		@Override
		public boolean isStatusError() {
			// Returns false for every body, so status fields inside it are not treated as errors
			// by this class.
			return false;
		}

		@Override
		public void populateUsingJSONObject(JSONObject json) throws JSONException {
			response = json;
		}

		@Override
		public String toString() {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3739, new Class[0], String.class);
			if (result.isSupported) {
				return (String) result.result;
			}
			// Gives an empty string when no body has been populated.
			if (response == null) {
				return "";
			} else {
				return response.toString();
			}
		}
	}

	/**
	 * weex http request 封装类
	 */
	public static class WeexRequest extends YmtPluginRequest<WeexResponse> {
		public static ChangeQuickRedirect changeQuickRedirect;

		/**
		 * Raw request body text from the JS caller.
		 */
		String content;

		public WeexRequest(String params) {
			content = params;
		}

		@Override
		public JSONObject toJSONObject() throws JSONException {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3737, new Class[0], JSONObject.class);
			if (result.isSupported) {
				return (JSONObject) result.result;
			}
			// An empty or null body sends an empty JSON object, while non-empty text that is not
			// valid JSON throws JSONException.
			if (TextUtils.isEmpty(content)) {
				return new JSONObject();
			}
			return new JSONObject(content);
		}

		@Override
		public String getPluginName() {
			// Every Weex request carries the fixed plugin name "weex" and version 1.
			return "weex";
		}

		@Override
		public int getPluginVersion() {
			return 1;
		}

		@Override
		public Map<String, String> getExtraParameters() {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3738, new Class[0], Map.class);
			if (result.isSupported) {
				return (Map) result.result;
			}
			Map<String, String> map = super.getExtraParameters();

			// weex_version is added only when the current activity is a PageEventActivity; version
			// 12, for example, is sent as "12". Otherwise the parent's parameters pass through
			// unchanged, and the page name is only logged.
			if (BaseYMTApp.getInstance().getCurrentActivity() instanceof PageEventActivity) {
				PageEventActivity activity = (PageEventActivity) BaseYMTApp.getInstance().getCurrentActivity();
				Log.infoTagged("weex_request_pagename", "pagename:" + activity.getStatPageName(), "com/cyrotec/app/pd/weex/module/WeexHttpModule$WeexRequest");


				long version = activity.getWeexVersion();
				map.put("weex_version", version + "");
				Log.infoTagged("weex_request_version", "version:" + version, "com/cyrotec/app/pd/weex/module/WeexHttpModule$WeexRequest");
			}

			return map;
		}

	}

}
