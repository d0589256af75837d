package com.cyrotec.app.dynamicload.entity;

import java.util.Map;

/**
 * The plugin set described by site.json: its version, the host versions it fits (minHost to
 * maxHost), the function code and hot-fix version reached, and the lazy plugins' versions.
 */
public class PluginSetInfo {
    public String versionName;
    public int version;
    public int minHost;
    public int maxHost;
    public int functionCode;
    public int hotfixVersion;
    public Map<String, Integer> lazy_plugins;
}
