package com.cyrotec.app.interfaces;

/**
 * The app's name, versions, channel and build facts.
 */
public interface IAppInfoProvider {
    int getVersionCode();

    /** The version name, as the logs and the server name it. */
    String getVersionName();

    String getRepositoryVersionText();

    String getAppName();

    /** The function code of the plugin set and the main module, as sent to the server. */
    String getVersionCodeText();

    int getMainFunctionCode();

    String getFullVersionNameSafe();

    int getVersionCodeNumber();

    String getPluginVersionName();

    String getFullVersionName();

    String getModuleName();

    /** The market channel this build was made for. */
    String getChannelId();

    String getAbi();
}
