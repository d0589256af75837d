package com.cyrotec.app.interfaces;

/**
 * The app's build-time configuration: ids, type, version, debug flag, page-config version, main page,
 * push action and the keys that components resolve.
 */
public interface IConfigProvider {
    int getAppId();

    int getAppType();

    String getAppVersion();

    boolean isDebug();

    long getPageConfigVersion();

    /** The url of the main page. */
    String getMainActivityClass();

    String getPushAction();

    String resolveKey(String key);

    /** The version of the certificates and startup data that ship with this build. */
    long getCommonUIProvider();

    /** The name of the drawable that notifications show as their small icon. */
    String getStagPage();

    /** Whether this build shows Flutter pages. */
    boolean isFlutterEnabled();
}
