/*
 * Keeps Weex page script text in two tiers: a process-wide ConcurrentHashMap, and files under
 * WeexUpdater.WEEX_FILE_CACHE_DIR, with bundled assets under weexPreload used instead for default
 * configs. getPageContent checks memory first, then reads a file named by the MD5 hex of name+ver.
 * Outside debug mode it checks that content's digest against config.md5, and it promotes a
 * verified hit into memory. cachePage fills memory at once and writes the file later on an RxJava
 * io thread. The memory and file tiers are each switched by WeexDebguUtil flags, and asset reads
 * ignore the file flag; every method except the constructor first lets a Robust PatchProxy hook
 * replace its result.
 */
package com.cyrotec.app.pd.weex.manager;

import android.content.res.AssetManager;
import android.os.SystemClock;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.dynamicload.ymtinternal.utils.Md5;
import com.cyrotec.app.log.codelog.Log;
import com.cyrotec.app.pd.weex.WeexApp;
import com.cyrotec.app.plugin.common.entity.WeexConfigEntity;
import com.cyrotec.app.plugin.common.manager.WeexUpdater;
import com.cyrotec.app.plugin.common.util.WeexDebguUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.zpath.MD5;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * des: 控制weex文件的两级缓存(内存缓存与文件缓存)
 */
public class WXCacheManager {

    /**
     * Robust patch hook; when a patch for a method is installed, PatchProxy.proxy reports
     * isSupported and the method returns the patch's result instead of running its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ConcurrentHashMap<String, String> memCache;

    private boolean isMemCacheEnabled() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3633, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Read on every call rather than cached, so toggling the flag takes effect on the next
        // cache access.
        return WeexDebguUtil.isWeexMemCacheEnable();
    }

    private boolean isFileCacheEnabled() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3634, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return WeexDebguUtil.isWeexFileCacheEnable();
    }

    private WXCacheManager() {
    }

    /**
     * Returns the one instance held by SingletonHolder; the JVM builds it when that holder class
     * is first initialized, on the first call here.
     */
    public static WXCacheManager getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3635, new Class[0], WXCacheManager.class);
        if (proxyResult.isSupported) {
            return (WXCacheManager) proxyResult.result;
        }
        return SingletonHolder.instance;
    }

    /**
     * 获取页面内容<p>
     * 获取顺序: 内存缓存 -> assets中文件(托底配置)或文件缓存(网络配置)
     */
    public String getPageContent(WeexConfigEntity config) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{config}, this, changeQuickRedirect, false, 3636, new Class[]{WeexConfigEntity.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        long start = SystemClock.elapsedRealtime();

        // A null config yields an empty string rather than null, so callers get the same value as
        // for a miss.
        if (config == null)
            return "";

        // Returns null when the memory tier is disabled; TextUtils.isEmpty below treats null and
        // "" alike as a miss.
        String memoryCache = getMemCache(config.url, config.ver);

        long memory_end = SystemClock.elapsedRealtime();

        if (!TextUtils.isEmpty(memoryCache)) {
            return memoryCache;
        }

        String fileCache;

        //此处需要根据config的来源来决定获取的缓存目录
        if (config.isFromDefault()) {
            Log.errorTagged("weex_page", "weex页面配置是托底配置，从assets中加载", "com/ymt360/app/pd/weex/manager/WXCacheManager");
            // Default configs read from the app's bundled assets, a path the file-cache flag does
            // not gate.
            fileCache = readAssetFile(MD5.md5Hex((config.name + config.ver).getBytes()));
        } else {
            Log.errorTagged("weex_page", "weex页面配置是网络配置，从文件缓存中加载", "com/ymt360/app/pd/weex/manager/WXCacheManager");
            // Network configs read the file that writeFileCache stored under the same
            // digest-of-name+ver naming.
            fileCache = readFileCache(MD5.md5Hex((config.name + config.ver).getBytes()));
        }

        long file_end = SystemClock.elapsedRealtime();

        if (!TextUtils.isEmpty(fileCache)) {

            // Outside debug mode the loaded text must hash to config.md5; on a mismatch the page
            // is dropped and nothing is put into memory. In debug mode this check is skipped
            // entirely.
            if (!BaseYMTApp.getInstance().isDebugMode() && !MD5.md5Hex(fileCache.getBytes()).equals(config.md5)) {
                Log.errorTagged("weex_page", "md5校验失败，返回空", "com/ymt360/app/pd/weex/manager/WXCacheManager");
                return "";
            }
            Log.errorTagged("weex_page", "md5校验成功，将读取到的文件缓存放入内存缓存中", "com/ymt360/app/pd/weex/manager/WXCacheManager");
            // Promotes a verified file or asset hit so the next call for the same url and version
            // returns from memory.
            putMemCache(config.url, config.ver, fileCache);
        }
        Log.errorTagged("weex_page", "weex cache:memcost-" + (memory_end - start) + ";filecost-" + (file_end - start), "com/ymt360/app/pd/weex/manager/WXCacheManager");

        // May be "" when the file is missing, unreadable or the file tier is disabled.
        return fileCache;
    }

    /**
     * 缓存页面内容
     */
    public void cachePage(WeexConfigEntity config, final String content) {
        if (PatchProxy.proxy(new Object[]{config, content}, this, changeQuickRedirect, false, 3637, new Class[]{WeexConfigEntity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (config == null) {
            return;
        }
        // Memory is filled synchronously so a following getPageContent for this url and version
        // hits immediately, before the file write finishes.
        putMemCache(config.url, config.ver, content);
        // The file name is computed on the calling thread; the write itself runs on the io
        // scheduler, so the file may not exist yet when this method returns.
        Observable.just(Md5.md5Hex((config.name + config.ver).getBytes())).observeOn(Schedulers.io()).subscribe(s -> writeFileAsync(content, s));
    }

    /**
     * 异步写入文件缓存
     */
    private void writeFileAsync(final String content, String name) {
        if (PatchProxy.proxy(new Object[]{content, name}, this, changeQuickRedirect, false, 3644, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Runs on an io thread; the file-cache flag is checked inside writeFileCache, not here.
        writeFileCache(name, content);
    }

    /**
     * 获取内存缓存
     */
    private String getMemCache(String url, int ver) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url, new Integer(ver)}, this, changeQuickRedirect, false, 3638, new Class[]{String.class, Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        // Disabled memory tier returns null, not "", unlike the other read paths.
        if (!isMemCacheEnabled()) {
            Log.errorTagged("weex_page", "未开启内存缓存，return", "com/ymt360/app/pd/weex/manager/WXCacheManager");
            return null;
        }

        // Lazy creation; both getMemCache and putMemCache perform it, so neither depends on the
        // other being called first.
        if (memCache == null) {
            memCache = new ConcurrentHashMap<>();
        }
        // Unlike putMemCache there is no empty-url check; an empty url maps to key "" and the
        // lookup uses just the version.
        String key = toCacheKey(url);
        String result = memCache.get(key + ver);

        if (WeexApp.DEBUG()) {
            if (TextUtils.isEmpty(result)) {
                Log.errorTagged("weex_page", "weex内存缓存未命中，url:" + key, "com/ymt360/app/pd/weex/manager/WXCacheManager");
            } else {
                Log.errorTagged("weex_page", "weex内存缓存命中，url:" + key, "com/ymt360/app/pd/weex/manager/WXCacheManager");
            }
        }
        return result;
    }

    /**
     * 读取本地文件缓存
     */
    private String readFileCache(String name) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 3639, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The file tier off or an empty name both yield "" so getPageContent treats the case as a
        // miss.
        if (!isFileCacheEnabled() || TextUtils.isEmpty(name)) {
            Log.errorTagged("weex_page", "文件缓存未开启或文件名为空，return", "com/ymt360/app/pd/weex/manager/WXCacheManager");
            return "";
        }

        // The directory constant is joined by plain concatenation, so it must already end with a
        // separator.
        File jpackFile = new File(WeexUpdater.WEEX_FILE_CACHE_DIR + name);
        if (!jpackFile.exists() || jpackFile.isDirectory()) {
            Log.errorTagged("weex_page", "文件缓存不存在或为文件夹，return", "com/ymt360/app/pd/weex/manager/WXCacheManager");
            return "";
        }

        Log.errorTagged("weex_page", "开始读取文件缓存" + jpackFile.getAbsolutePath(), "com/ymt360/app/pd/weex/manager/WXCacheManager");
        StringBuilder buffer = new StringBuilder();
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader(jpackFile));
            int readed = 0;
            int bufSize = 4096;
            char[] buf = new char[bufSize];
            // Reads in 4096-char chunks until read returns -1; FileReader decodes with the
            // platform default charset.
            while ((readed = br.read(buf)) > 0) {
                buffer.append(buf, 0, readed);
            }
            // The successful read returns from inside the try; the finally block still closes the
            // reader.
            return buffer.toString();
        } catch (FileNotFoundException e) {
            LocalLog.log(e, "com/ymt360/app/pd/weex/manager/WXCacheManager");
            Log.errorTagged("weex_page", "读取文件缓存" + jpackFile.getAbsolutePath() + "失败！" + e.getMessage(), "com/ymt360/app/pd/weex/manager/WXCacheManager");
            e.printStackTrace();
        } catch (IOException e) {
            LocalLog.log(e, "com/ymt360/app/pd/weex/manager/WXCacheManager");
            Log.errorTagged("weex_page", "读取文件缓存" + jpackFile.getAbsolutePath() + "失败！" + e.getMessage(), "com/ymt360/app/pd/weex/manager/WXCacheManager");
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    LocalLog.log(e, "com/ymt360/app/pd/weex/manager/WXCacheManager");
                    e.printStackTrace();
                }
            }
        }
        Log.errorTagged("weex_page", "读取文件缓存" + jpackFile.getAbsolutePath() + "成功", "com/ymt360/app/pd/weex/manager/WXCacheManager");

        // Reached only after a caught read exception, so any failure returns "".
        return "";
    }

    /**
     * 读取asset中文件
     */
    private String readAssetFile(String assetFileName) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{assetFileName}, this, changeQuickRedirect, false, 3640, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        AssetManager am = BaseYMTApp.getInstance().getAssets();
        InputStream inputStream = null;
        ByteArrayOutputStream outputStream = null;

        try {
            Log.errorTagged("weex_page", "读取assets中文件" + assetFileName, "com/ymt360/app/pd/weex/manager/WXCacheManager");
            // Assets sit under weexPreload/ named by the same digest of name+ver used for the file
            // cache.
            String path = "weexPreload" + File.separator + assetFileName;
            inputStream = am.open(path);
            outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int length = -1;
            while ((length = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
            }
            // ByteArrayOutputStream.toString decodes the collected bytes with the platform default
            // charset.
            return outputStream.toString();

        } catch (IOException e) {
            LocalLog.log(e, "com/ymt360/app/pd/weex/manager/WXCacheManager");
            Log.errorTagged("weex_page", "读取assets中文件" + assetFileName + "异常，" + e.getMessage(), "com/ymt360/app/pd/weex/manager/WXCacheManager");
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    LocalLog.log(e, "com/ymt360/app/pd/weex/manager/WXCacheManager");
                    e.printStackTrace();
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    LocalLog.log(e, "com/ymt360/app/pd/weex/manager/WXCacheManager");
                    e.printStackTrace();
                }
            }
        }
        // Reached only when opening or reading the asset threw, e.g. when no asset exists for that
        // digest.
        return "";
    }

    /**
     * 写入文件缓存
     */
    private void writeFileCache(String fileName, String content) {
        if (PatchProxy.proxy(new Object[]{fileName, content}, this, changeQuickRedirect, false, 3641, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // With the file tier disabled, nothing is written, and cachePage still leaves the memory
        // entry in place.
        if (!isFileCacheEnabled()) {
            return;
        }
        File file = new File(WeexUpdater.WEEX_FILE_CACHE_DIR + fileName);
        // Any existing entry is removed first because createNewFile below only writes when it
        // creates a fresh file.
        if (file.exists() || file.isDirectory()) {
            file.delete();
        }

        // Creates the cache directory on first use so createNewFile does not fail for a missing
        // parent.
        if (file.getParentFile() == null || !file.getParentFile().exists()) {
            File folder = new File(file.getParent());
            folder.mkdirs();
        }

        RandomAccessFile raf = null;
        try {
            // If createNewFile returns false the content is silently not written and raf stays
            // null.
            if (file.createNewFile()) {
                // Mode "rwd" makes each write update the file content on storage synchronously.
                raf = new RandomAccessFile(file, "rwd");
                raf.write(content.getBytes());
            }
        } catch (IOException e) {
            LocalLog.log(e, "com/ymt360/app/pd/weex/manager/WXCacheManager");
            e.printStackTrace();
        } finally {
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException e) {
                    LocalLog.log(e, "com/ymt360/app/pd/weex/manager/WXCacheManager");
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 将url去掉query等部分作为缓存key
     */
    private String toCacheKey(String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 3642, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        // Null or empty urls map to "".
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        // Non-http strings, such as local names, are used as keys unchanged.
        if (!url.startsWith("http") && !url.startsWith("https")) {
            return url;
        }

        URL urlInstance = null;
        try {
            urlInstance = new URL(url);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/pd/weex/manager/WXCacheManager");
            if (WeexApp.DEBUG()) {
                e.printStackTrace();
            }
        }
        // A url starting with "http" that URL rejects as malformed also maps to "".
        if (urlInstance == null) {
            return "";
        }
        return urlInstance.getProtocol() + "://" + urlInstance.getHost() + urlInstance.getPath();
    }

    private void putMemCache(String url, int ver, String content) {
        if (PatchProxy.proxy(new Object[]{url, new Integer(ver), content}, this, changeQuickRedirect, false, 3643, new Class[]{String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }

        if (!isMemCacheEnabled()) {
            Log.errorTagged("weex_page", "内存缓存未启用，return", "com/ymt360/app/pd/weex/manager/WXCacheManager");
            return;
        }

        if (memCache == null) {
            memCache = new ConcurrentHashMap<>();
        }

        // An empty url is not stored, so the store fails quietly without an error.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String key = toCacheKey(url);
        // Overwrites any earlier content for the same stripped url and version.
        memCache.put(key + ver, content);
    }

    /**
     * Holder-class idiom: instance is built during class initialization, which the JVM runs once,
     * on first access.
     */
    private static class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final WXCacheManager instance = new WXCacheManager();
    }
}
