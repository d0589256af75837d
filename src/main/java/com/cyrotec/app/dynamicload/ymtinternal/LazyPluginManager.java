/*
 * Keeps a private lazy_plugins folder of plugin APKs, each stored as <package name>.apk, together
 * with a map from package name to LazyPlugin that mirrors the folder. initPluginDir builds the
 * folder path from PluginHolder, so PluginHolder.init must have run first. getPlugins fills the
 * map once by parsing each APK in the folder. addPlugin, deletePlugin and updatePlugins change the
 * folder and the map together under one lock, and loadAllPlugins passes each APK's file name to
 * PluginLoader for background loading. Each method first asks PatchProxy.proxy, and when the
 * answer isSupported it returns that result instead of running its body.
 */
package com.cyrotec.app.dynamicload.ymtinternal;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.dynamicload.PluginManager;
import com.cyrotec.app.dynamicload.entity.LazyPlugin;
import com.cyrotec.app.dynamicload.entity.PluginSetInfo;
import com.cyrotec.app.dynamicload.ymtinternal.core.PluginHolder;
import com.cyrotec.app.dynamicload.ymtinternal.core.PluginLoader;
import com.cyrotec.app.dynamicload.ymtinternal.utils.FileUtil;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class LazyPluginManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Volatile, so the double-checked creation in getInstance hands other threads a fully built
     * object.
     */
    private static volatile LazyPluginManager instance;
    /**
     * Built once by getPlugins and shared by all callers. The synchronized wrapper covers single
     * calls, while lock guards the first build and the check-then-change steps in addPlugin and
     * deletePlugin.
     */
    private static Map<String, LazyPlugin> plugins;
    private static final Object lock = new Object();
    /**
     * Empty until initPluginDir or getPluginDir sets it. getPluginPath, getPlugins and the file
     * methods all build paths from it, so they should run after it is set.
     */
    private static String pluginDir = "";

    public static LazyPluginManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 193, new Class[0], LazyPluginManager.class);
        if (result.isSupported) {
            return (LazyPluginManager) result.result;
        }
        if (instance == null) {
            synchronized (LazyPluginManager.class) {
                // Checked again inside the class lock so that two threads racing past the first
                // check create only one instance.
                if (instance == null) {
                    instance = new LazyPluginManager();
                }
            }
        }
        return instance;
    }

    public void initPluginDir() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 194, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //在插件目录下创建lazy_plugins目录
        pluginDir = PluginHolder.getInstance().pluginDir + File.separator + "lazy_plugins";
        // mkdirs also creates missing parents. Its result is not checked, so a failed create shows
        // up later as an empty scan in getPlugins.
        File file = new File(pluginDir);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    public Map<String, Integer> getVersionCodes() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 195, new Class[0], Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        // A new map is built on each call, so callers may change it without touching plugins.
        // Example: an APK whose package is a and whose versionCode is 12 gives {a=12}.
        Map<String, Integer> map = new HashMap<>();
        // getPlugins()会把lazy_plugins目录下的apk文件加入到plugins里
        for (Map.Entry<String, LazyPlugin> lazyPluginEntry : getPlugins().entrySet()) {
            map.put(lazyPluginEntry.getKey(), lazyPluginEntry.getValue().versionCode);
        }
        return map;
    }

    //通过包名+.apk拿到一个路径
    private String getPluginPath(String packageName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{packageName}, this, changeQuickRedirect, false, 196, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Example: package x.y with pluginDir D gives D/x.y.apk, the same name addPlugin writes.
        return pluginDir + File.separator + packageName + ".apk";
    }

    //首次调用时扫描lazy_plugins目录，初始化plugins的内容
    public Map<String, LazyPlugin> getPlugins() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 197, new Class[0], Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        synchronized (lock) {
            // Only the first call scans the folder. After that, new entries come only from
            // addPlugin.
            if (plugins == null) {
                plugins = Collections.synchronizedMap(new HashMap());
                File file = new File(pluginDir);
                // listFiles returns null when the path is not a readable folder, and in that case
                // the map stays empty.
                if (file.exists() && file.listFiles() != null) {
                    for (File listFile : file.listFiles()) {
                        LazyPlugin lazyPlugin = new LazyPlugin();
                        if (listFile.getName().endsWith("apk")) {
                            //拿到插件的包名，版本号
                            lazyPlugin.local = listFile.getAbsolutePath();
                            // The key comes from the parsed manifest, not from the file name. An
                            // APK that PackageManager cannot parse gets no entry.
                            PackageInfo packageInfo = PluginHolder.getInstance().context.getPackageManager().getPackageArchiveInfo(listFile.getAbsolutePath(), PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES | PackageManager.GET_META_DATA);
                            if (packageInfo != null) {
                                lazyPlugin.versionCode = packageInfo.versionCode;
                                lazyPlugin.packageName = packageInfo.packageName;
                                plugins.put(lazyPlugin.packageName, lazyPlugin);
                            }
                        }
                    }
                }
            }
        }
        // Returns the same live map each time, so callers see later changes made by addPlugin and
        // deletePlugin.
        return plugins;
    }

    public void addPlugin(LazyPlugin lazyPlugin) {
        if (!PatchProxy.proxy(new Object[]{lazyPlugin}, this, changeQuickRedirect, false, 198, new Class[]{LazyPlugin.class}, Void.TYPE).isSupported) {
            // Holding lock makes the delete, move and put below one step with respect to
            // deletePlugin and the first getPlugins scan.
            synchronized (lock) {
                // Called only so that plugins is built, because it is used below.
                getPlugins();
                if (lazyPlugin != null && !TextUtils.isEmpty(lazyPlugin.packageName)) {
                    //先拿到包名+.apk的路径
                    File file = new File(pluginDir, lazyPlugin.packageName + ".apk");
                    // Any stored copy for this package is removed first, even when the new source
                    // file turns out to be missing below.
                    if (file.exists()) {
                        FileUtil.deleteRecursively(file);
                        plugins.remove(lazyPlugin.packageName);
                    }
                    if (!TextUtils.isEmpty(lazyPlugin.local) && new File(lazyPlugin.local).exists()) {
                        File file2 = new File(lazyPlugin.local);
                        // When renameTo fails, for example across file systems, the bytes are
                        // copied instead and the source file stays where it was.
                        if (!file2.renameTo(file)) {
                            FileUtil.copyFile(file2.getAbsolutePath(), file.getAbsolutePath());
                        }
                        // From here on, local points into lazy_plugins instead of the caller's
                        // path.
                        lazyPlugin.local = file.getAbsolutePath();
                        PackageInfo packageArchiveInfo = PluginHolder.getInstance().context.getPackageManager().getPackageArchiveInfo(lazyPlugin.local, PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES | PackageManager.GET_META_DATA);
                        // An APK that cannot be parsed is deleted, and no entry is stored for it.
                        if (packageArchiveInfo == null) {
                            FileUtil.deleteRecursively(file);
                            return;
                        }
                        lazyPlugin.versionCode = packageArchiveInfo.versionCode;
                        // packageName keeps the caller's value; only versionCode is taken from the
                        // archive.
                        plugins.put(lazyPlugin.packageName, lazyPlugin);
                        if (!PluginManager.getInstance().isCommonPluginAvailable(lazyPlugin.packageName)) {
                            PluginManager.getInstance().isPluginLoaded(lazyPlugin.packageName);
                        }
                    }
                }
            }
        }
    }

    public void loadAllPlugins() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 199, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Works from the folder, not the plugins map, and returns as soon as every load is queued.
        File file = new File(pluginDir);
        if (file.exists() && file.listFiles() != null) {
            for (File listFile : file.listFiles()) {
                if (listFile.getName().endsWith("apk")) {
                    // Passes the file name with its suffix; loadPluginAsync runs it through
                    // FileUtil.stripApkSuffix.
                    PluginLoader.loadPluginAsync(listFile.getName());
                }
            }
        }
    }

    public void deletePluginDir() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 200, new Class[0], Void.TYPE).isSupported) {
            File file = new File(pluginDir);
            if (file.exists()) {
                // Deletes the folder along with every stored APK.
                FileUtil.deleteRecursively(file);
            }
        }
    }

    public void updatePlugins(PluginSetInfo pluginSetInfo, int i) {
        if (!PatchProxy.proxy(new Object[]{pluginSetInfo, new Integer(i)}, this, changeQuickRedirect, false, 201, new Class[]{PluginSetInfo.class, Integer.TYPE}, Void.TYPE).isSupported) {
            // An absent or empty lazy_plugins map is logged as an error, and nothing is deleted.
            if (pluginSetInfo.lazy_plugins == null || pluginSetInfo.lazy_plugins.size() == 0) {
                PluginManager.getInstance().getLogger().error("lazyplugin update", "site.json lazy_plugins map empty");
                return;
            }
            // Each entry maps a package name to a version number, and every entry is compared with
            // the same i.
            for (Map.Entry<String, Integer> entry1 : pluginSetInfo.lazy_plugins.entrySet()) {
                int intValue = entry1.getValue().intValue();
                // 版本号更大，或者千位以下的部分更大时，删掉本地的lazy插件
                if (intValue > i) {
                    deletePlugin(entry1.getKey());
                } else if (intValue % 1000 > i % 1000) {
                    deletePlugin(entry1.getKey());
                }
            }
        }
    }

    public boolean deletePlugin(String packageName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{packageName}, this, changeQuickRedirect, false, 202, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // The lock makes removing the entry and deleting the file one step with respect to
        // addPlugin.
        synchronized (lock) {
            //先确保plugins已初始化
            getPlugins();
            if (plugins.containsKey(packageName)) {
                plugins.remove(packageName);
            }
            String pluginPath = getPluginPath(packageName);
            //删除对应的包名文件
            File file = new File(pluginPath);
            // Returns the result of File.delete when the file exists, and true when there was no
            // file, so a missing plugin counts as deleted.
            if (file.exists()) {
                boolean delete = file.delete();
                PluginManager.getInstance().getLogger().info("deletePluginByPackageName", "del - packageName : " + packageName + " delResult : " + delete);
                return delete;
            }
            return true;
        }
    }

    public String getPluginDir() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 203, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Sets pluginDir on first use, which needs PluginHolder.init to have run.
        if (TextUtils.isEmpty(pluginDir)) {
            initPluginDir();
        }
        return pluginDir;
    }
}
