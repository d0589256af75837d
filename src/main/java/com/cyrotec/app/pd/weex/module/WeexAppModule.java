/*
 * Gives Weex pages app-level information and builds signed request bodies for them. Simple getters
 * return the version name, debug flag, universal config, tag config and app name. Some getters
 * come in a synchronous form and a callback form. buildRequestPayload and buildRequestPayloadRPC
 * share buildRequestPayloadImpl. That method adds customer_id to the JS payload, flattens it into
 * a canonical key=value string through buildPayloadStr and hashes it with SHA-1 into access_token.
 * getTcoinBalanceEntity signs a fixed balance query in the same way.
 */
package com.cyrotec.app.pd.weex.module;

import android.text.TextUtils;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.pd.manager.UserAccountManager;
import com.cyrotec.app.pd.manager.UserInfoManager;
import com.cyrotec.app.pd.weex.WeexApp;
import com.cyrotec.app.pd.weex.entity.TcoinBalanceXRequestEntity;
import com.cyrotec.app.plugin.common.manager.UniversalConfigManager;
import com.cyrotec.app.plugin.common.manager.YmtTagsConfigManager;
import com.cyrotec.app.util.ReflectUtil;
import com.cyrotec.app.plugin.common.util.StringUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeexAppModule extends WXModule {
    /**
     * Shared Robust redirect checked at the top of every method; an isSupported result replaces
     * the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Runs off the UI thread and returns the version name directly to JS; the overload below
     * delivers the same value through a callback.
     */
    @JSMethod(uiThread = false)
    public String version() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3707, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return BaseYMTApp.getInstance().getAppInfoProvider().getVersionName();
    }

    @JSMethod
    public void version(JSCallback callback) {
        if (PatchProxy.proxy(new Object[] { callback }, this, changeQuickRedirect, false, 3708, new Class[] { JSCallback.class }, Void.TYPE).isSupported) {
            return;
        }
        callback.invoke(BaseYMTApp.getInstance().getAppInfoProvider().getVersionName());
    }

    @JSMethod(uiThread = false)
    public boolean isDebug() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3709, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return WeexApp.DEBUG();
    }

    @JSMethod
    public void isDebug(JSCallback callback) {
        if (PatchProxy.proxy(new Object[] { callback }, this, changeQuickRedirect, false, 3710, new Class[] { JSCallback.class }, Void.TYPE).isSupported) {
            return;
        }
        callback.invoke(WeexApp.DEBUG());
    }

    @JSMethod
    public void getUniversalConfig(String key, JSCallback callback) {
        if (PatchProxy.proxy(new Object[] { key, callback }, this, changeQuickRedirect, false, 3711, new Class[] { String.class, JSCallback.class }, Void.TYPE).isSupported) {
            return;
        }
        // The stored config may be a JSONObject or some other object; a missing key yields the
        // string "{}" so JS always receives parseable text.
        Object universalConfig = UniversalConfigManager.getInstance().getYmtConfigJsonObj(key);
        callback.invoke((universalConfig == null) ? "{}" :
                (!(universalConfig instanceof JSONObject)) ? universalConfig.toString() :
                        NBSJSONObjectInstrumentation.toString((JSONObject) universalConfig));
    }

    @JSMethod
    public void getYmtTags(JSCallback callback) {
        if (PatchProxy.proxy(new Object[] { callback }, this, changeQuickRedirect, false, 3712, new Class[] { JSCallback.class }, Void.TYPE).isSupported) {
            return;
        }
        // Falls back to "{}" when no tags are loaded, otherwise passes the tags' own toString
        // form.
        callback.invoke((YmtTagsConfigManager.getInstance().getYmtTags()==null)?"{}":YmtTagsConfigManager.getInstance().getYmtTags().toString());
    }

    /**
     * 获取最近一次打开的 Activity 名称
     */
    @JSMethod
    public void getLastPageName(JSCallback callback) {
        if (PatchProxy.proxy(new Object[] { callback }, this, changeQuickRedirect, false, 3713, new Class[] { JSCallback.class }, Void.TYPE).isSupported) {
            return;
        }
        // Answers with BaseYMTApp.getAppName(), whatever that returns at call time.
        callback.invoke(BaseYMTApp.getInstance().getAppName());
    }

    /**
     * Produces the "standard" envelope: payload under data, and a signature that leaves out
     * client_id.
     */
    @JSMethod
    public void buildRequestPayloadRPC(String payloadStr, JSCallback callback) {
        if (PatchProxy.proxy(new Object[] { payloadStr, callback }, this, changeQuickRedirect, false, 3714, new Class[] { String.class, JSCallback.class }, Void.TYPE).isSupported) {
            return;
        }
        buildRequestPayloadImpl(payloadStr, true, callback);
    }

    /**
     * Produces the envelope with client_id, with the payload under payload and client_id included
     * in the signature.
     */
    @JSMethod
    public void buildRequestPayload(String payloadStr, JSCallback callback) {
        if (PatchProxy.proxy(new Object[] { payloadStr, callback }, this, changeQuickRedirect, false, 3715, new Class[] { String.class, JSCallback.class }, Void.TYPE).isSupported) {
            return;
        }
        buildRequestPayloadImpl(payloadStr, false, callback);
    }

    /**
     * Parses payloadStr, adds the customer id, signs the canonical form with the user token and
     * hands the envelope to JS. invokeAndKeepAlive leaves the callback usable for more
     * invocations.
     */
    @JSMethod
    public void buildRequestPayloadImpl(String payloadStr, boolean isStandardReal, JSCallback callback) {
        if (PatchProxy.proxy(new Object[] { payloadStr, new Byte(isStandardReal ? (byte) 1 : (byte) 0), callback }, this, changeQuickRedirect, false, 3716, new Class[] { String.class, Boolean.TYPE, JSCallback.class }, Void.TYPE).isSupported) {
            return;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(payloadStr);
        } catch (JSONException e) {
            LocalLog.log(e, "com/ymt360/app/pd/weex/module/WeexAppModule");
        }
        // Unparseable input, including null, is answered with an empty JSON object and nothing is
        // signed.
        if (jsonObject == null) {
            JSONObject jsonObjectEmpty = new JSONObject();
            callback.invokeAndKeepAlive((!(jsonObjectEmpty instanceof JSONObject)) ? jsonObjectEmpty.toString() : NBSJSONObjectInstrumentation.toString(jsonObjectEmpty));
            return;
        }
        try {
            // customer_id is added before signing, so it is part of the signed string; if the put
            // fails, the payload goes out and is signed without it.
            jsonObject.put("customer_id", UserInfoManager.getInstance().getCustomerId());
        } catch (JSONException e) {
            LocalLog.log(e, "com/ymt360/app/pd/weex/module/WeexAppModule");
        }

        // A fresh random UUID per call becomes client_id, so two otherwise identical requests get
        // different ids.
        String clientId = String.valueOf(UUID.randomUUID());
        clientId = "" + clientId;
        // Seconds since the epoch, not milliseconds; the same value goes into both the signature
        // and client_time.
        long clientTime = System.currentTimeMillis() / 1000;
        String appKey = "0";
        String accessToken = "";
        // Stays false unless a user account is found, which leaves access_token as an empty
        // string.
        boolean hasLogin = false;

        try {
            if (UserAccountManager.getInstance().getUserAccount() != null)
                hasLogin = true;
        } catch (Throwable e) {
            LocalLog.log(e, "com/ymt360/app/pd/weex/module/WeexAppModule");
            // If the account lookup throws, login is instead detected by reading WeexApp's
            // userAccount field reflectively.
            if (ReflectUtil.readField(WeexApp.getInstance(), "userAccount") != null) {
                hasLogin = true;
            }
        }

        if (BaseYMTApp.getInstance().isDebugMode()) {
            Log.e("pay_token:", appKey + clientId + clientTime + buildPayloadStr(jsonObject));
        }
        // The signature is SHA-1 over appKey, [clientId,] clientTime, canonical payload and token,
        // concatenated in that order. For example the standard form hashes "0" + "1700" +
        // "a=1&customer_id=42" + token.
        if (hasLogin && BaseYMTApp.getInstance().getUserInfoProvider().getToken() != null) {
            if (isStandardReal)
                accessToken = StringUtil.sha_1(appKey + clientTime + buildPayloadStr(jsonObject) + BaseYMTApp.getInstance().getUserInfoProvider().getToken());
            else
                accessToken = StringUtil.sha_1(appKey + clientId + clientTime + buildPayloadStr(jsonObject) + BaseYMTApp.getInstance().getUserInfoProvider().getToken());
        }

        JSONObject jsObj = new JSONObject();
        try {
            // Both envelopes carry client_time and app_key; only the non-standard one carries
            // client_id, and the payload key differs between data and payload.
            if (isStandardReal) {
                jsObj.put("data", jsonObject);
                jsObj.put("access_token", accessToken);
                jsObj.put("client_time", clientTime);
                jsObj.put("app_key", appKey);
            } else {
                jsObj.put("client_id", clientId);
                jsObj.put("client_time", clientTime);
                jsObj.put("app_key", appKey);
                jsObj.put("payload", jsonObject);
                jsObj.put("access_token", accessToken);
            }
        } catch (JSONException e) {
            LocalLog.log(e, "com/ymt360/app/pd/weex/module/WeexAppModule");
            e.printStackTrace();
        }
        callback.invokeAndKeepAlive((!(jsObj instanceof JSONObject)) ? jsObj.toString() : NBSJSONObjectInstrumentation.toString(jsObj));
    }

    /**
     * Flattens a JSONObject into "key=value" pairs joined by "&", in the order keys() yields them.
     * Nested objects are flattened recursively without escaping. For example
     * {"b":2,"a":"x","c":[1,2]} gives "b=2&a=x&c=1,2".
     */
    private String buildPayloadStr(JSONObject jsObj) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { jsObj }, this, changeQuickRedirect, false, 3717, new Class[] { JSONObject.class }, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        Iterator<String> keys = jsObj.keys();
        StringBuilder builder = new StringBuilder();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = null;
            try {
                value = jsObj.get(key);
            } catch (JSONException e) {
                LocalLog.log(e, "com/ymt360/app/pd/weex/module/WeexAppModule");
            }
            // A key whose get throws is skipped. JSONObject.NULL is not null, but it matches none
            // of the branches below, so it is dropped as well.
            if (value == null) {
                continue;
            }
            // Numbers go through BigDecimal.toPlainString so exponent notation never reaches the
            // signature; a Double 1.0E10 becomes "10000000000".
            if (value instanceof Long) {
                builder.append(key).append("=").append(BigDecimal.valueOf((Long) value).toPlainString()).append("&");
            } else if (value instanceof Integer) {
                builder.append(key).append("=").append(BigDecimal.valueOf((Integer) value).toPlainString()).append("&");
            } else if (value instanceof Double) {
                builder.append(key).append("=").append(BigDecimal.valueOf((Double) value).toPlainString()).append("&");
            } else if (value instanceof Float) {
                builder.append(key).append("=").append(BigDecimal.valueOf((Float) value).toPlainString()).append("&");
            } else if (value instanceof String) {
                // Empty strings are left out of the signed string altogether.
                if (!TextUtils.isEmpty((String) value))
                    builder.append(key).append("=").append((String) value).append("&");
            } else if (isBasicType(value)) {
                builder.append(key).append("=").append(value).append("&");
            } else if (value instanceof JSONArray) {
                JSONArray jsonArray = (JSONArray) value;
                // Empty arrays contribute nothing. The first element decides the form: basic
                // values are comma-joined, otherwise every element is flattened as an object.
                if (jsonArray.length() > 0) {
                    try {
                        if (isBasicType(jsonArray.get(0))) {
                            StringBuilder basicTypeArrayBuilder = new StringBuilder();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                basicTypeArrayBuilder.append(jsonArray.get(i)).append(",");
                            }
                            // Removes the trailing comma left by the loop; the array is known to
                            // be non-empty here, so there is always one.
                            basicTypeArrayBuilder.deleteCharAt(basicTypeArrayBuilder.length() - 1);
                            builder.append(key).append("=").append(basicTypeArrayBuilder).append("&");
                        } else {
                            StringBuilder objectArrayBuilder = new StringBuilder();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // A non-object element throws ClassCastException, and then the
                                // whole key is dropped from the result.
                                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                                objectArrayBuilder.append(buildPayloadStr(jsonObject)).append(",");
                            }
                            objectArrayBuilder.deleteCharAt(objectArrayBuilder.length() - 1);
                            builder.append(key).append("=").append(objectArrayBuilder).append("&");
                        }
                    } catch (JSONException | ClassCastException e) {
                        LocalLog.log(e, "com/ymt360/app/pd/weex/module/WeexAppModule");
                        e.printStackTrace();
                    }
                }

            } else if (value instanceof JSONObject) {
                builder.append(key).append("=").append(buildPayloadStr((JSONObject) value)).append("&");
            }
        }
        // Drop the trailing '&' if anything was appended
        if (builder.length() > 0) {
            // Only one trailing "&" can exist, because every appended pair ends with exactly one.
            builder.deleteCharAt(builder.toString().length() - 1);
        }
        return builder.toString();
    }

    /**
     * Treats boxed primitives and String as values that can be appended as text; Short, Byte,
     * Character and Boolean reach buildPayloadStr through this check.
     */
    private boolean isBasicType(Object object) {
        return object instanceof Integer || object instanceof String || object instanceof Double || object instanceof Float || object instanceof Boolean || object instanceof Character || object instanceof Long || object instanceof Short || object instanceof Byte;
    }

    @JSMethod
    public void getTcoinBalanceEntity(JSCallback callback) {
        if (PatchProxy.proxy(new Object[] { callback }, this, changeQuickRedirect, false, 3718, new Class[] { JSCallback.class }, Void.TYPE).isSupported) {
            return;
        }
        // Builds a fixed balance query for the current customer, with allowed_trans_cat -1 and
        // product_id 2, stamped with the current time in seconds.
        TcoinBalanceXRequestEntity requestEntity = new TcoinBalanceXRequestEntity();
        requestEntity.customer_id = UserInfoManager.getInstance().getCustomerIdValue();
        requestEntity.allowed_trans_cat = -1;
        requestEntity.product_id = 2;
        requestEntity.client_time = System.currentTimeMillis() / 1000;
        String appKey = "0";

        // The sign string lists the three fields in alphabetical key order, matching what
        // buildPayloadStr would produce for them, e.g.
        // "allowed_trans_cat=-1&customer_id=42&product_id=2".
        String signInfo = "allowed_trans_cat" + "=" + requestEntity.allowed_trans_cat + "&"
                + "customer_id" + "=" + requestEntity.customer_id + "&"
                + "product_id" + "=" + requestEntity.product_id;
        // Same scheme as buildRequestPayload without client_id: SHA-1 of "0", client_time, the
        // sign string and the user token, with no login check first.
        requestEntity.token = StringUtil.sha_1(appKey + requestEntity.client_time + signInfo + BaseYMTApp.getInstance().getUserInfoProvider().getToken());
        // The entity object itself is passed to the callback rather than a JSON string.
        callback.invoke(requestEntity);

    }
}
