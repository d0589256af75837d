/*
 * Handles the outcome of a permission request for saving an image from a URL. When permission is
 * granted it fetches the image's cached file from ImageLoadManager, copies it into the album
 * through InsertImageUtil, and reports the result with a toast. The fetch and copy run on an
 * RxJava io thread, and the result handlers run on the Android main thread, so the toasts and the
 * media-scanner broadcast are issued from there. A FileNotFoundException from the copy is rethrown
 * unchecked so RxJava routes it to the error handler. That handler shows the same failure toast as
 * a denied permission.
 */
package com.cyrotec.app.pd.weex.module;

import android.content.Intent;
import android.net.Uri;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.permission.utils.PermissionPluglnUtil;
import com.cyrotec.app.plugin.common.manager.ImageLoadManager;
import com.cyrotec.app.plugin.common.util.InsertImageUtil;
import com.cyrotec.app.plugin.common.util.ToastUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.io.File;
import java.io.FileNotFoundException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WeexUtilModule$24 implements PermissionPluglnUtil.PermissionCallback {
        /**
         * Every method opens with a PatchProxy check. When a hot patch installed here reports
         * isSupported, the patch's result replaces the method body.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The URL passed in by the module. It is the only item the Observable emits and the key
         * used to look up the cached file.
         */
        final String imageUrl;
        final WeexUtilModule module;

        WeexUtilModule$24(WeexUtilModule module, String imageUrl) {
            this.module = module;
            this.imageUrl = imageUrl;
        }

        /**
         * Called when permission is granted. Each call builds and subscribes a new, independent
         * chain, and nothing runs until subscribe.
         */
        @Override
        public void ymtGanted() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3950, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Load the cached image on the io thread, copy it into the album, then report on the main thread
            Observable.just(this.imageUrl).subscribeOn(Schedulers.io()).map(url -> getCachedFile(url)).map(file -> saveToAlbum(file)).observeOn(AndroidSchedulers.mainThread()).subscribe(file -> onSaved(file), th -> onSaveFailed(th));
        }

        /**
         * Looks up the locally cached copy of the image through the application context, so the io
         * thread holds no Activity reference. Whatever getCache returns, including null, is passed
         * unchanged to saveToAlbum, because RxJava 1 allows null items.
         */
        private static File getCachedFile(String str) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 3955, new Class[]{String.class}, File.class);
            return proxy.isSupported ? (File) proxy.result : ImageLoadManager.getCache(BaseYMTApp.getAppContext(), str);
        }

        private static File saveToAlbum(File file) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 3954, new Class[]{File.class}, File.class);
            if (proxy.isSupported) {
                return (File) proxy.result;
            }
            try {
                return InsertImageUtil.saveImageWithOutMINI(BaseYMTApp.getAppContext(), file);
            } catch (FileNotFoundException e) {
                LocalLog.log(e, "com/cyrotec/app/pd/weex/module/WeexUtilModule$24");
                e.printStackTrace();
                // A lambda passed to map cannot throw checked exceptions, so the wrap lets the
                // failure escape. RxJava then delivers it to onSaveFailed instead of onSaved.
                throw new RuntimeException(e);
            }
        }

        /**
         * Runs on the main thread. A non-null file is announced to the media scanner so gallery
         * apps can index it, and then the success toast is shown; a null file shows the failure
         * toast instead.
         */
        private static void onSaved(File file) {
            if (PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 3953, new Class[]{File.class}, Void.TYPE).isSupported) {
                return;
            }
            if (file != null) {
                Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                intent.setData(Uri.fromFile(file));
                BaseYMTApp.getAppContext().sendBroadcast(intent);
                ToastUtil.show("\u56fe\u7247\u5df2\u4fdd\u5b58\u5230\u76f8\u518c");
                return;
            }
            ToastUtil.show("\u4fdd\u5b58\u56fe\u7247\u5931\u8d25");
        }

        /**
         * Error path of the chain, reached when the cache lookup or the copy throws. The throwable
         * is not inspected.
         */
        private static void onSaveFailed(Throwable th) {
            if (PatchProxy.proxy(new Object[]{th}, null, changeQuickRedirect, true, 3952, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                return;
            }
            ToastUtil.show("\u4fdd\u5b58\u56fe\u7247\u5931\u8d25");
        }

        /**
         * A denied permission shows the same toast text as a failed save.
         */
        @Override
        public void ymtCancel() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3951, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            ToastUtil.show("\u4fdd\u5b58\u56fe\u7247\u5931\u8d25");
        }

        /**
         * Left empty, so this outcome produces no feedback.
         */
        @Override
        public void ymt2Menu() {
        }
    }
