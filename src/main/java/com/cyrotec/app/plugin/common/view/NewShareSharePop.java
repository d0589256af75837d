/*
 * Shows a reusable bottom popup for sharing. showSharePop stores the builder and the current
 * activity, sizes the popup to the screen height, and calls prepareAndShow. prepareAndShow resets
 * the popup, sets a layout animation and asks WxShareManager for a share image URL. The popup
 * appears only after that image has loaded into the preview; at that point showShareImage also
 * sets the save-picture views from the builder. The friend and timeline buttons go through
 * setShareMode, which sets the builder's style and mode and builds the shareManager that toShare
 * uses. The save button writes the loaded bitmap, or the cached file for the image URL, on the io
 * scheduler after a storage permission request.
 */
package com.cyrotec.app.plugin.common.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.log.codelog.Log;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.permission.utils.PermissionPluglnUtil;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.manager.ImageLoadManager;
import com.cyrotec.app.plugin.common.manager.WxShareManager;
import com.cyrotec.app.plugin.common.util.InsertImageUtil;
import com.cyrotec.app.plugin.common.util.PicUtil;
import com.cyrotec.app.plugin.common.util.ToastUtil;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.stat.annotation.EventInfo;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.DisplayUtil;
import com.cyrotec.app.util.ReflectUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.ref.WeakReference;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A single instance, built lazily by getInstance, serves every share. Its views are inflated once
 * and reused, and each showSharePop only swaps in a new builder and activity.
 */
public class NewShareSharePop implements View.OnClickListener {

    /**
     * Read by every PatchProxy.proxy call below. When a call comes back with isSupported true, the
     * method returns at once, with the proxy's result where it has one, and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * volatile so the double-checked locking in getInstance never hands out a reference to an
     * instance that is not yet fully constructed.
     */
    private static volatile NewShareSharePop instance = null;
    /**
     * Created once in initView and never replaced. Every show, dismiss and resize acts on this
     * same window.
     */
    PopupWindow popupWindow;
    /**
     * Replaced on each showSharePop. It can hold null when there was no current activity, which is
     * why each use checks get() first.
     */
    WeakReference<Activity> activityRef;
    /**
     * Set by showSharePop. showShareImage writes the image URL into it, and setShareMode changes
     * its style and mode before building shareManager from it.
     */
    WxShareManager.NewShareBuilder shareBuilder;
    /**
     * Preview image view. The bitmap is written here when loading completes.
     */
    WeakReference<ImageView> imageRef;
    private WeakReference<LinearLayout> savePicLayoutRef;
    private WeakReference<FrameLayout> frameLayoutRef;
    private WeakReference<LinearLayout> animLayoutRef;
    /**
     * Copy of the builder's isShowSavePic flag, taken the last time refreshSavePicVisibility ran.
     */
    private boolean showSavePic;
    /**
     * Last bitmap loaded for the preview. It stays across shows and is replaced only when a new
     * image finishes loading; saveShareImage uses it before falling back to the URL cache.
     */
    Bitmap shareBitmap;
    /**
     * Application context, so the inflated views do not depend on any one activity.
     */
    private Context context;
    /**
     * Built in setShareMode. shareToFriends and shareToTimeline call toShare on it only after
     * setShareMode has rebuilt it for the chosen target.
     */
    private WxShareManager shareManager;
    /**
     * Private so that getInstance is the only way to get an instance. The view tree is built here,
     * once.
     */
    private NewShareSharePop() {
        initView();
    }
    public static NewShareSharePop getInstance() {

        // A supported proxy result replaces the singleton lookup entirely.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 9237, new Class[0], NewShareSharePop.class);
        if (result.isSupported) {
            return (NewShareSharePop) result.result;
        }
        // First check without the lock keeps the common path, where the instance already exists,
        // free of synchronization.
        if (instance == null) {
            synchronized (NewShareSharePop.class) {
                // Second check inside the lock stops two threads that both passed the first check
                // from building two instances.
                if (instance == null) {
                    instance = new NewShareSharePop();
                }
            }
        }
        return instance;
    }

    public void showSharePop(WxShareManager.NewShareBuilder builder) {
        if (PatchProxy.proxy(new Object[]{builder}, this, changeQuickRedirect, false, 9238, new Class[]{WxShareManager.NewShareBuilder.class}, Void.TYPE).isSupported) {
            return;
        }
        this.shareBuilder = builder;
        // The popup is anchored to whatever activity is current at call time, not to the caller.
        // This may be null.
        Activity context = BaseYMTApp.getInstance().getCurrentActivity();
        activityRef = new WeakReference<>(context);
        if (popupWindow != null) {
            // Takes the larger of the two heights. Example: real height 2340 (with the virtual
            // keys) and getScreenHeight 2200 gives 2340; when there is no activity,
            // getRealScreenHeight returns 0 and the other value wins.
            popupWindow.setHeight(Math.max(getRealScreenHeight(),DisplayUtil.getScreenHeight()));
        }
        // A finishing activity's window cannot host the popup, so nothing is prepared or shown for
        // it.
        if (activityRef != null && activityRef.get() != null && !activityRef.get().isFinishing()) {
            // The decor view is only the anchor passed on to showAtLocation once the image has
            // loaded.
            prepareAndShow(activityRef.get().getWindow().getDecorView());
        }

    }

    /**
     * Only logs and instruments the click. The buttons' real handlers are the lambdas set in
     * initView.
     */
    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9246, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/ymt360/app/plugin/common/view/NewShareSharePop");
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Builds the popup once from the application context. It wires each button to its handler,
     * keeps weak references to the views that change later, and configures the window for
     * full-screen display. The open_pop event is tracked here, so it fires once when the instance
     * is first built, not on every showSharePop.
     */
    @EventInfo(value = {
            "{'eventID':'social_share_pop','eventName':'分享抽屉弹窗','function':'pop_close:关闭','position':'','source':'弹框当前页','relatedID':'','selectType':'','page':'分享抽屉弹窗','owner':'王五'}",
            "{'eventID':'social_share_pop','eventName':'分享抽屉弹窗','function':'open_pop:打开弹窗','position':'','source':'弹框当前页','relatedID':'','selectType':'','page':'分享抽屉弹窗','owner':'王五'}"
    })
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9239, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        context = BaseYMTApp.getInstance().getApplicationContext();
        // Inflated with a null parent because the view becomes the popup's content, not a child of
        // any layout.
        View view = LayoutInflater.from(context).inflate(R.layout.ymtinternal_layout_share_pop_v8, null);
        final LinearLayout rootLayout = (LinearLayout) view.findViewById(R.id.ll_main_layout);
        LinearLayout popContainer = (LinearLayout) view.findViewById(R.id.ll_pop_container);
        animLayoutRef = new WeakReference<>(popContainer);

        // A tap on the container dismisses the popup without tracking pop_close. A tap on
        // rootLayout is only logged, so it does not reach the container and the popup stays open.
        popContainer.setOnClickListener(v -> dismiss(v));
        rootLayout.setOnClickListener(NewShareSharePop::logClick);

        // 分享到微信和朋友圈
        LinearLayout share_wx = (LinearLayout) view.findViewById(R.id.share_wxfriend);
        // Each share button delegates to a handler that first sets the share mode and then acts.
        share_wx.setOnClickListener(v -> shareToFriends(v));

        LinearLayout share_timeline = (LinearLayout) view.findViewById(R.id.share_friendcircle);
        share_timeline.setOnClickListener(v -> shareToTimeline(v));

        //保存图片
        FrameLayout downLayout = (FrameLayout) view.findViewById(R.id.download_fl);
        // The download frame and the save container are both held so refreshSavePicVisibility can
        // show or hide them together.
        frameLayoutRef = new WeakReference<>(downLayout);
        LinearLayout savePicLayout = (LinearLayout) view.findViewById(R.id.ll_save_container);
        savePicLayoutRef = new WeakReference<>(savePicLayout);
        savePicLayout.setOnClickListener(v -> onSavePicClick(v));

        LinearLayout shareContainerLayout = (LinearLayout) view.findViewById(R.id.ll_share_container);
        // Equal left and right padding from the px_74 dimension, with zero top and bottom.
        shareContainerLayout.setPadding(context.getResources().getDimensionPixelSize(com.cyrotec.app.plugin.common.R.dimen.px_74), 0, context.getResources().getDimensionPixelSize(com.cyrotec.app.plugin.common.R.dimen.px_74), 0);

        ImageView imageView = (ImageView) view.findViewById(R.id.iv);
        imageRef = new WeakReference<>(imageView);

        TextView tvClosePop = (TextView) view.findViewById(R.id.tv_close_pop);
        tvClosePop.setOnClickListener(v -> closePop(v));
        // Fills the parent in both directions and is focusable from the start. Its height is reset
        // to the screen height on every showSharePop.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                // Sets PopupWindow's private mLayoutInScreen field by reflection on API 21 and
                // above. If the write throws, the exception is logged and setup carries on without
                // it.
                ReflectUtil.writeField(popupWindow, "mLayoutInScreen", true);
            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/plugin/common/view/NewShareSharePop");
                e.printStackTrace();
            }
        }
        // Half-transparent black (alpha 0x80) backdrop behind the sheet.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#80000000")));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        LogUtil.debug(DisplayUtil.getScreenHeight() + "--getScreenHeight");
        // With clipping off, the window may extend past the screen bounds, so the height set in
        // showSharePop is not cut down.
        popupWindow.setClippingEnabled(false);
        // The source is the current page name, or an empty string when no activity is current.
        StatServiceUtil.trackEvent(new String[]{SOCIAL_SHARE_POP, "function", "open_pop", "source", BaseYMTApp.getInstance().getCurrentActivity() == null ? "" : BaseYMTApp.getInstance().getPageName()});
    }

    private void dismiss(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9255, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Guards a tap that arrives before the window exists; unlike closePop, this path tracks no
        // event.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    private static void logClick(View demo) {
        SensorsDataAutoTrackHelper.trackViewOnClick(demo);
        if (PatchProxy.proxy(new Object[]{demo}, null, changeQuickRedirect, true, 9254, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Debug-only trace of the tapped root view.
        LogUtil.debug(demo.toString());
    }

    private void shareToFriends(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9253, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // setShareMode must run first: it dismisses the popup, sets the style and builds the
        // shareManager used on the next line.
        setShareMode(WxShareManager.SHARE_TARGET_WXFRIEND);
        shareManager.toShare();
    }

    private void shareToTimeline(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9252, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same order as shareToFriends, but for the timeline target, which forces PNG style unless
        // the style is H5.
        setShareMode(WxShareManager.SHARE_TARGET_FRIENDCRICLE);
        shareManager.toShare();
    }

    private void onSavePicClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9251, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Setting SAVEPIC first fixes PNG style and records the mode before saveShareImage reports
        // it.
        setShareMode(WxShareManager.SHARE_TARGET_SAVEPIC);
        saveShareImage();
    }

    private void closePop(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9250, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }


        // pop_close is tracked only when there was a window to dismiss.
        if(popupWindow!=null){
            popupWindow.dismiss();
            StatServiceUtil.trackEvent(new String[]{SOCIAL_SHARE_POP, "function", "pop_close", "source", BaseYMTApp.getInstance().getCurrentActivity() == null ? "" : BaseYMTApp.getInstance().getPageName()});
        }
    }

    /**
     * 获取包含虚拟键在内的屏幕高度
     */
    private int getRealScreenHeight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9240, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        // Stays 0 when no activity is held, so the Math.max in showSharePop falls back to
        // DisplayUtil's height. getRealMetrics includes system decoration areas that plain metrics
        // leave out.
        int screenHeight = 0;
        if(activityRef!=null && activityRef.get() !=null){
            DisplayMetrics dm = new DisplayMetrics();
            activityRef.get().getWindowManager().getDefaultDisplay().getRealMetrics(dm);
            screenHeight = dm.heightPixels;
            LogUtil.debug(screenHeight + "--getRealScreenHeight");
        }
        return screenHeight;
    }

    private void prepareAndShow(final View view) {

        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9241, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // If initView was skipped by a supported proxy result, no window exists and there is
        // nothing to show.
        if (popupWindow == null) {
            return;
        }

        // A popup still open from an earlier share is closed first, so the next show uses the new
        // builder's image and settings.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // The animation is only set on the container here; it runs when the container is next laid
        // out, that is when the popup is shown.
        playLayoutAnimation();

        //获取分享图片
        WxShareManager.getShareImageUrl(imageUrl -> showShareImage(view, imageUrl), shareBuilder, true);
    }

    /**
     * Callback target for getShareImageUrl. It stores the URL, loads the bitmap and shows the
     * popup once loading completes.
     */
    private void showShareImage(View view, String imageUrl) {
        if (PatchProxy.proxy(new Object[]{view, imageUrl}, this, changeQuickRedirect, false, 9249, new Class[]{View.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        //填充图片
        if (!TextUtils.isEmpty(imageUrl)) {
            // Stored on the builder so saveImageFromUrl can later find the cached file for the
            // same URL.
            shareBuilder.setShareImageUrl(imageUrl);
            ImageLoader.getInstance().loadImage(imageUrl, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view1, Bitmap loadedImage) {
                    if (PatchProxy.proxy(new Object[]{imageUri, view1, loadedImage}, this, changeQuickRedirect, false, 9256, new Class[]{String.class, View.class, Bitmap.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Kept even if the preview view is gone, so a later save can still use it.
                    shareBitmap = loadedImage;
                    if (imageRef != null && imageRef.get() != null) {
                        imageRef.get().setImageBitmap(loadedImage);

                        try {
                            // The load is asynchronous, so the activity is checked again: it may
                            // have finished since showSharePop.
                            if (activityRef != null && activityRef.get() != null && !activityRef.get().isFinishing()) {
                                // The save views must match the new builder before the popup
                                // becomes visible.
                                refreshSavePicVisibility();
                                // Shown at the bottom of the anchor's window with zero x and y
                                // offsets, then update applies the current settings to the shown
                                // window.
                                popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                                popupWindow.update();
                            }
                        } catch (Exception e) {
                            // Any exception from showing is logged, and the popup stays hidden.
                            LocalLog.log(e, "com/cyrotec/app/plugin/common/view/NewShareSharePop$1");
                            Log.errorTagged("WxShareManager", String.valueOf(e.getMessage()), "com/cyrotec/app/plugin/common/view/NewShareSharePop$1");
                        }
                    }
                }

                // A failed load leaves the popup hidden and shareBitmap unchanged.
                @Override
                public void onLoadingFailed(String imageUri, View view1, FailReason failReason) {
                }

            });


        }

    }

    /**
     * Reports the share id with the mode as a string, then saves from the in-memory bitmap when
     * one exists, or else from the cached file for the image URL.
     */
    private void saveShareImage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9242, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        WxShareManager.setShareIdShareMode(shareBuilder.getShareId(), String.valueOf(shareBuilder.getShare_mode()));
        if (shareBitmap != null) {
            saveBitmapWithPermission(shareBitmap);
        } else {
            saveImageFromUrl();
        }
    }

    /**
     * Asks for read and write storage permission, then runs the save chain only when it is
     * granted.
     */
    private void saveBitmapWithPermission(final Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 9243, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        PermissionPluglnUtil.getInstance().setContent("请在“权限”设置中开启读写权限，您才可以保存图片。").setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).requestConfiguredPermissions(new PermissionPluglnUtil.PermissionCallback() {
            @Override
            public void ymtGanted() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9257, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // saveImageToSDForEdit runs in a map step, so it moves to the io scheduler
                // together with the file write.
                Observable.just(bitmap)
                        .subscribeOn(Schedulers.io())
                        .map(b -> PicUtil.saveImageToSDForEdit(b))
                        .map(file -> NewShareSharePop.saveImageFile(file))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(file -> NewShareSharePop.onImageSaved(file), throwable -> NewShareSharePop.onSaveError(throwable));
                // Tracked as soon as the save is started after permission is granted, before the
                // io work finishes, so a later save failure is still counted.
                StatServiceUtil.trackEvent(new String[]{SOCIAL_SHARE_POP, "function", "save_pic", "source", BaseYMTApp.getInstance().getCurrentActivity() == null ? "" : BaseYMTApp.getInstance().getPageName()});
            }

            // A denied permission shows the same failure toast as a failed write.
            @Override
            public void ymtCancel() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9258, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                ToastUtil.show("保存图片失败");
            }

            @Override
            public void ymt2Menu() {
                return;
            }
        });
    }

    /**
     * Runs on the main thread. A null file means the write produced nothing and shows the failure
     * toast. Otherwise a media scan broadcast is sent for the file's URI and a success toast is
     * shown.
     */
    private static void onImageSaved(File file) {

        if (PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 9260, new Class[]{File.class}, Void.TYPE).isSupported) {
            return;
        }
        if (file != null) {
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            // Sent through the application context, so it does not depend on the popup's activity
            // still being alive.
            BaseYMTApp.getAppContext().sendBroadcast(intent);
            ToastUtil.show("图片已保存到相册");
        } else {
            ToastUtil.show("保存图片失败");
        }
    }

    /**
     * Receives any error from the io chain, including the RuntimeException thrown by
     * saveImageFile.
     */
    private static void onSaveError(Throwable throwable) {
        if (PatchProxy.proxy(new Object[]{throwable}, null, changeQuickRedirect, true, 9259, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        ToastUtil.show("保存图片失败");
    }

    /**
     * Runs on the io scheduler inside map. FileNotFoundException is wrapped in a RuntimeException
     * because the map lambda cannot throw checked exceptions; the wrapper then reaches
     * onSaveError.
     */
    private static File saveImageFile(File file) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 9261, new Class[]{File.class}, File.class);
        if (result.isSupported) {
            return (File) result.result;
        }
        try {
            return InsertImageUtil.saveImageWithOutMINI(BaseYMTApp.getAppContext(), file);
        } catch (FileNotFoundException e) {

            LocalLog.log(e, "com/cyrotec/app/plugin/common/view/NewShareSharePop$2");
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    /**
     * Same permission flow and chain as saveBitmapWithPermission, but the source is the image
     * loader's cached file for the stored share URL rather than a bitmap.
     */
    private void saveImageFromUrl() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9244, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PermissionPluglnUtil.getInstance().setContent("请在“权限”设置中开启读写权限，您才可以保存图片。").setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).requestConfiguredPermissions(new PermissionPluglnUtil.PermissionCallback() {
            @Override
            public void ymtGanted() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9262, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The URL is read from the builder when permission is granted, so it is the one
                // stored by the most recent showShareImage.
                Observable.just(shareBuilder.getShareImageUrl())
                        .subscribeOn(Schedulers.io())
                        .map(imageUrl -> getCachedFile(imageUrl))
                        .map(file -> saveImageFile(file))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(file -> onImageSaved(file), throwable -> onSaveError(throwable));
                StatServiceUtil.trackEvent(new String[]{SOCIAL_SHARE_POP, "function", "save_pic", "source", BaseYMTApp.getInstance().getCurrentActivity() == null ? "" : BaseYMTApp.getInstance().getPageName()});
            }

            // Looks up the file ImageLoadManager keeps for this URL. It runs on the io scheduler
            // inside the chain.
            private File getCachedFile(String imageUrl) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{imageUrl}, null, changeQuickRedirect, true, 9267, new Class[]{String.class}, File.class);
                if (result.isSupported) {
                    return (File) result.result;
                }
                return ImageLoadManager.getCache(BaseYMTApp.getAppContext(), imageUrl);
            }

            // Same wrapping as the outer static saveImageFile, so a missing file becomes an error
            // delivered to onSaveError.
            private File saveImageFile(File file) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 9266, new Class[]{File.class}, File.class);
                if (result.isSupported) {
                    return (File) result.result;
                }
                try {
                    return InsertImageUtil.saveImageWithOutMINI(BaseYMTApp.getAppContext(), file);
                } catch (FileNotFoundException e) {

                    LocalLog.log(e, "com/cyrotec/app/plugin/common/view/NewShareSharePop$3");
                    e.printStackTrace();
                    throw new RuntimeException(e);
                }
            }

            // Same result handling as the outer static onImageSaved: it broadcasts a media scan
            // for a non-null file, and otherwise shows the failure toast.
            private void onImageSaved(File file) {
                if (PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 9265, new Class[]{File.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (file != null) {
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri = Uri.fromFile(file);
                    intent.setData(uri);
                    BaseYMTApp.getAppContext().sendBroadcast(intent);
                    ToastUtil.show("图片已保存到相册");
                } else {
                    ToastUtil.show("保存图片失败");
                }
            }

            private void onSaveError(Throwable throwable) {
                if (PatchProxy.proxy(new Object[]{throwable}, null, changeQuickRedirect, true, 9264, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                ToastUtil.show("保存图片失败");
            }

            @Override
            public void ymtCancel() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9263, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                ToastUtil.show("保存图片失败");
            }

            @Override
            public void ymt2Menu() {
                return;
            }
        });
    }

    /**
     * Closes the popup, adjusts the builder's style for the target, then builds a new shareManager
     * with that mode. Friend: a style of 0 or below becomes MINI and a positive style is kept.
     * Timeline: any style other than H5 becomes PNG. Save: always PNG. Any other mode leaves the
     * style unchanged.
     */
    private void setShareMode(int mode) {
        if (PatchProxy.proxy(new Object[]{mode}, this, changeQuickRedirect, false, 9245, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        switch (mode) {
            case WxShareManager.SHARE_TARGET_WXFRIEND:
                if (shareBuilder.getShare_style() <= 0) {
                    shareBuilder.setShare_style(WxShareManager.SHARE_STYLE_MINI);
                }
                break;
            case WxShareManager.SHARE_TARGET_FRIENDCRICLE:
                if (shareBuilder.getShare_style() != WxShareManager.SHARE_STYLE_H5) {
                    shareBuilder.setShare_style(WxShareManager.SHARE_STYLE_PNG);
                }
                break;
            case WxShareManager.SHARE_TARGET_SAVEPIC:
                shareBuilder.setShare_style(WxShareManager.SHARE_STYLE_PNG);
                break;
            default:
        }
        // With no builder, shareManager keeps whatever was built last.
        if (shareBuilder != null) {
            shareManager = shareBuilder.setShare_mode(mode).build();
        }
    }

    /**
     * Sets both save views to the same visibility from the builder's flag; with no builder they
     * stay as they were.
     */
    final void refreshSavePicVisibility() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9247, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (shareBuilder != null) {
            showSavePic = shareBuilder.isShowSavePic();
            if (savePicLayoutRef != null && savePicLayoutRef.get() != null) {
                savePicLayoutRef.get().setVisibility(showSavePic ? View.VISIBLE : View.GONE);
            }

            if (frameLayoutRef != null && frameLayoutRef.get() != null) {
                frameLayoutRef.get().setVisibility(showSavePic ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Gives the popup container a layout animation that runs over its children in order.
     */
    private void playLayoutAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9248, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (animLayoutRef != null && animLayoutRef.get() != null) {
            // The animation is loaded with the held activity as its context.
            Animation lam = AnimationUtils.loadAnimation(activityRef.get(), R.anim.ymtpub_layout_share_pop_anim);
            LayoutAnimationController lac = new LayoutAnimationController(lam);
            // Each child starts 0.3 of the animation's duration after the previous one;
            // ORDER_NORMAL starts from the first child.
            lac.setDelay((float) 0.3);
            lac.setOrder(LayoutAnimationController.ORDER_NORMAL);
            animLayoutRef.get().setLayoutAnimation(lac);
        }
    }

    /**
     * Event id shared by every trackEvent call in this class: open_pop, pop_close and save_pic.
     */
    public static  final String  SOCIAL_SHARE_POP = "social_share_pop";
}
