/*
 * Keeps server-delivered JSON configuration entries on disk in two alternating slot directories
 * under the app's private "protected" directory, so a new set is built in the pending slot while
 * reads keep using the current one. universalConfigUpdate moves to an IO thread,
 * refreshConfigIfNeeded compares the requested version with the one saved in
 * UpdateConfigDataManager's preferences, and getUniversalConfigFromNet fetches the entries, copies
 * current into pending, merges them in, then swaps the slots and saves the new path, update time
 * and version. Each entry is a file named by the MD5 hex of its key; getYmtConfig reads from the
 * current slot and caches hits in a static map that is dropped after each successful swap. The
 * slot paths start null, so checkUniversalConfigDir must run before any read or fetch.
 */
package com.cyrotec.app.plugin.common.manager;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.pd.util.FileUtil;
import com.cyrotec.app.persistence.FileStorageUtil;
import com.cyrotec.app.plugin.common.api.UniversalConfigApi;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.JsonHelper;
import com.cyrotec.app.zpath.MD5;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

import rx.Observable;
import rx.schedulers.Schedulers;

//通用配置下发
public class UniversalConfigManager {
    /**
     * Hot-patch hook used by PatchProxy: when a patch is installed, each method's leading proxy
     * call can report isSupported and hand back the patched result instead of running the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Lazily created in getInstance by a plain null check.
     */
    private static volatile UniversalConfigManager instance;
    /**
     * Resolved once at class load; Context.getDir creates the directory when it is absent.
     */
    private static final String protectedDir = BaseYMTApp.getInstance().getDir("protected", Context.MODE_PRIVATE).getAbsolutePath();
    private static final String appConfigDir = protectedDir + File.separator + "app_config";
    /**
     * The first and second slots alternate roles: one is current for reads, the other is pending
     * and gets rebuilt on the next update.
     */
    private static final String firstConfigDir =  appConfigDir + File.separator + "universal_config_first";
    private static final String secondConfigDir =  appConfigDir + File.separator + "universal_config_second";
    /**
     * Slot that reads go to; null until checkUniversalConfigDir or isUniversalConfigExist assigns
     * it.
     */
    private static String currentConfigDir;
    /**
     * Slot that an update deletes, refills and then promotes to current.
     */
    private static String pendingConfigDir;
    /**
     * Cache of config name to file content; set to null after an update so the next read rebuilds
     * it from the new slot.
     */
    public static ConcurrentHashMap<String,String> ymtConfigMag;
    /**
     * Preference key holding the absolute path of the current slot; only the second slot's path
     * selects it, any other value maps to the first.
     */
    public static String UNIVERSAL_CONFIG_PATH = "universal_config_path_v2";
    public static String UNIVERSAL_CONFIG_UPDATE = "universal_config_update";
    /**
     * Asset folder of bundled entries, named by the same MD5 hex scheme as the on-disk files.
     */
    public static String UNIVERSAL_CONFIG_CACHE_DIR = "cacheConfig";
    //数据生成一次性写入，所以加锁
    private boolean updateInProgress = false;
    /**
     * Returns the shared instance and also re-creates the cache map when an update has cleared it.
     */
    public static UniversalConfigManager getInstance(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5967, new Class[0],
                UniversalConfigManager.class);
        if (result.isSupported) {
            return (UniversalConfigManager) result.result;
        }
        if(instance == null){
            instance =  new UniversalConfigManager();
        }
        if(ymtConfigMag==null){
            ymtConfigMag = new ConcurrentHashMap<>();
        }
        return instance;
    }

    /**
     * Returns at once; the refresh runs later on an RxJava IO thread.
     */
    public void universalConfigUpdate(final long universalConfigVersion) {
        if (PatchProxy.proxy(new Object[]{new Long(universalConfigVersion)}, this, changeQuickRedirect, false, 5968, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Observable.just(universalConfigVersion).subscribeOn(Schedulers.io()).subscribe((l) -> {
            onScheduledRefresh(universalConfigVersion, l);
        });
    }

    /**
     * Subscriber body; l carries the same value as universalConfigVersion.
     */
    private void onScheduledRefresh(final long universalConfigVersion, final Long l) {
        if (PatchProxy.proxy(new Object[]{new Long(universalConfigVersion), l}, this, changeQuickRedirect, false, 5983, new Class[]{Long.TYPE,
                Long.class}, Void.TYPE).isSupported) {
            return;
        }
        refreshConfigIfNeeded(universalConfigVersion);
    }

    private synchronized void refreshConfigIfNeeded(long universalConfigVersion) {
        if (PatchProxy.proxy(new Object[]{new Long(universalConfigVersion)}, this, changeQuickRedirect, false, 5969, new Class[]{Long.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        // A refresh already running holds the lock, so this one waits and then rechecks the stored version.
        if(updateInProgress){
            return;
        }
        //防止第一次安装app时，升级完成后目标版本与本地版本一致时出现配置文件不存在的状况
        checkUniversalConfigDir();
        boolean isUniversalConfigExist=isUniversalConfigExist();
        // Example: stored 3 and requested 5 fetches; stored 5, requested 5 and data present skips
        // the network.
        long targetVersion = UpdateConfigDataManager.getInstance().getConfigDataVersionSP().getLong(UpdateConfigDataManager.UNIVERSAL_CONFIG_VERSION, 0L);
        if (!isUniversalConfigExist || targetVersion < universalConfigVersion){
            getUniversalConfigFromNet(universalConfigVersion);
        } else {
            updateInProgress = false;
        }
    }

    /**
     * Public and also callable directly; the fetch runs synchronously on the calling thread while
     * holding the instance lock.
     */
    public synchronized void getUniversalConfigFromNet(long targetVersion) {
        if (PatchProxy.proxy(new Object[]{new Long(targetVersion)}, this, changeQuickRedirect, false, 5970, new Class[]{Long.TYPE},
                Void.TYPE).isSupported) {
            return;
        }


        updateInProgress = true;
        // Last update time returned by the server, sent back with the request; reset to 0 by
        // resetConfigVersion and isUniversalConfigExist.
        long new_updated_time = UpdateConfigDataManager.getInstance().getConfigDataVersionSP().getLong(UpdateConfigDataManager.NEW_UPDATED_TIME, 0L);
        UniversalConfigApi.UniversalConfigResponse response = API.fetchSync(new UniversalConfigApi.UniversalConfigRequest(new_updated_time),"");
        if (response != null) {
            // Only a zero status with a non-null result writes anything; other responses leave
            // both slots as they were.
            if (response.getStatus() == 0 && response.result != null) {
                try {
                    // Pending is wiped and then filled with a copy of current, so delivered
                    // entries are merged onto the full existing set and stale files from older
                    // updates are dropped.
                    FileUtil.deleteRecursively(new File(pendingConfigDir));
                    FileUtil.copyDirectory(currentConfigDir, pendingConfigDir, true);
                    saveConfigEntries(response.result);
                    // The swap happens only after every entry is written; an exception before this
                    // point leaves readers on the old slot.
                    currentConfigDir = pendingConfigDir;
                    // Saving the path lets checkUniversalConfigDir pick the same slot on the next
                    // launch.
                    UpdateConfigDataManager.getInstance().getConfigDataVersionSP().edit().putString(UNIVERSAL_CONFIG_PATH, currentConfigDir).apply();
                    // Drops the cache so readers reload from the new slot.
                    ymtConfigMag=null;
                    // Subscribers receive only the delivered JSON, not the merged files.
                    RxEvents.getInstance().post(UNIVERSAL_CONFIG_UPDATE, response.result);
                    // Time and version are saved last, so a failure earlier leaves the old version
                    // stored and the same request fetches again next time.
                    UpdateConfigDataManager.getInstance().getConfigDataVersionSP().edit().putLong(UpdateConfigDataManager.NEW_UPDATED_TIME, response.new_updated_time).apply();
                    UpdateConfigDataManager.getInstance().getConfigDataVersionSP().edit().putLong(UpdateConfigDataManager.UNIVERSAL_CONFIG_VERSION, targetVersion).apply();
                } catch (Exception ex) {
                    LocalLog.log(ex, "com/ymt360/app/plugin/common/manager/UniversalConfigManager");
                    ex.printStackTrace();
                    Trace.error("universal config", "update error", "com/ymt360/app/plugin/common/manager/UniversalConfigManager");
                    // Removes the partly written pending slot; current is untouched.
                    FileUtil.deleteRecursively(new File(pendingConfigDir));
                }
            }
            // After any non-null response the full-volume flag is cleared, so later saves merge
            // into existing files instead of overwriting them.
            UpdateConfigDataManager.getInstance().getConfigDataVersionSP().edit().putBoolean(UpdateConfigDataManager.IS_FULL_VOLUME_UNIVERSAL_CONFIG, false).apply();
        } else{
            Trace.error("universal config", "response is null", "com/ymt360/app/plugin/common/manager/UniversalConfigManager");
        }
        updateInProgress = false;
    }

    /**
     * Derives both slot paths from the stored preference and writes the chosen current path back,
     * so the stored value is always one of the two slot paths afterwards.
     */
    public synchronized static void checkUniversalConfigDir() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5971, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        if(!new File(protectedDir).exists()){
            new File(protectedDir).mkdir();
            if(!new File(appConfigDir).exists()){
                new File(appConfigDir).mkdir();
            }
        }
        String configPath = UpdateConfigDataManager.getInstance().getConfigDataVersionSP().getString(UNIVERSAL_CONFIG_PATH,null);
        // No stored path, as on first run or after isUniversalConfigExist clears it, starts on the
        // first slot.
        if(TextUtils.isEmpty(configPath)){
            currentConfigDir = firstConfigDir;
            pendingConfigDir = secondConfigDir;
        }else if(configPath.equals(secondConfigDir)){
            currentConfigDir = secondConfigDir;
            pendingConfigDir = firstConfigDir;
        }else{
            currentConfigDir = firstConfigDir;
            pendingConfigDir = secondConfigDir;
        }
        UpdateConfigDataManager.getInstance().getConfigDataVersionSP().edit().putString(UNIVERSAL_CONFIG_PATH, currentConfigDir).apply();
    }


    /**
     * True only when the current slot exists and listFiles returns non-null, which an existing but
     * empty directory also satisfies.
     */
    public synchronized static boolean isUniversalConfigExist() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5972, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        File targetDir = new File(pendingConfigDir);
        File currentDir = new File(currentConfigDir);
        //如果现在使用的目录存在数据则返回true
        if (currentDir.exists() && currentDir.listFiles() != null) {
            return true;
        }
        // With no usable data, both slots are wiped and the stored state reset, so the next fetch
        // starts from time 0 and overwrites files as a full set.
        FileUtil.deleteRecursively(targetDir);
        FileUtil.deleteRecursively(currentDir);
        UpdateConfigDataManager.getInstance().getConfigDataVersionSP().edit().putString(UNIVERSAL_CONFIG_PATH, "").apply();
        UpdateConfigDataManager.getInstance().getConfigDataVersionSP().edit().putLong(UpdateConfigDataManager.UNIVERSAL_CONFIG_VERSION, 0L).apply();
        UpdateConfigDataManager.getInstance().getConfigDataVersionSP().edit().putLong(UpdateConfigDataManager.NEW_UPDATED_TIME, 0L).apply();
        UpdateConfigDataManager.getInstance().getConfigDataVersionSP().edit().putBoolean(UpdateConfigDataManager.IS_FULL_VOLUME_UNIVERSAL_CONFIG, true).apply();
        //复制缓存配置到本地目录
        try {
            // When assets are bundled they seed the first slot as current; without them both
            // fields point at the first slot.
            String subConfigDir[] = BaseYMTApp.getInstance().getAssets().list(UNIVERSAL_CONFIG_CACHE_DIR);
            if (subConfigDir.length > 0) {
                copyCacheConfigToDir(new File(firstConfigDir));
                pendingConfigDir = secondConfigDir;
                currentConfigDir = firstConfigDir;
            } else {
                pendingConfigDir = firstConfigDir;
                currentConfigDir = firstConfigDir;
            }
        } catch (Exception ex) {
            LocalLog.log(ex, "com/ymt360/app/plugin/common/manager/UniversalConfigManager");
            ex.printStackTrace();
            // An asset error returns false without saving a path.
            return false;
        }
        UpdateConfigDataManager.getInstance().getConfigDataVersionSP().edit().putString(UNIVERSAL_CONFIG_PATH, currentConfigDir).apply();
        // Returns false even after seeding from assets, so refreshConfigIfNeeded still fetches
        // from the network.
        return false;
    }


    /**
     * Clears dir and copies every bundled asset file into it flat, keeping the asset file names.
     */
    public static void copyCacheConfigToDir(File dir)throws  Exception {
        if (PatchProxy.proxy(new Object[]{dir}, null, changeQuickRedirect, true, 5973, new Class[]{File.class},
                Void.TYPE).isSupported) {
            return;
        }
        FileUtil.deleteRecursively(dir);
        dir.mkdirs();
        AssetManager am = BaseYMTApp.getInstance().getAssets();
        String subConfigDir[] = am.list(UNIVERSAL_CONFIG_CACHE_DIR);
        for (String filename : subConfigDir) {
            // Empty names are skipped so no file is created for them.
            if (!TextUtils.isEmpty(filename)) {
                InputStream istr = am.open(UNIVERSAL_CONFIG_CACHE_DIR+ "/" + filename);
                OutputStream ostr = new FileOutputStream(new File(dir, filename));
                // Copies in 100 KB chunks until read returns -1.
                byte[] buffer = new byte[100 * 1024];
                int length;
                while ((length = istr.read(buffer)) != -1) {
                    ostr.write(buffer, 0, length);
                }
                istr.close();
                ostr.close();
            }
        }
    }

    /**
     * 服务端下发的数据是增量下发，不需要全部下发
     * 非全量版本：已存在且内容非空的配置文件与下发的数据合并后写回
     * 全量更新版本：下发的数据直接覆盖写入对应的文件
     */
    private void saveConfigEntries(JSONObject configs) throws Exception {
        if (PatchProxy.proxy(new Object[]{configs}, this, changeQuickRedirect, false, 5974, new Class[]{
                JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        File dir = new File(pendingConfigDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        Iterator<String> keys = configs.keys();
        // Read once, so the whole batch is either merged or overwritten.
        boolean isFullVolume = UpdateConfigDataManager.getInstance().getConfigDataVersionSP().getBoolean(UpdateConfigDataManager.IS_FULL_VOLUME_UNIVERSAL_CONFIG, false);
        while (keys.hasNext()) {
            String key = keys.next();
            JSONObject item = configs.optJSONObject(key);
            // Same MD5 hex naming as getYmtConfig and the bundled assets, so a key maps to one
            // file in either slot.
            File file = new File(pendingConfigDir + File.separator + MD5.md5Hex(key.getBytes()));
            // Merge only when the file already exists and this is not a full-volume update;
            // otherwise the delivered value replaces the file.
            if (file.exists() && !isFullVolume) {
                String content = readConfigFile(file, key);
                if (!TextUtils.isEmpty(content)) {
                    // Existing content must parse as a JSON object; otherwise the exception aborts
                    // the whole update.
                    JSONObject contentObj = new JSONObject(content);
                    // On the merge path a value that is not a JSON object leaves the existing file
                    // unchanged.
                    if (item != null) {
                        mergeConfigEntries(item, contentObj, file);
                    }
                } else {
                    // An existing but empty file is overwritten; a value that is not an object is
                    // written as its toString form.
                    writeConfigFile(file, item instanceof JSONObject?NBSJSONObjectInstrumentation.toString(item):configs.opt(key).toString());
                }
            } else {
                writeConfigFile(file, item instanceof JSONObject?NBSJSONObjectInstrumentation.toString(item):configs.opt(key).toString());
            }

        }
    }

    private void writeConfigFile(File file, String item) throws Exception {
        if (PatchProxy.proxy(new Object[]{file, item}, this, changeQuickRedirect, false, 5975, new Class[]{
                File.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Content is written as UTF-8 bytes.
        FileStorageUtil.writeBytes(file,item.getBytes("utf-8"));
    }

    private String readConfigFile(File file, String key) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file, key}, this, changeQuickRedirect, false, 5976, new Class[]{
                File.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A missing file yields "", which every caller treats as no config.
        if (!file.exists()) {
            return "";
        }
        // Decoded with the platform default charset.
        return new String(FileStorageUtil.readBytes(file));
    }

    /**
     * Shallow merge: each top-level key of item replaces the same key in content. Example: content
     * {"a":1,"b":{"x":1}} and item {"b":{"y":2}} give {"a":1,"b":{"y":2}}. The file is rewritten
     * after each key, so the last write holds all of them.
     */
    private String mergeConfigEntries(JSONObject item, JSONObject content, File file) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{item, content, file}, this, changeQuickRedirect, false, 5977, new Class[]{
                JSONObject.class, JSONObject.class, File.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        Iterator<String> keys = item.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            content.put(key, item.opt(key));
            writeConfigFile(file, content instanceof JSONObject?NBSJSONObjectInstrumentation.toString(content):content.toString());
        }
        return content instanceof JSONObject?NBSJSONObjectInstrumentation.toString(content):content.toString();
    }

    /**
     * Cache first, then the file in the current slot; empty results are not cached, so a missing
     * entry is looked up on disk on every call, and read errors return "".
     */
    public synchronized String getYmtConfig(String configName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{configName}, this, changeQuickRedirect, false, 5978, new Class[]{String.class},
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // The map is null after an update until the next read or getInstance.
        if(ymtConfigMag==null){
            ymtConfigMag = new ConcurrentHashMap<>();
        }
        String res =  ymtConfigMag.get(configName);
        if (TextUtils.isEmpty(res)) {
            String content="";
            // Needs currentConfigDir set by checkUniversalConfigDir or isUniversalConfigExist.
            File file = new File(currentConfigDir + File.separator + MD5.md5Hex(configName.getBytes()));
            try {
                content = readConfigFile(file, configName);
            } catch (Exception ex) {
                LocalLog.log(ex, "com/ymt360/app/plugin/common/manager/UniversalConfigManager");
                ex.printStackTrace();
                Trace.error("universal config", "read " + configName + " error", "com/ymt360/app/plugin/common/manager/UniversalConfigManager");
                return "";
            }
            if (!TextUtils.isEmpty(content)) {
                ymtConfigMag.put(configName,content);
                return content;
            }
            return "";
        }else{
            return res;
        }
    }

    /**
     * Reads only the bundled asset for configName and ignores downloaded data; any failure,
     * including a missing asset, returns "".
     */
    public String getYmtCacheConfig(String configName){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{configName}, this, changeQuickRedirect, false, 5979, new Class[]{String.class},
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        AssetManager am = BaseYMTApp.getInstance().getAssets();
        try {
            InputStream istr = am.open(UNIVERSAL_CONFIG_CACHE_DIR+ File.separator +MD5.md5Hex(configName.getBytes()));
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[100 * 1024];
            int length;
            while ((length = istr.read(buffer)) != -1) {
                baos.write(buffer, 0, length);
            }
            istr.close();
            String res = new String(baos.toByteArray());
            baos.close();
            return res;
        } catch (Exception ex) {
            LocalLog.log(ex,"com/ymt360/app/plugin/common/manager/UniversalConfigManager");
            return "";
        }
    }

    /**
     * Returns null when the entry is empty or is not a JSON object.
     */
    public synchronized JSONObject getYmtConfigJsonObj(String configName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{configName}, this, changeQuickRedirect, false, 5980, new Class[]{String.class},
                JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        String res = getYmtConfig(configName);
        if (!TextUtils.isEmpty(res)) {
            try {
                return new JSONObject(res);
            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/plugin/common/manager/UniversalConfigManager");
                e.printStackTrace();
                Trace.error("universal config",configName + " parse json error", "com/ymt360/app/plugin/common/manager/UniversalConfigManager");
            }
        }
        return null;
    }

    /**
     * Maps the entry to clazz with JsonHelper; null when the entry is empty or parsing fails.
     */
    public synchronized <T> T getYmtConfigObj(String configName,Class<T> clazz) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{configName,clazz}, this, changeQuickRedirect, false, 5981, new Class[]{String.class,Class.class},
                Object.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        String res = getYmtConfig(configName);
        if (!TextUtils.isEmpty(res)) {
            try {
                return JsonHelper.fromJson(res, clazz);
            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/plugin/common/manager/UniversalConfigManager");
                e.printStackTrace();
                Trace.error("universal config",configName + " parse obj error", "com/ymt360/app/plugin/common/manager/UniversalConfigManager");
            }
        }
        return null;
    }


    /**
     * Uses commit so the values are on disk when this returns. A zero version makes the next
     * refresh with any positive version fetch, and the full-volume flag makes the next save
     * overwrite files instead of merging. Slot directories and the stored path are left as they
     * are.
     */
    public synchronized static void resetConfigVersion() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5982, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        UpdateConfigDataManager.getInstance().getConfigDataVersionSP().edit().putLong(UpdateConfigDataManager.NEW_UPDATED_TIME, 0L).commit();
        UpdateConfigDataManager.getInstance().getConfigDataVersionSP().edit().putLong(UpdateConfigDataManager.UNIVERSAL_CONFIG_VERSION, 0L).commit();
        UpdateConfigDataManager.getInstance().getConfigDataVersionSP().edit().putBoolean(UpdateConfigDataManager.IS_FULL_VOLUME_UNIVERSAL_CONFIG, true).commit();
    }
}
