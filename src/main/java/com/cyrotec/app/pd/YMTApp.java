package com.cyrotec.app.pd;

import android.app.Activity;
import android.content.pm.ApplicationInfo;

import com.cyrotec.app.component.router.PageInfo;
import com.cyrotec.app.interfaces.IAppInfoProvider;
import com.cyrotec.app.interfaces.ICommonUIProvider;
import com.cyrotec.app.interfaces.IConfigProvider;
import com.cyrotec.app.interfaces.IPhoneNumberProvider;
import com.cyrotec.app.interfaces.IUserInfoProvider;
import com.cyrotec.app.launcher.YmtTaskDispatcher;
import com.cyrotec.app.mass.YMTSupportApp;
import com.cyrotec.app.pd.flutter.YMTFlutter;
import com.cyrotec.app.pd.main.YmtMainApp;
import com.cyrotec.app.pd.main.activity.MainActivity;
import com.cyrotec.app.pd.manager.AppInfoManager;
import com.cyrotec.app.pd.manager.CommonUIManager;
import com.cyrotec.app.pd.manager.PhoneNumberManager;
import com.cyrotec.app.pd.manager.UserInfoManager;
import com.cyrotec.app.pd.preload.PreloadApp;
import com.cyrotec.app.pd.tasks.DebugScopeTask;
import com.cyrotec.app.pd.tasks.YmtApmTask;
import com.cyrotec.app.pd.user.UserApp;
import com.cyrotec.app.pd.weex.WeexApp;
import com.cyrotec.app.push.PushManager;

/**
 * The app's Application: it hands the shared code its providers and runs the sub-apps (main tabs,
 * preload, Weex pages, user pages) through YMTSupportApp's start.
 */
public class YMTApp extends YMTSupportApp {

    public YMTApp() {
        // Filled before attachBaseContext, which is the first call that walks the list.
        applications.add(new YmtMainApp());
        applications.add(new PreloadApp());
        applications.add(new WeexApp());
        applications.add(new UserApp());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Flutter's routes, plugins and cached engine are set up before any page opens, in the
        // process that shows pages.
        if (getProcessInfoProvider().isMainProcess()) {
            YMTFlutter.init(this);
        }
    }

    public static YMTApp getApp() {
        return (YMTApp) getInstance();
    }

    /**
     * Called by the splash once the user has agreed: the start that needs the agreement.
     */
    public void initAfterPermission() {
        initAppAfterPermissionGranted();
    }

    @Override
    public PageInfo intercept(PageInfo builder) {
        return builder;
    }

    @Override
    public IAppInfoProvider getAppInfoProvider() {
        return AppInfoManager.getInstance();
    }

    @Override
    public IUserInfoProvider getUserInfoProvider() {
        return UserInfoManager.getInstance();
    }

    @Override
    public IPhoneNumberProvider getPhoneNumberProvider() {
        return PhoneNumberManager.getInstance();
    }

    @Override
    public IConfigProvider getConfigProvider() {
        return AppConfig.getInstance();
    }

    @Override
    public ICommonUIProvider getCommonUIProvider() {
        return CommonUIManager.getInstance();
    }

    @Override
    public boolean isDebugMode() {
        return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    @Override
    public int getVersionCode() {
        return AppInfoManager.getInstance().getVersionCode();
    }

    @Override
    public Class<? extends Activity> getMainActivityClass() {
        return MainActivity.class;
    }

    @Override
    public void onBackgroundTasks() {
    }

    /**
     * The start's tasks: APM (main thread) and the host settings kept from the debug page
     * (background), started before the sub-apps; await() waits for the tasks that ask for it.
     */
    @Override
    public void onInitAfterPermission() {
        YmtTaskDispatcher.init(this);
        YmtTaskDispatcher dispatcher = YmtTaskDispatcher.getInstance();
        dispatcher.addTask(new YmtApmTask()).addTask(new DebugScopeTask()).start();
        dispatcher.await();
    }

    /**
     * After the start's tasks: the push service (socket client, keep-alive job, NotifyService), in
     * the process that shows pages.
     */
    @Override
    public void onAppPostInit() {
        if (getProcessInfoProvider().isMainProcess()) {
            PushManager.getInstance().init();
        }
    }

    @Override
    public void onSessionKeyUpdated() {
    }

    @Override
    public void onBackgrounded() {
    }

    @Override
    public void onSessionKeyReady() {
    }

    @Override
    public void onForegrounded() {
    }

    @Override
    public long getSplashLastShownTime() {
        return AppPreferences.getInstance().getSplashStartTime();
    }

    @Override
    public int getSplashIntervalMinutes() {
        return AppPreferences.getInstance().getSplashSpace();
    }
}
