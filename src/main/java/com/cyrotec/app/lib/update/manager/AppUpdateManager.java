/*
 * Runs the app's self-update: a single shared instance asks the update API about the installed
 * host and plugin versions, then fetches and installs a hotfix zip, a host delta patch, a full
 * host APK or lazy plugins. Host updates go from startHostUpdate, which reuses an on-disk APK when
 * its MD5 fits, to downloadHostPatch and applyDeltaUpdate (falling back to downloadHostApk on
 * failure), or straight to downloadHostApk, and end in installDownloadedApk. That step either
 * installs directly or shows a dialog once a suitable activity is in front. pendingResponse,
 * manualUpdate, needsInstall and currentUrl carry state between these steps, and two stored MD5s
 * let a delta-built APK be reused later. Most methods first offer the call to PatchProxy.proxy,
 * and when that reports the call as supported, its result is returned and the body is skipped.
 */
package com.cyrotec.app.lib.update.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.dynamicload.PluginManager;
import com.cyrotec.app.dynamicload.entity.HotfixInfo;
import com.cyrotec.app.dynamicload.entity.LazyPlugin;
import com.cyrotec.app.hotfix.YmtPatchManager;
import com.cyrotec.app.image.ImageConstants;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.lib.download.YmtDownLoad;
import com.cyrotec.app.lib.download.manager.FileDownloadExecutors;
import com.cyrotec.app.lib.update.api.UpdateAPI;
import com.cyrotec.app.lib.update.apiEntity.UpdateDeviceInfoEntity;
import com.cyrotec.app.lib.update.apiEntity.UpdateMessageEntity;
import com.cyrotec.app.lib.update.apiEntity.UpdatePackageInfoEntity;
import com.cyrotec.app.lib.update.util.DeltaUpdateUtil;
import com.cyrotec.app.lib.update.view.DownLoadApkDialog;
import com.cyrotec.app.log.codelog.CodeLog;
import com.cyrotec.app.log.codelog.Log;
import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.mass.manager.MemoryManager;
import com.cyrotec.app.pd.AppPreferences;
import com.cyrotec.app.pd.util.ZipUtil;
import com.cyrotec.app.pd.util.ZpathMD5Util;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.ApkUtils;
import com.cyrotec.app.pd.util.FileUtil;
import com.cyrotec.app.util.NetUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;

import rx.Observable;
import rx.subjects.PublishSubject;

public class AppUpdateManager {
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile AppUpdateManager instance;

    /**
     * The MD5 hex of this constant names the local host APK file, both in hostApkFile and in
     * isApkDownloadedRecently, so changing it leaves any APK already downloaded under the old name
     * unused.
     */
    public static final String HOST_APK_URL = "http://s2.mall-host.example/vendor_stable.apk";

    // --- SharedPreferences keys ---
    private static final String LAST_PATCH_MD5_KEY = "lastpatchmd5";
    /**
     * Holds the MD5 of the APK the last successful delta produced, while the key above holds the
     * MD5 of the patch it came from; startHostUpdate uses the pair to accept an on-disk APK whose
     * MD5 differs from the full-build MD5.
     */
    private static final String LAST_PATCH_SUCCESS_MD5_KEY = "lastpatchsuccessmd5";

    public static final String PLUGIN_UPDATE_COMPLETE_ACTION = "plugin_update_complete";
    public static final String PLUGIN_UPDATE_ACTION = "plugin_update";
    /**
     * Handed to every PatchProxy.proxy guard in this class; the guard's result decides whether a
     * method body runs at all.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String HOST_UPDATE_ACTION = "host_update";
    public static final String LAZY_PLUGIN_UPDATE_ACTION = "lazy_plugin_update";
    public static final String KEY_PLUGIN_DIR = "key_plugin_dir";

    // --- Update status constants ---
    private static final String UPDATE_NORMAL = "update_normal";
    /**
     * Passed as the updateType of downloadHostApk: the error value marks a full download that
     * follows a failed delta, but resolveUrl returns the same URL for both values.
     */
    private static final String UPDATE_ERROR = "update_error";

    private static final String SITE_JSON_NAME = "site.json";
    private static final String PACKAGES_DIR_NAME = "packages";
    private static final String VERSION_KEY = "version";
    private static final String PLUGIN_DIR_NAME = "plugin";
    private static final String PLUGIN_SITE_JSON_PATH = "plugin/site.json";
    private static final String MIN_HOST_KEY = "minHost";
    private static final String MAX_HOST_KEY = "maxHost";
    private static final String VERSION_NAME_KEY = "versionName";
    private static final int MAX_PATCH_SIZE = 50 * 1024 * 1024;
    private static final Object LOCK = new Object();

    // --- Update state flags ---
    boolean updateRunning;
    boolean debugMode;
    /**
     * Set by checkUpdate and cleared only by reset; while set, a further automatic check is
     * dropped and only a manual one passes.
     */
    boolean checkingUpdate;
    /**
     * Becomes true only after applyDeltaUpdate has produced and stored a new APK; reset clears it.
     */
    boolean deltaPatchApplied;
    /**
     * Set by startHostUpdate alongside the doUpdateHost event, exposed by isHostUpdateStarted and
     * cleared by reset.
     */
    private boolean hostUpdateStarted;
    private boolean pluginPending;
    private boolean hotfixPending;
    /**
     * While true, downloadHostPatch shows a toast and downloadHostApk returns silently, so no
     * second host download is started.
     */
    boolean patchDownloading;

    // --- Download/URLs/IDs ---
    String referenceLogId;
    /**
     * The last URL handed to the downloader, whether hotfix, patch, APK or lazy plugin;
     * sendUpdateAck reports it, so an ack describes the most recent download started, not
     * necessarily the one it is about.
     */
    String currentUrl;
    /**
     * Sent with currentUrl in the package info of every ack.
     */
    long packageSize;

    /**
     * Copied into every UpdateMessageEntity this class builds.
     */
    long messageTime;
    long startTime;
    long unusedLongS;
    long downloadStartTime;

    // --- UI references ---
    DownLoadApkDialog updateDialog;
    /**
     * Built by showInstallDialog; dismissInstallDialog closes it before installing.
     */
    public DownLoadApkDialog installDialog;
    /**
     * The response behind the current host update, set by startHostUpdate; installDownloadedApk
     * and retryDownload return early while it is null, and downloadHostApk takes the expected MD5
     * from it rather than from its own argument.
     */
    public UpdateAPI.UpdateResponse pendingResponse;
    /**
     * Kept across checks: checkUpdate replaces it only when given a non-null listener.
     */
    updateApkDialogLinsener listener;

    // --- Paths and state ---
    private final String pluginUpdateDir = ImageConstants.YMT_DIRECTORY + "pluginUpdate";
    /**
     * Used as the file path of the downloaded host patch, not as a directory.
     */
    private final String hostPatchDir = ImageConstants.YMT_DIRECTORY + "mhostpatch";
    /**
     * The hotfix zip lives under the build tag path; checkHotfix reuses it when its MD5 matches
     * and downloadHotfix deletes it before fetching again.
     */
    private final String hotfixPatchZipPath = BaseYMTApp.getInstance().getBuildTag() + "/hotfixpatch.zip";
    private final String hotfixUnzipDir = BaseYMTApp.getInstance().getBuildTag() + "/hotfixunzip";

    private JSONObject siteJson;
    Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Every full download and every delta result lands in this one file, named from the MD5 hex of
     * HOST_APK_URL rather than from the URL actually downloaded.
     */
    final File hostApkFile = new File(ImageConstants.YMT_DIRECTORY, ZpathMD5Util.md5Hex(HOST_APK_URL.getBytes()) + ".apk");
    /**
     * startHostUpdate sets it true when a download is needed and false when an on-disk APK is
     * reused; installDownloadedApk installs without a dialog only when this and manualUpdate are
     * both true, then clears both.
     */
    boolean needsInstall = false;
    /**
     * Set through setManualUpdate; when true, checkUpdate runs over a check in progress,
     * startHostUpdate downloads without the confirm dialog, and a finished delta always posts the
     * download notification.
     */
    boolean manualUpdate = false;
    private final File pluginDir = new File(PluginManager.getInstance().getPluginPath());

    // --- Error strings ---
    String downloadFailStatus = "download_fail";
    /**
     * These status strings become the message text of failure acks, the MD5 one with both MD5s
     * appended.
     */
    private String patchFailStatus = "patch_fail";
    private String copyFailStatus = "copy_fail";
    String md5FailStatus = "md5_fail";

    // --- Integer status codes ---
    int successStatus = 0;
    /**
     * The status value of acks: 0 after a verified or applied download, -1 after an MD5, patch or
     * copy failure.
     */
    int failStatus = -1;

    /**
     * Tags the warning logs of lazy plugin verification.
     */
    String pluginLogId = "";
    /**
     * Lazy plugin downloads run on this pool, created with a size argument of 1, instead of on the
     * downloader's default executor.
     */
    private ThreadPoolExecutor lazyDownloadPool = FileDownloadExecutors.newDefaultThreadPool(1, "lazy_down");
    Context appContext;

    // ================================================================
    // Interface
    // ================================================================

    public interface updateApkDialogLinsener {
        /**
         * AppUpdateManager.shouldInterceptUpdate returns this answer, and returns true when no
         * listener is set.
         */
        boolean shouldInterceptUpdate();

        void onCheckResult(boolean isDialogShowing);

        /**
         * Called after a direct install in installDownloadedApk, with the force flag of
         * pendingResponse.
         */
        void onInstall(boolean forceHost);

        /** The user chose to download the update. */
        default void onUpdateConfirmed(boolean forceHost) {
        }

        /** The user turned the update or its install down. */
        default void onUpdateCanceled(boolean forceHost) {
        }
    }

    /**
     * Fetches the application context once, as every later system call here uses it.
     */
    private AppUpdateManager() {
        appContext = BaseYMTApp.getAppContext();
        // Posted rather than called, so debugMode is read later on the main thread; until that
        // runs, debugMode is false and postUpdateLog drops every message.
        mainHandler.post(this::initDebugFlag);
    }

    public static AppUpdateManager getInstance() {
        // If the patch dispatcher supports the call, its object is returned in place of the
        // singleton.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 888, new Class[0], AppUpdateManager.class);
        if (result.isSupported) {
            return (AppUpdateManager) result.result;
        }
        // Double-checked locking: the unsynchronized test keeps later calls lock-free, and the
        // second test inside the lock stops two threads that passed the first from each building
        // an instance.
        if (instance == null) {
            synchronized (AppUpdateManager.class) {
                if (instance == null) {
                    instance = new AppUpdateManager();
                }
            }
        }
        return instance;
    }

    private void initDebugFlag() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 927, new Class[0], void.class).isSupported) {
            return;
        }
        this.debugMode = BaseYMTApp.getInstance().isDebugMode();
    }

    // ================================================================
    // Entry point: check for updates
    // ================================================================

    public void checkUpdate(updateApkDialogLinsener linsener) {
        if (PatchProxy.proxy(new Object[]{linsener}, this, changeQuickRedirect, false, 889, new Class[]{updateApkDialogLinsener.class}, void.class).isSupported) {
            return;
        }
        // A manual update passes this test even while a check is running, so it starts a second
        // request; checkingUpdate stays true until reset is called.
        if (this.checkingUpdate && !this.manualUpdate) {
            return;
        }
        this.checkingUpdate = true;
        logUpdate("检查更新");
        if (debugMode) {
            logUpdate("后下载插件更新");
        }
        // A null argument keeps the earlier listener, which is how installDownloadedApk can
        // restart the check with checkUpdate(listener) without losing it.
        if (linsener != null) {
            this.listener = linsener;
        }
        // buildUpdateRequest returns null if reading the version codes throws, and that null is
        // handed to API.fetch as is; the response goes to the companion callback object.
        API.fetch(buildUpdateRequest(), new AppUpdateManager$1(this), "");
    }

    // ================================================================
    // Hotfix
    // ================================================================

    void checkHotfix(UpdateAPI.UpdateResponse response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 890, new Class[]{UpdateAPI.UpdateResponse.class}, void.class).isSupported) {
            return;
        }
        // An existing zip is reused only when its MD5 equals the response's hotfix MD5; a missing
        // file, a mismatch or an exception all fall through to a fresh download below.
        File hotfixFile = new File(hotfixPatchZipPath);
        if (hotfixFile.exists()) {
            try {
                String md5 = ZpathMD5Util.fileMd5(hotfixFile);
                if (md5.equals(response.getHotfix_patch_md5())) {
                    logUpdate("热修复已经存在无需下载");
                    // The MD5 match alone doesn't install: the zip is installed only when no
                    // patch.jar sits in the common plugin path yet, otherwise the method returns
                    // with nothing to do.
                    File destPatch = new File(PluginManager.getInstance().getCommonPluginPath() + "/patch.jar");
                    if (!destPatch.exists()) {
                        logUpdate("热修复patch不存在，开始安装");
                        installHotfix(hotfixFile);
                    } else {
                        logUpdate("热修复patch已存在无需安装");
                    }
                    return;
                }
            } catch (Exception e) {
                // An exception while hashing or installing is logged and reported, then the zip is
                // downloaded again below.
                LocalLog.log(e, "com/ymt360/app/lib/update/manager/AppUpdateManager");
                Trace.error("hotfix install error", e.getMessage(), "com/ymt360/app/lib/update/manager/AppUpdateManager");
                reportError("hotfix install error:" + e.getMessage());
                e.printStackTrace();
            }
        }
        downloadHotfix(response);
    }

    private void downloadHotfix(UpdateAPI.UpdateResponse response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 891, new Class[]{UpdateAPI.UpdateResponse.class}, void.class).isSupported) {
            return;
        }
        logUpdate("热修复下载开始");
        // The old zip is deleted before the new download so the reuse check in checkHotfix can't
        // match a stale file.
        File targetFile = new File(hotfixPatchZipPath);
        if (targetFile.exists()) {
            targetFile.delete();
        }
        // Recorded so a later ack reports this hotfix URL.
        currentUrl = response.getHotfix_patch_url();
        // Forced re-download with the expected MD5 and a progress callback at most once per 1000
        // ms; completion is handled by the listener object, which is given the target file and the
        // response.
        YmtDownLoad.getInstance()
                .create(response.getHotfix_patch_url(), 1)
                .setPath(hotfixPatchZipPath)
                .setCallbackProgressMinInterval(1000)
                .setForceReDownload(true)
                .setmFileMd5(response.getHotfix_patch_md5())
                .setListener(new AppUpdateManager$2(this, targetFile, response))
                .startTask();
    }

    synchronized void verifyAndInstallHotfix(File hotfixFile, UpdateAPI.UpdateResponse response) {
        if (PatchProxy.proxy(new Object[]{hotfixFile, response}, this, changeQuickRedirect, false, 892, new Class[]{File.class, UpdateAPI.UpdateResponse.class}, void.class).isSupported) {
            return;
        }
        // Synchronized, like installHotfix, so two verifications of the same zip can't unpack into
        // one directory at once.
        try {
            String md5 = ZpathMD5Util.fileMd5(hotfixFile);
            if (hotfixFile.exists() && md5.equals(response.getHotfix_patch_md5())) {
                installHotfix(hotfixFile);
            } else {
                // On a mismatch the ack carries both the downloaded and the expected MD5, followed
                // by a trace and an error report; nothing is installed.
                UpdateMessageEntity messageEntity = new UpdateMessageEntity(md5FailStatus + ":{'down_md5':" + md5 + ", 'res_md5:'" + response.getHotfix_patch_md5(), messageTime, 0L);
                sendUpdateAck(failStatus, messageEntity);
                Trace.error("hotfixUpdate md5 fail", md5FailStatus + ":{'down_md5':" + md5 + ", 'res_md5:'" + response.getHotfix_patch_md5(), "com/ymt360/app/lib/update/manager/AppUpdateManager");
                reportError("hotfixUpdate md5 fail:" + md5FailStatus + ":{'down_md5':" + md5 + ", 'res_md5:'" + response.getHotfix_patch_md5());
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/lib/update/manager/AppUpdateManager");
            Trace.error("hotfix install error", e.getMessage(), "com/ymt360/app/lib/update/manager/AppUpdateManager");
            reportError("hotfix install error:" + e.getMessage());
            e.printStackTrace();
        }
    }

    private synchronized void installHotfix(File hotfixFile) throws IOException {
        if (PatchProxy.proxy(new Object[]{hotfixFile}, this, changeQuickRedirect, false, 893, new Class[]{File.class}, void.class).isSupported) {
            return;
        }
        // The unzip folder is cleared first so files left by an older patch can't mix with this
        // one.
        File unzipDir = new File(hotfixUnzipDir);
        if (unzipDir.exists()) {
            FileUtil.deleteRecursively(unzipDir);
        }
        // ZipUtil.unzip takes the target folder first and the zip second.
        ZipUtil.unzip(unzipDir.getAbsolutePath(), hotfixFile.getAbsolutePath());
        // A zip without hotfix.json is rejected and reported; a json that won't parse is only
        // traced.
        File hotfixJson = new File(unzipDir, "hotfix.json");
        if (!hotfixJson.exists()) {
            Trace.error("hotfix install error", "hotfix.json not found", "com/ymt360/app/lib/update/manager/AppUpdateManager");
            reportError("热修复安装失败，hotfix.json不存在");
            return;
        }
        HotfixInfo hotfixInfo = PluginManager.getInstance().parseHotfixInfo(hotfixJson);
        if (hotfixInfo == null) {
            Trace.error("hotfix install error", "hotfix.json parse error", "com/ymt360/app/lib/update/manager/AppUpdateManager");
            return;
        }
        // The hotfix must name this app's own package, otherwise it is traced and skipped.
        if (!BaseYMTApp.getInstance().getPackageName().equals(hotfixInfo.host_package)) {
            Trace.error("hotfix install error", "热修复发布异常：" + hotfixInfo.host_package, "com/ymt360/app/lib/update/manager/AppUpdateManager");
            return;
        }
        File patchJar = new File(unzipDir, "patch.jar");
        // Installs only when the hotfix function code is greater than the current plugin set's and
        // patch.jar is present; for example with a current code of 12, fcode 12 is skipped and 13
        // is installed.
        if ((hotfixInfo.fcode <= PluginManager.getInstance().getPluginSetInfo().functionCode) || !patchJar.exists()) {
            Log.infoTagged("updateHotfix", "热修复无需安装：fcode：" + hotfixInfo.fcode, "com/ymt360/app/lib/update/manager/AppUpdateManager");
            return;
        }
        Log.infoTagged("updateHotfix", "热修复开始安装", "com/ymt360/app/lib/update/manager/AppUpdateManager");
        // The copy overwrites any existing patch.jar; only after it succeeds are the hotfix info
        // applied and the patch executor started, in that order.
        if (FileUtil.copyFile(patchJar.getAbsolutePath(), PluginManager.getInstance().getCommonPluginPath() + "/patch.jar", true)) {
            Log.infoTagged("updateHotfix", "patch.jar拷贝成功", "com/ymt360/app/lib/update/manager/AppUpdateManager");
            PluginManager.getInstance().applyHotfix(hotfixInfo);
            YmtPatchManager.startPatchExecutor();
        } else {
            Trace.error("hotfix install error", "copyDirectory error", "com/ymt360/app/lib/update/manager/AppUpdateManager");
            reportError("热修复安装失败，拷贝文件失败");
        }
    }

    // ================================================================
    // Logging / error reporting
    // ================================================================

    public void logUpdate(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 894, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // postUpdateLog depends on the debugMode field, which is set late, while logDebug asks the
        // application each time, so a message logged right after construction still reaches logcat
        // in debug builds.
        postUpdateLog(message);
        logDebug(message);
    }

    public static void logDebug(String message) {
        if (PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 895, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        if (BaseYMTApp.getInstance().isDebugMode()) {
            android.util.Log.v("appium_log_update_app", message);
        }
    }

    void reportError(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 896, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // Same two sinks as logUpdate, with logcat at error level.
        postUpdateLog(message);
        logError(message);
    }

    public static void logError(String message) {
        if (PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 897, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        if (BaseYMTApp.getInstance().isDebugMode()) {
            android.util.Log.e("appium_log_update_app", message);
        }
    }

    // ================================================================
    // Host update
    // ================================================================

    void startHostUpdate(UpdateAPI.UpdateResponse response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 898, new Class[]{UpdateAPI.UpdateResponse.class}, void.class).isSupported) {
            return;
        }
        StatServiceUtil.trackEvent("host_update", "function", "update_start");
        // The delta flag is derived here from a non-empty patch URL and stored on the response, so
        // retryDownload later takes the same branch.
        response.setIs_delta(!TextUtils.isEmpty(response.getHost_patch_url()));
        pendingResponse = response;
        // The md5 of the build the check answered, which the install compares the file with.
        AppPreferences.getInstance().setHostApkMd5(response.getHost_md5());
        hostUpdateStarted = true;
        // hostUpdateStarted and this event are set before any download decision, so they hold even
        // when an on-disk APK is reused.
        RxEvents.getInstance().post("doUpdateHost", true);
        if (hostApkFile.exists()) {
            try {
                String md5 = ZpathMD5Util.fileMd5(hostApkFile);
                // The on-disk APK is reused if its MD5 equals the full-build MD5, or if it equals
                // the last delta result and the stored patch MD5 equals this response's patch MD5;
                // for example, after patch P produced APK A, a later response with patch P accepts
                // A even when its host MD5 differs.
                if (md5.equals(response.getHost_md5()) || (md5.equals(getLastPatchSuccessMd5())
                        && !TextUtils.isEmpty(getLastPatchMd5())
                        && getLastPatchMd5().equals(response.getHost_patch_md5()))) {
                    // Re-saved so the reuse check keeps matching this file.
                    saveLastPatchSuccessMd5(md5);
                    logUpdate("已有更新不需要下载");
                    // getPackageArchiveInfo returns null for a file it can't parse; the exception
                    // that follows is caught and leads to a fresh download.
                    PackageInfo packageInfo = appContext.getPackageManager().getPackageArchiveInfo(hostApkFile.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
                    // Reuse needs the archive to carry this app's package name, otherwise the file
                    // is downloaded again.
                    if (appContext.getPackageName().equals(packageInfo.packageName)) {
                        needsInstall = false;
                        installDownloadedApk();
                        return;
                    }
                }
            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/lib/update/manager/AppUpdateManager");
                e.printStackTrace();
            }
        }
        // From here a new download is needed, so installDownloadedApk may install directly when
        // the update is manual.
        needsInstall = true;
        // A manual update downloads at once, as a delta when a patch URL exists; an automatic one
        // asks the user first through the update dialog.
        if (manualUpdate) {
            if (response.isDelta()) {
                logUpdate("差分下载更新开始");
                downloadHostPatch(response);
            } else {
                logUpdate("全量下载更新开始");
                downloadHostApk(response, UPDATE_NORMAL);
            }
        } else {
            showUpdateDialog(response);
        }
    }

    private boolean shouldInterceptUpdate() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 899, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (this.listener != null) {
            return this.listener.shouldInterceptUpdate();
        }
        return true;
    }

    /**
     * Returns -1 when there is no active, undestroyed current activity; 0 when it is the main
     * activity class or IntroduceActivity; 2 when it is MainActivity or SellerMainActivity and an
     * ad video fragment is showing; 1 otherwise.
     */
    public int getDialogState() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 900, new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        Activity currentActivity = BaseYMTApp.getInstance().getCurrentActivity();
        // isDestroyed only exists above JELLY_BEAN, so on older versions the test is skipped and
        // the activity counts as alive.
        if (currentActivity != null && currentActivity.getWindow().isActive() && (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN || !currentActivity.isDestroyed())) {
            if (currentActivity.getClass() != BaseYMTApp.getInstance().getMainActivityClass() && !"IntroduceActivity".equals(currentActivity.getClass().getSimpleName())) {
                if ((currentActivity.getClass().getSimpleName().equals("MainActivity") || currentActivity.getClass().getSimpleName().equals("SellerMainActivity"))
                        && (currentActivity instanceof FragmentActivity)
                        && isAdVideoVisible(((FragmentActivity) currentActivity).getSupportFragmentManager().getFragments())) {
                    return 2;
                }
                return 1;
            }
            return 0;
        }
        return -1;
    }

    private boolean isAdVideoVisible(List<Fragment> fragments) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fragments}, this, changeQuickRedirect, false, 901, new Class[]{List.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        for (Fragment fragment : fragments) {
            // The ad fragment is matched by its full class name and counts only when it is
            // resumed, visible and marked visible to the user.
            if (fragment.getClass().getName().equals("com.cyrotec.app.mass.ymt_main.fragment.AdVideoFragment") && fragment.isResumed() && fragment.isVisible() && fragment.getUserVisibleHint()) {
                return true;
            }
        }
        return false;
    }

    public void showUpdateDialog(UpdateAPI.UpdateResponse response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 902, new Class[]{UpdateAPI.UpdateResponse.class}, void.class).isSupported) {
            return;
        }
        // State 0 retries after one second, state 2 after ten seconds, and state -1 drops the
        // dialog; these retries repeat for as long as the state holds.
        int dialogState = getDialogState();
        if (dialogState == 0) {
            mainHandler.postDelayed(() -> showUpdateSoon(response), 1000L);
            return;
        }
        if (dialogState == 2) {
            mainHandler.postDelayed(() -> showUpdateLater(response), 10000L);
            return;
        }
        if (dialogState == -1) {
            return;
        }
        try {
            // The confirm and close callbacks both receive the response, so the choice acts on
            // this exact update.
            updateDialog = new DownLoadApkDialog(BaseYMTApp.getInstance().getCurrentActivity());
            updateDialog.setTitle("新版本来了!");
            updateDialog.setMessage(response.getHost_version_name());
            updateDialog.setSize(response.getHost_size());
            updateDialog.setContent(response.getHost_release_note());
            updateDialog.setConfirmButton("去下载喽", new AppUpdateManager$3(this, response));
            updateDialog.setCloseButton("我知道了", new AppUpdateManager$4(this, response));
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/lib/update/manager/AppUpdateManager");
            Trace.error("showUpdateDialog error", "com/ymt360/app/lib/update/manager/AppUpdateManager");
        }
    }

    /**
     * A separate guarded entry point for the one-second retry from showUpdateDialog.
     */
    private void showUpdateSoon(UpdateAPI.UpdateResponse response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 926, new Class[]{UpdateAPI.UpdateResponse.class}, void.class).isSupported) {
            return;
        }
        showUpdateDialog(response);
    }

    /**
     * A separate guarded entry point for the ten-second retry used while an ad video plays.
     */
    private void showUpdateLater(UpdateAPI.UpdateResponse response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 925, new Class[]{UpdateAPI.UpdateResponse.class}, void.class).isSupported) {
            return;
        }
        showUpdateDialog(response);
    }

    void downloadHostPatch(UpdateAPI.UpdateResponse response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 903, new Class[]{UpdateAPI.UpdateResponse.class}, void.class).isSupported) {
            return;
        }
        // Unlike downloadHostApk, a refused second download here tells the user with a toast.
        if (this.patchDownloading) {
            BaseYMTApp.getInstance().getCommonUIProvider().showToast("正在进行下载，请稍后");
            return;
        }
        // Any earlier patch file is deleted, and the download is forced, so a partial or old patch
        // is never applied.
        File patchFile = new File(hostPatchDir);
        if (patchFile.exists()) {
            patchFile.delete();
        }
        currentUrl = response.getHost_patch_url();
        // Three automatic retries, allowed on mobile data, checked against the patch MD5; the
        // listener object gets the response and the patch file for the next step.
        YmtDownLoad.getInstance()
                .create(response.getHost_patch_url(), 1)
                .setPath(patchFile.getPath())
                .setCallbackProgressMinInterval(1000)
                .setAutoRetryTimes(3)
                .setForceReDownload(true)
                .setWifiRequired(false)
                .setmFileMd5(response.getHost_patch_md5())
                .setListener(new AppUpdateManager$5(this, response, patchFile))
                .startTask();
    }

    final synchronized void applyDeltaUpdate(File hostPatch, UpdateAPI.UpdateResponse response) {
        if (PatchProxy.proxy(new Object[]{hostPatch, response}, this, changeQuickRedirect, false, 904, new Class[]{File.class, UpdateAPI.UpdateResponse.class}, void.class).isSupported) {
            return;
        }
        // The installed APK (sourceDir) is copied out to serve as the base of the delta.
        String oldApkPath = ImageConstants.YMT_DIRECTORY + "oldapk";
        com.cyrotec.app.pd.util.FileUtil.copyFile(appContext.getApplicationInfo().sourceDir, oldApkPath, true);
        File newApk = new File(ImageConstants.YMT_DIRECTORY + "newapk");
        long startTime;
        long endTime;
        try {
            startTime = System.currentTimeMillis();
            // The new APK is built from the old copy and the patch; the elapsed time goes into the
            // acks below.
            DeltaUpdateUtil.applyDeltaPatch(oldApkPath, newApk.getAbsolutePath(), hostPatch.getAbsolutePath());
            endTime = System.currentTimeMillis();
        } catch (Throwable e) {
            // Any Throwable, including an Error, counts as a patch failure: a patch_fail ack is
            // sent, the partial APK is deleted, and a full download marked as an error follows.
            LocalLog.log(e, "com/ymt360/app/lib/update/manager/AppUpdateManager");
            e.printStackTrace();
            UpdateMessageEntity messageEntity = new UpdateMessageEntity(patchFailStatus, messageTime, 0L);
            sendUpdateAck(failStatus, messageEntity);
            CodeLog.warnTo("host_delta_update_path_fail", "logid:" + referenceLogId + " " + e.getMessage(), "com/ymt360/app/lib/update/manager/AppUpdateManager");
            reportError("差分失败,走全量" + e.getMessage());
            if (newApk.exists()) {
                newApk.delete();
            }
            downloadHostApk(response, UPDATE_ERROR);
            return;
        }
        // The old host APK is removed so the rename can take its place; if the rename fails, as it
        // can across file systems, a copy is tried.
        if (hostApkFile.exists()) {
            hostApkFile.delete();
        }
        boolean copied;
        if (newApk.renameTo(hostApkFile)) {
            copied = true;
        } else {
            copied = com.cyrotec.app.pd.util.FileUtil.copyFile(newApk.getAbsolutePath(), hostApkFile.getAbsolutePath(), true);
        }
        if (!copied) {
            // A failed copy sends a copy_fail ack with the patch time and falls back to a full
            // download.
            UpdateMessageEntity messageEntity = new UpdateMessageEntity(copyFailStatus, messageTime, endTime - startTime);
            sendUpdateAck(failStatus, messageEntity);
            CodeLog.warnTo("host_delta_update_copy_fail", "logid:" + referenceLogId, "com/ymt360/app/lib/update/manager/AppUpdateManager");
            reportError("apkDeltaUpdate copy fail");
            if (newApk.exists()) {
                newApk.delete();
            }
            downloadHostApk(response, UPDATE_ERROR);
            return;
        }
        if (newApk.exists()) {
            newApk.delete();
        }
        try {
            // Both MD5s are stored so a later startHostUpdate can accept this APK; a failure here
            // is only logged and doesn't stop the install.
            saveLastPatchMd5(response.getHost_patch_md5());
            saveLastPatchSuccessMd5(ZpathMD5Util.fileMd5(hostApkFile));
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/lib/update/manager/AppUpdateManager");
        }
        deltaPatchApplied = true;
        UpdateMessageEntity messageEntity = new UpdateMessageEntity("", messageTime, endTime - startTime);
        sendUpdateAck(successStatus, messageEntity);
        // The download notification is shown for manual updates and whenever the network isn't 4G.
        if (manualUpdate || NetUtil.getNetworkType(appContext) != NetUtil.NETWORK_4G) {
            mainHandler.post(AppUpdateManager::showDownloadedNotification);
        }
        // Install runs one second later on the main thread, after the ack and notification have
        // been queued.
        mainHandler.postDelayed(this::installDownloadedApk, 1000L);
    }

    private static void showDownloadedNotification() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 924, new Class[0], void.class).isSupported) {
            return;
        }
        // Shows the notification at 100 progress, pointing at the download-success action.
        AppUpdateNotificationMgr.getInstance().updateNotification(100, "预制商城商家版新版本下载", "下载已完成请点击安装", 0, 0, "mass.ACTION_APK_DOWNLOAD_SUCCESS");
    }

    void downloadHostApk(UpdateAPI.UpdateResponse response, String updateType) {
        if (PatchProxy.proxy(new Object[]{response, updateType}, this, changeQuickRedirect, false, 905, new Class[]{UpdateAPI.UpdateResponse.class, String.class}, void.class).isSupported) {
            return;
        }
        // Returns silently while a download is marked running, so a delta failure landing here
        // then starts nothing.
        if (this.patchDownloading) {
            return;
        }
        if (hostApkFile.exists()) {
            hostApkFile.delete();
        }
        // resolveUrl returns the host URL unchanged for both update types.
        String downloadUrl = resolveUrl(response.getHost_url(), updateType);
        currentUrl = downloadUrl;
        YmtDownLoad.getInstance()
                .create(downloadUrl, 1)
                .setPath(hostApkFile.getAbsolutePath())
                .setCallbackProgressMinInterval(1000)
                .setmFileMd5(pendingResponse.getHost_md5())
                .setAutoRetryTimes(3)
                .setForceReDownload(true)
                .setWifiRequired(false)
                .setListener(new HostDownloadListener(this, response))
                .startTask();
    }

    private String resolveUrl(String primaryUrl, String updateType) {
        return primaryUrl;
    }

    // ================================================================
    // Lazy plugin update
    // ================================================================

    void requestLazyPluginUpdate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 906, new Class[0], void.class).isSupported) {
            return;
        }
        // The answer goes to LazyPluginUpdateCallback, which holds this manager.
        API.fetch(new UpdateAPI.LazyPluginUpdateRequest(), new LazyPluginUpdateCallback(this), "");
    }

    boolean verifyLazyPlugin(LazyPlugin plugin) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{plugin}, this, changeQuickRedirect, false, 907, new Class[]{LazyPlugin.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            // Compares the downloaded file's MD5 with the plugin's; either result sends an ack,
            // but an IOException only logs and returns false without an ack.
            String md5 = ZpathMD5Util.fileMd5(new File(plugin.local));
            boolean md5Match = md5.equals(plugin.md5);
            if (!md5Match) {
                UpdateMessageEntity messageEntity = new UpdateMessageEntity(md5FailStatus + ":{'down_md5':" + md5 + ", 'res_md5:'" + plugin.md5, messageTime, 0L);
                CodeLog.warnTo("lazy_plugin_update_md5_check_fail", "logid:" + pluginLogId, "com/ymt360/app/lib/update/manager/AppUpdateManager");
                sendUpdateAck(failStatus, messageEntity);
            } else {
                UpdateMessageEntity messageEntity = new UpdateMessageEntity("", messageTime, 0L);
                sendUpdateAck(successStatus, messageEntity);
            }
            return md5Match;
        } catch (IOException e) {
            LocalLog.log(e, "com/ymt360/app/lib/update/manager/AppUpdateManager");
            CodeLog.warnTo("lazy_plugin_update_md5_fetch_fail", "logid:" + pluginLogId + " " + e.getMessage(), "com/ymt360/app/lib/update/manager/AppUpdateManager");
            e.printStackTrace();
            return false;
        }
    }

    Observable<LazyPlugin> downloadLazyPlugin(Map.Entry<String, LazyPlugin> pluginEntry) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pluginEntry}, this, changeQuickRedirect, false, 908, new Class[]{Map.Entry.class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        try {
            // A tracking error is swallowed so it can't stop the download.
            StatServiceUtil.trackEvent(new String[]{"lazy_plugin_update", "function", "update_start", "select", pluginEntry.getKey()});
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/lib/update/manager/AppUpdateManager");
            e.printStackTrace();
        }
        // The listener emits into this subject; a PublishSubject replays nothing, so a subscriber
        // attached after the emission misses the item.
        PublishSubject<LazyPlugin> subject = PublishSubject.create();
        LazyPlugin plugin = pluginEntry.getValue();
        // The map's LazyPlugin is changed in place: the caller's object gains its package name and
        // local path.
        plugin.packageName = pluginEntry.getKey();
        // The local path is the MD5 hex of the plugin URL, so the same URL always maps to one
        // file, which the forced download overwrites.
        plugin.local = ImageConstants.YMT_DIRECTORY + ZpathMD5Util.md5Hex(plugin.url.getBytes()) + ".apk";
        currentUrl = plugin.url;
        YmtDownLoad.getInstance()
                .create(plugin.url, 1)
                .setPath(plugin.local)
                .setCallbackProgressMinInterval(1000)
                .setForceReDownload(true)
                .setmFileMd5(plugin.md5)
                .setListener(new LazyPluginDownloadListener(this, subject, plugin))
                .startTask(lazyDownloadPool);
        return subject;
    }

    // ================================================================
    // Install flow
    // ================================================================

    public void installDownloadedApk() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 909, new Class[0], void.class).isSupported) {
            return;
        }
        logUpdate("安装包准备好了，开始安装");
        // Without a pending response there is nothing to describe or install.
        if (pendingResponse == null) {
            return;
        }
        try {
            // The file must exist and match the MD5 stored from the response's host MD5; otherwise
            // the whole check starts again. A delta result must therefore equal the full build
            // byte for byte.
            if (!hostApkFile.exists() || !ZpathMD5Util.fileMd5(hostApkFile).equals(AppPreferences.getInstance().getHostApkMd5())) {
                checkUpdate(listener);
                return;
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/lib/update/manager/AppUpdateManager");
            // A hashing error sends an md5_fail ack and restarts the check.
            UpdateMessageEntity messageEntity = new UpdateMessageEntity(md5FailStatus, messageTime, 0L);
            sendUpdateAck(failStatus, messageEntity);
            checkUpdate(listener);
            logUpdate("安装失败");
            CodeLog.warnTo("host_update_exception", e.getMessage(), "com/ymt360/app/lib/update/manager/AppUpdateManager");
            return;
        }
        // getTopActivity may itself schedule a retry one second later, so this return isn't always
        // final.
        if (getTopActivity() == null) {
            return;
        }
        // Only a manual update with a fresh download installs without asking; both flags are
        // cleared first so a later call goes through the dialog.
        if (manualUpdate && needsInstall) {
            logUpdate("手动点击更新，直接安装");
            needsInstall = false;
            manualUpdate = false;
            ApkUtils.installApk(appContext, hostApkFile.getAbsolutePath());
            if (listener != null) {
                listener.onInstall(pendingResponse.isForceHost());
            }
        } else {
            logUpdate("自动下载，弹框提醒安装");
            showInstallDialog();
        }
    }

    public void showInstallDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 910, new Class[0], void.class).isSupported) {
            return;
        }
        int dialogState = getDialogState();
        // -1 drops the dialog and state 2 retries after ten seconds; unlike the update dialog,
        // state 0 builds the dialog at once.
        if (getDialogState() != -1) {
            if (dialogState == 2) {
                BaseYMTApp.getInstance().getMainHandler().postDelayed(this::showInstallDialog, 10000L);
                return;
            }
            try {
                installDialog = new DownLoadApkDialog(BaseYMTApp.getInstance().getCurrentActivity());
                installDialog.setTitle("发现新版本!");
                installDialog.setMessage(pendingResponse.getHost_version_name());
                installDialog.setContent(pendingResponse.getHost_release_note());
                installDialog.setSize(pendingResponse.getHost_size());
                // The confirm button is handled by HostInstallClickListener and the cancel button
                // by the companion callback object.
                installDialog.setConfirmButton("立即更新", new HostInstallClickListener(this));
                installDialog.setCloseButton("取消", new AppUpdateManager$10(this));
            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/lib/update/manager/AppUpdateManager");
                Trace.error("installApkDialog show error", "com/ymt360/app/lib/update/manager/AppUpdateManager");
            }
        }
    }

    private Activity getTopActivity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 911, new Class[0], Activity.class);
        if (result.isSupported) {
            return (Activity) result.result;
        }
        Activity currentActivity = BaseYMTApp.getInstance().getCurrentActivity();
        // Same activity tests as getDialogState: an active non-main activity is returned, a main
        // or intro activity schedules retryInstall in one second, and no usable activity gives
        // null with no retry.
        if (currentActivity != null && currentActivity.getWindow().isActive() && (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN || !currentActivity.isDestroyed())) {
            if (currentActivity.getClass() != BaseYMTApp.getInstance().getMainActivityClass() && !"IntroduceActivity".equals(currentActivity.getClass().getSimpleName())) {
                return currentActivity;
            }
            mainHandler.postDelayed(() -> retryInstall(), 1000L);
        }
        return null;
    }

    private void retryInstall() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 923, new Class[0], void.class).isSupported) {
            return;
        }
        // Re-enters the full install path, including the MD5 check.
        installDownloadedApk();
    }

    // ================================================================
    // API request building
    // ================================================================

    public UpdateAPI.UpdateRequest buildUpdateRequest() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 912, new Class[0], UpdateAPI.UpdateRequest.class);
        if (result.isSupported) {
            return (UpdateAPI.UpdateRequest) result.result;
        }
        try {
            // The request carries the installed host version code and the plugin set version; any
            // exception makes it null.
            int versionCode = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), PackageManager.GET_ACTIVITIES).versionCode;
            int pluginVersionCode = PluginManager.getInstance().getPluginSetInfo().version;
            return new UpdateAPI.UpdateRequest(versionCode, pluginVersionCode);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/lib/update/manager/AppUpdateManager");
            e.printStackTrace();
            return null;
        }
    }

    // ================================================================
    // Debug log posting
    // ================================================================

    public void postUpdateLog(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 913, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // Dropped unless the debugMode field is set, which happens only after initDebugFlag has
        // run on the main thread.
        if (this.debugMode) {
            mainHandler.post(new AppUpdateManager$11(this, message));
        }
    }

    // ================================================================
    // Public API
    // ================================================================

    public void retryDownload() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 914, new Class[0], void.class).isSupported) {
            return;
        }
        if (pendingResponse == null) {
            return;
        }
        // Repeats startHostUpdate's branch, using the delta flag stored on the response.
        if (pendingResponse.isDelta()) {
            downloadHostPatch(pendingResponse);
        } else {
            downloadHostApk(pendingResponse, UPDATE_NORMAL);
        }
    }

    public void dismissInstallDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 915, new Class[0], void.class).isSupported) {
            return;
        }
        if (installDialog != null) {
            installDialog.dismiss();
        }
        // Installs hostApkFile right after dismissing, without the MD5 check installDownloadedApk
        // makes.
        if (appContext != null) {
            ApkUtils.installApk(appContext, hostApkFile.getAbsolutePath());
        }
    }

    public void reset() {
        // Only these four flags are cleared; needsInstall, pendingResponse, the listener and any
        // downloaded files are kept.
        checkingUpdate = false;
        manualUpdate = false;
        hostUpdateStarted = false;
        deltaPatchApplied = false;
    }

    public boolean isDeltaPatchApplied() {
        return deltaPatchApplied;
    }

    public boolean isHostUpdateStarted() {
        return hostUpdateStarted;
    }

    public boolean isUpdating() {
        return updateRunning;
    }

    public void setManualUpdate(boolean manual) {
        manualUpdate = manual;
    }

    void sendUpdateAck(int status, UpdateMessageEntity messageEntity) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(status), messageEntity}, this, changeQuickRedirect, false, 916, new Class[]{int.class, UpdateMessageEntity.class}, void.class).isSupported) {
            return;
        }
        UpdateAPI.UpdateAckRequest request = new UpdateAPI.UpdateAckRequest();
        request.status = status;
        UpdateDeviceInfoEntity deviceInfo = new UpdateDeviceInfoEntity();
        // Package info describes currentUrl and packageSize, that is the most recent download
        // started.
        UpdatePackageInfoEntity packageInfo = new UpdatePackageInfoEntity(currentUrl, packageSize);
        request.package_info = packageInfo;
        // Network status and free external storage are read at send time, not at download time.
        deviceInfo.net_status = NetUtil.getNetworkStatus(appContext);
        deviceInfo.storage_space = MemoryManager.getAvailableExternalSize();
        request.device_info = deviceInfo;
        request.reference_logid = referenceLogId;
        request.message = messageEntity;
        request.package_info = packageInfo;
        // The ack answer is handled by the companion callback object.
        API.fetch(request, new AppUpdateManager$12(this), "");
    }

    public void openMarket() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 917, new Class[0], void.class).isSupported) {
            return;
        }
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            // Opens the store page for this package; any exception, for instance
            // ActivityNotFoundException when nothing handles the market URI, falls back to
            // retryDownload.
            intent.setData(Uri.parse("market://details?id=" + BaseYMTApp.getAppContext().getPackageName()));
            BaseYMTApp.getInstance().getCurrentActivity().startActivity(intent);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/lib/update/manager/AppUpdateManager");
            retryDownload();
            e.printStackTrace();
        }
    }

    public static boolean isApkDownloadedRecently() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 918, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        File apkFile = new File(ImageConstants.YMT_DIRECTORY, ZpathMD5Util.md5Hex(AppUpdateManager.HOST_APK_URL.getBytes()) + ".apk");
        // An empty file counts as absent; a non-empty one is recent when modified within 24 hours
        // (86,400,000 ms).
        if (apkFile.exists() && apkFile.length() > 0) {
            long timeDiff = System.currentTimeMillis() - apkFile.lastModified();
            // An older file is deleted as well as reported, so a 25-hour-old APK is removed and
            // false is returned.
            if (timeDiff > 24 * 60 * 60 * 1000L) {
                apkFile.delete();
                return false;
            }
            return true;
        }
        return false;
    }

    // ================================================================
    // SharedPreferences helpers
    // ================================================================

    public void saveLastPatchMd5(String md5) {
        if (PatchProxy.proxy(new Object[]{md5}, this, changeQuickRedirect, false, 919, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // commit writes synchronously, so the value is on disk before the method returns.
        AppPreferences.getInstance().getSharedPreferences().edit().putString(LAST_PATCH_MD5_KEY, md5).commit();
    }

    public String getLastPatchMd5() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 920, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Returns an empty string when nothing was saved, which startHostUpdate treats as no
        // previous patch.
        return AppPreferences.getInstance().getSharedPreferences().getString(LAST_PATCH_MD5_KEY, "");
    }

    public void saveLastPatchSuccessMd5(String md5) {
        if (PatchProxy.proxy(new Object[]{md5}, this, changeQuickRedirect, false, 921, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        AppPreferences.getInstance().getSharedPreferences().edit().putString(LAST_PATCH_SUCCESS_MD5_KEY, md5).commit();
    }

    public String getLastPatchSuccessMd5() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 922, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Also defaults to an empty string, and a file MD5 is never compared against a missing
        // value as null.
        return AppPreferences.getInstance().getSharedPreferences().getString(LAST_PATCH_SUCCESS_MD5_KEY, "");
    }
}
