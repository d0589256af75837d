/*
 * Records uncaught crashes into a JSON file, then passes each one on to the handler that was
 * active before. Once installed, uncaughtException logs the stack trace. Outside debug builds,
 * onCrash then tags the crash as a startup or an in-use crash by how long this class has been
 * loaded, appends a CrashInfo to the list read from crash_log and writes the whole list back.
 * buildUploadObservable splits such a list by type, writes one group back and emits the other for
 * the sys/android_crash request. Most methods first ask PatchProxy whether a patch replaces them,
 * and return the patch's result if so.
 */
package com.cyrotec.app.plugin.common.manager;

import android.os.SystemClock;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.BaseAppConstants;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.internet.api.Post;
import com.cyrotec.app.internet.api.YmtRequest;
import com.cyrotec.app.internet.api.YmtResponse;
import com.cyrotec.app.persistence.StreamUtils;
import com.cyrotec.app.plugin.common.YmtPluginApp;
import com.cyrotec.app.plugin.common.util.DataCleanManager;
import com.cyrotec.app.plugin.common.util.RxPrefrences;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.JsonHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * 用来解决崩溃问题的入口
 */
public class CrashFixController implements Thread.UncaughtExceptionHandler {

    public static final int ACTION_BACK_PLUGIN = 1; //回退插件
    public static final int ACTION_CLEAR_DATA = 2;  //清理数据
    /**
     * Single store for all crash records: one JSON list, rewritten in full on each write.
     */
    static final File crashLogFile = new File(BaseAppConstants.YMT_DIRECTORY + "data", "crash_log");
    public static final String STARTUP_CRASH = "startup_crash";//启动崩溃
    public static final String USING_CRASH = "using_crash";//使用时崩溃
    /**
     * In milliseconds. onCrash compares the elapsed real time since this class was loaded against
     * it.
     */
    public static final int STARTUP_CRASH_TIME = 10 * 1000;//启动时间10秒内
    /**
     * Set during class initialization, so the startup window counts from the first use of this
     * class, not from process start; elapsed real time keeps counting during deep sleep.
     */
    private static final long START_ELAPSED_REALTIME = SystemClock.elapsedRealtime();
    public static final String CLEAR_DATA_VERSION = "clearDataVersion";//清空数据的版本号
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String[] mainActivityNames = new String[]{"MainActivity"};
    /**
     * Last version for which app data was cleared; the constructor's preference subscription fills
     * it, and it stays null until a value is set.
     */
    public static String cleard_version;

    /**
     * Receives every crash after it is recorded, so the usual crash handling still runs.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    public CrashFixController() {
        // Per the Java API this is the thread's own handler, or its ThreadGroup when none was set,
        // so it captures whatever was active when this object is built.
        defaultHandler = Thread.currentThread().getUncaughtExceptionHandler();
        // Copies the stored cleared-data version into the static cleard_version whenever the
        // preference observable emits.
        RxPrefrences.create(BaseYMTApp.getInstance()).getString(CLEAR_DATA_VERSION).subscribe(s -> setClearedVersion(s));
    }

    /**
     * 发生异常，处理崩溃日志
     */
    public static void onCrash(Throwable e) {
        // Returns early when a patch replaces this method; the same check opens most methods
        // below.
        if (PatchProxy.proxy(new Object[]{e}, null, changeQuickRedirect, true, 5302, new Class[]{Throwable.class}, Void.TYPE).isSupported)
            return;
        // Example: if the class was loaded at 50,000 ms elapsed, a crash at 57,500 gives 7,500 <
        // 10,000 and is a startup crash, while one at 61,000 gives 11,000 and is a using crash.
        if (SystemClock.elapsedRealtime() - START_ELAPSED_REALTIME < STARTUP_CRASH_TIME) {//启动时间10秒内,认定为启动崩溃
            recordStartupCrash(e);
        } else {
            recordUsingCrash(e);
        }
    }

    /**
     * 统计启动时候的崩溃信息
     */
    static void recordStartupCrash(Throwable e) {
        if (PatchProxy.proxy(new Object[]{e}, null, changeQuickRedirect, true, 5303, new Class[]{Throwable.class}, Void.TYPE).isSupported)
            return;
        // Read-append-write: the new record joins every record already in the file, and the full
        // list is written back.
        List<CrashInfo> infos = readCrashList();
        long timestamp = System.currentTimeMillis();
        // duration is the crashing thread's CPU time from SystemClock.currentThreadTimeMillis, not
        // wall time; e.getMessage() may be null.
        infos.add(new CrashInfo(STARTUP_CRASH, getAppPackageName(), e.getMessage(), timestamp, SystemClock.currentThreadTimeMillis()));
        for (CrashInfo crashInfo : infos) {
            if (STARTUP_CRASH.equals(crashInfo.type)) {
            }
        }
        writeCrashList(infos);
    }

    private static void writeCrashList(List<CrashInfo> infos) {
        if (PatchProxy.proxy(new Object[]{infos}, null, changeQuickRedirect, true, 5304, new Class[]{List.class}, Void.TYPE).isSupported)
            return;
        FileOutputStream os = null;
        try {
            // Creates the directory on first use; FileOutputStream truncates, so afterwards the
            // file holds exactly the given list.
            crashLogFile.getParentFile().mkdirs();
            os = new FileOutputStream(crashLogFile);
            os.write(JsonHelper.toJson(infos).getBytes());

        } catch (Exception e) {
            // Failures are logged and swallowed so the crash path keeps going.
            LocalLog.log(e, "com/ymt360/app/plugin/common/manager/CrashFixController");
            e.printStackTrace();
        } finally {
            if (os != null)
                try {
                    os.close();
                } catch (IOException e) {
                    LocalLog.log(e, "com/ymt360/app/plugin/common/manager/CrashFixController");
                    e.printStackTrace();
                }
        }
    }

    /**
     * 统计使用时候的崩溃信息
     */
    private static void recordUsingCrash(Throwable e) {
        if (PatchProxy.proxy(new Object[]{e}, null, changeQuickRedirect, true, 5305, new Class[]{Throwable.class}, Void.TYPE).isSupported)
            return;
        // Same read-append-write as recordStartupCrash, with the type set to USING_CRASH.
        List<CrashInfo> infos = readCrashList();
        long timestamp = System.currentTimeMillis();
        infos.add(new CrashInfo(USING_CRASH, getAppPackageName(), e.getMessage(), timestamp, SystemClock.currentThreadTimeMillis()));
        writeCrashList(infos);
    }

    private static String getAppPackageName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5306, new Class[0], String.class);
        if (result.isSupported)
            return (String) result.result;
        // Package name of the running application, stored in each record's plugin field.
        return BaseYMTApp.getInstance().getPackageName();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static List<CrashInfo> readCrashList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5307, new Class[0], List.class);
        if (result.isSupported)
            return (List) result.result;
        try {
            // A missing file means no crashes yet and yields a fresh list that callers can append
            // to; only that exception is handled here.
            String json = StreamUtils.readString(new FileInputStream(crashLogFile));
            return (List) JsonHelper.fromJsonToList(json, CrashInfo[].class);
        } catch (FileNotFoundException e) {
            return new ArrayList<>();
        }
    }

    /**
     * 按崩溃类型分组，某一类崩溃达到2次及以上时返回该类崩溃信息，并把另一类写回文件
     */
    private static Observable<? extends List<CrashInfo>> buildUploadObservable(List<CrashInfo> crashInfos) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{crashInfos}, null, changeQuickRedirect, true, 5308, new Class[]{List.class}, Observable.class);
        if (result.isSupported)
            return (Observable) result.result;
        // crashInfos1 collects startup crashes and crashInfos2 everything else.
        ArrayList<CrashInfo> crashInfos1 = new ArrayList<>();
        ArrayList<CrashInfo> crashInfos2 = new ArrayList<>();
        for (CrashInfo crashInfo : crashInfos) {
            if (STARTUP_CRASH.equals(crashInfo.type)) {
                crashInfos1.add(crashInfo);
            } else {
                crashInfos2.add(crashInfo);
            }
        }
        // Using crashes win when both groups reach 2. Example: 3 using and 1 startup writes the
        // single startup record back and emits the 3 using records once; 1 and 1 emits nothing and
        // leaves the file untouched.
        if (crashInfos2.size() >= 2) {//使用时崩溃2次以上
            writeCrashList(crashInfos1);
            return Observable.just(crashInfos2);
        } else if (crashInfos1.size() >= 2) {//启动崩溃2次以上
            writeCrashList(crashInfos2);
            return Observable.just(crashInfos1);
        } else {
            return Observable.empty();
        }
    }

    /**
     * 检查版本，是否需要清空缓存
     */
    private static void clearDataIfVersionChanged() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5309, new Class[0], Void.TYPE).isSupported)
            return;

        // Clears when the stored version differs, including when none is stored (null); commit
        // writes the new version before returning.
        if (!getCurrentVersion().equals(cleard_version)) {
            //清理数据
            DataCleanManager.cleanApplicationData(BaseYMTApp.getInstance());
            RxPrefrences.create(BaseYMTApp.getInstance()).sharedPreferences()
                    .edit().putString(CLEAR_DATA_VERSION, getCurrentVersion()).commit();
        }
    }

    private static String getCurrentVersion() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5310, new Class[0], String.class);
        if (result.isSupported)
            return (String) result.result;
        try {
            // Any error in the lookup gives an empty string, which is then compared like any other
            // version.
            return BaseYMTApp.getInstance().getAppInfoProvider().getVersionName();
        } catch (Throwable e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/manager/CrashFixController");
            return "";
        }
    }

    /**
     * 递归删除文件夹
     *
     * @param dir 将要删除的文件目录
     */
    private static void deleteRecursively(File dir) {
        if (PatchProxy.proxy(new Object[]{dir}, null, changeQuickRedirect, true, 5311, new Class[]{File.class}, Void.TYPE).isSupported)
            return;

        if (dir == null) {
            return;
        }
        // Depth-first, because File.delete fails on a non-empty directory; listFiles returns null
        // on an I/O error, and the check skips that case.
        if (dir.isDirectory()) {
            if (dir.listFiles() != null)
                for (File file : dir.listFiles()) {
                    deleteRecursively(file);
                }
        }
        // Deletes the file or the now-empty directory; the boolean result is discarded.
        dir.delete();
    }

    /**
     * 处理未捕获的异常，再交给原来的处理器
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        if (PatchProxy.proxy(new Object[]{thread, ex}, this, changeQuickRedirect, false, 5312, new Class[]{Thread.class, Throwable.class}, Void.TYPE).isSupported)
            return;

        // The stack trace is logged under the crash tag in every build, before anything else.
        com.cyrotec.app.log.codelog.Log.errorTagged("crash", Log.getStackTraceString(ex), "com/ymt360/app/plugin/common/manager/CrashFixController");

        // Crash records are kept only in non-debug builds.
        if (!YmtPluginApp.DEBUG()) {
            onCrash(ex);
        }

        // Forwarding comes last so the record is written before the earlier handler runs.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    //崩溃信息实体
    static class CrashInfo implements Serializable {
        /**
         * type is STARTUP_CRASH or USING_CRASH; plugin holds the package name passed in as
         * fileName.
         */
        protected String type;
        protected String plugin;
        protected String exception_message;
        protected long exception_time;
        protected long duration;
        protected int fCode;

        public CrashInfo(String type, String fileName, String message, long timestamp, long duration) {
            this.type = type;
            this.plugin = fileName;
            this.exception_message = message;
            this.exception_time = timestamp;
            this.duration = duration;

            try {
                // Null or non-numeric version code text raises NumberFormatException, which sets
                // fCode to 0.
                fCode = Integer.valueOf(BaseYMTApp.getInstance().getAppInfoProvider().getVersionCodeText());
            } catch (NumberFormatException e) {
                LocalLog.log(e, "com/cyrotec/app/plugin/common/manager/CrashFixController$CrashInfo");
                fCode = 0;
                e.printStackTrace();
            }
        }
    }

    @Post("sys/android_crash")
    public static class UploadCrashRequest extends YmtRequest<UploadCrashResponse> {
        /**
         * Read from the config provider when the request object is created.
         */
        int app_id = BaseYMTApp.getInstance().getConfigProvider().getAppId();
        List<CrashInfo> info;

        public UploadCrashRequest(List<CrashInfo> crashInfos) {
            this.info = crashInfos;
        }
    }

    static class Action implements Serializable {
        protected int type;
        protected String url;
    }

    public static class UploadCrashResponse extends YmtResponse {
        Action action;
    }


    /**
     * Called only from the constructor's preference subscription.
     */
    private static void setClearedVersion(String version) {
        cleard_version = version;
    }
}
