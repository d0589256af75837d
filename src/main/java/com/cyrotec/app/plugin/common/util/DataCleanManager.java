/*
 * Wipes the app's local storage areas: the internal and external caches, databases, shared
 * preferences, the files directory, the plugin directories and any paths the caller gives. Most
 * cleaners hand off to deleteRecursively, which removes files but leaves directories in place, so
 * later writes still find their folders. Databases are removed through Context.deleteDatabase, and
 * preferences are emptied through their editor instead of having their files deleted.
 * cleanApplicationData runs every cleaner in turn. filesSize is a separate helper that sums the
 * lengths of files under the given paths.
 */
package com.cyrotec.app.plugin.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.log.trace.Trace;

import java.io.File;

public class DataCleanManager {
    /**
     * Robust patch hook. Every method first asks PatchProxy whether a patch covers it, and runs
     * its own body only when no patch does.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 清除本应用内部缓存
     */
    public static void cleanInternalCache(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null,
                changeQuickRedirect, true, 7473, new Class[]{Context.class},
                void.class)) {
            PatchProxy.accessDispatchVoid(new Object[]{context}, null,
                    changeQuickRedirect, true, 7473, new Class[]{Context.class},
                    void.class);
        } else {
            // The contents of getCacheDir() are removed, but the cache directory itself remains.
            deleteRecursively(context.getCacheDir());
        }
    }

    /**
     * 清除本应用所有数据库
     */
    public static void cleanDatabases(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null,
                changeQuickRedirect, true, 7474, new Class[]{Context.class},
                void.class)) {
            PatchProxy.accessDispatchVoid(new Object[]{context}, null,
                    changeQuickRedirect, true, 7474, new Class[]{Context.class},
                    void.class);
        } else {
            File databaseFile = new File(context.getApplicationInfo().dataDir
                    + "/databases");
            // listFiles() returns null when the directory cannot be listed; the check keeps the
            // loop from running over null.
            if (databaseFile.isDirectory() && databaseFile.listFiles() != null) {
                for (File file : databaseFile.listFiles()) {
                    // Passing the bare file name lets deleteDatabase resolve it inside the app's
                    // database directory.
                    context.deleteDatabase(file.getName());
                }
            }
        }
    }

    // 清除本应用保存的SharedPreference
    public static void cleanSharedPreference(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null,
                changeQuickRedirect, true, 7475, new Class[]{Context.class},
                void.class)) {
            PatchProxy.accessDispatchVoid(new Object[]{context}, null,
                    changeQuickRedirect, true, 7475, new Class[]{Context.class},
                    void.class);
        } else {
            File prefFile = new File(context.getApplicationInfo().dataDir
                    + "/shared_prefs");
            if (prefFile.isDirectory() && prefFile.listFiles() != null) {
                for (File pFile : prefFile.listFiles()) {
                    SharedPreferences preferences = context
                            .getSharedPreferences(pFile.getName().replace(
                                    ".xml", ""), Context.MODE_PRIVATE);
                    preferences.edit().clear().apply();
                }
            }
        }
    }

    /**
     * 按名字清除本应用数据库
     */
    public static void cleanDatabaseByName(Context context, String dbName) {
        if (PatchProxy.isSupport(new Object[]{context, dbName}, null,
                changeQuickRedirect, true, 7476, new Class[]{Context.class, String.class},
                void.class)) {
            PatchProxy.accessDispatchVoid(new Object[]{context, dbName}, null,
                    changeQuickRedirect, true, 7476, new Class[]{Context.class, String.class},
                    void.class);
        } else {
            context.deleteDatabase(dbName);
        }
    }

    // 清除/data/data/com.xxx.xxx/files下的内容
    public static void cleanFiles(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null,
                changeQuickRedirect, true, 7477, new Class[]{Context.class},
                void.class)) {
            PatchProxy.accessDispatchVoid(new Object[]{context}, null,
                    changeQuickRedirect, true, 7477, new Class[]{Context.class},
                    void.class);
        } else {
            deleteRecursively(context.getFilesDir());
        }
    }

    // 清除外部cache下的内容
    public static void cleanExternalCache(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null,
                changeQuickRedirect, true, 7478, new Class[]{Context.class},
                void.class)) {
            PatchProxy.accessDispatchVoid(new Object[]{context}, null,
                    changeQuickRedirect, true, 7478, new Class[]{Context.class},
                    void.class);
        } else {
            // The external cache is touched only while external storage is mounted.
            // getExternalCacheDir() can still return null, and deleteRecursively ignores null.
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                deleteRecursively(context.getExternalCacheDir());
            }
        }
    }

    // 清除自定义路径下的文件，使用需小心，请不要误删
    public static void cleanCustomCache(String filePath) {
        if (PatchProxy.isSupport(new Object[]{filePath}, null,
                changeQuickRedirect, true, 7479, new Class[]{String.class},
                void.class)) {
            PatchProxy.accessDispatchVoid(new Object[]{filePath}, null,
                    changeQuickRedirect, true, 7479, new Class[]{String.class},
                    void.class);
        } else {
            // Any path is accepted. Files under it are deleted, while its directory tree stays.
            deleteRecursively(new File(filePath));
        }
    }

    /**
     * 清除本应用所有的数据
     */
    public static void cleanApplicationData(Context context, String... filepath) {
        if (PatchProxy.isSupport(new Object[]{context, filepath}, null,
                changeQuickRedirect, true, 7480, new Class[]{Context.class, String[].class},
                void.class)) {
            PatchProxy.accessDispatchVoid(new Object[]{context, filepath}, null,
                    changeQuickRedirect, true, 7480, new Class[]{Context.class, String[].class},
                    void.class);
        } else {
            // Runs in this order: internal cache, external cache, databases, preferences, files,
            // plugin directories, then each extra path. A call with no varargs skips the
            // custom-path loop.
            cleanInternalCache(context);
            cleanExternalCache(context);
            cleanDatabases(context);
            cleanSharedPreference(context);
            cleanFiles(context);
            cleanPluginCache(context);

            for (String filePath : filepath) {
                cleanCustomCache(filePath);
            }
        }
    }

    public static void cleanPluginCache(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null,
                changeQuickRedirect, true, 7481, new Class[]{Context.class},
                void.class)) {
            PatchProxy.accessDispatchVoid(new Object[]{context}, null,
                    changeQuickRedirect, true, 7481, new Class[]{Context.class},
                    void.class);
        } else {
            // getDir creates the app_-prefixed directory if it is missing; afterwards only its
            // contents are removed.
            deleteRecursively(context.getDir("plugin_install", Context.MODE_PRIVATE));
            deleteRecursively(context.getDir("plugin_dex", Context.MODE_PRIVATE));
        }

    }

    /**
     * 删除方法 只删除文件，目录本身保留；传入的是文件时直接删除该文件
     */
    private static void deleteRecursively(File file) {
        if (PatchProxy.isSupport(new Object[]{file}, null,
                changeQuickRedirect, true, 7482, new Class[]{File.class},
                void.class)) {
            PatchProxy.accessDispatchVoid(new Object[]{file}, null,
                    changeQuickRedirect, true, 7482, new Class[]{File.class},
                    void.class);
        } else {
            // Null or missing targets are ignored. Directories are walked and only their leaves
            // are deleted, so nested subdirectories also survive, emptied. A directory whose
            // listing returns null falls through to delete(), which removes it only if it is
            // empty.
            if (file != null && file.exists()) {
                if (file.isDirectory() && file.listFiles() != null) {
                    for (File child : file.listFiles()) {
                        deleteRecursively(child);
                    }
                } else {
                    // A failed deletion is logged with its absolute path, and the walk continues
                    // with the remaining files.
                    if (file.delete() == false) {
                        Trace.error("clean data failed", file.getAbsolutePath(),
                                "com/ymt360/app/plugin/common/util/DataCleanManager");
                    }
                }
            }
        }
    }

    public static long filesSize(File... files) {
        if (PatchProxy.isSupport(new Object[]{files}, null,
                changeQuickRedirect, true, 7483, new Class[]{File[].class},
                long.class)) {
            return (long) PatchProxy.accessDispatch(new Object[]{(Object) files}, null,
                    changeQuickRedirect, true, 7483, new Class[]{File[].class},
                    long.class);
        } else {
            long size = 0;
            // A null array also covers listFiles() on a directory that cannot be listed, so the
            // recursion returns 0 there instead of failing.
            if (files == null || files.length == 0) {
                return size;
            }

            for (File file : files) {
                // Directories add no length of their own, only their contents. Example: a
                // directory holding files of 100 and 200 bytes, passed together with a 50-byte
                // file, sums to 350.
                size += file.isDirectory() ? filesSize(file
                        .listFiles()) : file.length();
            }
            return size;
        }
    }
}
