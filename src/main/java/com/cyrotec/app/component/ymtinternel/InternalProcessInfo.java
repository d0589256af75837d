/*
 * Finds the current process name and whether it is the app's main process. getProcessName reads
 * /proc/self/cmdline first, falls back to Application.getProcessName on API 28 and up or to
 * reflection on ActivityThread below that, and caches a non-empty result. isMainProcess compares
 * that name with the application's package name and caches the answer. The single instance is
 * created lazily through a holder class.
 */
package com.cyrotec.app.component.ymtinternel;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;

/**
 * process相关信息，用于识别当前进程
 */
public class InternalProcessInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String processName;
    /**
     * null means not yet computed; once set, the answer is kept for the life of the process,
     * including false.
     */
    private Boolean mainProcess = null;

    /**
     * Holder idiom: the instance is built on the first getInstance call, and JVM class
     * initialisation keeps that thread-safe.
     */
    private static class Inner{
        static final InternalProcessInfo instance = new InternalProcessInfo();
    }

    public static InternalProcessInfo getInstance(){
        return Inner.instance;
    }

    /**
     * 当前是否是在主进程
     */
    public boolean isMainProcess() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 140, new Class[0], Boolean.TYPE);
        if (result.isSupported)
            return (Boolean) result.result;
        if (null != mainProcess) {
            return mainProcess;
        }
        // If every lookup fails, the name is "", which never equals the package name, so false is
        // cached.
        mainProcess = InternalHolder.getInstance().getApplication().getPackageName().equals(getProcessName());
        return mainProcess;
    }

    /**
     * 获取当前进程名
     */
    public String getProcessName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 141, new Class[0], String.class);
        if (result.isSupported)
            return (String) result.result;
        // Only a non-empty name stays cached; an empty one is looked up again on each call.
        if (TextUtils.isEmpty(processName)) {
            processName = readProcessNameFromCmdline();
        }
        return processName;

    }

    /**
     * 从/proc/self/cmdline读取进程名，读取失败时改用系统方法
     */
    public String readProcessNameFromCmdline() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 142, new Class[0], String.class);
        if (result.isSupported)
            return (String) result.result;
        String processName = "";
        FileInputStream cmdlineStream = null;
        try {
            cmdlineStream = new FileInputStream("/proc/self/cmdline");
            byte[] bytes = new byte[256];

            int index = 0;
            int byteRead;
            // Reading stops at the first NUL byte (read returns 0), at end of file (-1) or after
            // 256 bytes, so a longer name is cut to its first 256 bytes.
            while (((byteRead = cmdlineStream.read()) > 0) && (index < bytes.length)) {
                bytes[index] = (byte) byteRead;
                index++;
            }
            if (index > 0) {
                processName = new String(bytes, 0, index, "UTF-8");
            }
        } catch (Throwable e) {
            LocalLog.log(e, "com/ymt360/app/component/ymtinternel/InternalProcessInfo");
            e.printStackTrace();
        } finally {
            if (cmdlineStream != null) {
                try {
                    cmdlineStream.close();
                } catch (IOException e) {
                    LocalLog.log(e, "com/ymt360/app/component/ymtinternel/InternalProcessInfo");
                    e.printStackTrace();
                }
            }
        }
        // An empty or unreadable cmdline falls back to the platform lookup.
        if (TextUtils.isEmpty(processName)) {
            processName = getCurrentProcessName();
        }
        return processName;
    }

    /**
     * android进程获取方法
     */
    public String getCurrentProcessName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 143, new Class[0], String.class);
        if (result.isSupported)
            return (String) result.result;
        // Application.getProcessName exists only from API 28 (P).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        String currentProcessName = "";
        try {
            // Below API 28, the static ActivityThread.currentProcessName is called by reflection;
            // any failure is logged and "" is returned.
            Class<?> activityThread = Class.forName("android.app.ActivityThread", false,
                    Application.class.getClassLoader());
            Method getProcessName = activityThread.getDeclaredMethod("currentProcessName", new Class[0]);
            getProcessName.setAccessible(true);
            final Object processNameResult = getProcessName.invoke(null);
            if (processNameResult instanceof String) {
                currentProcessName = (String) processNameResult;
            }
        } catch (Throwable e) {
            LocalLog.log(e, "com/ymt360/app/component/ymtinternel/InternalProcessInfo");
            e.printStackTrace();
        }

        return currentProcessName;
    }

}
