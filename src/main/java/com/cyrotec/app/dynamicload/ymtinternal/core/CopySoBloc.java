/*
 * Extracts native libraries from a plugin APK into folders split by ABI, then records the plugin
 * as loaded and notifies the event listener on the main thread. extractSoLibs takes a lock object
 * for each APK path from installLocks, so two threads extracting the same APK run one after the
 * other, while different APKs proceed in parallel. Only entries under the prefix from
 * getSoEntryPrefix are copied, through copyZipEntry and writeStream. A package with no prefix gets
 * its folder created but no copying and no notification. Any failure while reading the zip or
 * writing files is logged and rethrown as InstallPluginException.
 */
package com.cyrotec.app.dynamicload.ymtinternal.core;

import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.dynamicload.PluginManager;
import com.cyrotec.app.dynamicload.ymtinternal.execption.InstallPluginException;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class CopySoBloc {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Gains one entry for each distinct APK path and never loses one. Each value is used only as a
     * monitor.
     */
    private final static ConcurrentHashMap<String, Object> installLocks = new ConcurrentHashMap<>();

    public static void extractSoLibs(String pluginPackageName, String apkFile, String folder) throws InstallPluginException {
        if (PatchProxy.proxy(new Object[]{pluginPackageName, apkFile, folder}, null, changeQuickRedirect, true, 204, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Uses get and then putIfAbsent: if another thread stored a lock first, its object is used
        // instead, so both threads synchronize on the same monitor.
        Object lock = installLocks.get(apkFile);
        if (null == lock){
            lock = new Object();
            Object existing = installLocks.putIfAbsent(apkFile, lock);
            if (existing != null) {
                lock = existing;
            }
        }
        synchronized(lock) {
            ZipFile zipFile;
            File destFolder = new File(folder);
            if (!destFolder.exists()) {
                // mkdir creates only the last part of the path, so the parent of folder must
                // already exist.
                destFolder.mkdir();
            }
            //仅OCR插件返回so条目的前缀，其他插件返回null
            String entryPart = getSoEntryPrefix(pluginPackageName);
            if (entryPart != null) {
                try {
                    zipFile = new ZipFile(apkFile);
                    try {
                        Enumeration<? extends ZipEntry> en = zipFile.entries();
                        while (en.hasMoreElements()) {
                            ZipEntry zipEntry = en.nextElement();
                            if (zipEntry.getName().startsWith(entryPart)) {
                                // Each matching entry goes to one of two folders: arm64-v8a when
                                // its path names that ABI, and armeabi for an entry under any
                                // other ABI folder.
                                String soName = "armeabi";
                                //条目路径含arm64-v8a时放到arm64-v8a目录
                                if (isArm64(zipEntry.getName())) {
                                    soName = "arm64-v8a";
                                }
                                //按架构目录存放so
                                File soDir = new File(destFolder, soName);
                                if (!soDir.exists()) {
                                    soDir.mkdir();
                                }
                                // Only the last path part is kept as the file name. Example:
                                // lib/arm64-v8a/libx.so goes to folder/arm64-v8a/libx.so, and
                                // lib/armeabi-v7a/libx.so goes to folder/armeabi/libx.so. Entries
                                // with the same name and target folder overwrite each other in zip
                                // order.
                                copyZipEntry(zipFile, zipEntry, destFolder, soName + "/" + zipEntry.getName().substring(zipEntry.getName().lastIndexOf("/") + 1));
                            }
                        }
                        // Reached only after every entry has been copied, so listeners hear only
                        // of a complete extraction.
                        notifyPluginLoaded(pluginPackageName);
                    } finally {
                        // Closed in finally so the zip handle is released even when copying
                        // throws.
                        zipFile.close();
                    }
                } catch (Exception e) {
                    LocalLog.log(e, "com/ymt360/app/dynamicload/ymtinternal/core/CopySoBloc");
                    // The original exception is kept as the cause for callers such as
                    // PluginLoader.
                    throw new InstallPluginException("解压so 失败 apkFile:" + apkFile, e);
                }
            }
        }
    }

    private static boolean isArm64(String soName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{soName}, null, changeQuickRedirect, true, 205, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // A plain substring test on the full entry path.
        return soName.contains("arm64-v8a");
    }

    private static String getAbiDirectory(String packageName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{packageName}, null, changeQuickRedirect, true, 206, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Adds a trailing slash to the device ABI; on armeabi devices the OCR plugin gets
        // armeabi-v7a/ instead. Example: arm64-v8a gives arm64-v8a/.
        String soName = BaseYMTApp.getInstance().getDeviceInfoProvider().getCpuAbi();
        //armeabi设备上OCR插件使用armeabi-v7a目录
        if ("armeabi".equals(soName)) {
            if ("com.cyrotec.app.mass.ocr".equals(packageName)) {
                soName = "armeabi-v7a/";
            } else {
                soName += "/";
            }
        } else {
            soName += "/";
        }
        return soName;
    }

    /**
     * Synchronized on the class, so concurrent extractions record and announce one plugin at a
     * time.
     */
    synchronized private static void notifyPluginLoaded(String packageName) {
        if (PatchProxy.proxy(new Object[]{packageName}, null, changeQuickRedirect, true, 207, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Recorded before the listener runs, so a listener can already find the package in
        // loadedPlugins.
        PluginHolder.getInstance().loadedPlugins.add(packageName);

        // On the main thread the listener is called right away; from any other thread the call is
        // posted to the main handler, so listeners always run on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (PluginManager.getInstance().getEventListener() != null) {
                PluginManager.getInstance().getEventListener().onPluginEvent(packageName);
            }
        } else {
            BaseYMTApp.getInstance().getMainHandler().post(() -> {
                if (PatchProxy.proxy(new Object[]{packageName}, null, changeQuickRedirect, true, 212, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The listener is read again when the posted task runs, so whichever listener is
                // set at that moment is the one called.
                if (PluginManager.getInstance().getEventListener() != null) {
                    PluginManager.getInstance().getEventListener().onPluginEvent(packageName);
                }
            });
        }
    }

    private static boolean isOcrPlugin(String packageName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{packageName}, null, changeQuickRedirect, true, 208, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return "com.cyrotec.app.mass.ocr".equals(packageName);
    }

    private static String getSoEntryPrefix(String packageName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{packageName}, null, changeQuickRedirect, true, 209, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (!isOcrPlugin(packageName)) {
            return null;
        }
        return "lib/";
    }

    public static void copyZipEntry(ZipFile zipFile, ZipEntry zipEntry, File destDir, String fileName) throws IOException {
        if (PatchProxy.proxy(new Object[]{zipFile, zipEntry, destDir, fileName}, null, changeQuickRedirect, true, 210, new Class[]{ZipFile.class, ZipEntry.class, File.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The entry stream is closed here; writeStream closes only its output file.
        InputStream input = zipFile.getInputStream(zipEntry);
        try {
            writeStream(destDir, fileName, input);
        } finally {
            if (input != null) {
                input.close();
            }
        }
    }

    public static void writeStream(File destDir, String fileName, InputStream input) throws IOException {
        if (PatchProxy.proxy(new Object[]{destDir, fileName, input}, null, changeQuickRedirect, true, 211, new Class[]{File.class, String.class, InputStream.class}, Void.TYPE).isSupported) {
            return;
        }
        // Creates or truncates destDir/fileName. The parent folder must exist, and extractSoLibs
        // makes sure it does.
        BufferedOutputStream zoutputStream = new BufferedOutputStream(new FileOutputStream(new File(destDir, fileName)));
        try {
            BufferedInputStream zis = new BufferedInputStream(input);
            byte[] buffer = new byte[8192];
            while (true) {
                // read returns -1 at end of stream and may fill only part of the buffer, so each
                // pass writes only count bytes.
                int count = zis.read(buffer, 0, buffer.length);
                if (count < 0) {
                    break;
                }
                zoutputStream.write(buffer, 0, count);
            }
        } finally {
            zoutputStream.close();
        }
    }
}
