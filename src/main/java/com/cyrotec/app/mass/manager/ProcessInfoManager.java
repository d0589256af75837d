/*
 * Tracks per-process launch state in a lazily created singleton: which process this is, how the
 * app was started, whether the version code changed since it was last recorded, and the last open
 * and refresh times kept in BaseAppPreferences. The process name comes from /proc/self/cmdline,
 * with the framework's process name as a fallback; it is cached once non-empty, and the
 * main-process check is cached once computed. Launch code must call updateStartState, which
 * compares the stored version text with the current one, before saveFunctionCode stores the
 * current one; in the other order the comparison always finds no change. Several methods first
 * offer the call to PatchProxy and return its result when it handles the call.
 */
package com.cyrotec.app.mass.manager;

import android.app.Application;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.interfaces.IProcessInfoProvider;
import com.cyrotec.app.persistence.BaseAppPreferences;
import com.cyrotec.app.stat.TimeUtils;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;

public class ProcessInfoManager implements IProcessInfoProvider {
    /**
     * Passed to every PatchProxy call in this class; when PatchProxy reports no handled result,
     * each method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created by the first getInstance call; volatile so a write from one thread is visible to
     * readers on others.
     */
    private volatile static ProcessInfoManager INSTANCE;
    /**
     * Boxed so that null can mean "not computed yet"; isMainProcess fills it on its first run.
     */
    private Boolean isMainProcess;
    private String processName;
    // app 启动方式
    public static final String COLD_START = "cold_start";   //冷启动
    public static final String HOT_START = "hot_start";     //热启动
    public static final String PUSH_START = "push";         // push 启动
    public static final String SCHEME_START = "scheme";      // 网页或其他应用 scheme 启动
    public static final String ALWAYS_START = "always";

    // 代码更新判定的 sp key
    public static final String KEY_FUNCTION_CODE = "key_function_code";
    public static final String DEFAULT_FUNCTION_CODE = "default";


    // 启动判定相关数据（字符串）
    public String startType = COLD_START;                   // 启动方式，默认冷启动
    /**
     * While this equals DEFAULT_FUNCTION_CODE, getFunctionCode reports startType instead; the
     * field is public so launch handling can assign it directly.
     */
    public String functionCode = DEFAULT_FUNCTION_CODE;     // 跳转的功能代码，包含 push和 scheme 启动
    /**
     * resetStartState rewrites startType, functionCode and extraInfo but leaves this field as it
     * is.
     */
    public String sourceType = DEFAULT_FUNCTION_CODE;       // 来源渠道
    public String extraInfo = "";                           // 额外信息

    private boolean functionCodeChanged;                    // 功能代码是否有变化
    /**
     * Changed only through setCodeUpdated, which saveFunctionCode calls with true; nothing shown
     * sets it back to false.
     */
    private boolean codeUpdated;  // 代码是否更新
    /**
     * Milliseconds since boot, deep sleep included, taken in updateStartState; it does not move
     * with wall-clock changes and stays 0 until that call.
     */
    private long startElapsedTime;

    // 上次打开 app 时间
    public static final String KEY_LAST_OPEN_TIME = "key_last_open_time";
    /**
     * Cached copy of KEY_LAST_OPEN_TIME; it is re-read while it is 0 or less and is never updated
     * by saveLastOpenTime.
     */
    private long lastOpenTime;

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private ProcessInfoManager() {
    }

    public static ProcessInfoManager getInstance() {
        // The receiver is null because this method is static; a handled result is returned in
        // place of the singleton.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 1284, new Class[]{}, ProcessInfoManager.class);
        if (result.isSupported) {
            return (ProcessInfoManager) result.result;
        }
        if (INSTANCE == null) {
            INSTANCE = new ProcessInfoManager();
        }
        return INSTANCE;
    }

    @Override
    public boolean isMainProcess() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1285, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (isMainProcess != null) {
            return isMainProcess;
        }
        // The main process carries exactly the package name, and processes declared with
        // android:process usually add a suffix such as ":push", so they compare false. If every
        // name lookup fails, false is stored and kept for the whole process.
        isMainProcess = BaseYMTApp.getInstance().getPackageName().equals(getCmdlineProcessName());
        return isMainProcess;
    }

    @Override
    public String getProcessName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1286, new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // isEmpty covers both null and an empty string, so an empty result is looked up again on
        // the next call instead of being kept.
        if (TextUtils.isEmpty(processName)) {
            processName = getCmdlineProcessName();
        }
        return processName;
    }


    @Override
    public boolean isFunctionCodeChanged() {
        return functionCodeChanged;
    }

    @Override
    public long getStartElapsedTime() {
        return startElapsedTime;
    }


    @Override
    public void updateStartState() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1287, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Taken before the version check, so the start time is recorded even when no change is
        // found.
        startElapsedTime = SystemClock.elapsedRealtime();
        // 检测本次功能代码是否有变更
        if (BaseAppPreferences.getInstance().getString(KEY_FUNCTION_CODE, "").equals(BaseYMTApp.getInstance().getAppInfoProvider().getVersionCodeText())) {
            functionCodeChanged = false;
        } else {
            // The stored version text differs from the current one, for example stored "1.0.0"
            // against current "1.1.0", so this launch counts as changed and TimeUtils calculation
            // is switched on.
            functionCodeChanged = true;
            TimeUtils.enableCalculating();
        }

    }

    @Override
    public void saveFunctionCode() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1288, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        // Sets isCodeUpdated to true for the rest of the process. functionCodeChanged is left
        // alone here and is only recomputed by the next updateStartState.
        setCodeUpdated(true);
        // 记录本次的功能代码
        BaseAppPreferences.getInstance().putString(KEY_FUNCTION_CODE, BaseYMTApp.getInstance().getAppInfoProvider().getVersionCodeText());

    }

    @Override
    public long getLastOpenTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1289, new Class[]{}, Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }
        // Reloads only while the cached value is unset. Once a positive value is cached, later
        // saves in this process are not seen here.
        if (lastOpenTime <= 0) {
            lastOpenTime = BaseAppPreferences.getInstance().getLong(KEY_LAST_OPEN_TIME, 0);
        }
        return lastOpenTime;
    }

    @Override
    public void saveLastOpenTime() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1290, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Writes wall-clock milliseconds to preferences only. If the cache is still 0, the next
        // getLastOpenTime re-reads it and picks up this value, which makes isFirstLaunch false; a
        // cached positive value is not replaced.
        BaseAppPreferences.getInstance().putLong(KEY_LAST_OPEN_TIME, System.currentTimeMillis());
    }

    public void setCodeUpdated(boolean codeUpdated) {
        this.codeUpdated = codeUpdated;
    }

    @Override
    public boolean isCodeUpdated() {
        return codeUpdated;
    }

    @Override
    public String getFunctionCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1291, new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // Example: a plain cold launch returns "cold_start", a launch after resetStartState
        // returns "hot_start", and a push launch that set functionCode to "order" returns "order".
        if (DEFAULT_FUNCTION_CODE.equals(ProcessInfoManager.getInstance().functionCode)) {
            return startType;
        } else {
            return functionCode;
        }
    }

    @Override
    public String getStartType() {
        return startType;
    }

    @Override
    public String getSourceType() {
        return sourceType;
    }

    @Override
    public String getExtraInfo() {
        return extraInfo;
    }

    /**
     * 重置为热启动状态
     */
    public void resetStartState() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1292, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        // These writes go through getInstance rather than this; sourceType keeps its value.
        ProcessInfoManager.getInstance().startType = ProcessInfoManager.HOT_START;
        ProcessInfoManager.getInstance().functionCode = ProcessInfoManager.DEFAULT_FUNCTION_CODE;
        ProcessInfoManager.getInstance().extraInfo = "";
    }

    public String getCmdlineProcessName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1293, new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        FileInputStream fis = null;
        try {
            // The file holds the process's argument strings, each ended by a NUL byte; for an app
            // process the first string is the process name.
            fis = new FileInputStream("/proc/self/cmdline");
            byte[] cmdline = new byte[256];
            int cnt = 0;
            while (true) {
                int next = fis.read();
                // The loop stops at the first NUL (0), at end of file (-1), or once 256 bytes are
                // stored, so only the first string is kept and it is cut at 256 bytes. Example:
                // the bytes of "com.app:push" followed by NUL give cnt 12.
                if (next > 0 && cnt < cmdline.length) {
                    cmdline[cnt++] = (byte) next;
                } else {
                    break;
                }
            }

            // cnt is 0 when the file is empty or starts with NUL; in that case, and after any
            // Throwable, control falls through to getCurrentProcessName.
            if (cnt > 0) {
                return new String(cmdline, 0, cnt, "UTF-8");
            }
        } catch (Throwable th) {
            LocalLog.log(th, "com/ymt360/app/mass/manager/ProcessInfoManager");
            th.printStackTrace();
        } finally {
            // Closed in finally so the descriptor is released on every path, including the early
            // return above; a failure to close is only logged.
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                LocalLog.log(e, "com/ymt360/app/mass/manager/ProcessInfoManager");
                e.printStackTrace();
            }
        }
        return getCurrentProcessName();
    }

    public String getCurrentProcessName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1294, new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // API 28 and later offer a public static call, so no reflection is needed there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }

        String processName = "";

        try {
            // Reflects the static currentProcessName method of the hidden ActivityThread class.
            // Passing false to Class.forName stops the class from being initialized by this
            // lookup.
            Class<?> activityThread = Class.forName("android.app.ActivityThread", false, Application.class.getClassLoader());
            Method getCurrentProcessName = activityThread.getDeclaredMethod("currentProcessName", (Class<?>[]) new Class[0]);
            getCurrentProcessName.setAccessible(true);
            Object name = getCurrentProcessName.invoke(null);
            // instanceof also rejects a null return, which leaves processName as its initial
            // value.
            if (name instanceof String) {
                processName = (String) name;
            }
        } catch (Throwable e) {
            LocalLog.log(e, "com/ymt360/app/mass/manager/ProcessInfoManager");
            e.printStackTrace();
        }

        return processName;
    }

    private static final String KEY_LAST_REFRESH_TIME = "key_last_refresh_time";
    /**
     * False until onMainWindowFocused runs; nothing shown resets it.
     */
    private boolean ready;

    @Override
    public boolean isFirstLaunch() {
        // Counts as a first launch until a positive open time has been saved, following the
        // caching rules of getLastOpenTime.
        return getLastOpenTime() <= 0;
    }

    @Override
    public void onMainWindowFocused() {
        ready = true;
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public long getLastRefreshTime() {
        // Read from preferences on every call without caching; 0 when nothing was ever written.
        return BaseAppPreferences.getInstance().getLong(KEY_LAST_REFRESH_TIME, 0);
    }

    @Override
    public void updateRefreshTime() {
        BaseAppPreferences.getInstance().putLong(KEY_LAST_REFRESH_TIME, System.currentTimeMillis());
    }
}
