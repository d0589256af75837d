/*
 * Shows a loading screen while it fetches the lazy-plugin update list, downloads the plugin whose
 * key equals the "packageName" intent extra, checks its MD5 and registers it with PluginManager.
 * onCreate starts fetchPluginUpdates, whose callback passes the response to loadPlugins.
 * loadPlugins builds an Rx chain through hasPackages, entriesOf, matchesPackage, downloadPlugin
 * and isMd5Valid that ends in installPlugin or showLoadError, and both of those set a result and
 * finish. The progress bar is shared by every step: 10 when the list arrives, 10 to 110 during the
 * download, 112 at the MD5 check, then 115 and 120 at install. downloadTask is kept so onDestroy
 * can detach and cancel it.
 */
package com.cyrotec.app.pd.tools.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.cyrotec.app.dynamicload.PluginManager;
import com.cyrotec.app.dynamicload.entity.LazyPlugin;
import com.cyrotec.app.internet.api.DataResponse;
import com.cyrotec.app.internet.api.IAPICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.lib.download.DownloadTask;
import com.cyrotec.app.lib.download.YmtDownLoad;
import com.cyrotec.app.lib.download.listener.FileDownloadListener;
import com.cyrotec.app.lib.update.api.UpdateAPI;
import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.pd.tools.ToolsActivity;
import com.cyrotec.app.pd.util.ZpathMD5Util;
import com.cyrotec.app.plugin.common.AppConstants;
import com.cyrotec.app.plugin.common.util.ToastUtil;
import com.cyrotec.app.plugin.common.view.GifView;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.stat.annotation.PageInfo;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

@PageInfo(pageName = "工具-加载插件页", desc = "", business = "jishi", owner = "王明")
public class LoadPluginActivity extends ToolsActivity {
	/**
	 * Key that update entries are matched against; filled from the intent in onCreate.
	 */
	String packageName = "";

	ProgressBar progressBar;
	/**
	 * Replaced in onCreate by the "hint" extra, even when that extra is absent.
	 */
	String hint = "认证工具加载中...";
	/**
	 * Set by downloadPlugin and used by onDestroy to stop an unfinished download.
	 */
	private DownloadTask downloadTask;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracing(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acitvity_load_plugin);
		setTitleText("");

		GifView gifView = (GifView) findViewById(R.id.gif1);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressBar.setProgress(0);
		gifView.setGifResource(R.raw.dynamic_loading_gif);
		gifView.play();

		packageName = getIntent().getStringExtra("packageName");
		hint = getIntent().getStringExtra("hint");
		((TextView) findViewById(R.id.hint)).setText(hint);

		// isEmpty also covers a missing extra (null), so no request is made without a key to
		// match.
		if (TextUtils.isEmpty(packageName)) {
			finish();
		} else {
			fetchPluginUpdates();
		}
		NBSAppInstrumentation.activityCreateEndIns();
	}

	private void fetchPluginUpdates() {
		api.fetch(new UpdateAPI.LazyPluginUpdateRequest(), new IAPICallback<UpdateAPI.LazyPluginUpdateResponse>() {
			@Override
			public void completedResponse(IAPIRequest apiRequest, DataResponse dataResponse) {
				// 10 is the base that download progress adds onto.
				progressBar.setProgress(10);

				UpdateAPI.LazyPluginUpdateResponse responseData = (UpdateAPI.LazyPluginUpdateResponse) dataResponse.responseData;
				// A missing body or an error status ends here with RESULT_CANCELED, before any
				// download starts.
				if (responseData == null || responseData.isStatusError()) {
					ToastUtil.showInCenter("加载失败，请稍后重试");
					setResult(RESULT_CANCELED);
					finish();
					return;
				}

				loadPlugins(responseData);
			}

			@Override
			public void receivedResponse(IAPIRequest apiRequest, DataResponse dataResponse) {

			}
		});
	}

	private void loadPlugins(UpdateAPI.LazyPluginUpdateResponse responseData) {
		// Failures all reach showLoadError: an absent or empty map yields no entries, so
		// first(predicate) errors with no element; a download error passes through flatMap; a
		// failed MD5 check leaves the stream empty, which switchIfEmpty turns into an error. Work
		// is subscribed on the io scheduler and only install is moved back to the main thread.
		Observable.just(responseData.getPackages())
				//check packages are valid
				.filter(LoadPluginActivity::hasPackages)
				.subscribeOn(Schedulers.io())
				.flatMap(LoadPluginActivity::entriesOf)
				//filter by packagename
				.first(this::matchesPackage)
				//download
				.flatMap(this::downloadPlugin)
				//filter by md5
				.filter(this::isMd5Valid)
				.switchIfEmpty(Observable.<LazyPlugin>error(new IllegalStateException("lazy plugin not loaded")))
				//resume in ui thread
				.observeOn(AndroidSchedulers.mainThread())
				//install
				.subscribe(this::installPlugin, throwable -> showLoadError(throwable));
	}

	/**
	 * True only for a non-null map with at least one entry.
	 */
	private static Boolean hasPackages(Map<String, LazyPlugin> packages) {
		return !(packages == null || packages.size() <= 0);
	}

	private static Observable<Map.Entry<String, LazyPlugin>> entriesOf(Map<String, LazyPlugin> packages) {
		return Observable.from(packages.entrySet());
	}

	/**
	 * Runs on the main thread after a verified download; posts the package name on RxEvents before
	 * finishing with RESULT_OK.
	 */
	private void installPlugin(LazyPlugin lazyPlugin) {
		progressBar.setProgress(115);
		PluginManager.getInstance().addLazyPlugin(lazyPlugin);
		progressBar.setProgress(120);

		//加载成功之后，通知界面，并且finish自己
		RxEvents.getInstance().post("lazyPluginLoaded", packageName);
		setResult(RESULT_OK);
		finish();
	}

	private void showLoadError(Throwable throwable) {
		ToastUtil.showInCenter("加载失败，请稍后重试");
		setResult(RESULT_CANCELED);
		finish();
	}

	/**
	 * False on a hash mismatch or when the file can't be read, which makes loadPlugins fail
	 * through switchIfEmpty.
	 */
	private Boolean isMd5Valid(LazyPlugin lazyPlugin) {
		progressBar.setProgress(112);
		try {
			return ZpathMD5Util.fileMd5(new File(lazyPlugin.local)).equals(lazyPlugin.md5);
		} catch (IOException e) {
			Trace.error("lazyPluginUpdate md5 fetch fail", "");
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * download plugin by package name
	 *
	 * @return downloaded plugin
	 */
	private Observable<LazyPlugin> downloadPlugin(Map.Entry<String, LazyPlugin> entry) {
		// Bridges the listener callbacks into Rx: completed emits the plugin once and completes,
		// error forwards the throwable.
		PublishSubject<LazyPlugin> publishSubject = PublishSubject.create();
		final LazyPlugin lazyPlugin = entry.getValue();
		// Writes packageName and local onto the response's own plugin object, which isMd5Valid and
		// installPlugin read later.
		lazyPlugin.packageName = entry.getKey();
		// The file name is an MD5 of the url plus "hand", so the same url always maps to the same
		// local path.
		lazyPlugin.local = AppConstants.YMT_DIRECTORY + ZpathMD5Util.md5Hex((lazyPlugin.url + "hand").getBytes()) + ".apk";
		downloadTask = YmtDownLoad.getInstance().create(lazyPlugin.url, 1)
				.setPath(lazyPlugin.local)
				.setCallbackProgressMinInterval(1000)
				.setmFileMd5(lazyPlugin.md5)
				.setOverided(true)
				.setListener(new FileDownloadListener() {

					@Override
					public void started(DownloadTask task) {
						super.started(task);
					}

					@Override
					public void progress(DownloadTask task, int soFarBytes, int totalBytes) {
						// Maps bytes onto 10 to 110, using 1.0 to avoid integer division: 5000 of
						// 10000 bytes gives 10 + 50 = 60.
						progressBar.setProgress((int) (10 + soFarBytes * 1.0 / totalBytes * 100));
					}

					@Override
					public void paused(DownloadTask task, int soFarBytes, int totalBytes) {

					}

					@Override
					public void completed(DownloadTask task, int hostCode, int icnNet) {
						publishSubject.onNext(lazyPlugin);
						publishSubject.onCompleted();
					}

					@Override
					public void error(DownloadTask task, Throwable e, int hostCode) {
						publishSubject.onError(e);
					}
				});
		downloadTask.startTask();

		return publishSubject;
	}

	/**
	 * Calling equals on packageName means a null entry key simply gives false.
	 */
	private Boolean matchesPackage(Map.Entry<String, LazyPlugin> entry) {
		if (packageName.equals(entry.getKey())) {
			return true;
		} else {
			return false;
		}
	}


	@Override
	public void onDestroy() {
		// Clears the listener first so later progress or completion callbacks no longer reach the
		// progress bar or the subject.
		if (downloadTask != null) {
			downloadTask.setListener(null);
		}
		// Only a task with a positive id is cancelled through YmtDownLoad.
		if (downloadTask != null && downloadTask.getId() > 0) {
			YmtDownLoad.getInstance().cancelTask(downloadTask.getId());
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The instrumentation calls bracket super.onRestart; the same begin/end pattern wraps onResume
	 * and onStart.
	 */
	@Override
	public void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	public void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
		super.onStop();
	}
}
