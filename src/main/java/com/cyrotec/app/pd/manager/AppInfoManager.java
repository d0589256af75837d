/*
 * Supplies app identity values: version code and name, build numbers from manifest meta-data,
 * plugin-set version data, user agent, channel and ABI. Each value is computed lazily and cached
 * in a field of one shared instance. Most getters test their field, fill it from PackageManager,
 * PluginManager or BaseYMTApp, and return it. getFullVersionName joins getVersionName with
 * getVersionSuffix, which combines plugin data with getMainFunctionCode and
 * getRepositoryVersionText, and getUserAgent builds on getFullVersionName. Each method first
 * offers the call to PatchProxy and returns the redirected result when isSupported is set.
 */
package com.cyrotec.app.pd.manager;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.dynamicload.PluginManager;
import com.cyrotec.app.interfaces.IAppInfoProvider;
import com.cyrotec.app.pd.R;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class AppInfoManager implements IAppInfoProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Single shared instance, created on the first getInstance call.
     */
    private static volatile AppInfoManager instance;
    /**
     * "Unknown" marks the name as not yet loaded; getVersionName replaces it from PackageInfo.
     */
    String versionName = "Unknown";
    /**
     * Zero means not loaded, so getVersionCode repeats the lookup while the value stays 0.
     */
    int versionCode = 0;
    private String versionCodeText;
    String appName;
    String versionSuffix;
    private Integer repositoryVersion;
    /**
     * Boxed so that null means not loaded, distinct from a loaded 0.
     */
    private Integer mainFunctionCode = null;
    private String abi;
    String userAgent;
    private String channelId;

    public static AppInfoManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1893, new Class[0], AppInfoManager.class);
        if (result.isSupported) {
            return (AppInfoManager) result.result;
        }
        if (instance == null) {
            instance = new AppInfoManager();
        }
        return instance;
    }

    @Override
    public int getVersionCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1894, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // A failed lookup leaves versionCode at 0, so the next call tries again.
        if (versionCode == 0) {
            try {
                versionCode = BaseYMTApp.getInstance().getPackageManager().getPackageInfo(BaseYMTApp.getInstance().getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                LocalLog.log(e, "com/ymt360/app/pd/manager/AppInfoManager");
                e.printStackTrace();
            }
        }
        return versionCode;
    }

    public String getVersionName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1895, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Both an empty value and the initial "Unknown" trigger a lookup; if PackageInfo reports a
        // null versionName, the field becomes null and the next call looks it up again.
        if (TextUtils.isEmpty(versionName) || "Unknown".equals(versionName)) {
            try {
                versionName = BaseYMTApp.getInstance().getPackageManager().getPackageInfo(BaseYMTApp.getInstance().getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                LocalLog.log(e, "com/ymt360/app/pd/manager/AppInfoManager");
                e.printStackTrace();
            }
        }
        return versionName;
    }

    @Override
    public String getRepositoryVersionText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1896, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Cached once: a failed read caches 0, so later calls return "0" without reading the
        // manifest again.
        if (repositoryVersion == null) {
            repositoryVersion = getRepositoryVersion();
        }
        return repositoryVersion + "";
    }

    public int getRepositoryVersion() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1897, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        try {
            PackageInfo packageInfo = BaseYMTApp.getInstance().getPackageManager()
                    .getPackageInfo(BaseYMTApp.getInstance().getPackageName(),
                            PackageManager.GET_CONFIGURATIONS | PackageManager.GET_META_DATA);
            if (packageInfo != null) {
                // Bundle.getInt returns 0 when the key is absent; a null metaData throws instead,
                // and the catch turns that into 0.
                return packageInfo.applicationInfo.metaData.getInt("repository_version");
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/pd/manager/AppInfoManager");
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public String getAppName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1898, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Read from the string resource and retried on each call while it is empty.
        if (TextUtils.isEmpty(appName)) {
            appName = BaseYMTApp.getInstance().getString(R.string.ymt);
        }
        return appName;
    }

    /**
     * Synchronized so the check and rebuild of versionCodeText runs for one caller at a time on
     * this instance.
     */
    @Override
    public synchronized String getVersionCodeText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1899, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            // discard cached values that are too large or not numeric
            int test = Integer.valueOf(versionCodeText).intValue();
            // For example, a cached "1234567" exceeds 1000000 and is rebuilt, while "123" is kept;
            // a null cache makes Integer.valueOf throw, so the catch also triggers a rebuild on
            // the first call.
            if (test > 1000000) {
                versionCodeText = null;
            }
        } catch (Exception e) {
            versionCodeText = null;
        }
        if (TextUtils.isEmpty(versionCodeText)) {
            versionCodeText = buildVersionCodeText();
        }
        return versionCodeText;
    }

    public String buildVersionCodeText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1900, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // String concatenation, not addition: functionCode 12 and a main function code of 3 give
        // "123", not "15".
        return "" + PluginManager.getInstance().getPluginSetInfo().functionCode + getMainFunctionCode();
    }

    @Override
    public int getMainFunctionCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1901, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        if (mainFunctionCode == null) {
            mainFunctionCode = loadMainFunctionCode();
        }

        // Once loaded, even a 0 from a failed manifest read stays cached and is returned from then
        // on.
        return mainFunctionCode;
    }

    @Override
    public String getFullVersionNameSafe() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1902, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Any exception raised while building the full name becomes an empty string for the
        // caller.
        try {
            return getFullVersionName();
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/pd/manager/AppInfoManager");
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public int getVersionCodeNumber() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1903, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Integer.parseInt throws NumberFormatException when the text is not a valid int, for
        // example when the joined digits exceed Integer.MAX_VALUE.
        return Integer.parseInt(getVersionCodeText());
    }

    @Override
    public String getPluginVersionName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1904, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return PluginManager.getInstance().getPluginSetInfo().versionName;
    }

    @Override
    public String getFullVersionName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1905, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (getVersionSuffix() == null) {
            return getVersionName();
        }
        return getVersionName() + "." + getVersionSuffix();
    }

    public String getVersionSuffix() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1906, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The built suffix always contains dots, so after the first build it is cached and not
        // rebuilt.
        if (TextUtils.isEmpty(versionSuffix)) {
            versionSuffix = buildVersionSuffix();
        }
        return versionSuffix;
    }

    @Override
    public String getModuleName() {
        // Fixed package name of this module, returned without going through PatchProxy.
        return "com.cyrotec.app.pd";
    }

    private int loadMainFunctionCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1907, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        try {
            PackageInfo packageInfo = BaseYMTApp.getInstance().getPackageManager()
                    .getPackageInfo(BaseYMTApp.getInstance().getPackageName(),
                            PackageManager.GET_CONFIGURATIONS | PackageManager.GET_META_DATA);
            if (packageInfo != null) {
                // Same manifest lookup as getRepositoryVersion but for main_function_code; an
                // absent key or a failed read yields 0, which getMainFunctionCode then caches.
                return packageInfo.applicationInfo.metaData.getInt("main_function_code");
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/pd/manager/AppInfoManager");
            e.printStackTrace();
        }
        return 0;
    }

    private String loadAbi() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1908, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            ApplicationInfo packageInfo = BaseYMTApp.getInstance().getPackageManager()
                    .getApplicationInfo(BaseYMTApp.getInstance().getPackageName(), PackageManager.GET_META_DATA);
            // A missing bundle yields "" here rather than an exception; a missing key makes
            // getString return null, which leaves abi unset, so getAbi loads it again.
            if (packageInfo != null && packageInfo.metaData != null) {
                return packageInfo.metaData.getString("abi");
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/pd/manager/AppInfoManager");
            e.printStackTrace();
        }
        return "";
    }

    public String buildVersionSuffix() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1909, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // Starts at 0 so the suffix is still built when getMainFunctionCode throws.
        int main_code = 0;
        try {
            main_code = getMainFunctionCode();
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/pd/manager/AppInfoManager");
        }
        return PluginManager.getInstance().getPluginSetInfo().versionName //插件主版本
            + "." + main_code
            + "." + getRepositoryVersionText() //仓库号
            + "." + PluginManager.getInstance().getPluginSetInfo().version;
    }

    public String getUserAgent() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1910, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Computed once; for example, name "App" and full version "5.2.1.7.3.45.2" give
        // "App/5.2.1.7.3.45.2". While either part is null, the field stays null and null is
        // returned.
        if (userAgent == null && getAppName() != null && getFullVersionName() != null) {
            userAgent = getAppName() + "/" + getFullVersionName();
        }
        return userAgent;
    }

    @Override
    public String getChannelId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1911, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Queried again from the user info provider while empty, so a channel that becomes
        // available later is picked up.
        if (TextUtils.isEmpty(channelId)) {
            channelId = BaseYMTApp.getInstance().getUserInfoProvider().getChannel();
        }
        return channelId;
    }

    @Override
    public String getAbi() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1912, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Only null triggers loading, so the "" returned by a failed load is cached and not
        // retried.
        if (abi == null) {
            abi = loadAbi();
        }
        return abi;
    }
}
