/*
 * Lets the user pick a video cover frame by dragging a marker over a non-scrolling strip of
 * thumbnails, optionally put text over it, and hand the saved image path back to the calling
 * screen. onCreate runs initView, initData and initEditVideo in that order. Views must exist
 * before initData renders saved text, and initEditVideo needs the frame lists and the currentIndex
 * that initData sets. Frames come from static lists held by MediaCoverUtil, and one
 * EditBitmapEntity carries the chosen index, marker offset and text styling between this screen,
 * the text editor opened with REQUEST_CODE, and MediaCoverUtil. onTouch moves currentIndex as the
 * finger moves, and savePic writes the current frame or a snapshot of the text overlay to a file
 * and finishes with result code 6666. Each method first passes its arguments to PatchProxy.proxy
 * and returns early when the redirect in changeQuickRedirect reports that it handled the call.
 */
package com.cyrotec.app.sdk.media.tool.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.didiglobal.booster.instrument.ShadowToast;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.mars.xlog.Log;
import com.tencent.mmkv.MMKV;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.YmtPluginActivity;
import com.cyrotec.app.plugin.common.entity.EditBitmapEntity;
import com.cyrotec.app.plugin.common.manager.ImageLoadManager;
import com.cyrotec.app.plugin.common.ui.layout.YmtCardLayout;
import com.cyrotec.app.plugin.common.util.ListUtil;
import com.cyrotec.app.plugin.common.util.MediaCoverUtil;
import com.cyrotec.app.plugin.common.util.PicUtil;
import com.cyrotec.app.plugin.common.util.StatusBarUtil;
import com.cyrotec.app.plugin.common.view.RoundCornerImageView;
import com.cyrotec.app.sdk.media.tool.adapter.VideoCheckCoverAdapter;
import com.cyrotec.app.sdk.media.tool.api.CoverPopupApi;
import com.cyrotec.app.sdk.media.tool.entity.PopupEntity;
import com.cyrotec.app.stat.annotation.PageInfo;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.JsonHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the touch listener of the frame strip, so onTouch, not RecyclerView
 * scrolling, drives frame selection.
 */
@PageInfo(pageName = "工具-新版本选择封面", desc = "", business = "jishi", owner = "张三")
public class VideoCheckCoverActivity extends YmtPluginActivity implements View.OnTouchListener {

    /**
     * Static redirect consulted by every PatchProxy.proxy call in this class; when it handles a
     * call, that method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public NBSTraceUnit _nbs_trace;
    /**
     * Log tag used when the popup request fails.
     */
    static final String TAG = VideoCheckCoverActivity.class.getSimpleName();
    /**
     * Index of the selected frame: in bitmapAllList when that list has frames, otherwise in
     * bitmapSmallList. showCoverText seeds it from editBitmapEntity.checkPos and onTouch moves it.
     */
    private int currentIndex = 0;
    private RecyclerView mRecyclerView;
    /**
     * Local video path from the "filePathOrUrl" extra; initData finishes the screen when it is
     * empty or the file does not exist.
     */
    private String path;
    private VideoCheckCoverAdapter videoEditAdapter;
    private ImageView iv_image_check;
    private ImageView view_check;
    private TextView tv_click_cancel;
    private TextView tv_save_pic;
    /**
     * Video length parsed from the "videoDuration" extra; when positive it replaces
     * MAX_COUNT_RANGE and is also the minimum size the full frame list must have to be used.
     */
    private int duration;
    /**
     * Scales a touch x over the full list in onTouch: with a duration of 30, a touch halfway
     * across px_686 gives index 15 before clamping to the list size.
     */
    private int MAX_COUNT_RANGE = 60;  //最大帧数，默认60，有视频时长时取视频时长
    /**
     * Exact size the thumbnail list must have to be accepted, and the scale used for touches when
     * only thumbnails are available.
     */
    private int DEFAULT_COUNT_RANGE = 9; //需要截取的默认帧数
    /**
     * Frame list from MediaCoverUtil.getVideoCoverList(); starts empty and may be adopted later in
     * onTouch once MediaCoverUtil has filled it.
     */
    private List<Bitmap> bitmapAllList;
    /**
     * Thumbnail list from MediaCoverUtil.getVideoCoverSmallList(), shown in the strip adapter;
     * stays null unless it holds exactly DEFAULT_COUNT_RANGE frames.
     */
    private List<Bitmap> bitmapSmallList;

    private TextView tv_zhushi;
    private TextView tv_agree;
    ImageView iv_delete_txt;
    private RoundCornerImageView iv_image_1;
    private RoundCornerImageView iv_image_2;
    private RoundCornerImageView iv_image_3;
    private RoundCornerImageView iv_image_4;
    private TextView tv_line_1;
    private TextView tv_line_2;
    private TextView tv_cover_txt;
    private RelativeLayout rl_bg_shadow;
    private LinearLayout ll_tip_container;
    private LinearLayout ll_bottom_container;
    /**
     * Last frame shown by onTouch; it is kept across events, so a move that picks no new frame
     * re-shows the previous one.
     */
    private Bitmap bitmap;
    private LinearLayout ll_bottom_container_text;
    TextView tv_add_text;
    private TextView tv_add_text_tip;
    private RelativeLayout fl_image_cover;
    YmtCardLayout ycl_edit_txt;
    /**
     * Request code for the text editor; onActivityResult only reads results that carry this code.
     */
    private static final int REQUEST_CODE = 100;
    /**
     * Popup content from the cover popup request; null until a successful response, and
     * showTipPopup does nothing while it is null.
     */
    PopupEntity entity;
    /**
     * Shared cover state: text, colors, checkPos and transX. showCoverText replaces a null value
     * with an empty entity.
     */
    EditBitmapEntity editBitmapEntity;
    /**
     * Default MMKV instance, assigned in initEditVideo; jumpAddCoverText writes to it, and its
     * click handlers can only run after onCreate has finished.
     */
    private MMKV mmkv;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When the redirect handles onCreate, all of the setup below is skipped, including
        // super.onCreate.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11516,
                new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        // Tracing starts before super.onCreate and ends with activityCreateEndIns after the setup
        // calls, so the measured span covers layout inflation and data loading.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.color_3880FF), 0);
        StatusBarUtil.setAndroidNativeLightStatusBar(this, true);
        setContentView(R.layout.activity_video_to_frames);
        // initView must come first because initData calls showCoverText, which writes to
        // tv_cover_txt and ycl_edit_txt.
        initView();
        initData();
        // Runs last because it reads the frame lists and the currentIndex taken from checkPos
        // during initData.
        initEditVideo();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Reads path and duration from the intent, picks up frame lists already prepared in
     * MediaCoverUtil, checks the file, then loads saved cover state and requests popup content.
     */
    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11517, new Class[0], void.class).isSupported) {
            return;
        }
        path = getIntent().getStringExtra("filePathOrUrl");
        // A missing or non-numeric duration calls finish(), which only schedules closing, so the
        // statements after it in this method still execute.
        String stringExtra = getIntent().getStringExtra("videoDuration");
        if (!TextUtils.isEmpty(stringExtra)) {
            try {
                duration = Integer.parseInt(stringExtra);
            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/sdk/media/tool/activity/VideoCheckCoverActivity");
                finish();
            }
        } else {
            finish();
        }
        // With duration 0, as after a failed parse, MAX_COUNT_RANGE keeps its default of 60.
        if (duration > 0) {
            MAX_COUNT_RANGE = duration;
        }
        bitmapAllList = new ArrayList<>();
        // The full list is used only when it has at least one frame per unit of duration. With
        // duration 30, a list of 30 or more is taken and a list of 25 leaves bitmapAllList empty.
        // With duration 0, any non-null list passes.
        if (MediaCoverUtil.getVideoCoverList() != null && MediaCoverUtil.getVideoCoverList().size() >= duration) {
            bitmapAllList = MediaCoverUtil.getVideoCoverList();
            Log.i("VideoCoverBitmapAll", JsonHelper.toJson(bitmapAllList));
            android.util.Log.i("VideoCoverBitmapAll", JsonHelper.toJson(bitmapAllList));
        }

        // Thumbnails are accepted only at exactly DEFAULT_COUNT_RANGE, so a list of 8 or 10 leaves
        // bitmapSmallList null.
        if (MediaCoverUtil.getVideoCoverSmallList() != null && MediaCoverUtil.getVideoCoverSmallList().size() == DEFAULT_COUNT_RANGE) {
            bitmapSmallList = MediaCoverUtil.getVideoCoverSmallList();
            Log.i("VideoCoverBitmapSmall", JsonHelper.toJson(bitmapSmallList));
            android.util.Log.i("VideoCoverBitmapSmall", JsonHelper.toJson(bitmapSmallList));
        }

        File file = null;
        // An empty path leaves file null, and the next check turns that into the not-found toast.
        if (!TextUtils.isEmpty(path)) {
            file = new File(path);
        } else {
            finish();
        }

        // Returning here skips loading the saved entity and the popup request.
        if (file == null || !file.exists()) {
            ShadowToast.show(Toast.makeText(this, "视频文件不存在", Toast.LENGTH_LONG));
            finish();
            return;
        }
        // Reuses the entity saved by an earlier visit, so a previously chosen frame, offset and
        // text come back; showCoverText then renders them.
        editBitmapEntity = MediaCoverUtil.getInstance().getEditBitmapEntity();
        showCoverText();
        getPopupData();
    }

    /**
     * Fetches tip popup content; a successful response fills entity and copies its palette into
     * editBitmapEntity.
     */
    private void getPopupData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11518, new Class[0], void.class).isSupported) {
            return;
        }
        // The request is asynchronous, so the callback below may run after the user has already
        // started using the screen.
        CoverPopupApi.CoverPopupRequest request = new CoverPopupApi.CoverPopupRequest();
        API.fetch(request, new APICallback<CoverPopupApi.CoverPopupResponse>() {
            @Override
            public void completedResponse(IAPIRequest req, CoverPopupApi.CoverPopupResponse object) {
                if (PatchProxy.proxy(new Object[]{req, object}, this, changeQuickRedirect, false, 11541,
                        new Class[]{IAPIRequest.class, CoverPopupApi.CoverPopupResponse.class}, void.class).isSupported) {
                    return;
                }
                // A status error or empty result only logs, so entity stays null and the tip popup
                // cannot be shown.
                if (object.isStatusError() || (object.result == null)) {
                    android.util.Log.d(TAG, "获取弹窗信息失败");
                } else {
                    entity = object.result;
                    // The "showpopup" flag in the "showCoverPop" preferences makes the popup open
                    // automatically only once. The first successful response with the flag at 0
                    // shows it and stores 1, and later responses skip it. tv_zhushi can still open
                    // it.
                    SharedPreferences sharedPreferences = BaseYMTApp.getInstance().getSharedPreferences("showCoverPop", Context.MODE_PRIVATE);
                    int showpopup = sharedPreferences.getInt("showpopup", 0);
                    if (showpopup <= 0) {
                        showTipPopup();
                        sharedPreferences.edit().putInt("showpopup", 1).apply();
                    }
                    // Copies the server palette into the entity so it travels to the text editor
                    // in the "data" extra.
                    if (editBitmapEntity != null) {
                     editBitmapEntity.colorEntity = entity.color;
                    }
                }
            }
        }, "");
    }

    /**
     * Binds views and wires click handlers; tv_add_text and the overlay ycl_edit_txt both open the
     * text editor.
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11519, new Class[0], void.class).isSupported) {
            return;
        }
        iv_image_check = findViewById(R.id.iv_image_check);
        iv_image_1 = findViewById(R.id.iv_image_1);
        iv_image_2 = findViewById(R.id.iv_image_2);
        iv_image_3 = findViewById(R.id.iv_image_3);
        iv_image_4 = findViewById(R.id.iv_image_4);
        view_check = findViewById(R.id.view_check);
        tv_click_cancel = findViewById(R.id.tv_click_cancel);
        tv_save_pic = findViewById(R.id.tv_save_pic);
        tv_save_pic.setOnClickListener(view -> {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 11536, new Class[]{View.class},
                    void.class).isSupported) {
                return;
            }
            savePic();
        });
        tv_click_cancel.setOnClickListener(view -> {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 11535, new Class[]{View.class},
                    void.class).isSupported) {
                return;
            }
            finish();
        });
        tv_zhushi = findViewById(R.id.tv_zhushi);
        tv_agree = findViewById(R.id.tv_agree);
        tv_line_1 = findViewById(R.id.tv_line_1);
        tv_line_2 = findViewById(R.id.tv_line_2);
        tv_cover_txt = findViewById(R.id.tv_cover_txt);
        rl_bg_shadow = findViewById(R.id.rl_bg_shadow);
        iv_delete_txt = findViewById(R.id.iv_delete_txt);
        ll_tip_container = findViewById(R.id.ll_tip_container);
        ll_bottom_container = findViewById(R.id.ll_bottom_container);

        //点击背景
        rl_bg_shadow.setOnClickListener(view -> {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 11534, new Class[]{View.class},
                    void.class).isSupported) {
                return;
            }
            hideTipPopup();
        });
        //点击弹窗区域
        ll_tip_container.setOnClickListener(view -> SensorsDataAutoTrackHelper.trackViewOnClick(view));
        //点击注释
        tv_zhushi.setOnClickListener(view -> {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 11533, new Class[]{View.class},
                    void.class).isSupported) {
                return;
            }
            showTipPopup();
        });

        //点击同意按钮
        tv_agree.setOnClickListener(view -> {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 11532, new Class[]{View.class},
                    void.class).isSupported) {
                return;
            }
            hideTipPopup();
        });

        //封面帧数选择列表
        mRecyclerView = findViewById(R.id.rv_list);
        // With this activity as the touch listener, every touch on the strip goes to onTouch,
        // which consumes it.
        mRecyclerView.setOnTouchListener(this);
        // Horizontal scrolling is disabled so that dragging selects a frame instead of moving the
        // list.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        videoEditAdapter = new VideoCheckCoverAdapter(this);
        mRecyclerView.setAdapter(videoEditAdapter);

        //装载动态写入文字封面的容器
        ll_bottom_container_text = findViewById(R.id.ll_bottom_container_text);
        tv_add_text = findViewById(R.id.tv_add_text);
        tv_add_text_tip = findViewById(R.id.tv_add_text_tip);
        fl_image_cover = findViewById(R.id.fl_image_cover);
        ycl_edit_txt = findViewById(R.id.ycl_edit_txt);
        // Fully transparent ARGB color, so only the text view shows over the frame.
        ycl_edit_txt.setBackgroundColor(Color.parseColor("#00000000"));
        tv_add_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 11542,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(view, this);
                LocalLog.log(view, "com/cyrotec/app/sdk/media/tool/activity/VideoCheckCoverActivity$3");
                // Opens the text editor for the current frame; tapping the overlay later does the
                // same.
                jumpAddCoverText();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        //删除封面编辑文字
        iv_delete_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 11543,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(view, this);
                LocalLog.log(view, "com/cyrotec/app/sdk/media/tool/activity/VideoCheckCoverActivity$4");
                // Hides the overlay and clears text and colors but keeps checkPos and transX, so
                // the chosen frame survives.
                ycl_edit_txt.setVisibility(View.GONE);
                tv_add_text.setVisibility(View.VISIBLE);
                iv_delete_txt.setVisibility(View.GONE);
                clearCoverText();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        //再编辑
        ycl_edit_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 11544,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(view, this);
                LocalLog.log(view, "com/cyrotec/app/sdk/media/tool/activity/VideoCheckCoverActivity$5");
                jumpAddCoverText();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Dismisses the first-use tip for good by storing false under "cover_add_text_tip", which
     * initEditVideo reads on later visits.
     */
    final void jumpAddCoverText() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11520, new Class[0], void.class).isSupported) {
            return;
        }
        tv_add_text_tip.setVisibility(View.GONE);
        mmkv.putBoolean("cover_add_text_tip", false);
        Bitmap bitmapTmp = null;
        // Picks the frame at currentIndex from the full list and falls back to the thumbnails;
        // when neither has that index, null is stored.
        if (bitmapAllList != null && bitmapAllList.size() > 0 && currentIndex < bitmapAllList.size()) {
            bitmapTmp = bitmapAllList.get(currentIndex);
        } else if (bitmapSmallList != null && bitmapSmallList.size() > 0 && currentIndex < bitmapSmallList.size()) {
            bitmapTmp = bitmapSmallList.get(currentIndex);
        }
        // The frame is passed through MediaCoverUtil static state, while only the entity travels
        // in the intent.
        MediaCoverUtil.setCoverBitmap(bitmapTmp);

        Intent intent = newIntent2(VideoCoverAddTextActivity.class);
        intent.putExtra("data", editBitmapEntity);
        // The editor's result comes back to onActivityResult under REQUEST_CODE.
        startActivityForResult(intent, REQUEST_CODE);
        // The same animation is passed for both enter and exit.
        overridePendingTransition(R.anim.bottom_push_in, R.anim.bottom_push_in);
    }

    /**
     * Empties the text and both colors in place and leaves a null entity alone; checkPos, transX
     * and colorEntity are untouched.
     */
    final void clearCoverText() {
        if (editBitmapEntity != null) {
            editBitmapEntity.content = "";
            editBitmapEntity.bgcolor = "";
            editBitmapEntity.txtcolor = "";
        }
    }

    /**
     * Sets the add-text tip, then fills the strip and preview for currentIndex; the frame part is
     * skipped when videoEditAdapter is null.
     */
    private void initEditVideo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11521, new Class[0], void.class).isSupported) {
            return;
        }
        mmkv = MMKV.defaultMMKV();
        // The tip defaults to visible until jumpAddCoverText stores false.
        if (mmkv.getBoolean("cover_add_text_tip", true)) {
            tv_add_text_tip.setVisibility(View.VISIBLE);
        } else {
            tv_add_text_tip.setVisibility(View.GONE);
        }
        if (videoEditAdapter != null) {
            // Thumbnails fill the strip and preview first. The full-list block after this
            // overwrites the preview when it has a frame at currentIndex, so the full list wins:
            // with checkPos 3 and both lists present, bitmapAllList.get(3) is shown.
            if (!ListUtil.isEmpty(bitmapSmallList)) {
                videoEditAdapter.updateList(bitmapSmallList);
                if (currentIndex < bitmapSmallList.size()) {
                    iv_image_check.setImageBitmap(bitmapSmallList.get(currentIndex));
                    view_check.setImageBitmap(bitmapSmallList.get(currentIndex));
                }
            }
            if (!ListUtil.isEmpty(bitmapAllList)) {
                if (currentIndex < bitmapAllList.size()) {
                    view_check.setImageBitmap(bitmapAllList.get(currentIndex));
                    iv_image_check.setImageBitmap(bitmapAllList.get(currentIndex));
                }
            }

            if (editBitmapEntity != null) {
                // Restores the marker offset saved on the last ACTION_UP.
                view_check.setTranslationX(editBitmapEntity.transX);
            }
        }
    }

    /**
     * 保存封面图
     */
    private void savePic() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11522, new Class[0], void.class).isSupported) {
            return;
        }

        File cover = null;
        // With the text overlay visible, the saved cover is a snapshot of the fl_image_cover
        // container rather than the raw frame. The delete icon is hidden first, and the drawing
        // cache is enabled only for the capture.
        if (ycl_edit_txt != null && ycl_edit_txt.getVisibility() == View.VISIBLE) {
            iv_delete_txt.setVisibility(View.GONE);
            fl_image_cover.setDrawingCacheEnabled(true);
            Bitmap bitmap1 = Bitmap.createBitmap(fl_image_cover.getDrawingCache());
            fl_image_cover.setDrawingCacheEnabled(false);
            cover = PicUtil.saveImageToSDForEdit(bitmap1);
        } else if (bitmapAllList != null && bitmapAllList.size() > 0 && currentIndex < bitmapAllList.size()) {
            cover = PicUtil.saveImageToSDForEdit(bitmapAllList.get(currentIndex));
        } else if (bitmapSmallList != null && bitmapSmallList.size() > 0 && currentIndex < bitmapSmallList.size()) {
            cover = PicUtil.saveImageToSDForEdit(bitmapSmallList.get(currentIndex));
        }

        // If nothing was saved, for example because neither list has currentIndex, the screen
        // stays open and no result is set.
        if (cover != null) {
            Intent intent = new Intent();
            intent.putExtra("savePicPreUrl", cover.getAbsolutePath());
            // Text covers also return the entity as "coverContent". Plain covers hand the entity
            // to MediaCoverUtil and then clear its text fields.
            if (ycl_edit_txt.getVisibility() == View.VISIBLE) {
                intent.putExtra("coverContent", editBitmapEntity);
                MediaCoverUtil.getInstance().setEditBitmapEntity(editBitmapEntity);
            } else {
                MediaCoverUtil.getInstance().setEditBitmapEntity(editBitmapEntity);
                clearCoverText();
            }
            // Result code 6666 carries the file path under "savePicPreUrl", and
            // setSaveStatus(true) records in MediaCoverUtil that a cover was saved.
            setResult(6666, intent);
            MediaCoverUtil.setSaveStatus(true);
            finish();
        }
    }

    /**
     * 隐藏提示弹框
     */
    private void hideTipPopup() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11523, new Class[0], void.class).isSupported) {
            return;
        }
        // Hiding the shadow layer closes the popup.
        rl_bg_shadow.setVisibility(View.GONE);
    }

    /**
     * 显示提示弹框
     */
    final void showTipPopup() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11524, new Class[0], void.class).isSupported) {
            return;
        }
        // Does nothing until the popup request succeeds. Missing lines keep their layout text, and
        // at most four tip images load, one per view in list order; further images are ignored.
        if (entity != null) {
            if (entity.first_line != null) {
                tv_line_1.setText(entity.first_line);
            }
            if (entity.second_line != null) {
                tv_line_2.setText(entity.second_line);
            }
            if (entity.img_tips != null) {
                if (entity.img_tips.size() > 0) {
                    ImageLoadManager.loadImage(this, entity.img_tips.get(0), iv_image_1);
                }
                if (entity.img_tips.size() > 1) {
                    ImageLoadManager.loadImage(this, entity.img_tips.get(1), iv_image_2);
                }
                if (entity.img_tips.size() > 2) {
                    ImageLoadManager.loadImage(this, entity.img_tips.get(2), iv_image_3);
                }
                if (entity.img_tips.size() > 3) {
                    ImageLoadManager.loadImage(this, entity.img_tips.get(3), iv_image_4);
                }
            }
            rl_bg_shadow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this,
                changeQuickRedirect, false, 11525, new Class[]{int.class, int.class, Intent.class},
                void.class).isSupported) {
            return;
        }

        // Only editor results with a "data" extra replace the entity, and the result code is not
        // checked. A return without data keeps the old entity and text.
        if (requestCode == REQUEST_CODE) {
            if (data != null) {
                if (data.hasExtra("data")) {
                    editBitmapEntity = (EditBitmapEntity) data.getSerializableExtra("data");
                    // Re-renders the text from the returned entity and resets currentIndex to its
                    // checkPos.
                    showCoverText();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Creates an empty entity when none exists, so code running after it can use editBitmapEntity
     * without a null check.
     */
    private void showCoverText() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11526, new Class[0], void.class).isSupported) {
            return;
        }
        if (editBitmapEntity == null) {
            editBitmapEntity = new EditBitmapEntity();
        }
        // Restores the chosen frame index from the entity.
        currentIndex = editBitmapEntity.checkPos;
        // Only non-empty text shows the overlay; with empty text, the current visibility is left
        // as it is.
        if (editBitmapEntity != null && !TextUtils.isEmpty(editBitmapEntity.content)) {
            ycl_edit_txt.setVisibility(View.VISIBLE);
            iv_delete_txt.setVisibility(View.VISIBLE);
            tv_cover_txt.setText(editBitmapEntity.content);

            // With isCheckedBg, bgcolor fills the label behind txtcolor text. Otherwise a fixed
            // drawable is the background and bgcolor becomes the text color. Color.parseColor
            // throws IllegalArgumentException for strings it cannot parse.
            if (editBitmapEntity.isCheckedBg) {
                if (!TextUtils.isEmpty(editBitmapEntity.bgcolor)) {
                    tv_cover_txt.setBackgroundColor(Color.parseColor(editBitmapEntity.bgcolor));
                }
                if (!TextUtils.isEmpty(editBitmapEntity.txtcolor)) {
                    tv_cover_txt.setTextColor(Color.parseColor(editBitmapEntity.txtcolor));
                }
            } else {
                tv_cover_txt.setBackgroundResource(R.drawable.app_id_26_bg_r27);
                if (!TextUtils.isEmpty(editBitmapEntity.bgcolor)) {
                    tv_cover_txt.setTextColor(Color.parseColor(editBitmapEntity.bgcolor));
                }
            }
            tv_add_text.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11527, new Class[0], void.class).isSupported) {
            return;
        }
        // Finishing without setResult gives the caller RESULT_CANCELED unless a result was set
        // earlier.
        finish();
    }

    /**
     * Set by onTouch on a press and read by the moves of the same gesture.
     */
    float downX = 0;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every unpatched path below returns true, so the strip never handles these events itself.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 11528,
                new Class[]{View.class, MotionEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // On a press, the guards run first, then the marker is placed under the finger and
        // enlarged.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            android.util.Log.d("TAGFBBBB", "onTouch: " + getResources().getDimensionPixelSize(R.dimen.px_662) + "--->" + event.getRawX() + "--->" + event.getX());
            // Java binds && tighter than ||, so this reads as currentIndex < 0, or currentIndex >
            // DEFAULT_COUNT_RANGE with bitmapAllList empty.
            if (currentIndex < 0 || currentIndex > DEFAULT_COUNT_RANGE && bitmapAllList.size() <= 0) { //已截取9张图时禁止滚动
                return true;
            } else if (currentIndex > MAX_COUNT_RANGE && bitmapAllList.size() > 0) { //超出最大帧数时禁止滚动
                return true;
            }

            // Touches whose raw x is past px_662 or left of px_24, or whose local x is left of
            // px_24, are ignored; the usable band lies between those two dimensions.
            if (event.getRawX() > getResources().getDimensionPixelSize(R.dimen.px_662)
                    || event.getRawX() < getResources().getDimensionPixelSize(R.dimen.px_24)
                    || event.getX() < getResources().getDimensionPixelSize(R.dimen.px_24)) {
                return true;
            }
            downX = event.getX();
            // The marker grows by 10% while held, and ACTION_UP restores 1.0.
            view_check.setScaleY(1.1f);
            view_check.setScaleX(1.1f);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view_check.getLayoutParams();
            // The marker's start margin follows the press point and is pinned to px_24 at the left
            // edge.
            if (downX < getResources().getDimensionPixelSize(R.dimen.px_24) || (event.getRawX() < getResources().getDimensionPixelSize(R.dimen.px_24))) {
                layoutParams.setMarginStart(getResources().getDimensionPixelSize(R.dimen.px_24));
            } else if (downX <= getResources().getDimensionPixelSize(R.dimen.px_662)) {
                layoutParams.setMarginStart((int) downX);
            }
            view_check.setLayoutParams(layoutParams);
        }
        // On release, the finger x and the index are saved in the entity, so initEditVideo and a
        // reopened editor can restore them.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            view_check.setScaleY(1.0f);
            view_check.setScaleX(1.0f);
            if (editBitmapEntity != null) {
                editBitmapEntity.transX = event.getX();
                editBitmapEntity.checkPos = currentIndex;
            }
        }
        // A move maps the finger position to a frame index.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (currentIndex < 0 || currentIndex > DEFAULT_COUNT_RANGE && bitmapAllList.size() <= 0) { //已截取9张图时禁止滚动
                return true;
            } else if (currentIndex > MAX_COUNT_RANGE && bitmapAllList.size() > 0) { //超出最大帧数时禁止滚动
                return true;
            }
            if (event.getRawX() > getResources().getDimensionPixelSize(R.dimen.px_662)
                    || event.getRawX() < getResources().getDimensionPixelSize(R.dimen.px_24)
                    || event.getX() < getResources().getDimensionPixelSize(R.dimen.px_24)) {
                return true;
            }
            // While MediaCoverUtil has no full list yet, moving stops once the index reaches
            // DEFAULT_COUNT_RANGE.
            if ((MediaCoverUtil.getVideoCoverList() == null || MediaCoverUtil.getVideoCoverList().size() <= 0) && currentIndex >= DEFAULT_COUNT_RANGE) { //截取第一批数据时禁止滚动
                return true;
            } else {
                // Left of the band snaps to frame 0 of whichever list has frames.
                if ((event.getX() < getResources().getDimensionPixelSize(R.dimen.px_24)) || (event.getRawX() < getResources().getDimensionPixelSize(R.dimen.px_24))) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view_check.getLayoutParams();
                    if (layoutParams != null) {
                        layoutParams.setMarginStart(getResources().getDimensionPixelSize(R.dimen.px_24));
                    }
                    if (bitmapAllList.size() > 0 && currentIndex < bitmapAllList.size()) {
                        currentIndex = 0;
                        bitmap = bitmapAllList.get(currentIndex);
                        iv_image_check.setImageBitmap(bitmap);
                        view_check.setImageBitmap(bitmap);
                    } else if (bitmapSmallList.size() > 0) {
                        currentIndex = 0;
                        bitmap = bitmapSmallList.get(currentIndex);
                        iv_image_check.setImageBitmap(bitmap);
                        view_check.setImageBitmap(bitmap);
                    }
                    return true;
                }
                int x = (int) (event.getX());
                // Adopts the full list if MediaCoverUtil filled it after this screen started,
                // which switches the scale from the 9 thumbnails to MAX_COUNT_RANGE frames.
                if (bitmapAllList == null || bitmapAllList.size() <= 0) {
                    if (MediaCoverUtil.getVideoCoverList() != null && MediaCoverUtil.getVideoCoverList().size() > 0) {
                        bitmapAllList = MediaCoverUtil.getVideoCoverList();
                    }
                }

                if (bitmapAllList != null && bitmapAllList.size() > 0) {
                    // Past px_662, the last frame is selected.
                    if ((event.getRawX() > getResources().getDimensionPixelSize(R.dimen.px_662)) || event.getX() > getResources().getDimensionPixelSize(R.dimen.px_662)) {
                        currentIndex = bitmapAllList.size() - 1;
                        bitmap = bitmapAllList.get(currentIndex);
                        iv_image_check.setImageBitmap(bitmap);
                        view_check.setImageBitmap(bitmap);
                        return true;
                    } else if ((event.getX() < getResources().getDimensionPixelSize(R.dimen.px_24)) || (event.getRawX() < getResources().getDimensionPixelSize(R.dimen.px_24))) {
                        currentIndex = 0;
                        bitmap = bitmapAllList.get(currentIndex);
                        iv_image_check.setImageBitmap(bitmap);
                        view_check.setImageBitmap(bitmap);
                        return true;
                    } else {
                        // Integer division floors. With MAX_COUNT_RANGE 30 and x at half of
                        // px_686, the index is 15. If the list holds 20 frames, 15 is below 19 and
                        // frame 15 shows; at two thirds the index is 20, which becomes 19.
                        currentIndex = (x * MAX_COUNT_RANGE) / getResources().getDimensionPixelSize(R.dimen.px_686);
                        // An index at or past the last frame shows the last frame, and
                        // currentIndex is clamped to it.
                        if (currentIndex >= bitmapAllList.size() - 1) {
                            currentIndex = bitmapAllList.size() - 1;
                            bitmap = bitmapAllList.get((bitmapAllList.size() - 1));
                            iv_image_check.setImageBitmap(bitmap);
                            view_check.setImageBitmap(bitmap);
                            return true;
                        } else if (currentIndex < bitmapAllList.size() - 1) {
                            bitmap = bitmapAllList.get(currentIndex);
                            if (bitmap != null) {
                                iv_image_check.setImageBitmap(bitmap);
                                view_check.setImageBitmap(bitmap);
                            }
                        }
                    }
                } else if (bitmapSmallList != null && bitmapSmallList.size() > 0) {
                    // In thumbnail mode, past px_662 selects the last thumbnail, index
                    // DEFAULT_COUNT_RANGE - 1 = 8.
                    if ((event.getRawX() > getResources().getDimensionPixelSize(R.dimen.px_662)) || (event.getX() > getResources().getDimensionPixelSize(R.dimen.px_662))) {
                        currentIndex = DEFAULT_COUNT_RANGE - 1;
                        bitmap = bitmapSmallList.get(currentIndex);
                        iv_image_check.setImageBitmap(bitmap);
                        view_check.setImageBitmap(bitmap);
                        return true;
                    } else if ((event.getX() < getResources().getDimensionPixelSize(R.dimen.px_24)) || (event.getRawX() < getResources().getDimensionPixelSize(R.dimen.px_24))) {
                        currentIndex = 0;
                        bitmap = bitmapSmallList.get(currentIndex);
                        iv_image_check.setImageBitmap(bitmap);
                        view_check.setImageBitmap(bitmap);
                        return true;
                    } else {
                        // For example, x at half of px_686 gives 9 / 2 = 4 after flooring, the
                        // fifth thumbnail; an index outside 0..8 leaves bitmap unchanged.
                        currentIndex = (x * DEFAULT_COUNT_RANGE) / getResources().getDimensionPixelSize(R.dimen.px_686);
                        if (currentIndex < DEFAULT_COUNT_RANGE && currentIndex >= 0) {
                            bitmap = bitmapSmallList.get(currentIndex);
                        }
                    }
                }
                // Shows the chosen frame in both the preview and the marker.
                if (bitmap != null) {
                    iv_image_check.setImageBitmap(bitmap);
                    view_check.setImageBitmap(bitmap);
                    // The marker follows the finger relative to where the touch went down, and
                    // downX is captured on ACTION_DOWN.
                    view_check.setTranslationX(x - downX);
                    android.util.Log.d("TAGFBBB", "onTouch: " + currentIndex);
                }
            }
        }
        return true;
    }


    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11529, new Class[0], void.class).isSupported) {
            return;
        }
        // Resume tracing brackets super.onResume.
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11530, new Class[0], void.class).isSupported) {
            return;
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11531, new Class[0], void.class).isSupported) {
            return;
        }
        super.onDestroy();
        // Drops the reference to the last shown frame without recycling it; the frame lists are
        // not touched here.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this,
                changeQuickRedirect, false, 11538, new Class[]{int.class, KeyEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // There is no key handling of its own: key events go to the superclass, and a back press
        // reaches onBackPressed.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11537, new Class[0], void.class).isSupported) {
            return;
        }
        // Restart tracing brackets super.onRestart.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11539, new Class[0], void.class).isSupported) {
            return;
        }
        // Reports the start to the application state monitor before super.onStart.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11540, new Class[0], void.class).isSupported) {
            return;
        }
        // The matching stop report is sent before super.onStop.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
