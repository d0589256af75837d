package com.cyrotec.app.interfaces;

/**
 * The app's name, versions, channel and build facts.
 */
public interface IAppInfoProvider {
    int getVersionCode();

    String getVersionName();

    String getRepositoryVersionText();

    String getAppName();

    String getVersionCodeText();

    int getMainFunctionCode();

    String getFullVersionNameSafe();

    int getVersionCodeNumber();

    String getPluginVersionName();

    String getFullVersionName();

    String getModuleName();

    String getChannelId();

    String getAbi();

    /** The version name, as the logs and the server name it. */
    String getVersion();

    String getAppVersion();

    int getBuildNumber();

    /** The market channel this build was made for. */
    String getChannel();

    String getFlavor();

    /** The function code of the plugin set and the main module, as sent to the server. */
    String getFcode();

    String getFCode();

    int getFunctionCode();

    String getFunctionCodeText();

    /** The name the permission prompts show for the app. */
    String getProcessName();
}
