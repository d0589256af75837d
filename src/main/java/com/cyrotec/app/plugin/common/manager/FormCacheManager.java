/*
 * Saves and reports values typed into form fields, keyed by the page they belong to. For an
 * Activity the page name is its simple class name. For a Fragment it is the host activity's name
 * followed by the chain of parent fragments, joined by "$". cache, restore and remove turn that
 * page name plus a key into a hashed file name inside one flat directory. cache uploads a JSON log
 * entry through UpLogManager and then writes the value to a file; the cacheUploadOnly and
 * cacheOnDiskOnly variants do only one of the two steps. Every static method first calls
 * PatchProxy with the shared changeQuickRedirect field and skips its own body when the proxy
 * reports the call as supported.
 */
package com.cyrotec.app.plugin.common.manager;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.cyrotec.app.apm.UploadExceptionUtils;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.log.uplog.LogEntity;
import com.cyrotec.app.log.uplog.UpLogManager;
import com.cyrotec.app.persistence.FileStorageUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.zpath.MD5;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class FormCacheManager {
    /**
     * All cached values are files directly in this one directory, with no subfolder per page, so
     * pages are told apart only by the hashed file name prefix.
     */
    private static final String CACHE_DIR = com.cyrotec.app.BaseAppConstants.YMT_DIRECTORY + "data/form-cache";
    /**
     * This field is passed to every PatchProxy.proxy call below. When a call comes back with
     * isSupported true, the proxied result is used instead of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The log payload built by uploadFormCache. The constructor takes pageName, key, value, which
     * is the reverse of the order of the fields.
     */
    private static class FormCache {
        public FormCache(String pageName, String key, String value) {
            this.value = value;
            this.key = key;
            this.pageName = pageName;
        }

        // Short JSON keys as sent in the uploaded log entry
        @SerializedName("c")
        public String value;
        @SerializedName("b")
        public String key;
        @SerializedName("a")
        public String pageName;
    }

    public static void cache(Activity activity, String value, String key) {
        if (PatchProxy.proxy(new Object[]{activity, value, key}, null, changeQuickRedirect, true, 5345, new Class[]{Activity.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The upload runs before the disk write and catches its own Throwables, so a failed upload
        // does not stop the value from being saved.
        String pageName = getActivityName(activity);
        uploadFormCache(new FormCache(pageName, key, value));
        // value must be non-null: writeFileContent calls getBytes on it.
        saveToDisk(pageName, key, value);
    }

    public static void remove(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 5346, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each file of the page starts with the hash of its name (see buildFileName).
        String prefix = MD5.md5Hex(getActivityName(activity).getBytes()) + "_";
        // listFiles returns null when the directory does not exist yet, which the null check in
        // the loop handles. The prefix hashes the whole page name, so files saved under a fragment
        // path such as "MainActivity$ListFragment" have another prefix and are left in place.
        File[] files = new File(CACHE_DIR).listFiles((dir, name) -> name.startsWith(prefix));
        for (int i = 0; files != null && i < files.length; i++) {
            deleteFile(files[i].getPath());
        }
    }

    public static String restore(Activity activity, String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity, key}, null, changeQuickRedirect, true, 5347, new Class[]{Activity.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String pageName = getActivityName(activity);
        // Returns "" both when no file exists and when reading fails, so callers cannot tell a
        // stored empty value from a missing one.
        return readFromDisk(pageName, key);
    }

    private static String getActivityName(Activity activity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 5348, new Class[]{Activity.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // A null activity falls back to the app's current activity. If that is null too, the name
        // is "" and all such calls share one page.
        if (activity == null) {
            activity = BaseYMTApp.getInstance().getCurrentActivity();
        }

        return (activity == null ? "" : activity.getClass().getSimpleName());
    }

    public static void cache(Fragment fragment, String value, String key) {
        if (PatchProxy.proxy(new Object[]{fragment, value, key}, null, changeQuickRedirect, true, 5349, new Class[]{Fragment.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        String pageName = getFragmentName(fragment);
        uploadFormCache(new FormCache(pageName, key, value));
        saveToDisk(pageName, key, value);
    }

    public static String restore(Fragment fragment, String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fragment, key}, null, changeQuickRedirect, true, 5350, new Class[]{Fragment.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String pageName = getFragmentName(fragment);
        return readFromDisk(pageName, key);
    }

    private static String getFragmentName(Fragment fragment) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 5351, new Class[]{Fragment.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        Activity activity = null;
        // Uses the host activity when attached, otherwise the current activity, so a detached
        // fragment is filed under whichever page is in front.
        if (fragment.getActivity() == null) {
            activity = BaseYMTApp.getInstance().getCurrentActivity();
        } else {
            activity = fragment.getActivity();
        }
        String activityName = (activity == null ? "" : activity.getClass().getSimpleName());
        // Example: fragment C inside B inside A, hosted by MainActivity, gives
        // "MainActivity$A$B$C".
        return activityName + (fragment != null ? "$" + buildFragmentPath("", fragment) : "");
    }

    /**
     * Recurses up through getParentFragment until it reaches the top-level fragment, then appends
     * each class name on the way back down. The names run from outermost to innermost.
     */
    private static String buildFragmentPath(String result, Fragment fragment) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{result, fragment}, null, changeQuickRedirect, true, 5352, new Class[]{String.class, Fragment.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (fragment == null) {
            return result;
        }
        // From getFragmentName the result starts as "" and is passed down unchanged, so the root
        // adds no leading "$". Only a non-empty starting result gets the separator.
        if (fragment.getParentFragment() == null) {
            if (!TextUtils.isEmpty(result)) {
                result += "$";
            }

            result += fragment.getClass().getSimpleName();
        } else {
            // Trace for C inside B inside A: buildFragmentPath("", C) becomes
            // buildFragmentPath("", B) + "$C", then buildFragmentPath("", A) + "$B$C", which gives
            // "A$B$C".
            result = buildFragmentPath(result, fragment.getParentFragment()) + "$" + fragment.getClass().getSimpleName();
        }
        return result;
    }

    private static void uploadFormCache(FormCache formCache) {
        if (PatchProxy.proxy(new Object[]{formCache}, null, changeQuickRedirect, true, 5353, new Class[]{FormCache.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Gson writes the fields under the short names c, b and a, for example
            // {"c":"138","b":"phone","a":"LoginActivity"}. The entry is tagged "form-cache".
            UpLogManager.getInstance().addLog(new LogEntity("form-cache", NBSGsonInstrumentation.toJson(new Gson(), formCache)));
        } catch (Throwable throwable) {
            LocalLog.log(throwable, "com/ymt360/app/plugin/common/manager/FormCacheManager");
            UploadExceptionUtils.getInstance().reportException(throwable);
        }
    }

    /**
     * 进行埋点上传，但是不记录到本地磁盘
     */
    public static void cacheUploadOnly(Activity activity, String key, String value) {
        // Unlike cache, both cacheUploadOnly overloads take key before value.
        if (PatchProxy.proxy(new Object[]{activity, key, value}, null, changeQuickRedirect, true, 5354, new Class[]{Activity.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        String pageName = getActivityName(activity);
        uploadFormCache(new FormCache(pageName, key, value));
    }

    /**
     * 进行埋点上传，但是不记录到本地磁盘
     */
    public static void cacheUploadOnly(Fragment fragment, String key, String value) {
        if (PatchProxy.proxy(new Object[]{fragment, key, value}, null, changeQuickRedirect, true, 5355, new Class[]{Fragment.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        String pageName = getFragmentName(fragment);
        uploadFormCache(new FormCache(pageName, key, value));
    }

    /**
     * 只缓存到本地，不上传
     */
    public static void cacheOnDiskOnly(Activity activity, String key, String value) {
        // Unlike cache, both cacheOnDiskOnly overloads take key before value. The page name is
        // computed again for the save, so the first call only has its side effects.
        if (PatchProxy.proxy(new Object[]{activity, key, value}, null, changeQuickRedirect, true, 5356, new Class[]{Activity.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        getActivityName(activity);
        saveToDisk(getActivityName(activity), key, value);
    }

    /**
     * 只缓存到本地，不上传
     */
    public static void cacheOnDiskOnly(Fragment fragment, String key, String value) {
        if (PatchProxy.proxy(new Object[]{fragment, key, value}, null, changeQuickRedirect, true, 5357, new Class[]{Fragment.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        getFragmentName(fragment);
        saveToDisk(getFragmentName(fragment), key, value);
    }

    private static void saveToDisk(String pageName, String key, String value) {
        if (PatchProxy.proxy(new Object[]{pageName, key, value}, null, changeQuickRedirect, true, 5358, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        File file = new File(CACHE_DIR + File.separator + buildFileName(pageName, key));
        // Creates the whole cache directory chain on first use, because writeFileContent does not
        // create missing folders.
        if (file.getParentFile() == null || !file.getParentFile().exists()) {
            new File(CACHE_DIR).mkdirs();
        }
        writeFileContent(value, file);
    }

    private static String readFromDisk(String pageName, String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pageName, key}, null, changeQuickRedirect, true, 5359, new Class[]{String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        File file = new File(CACHE_DIR + File.separator + buildFileName(pageName, key));
        // A missing file is reported as "" and is not treated as an error.
        if (!file.exists())
            return "";
        try {
            // Decodes with the platform default charset, while writeFileContent encodes as UTF-8.
            return new String(FileStorageUtil.readBytes(file));
        } catch (IOException e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/manager/FormCacheManager");
            e.printStackTrace();
        }
        return "";
    }

    private static void writeFileContent(String content, File file) {
        if (PatchProxy.proxy(new Object[]{content, file}, null, changeQuickRedirect, true, 5360, new Class[]{String.class, File.class}, Void.TYPE).isSupported) {
            return;
        }
        // When storage is unavailable, the write is skipped without a log entry, so a later
        // restore returns "" or the older value.
        if (FileStorageUtil.isStorageAvailable()) {
            try {
                // Only UnsupportedEncodingException is caught here. Whatever else
                // FileStorageUtil.writeFile throws reaches the caller.
                FileStorageUtil.writeFile(file, content.getBytes("utf-8"));
            } catch (UnsupportedEncodingException e) {
                LocalLog.log(e, "com/ymt360/app/plugin/common/manager/FormCacheManager");
                e.printStackTrace();
            }
        }
    }

    private static void deleteFile(String path) {
        if (PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 5361, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Deletion is also skipped while storage is unavailable. The result of delete is ignored,
        // and any exception is logged and swallowed.
        if (FileStorageUtil.isStorageAvailable()) {
            try {
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                }
            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/plugin/common/manager/FormCacheManager");
                e.printStackTrace();
            }
        }
    }

    /**
     * The file name is the MD5 hex of pageName, "_" and the MD5 hex of pageName + "_" + key, so
     * remove finds a page's files by the first part. For example, "LoginActivity" and "phone" hash
     * "LoginActivity" and "LoginActivity_phone". getBytes() here uses the platform default charset.
     */
    private static String buildFileName(String pageName, String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pageName, key}, null, changeQuickRedirect, true, 5362, new Class[]{String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Both parts of the name are fixed-length hex, so remove can match a page by the first
        // part plus "_" alone.
        return MD5.md5Hex(pageName.getBytes()) + "_" + MD5.md5Hex((pageName + "_" + key).getBytes());
    }
}
