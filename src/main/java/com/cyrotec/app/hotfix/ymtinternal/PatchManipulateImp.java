/*
 * Tells the Robust hot-fix library where the single patch lives and prepares it for loading.
 * fetchPatchList describes one patch.jar in the common plugin directory, ensurePatchExist reports
 * whether that file is on disk, and verifyPatch copies it into the app cache through
 * copyPatchFile. Each method first asks PatchProxy whether a redirect held in the static
 * changeQuickRedirect handles the call, and if so returns that result instead of running its own
 * body.
 */
package com.cyrotec.app.hotfix.ymtinternal;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.Patch;
import com.meituan.robust.PatchManipulate;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.dynamicload.PluginManager;
import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/*
patch管理接口实现，通过该类的实现，定制patch管理逻辑
 */
public class PatchManipulateImp extends PatchManipulate {
    /**
     * Shared redirect slot read by every PatchProxy.proxy call in this class; while it is null,
     * each method runs its own code.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public List<Patch> fetchPatchList(Context context) {
        // Passes the arguments, their types, the return type and the method's number; isSupported
        // true means a redirect already produced the result.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 330, new Class[]{Context.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        Patch patch = new Patch();
        patch.setName("ymtPatch");
        // For example, a plugin path of /data/plugins gives /data/plugins/patch.jar.
        patch.setLocalPath(PluginManager.getInstance().getCommonPluginPath() + File.separator + "patch.jar");
        LogUtil.debug((Object) patch.getLocalPath());
        // Name of the class inside the patch jar that Robust reads to learn which classes the
        // patch replaces.
        patch.setPatchesInfoImplClassFullName("com.cyrotec.app.patch.PatchesInfoImpl");

        // Always a one-element list; the file may not exist yet, which ensurePatchExist checks
        // separately.
        List<Patch> patches = new ArrayList<>();
        patches.add(patch);
        return patches;
    }


    /*
    确保本地存在patch文件。
     */
    @Override
    public boolean ensurePatchExist(Patch patch) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{patch}, this, changeQuickRedirect, false, 331, new Class[]{Patch.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only presence is checked, nothing is downloaded, so a missing file simply yields false.
        File file = new File(patch.getLocalPath());
        LogUtil.debug(file.exists(), file.getAbsolutePath());
        if (file.exists()) {
            LogUtil.debug("basePoint");
            return true;
        } else {
            return false;
        }

    }

    /*
    用于做patch验证，让app可以直接拷贝patch成功，任何异常，都不应让app崩溃
     */
    @Override
    public boolean verifyPatch(Context context, Patch patch) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, patch}, this, changeQuickRedirect, false, 332, new Class[]{Context.class, Patch.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        //don't check the patch file's md5

        patch.setTempPath(context.getCacheDir() + File.separator + "patch");//补丁包拷贝的目标目录

        // Any exception, including the RuntimeException for a missing source, is logged and turned
        // into false so the app keeps running.
        try {
            copyPatchFile(patch.getLocalPath(), patch.getTempPath());
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/hotfix/ymtinternal/PatchManipulateImp");
            e.printStackTrace();
            Trace.error("patch copy error", "com/ymt360/app/hotfix/ymtinternal/PatchManipulateImp");
            return false;
        }

        return true;
    }

    private static final int READ_BUFFER_SIZE = 1024;

    public void copyPatchFile(String src, String des) throws IOException {
        if (PatchProxy.proxy(new Object[]{src, des}, this, changeQuickRedirect, false, 333, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        File srcFile = new File(src);
        // Unchecked on purpose of the caller's catch-all: verifyPatch turns it into false.
        if (!srcFile.exists()) {
            throw new RuntimeException("source patch does not exist ");
        }
        File desFile = new File(des);
        // Creates the cache directory if needed; if mkdirs fails, opening the output stream throws
        // instead.
        if (!desFile.getParentFile().exists()) {
            desFile.getParentFile().mkdirs();
        }
        InputStream is = new FileInputStream(srcFile);
        try {
            // Nested finally blocks close the output first and still close the input if opening
            // the output fails.
            OutputStream os = new FileOutputStream(desFile);
            try {
                byte[] buffer = new byte[READ_BUFFER_SIZE];
                int len;
                // read returns -1 at end of file, ending the loop; FileOutputStream has already
                // truncated any old copy.
                while ((len = is.read(buffer)) > 0) {
                    os.write(buffer, 0, len);
                }
            } finally {
                os.close();
            }
        } finally {
            is.close();
        }

    }

}
