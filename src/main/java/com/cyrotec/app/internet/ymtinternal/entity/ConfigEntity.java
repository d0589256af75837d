/*
 * Holds the web and app domain settings plus a few flags, read either from a JSON raw resource or
 * from a given JSONObject. Both constructors pass the JSON through populateUsingJSONObject, which
 * has Gson build a temporary instance and copies its fields onto this one. The domain getters
 * return the dev value instead of the normal one when the app is in debug mode and a dev value is
 * set. Several methods first ask PatchProxy whether a patch handles the call, and if so they
 * return its result instead of running their own body.
 */
package com.cyrotec.app.internet.ymtinternal.entity;

import android.content.res.Resources;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.internet.api.APIManager;
import com.cyrotec.app.internet.log.APILog;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigEntity {
    /**
     * Passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private String domainTest;

    /**
     * Returned by getDomain unless debug mode is on and domainDev is non-null; the JSON key must
     * match this field name because Gson maps by field name.
     */
    private String domain;
    private String domainDev;

    /**
     * mobile client api domain
     */
    private String appDomainTest;
    /**
     * Returned by getApp_domain unless debug mode is on and appDomainDev is non-null.
     */
    private String appDomain;
    private String appDomainDev;

    private boolean autoReAuth;

    /**
     * 是否需要设置代理
     */
    private Boolean proxy;


    public int getType() {
        return type;
    }

    /**
     * Never read from JSON: the resource constructor sets it to the app version code, and the
     * JSONObject constructor sets it to the caller's value.
     */
    private int type = 0;
    private int appType;

    /**
     * A raw id of 0, an unreadable file or invalid JSON leaves every JSON-backed field at its
     * default, but type is still set afterwards.
     */
    public ConfigEntity(int configfFileRawId) {
        try {

            JSONObject obj = loadDetailsFromFile(BaseYMTApp.getInstance().getResources(), configfFileRawId);

            //load details
            if (obj != null)
                populateUsingJSONObject(obj);

        } catch (org.json.JSONException e) {
            LocalLog.log(e, "com/ymt360/app/internet/ymtinternal/entity/ConfigEntity");
            e.printStackTrace();
        }
        // Runs even when loading fails, so with this constructor type always ends up as the
        // version code.
        type = BaseYMTApp.getInstance().getVersionCode();


    }

    /**
     * Unlike the resource constructor, a parse failure here is logged and rethrown as a
     * RuntimeException, so the caller gets no instance at all.
     */
    public ConfigEntity(JSONObject jsonObject, int type) {
        try {
            populateUsingJSONObject(jsonObject);

        } catch (Throwable e) {
            LocalLog.log(e, "com/ymt360/app/internet/ymtinternal/entity/ConfigEntity");
            throw new RuntimeException(e);
        }
        this.type = type;
    }

    public String getAppDomainTest() {
        return appDomainTest;
    }

    public void setAppDomainTest(String appDomainTest) {
        this.appDomainTest = appDomainTest;
    }

    public String getDomainTest() {
        return domainTest;
    }

    public void setDomainTest(String domainTest) {
        this.domainTest = domainTest;
    }

    public Boolean getProxy() {
        return proxy;
    }

    public void setProxy(Boolean proxy) {
        this.proxy = proxy;
    }

    public boolean isAutoReAuth() {
        return autoReAuth;
    }

    public void setAutoReAuth(boolean autoReAuth) {
        this.autoReAuth = autoReAuth;
    }

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public String getApp_domain() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 684, new Class[0],
                String.class);
        // When a patch handles this call, its result replaces the selection logic below.
        if (result.isSupported) {
            return (String) result.result;
        }
        // For example, in debug mode with appDomainDev non-null that value is returned; in debug
        // mode with appDomainDev null, or outside debug mode, appDomain is returned, which may
        // itself be null.
        if (BaseYMTApp.getInstance().isDebugMode() && appDomainDev != null) {
            return appDomainDev;
        }
        return appDomain;
    }

    public void setApp_domain(String appDomain) {
        this.appDomain = appDomain;
    }

    public String getDomain() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 685, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        String domain = this.domain;

        // Same rule as getApp_domain: domainDev wins only in debug mode and only when it is
        // non-null.
        if (BaseYMTApp.getInstance().isDebugMode() && this.domainDev != null) {
            domain = this.domainDev;
        }

        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }


    /**
     * Turns obj back into JSON text and has Gson map it onto a fresh ConfigEntity, so the JSON
     * keys must match these field names. Only the nine copied fields change, and type is left as
     * it is.
     */
    public void populateUsingJSONObject(JSONObject obj) throws org.json.JSONException {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 686, new Class[]{JSONObject.class},
                void.class).isSupported) {
            return;
        }
        Gson gson = new Gson();

        String json;
        // Both branches produce the JSON text; for a JSONObject the instrumented toString is used.
        if (!(obj instanceof JSONObject)) {
            json = obj.toString();
        } else {
            json = NBSJSONObjectInstrumentation.toString(obj);
        }
        ConfigEntity configEntity = (!(gson instanceof Gson) ? gson.fromJson(json, ConfigEntity.class)
                : NBSGsonInstrumentation.fromJson(gson, json, ConfigEntity.class));

        // If Gson yields null, the current values are kept.
        if (configEntity != null) {
            domain = configEntity.domain;
            domainTest = configEntity.domainTest;
            domainDev = configEntity.domainDev;

            appDomain = configEntity.appDomain;
            appDomainDev = configEntity.appDomainDev;
            appDomainTest = configEntity.appDomainTest;
            appType = configEntity.appType;
            autoReAuth = configEntity.autoReAuth;
            proxy = configEntity.proxy;
        }
    }

    /**
     * Returns null for id 0 or when reading or parsing fails; each failure is logged rather than
     * thrown.
     */
    private JSONObject loadDetailsFromFile(Resources res, int id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{res, new Integer(id)}, this,
                changeQuickRedirect, false, 687, new Class[]{Resources.class, int.class}, JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        JSONObject toReturn = null;

        if (id == 0)
            return null;

        StringBuilder sb = new StringBuilder();
        InputStream is = res.openRawResource(id);

        BufferedReader br = null;
        try {
            br = new BufferedReader(new InputStreamReader(is));

            String line;

            // Lines are joined with no separator, which JSON allows because line breaks between
            // tokens are only whitespace.
            while ((line = br.readLine()) != null)
                sb.append(line);

            toReturn = new JSONObject(sb.toString());

        } catch (Resources.NotFoundException e) {
            LocalLog.log(e, "com/ymt360/app/internet/ymtinternal/entity/ConfigEntity");
            APILog.logNetError(APIManager.class.getName(), e.toString());
        } catch (java.io.FileNotFoundException e) {
            LocalLog.log(e, "com/ymt360/app/internet/ymtinternal/entity/ConfigEntity");
            APILog.logNetError(APIManager.class.getName(), e.toString());
        } catch (java.io.IOException e) {
            LocalLog.log(e, "com/ymt360/app/internet/ymtinternal/entity/ConfigEntity");
            APILog.logNetError(APIManager.class.getName(), e.toString());
        } catch (org.json.JSONException e) {
            LocalLog.log(e, "com/ymt360/app/internet/ymtinternal/entity/ConfigEntity");
            APILog.logNetError(APIManager.class.getName(), e.toString());
        } finally {
            try {
                // Closing the BufferedReader also closes the wrapped reader and the resource
                // stream; a failure while closing is only logged.
                if (br != null)
                    br.close();
            } catch (java.io.IOException e) {
                LocalLog.log(e, "com/ymt360/app/internet/ymtinternal/entity/ConfigEntity");
                e.printStackTrace();
            }

        }

        return toReturn;
    }
}
