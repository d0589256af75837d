package com.cyrotec.app.pd;

import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.interfaces.IConfigProvider;

/**
 * The build's configuration that the shared code asks the app for.
 */
public class AppConfig implements IConfigProvider {
    /** The server's id of this app. */
    public static final int APP_ID = 2001;
    /** App type 0 is this shop app ("jishi" in the page statistics). */
    public static final int APP_TYPE = 0;
    /** Bumped when the bundled page config, certificates or startup data change. */
    public static final long DATA_VERSION = 1;
    public static final String PUSH_ACTION = "com.cyrotec.app.pd.PUSH_MESSAGE";
    private static final AppConfig instance = new AppConfig();

    public static AppConfig getInstance() {
        return instance;
    }

    @Override
    public int getAppId() {
        return APP_ID;
    }

    @Override
    public int getAppType() {
        return APP_TYPE;
    }

    @Override
    public String getAppVersion() {
        return BaseYMTApp.getInstance().getAppInfoProvider().getVersionName();
    }

    @Override
    public boolean isDebug() {
        return BaseYMTApp.getInstance().isDebugMode();
    }

    @Override
    public long getPageConfigVersion() {
        return DATA_VERSION;
    }

    @Override
    public String getMainActivityClass() {
        return "ymtpage://com.cyrotec.app.mass/main_page";
    }

    @Override
    public String getPushAction() {
        return PUSH_ACTION;
    }

    /**
     * Every page id stands for itself in this app: none is remapped.
     */
    @Override
    public String resolveKey(String key) {
        return "";
    }

    @Override
    public long getCommonUIProvider() {
        return DATA_VERSION;
    }

    @Override
    public String getStagPage() {
        return "push_small_icon";
    }

    /**
     * The home tab is a Flutter page, so this build always has Flutter.
     */
    @Override
    public boolean isFlutterEnabled() {
        return true;
    }
}
