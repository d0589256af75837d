/*
 * Full-screen image viewer. onCreate reads the images from the Intent extras, builds one zoomable
 * view per image, opens the pager at the requested position, and wires up the page listener and
 * save button. Callers build that Intent with createIntent, which encodes the URL array as JSON
 * and the position as a string. The bigPics list, the adapter and the view-original button are
 * shared with three listener classes: they read the list by pager position, and they show or hide
 * the button through showOriginImageButton. Each override first lets PatchProxy handle the call
 * and returns early if it does.
 */
package com.cyrotec.app.pd.tools.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyrotec.app.pd.tools.adapter.BigPicPagerAdapter;
import com.cyrotec.app.plugin.common.YmtPluginActivity;
import com.cyrotec.app.plugin.common.entity.BigPicEntity;
import com.cyrotec.app.plugin.common.view.ZoomImageView;
import com.cyrotec.app.stat.annotation.PageInfo;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.JsonHelper;

import java.io.File;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 大图查看
 */
@PageInfo(pageName = "工具-大图展示页", desc = "", business = "jishi", owner = "李明")
public class BigPicActivity extends YmtPluginActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created in onCreate; the view-original listener calls notifyDataSetChanged on it after a
     * download.
     */
    BigPicPagerAdapter pagerAdapter;
    /**
     * Either filled from the imageList URLs or replaced as a whole by the parsed bigPics extra;
     * every pager position indexes into it.
     */
    List<BigPicEntity> bigPics = new ArrayList<>();
    private boolean saveable = false;
    /**
     * Visible only for an image that is not the user's own, has a positive origin_img_size, and is
     * not yet in the disk cache.
     */
    TextView originImgButton;
    public NBSTraceUnit _nbs_trace;

    // 供 BigPicActivity$1 调用私有方法
    static void access$12800(BigPicActivity activity, BigPicEntity entity) {
        activity.showOriginImageButton(entity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2328, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_big_pic);
        ViewPager viewPager = (ViewPager) findViewById(R.id.ac_big_pic_view_pager);
        TextView shareBtn = (TextView) findViewById(R.id.img_share_btn);
        originImgButton = (TextView) findViewById(R.id.img_origin_btn);
        Intent extra = getIntent();
        // imageList is the JSON string array written by createIntent.
        final String[] imageUrls = JsonHelper.fromJson(extra.getStringExtra("imageList"), String[].class);
        // A non-empty bigPics extra wins and carries full entities; otherwise each plain URL
        // becomes an entity with an empty original URL.
        if (TextUtils.isEmpty(extra.getStringExtra("bigPics"))) {
            // 仅传入图片地址列表时，逐个生成实体
            for (String url : imageUrls) {
                BigPicEntity bigPicEntity = new BigPicEntity();
                bigPicEntity.img_url = url;
                bigPicEntity.origin_img_url = "";
                bigPics.add(bigPicEntity);
            }
        } else {
            bigPics = JsonHelper.fromJsonToList(extra.getStringExtra("bigPics"), BigPicEntity[].class);
        }
        int currentPosition = 0;
        try {
            // The position arrives as a string; a missing or non-numeric value throws
            // NumberFormatException and leaves the position at 0.
            currentPosition = Integer.parseInt(extra.getStringExtra("currentPosition"));

        } catch (NumberFormatException e) {
            LocalLog.log(e, "com/ymt360/app/pd/tools/activity/BigPicActivity");
        }
        String currentImageUrl = extra.getStringExtra("currentImageUrl");
        if (currentImageUrl == null) {
            currentImageUrl = "";
        }
        try {
            // Decoded so it can be compared with the stored img_url values; if decoding fails, the
            // raw string is kept.
            currentImageUrl = URLDecoder.decode(currentImageUrl, "utf-8");
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/pd/tools/activity/BigPicActivity");
        }
        String title = extra.getStringExtra("title");
        // The right navigation button is shown only when the caller asked for a saveable viewer.
        saveable = extra.getBooleanExtra("saveable", false);
        if (saveable) {
            findViewById(R.id.nvc_btn_right).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.nvc_btn_right).setVisibility(View.GONE);
        }
        setTitleText(TextUtils.isEmpty(title) ? "图片查看" : title);
        ArrayList<ZoomImageView> imageViews = new ArrayList<>();
        // With nothing to show, the activity finishes, and the create trace is closed before the
        // early return.
        if (bigPics == null || bigPics.size() == 0) {
            finish();
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        // 位置为负时按图片地址定位
        int selectedPosition = currentPosition;
        // The URL search runs only for a negative position; if several entries match, the last one
        // wins, and with no match the negative value is clamped to 0 below.
        for (int i = 0; i < bigPics.size(); i++) {
            imageViews.add(new ZoomImageView(BigPicActivity.this));
            if (currentPosition < 0) {
                if (!TextUtils.isEmpty(currentImageUrl) && currentImageUrl.equals(bigPics.get(i).img_url)) {
                    selectedPosition = i;
                }
            }
        }

        // Clamps into [0, size - 1]: with 4 images, a position of 7 becomes 3 and -1 becomes 0.
        selectedPosition = Math.max(0, Math.min(selectedPosition, bigPics.size() - 1));
        // Needed for the first page because the page listener is attached only after
        // setCurrentItem and does not fire for the initial jump.
        showOriginImageButton(bigPics.get(selectedPosition));

        pagerAdapter = new BigPicPagerAdapter(BigPicActivity.this, imageViews, bigPics);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(selectedPosition);
        getRightBtn().setText((selectedPosition + 1) + "/" + bigPics.size());
        viewPager.setOnPageChangeListener(new BigPicActivity$1(this));
        shareBtn.setOnClickListener(new BigPicActivity$2(this, viewPager));
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * 判断是否要显示原图查看按钮
     */
    private void showOriginImageButton(BigPicEntity bigPicEntity) {
        if (PatchProxy.proxy(new Object[]{bigPicEntity}, this, changeQuickRedirect, false, 2329, new Class[]{BigPicEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (bigPicEntity.isMine || bigPicEntity.origin_img_size <= 0) {
            // 自己的图片和原图大小为0的图片不显示原图查看按钮
            originImgButton.setVisibility(View.GONE);
        } else {
            // Looks up the original URL in the image loader's disk cache; an existing cached file
            // means the original is already local, so there is nothing to offer.
            File cacheFile = ImageLoader.getInstance().getDiskCache().get(bigPicEntity.origin_img_url);
            if (cacheFile != null && cacheFile.exists()) { // 判断原图是否存在
                originImgButton.setVisibility(View.GONE);
            } else {
                originImgButton.setVisibility(View.VISIBLE);
                originImgButton.setText("查看原图（" + formatSize(bigPicEntity.origin_img_size) + ")");
                // Each time the button is shown, a new listener bound to this entity replaces the
                // previous one.
                originImgButton.setOnClickListener(new BigPicActivity$3(this, bigPicEntity));
            }
        }
    }

    /**
     * Divides by powers of 1024 until the value fits its unit and formats it with two decimals.
     * For example, 500 gives "500bytes" and 1536 gives "1.50KB". Sizes of 1024 GB or more give
     * "size: error", and negative sizes fall into the bytes branch.
     */
    public static String formatSize(long size) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{size}, null, changeQuickRedirect, true, 2330, new Class[]{Long.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        DecimalFormat df = new DecimalFormat("####.00");
        if (size < 1024) {
            return size + "bytes";
        } else if (size < 1024 * 1024) {
            float kbsize = size / 1024F;
            return df.format(kbsize) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            float mbsize = size / 1024F / 1024F;
            return df.format(mbsize) + "MB";
        } else if (size < 1024L * 1024 * 1024 * 1024) {
            float gbsize = size / 1024F / 1024F / 1024F;
            return df.format(gbsize) + "GB";
        } else {
            return "size: error";
        }
    }

    public static Intent createIntent(Context context, String[] imageList, int currentPosition, String currentImageUrl, String title) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, imageList, new Integer(currentPosition), currentImageUrl, title}, null, changeQuickRedirect, true, 2331, new Class[]{Context.class, String[].class, Integer.TYPE, String.class, String.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        // Short form that builds a viewer Intent with saving turned off.
        return createIntent(context, imageList, currentPosition, currentImageUrl, title, false);
    }

    public static Intent createIntent(Context context, String[] imageList, int currentPosition, String currentImageUrl, String title, boolean saveable) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, imageList, new Integer(currentPosition), currentImageUrl, title, new Byte(saveable ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2332, new Class[]{Context.class, String[].class, Integer.TYPE, String.class, String.class, Boolean.TYPE}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        // Only imageList is written, never bigPics, so Intents built here always take onCreate's
        // URL-only branch.
        Intent intent = newIntent(BigPicActivity.class);
        intent.putExtra("imageList", JsonHelper.toJson(imageList));
        // Stored as a string because onCreate parses it with Integer.parseInt.
        intent.putExtra("currentPosition", currentPosition + "");
        intent.putExtra("currentImageUrl", currentImageUrl);
        intent.putExtra("title", title);
        intent.putExtra("saveable", saveable);
        return intent;
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2333, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The begin and end trace calls bracket super.onRestart so that its duration is measured.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 2334, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            // A handled patch result supplies the boolean directly; otherwise key handling is left
            // to the parent activity.
            return (Boolean) result.result;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2335, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The monitor is told of the start before super.onStart, and the end mark follows it.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2336, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2337, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }
}
