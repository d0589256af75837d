/*
 * Handles the save button. It takes the image at the pager's current position, picks the original
 * or display URL, resolves it to a cached file, and copies that file into the device gallery. A
 * toast then reports the outcome. The lookup and copy run on an RxJava IO thread and the toasts
 * are posted back on the main thread. An exception thrown inside the chain goes to showSaveError,
 * while a null file that gets through goes to showSaveSuccess, which also reports failure.
 */
package com.cyrotec.app.pd.tools.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.image.util.BitmapUtil;
import com.cyrotec.app.plugin.common.entity.BigPicEntity;
import com.cyrotec.app.plugin.common.manager.ImageLoadManager;
import com.cyrotec.app.plugin.common.util.ToastUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.io.File;
import java.io.FileNotFoundException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BigPicActivity$2 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final BigPicActivity activity;
    /**
     * The pager is kept so the current item is read at click time rather than at construction.
     */
    final ViewPager pager;

    BigPicActivity$2(BigPicActivity bigPicActivity, ViewPager viewPager) {
        this.activity = bigPicActivity;
        this.pager = viewPager;
    }

    @Override
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2339, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(view, this);
        LocalLog.log(view, "com/cyrotec/app/pd/tools/activity/BigPicActivity$2");
        // The entity is read on the clicking thread when just() is built, so the saved image is
        // the one on screen at the click; because of subscribeOn, the mapping steps run on the IO
        // scheduler.
        Observable
                .just(activity.bigPics.get(pager.getCurrentItem()))
                .subscribeOn(Schedulers.io())
                .map(BigPicActivity$2::getImageUrl)
                .map(url -> loadCache(url))
                .map(file -> this.saveToGallery(file))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(file -> showSaveSuccess(file),
                        throwable -> showSaveError(throwable));
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Prefers the original URL whenever a positive original size is recorded; a size of 0 or less
     * falls back to the display URL img_url.
     */
    private static String getImageUrl(BigPicEntity bigPicEntity) {
        if (bigPicEntity.origin_img_size > 0) {
            return bigPicEntity.origin_img_url;
        } else {
            return bigPicEntity.img_url;
        }
    }

    private File saveToGallery(File file) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 2342, new Class[]{File.class}, File.class);
        if (result.isSupported) {
            return (File) result.result;
        }
        try {
            // Copies the cached file into the gallery through BitmapUtil, and the returned file is
            // what the success toast describes.
            return BitmapUtil.saveImageToGallery(activity, file);
        } catch (FileNotFoundException e) {
            LocalLog.log(e, "com/cyrotec/app/pd/tools/activity/BigPicActivity$2");
            e.printStackTrace();
            // The checked FileNotFoundException cannot leave a map step, so it is wrapped; RxJava
            // then routes it to showSaveError and the failure toast.
            throw new RuntimeException(e);
        }
    }

    private File loadCache(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 2343, new Class[]{String.class}, File.class);
        if (result.isSupported) {
            return (File) result.result;
        }
        // Resolves the URL to the file ImageLoadManager keeps for it, which saveToGallery then
        // copies.
        return ImageLoadManager.getCache(activity, str);
    }

    private static void showSaveSuccess(File file) {
        if (PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 2341, new Class[]{File.class}, Void.TYPE).isSupported) {
            return;
        }
        // The success toast names the parent folder of the saved file; a null file means nothing
        // was saved and shows the failure text instead.
        if (file != null) {
            ToastUtil.show("图片已保存至 " + file.getParent() + " 文件夹");
        } else {
            ToastUtil.show("保存图片失败");
        }
    }

    private static void showSaveError(Throwable th) {
        if (PatchProxy.proxy(new Object[]{th}, null, changeQuickRedirect, true, 2340, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        ToastUtil.show("保存图片失败");
    }
}
