/*
 * Keeps the common plugin set in step between the site.json shipped in the app's assets and the
 * copy stored in the common_plugins folder under the plugin directory. init fixes that folder and
 * caches the needUpdate() decision. That decision also leaves the chosen site info in the static
 * pluginSetInfo, which the other methods read and which applyHotfix may raise. On an update,
 * handleVersionChange wipes the folder and copies the asset site.json back on a background thread.
 * It then compares the stored function code with the current one to drive LazyPluginManager, the
 * event listener and the persisted codes. isPluginAvailable answers from PluginHolder's loaded set
 * and falls back to PluginLoader.
 */
package com.cyrotec.app.dynamicload.ymtinternal;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.dynamicload.PluginManager;
import com.cyrotec.app.dynamicload.entity.HotfixInfo;
import com.cyrotec.app.dynamicload.entity.PluginSetInfo;
import com.cyrotec.app.dynamicload.ymtinternal.core.PluginDataHelper;
import com.cyrotec.app.dynamicload.ymtinternal.core.PluginHolder;
import com.cyrotec.app.dynamicload.ymtinternal.core.PluginLoader;
import com.cyrotec.app.dynamicload.ymtinternal.utils.FileUtil;
import com.cyrotec.app.dynamicload.ymtinternal.utils.JsonUtils;
import com.cyrotec.app.manager.YMTExecutors;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.JsonHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;

public class CommonPluginManager {
    /**
     * Lazily created singleton, volatile so the double-checked locking in getInstance publishes a
     * fully built object.
     */
    private static volatile CommonPluginManager instance;
    /**
     * Set by init and null until then; getCommonPluginDir calls init while it is empty.
     */
    private static volatile String commonPluginDir;//公共插件目录
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Cached result of needUpdate, null until init runs. Once it is set, needUpdate returns it
     * without rereading either site file.
     */
    private Boolean updateChecked;
    /**
     * The site info every other method works with. needUpdate replaces it with either the stored
     * or the asset copy, and applyHotfix raises it in place; being static, it is shared by the
     * whole process.
     */
    private static PluginSetInfo pluginSetInfo = new PluginSetInfo();
    private static final String siteFileName = "site.json";//基础插件定义站点文件
    private static final String siteAssetPath = "plugin/site.json";//assets 中的站点文件路径
    private static final String pluginDirName = "plugin";//插件包存放目录名称

    public static CommonPluginManager getInstance() {
        // Each method first lets Robust's PatchProxy run an installed patch for it; when the
        // result is supported, the patched value is returned and the body below is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 178, new Class[0], CommonPluginManager.class);
        if (result.isSupported) {
            return (CommonPluginManager) result.result;
        }
        if (instance == null) {
            synchronized (CommonPluginManager.class) {
                if (instance == null)
                    instance = new CommonPluginManager();
            }
        }
        return instance;
    }

    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 179, new Class[0], Void.TYPE).isSupported)
            return;
        // Must run before handleVersionChange, which builds a File from commonPluginDir without
        // checking for null.
        commonPluginDir = PluginHolder.getInstance().pluginDir + File.separator + "common_plugins";
        // On the first call updateChecked is still null, so needUpdate compares the site files and
        // this line caches the answer; a later init keeps that first answer.
        updateChecked = needUpdate();
    }

    //判断是否需要更新，相对于site.json和现有目录中的site.json
    public boolean needUpdate() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 180, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (updateChecked != null)
            return updateChecked.booleanValue();
        InputStream inputStream = null;
        PluginSetInfo pluginSetInfoOfAsset = new PluginSetInfo();
        try {
            inputStream = PluginHolder.getInstance().context.getAssets().open(siteAssetPath);
            pluginSetInfoOfAsset = parseSiteInfo(inputStream);
            // A missing or unreadable stored site.json yields a new PluginSetInfo, so the checks
            // below then run on its default field values.
            pluginSetInfo = readSiteInfo(new File(commonPluginDir));
            //握手协议不对时
            if (pluginSetInfo.minHost > PluginHolder.getInstance().versionCode || pluginSetInfo.maxHost < PluginHolder.getInstance().versionCode) {
                pluginSetInfo = pluginSetInfoOfAsset;
                return true;
            }
            // The stored set is kept when the asset is older by function code or has the same
            // version. For example, asset functionCode 3 against stored 2, with different
            // versions, goes on to adopt the asset.
            if (pluginSetInfoOfAsset.functionCode < pluginSetInfo.functionCode || pluginSetInfoOfAsset.version == pluginSetInfo.version)
                return false;
            pluginSetInfo = pluginSetInfoOfAsset;
            return true;
        } catch (Exception e) {
            // Any failure adopts whatever asset info was parsed (a blank one if the asset could
            // not be opened) and reports an update; this includes a null commonPluginDir before
            // init.
            pluginSetInfo = pluginSetInfoOfAsset;
            LocalLog.log(e, "com/ymt360/app/dynamicload/ymtinternal/CommonPluginManager");
            e.printStackTrace();
            return true;
        } finally {
            try {
                if (inputStream != null)
                    inputStream.close();
            } catch (IOException e) {
                LocalLog.log(e, "com/ymt360/app/dynamicload/ymtinternal/CommonPluginManager");
                e.printStackTrace();
            }
        }
    }

    public PluginSetInfo getPluginSetInfo() {
        return pluginSetInfo;
    }

    /**
     * 升级操作【版本变化时更新】
     */
    public void handleVersionChange() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 181, new Class[0], Void.TYPE).isSupported)
            return;
        // On an update the whole folder is emptied and recreated before site.json is copied back,
        // so no file of the old set remains.
        if (needUpdate()) {
            File rootDir = new File(commonPluginDir);
            if (rootDir.exists())
                FileUtil.deleteRecursively(rootDir);
            rootDir.mkdirs();
            //拷贝新版本的site.json
            YMTExecutors.getNewThreadExecutor().execute(() -> {
                copySiteFromAssets();
            });
        }
        // The function code stored by the last change; it reads as 0 when never stored, so any
        // positive current code counts as a change.
        int lastVersionCode = PluginDataHelper.getInstance().getInt("key_last_fcode", 0);
        PluginManager.getInstance().getLogger().info("lazy_plugin_del_log_key", "last_plugin_version - " + lastVersionCode);
        PluginManager.getInstance().getLogger().info("lazy_plugin_del_log_key", "plugin_version_change - last : " + lastVersionCode + " current : " + pluginSetInfo.functionCode);
        if (lastVersionCode < pluginSetInfo.functionCode) {
            PluginManager.getInstance().getLogger().info("lazy_plugin_del_log_key", "plugin_version_change - true");
            int lastMainFcode = PluginDataHelper.getInstance().getInt("last_plugin_main_fcode", 0);
            //未记录时按插件fcode与宿主版本推算
            if (lastMainFcode == 0) {
                PluginManager.getInstance().getLogger().info("lazy_plugin_del_log_key", "last_plugin_main_fcode - plugin : " + lastVersionCode + " main : " + PluginHolder.getInstance().versionCode);
                // Fallback combines the last plugin code with the current host versionCode; for
                // example, 2 and 57 give 2057.
                lastMainFcode = lastVersionCode * 1000 + PluginHolder.getInstance().versionCode;
            }
            PluginManager.getInstance().getLogger().info("lazy_plugin_del_log_key", "last_plugin_main_fcode" + lastMainFcode);
            // Both codes are stored only after updatePlugins and the listener return. If the
            // process stops in between, the next call still sees the older code and repeats the
            // update.
            LazyPluginManager.getInstance().updatePlugins(pluginSetInfo, lastMainFcode);
            if (PluginManager.getInstance().getEventListener() != null)
                PluginManager.getInstance().getEventListener().onVersionChanged(lastVersionCode, pluginSetInfo.functionCode);
            PluginDataHelper.getInstance().putInt2("key_last_fcode", pluginSetInfo.functionCode);
            // Packs function code above host versionCode: functionCode 3 with host 57 stores 3057.
            int currentMainFcode = pluginSetInfo.functionCode * 1000 + PluginHolder.getInstance().versionCode;
            PluginManager.getInstance().getLogger().info("lazy_plugin_del_log_key", "current_plugin_main_fcode - " + currentMainFcode);
            PluginDataHelper.getInstance().putInt2("last_plugin_main_fcode", currentMainFcode);
        }
    }

    public boolean isPluginAvailable(String pkg) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pkg}, this, changeQuickRedirect, false, 182, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported)
            return ((Boolean) result.result).booleanValue();
        // An already loaded package answers true without the loader; otherwise the result is
        // whatever PluginLoader.loadPlugin reports.
        if (containsPlugin(pkg))
            return true;
        else
            return loadPlugin(pkg);
    }

    private boolean loadPlugin(String pkg) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pkg}, this, changeQuickRedirect, false, 183, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported)
            return ((Boolean) result.result).booleanValue();
        return PluginLoader.loadPlugin(pkg);
    }

    public boolean containsPlugin(String pkg) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pkg}, this, changeQuickRedirect, false, 184, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported)
            return ((Boolean) result.result).booleanValue();
        return PluginHolder.getInstance().loadedPlugins.contains(pkg);
    }

    /**
     * Synchronized so that concurrent first callers run init one at a time.
     */
    public synchronized String getCommonPluginDir() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 185, new Class[0], String.class);
        if (result.isSupported)
            return (String) result.result;
        if (TextUtils.isEmpty(commonPluginDir))
            init();
        return commonPluginDir;
    }

    private PluginSetInfo parseSiteInfo(InputStream inputStream) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inputStream}, this, changeQuickRedirect, false, 186, new Class[]{InputStream.class}, PluginSetInfo.class);
        if (result.isSupported)
            return (PluginSetInfo) result.result;
        try {
            PluginSetInfo plugsetInfo = JsonHelper.fromJson(FileUtil.readAllLines(inputStream), PluginSetInfo.class);
            if (!TextUtils.isEmpty(plugsetInfo.versionName)) {
                // The part of versionName before the first dot overrides the parsed functionCode,
                // so 3.2.1 gives 3. A non-numeric part is ignored and the JSON value stays.
                String vCode = plugsetInfo.versionName.split("\\.")[0];
                try {
                    plugsetInfo.functionCode = Integer.parseInt(vCode);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            return plugsetInfo;
        } catch (IOException e) {
            PluginManager.getInstance().getLogger().warn("readSite", "readSite error");
            e.printStackTrace();
        }
        return new PluginSetInfo();
    }

    public PluginSetInfo readSiteInfo(File rootFile) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rootFile}, this, changeQuickRedirect, false, 187, new Class[]{File.class}, PluginSetInfo.class);
        if (result.isSupported)
            return (PluginSetInfo) result.result;
        InputStream inputStream = null;
        try {
            // Expects site.json directly inside rootFile. Any failure, including a missing file,
            // returns a blank PluginSetInfo rather than null.
            inputStream = new FileInputStream(new File(rootFile, siteFileName));
            return parseSiteInfo(inputStream);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null)
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
        return new PluginSetInfo();
    }

    /**
     * Synchronized on the same instance as writeSiteInfo, so the existence check and the copy
     * cannot interleave with a hotfix write.
     */
    private synchronized void copySiteFromAssets() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 188, new Class[0], Void.TYPE).isSupported)
            return;
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            File dirFile = new File(commonPluginDir);
            File siteFile = new File(dirFile, siteFileName);
            // A site.json written by applyHotfix() meanwhile already holds the newer info.
            if (siteFile.exists())
                return;
            inputStream = PluginHolder.getInstance().context.getAssets().open(siteAssetPath);
            outputStream = new FileOutputStream(siteFile);
            // Copies in 100 KiB chunks until read returns -1.
            byte[] buffer = new byte[100 * 1024];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/dynamicload/ymtinternal/CommonPluginManager");
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    LocalLog.log(e, "com/ymt360/app/dynamicload/ymtinternal/CommonPluginManager");
                    e.printStackTrace();
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    LocalLog.log(e, "com/ymt360/app/dynamicload/ymtinternal/CommonPluginManager");
                    e.printStackTrace();
                }
            }
        }
    }

    public void applyHotfix(HotfixInfo hotfixInfo) {
        if (PatchProxy.proxy(new Object[]{hotfixInfo}, this, changeQuickRedirect, false, 189, new Class[]{HotfixInfo.class}, Void.TYPE).isSupported)
            return;
        PluginManager.getInstance().getLogger().info("updateFunctionCode", "fcode:" + hotfixInfo.fcode);
        // Only a hotfix with a higher fcode takes effect. For example, current 3 and hotfix 4
        // raise functionCode to 4, take its version and any non-empty version name, and rewrite
        // site.json.
        if (pluginSetInfo != null && pluginSetInfo.functionCode < hotfixInfo.fcode) {
            pluginSetInfo.functionCode = hotfixInfo.fcode;
            pluginSetInfo.hotfixVersion = hotfixInfo.version;
            if (!TextUtils.isEmpty(hotfixInfo.version_name))
                pluginSetInfo.versionName = hotfixInfo.version_name;
            writeSiteInfo(pluginSetInfo);
            PluginManager.getInstance().getLogger().verbose("updateFunctionCode", "fcode:" + pluginSetInfo.functionCode + "hotfixVersion:" + pluginSetInfo.hotfixVersion);
            int lastVersionCode = PluginDataHelper.getInstance().getInt("key_last_fcode", 0);
            // Storing the hotfix code here stops handleVersionChange, which compares with the same
            // functionCode, from treating the hotfix as a version change. The combined code uses
            // the current host, so 4 and 57 give 4057.
            if (lastVersionCode < hotfixInfo.fcode) {
                PluginDataHelper.getInstance().putInt2("key_last_fcode", pluginSetInfo.functionCode);
                int currentMainFcode = hotfixInfo.fcode * 1000 + PluginHolder.getInstance().versionCode;
                PluginDataHelper.getInstance().putInt2("last_plugin_main_fcode", currentMainFcode);
            }
        }
    }

    private synchronized void writeSiteInfo(PluginSetInfo pluginSetInfo) {
        if (PatchProxy.proxy(new Object[]{pluginSetInfo}, this, changeQuickRedirect, false, 190, new Class[]{PluginSetInfo.class}, Void.TYPE).isSupported)
            return;
        // getCommonPluginDir runs init first if the folder path is not yet known.
        File rootDir = new File(getCommonPluginDir());
        if (!rootDir.exists())
            rootDir.mkdir();
        FileWriter writer = null;
        PrintWriter out = null;
        try {
            // Overwrites site.json with the JSON form of the given info plus a trailing newline;
            // an IOException is only logged.
            writer = new FileWriter(getCommonPluginDir() + File.separator + siteFileName);
            out = new PrintWriter(writer);
            out.write(JsonUtils.toJson(pluginSetInfo));
            out.println();
        } catch (IOException e) {
            LocalLog.log(e, "com/ymt360/app/dynamicload/ymtinternal/CommonPluginManager");
            e.printStackTrace();
        } finally {
            try {
                if (writer != null)
                    writer.close();
            } catch (IOException e) {
                LocalLog.log(e, "com/ymt360/app/dynamicload/ymtinternal/CommonPluginManager");
            }
            if (out != null)
                out.close();
        }
    }

    public HotfixInfo readHotfixInfo(File hotfixFile) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{hotfixFile}, this, changeQuickRedirect, false, 191, new Class[]{File.class}, HotfixInfo.class);
        if (result.isSupported)
            return (HotfixInfo) result.result;
        // try-with-resources closes the stream. Any read or parse failure returns an empty
        // HotfixInfo instead of throwing.
        try (InputStream hotfixStream = new FileInputStream(hotfixFile)) {
            return JsonHelper.fromJson(FileUtil.readAllLines(hotfixStream), HotfixInfo.class);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/dynamicload/ymtinternal/CommonPluginManager");
            e.printStackTrace();
        }
        return new HotfixInfo();
    }
}
