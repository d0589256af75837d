/*
 * Shows a full-screen, swipeable preview of images and videos that arrive as a JSON list in the
 * launching Intent, with one zoom fragment for each entry. onCreate reads the extras, builds the
 * fragment list and wires up the pager, the save button and the view-original button. Each page
 * change refreshes the view-original button and records a stat event for the selected entry.
 * Saving goes through requestWritePermission, whose callback gets one of four result codes;
 * onSaveAction turns that code into a video download, a background copy of the image into the
 * album, or a failure toast. Most methods first ask PatchProxy whether a patch handles the call,
 * and return the patch's result when it does.
 */
package com.cyrotec.app.pd.tools.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.pd.tools.fragment.ZoomImageFragment;
import com.cyrotec.app.pd.tools.fragment.ZoomVideoFragment;
import com.cyrotec.app.pd.tools.fragment.ZoomViewFragment;
import com.cyrotec.app.pd.tools.util.VideoDownLoadUtil;
import com.cyrotec.app.permission.utils.PermissionPluglnUtil;
import com.cyrotec.app.plugin.common.YmtPluginActivity;
import com.cyrotec.app.plugin.common.entity.BigPicEntity;
import com.cyrotec.app.plugin.common.util.InsertImageUtil;
import com.cyrotec.app.plugin.common.util.StatusBarUtil;
import com.cyrotec.app.plugin.common.util.ToastUtil;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.stat.annotation.PageInfo;
import com.cyrotec.app.stat.pageevent.YmtFragmentPagerAdapter;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.JsonHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

@PageInfo(pageName = "工具-查看大图浏览页", desc = "", business = "jishi", owner = "王小明")
public class MediaPreviewActivity extends YmtPluginActivity {
    /**
     * Hook object passed to each PatchProxy.proxy call in this class. When the proxy reports
     * isSupported, the method returns early with the proxy's result and its own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    ViewPager viewPager;
    /**
     * Read from the "saveable" extra in onCreate. It sets the save button's visibility at start
     * and again on every page selection.
     */
    boolean saveable = false;
    YmtFragmentPagerAdapter pagerAdapter;
    private ImageView closeButton;
    /**
     * Made visible by updateOriginalButton only for an entry whose original image is not yet in
     * the disk cache.
     */
    TextView viewOriginalButton;
    private Drawable backgroundDrawable = new ColorDrawable(Color.BLACK);
    private RelativeLayout toolbarLayout;
    /**
     * Parsed from the "bigPics" extra. Its indexes line up with fragments, so pager position i
     * always refers to bigPicEntities.get(i).
     */
    List<BigPicEntity> bigPicEntities = new ArrayList<>();
    /**
     * Built once in onCreate with one fragment per entity. The adapter returns these same
     * instances, and onBackPressed calls dismiss on the one for the current item.
     */
    List<ZoomViewFragment> fragments = new ArrayList<>();
    private static final int DURATION = 300;
    // Result codes passed to the save callback after the permission request
    private static final int SAVE_VIDEO = 1;
    private static final int SAVE_IMAGE = 2;
    /**
     * The denied codes come from ymtCancel, and onSaveAction answers each of them with a failure
     * toast.
     */
    private static final int SAVE_VIDEO_DENIED = 3;
    private static final int SAVE_IMAGE_DENIED = 4;
    public NBSTraceUnit _nbs_trace;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2515, new Class[]{Bundle.class}, Void.TYPE).isSupported)
            return;
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // Both the window and decor backgrounds are cleared, so the black pager background set
        // later is what shows behind the media.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().getDecorView().setBackground(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.activity_media_preview);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.black), 0);
        StatusBarUtil.setAndroidNativeLightStatusBar(this, false);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        ImageView saveButton = (ImageView) findViewById(R.id.iv_save);
        viewOriginalButton = (TextView) findViewById(R.id.tv_view_original);
        closeButton = (ImageView) findViewById(R.id.iv_close);
        toolbarLayout = (RelativeLayout) findViewById(R.id.rel_toolbar);
        String bigPics = getIntent().getStringExtra("bigPics");
        // bigPics is a JSON array of BigPicEntity. When parsing gives null or an empty list, the
        // else branch at the end finishes the activity without building any views.
        bigPicEntities = JsonHelper.fromJsonToList(bigPics, BigPicEntity[].class);
        int currentPosition = 0;
        try {
            // currentPosition arrives as a string extra. A missing value makes
            // Integer.parseInt(null) throw NumberFormatException, just as a non-numeric one does;
            // the exception is logged and the start position stays 0.
            currentPosition = Integer.parseInt(getIntent().getStringExtra("currentPosition"));
        } catch (NumberFormatException e) {
            LocalLog.log(e, "com/ymt360/app/pd/tools/activity/MediaPreviewActivity");
        }
        saveable = getIntent().getBooleanExtra("saveable", false);
        if (saveable) {
            findViewById(R.id.iv_save).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.iv_save).setVisibility(View.GONE);
        }
        if (bigPicEntities != null && bigPicEntities.size() != 0) {
            // The page-change listener is added only after setCurrentItem, so the starting entry's
            // button has to be set up here directly.
            updateOriginalButton(bigPicEntities.get(currentPosition));
            for (int i = 0; i < bigPicEntities.size(); i++) {
                ZoomViewFragment fragment;
                Bundle bundle = new Bundle();
                bundle.putParcelable("big_pic", bigPicEntities.get(i));
                // A file_type of 1 marks a video; any other value gets an image fragment. Each
                // fragment receives its entity under the "big_pic" argument key.
                if (bigPicEntities.get(i).file_type == 1) {
                    fragment = new ZoomVideoFragment();
                    fragment.setArguments(bundle);
                    fragments.add(fragment);
                } else {
                    fragment = new ZoomImageFragment();
                    fragment.setArguments(bundle);
                    fragments.add(fragment);
                }
            }
            closeButton.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2526, new Class[]{View.class}, Void.TYPE).isSupported)
                        return;
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    LocalLog.log(v, "com/cyrotec/app/pd/tools/activity/MediaPreviewActivity$1");
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            // Serves the prebuilt fragments by position, so getCount equals the entity count and
            // position i maps to the same index in bigPicEntities.
            pagerAdapter = new YmtFragmentPagerAdapter(getSupportFragmentManager()) {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public Fragment getItem(int position) {
                    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new
                            Integer(position)}, this, changeQuickRedirect, false, 2527, new Class[]{int.class}, Fragment.class);
                    return patchProxyResult.isSupported ? (Fragment) patchProxyResult.result : fragments.get(position);
                }

                @Override
                public int getCount() {
                    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                            false, 2528, new Class[0], Integer.TYPE);
                    return patchProxyResult.isSupported ? (Integer) patchProxyResult.result : fragments.size();
                }
            };
            viewPager.setBackgroundResource(R.color.black);
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(currentPosition);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 2529,
                            new Class[]{Integer.TYPE}, Void.TYPE).isSupported)
                        return;
                    NBSActionInstrumentation.onPageSelectedEnter(position, this);
                    if (!saveable) {
                        saveButton.setVisibility(View.GONE);
                    } else {
                        saveButton.setVisibility(View.VISIBLE);
                    }
                    updateOriginalButton(bigPicEntities.get(position));
                    StatServiceUtil.trackEvent("ymt_image", "source", bigPicEntities.get(position).img_url);
                    NBSActionInstrumentation.onPageSelectedExit();
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            saveButton.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2530, new Class[]{View.class}, Void.TYPE).isSupported)
                        return;
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    LocalLog.log(v, "com/cyrotec/app/pd/tools/activity/MediaPreviewActivity$4");
                    // The current pager item decides video or image. That choice sets both the
                    // wording of the permission prompt and which result code the callback
                    // receives.
                    boolean isVideo = bigPicEntities.get(viewPager.getCurrentItem()).file_type == 1;
                    requestWritePermission(isVideo, integer -> onSaveAction(integer));
                    NBSActionInstrumentation.onClickEventExit();
                }

                // Despite its name, the Integer parameter holds one of the four save result codes,
                // and the switch unboxes it. The entity is looked up again from the pager's
                // current item at the moment the callback runs.
                private void onSaveAction(Integer isVideo) {
                    if (PatchProxy.proxy(new Object[]{isVideo}, this, changeQuickRedirect, false, 2531, new Class[]{Integer.class}, Void.TYPE).isSupported)
                        return;
                    switch (isVideo) {
                        case SAVE_VIDEO: {
                            String video_url = bigPicEntities.get(viewPager.getCurrentItem()).video_url;
                            VideoDownLoadUtil.getInstance().download(video_url);
                            break;
                        }
                        case SAVE_IMAGE:
                            // The image save runs on the io scheduler in order: pick a URL, look
                            // up its disk-cached file, copy it into the album, then report back on
                            // the main thread. An exception thrown in any map step goes to
                            // onSaveError instead of onImageSaved.
                            Observable.just(bigPicEntities.get(viewPager.getCurrentItem()))
                                    .subscribeOn(Schedulers.io())
                                    .map(entity -> resolveSaveUrl(entity))
                                    .map(s -> loadCachedFile(s))
                                    .map(file -> saveImageToAlbum(file))
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(file -> onImageSaved(file), e -> onSaveError(e));
                            break;
                        case SAVE_VIDEO_DENIED:
                            ToastUtil.show("保存视频失败");
                            break;
                        case SAVE_IMAGE_DENIED:
                            ToastUtil.show("保存图片失败");
                            break;
                        default:
                            break;
                    }
                }

                // Prefers the original URL only when origin_img_size is above zero and the
                // ImageLoader disk cache already holds a file for origin_img_url that exists on
                // disk. In every other case it falls back to img_url. For example, an entity with
                // origin_img_size 0 gets img_url without any cache lookup.
                private static String resolveSaveUrl(BigPicEntity entity) {
                    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{entity}, null,
                            changeQuickRedirect, true, 2536, new Class[]{BigPicEntity.class}, String.class);
                    if (patchProxyResult.isSupported)
                        return (String) patchProxyResult.result;
                    if (entity.origin_img_size > 0L) {
                        File imageFile = ImageLoader.getInstance().getDiskCache().get(entity.origin_img_url);
                        if (imageFile != null && imageFile.exists()) {
                            return entity.origin_img_url;
                        }
                    }

                    return entity.img_url;
                }

                // Only looks up the URL in the ImageLoader disk cache; nothing is downloaded in
                // this step. The URL chosen by resolveSaveUrl therefore has to have been cached
                // already.
                private static File loadCachedFile(String url) {
                    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect,
                            true, 2535, new Class[]{String.class}, File.class);
                    return patchProxyResult.isSupported ? (File) patchProxyResult.result : ImageLoader.getInstance().getDiskCache().get(url);
                }

                // The checked FileNotFoundException is rethrown as a RuntimeException so the Rx
                // chain can carry it on to onSaveError.
                private File saveImageToAlbum(File file) {
                    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect,
                            false, 2534, new Class[]{File.class}, File.class);
                    if (patchProxyResult.isSupported)
                        return (File) patchProxyResult.result;
                    try {
                        return InsertImageUtil.saveImageWithOutMINI(MediaPreviewActivity.this, file);
                    } catch (FileNotFoundException e) {
                        LocalLog.log(e, "com/cyrotec/app/pd/tools/activity/MediaPreviewActivity$4");
                        e.printStackTrace();
                        throw new RuntimeException(e);
                    }
                }

                // A non-null file is broadcast to the media scanner as a file Uri so that it shows
                // up in the gallery, and a success toast follows. A null result gets the failure
                // toast instead.
                private static void onImageSaved(File file) {
                    if (PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 2533, new Class[]{File.class}, Void.TYPE).isSupported)
                        return;
                    if (file != null) {
                        Intent scanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                        Uri contentUri = Uri.fromFile(file);
                        scanIntent.setData(contentUri);
                        BaseYMTApp.getApp().sendBroadcast(scanIntent);
                        ToastUtil.show("图片已保存到相册");
                    } else {
                        ToastUtil.show("保存图片失败");
                    }
                }

                // Receives any error from the io-side chain, including the wrapped
                // FileNotFoundException, and shows the same failure toast as a null result.
                private static void onSaveError(Throwable error) {
                    if (PatchProxy.proxy(new Object[]{error}, null, changeQuickRedirect, true, 2532, new Class[]{Throwable.class}, Void.TYPE).isSupported)
                        return;
                    ToastUtil.show("保存图片失败");
                }
            });
            NBSAppInstrumentation.activityCreateEndIns();
        } else {
            finish();
            NBSAppInstrumentation.activityCreateEndIns();
        }
    }

    /**
     * Asks for external storage read and write permission with a prompt worded for either video or
     * image. A grant calls back with SAVE_VIDEO or SAVE_IMAGE; a cancel calls back with the
     * matching DENIED code; a null callback is skipped. The ymt2Menu branch sends no code at all,
     * so in that case the caller hears nothing.
     */
    public static void requestWritePermission(boolean isVideo, Action1<Integer> callback) {
        // The boolean reaches the proxy boxed as a Byte, 1 for true and 0 for false, while the
        // declared parameter type passed with it stays boolean.
        if (PatchProxy.proxy(new Object[]{new Byte(isVideo ? (byte) 1 : (byte) 0),
                callback}, null, changeQuickRedirect, true, 2516, new Class[]{Boolean.TYPE, Action1.class}, Void.TYPE).isSupported)
            return;
        PermissionPluglnUtil
                .getInstance()
                .setContent("请在“权限”设置中开启读写权限，您才可以" + (isVideo ? "保存视频。" : "保存图片。"))
                .setPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                .requestConfiguredPermissions(new PermissionPluglnUtil.PermissionCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void ymtGanted() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2537, new Class[0], Void.TYPE).isSupported)
                            return;
                        if (callback != null) {
                            callback.call(isVideo ? SAVE_VIDEO : SAVE_IMAGE);
                        }
                    }

                    @Override
                    public void ymt2Menu() {
                    }

                    @Override
                    public void ymtCancel() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2538, new Class[0], Void.TYPE).isSupported)
                            return;
                        if (callback != null) {
                            callback.call(isVideo ? SAVE_VIDEO_DENIED : SAVE_IMAGE_DENIED);
                        }
                    }
                });
    }

    /**
     * Shows the button only when isMine is false, origin_img_size is positive and the original is
     * missing from the disk cache; every other case hides it. The label shows the formatted size,
     * so 2048 bytes appears as 2.00KB. Each call replaces the click listener, so the listener
     * always refers to the entity passed in the latest call.
     */
    private void updateOriginalButton(BigPicEntity entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 2517, new Class[]{BigPicEntity.class}, Void.TYPE).isSupported)
            return;
        if (!entity.isMine && entity.origin_img_size > 0L) {
            File imageFile = ImageLoader.getInstance().getDiskCache().get(entity.origin_img_url);
            if (imageFile == null || !imageFile.exists()) {
                viewOriginalButton.setVisibility(View.VISIBLE);
                viewOriginalButton.setText("查看原图（" + formatFileSize(entity.origin_img_size) + ")");
                viewOriginalButton.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2539, new Class[]{View.class}, Void.TYPE).isSupported)
                            return;
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        LocalLog.log(v, "com/cyrotec/app/pd/tools/activity/MediaPreviewActivity$6");
                        ToastUtil.show("下载中");
                        // loadImageSync blocks until the image is loaded, so it runs on the io
                        // scheduler, and only the main-thread step touches views. This subscribe
                        // passes no error handler.
                        Observable<String> observable = Observable.just(entity.origin_img_url)
                                .subscribeOn(Schedulers.io());
                        observable.map((Func1<String, Bitmap>) s -> loadOriginalBitmap(entity, s))
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(bitmap -> onOriginalLoaded(bitmap));
                        NBSActionInstrumentation.onClickEventExit();
                    }

                    private static Bitmap loadOriginalBitmap(BigPicEntity entity, String url) {
                        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{entity, url}, null, changeQuickRedirect, true, 2541, new Class[]{BigPicEntity.class, String.class}, Bitmap.class);
                        if (patchProxyResult.isSupported) {
                            return (Bitmap) patchProxyResult.result;
                        }
                        // The url argument is unused here; it holds the same origin_img_url that
                        // seeded the observable, so reading it from the entity gives the same
                        // value.
                        return ImageLoader.getInstance().loadImageSync(entity.origin_img_url);
                    }

                    // A null bitmap returns without a toast and leaves the button visible, so the
                    // user can tap it again. On success the adapter is told its data changed so
                    // the pager refreshes, and the button is hidden.
                    private void onOriginalLoaded(Bitmap bitmap) {
                        if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 2540, new Class[]{Bitmap.class}, Void.TYPE).isSupported)
                            return;
                        if (bitmap == null) {
                            return;
                        }
                        ToastUtil.show("原图下载成功");
                        pagerAdapter.notifyDataSetChanged();
                        viewOriginalButton.setVisibility(View.GONE);
                    }
                });
            } else {
                viewOriginalButton.setVisibility(View.GONE);
            }
        } else {
            viewOriginalButton.setVisibility(View.GONE);
        }
    }

    /**
     * Picks the largest binary unit that keeps the value at 1 or above. Sizes under 1024 print as
     * raw bytes; KB, MB and GB come from float division by 1024 once, twice or three times;
     * 1099511627776 and above return "size: error". The ####.00 pattern always prints two
     * decimals, so 1536 gives 1.50KB and 1048576 gives 1.00MB.
     */
    public static String formatFileSize(long fileS) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Long(fileS)}, null, changeQuickRedirect, true, 2518, new Class[]{Long.TYPE}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        DecimalFormat df = new DecimalFormat("####.00");

        String fileSizeString;
        if (fileS < 1024L) {
            fileSizeString = fileS + "bytes";
        } else if (fileS < 1048576L) {
            fileSizeString = df.format((float) fileS / 1024.0F) + "KB";
        } else if (fileS < 1073741824L) {
            fileSizeString = df.format((float) fileS / 1024.0F / 1024.0F) + "MB";
        } else if (fileS < 1099511627776L) {
            fileSizeString = df.format((float) fileS / 1024.0F / 1024.0F / 1024.0F) + "GB";
        } else {
            fileSizeString = "size: error";
        }

        return fileSizeString;
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2519, new Class[0], Void.TYPE).isSupported)
            return;
        // Back is handed to the current fragment's dismiss, and super.onBackPressed is not called
        // here.
        fragments.get(viewPager.getCurrentItem()).dismiss();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2520, new Class[0], Void.TYPE).isSupported)
            return;
        super.onDestroy();
        // Releases the video downloader singleton that onSaveAction uses for video saves, after
        // the superclass has torn the activity down.
        VideoDownLoadUtil.getInstance().release();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(keyCode),
                event}, this, changeQuickRedirect, false, 2522, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        // Without a patch result this simply returns the default key handling.
        return patchProxyResult.isSupported ? (Boolean) patchProxyResult.result : super.onKeyDown(keyCode,
                event);
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2521, new Class[0], Void.TYPE).isSupported)
            return;
        // The restart, resume and start overrides place performance-monitor begin and end markers
        // around the super call, keyed by the class name.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2525, new Class[0], Void.TYPE).isSupported)
            return;
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2523, new Class[0], Void.TYPE).isSupported)
            return;
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2524, new Class[0], Void.TYPE).isSupported)
            return;
        // Stop tells the application state monitor, by class name, before calling super, which
        // mirrors the activityStarted call in onStart.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
