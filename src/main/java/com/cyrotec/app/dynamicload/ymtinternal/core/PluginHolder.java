/*
 * Holds process-wide plugin settings in one lazily created instance: the plugin root folder, a
 * version code, an SDK version, the context and the set of loaded plugin package names. init fills
 * these fields, and classes such as LazyPluginManager and PluginLoader read them directly, so init
 * must run before they do.
 */
package com.cyrotec.app.dynamicload.ymtinternal.core;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class PluginHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Volatile for the double-checked creation in getInstance.
     */
    private static volatile PluginHolder instance = null;

    public static PluginHolder getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 219, new Class[0], PluginHolder.class);
        if (result.isSupported) {
            return (PluginHolder) result.result;
        }
        if (null == instance) {
            synchronized (PluginHolder.class) {
                if (null == instance) {
                    instance = new PluginHolder();
                }
            }
        }
        return instance;
    }

    /**
     * Null until init runs; LazyPluginManager builds lazy_plugins under this folder.
     */
    public String pluginDir;
    public int versionCode;
    public int sdkVersion;
    public Context context;

    /**
     * Thread-safe set filled by CopySoBloc.notifyPluginLoaded; adding the same name twice keeps a
     * single copy.
     */
    public final Set<String> loadedPlugins = new CopyOnWriteArraySet();

    public void init(Context context, int sdkVersion, String pluginDirectory, int versionCode) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(sdkVersion), pluginDirectory, new Integer(versionCode)}, this, changeQuickRedirect, false, 220, new Class[]{Context.class, Integer.TYPE, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // getDir returns a private folder under the app's data folder and creates it if needed, so
        // the mkdirs below is only a fallback.
        this.pluginDir = context.getDir(pluginDirectory, Context.MODE_PRIVATE).getAbsolutePath();
        File file = new File(this.pluginDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        this.versionCode = versionCode;
        this.sdkVersion = sdkVersion;
        // PluginLoader.loadPlugin returns false while context is still null.
        this.context = context;
    }
}
