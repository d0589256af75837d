/*
 * Keeps a process-wide singleton of the main plugin's preferences. getInstance lazily creates it
 * with double-checked locking. initPreferences must then be called, as YmtMainApp.onCreate does,
 * to open the SharedPreferences file named after the runtime class. A search RxPrefrences store is
 * created with each instance.
 */
package com.cyrotec.app.pd.main;

import android.content.SharedPreferences;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.plugin.common.YmtPluginPrefrences;
import com.cyrotec.app.plugin.common.util.RxPrefrences;

/**
 * 存储在各处需要初始化的prefrences
 *
 */
public class YmtMainPrefrences extends YmtPluginPrefrences {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Marked volatile so that a thread passing the unsynchronized null check sees a fully
     * constructed object.
     */
    private static volatile YmtMainPrefrences instance;

    private final RxPrefrences searchPrefs = RxPrefrences.create("com.cyrotec.app.mass.search.SearchPrefrences");

    public static YmtMainPrefrences getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1802, new Class[0], YmtMainPrefrences.class);
        if (proxy.isSupported) {
            return (YmtMainPrefrences) proxy.result;
        }
        // The outer check avoids taking the lock once the instance exists. The inner check stops
        // two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (YmtMainPrefrences.class) {
                if (instance == null) {
                    instance = new YmtMainPrefrences();
                }
            }
        }
        return instance;
    }

    private SharedPreferences preferences;

    /**
     * 初始化preference
     */
    public void initPreferences() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1803, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The file name is the runtime class name, so a subclass gets its own file. Mode 0 is
        // Context.MODE_PRIVATE.
        preferences = BaseYMTApp.getInstance().getSharedPreferences(getClass().getName(), 0);

    }

}
