/*
 * Permission callback used when saving a rendered poster bitmap. Once permission is granted, it
 * writes the bitmap to a file on the io scheduler and copies that file through InsertImageUtil.
 * Back on the main thread it broadcasts a media scan and shows a toast. A denial, or any error in
 * the chain, shows the failure toast instead. The static helpers work through the application
 * context, not the stored activity.
 */
package com.cyrotec.app.pd.tools.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.permission.utils.PermissionPluglnUtil;
import com.cyrotec.app.plugin.common.util.InsertImageUtil;
import com.cyrotec.app.plugin.common.util.PicUtil;
import com.cyrotec.app.plugin.common.util.ToastUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.io.File;
import java.io.FileNotFoundException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SharePosterActivity$1 implements PermissionPluglnUtil.PermissionCallback {
	public static ChangeQuickRedirect changeQuickRedirect;

	final SharePosterActivity activity;
	final Bitmap bitmap;

	SharePosterActivity$1(SharePosterActivity activity, Bitmap bitmap) {
		super();
		this.activity = activity;
		this.bitmap = bitmap;
	}

	@Override
	public void ymtGanted() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2653, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// saveImageToSDForEdit runs inside the stream on the io scheduler, so its errors reach onSaveError.
		Observable.just(bitmap).subscribeOn(Schedulers.io())
				.map(b -> PicUtil.saveImageToSDForEdit(b))
				.map(file -> saveImageForShare(file))
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(file -> onImageSaved(file), e -> onSaveError(e));
	}

	@Override
	public void ymtCancel() {
		// Denied or cancelled permission shows the same failure toast as a failed save, so the
		// user sees one message for both.
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2654, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		ToastUtil.show("保存图片失败");
	}

	@Override
	public void ymt2Menu() {

	}
	private static File saveImageForShare(File tempFile) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{tempFile}, null, changeQuickRedirect, true, 2657, new Class[]{File.class}, File.class);
		if (result.isSupported) {
			return (File) result.result;
		}
		// The checked FileNotFoundException is wrapped so it can leave the map lambda. RxJava then
		// routes it to onSaveError instead of onImageSaved.
		try {
			return InsertImageUtil.saveImageWithOutMINI(BaseYMTApp.getAppContext(), tempFile);
		} catch (FileNotFoundException e) {
			LocalLog.log(e, "com/cyrotec/app/pd/tools/activity/SharePosterActivity$1");
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	private static void onImageSaved(File file) {
		if (PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 2656, new Class[]{File.class}, Void.TYPE).isSupported) {
			return;
		}
		// A null result from the copy step counts as failure. Otherwise the scan broadcast lets
		// gallery apps see the new file.
		if (file != null) {
			Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			intent.setData(Uri.fromFile(file));
			BaseYMTApp.getAppContext().sendBroadcast(intent);
			ToastUtil.show("图片已保存到相册");
		} else {
			ToastUtil.show("保存图片失败");
		}
	}
	
	private static void onSaveError(Throwable e){
		if (PatchProxy.proxy(new Object[]{e}, null, changeQuickRedirect, true, 2655, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
			return;
		}
		ToastUtil.show("保存图片失败");
	}
}
