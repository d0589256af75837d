// Stand-in for the networkbench (Tingyun) APM agent: settings are kept, nothing is sent.
package com.networkbench.agent.impl;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class NBSAppAgent {
    private static final Map<String, String> crashMessages = new HashMap<>();
    private static String userIdentifier;
    private static String customPageName;
    private final String licenseKey;
    private String redirectHost;
    private int startOption;

    private NBSAppAgent(String licenseKey) {
        this.licenseKey = licenseKey;
    }

    public static NBSAppAgent setLicenseKey(String key) {
        return new NBSAppAgent(key);
    }

    public NBSAppAgent setRedirectHost(String host) {
        this.redirectHost = host;
        return this;
    }

    public NBSAppAgent setStartOption(int option) {
        this.startOption = option;
        return this;
    }

    /** Starts nothing: the agent never reports. */
    public void start(Context context) {
    }

    public static synchronized void setUserCrashMessage(String key, String value) {
        crashMessages.put(key, value);
    }

    public static void setUserIdentifier(String id) {
        userIdentifier = id;
    }

    public static void setCustomPageName(String name) {
        customPageName = name;
    }
}
