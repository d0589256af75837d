package com.cyrotec.app.util;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * Detects the vendor ROM (MIUI, EMUI, ColorOS, Funtouch, Flyme) from system properties and Build.
 */
public class OSUtil {
    private static volatile OSUtil instance;
    private String osName;
    private boolean specialRom;

    public static OSUtil getInstance() {
        if (instance == null) {
            synchronized (OSUtil.class) {
                if (instance == null) {
                    instance = new OSUtil();
                }
            }
        }
        return instance;
    }

    private OSUtil() {
        String[][] roms = {{"MIUI", "ro.miui.ui.version.name"}, {"EMUI", "ro.build.version.emui"},
                {"ColorOS", "ro.build.version.opporom"}, {"Funtouch", "ro.vivo.os.version"}};
        for (String[] rom : roms) {
            String version = getSystemProperty(rom[1]);
            if (!TextUtils.isEmpty(version)) {
                osName = rom[0] + " " + version;
                specialRom = true;
                return;
            }
        }
        if (Build.DISPLAY != null && Build.DISPLAY.toUpperCase().contains("FLYME")) {
            osName = Build.DISPLAY;
            specialRom = true;
        } else {
            osName = "Android " + Build.VERSION.RELEASE;
        }
    }

    private static String getSystemProperty(String key) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }

    /** The ROM's name and version, e.g. "MIUI V12"; "Android 14" on a stock system. */
    public String getOsName() {
        return osName;
    }

    /** True on a vendor ROM. */
    public boolean isSpecialRom() {
        return specialRom;
    }

    /** A vendor ROM may keep a killed app from coming back, so the app restarts through its splash screen. */
    public boolean restartViaSplash() {
        return specialRom;
    }
}
