/*
 * Builds and applies folder-level delta patches for APKs and plugin folders. applyDeltaPatch
 * unzips the old APK into a temporary folder beside the output, has PatchUtil.applyPatch rewrite
 * that tree from the diff file, and zips the result into the new APK path. createDiffPatch unzips
 * both APKs into folders beside the diff file and lets FolderDiffer compare the trees through a
 * PatchUtil bound to the diff path. patchPlugin and diffFolders do the same work on folders that
 * are already unpacked, and every stage logs how long it took.
 */
package com.cyrotec.app.lib.update.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.mass.util.FolderDiffer;
import com.cyrotec.app.pd.util.FileUtil;
import com.cyrotec.app.pd.util.ZipUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.io.File;
import java.io.IOException;

public class DeltaUpdateUtil {
    /**
     * When a PatchProxy guard reports the call as supported, the method returns at once without
     * touching any files.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 用旧版本和差分包合成新版本
     * @param oldApk 旧版本应用程序路径
     * @param newApk 新版本应用程序路径
     * @param diff 差分文件路径
     */
    public static void applyDeltaPatch(String oldApk, String newApk, String diff) throws Exception {
        if (PatchProxy.proxy(new Object[]{oldApk, newApk, diff}, null, changeQuickRedirect, true, 967, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Declared outside the try so the catch block can remove it.
        File patchTempFolder = null;
        try {
            // Any earlier output, whether a file or a folder, is removed first so the zip step
            // writes into an empty path.
            File file = new File(newApk);
            if (file.isDirectory()) {
                FileUtil.deleteRecursively(file);
            } else {
                if (file.exists()) {
                    file.delete();
                }
            }

            // The unpacked tree is kept next to newApk, so newApk's directory must be writable.
            patchTempFolder = new File(file.getParent() + File.separator + "YMTpatch_tempfloder_newapk");//解压后的文件
            // A folder left over from an earlier run is wiped before the old APK is unpacked.
            if (patchTempFolder.exists()) {
                FileUtil.deleteRecursively(patchTempFolder);
            } else {
                patchTempFolder.mkdirs();
            }


            long startTime = System.currentTimeMillis();



            //1.先解压旧版本的apk
            ZipUtil.unzip(patchTempFolder.getAbsolutePath(), oldApk);


            LogUtil.info("unzip old apk 耗时:" + (System.currentTimeMillis() - startTime) + "ms");

            //2.执行patch
            startTime = System.currentTimeMillis();
            try {
                // If patching fails, the temp folder is removed here and the exception is
                // rethrown. The outer catch then finds nothing left to delete and rethrows it
                // again.
                PatchUtil.applyPatch(patchTempFolder.getAbsolutePath(), diff);
            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/lib/update/util/DeltaUpdateUtil");

                if (patchTempFolder.exists()) {
                    FileUtil.deleteRecursively(patchTempFolder);
                }
                patchTempFolder.delete();

                LogUtil.info("删除临时文件夹");
                throw e;
            }
            LogUtil.info("patch 耗时:" + (System.currentTimeMillis() - startTime) + "ms");


            //3.重新压缩成新版本的apk
            startTime = System.currentTimeMillis();
            ZipUtil.zip(patchTempFolder.getAbsolutePath(), newApk);
            LogUtil.info("rezip 耗时:" + (System.currentTimeMillis() - startTime) + "ms");

        } catch (Throwable e) {
            // Any Throwable, including failures in unzip or zip, removes the temp folder and is
            // rethrown unchanged. An error during this cleanup is only logged, so it never hides
            // the original failure.
            try {
                if (patchTempFolder != null && patchTempFolder.exists()) {
                    FileUtil.deleteRecursively(patchTempFolder);
                    patchTempFolder.delete();
                }
            } catch (Exception e1) {
                LocalLog.log(e1, "com/ymt360/app/lib/update/util/DeltaUpdateUtil");

                Trace.error("YMTpatch_tempfloder_newapk no delete", e1.getMessage(), "com/ymt360/app/lib/update/util/DeltaUpdateUtil");
            }
            throw e;
        }
        try {
            // After a successful rezip, cleanup errors are only logged and traced, and the call
            // still returns normally.
            if (patchTempFolder.exists()) {
                FileUtil.deleteRecursively(patchTempFolder);
                patchTempFolder.delete();
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/lib/update/util/DeltaUpdateUtil");

            Trace.error("YMTpatch_tempfloder_newapk no delete", e.getMessage(), "com/ymt360/app/lib/update/util/DeltaUpdateUtil");
        }

    }

    /**
     * @param oldVersionPluginPath 原来的插件文件夹
     * @param newVersionPluginPath 新版插件输出路径
     * @param diff                 差分包的路径
     */
    public static void patchPlugin(String oldVersionPluginPath, String newVersionPluginPath, String diff) throws Exception {
        if (PatchProxy.proxy(new Object[]{oldVersionPluginPath, newVersionPluginPath, diff}, null, changeQuickRedirect, true, 968, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        //1.拷贝文件夹中的文件到plugin目录

        File f = new File(newVersionPluginPath);
        // The output folder is cleared or created, then the old plugin tree is copied into its
        // "plugin" subfolder, for example from /data/p to /data/out/plugin.
        if (f.exists() && f.isDirectory()) {
            FileUtil.deleteRecursively(f);
        } else
            f.mkdir();
        // copyDirectory reporting false is turned into an IOException, and the patch is not
        // applied.
        if (!FileUtil.copyDirectory(oldVersionPluginPath, newVersionPluginPath + File.separator + "plugin", true))
            throw new IOException("拷贝文件操作失败!请检查路径是否正确及是否空间充足");

        //2.执行patch
        long startTime = System.currentTimeMillis();
        // The patch runs on the output root, which holds the copied tree under "plugin", not on
        // the subfolder itself.
        PatchUtil.applyPatch(newVersionPluginPath, diff);
        LogUtil.info("patch 耗时:" + (System.currentTimeMillis() - startTime) + "ms");
    }

    public static void createDiffPatch(String oldApk, String newApk, String diff) throws IOException, InterruptedException {
        if (PatchProxy.proxy(new Object[]{oldApk, newApk, diff}, null, changeQuickRedirect, true, 969, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        File patchFile = new File(diff);
        // Both unpacked trees are placed beside the diff file, and any copies left from an earlier
        // run are wiped first.
        File newApkDir = new File(patchFile.getParent() + File.separator + "YMTdiff_tempfloder_newapk");
        File oldApkDir = new File(patchFile.getParent() + File.separator + "YMTdiff_tempfloder_oldapk");
        if (newApkDir.exists()) {
            FileUtil.deleteRecursively(newApkDir);
        } else
            newApkDir.mkdir();

        if (oldApkDir.exists()) {
            FileUtil.deleteRecursively(oldApkDir);
        } else
            oldApkDir.mkdir();


        LogUtil.info("newapk unzip start");
        long startTime = System.currentTimeMillis();
        ZipUtil.unzip(newApkDir.getAbsolutePath(), newApk);
        LogUtil.info("newapk unzip end");
        LogUtil.info("unzip 耗时:" + (System.currentTimeMillis() - startTime) + "ms");


        LogUtil.info("newapk unzip start");
        startTime = System.currentTimeMillis();
        ZipUtil.unzip(oldApkDir.getAbsolutePath(), oldApk);
        long unzipTime = System.currentTimeMillis() - startTime;
        LogUtil.info("newapk unzip end");
        LogUtil.info("unzip 耗时:" + unzipTime + "ms");


        // This PatchUtil is bound to the diff path and receives what FolderDiffer produces.
        PatchUtil patchUtil = new PatchUtil(diff);
        //3．执行diff操作
        startTime = System.currentTimeMillis();
        // The newer tree is passed first and the older second; diffFolders uses the same order.
        FolderDiffer.diff(newApkDir.getAbsolutePath(), oldApkDir.getAbsolutePath(), patchUtil);
        LogUtil.info("diff 耗时:" + (System.currentTimeMillis() - startTime) + "ms");

        //4.删除2个临时文件夹
        if (newApkDir.exists())
            FileUtil.deleteRecursively(newApkDir);
        // The temp folders are removed only after a successful diff; if an earlier step throws,
        // they stay until the next call wipes them.
        if (oldApkDir.exists())
            FileUtil.deleteRecursively(oldApkDir);

        oldApkDir.delete();
        newApkDir.delete();
        LogUtil.info("删除临时文件夹");

    }

    /**
     * Runs the same diff as createDiffPatch on folders that are already unpacked, writing through
     * a PatchUtil bound to pft; no temporary folders are created or deleted.
     */
    public static void diffFolders(String oldFolder, String newFolder, String pft) throws IOException, InterruptedException {
        if (PatchProxy.proxy(new Object[]{oldFolder, newFolder, pft}, null, changeQuickRedirect, true, 970, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        PatchUtil patchUtil = new PatchUtil(pft);
        //3．执行diff操作
        long startTime = System.currentTimeMillis();
        FolderDiffer.diff(newFolder, oldFolder, patchUtil);
        LogUtil.info("diff 耗时:" + (System.currentTimeMillis() - startTime) + "ms");
    }
}
