/*
 * Application-level startup for the main plugin: onCreate runs the parent setup, publishes the
 * static instance, opens this plugin's preferences, registers as a config-update watcher, checks
 * large files and sets the API body-encoding flag. Each method first offers its call to
 * PatchProxy, the Robust hot-fix hook; when a patch reports isSupported, the patch has handled the
 * call and the original body is skipped. hasInstallApp reports which of the given package names
 * are installed on the device.
 */
package com.cyrotec.app.pd.main;

import android.app.Application;
import android.content.pm.PackageInfo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.bugly.crashreport.BuglyLog;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.internet.entity.Constants;
import com.cyrotec.app.pd.AppPreferences;
import com.cyrotec.app.pd.manager.UpdateConfigDataManager;
import com.cyrotec.app.plugin.common.YmtPluginApp;
import com.cyrotec.app.plugin.common.util.UploadFileUtil;
import com.cyrotec.app.stat.StatServiceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 依赖BaseYMTApp，将初始化的服务放在此
 *
 */
public class YmtMainApp extends YmtPluginApp implements UpdateConfigDataManager.IOnUpdateDataWatcher {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only in onCreate, so getInstance returns null before the application has been created.
     */
    public static YmtMainApp instance;

    public static YmtMainApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate(Application application) {
        if (PatchProxy.proxy(new Object[]{application}, this, changeQuickRedirect, false, 1799, new Class[]{Application.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(application);
        // The instance is published after the parent onCreate has finished and before the steps
        // that follow it.
        instance = this;
        // The preferences object stays null until this call, so it must run before any code reads
        // YmtMainPrefrences.
        YmtMainPrefrences.getInstance().initPreferences();
        BuglyLog.setCache(0);
        // Registration lets the config manager call onUpdate, which currently does nothing for any
        // name.
        UpdateConfigDataManager.getInstance().addWatcher(this);
        UploadFileUtil.checkLargeFile();
        initImageLoaderManager();
    }

    /**
     * 统计手机上已安装的、在功能列表中的app
     */
    @Override
    public void hasInstallApp(List<String> appsList) {
        if (PatchProxy.proxy(new Object[]{appsList}, this, changeQuickRedirect, false, 1800, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Passing flag 0 returns basic PackageInfo entries without extra details, which is enough
        // to read packageName.
        List<PackageInfo> packageInfos = BaseYMTApp.getInstance().getPackageManager().getInstalledPackages(0);
        List<String> tempList = new ArrayList<String>();
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                // An event is sent once for each installed package whose name appears in appsList;
                // packages that are not in the list are ignored.
                if (appsList.contains(packName)) { //手机已安装app功能列表中的包名
                    StatServiceUtil.trackEvent("install_apps", "function", packName);//上报已安装的app
                }
            }
        }
    }

    @Override
    public void onUpdate(String name) {

    }

    public void initImageLoaderManager() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1801, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int versionCode = BaseYMTApp.getInstance().getVersionCode();
        // A version code of 2 leaves Constants.BODY_ENCODE unchanged, so whatever value it already
        // holds is kept.
        if (versionCode != 2) {
            // A stored "api_body_encode" value wins. Otherwise the default comes from the version
            // code: versionCode 1 gives false, and versionCode 3 gives true.
            Constants.BODY_ENCODE = AppPreferences.getInstance().getSharedPreferences().getBoolean("api_body_encode", versionCode > 1);
        }
    }
}
