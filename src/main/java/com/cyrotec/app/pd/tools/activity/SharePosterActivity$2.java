/*
 * Permission callback for saving the supply's mini code image as it is, without rendering a
 * poster. On grant, it looks up the cached image file for the activity's supplyInfo.mini_code on
 * the io scheduler and copies it through InsertImageUtil. It reports the outcome on the main
 * thread with a media scan broadcast and a toast. It reads the package-private supplyInfo field
 * and records a QR share statistic through the activity.
 */
package com.cyrotec.app.pd.tools.activity;

import android.content.Intent;
import android.net.Uri;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.permission.utils.PermissionPluglnUtil;
import com.cyrotec.app.plugin.common.manager.ImageLoadManager;
import com.cyrotec.app.plugin.common.manager.ShareManager;
import com.cyrotec.app.plugin.common.util.InsertImageUtil;
import com.cyrotec.app.plugin.common.util.ToastUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.io.File;
import java.io.FileNotFoundException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SharePosterActivity$2 implements PermissionPluglnUtil.PermissionCallback {
	public static ChangeQuickRedirect changeQuickRedirect;

	final SharePosterActivity activity;

	SharePosterActivity$2(SharePosterActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void ymtGanted() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2658, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// mini_code is read when permission is granted, not when this callback was built.
		// requestSaveMiniCode checks that it is non-null before asking for permission.
		Observable.just(activity.supplyInfo.mini_code).subscribeOn(Schedulers.io()).
				map(s -> loadMiniCodeFile(s))
				.map(file -> saveImageForShare(file))
				.observeOn(AndroidSchedulers.mainThread()).subscribe(file -> onImageSaved(file), e -> onSaveError(e));
		// The statistic is recorded right after subscribing, so it is sent whether or not the
		// asynchronous save later succeeds.
		activity.trackShareStat(ShareManager.SHARE_TARGET_QR);
	}

	@Override
	public void ymtCancel() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2659, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		ToastUtil.show("保存图片失败");
	}

	@Override
	public void ymt2Menu() {

	}


	private static File loadMiniCodeFile(String miniCodeFile) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{miniCodeFile}, null, changeQuickRedirect, true, 2663, new Class[]{String.class}, File.class);
		if (result.isSupported) {
			return (File) result.result;
		}
		// Resolves the file ImageLoadManager holds in its cache for this key, using the
		// application context so the lookup does not hold the activity.
		return ImageLoadManager.getCache(BaseYMTApp.getAppContext(), miniCodeFile);
	}

	private static File saveImageForShare(File tempFile) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{tempFile}, null, changeQuickRedirect, true, 2662, new Class[]{File.class}, File.class);
		if (result.isSupported) {
			return (File) result.result;
		}
		try {
			// Wrapping FileNotFoundException in a RuntimeException lets it escape the lambda, so
			// the stream ends in onSaveError with the failure toast.
			return InsertImageUtil.saveImageWithOutMINI(BaseYMTApp.getAppContext(), tempFile);
		} catch (FileNotFoundException e) {
			LocalLog.log(e, "com/cyrotec/app/pd/tools/activity/SharePosterActivity$2");
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	private static void onImageSaved(File file) {
		if (PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 2661, new Class[]{File.class}, Void.TYPE).isSupported) {
			return;
		}
		// A null file means the copy produced nothing and shows the failure toast. Otherwise the
		// scan broadcast makes the saved image visible in the gallery.
		if (file != null) {
			Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			intent.setData(Uri.fromFile(file));
			BaseYMTApp.getAppContext().sendBroadcast(intent);
			ToastUtil.show("图片已保存到相册");
		} else {
			ToastUtil.show("保存图片失败");
		}
	}

	private static	void onSaveError(Throwable e){
		if (PatchProxy.proxy(new Object[]{e}, null, changeQuickRedirect, true, 2660, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
			return;
		}
		ToastUtil.show("保存图片失败");
	}

}
