package com.cyrotec.app.mass.manager.ymtinternal.entity;

/**
 * The app facts that go with API requests: name, version name and code, channel.
 */
public class AppInfo {
    public String appName;
    public String version;
    public int versionCode;
    public String channel;

    public AppInfo(String appName, String version, int versionCode, String channel) {
        this.appName = appName;
        this.version = version;
        this.versionCode = versionCode;
        this.channel = channel;
    }
}
