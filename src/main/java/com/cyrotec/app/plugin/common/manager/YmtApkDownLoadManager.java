/*
 * Downloads APK files, tracks their progress and outcome, and follows up on a finished download by
 * either installing it or asking the server for a popup. downLoadApk starts a YmtDownLoad task.
 * The task's listener posts updates for one shared notification through a Handler, records stat
 * events, and hands the caller's IYmtApkDownLoad a map of path, md5, is_install and source.
 * downLoadSuccess reads those same four keys, saves a download record to preferences, then either
 * installs the APK or calls getDownLoadPop. The show_download_poup flag keeps getDownLoadPop from
 * sending a second request until the first response arrives. hasInstallApp and openAppMarket are
 * standalone helpers built on the package manager and a market intent.
 */
package com.cyrotec.app.plugin.common.manager;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.lib.download.DownloadTask;
import com.cyrotec.app.lib.download.YmtDownLoad;
import com.cyrotec.app.lib.download.listener.FileDownloadListener;
import com.cyrotec.app.lib.update.manager.AppUpdateNotificationMgr;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.plugin.common.YmtPluginPrefrences;
import com.cyrotec.app.plugin.common.api.UserInfoApi;
import com.cyrotec.app.plugin.common.entity.ApkDownLoadEntity;
import com.cyrotec.app.plugin.common.interfaces.IYmtApkDownLoad;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.stat.annotation.EventInfo;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.ApkUtils;
import com.cyrotec.app.util.JsonHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YmtApkDownLoadManager {
    /**
     * Methods that begin with PatchProxy.proxy return early, with the patch's result where they
     * return one, whenever the proxy reports isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created lazily by getInstance with no locking, so the single-instance rule holds only when
     * getInstance is first reached from one thread at a time.
     */
    public static YmtApkDownLoadManager mInstance;
    /**
     * Created on the first downLoadApk call with new Handler(), so it is bound to that calling
     * thread's Looper. That thread must have a Looper, and every later notification update is
     * posted to it.
     */
    public Handler mHandler;

    /**
     * Set true by getDownLoadPop before the request and cleared only in the response callback;
     * while it is true, further getDownLoadPop calls return at once.
     */
    public boolean show_download_poup;//  防止请求两次
    /**
     * Written by every downLoadApk call, but the listener reads the captured isShowProgress
     * parameter, so each download keeps the setting it was started with.
     */
    public boolean is_show_progress;


    /**
     * Created on the first downLoadApk call; a completed download removes its own path from this
     * list.
     */
    public ArrayList<String> file_path;


    public static YmtApkDownLoadManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6282, new Class[0], YmtApkDownLoadManager.class);
        if (result.isSupported) {
            return (YmtApkDownLoadManager) result.result;
        }
        if (mInstance == null) {
            mInstance = new YmtApkDownLoadManager();
        }
        return mInstance;
    }

    /**
     * Starts one download and returns without waiting; results arrive only through the listener.
     * On success listener.complete receives the map, on error only a stat event is tracked, and
     * listener may be null.
     */
    public void downLoadApk(String url, String md5, String path, String packageName, boolean is_install, boolean isShowProgress, String source, final IYmtApkDownLoad listener) {
        if (PatchProxy.proxy(new Object[]{url, md5, path, packageName, new Byte(is_install ? (byte) 1 : (byte) 0), new Byte(isShowProgress ? (byte) 1 : (byte) 0), source, listener}, this, changeQuickRedirect, false, 6283, new Class[]{String.class, String.class, String.class, String.class, Boolean.TYPE, Boolean.TYPE, String.class, IYmtApkDownLoad.class}, Void.TYPE).isSupported) {
            return;
        }
        this.is_show_progress = isShowProgress;
        if (mHandler == null) {
            mHandler = new Handler();
        }
        if (file_path == null) {
            file_path = new ArrayList<>();

        }
        // The md5, progress interval of 1000 and override flag are set on the task before
        // startTask launches it; path, md5, packageName, source and is_install are captured by the
        // listener below.
        YmtDownLoad.getInstance().create(url, 1)
                .setPath(path)
                .setCallbackProgressMinInterval(1000)
                .setmFileMd5(md5)
                .setOverided(true)
                .setListener(new FileDownloadListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    @EventInfo(value = "{'eventID':'apk_download_start','eventName':'应用下载开始','function':'下载的应用的包名','position':'','source':'','relatedID':'','selectType':'','page':'后台','owner':'example_owner'}")
                    public void started(DownloadTask task) {
                        if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 6288, new Class[]{DownloadTask.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Records the start with the package name and the source as given.
                        StatServiceUtil.trackEvent("apk_download_start", "function", packageName, "source", source);
                        super.started(task);
                    }

                    @Override
                    public void progress(DownloadTask task, int soFarBytes, int totalBytes) {
                        if (PatchProxy.proxy(new Object[]{task, new Integer(soFarBytes), new Integer(totalBytes)}, this, changeQuickRedirect, false, 6289, new Class[]{DownloadTask.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        LogUtil.info("zhuayu", "soFarBytes:" + soFarBytes + "  totalBytes:" + totalBytes);
                        // Updates are posted to mHandler rather than made here, so they run on the
                        // Handler's thread. Every download uses notification id 10000, so two
                        // downloads shown at once update the same notification.
                        if (isShowProgress) {
                            mHandler.post(() -> showProgressNotification(
                                    10000,
                                    totalBytes,
                                    soFarBytes)
                            );
                        }
                    }


                    // Passes the total before the progress count to updateNotification, together
                    // with a fixed title and action string.
                    private static void showProgressNotification(int notifyId, int totalBytes, int soFarBytes) {
                        if (PatchProxy.proxy(new Object[]{new Integer(notifyId), new Integer(totalBytes), new Integer(soFarBytes)}, null, changeQuickRedirect, true, 6294, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        AppUpdateNotificationMgr.getInstance().updateNotification(notifyId, "抓鱼下载", "", totalBytes, soFarBytes, "mass.ACTION_APK_DOWNLOADING");
                    }

                    @Override
                    @EventInfo(value = "{'eventID':'apk_download_success','eventName':'应用下载成功','function':'下载的应用的包名','position':'','source':'下载任务来源','relatedID':'','selectType':'','page':'后台','owner':'example_owner'}")
                    public void completed(DownloadTask task, int soFarBytes, int totalBytes) {
                        if (PatchProxy.proxy(new Object[]{task, new Integer(soFarBytes), new Integer(totalBytes)}, this, changeQuickRedirect, false, 6290, new Class[]{DownloadTask.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        LogUtil.info("zhuayu", "down completed");
                        // Everything after the posted cancel shares one try block: if
                        // listener.complete throws, the exception is logged, and both the success
                        // event and the file_path removal are skipped.
                        try {
                            if (isShowProgress) {
                                mHandler.post(() -> cancelCompletedNotification(10000));
                            }

                            // These are the keys downLoadSuccess reads back; is_install is stored
                            // as a boxed Boolean.
                            Map<String, Object> map = new HashMap<>();
                            map.put("path", path);
                            map.put("md5", md5);
                            map.put("is_install", is_install);
                            map.put("source", source);
                            if (listener != null) {
                                listener.complete(map);
                            }

                            StatServiceUtil.trackEvent("apk_download_success", "function", packageName, "source", source);

                            // ArrayList.remove(Object) drops only the first equal entry and does
                            // nothing if path is absent.
                            if (file_path != null && file_path.size() > 0) {
                                file_path.remove(path);
                            }
                        } catch (Exception e) {
                            LocalLog.log(e, "com/cyrotec/app/plugin/common/manager/YmtApkDownLoadManager$1");
                        }
                    }


                    // Cancels the same id 10000 that progress updates use, removing the progress
                    // notification once the file is done.
                    private static void cancelCompletedNotification(int notifyId) {
                        if (PatchProxy.proxy(new Object[]{new Integer(notifyId)}, null, changeQuickRedirect, true, 6293, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        AppUpdateNotificationMgr.getInstance().cancelNotification(notifyId);
                    }

                    @Override
                    @EventInfo(value = "{'eventID':'apk_download_error','eventName':'应用下载成功','function':'下载的应用的包名','position':'','source':'下载任务来源','relatedID':'','selectType':'','page':'后台','owner':'example_owner'}")
                    public void error(DownloadTask task, Throwable e, int errorCode) {
                        if (PatchProxy.proxy(new Object[]{task, e, new Integer(errorCode)}, this, changeQuickRedirect, false, 6291, new Class[]{DownloadTask.class, Throwable.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Only the notification is cleared. The listener gets no call on error, so
                        // a caller waiting on complete is never told of the failure.
                        if (isShowProgress) {
                            mHandler.post(() -> cancelErrorNotification(10000));
                        }
                        // The source gets a suffix, so source "card" is tracked as
                        // "card_download_error".
                        StatServiceUtil.trackEvent("apk_download_error", "function", packageName, "source", source + "_download_error");
                    }

                    private static void cancelErrorNotification(int notifyId) {
                        if (PatchProxy.proxy(new Object[]{new Integer(notifyId)}, null, changeQuickRedirect, true, 6292, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        AppUpdateNotificationMgr.getInstance().cancelNotification(notifyId);
                    }

                    // Pausing does nothing: the notification stays as last updated and no event is
                    // tracked.
                    @Override
                    public void paused(DownloadTask task, int soFarBytes, int totalBytes) {

                    }
                })
                .startTask();

    }

    /**
     * 是否安装程序
     */
    public boolean hasInstallApp(String packageName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{packageName}, this, changeQuickRedirect, false, 6284, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The package list is fetched from the package manager on every call, with no caching, and
        // scanned in full.
        List<PackageInfo> packages = BaseYMTApp.getInstance().getPackageManager().getInstalledPackages(0);
        List<String> package_list = new ArrayList<>();
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                PackageInfo packageInfo = packages.get(i);
                package_list.add(packageInfo.packageName);
            }
        }
        // Exact, case-sensitive match on the package name; a null package list leaves an empty
        // list and so gives false.
        return package_list.contains(packageName);
    }


    /**
     * 打开应用市场
     */
    public void openAppMarket(String packageName) {
        if (PatchProxy.proxy(new Object[]{packageName}, this, changeQuickRedirect, false, 6285, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            Uri uri = Uri.parse("market://details?id=" + packageName);
            intent.setData(uri);
            BaseYMTApp.getInstance().getCurrentActivity().startActivity(intent);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/manager/YmtApkDownLoadManager");
            e.printStackTrace();
        }
    }

    /**
     * 下载成功：保存下载记录，需要安装则直接安装，否则根据下载文件的md5 去请求弹窗
     */
    @EventInfo(value = "{'eventID':'zhuayu_download','eventName':'抓鱼卡片','function':'download_apk_success:下载成功','position':'','source':'','relatedID':'','selectType':'','page':'后台','owner':'example_owner'}")
    public void downLoadSuccess(Map<String, Object> map) {
        if (PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 6286, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            String path = (String) map.get("path");
            String md5 = (String) map.get("md5");
            String source = (String) map.get("source");
            // The event is tracked before anything else is checked, so it is recorded even when
            // path is empty or the map lacks is_install.
            StatServiceUtil.trackEvent("zhuayu_download", "function", "download_apk_success", "source", source);

            // Unboxing a missing is_install throws NullPointerException; the catch below logs it
            // and the save and install are skipped.
            boolean is_install = (boolean) map.get("is_install");
            // A null or empty path ends the method with nothing saved.
            if (!TextUtils.isEmpty(path)) {
                ApkDownLoadEntity apkDownLoadEntity = new ApkDownLoadEntity();
                // A null or empty md5 is stored as "", but getDownLoadPop below still receives the
                // raw value.
                if (md5 != null && !TextUtils.isEmpty(md5)) {
                    apkDownLoadEntity.md5 = md5;
                } else {
                    apkDownLoadEntity.md5 = "";
                }
                apkDownLoadEntity.path = path;
                // The record is saved before installing or requesting the popup, so it exists even
                // if those steps fail.
                YmtPluginPrefrences.getInstance().saveDownLoadApk(JsonHelper.toJson(apkDownLoadEntity));
                // is_install true installs straight from path; otherwise the server is asked for a
                // download popup.
                if (!is_install) {
                    getDownLoadPop(path, md5, source);
                } else {
                    ApkUtils.installApk(BaseYMTApp.getAppContext(), path);
                }

            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/manager/YmtApkDownLoadManager");
            e.printStackTrace();
        }
    }

    /**
     * 请求下载弹窗，请求返回前不重复请求
     */
    @EventInfo(value = "{'eventID':'zhuayu_download','eventName':'抓鱼卡片','function':'get_download_pop:下载弹框','position':'','source':'下载来源','relatedID':'','selectType':'','page':'后台','owner':'example_owner'}")
    public void getDownLoadPop(String path, String md5, String source) {
        if (PatchProxy.proxy(new Object[]{path, md5, source}, this, changeQuickRedirect, false, 6287, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Returns silently while an earlier request is pending; this call's path, md5 and source
        // are dropped, not queued.
        if (show_download_poup) {
            return;
        }
        show_download_poup = true;
        StatServiceUtil.trackEvent("zhuayu_download", "function", "get_download_pop", "source", source);

        API.fetch(new UserInfoApi.getDownLoadPopupRequest(path, md5, source), new APICallback() {
            @Override
            public void completedResponse(IAPIRequest apiRequest, IAPIResponse response) {
                UserInfoApi.getDownLoadPopupResponse getDownLoadPopupResponse = (UserInfoApi.getDownLoadPopupResponse) response;
                resetPopup(apiRequest, getDownLoadPopupResponse);
            }

            public void resetPopup(IAPIRequest apiRequest, UserInfoApi.getDownLoadPopupResponse getDownLoadPopupResponse) {
                // Clears the flag whatever the response contains, so a later getDownLoadPop call
                // can send a new request; the response data itself is not used here.
                show_download_poup = false;
            }
        }, "");
    }


}
