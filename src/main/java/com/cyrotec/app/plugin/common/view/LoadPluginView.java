/*
 * Shows a plugin-loading panel with an animated image and a progress bar, fetches the list of
 * lazily loaded plugins from the server, downloads the entry whose key matches the requested
 * package, checks its MD5, registers it with PluginManager and reports the outcome through a
 * Callback. loadPlugin starts the chain; fetchUpdate hands the response to handleUpdate, whose Rx
 * pipeline ends in onPluginReady or onLoadFailed. currentPackage, callback and progressBar are
 * shared state read by the asynchronous steps, so loadPlugin sets them before fetching. Detaching
 * the view calls release, which drops the download listener and cancels the task.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyrotec.app.BaseAppConstants;
import com.cyrotec.app.dynamicload.PluginManager;
import com.cyrotec.app.dynamicload.entity.LazyPlugin;
import com.cyrotec.app.internet.api.APIFactory;
import com.cyrotec.app.internet.api.DataResponse;
import com.cyrotec.app.internet.api.IAPICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.lib.download.DownloadTask;
import com.cyrotec.app.lib.download.YmtDownLoad;
import com.cyrotec.app.lib.download.listener.FileDownloadListener;
import com.cyrotec.app.lib.update.api.UpdateAPI;
import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.pd.util.ZpathMD5Util;
import com.cyrotec.app.plugin.common.util.ToastUtil;
import com.cyrotec.app.stat.annotation.PageID;
import com.cyrotec.app.stat.annotation.PageName;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

@PageName(value = "加载插件页")
@PageID(value = "page_load_plugin")
public class LoadPluginView extends LinearLayout {
    /**
     * Matched by equals against the keys of the server's package map in isCurrentPackage.
     */
    String currentPackage = "";
    String loadingText = "认证工具加载中...";
    /**
     * Reset to false at the end of every outcome path.
     */
    boolean loading = false;
    Callback callback;
    ProgressBar progressBar;
    /**
     * Holds the id returned by startTask; release uses downloadTask.getId() instead.
     */
    private int taskId;
    private DownloadTask downloadTask;

    public LoadPluginView(Context context) {
        super(context);
        init();
    }

    public LoadPluginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoadPluginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public LoadPluginView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Every constructor calls this; inflating into this view is what makes the findViewById
     * lookups below resolve, and the bar starts at 0.
     */
    public void init() {
        inflate(getContext(), R.layout.view_load_plugin_pop, this);
        GifView gifView = (GifView) findViewById(R.id.gif_view);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        progressBar.setProgress(0);
        gifView.setGifResource(R.drawable.load_plugin_view_gif);
        gifView.play();
    }

    /**
     * The fields are assigned before anything else because the network and download callbacks read
     * them later. An empty package name with a callback fails at once without a request; with a
     * null callback the fetch still runs.
     */
    public void loadPlugin(final String packageName, String loadingText, final Callback callback) {
        this.currentPackage = packageName;
        this.loadingText = loadingText;
        this.callback = callback;
        ((TextView) findViewById(R.id.tv_load_plugin_loading_text)).setText(loadingText);
        if (TextUtils.isEmpty(packageName) && callback != null) {
            callback.failLoad();
            return;
        }
        fetchUpdate();
    }

    private void fetchUpdate() {
        APIFactory.getApiInstance(this).fetch(new UpdateAPI.LazyPluginUpdateRequest(), new IAPICallback<UpdateAPI.LazyPluginUpdateResponse>() {
            @Override
            public void receivedResponse(IAPIRequest iapiRequest, DataResponse dataResponse) {

            }

            @Override
            public void completedResponse(IAPIRequest request, DataResponse dataResponse) {
                // Set to 10 as soon as the update check answers, before success or failure is
                // known.
                progressBar.setProgress(10);
                UpdateAPI.LazyPluginUpdateResponse response = (UpdateAPI.LazyPluginUpdateResponse) dataResponse.responseData;
                // A null body or an error status ends the load here, so handleUpdate never runs.
                if (response == null || response.isStatusError()) {
                    ToastUtil.showInCenter("加载失败，请稍后重试");
                    if (callback != null) {
                        callback.failLoad();
                    }
                    loading = false;
                    return;
                }
                handleUpdate(response);
            }

        });
    }

    // Progress: 10 after the update check, 10-110 while downloading, 112 on verification, 115-120 on install.
    private void handleUpdate(UpdateAPI.LazyPluginUpdateResponse response) {
        // The map is emitted once on the io scheduler. A null or empty map is filtered out, and
        // first with a predicate then errors because nothing matched; an entry that isn't
        // currentPackage errors the same way. Either error reaches onLoadFailed. Only the matching
        // entry is downloaded, and only a plugin that passes verifyMd5 reaches onPluginReady on
        // the main thread.
        Observable.just(response.getPackages())
                .filter(LoadPluginView::hasPackages)
                .subscribeOn(Schedulers.io())
                .flatMap(LoadPluginView::toEntryObservable)
                .first(this::isCurrentPackage)
                .flatMap(this::downloadPlugin)
                .filter(this::verifyMd5)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPluginReady, this::onLoadFailed);
    }


    /**
     * Returns Boolean rather than boolean so it can serve as the Rx filter function.
     */
    private static Boolean hasPackages(Map<String, LazyPlugin> map) {
        return map != null && map.size() > 0;
    }

    private static Observable<Map.Entry<String, LazyPlugin>> toEntryObservable(Map<String, LazyPlugin> map) {
        return Observable.from(map.entrySet());
    }

    private void onPluginReady(LazyPlugin lazyPlugin) {
        progressBar.setProgress(115);
        PluginManager.getInstance().addLazyPlugin(lazyPlugin);
        progressBar.setProgress(120);
        if (callback != null) {
            callback.loadOk();
        }
        loading = false;
    }

    private void onLoadFailed(Throwable throwable) {
        ToastUtil.showInCenter("加载失败，请稍后重试");
        if (callback != null) {
            callback.failLoad();
        }
        loading = false;
    }

    /**
     * Runs before observeOn, so on whatever thread emitted the download result. An IOException
     * while hashing leaves ok false, and the filter drops the plugin.
     */
    private Boolean verifyMd5(LazyPlugin lazyPlugin) {
        progressBar.setProgress(112);
        boolean ok = false;
        try {
            ok = ZpathMD5Util.fileMd5(new File(lazyPlugin.local)).equals(lazyPlugin.md5);
        } catch (IOException e) {
            LocalLog.log(e,"com/ymt360/app/plugin/common/view/LoadPluginView");
            Trace.error("lazyPluginUpdate md5 fetch fail","","com/ymt360/app/plugin/common/view/LoadPluginView");
            e.printStackTrace();
        }
        return ok;
    }

    /**
     * The local file name is the MD5 hex of the URL bytes plus ".apk", so the same URL always maps
     * to the same file, and setOverided(true) lets a new download replace it. packageName and
     * local are written into the server's LazyPlugin object itself, and verifyMd5 later reads
     * local from it.
     */
    private Observable<LazyPlugin> downloadPlugin(Map.Entry<String, LazyPlugin> entry) {
        final PublishSubject<LazyPlugin> subject = PublishSubject.create();
        final LazyPlugin lazyPlugin = entry.getValue();
        lazyPlugin.packageName = entry.getKey();
        lazyPlugin.local = BaseAppConstants.YMT_DIRECTORY + ZpathMD5Util.md5Hex(lazyPlugin.url.getBytes()) + ".apk";
        downloadTask = YmtDownLoad.getInstance().create(lazyPlugin.url, 1)
                .setPath(lazyPlugin.local)
                .setCallbackProgressMinInterval(1000)
                .setmFileMd5(lazyPlugin.md5)
                .setListener(new FileDownloadListener() {
                    @Override
                    public void started(DownloadTask task) {
                        super.started(task);
                    }

                    @Override
                    public void progress(DownloadTask task, int current, int max) {
                        // Maps download progress onto 10 to 110; for example current 512 of max
                        // 1024 gives 10 + 0.5 * 100 = 60, and a finished download gives 110.
                        progressBar.setProgress((int) (10 + current * 1.0 / max * 100));
                    }

                    @Override
                    public void paused(DownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    public void completed(DownloadTask task, int soFarBytes, int totalBytes) {
                        // Emitting then completing lets flatMap pass on exactly one plugin and
                        // finish.
                        subject.onNext(lazyPlugin);
                        subject.onCompleted();
                    }

                    @Override
                    public void error(DownloadTask task, Throwable ex, int soFarBytes) {
                        // The error flows through the pipeline to onLoadFailed.
                        subject.onError(ex);
                    }
                }).setOverided(true);

        taskId = downloadTask.startTask();
        return subject;
    }

    private Boolean isCurrentPackage(Map.Entry<String, LazyPlugin> entry) {
        if (currentPackage.equals(entry.getKey())) {
            return true;
        }
        return false;
    }

    /**
     * The listener is cleared first so that late progress or completion callbacks no longer touch
     * this view; the task is cancelled only when it has an id above 0.
     */
    public void release() {
        LogUtil.info("release","");
        if(downloadTask!=null){
            downloadTask.setListener(null);
        }
        if (downloadTask!=null&&downloadTask.getId() > 0) {
            YmtDownLoad.getInstance().cancelTask(downloadTask.getId());
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Releases before super so a pending download stops when the view leaves the window.
        release();
        super.onDetachedFromWindow();
    }

    /**
     * loadPlugin reports through one of these; failLoad is used for an empty package name, a
     * failed update check, a missing package or a download error.
     */
    public interface Callback {
        void loadOk();

        void failLoad();
    }
}
