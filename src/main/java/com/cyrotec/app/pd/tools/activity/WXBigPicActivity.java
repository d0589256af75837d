/*
 * Shows a swipeable viewer over image and video entries that the launching Intent passes as JSON,
 * starting at a given position. onCreate parses the extras and builds one fragment per entry, then
 * hands the fragments to a pager adapter. The lists bigPics and fragments share indices with the
 * pager positions, and the page listener, the save pipeline and back handling all index by the
 * current item. Saving copies the current entry's cached file to the gallery on an IO thread and
 * reports on the main thread. updateOriginButton offers a download of the full-size original while
 * that original is not in the disk cache.
 */
package com.cyrotec.app.pd.tools.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import com.cyrotec.app.image.util.BitmapUtil;
import com.cyrotec.app.pd.tools.fragment.ZoomImageFragment;
import com.cyrotec.app.pd.tools.fragment.ZoomJcVideoFragment;
import com.cyrotec.app.pd.tools.fragment.ZoomViewFragment;
import com.cyrotec.app.plugin.common.YmtPluginActivity;
import com.cyrotec.app.plugin.common.entity.BigPicEntity;
import com.cyrotec.app.plugin.common.manager.ImageLoadManager;
import com.cyrotec.app.plugin.common.manager.PluginWorkHelper;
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
import rx.schedulers.Schedulers;

@PageInfo(pageName = "工具-查看大图页", desc = "", business = "jishi", owner = "李华")
public class WXBigPicActivity extends YmtPluginActivity {
    /**
     * Static redirect handed to every PatchProxy.proxy call here, including those inside the
     * anonymous listeners and adapter.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int imageSizeLimit = 300;
    YmtFragmentPagerAdapter pagerAdapter;
    ViewPager viewPager;
    /**
     * Set from the "saveable" extra, default false; while false the save button stays hidden on
     * every page.
     */
    boolean saveable = false;
    TextView originButton;
    /**
     * Parsed from the "bigPics" extra; entry i is shown by fragments.get(i) at pager position i.
     */
    List<BigPicEntity> bigPics = new ArrayList<>();

    /**
     * Filled once in onCreate, one fragment per bigPics entry in the same order, so the two lists
     * stay the same length.
     */
    List<ZoomViewFragment> fragments = new ArrayList<>();
    private ImageView galleryButton;
    public NBSTraceUnit _nbs_trace;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2698, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);

        // The window and decor view are both made transparent, so only the layout's own views
        // paint the background.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().getDecorView().setBackground(new ColorDrawable(Color.TRANSPARENT));

        setContentView(R.layout.activity_wxbigpic);
        RelativeLayout setting_title_container1 = (RelativeLayout) findViewById(R.id.setting_title_container1);
        setting_title_container1.setBackgroundResource(R.drawable.yellow_gradient);
        viewPager = (ViewPager) findViewById(R.id.pager_zoom);
        final ImageView saveButton = (ImageView) findViewById(R.id.btn_save);
        originButton = (TextView) findViewById(R.id.btn_origin);
        galleryButton = (ImageView) findViewById(R.id.btn_gallery);

        // If the JSON gives null or an empty list, the check below finishes the activity before
        // any entry is indexed.
        bigPics = JsonHelper.fromJsonToList(getIntent().getStringExtra("bigPics"), BigPicEntity[].class);
        int currentPosition = 0;
        try {
            // An unparsable value throws NumberFormatException, and so does an absent extra,
            // because parseInt rejects null. Either way currentPosition stays 0.
            currentPosition = Integer.parseInt(getIntent().getStringExtra("currentPosition"));
        } catch (NumberFormatException e) {
            LocalLog.log(e, "com/ymt360/app/pd/tools/activity/WXBigPicActivity");
        }

        saveable = getIntent().getBooleanExtra("saveable", false);

        // activityCreateEndIns is called on this early exit too, so the trace begun above is
        // always closed.
        if (bigPics == null || bigPics.size() == 0) {
            finish();
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }

        // The starting entry's save button is shown only when saving is allowed and its file_type
        // is 0.
        if (saveable && bigPics.get(currentPosition).file_type == 0) {
            findViewById(R.id.btn_save).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.btn_save).setVisibility(View.GONE);
        }
        // Needed because the page listener is attached after setCurrentItem, so no onPageSelected
        // reaches it for the first page.
        updateOriginButton(bigPics.get(currentPosition));

        // file_type 1 gets a video fragment and any other value an image fragment; each fragment
        // receives its entry under the "big_pic" key.
        for (int i = 0; i < bigPics.size(); i++) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("big_pic", bigPics.get(i));
            if (bigPics.get(i).file_type == 1) {
                ZoomJcVideoFragment fragment = new ZoomJcVideoFragment();
                fragment.setArguments(bundle);
                fragments.add(fragment);
            } else {
                ZoomImageFragment fragment = new ZoomImageFragment();
                fragment.setArguments(bundle);
                fragments.add(fragment);
            }
        }
        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Click tracking runs before the PatchProxy check, so it is recorded even when the
                // body is replaced; inside the listener, this is the listener and not the
                // activity.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2707, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                LocalLog.log(v, "com/cyrotec/app/pd/tools/activity/WXBigPicActivity$1");
                PluginWorkHelper.goGallery("0", true, 0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The adapter serves the prebuilt instances from fragments, so getItem never creates a
        // fragment and getCount is always fragments.size().
        pagerAdapter = new YmtFragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 2708, new Class[]{Integer.TYPE},
                        Fragment.class);
                if (proxy.isSupported) {
                    return (Fragment) proxy.result;
                }
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2709, new Class[0], Integer.TYPE);
                if (proxy.isSupported) {
                    return ((Integer) proxy.result).intValue();
                }
                return fragments.size();
            }
        };

        viewPager.setAdapter(pagerAdapter);
        // Set before the listener is added below, so the first page's buttons are prepared by the
        // code above instead.
        viewPager.setCurrentItem(currentPosition);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 2710, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                // On page changes the save button is shown whenever saving is allowed and the
                // entry is not a video, that is, file_type is not 1.
                if (saveable && bigPics.get(position).file_type != 1) {
                    saveButton.setVisibility(View.VISIBLE);
                } else {
                    saveButton.setVisibility(View.GONE);
                }
                updateOriginButton(bigPics.get(position));
                // Each selection sends a tracking event carrying the newly shown entry's img_url.
                StatServiceUtil.trackEvent("ymt_image", "source", bigPics.get(position).img_url);
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2711, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                LocalLog.log(v, "com/cyrotec/app/pd/tools/activity/WXBigPicActivity$4");
                // The entry is taken at click time from the pager's current item. Lookup and
                // gallery copy run on the IO scheduler, and the result or error is delivered on
                // the main thread. An exception thrown in any map step goes to showSaveError
                // instead of showSaveResult.
                Observable.just(bigPics.get(viewPager.getCurrentItem()))
                        .subscribeOn(Schedulers.io())
                        .map(big_pic -> {
                            return getDisplayUrl(big_pic);
                        })
                        .map(url -> getCachedFile(url))
                        .map(src_file -> saveToGallery(src_file))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                file -> showSaveResult(file),
                                throwable -> showSaveError(throwable)
                        );
                NBSActionInstrumentation.onClickEventExit();
            }

            // Prefers the original image when one is known: with origin_img_size 2048 it returns
            // origin_img_url, and with 0 it returns img_url.
            String getDisplayUrl(BigPicEntity big_pic) {
                return big_pic.origin_img_size > 0 ? big_pic.origin_img_url : big_pic.img_url;
            }

            // Resolves the URL to a local file through ImageLoadManager's cache, so saving depends
            // on that image having been cached already.
            File getCachedFile(String url) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 2715, new Class[]{String.class},
                        File.class);
                if (proxy.isSupported) {
                    return (File) proxy.result;
                }
                return ImageLoadManager.getCache(WXBigPicActivity.this, url);
            }

            // The checked FileNotFoundException is rethrown unchecked, because an Rx map function
            // cannot throw a checked exception; the stream then routes it to showSaveError.
            File saveToGallery(File src_file) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{src_file}, this, changeQuickRedirect, false, 2714, new Class[]{File.class},
                        File.class);
                if (proxy.isSupported) {
                    return (File) proxy.result;
                }
                try {
                    return BitmapUtil.saveImageToGallery(WXBigPicActivity.this, src_file);
                } catch (FileNotFoundException e) {
                    LocalLog.log(e, "com/cyrotec/app/pd/tools/activity/WXBigPicActivity$4");
                    e.printStackTrace();
                    throw new RuntimeException(e);
                }
            }

            // A null file means the copy gave no destination and is shown as a failure; otherwise
            // the toast names the destination's parent folder.
            void showSaveResult(File file) {
                if (PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 2713, new Class[]{File.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (file != null) {
                    ToastUtil.show("图片已保存至 " + file.getParent() + " 文件夹");
                } else {
                    ToastUtil.show("保存图片失败");
                }
            }

            // Shown for any exception from the lookup or copy steps; the throwable itself is not
            // displayed.
            void showSaveError(Throwable throwable) {
                if (PatchProxy.proxy(new Object[]{throwable}, null, changeQuickRedirect, true, 2712, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                ToastUtil.show("保存图片失败");
            }
        });

        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * The original-size button appears only when three things hold: the entry is not isMine,
     * origin_img_size is above 0, and ImageLoader's disk cache has no existing file for
     * origin_img_url. Each call installs a new click listener bound to that entity, which replaces
     * the listener from the previous page.
     */
    private void updateOriginButton(final BigPicEntity entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 2699, new Class[]{BigPicEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!entity.isMine && entity.origin_img_size > 0) {
            File imageFile = ImageLoader.getInstance().getDiskCache().get(entity.origin_img_url);
            if (imageFile == null || !imageFile.exists()) {
                originButton.setVisibility(View.VISIBLE);
                // The label includes the size from formatSize, so 1536 bytes reads as 1.50KB.
                originButton.setText("查看原图（" + formatSize(entity.origin_img_size) + ")");
                originButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2716, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        LocalLog.log(v, "com/cyrotec/app/pd/tools/activity/WXBigPicActivity$5");
                        ToastUtil.show("下载中");
                        // The toast appears at once. The blocking download then runs on the IO
                        // scheduler, and onOriginDownloaded runs on the main thread; this
                        // subscribe registers only a success handler.
                        Observable.just(entity.origin_img_url)
                                .subscribeOn(Schedulers.io())
                                .map(s -> loadOriginBitmap(entity, s))
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(
                                        bitmap -> onOriginDownloaded(bitmap)
                                );
                        NBSActionInstrumentation.onClickEventExit();
                    }

                    // The url argument is the same origin_img_url that was passed to
                    // Observable.just, so reading it from entity gives the same value.
                    Bitmap loadOriginBitmap(BigPicEntity entity, String url) {
                        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{entity, url}, null, changeQuickRedirect, true, 2718, new Class[]{BigPicEntity.class, String.class},
                                Bitmap.class);
                        if (proxy.isSupported) {
                            return (Bitmap) proxy.result;
                        }
                        return ImageLoader.getInstance().loadImageSync(entity.origin_img_url);
                    }

                    void onOriginDownloaded(Bitmap bitmap) {
                        if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 2717, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // A null bitmap returns silently, so the button stays visible and the user
                        // can tap again.
                        if (bitmap == null) {
                            return;
                        }
                        ToastUtil.show("原图下载成功");
                        // After a successful download the adapter is told its data changed and the
                        // button is hidden, since the original is now loaded.
                        pagerAdapter.notifyDataSetChanged();
                        originButton.setVisibility(View.GONE);
                    }
                });
            } else {
                originButton.setVisibility(View.GONE);
            }
        } else {
            originButton.setVisibility(View.GONE);
        }
    }

    /**
     * The thresholds use 1024 steps, and the pattern "####.00" always prints two decimals. For
     * example, 500 gives "500bytes", 1536 gives 1536/1024 = 1.5, shown as "1.50KB", and 3145728
     * gives 3 MB, shown as "3.00MB". A negative size passes the first test and prints as bytes.
     * Any size of 1024³ or more reaches the final else and returns "size: error".
     */
    public static String formatSize(long size) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(size)}, null, changeQuickRedirect, true, 2700, new Class[]{Long.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        DecimalFormat df = new DecimalFormat("####.00");
        if (size < 1024) {
            return size + "bytes";
        } else if (size < 1024 * 1024) {
            float kbsize = size / 1024f;
            return df.format(kbsize) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            float mbsize = size / 1024f / 1024f;
            return df.format(mbsize) + "MB";
        } else if (size < 0) {
            float gbsize = size / 1024f / 1024f / 1024f;
            return df.format(gbsize) + "GB";
        } else {
            return "size: error";
        }
    }

    /**
     * super.onBackPressed is not called; back presses go to dismiss() on the fragment at the
     * pager's current item, which relies on fragments having an entry at every pager position.
     */
    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2701, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        fragments.get(viewPager.getCurrentItem()).dismiss();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Object[] params = new Object[2];
        params[0] = new Integer(keyCode);
        params[1] = event;
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // keyCode is boxed for PatchProxy's Object array, and a supported replacement's Boolean
        // result is returned instead of the parent's.
        PatchProxyResult proxy = PatchProxy.proxy(params, this, redirect, false, 2703, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2702, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The restart begin hook gets the concrete class name and the end hook follows
        // super.onRestart, so the measured span covers the parent's work.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2706, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Resume is bracketed the same way, with begin before and end after super.onResume.
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2704, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Start is reported to the application state monitor before the parent runs and closed
        // with activityStartEndIns afterwards.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2705, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The stop is reported before super.onStop, and no end hook follows it.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
