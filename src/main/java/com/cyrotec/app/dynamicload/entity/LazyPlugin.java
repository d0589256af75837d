package com.cyrotec.app.dynamicload.entity;

/**
 * A plugin apk installed on demand: where to fetch it and its md5 (from the server), where it lies
 * on the device, and its package name and version (read from the apk).
 */
public class LazyPlugin {
    public String url;
    public String md5;
    public String local;
    public String packageName;
    public int versionCode;
}
