/*
 * Abstract Application base that keeps one process-wide instance and gives it out through four
 * static getters. It also creates a Handler on the main looper when first asked for one, and
 * checks storage permissions. Subclasses supply the app, user, device, process, config and UI
 * providers and other app details through abstract methods. The instance is set in
 * attachBaseContext, so the static getters return null before that callback has run.
 */
package com.cyrotec.app.application;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.ActivityCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.interfaces.IAppInfoProvider;
import com.cyrotec.app.interfaces.ICommonUIProvider;
import com.cyrotec.app.interfaces.IConfigProvider;
import com.cyrotec.app.interfaces.IDeviceInfoProvider;
import com.cyrotec.app.interfaces.IPhoneNumberProvider;
import com.cyrotec.app.interfaces.IProcessInfoProvider;
import com.cyrotec.app.interfaces.IStagPage;
import com.cyrotec.app.interfaces.IUserInfoProvider;

import java.util.Map;

public abstract class BaseYMTApp extends Application {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds the first application object whose attachBaseContext ran; later calls do not replace
     * it.
     */
    private static BaseYMTApp instance;
    private Handler mainHandler;

    /**
     * getInstance, getApp, getContext and getAppContext all return the same object, differing only
     * in declared type.
     */
    public static BaseYMTApp getInstance() {
        return instance;
    }

    public static BaseYMTApp getApp() { return instance; }

    public static Context getContext() { return instance; }

    public static Context getAppContext() {
        return instance;
    }

    @Override
    public void attachBaseContext(Context base) {
        if (PatchProxy.proxy(new Object[]{base}, this, changeQuickRedirect, false, 16, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base context is attached before the guard, so it is attached even when the instance
        // is already set.
        super.attachBaseContext(base);
        if (instance != null) {
            return;
        }
        instance = this;
    }

    @Override
    public void onCreate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onCreate();
    }

    public Handler getMainHandler() {
        // A patched implementation's result is returned in place of the shared handler.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18, new Class[0], Handler.class);
        if (proxyResult.isSupported) {
            return (Handler) proxyResult.result;
        }
        // Created on first call and reused afterwards; it is bound to the main looper, so posted
        // work runs on the main thread whichever thread posts it.
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public boolean hasStoragePermission() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // True only when both read and write storage are granted; if either is missing, the result
        // is false.
        return ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public abstract void setLaunchMode(int mLaunchMode);

    public abstract void setCurrentActivity(Activity current);

    public abstract Activity getCurrentActivity();

    /**
     * YmtApmManager stores this as "page_name" in the extra crash data.
     */
    public abstract String getPageName();

    public abstract String getChannelName();

    public abstract String getAppName();

    public abstract String getCustomerId();

    public abstract String getAppVersionName();

    public abstract String getAppFlavor();

    public abstract String getRefExt();

    public abstract IAppInfoProvider getAppInfoProvider();

    /**
     * Supplies the user id, customer id and channel that YmtApmManager attaches to crash reports.
     */
    public abstract IUserInfoProvider getUserInfoProvider();

    public abstract IPhoneNumberProvider getPhoneNumberProvider();

    public abstract IDeviceInfoProvider getDeviceInfoProvider();

    public abstract IStagPage getStagPage();

    public abstract IProcessInfoProvider getProcessInfoProvider();

    public abstract IConfigProvider getConfigProvider();

    public abstract ICommonUIProvider getCommonUIProvider();

    public abstract boolean isDebugBuild();

    public abstract String getBuildTag();

    public abstract int getVersionCode();

    /**
     * Passed to CrashReport.initCrashReport as its debug flag.
     */
    public abstract boolean isDebugMode();

    public abstract Class<? extends Activity> getMainActivityClass();

    public abstract Map<String, String> getExtraParams();
}
