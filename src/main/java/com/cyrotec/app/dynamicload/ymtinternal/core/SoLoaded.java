/*
 * Adds a directory to the native library search path of an existing class loader by reflecting on
 * its "pathList" object, so libraries placed in that folder can be found through that loader.
 * installNativeLibraryPath creates the folder if needed and picks one of three nested installers
 * by Android API level, dropping to the next older one when the newer reflection fails. The V14
 * installer treats nativeLibraryDirectories as a File array and grows it with concatArrays. The
 * V23 and V25 installers treat it as a List and also rebuild nativeLibraryPathElements through
 * makePathElements, whose parameter list differs between them.
 */
package com.cyrotec.app.dynamicload.ymtinternal.core;

import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.dynamicload.PluginManager;
import com.cyrotec.app.dynamicload.ymtinternal.utils.ReflectUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SoLoaded {
    private static final String PATH_LIST_FIELD = "pathList";

    private static final String TAG = "SoLoaded";
    /**
     * Read by every PatchProxy.proxy call below; when a call reports isSupported, the method
     * returns that result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Synchronized on the class so two installs cannot interleave their read-modify-write of the
     * same pathList fields. Whatever the last attempted installer throws leaves this method.
     */
    public static synchronized void installNativeLibraryPath(ClassLoader cl, String folderPath) throws Throwable {
        if (PatchProxy.proxy(new Object[]{cl, folderPath}, null, changeQuickRedirect, true, 224, new Class[]{ClassLoader.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        File folder = new File(folderPath);

        // mkdir creates only the last path segment, and its result is not checked.
        if (!folder.exists())
            folder.mkdir();

        final Object pathList = ReflectUtil.getFieldValue(cl, PATH_LIST_FIELD);

        // The native library fields of the path list differ by API level; fall back to the older layout on failure.
        if ((Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1 && Build.VERSION.PREVIEW_SDK_INT != 0) || Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            try {
                // Preview builds that still report SDK 25 (PREVIEW_SDK_INT != 0) take this branch,
                // as does every release above 25.
                NativeLibV25Installer.installNativeLibraryDirs(folder, pathList);
            } catch (Throwable e) {
                LocalLog.log(e, "com/ymt360/app/dynamicload/ymtinternal/core/SoLoaded");
                PluginManager.getInstance().getLogger().warn(TAG, "install, v25 fail, sdk:" + Build.VERSION.SDK_INT + ", error:" + e.getMessage() + ", try to fallback to V23");
                // If the V23 attempt also fails, its exception propagates out of
                // installNativeLibraryPath.
                NativeLibV23Installer.installNativeLibraryDirs(folder, pathList);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // API 23 and 24, plus release builds of 25, arrive here.
            try {
                NativeLibV23Installer.installNativeLibraryDirs(folder, pathList);
            } catch (Throwable e) {
                LocalLog.log(e, "com/ymt360/app/dynamicload/ymtinternal/core/SoLoaded");
                PluginManager.getInstance().getLogger().warn(TAG, "install, v23 fail, sdk:" + Build.VERSION.SDK_INT + ", error:" + e.getMessage() + ", try to fallback to V14");
                NativeLibV14Installer.installNativeLibraryDirs(folder, pathList);
            }
        } else {
            // Below API 23 there is no fallback, so a failure here propagates to the caller.
            NativeLibV14Installer.installNativeLibraryDirs(folder, pathList);
        }
    }

    /**
     * Returns a new array of length a.length + b.length with a's elements first, e.g. {x, y} and
     * {z} give {x, y, z}. The element type comes from a, so an element of b not assignable to it
     * makes System.arraycopy throw ArrayStoreException.
     */
    public static<T> T[] concatArrays(T[] a, T[] b) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{a, b}, null, changeQuickRedirect, true, 225, new Class[]{Object[].class, Object[].class}, Object[].class);
        if (result.isSupported) {
            return (T[]) result.result;
        }
        int aLen = a.length;
        int bLen = b.length;

        @SuppressWarnings("unchecked")
        T[] c = (T[]) Array.newInstance(a.getClass().getComponentType(),
                aLen + bLen);
        System.arraycopy(a, 0, c, 0, aLen);
        System.arraycopy(b, 0, c, aLen, bLen);

        return c;
    }

    private static class NativeLibV14Installer {
        public static ChangeQuickRedirect changeQuickRedirect;

        private static void installNativeLibraryDirs(File dirPath, Object pathList) {
            if (PatchProxy.proxy(new Object[]{dirPath, pathList}, null, changeQuickRedirect, true, 226, new Class[]{File.class, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            File files[] = (File[]) ReflectUtil.getFieldValue(
                    pathList, "nativeLibraryDirectories");

            // A null field leaves the path unchanged. File.equals compares paths, so installing
            // the same folder twice adds it only once.
            if (files != null && !Arrays.asList(files).contains(dirPath)) {
                File appendedFiles[] = new File[] { dirPath };
                // Arrays have fixed length, so a longer copy is built and written back in place of
                // the old field value.
                files = concatArrays(files, appendedFiles);

                ReflectUtil.setFieldValue(pathList, "nativeLibraryDirectories", (Object) files);
            }
        }
    }

    private static class NativeLibV23Installer {
        public static ChangeQuickRedirect changeQuickRedirect;

        private static void installNativeLibraryDirs(File dirPath, Object pathList) throws InvocationTargetException, IllegalAccessException {
            if (PatchProxy.proxy(new Object[]{dirPath, pathList}, null, changeQuickRedirect, true, 227, new Class[]{File.class, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            List<File> files = (List<File>) ReflectUtil.getFieldValue(pathList, "nativeLibraryDirectories");

            // A folder already in the list, e.g. from an earlier call, skips both the add and the
            // rebuild.
            if (!files.contains(dirPath)) {
                files.add(dirPath);
                // The list is changed in place, so this writes back the same object. The element
                // array is then rebuilt from it so the two fields agree.
                ReflectUtil.setFieldValue(pathList, "nativeLibraryDirectories", files);
                Method makePathElements = ReflectUtil.findMethod(pathList.getClass(),
                        "makePathElements", new Class[] { files.getClass(), File.class, ArrayList.class });
                makePathElements.setAccessible(true);
                // Passes null for the File parameter and a fresh empty list as the third argument.
                // A failure in the lookup or the call reaches the caller's catch, which falls back
                // to the V14 installer.
                ReflectUtil.setFieldValue(pathList, "nativeLibraryPathElements", makePathElements.invoke(pathList, files, null, new ArrayList<>()));
            }
        }
    }

    private static class NativeLibV25Installer {
        public static ChangeQuickRedirect changeQuickRedirect;

        private static void installNativeLibraryDirs(File dirPath, Object pathList) throws InvocationTargetException, IllegalAccessException {
            if (PatchProxy.proxy(new Object[]{dirPath, pathList}, null, changeQuickRedirect, true, 228, new Class[]{File.class, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            List<File> files = (List<File>) ReflectUtil.getFieldValue(pathList, "nativeLibraryDirectories");

            // Same steps as the V23 installer except that makePathElements takes only the list. A
            // failure here falls back to the V23 installer.
            if (!files.contains(dirPath)) {
                files.add(dirPath);
                ReflectUtil.setFieldValue(pathList, "nativeLibraryDirectories", files);
                Method makePathElements = ReflectUtil.findMethod(pathList.getClass(),
                        "makePathElements", new Class[] { files.getClass() });
                makePathElements.setAccessible(true);
                ReflectUtil.setFieldValue(pathList, "nativeLibraryPathElements", makePathElements.invoke(pathList, files));
            }
        }
    }
}
