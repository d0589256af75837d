/*
 * Runs the camera capture screen: it reads limits and flags from the launching intent, drives an
 * IRecorder for photos and segmented video, and returns the capture either as a result intent or
 * by jumping to target_url with query parameters. Record-button touches go through onTouch and
 * fingerUp, which choose between taking a photo, starting a segment and pausing one, using a 200
 * ms long-press delay and a 500 ms debounce. Recorder callbacks update the timeline, the time
 * label and the buttons, then hand off to the review or crop screens. Those screens, and the
 * gallery, answer in onActivityResult. The review, crop and direct-photo paths each leave exactly
 * one item in photoItems before finishWithResult, while the gallery path forwards the gallery's
 * own result data.
 */
package com.cyrotec.app.sdk.media.tool.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.liteav.basic.log.TXCLog;
import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.YmtPluginActivity;
import com.cyrotec.app.plugin.common.entity.PhotoItem;
import com.cyrotec.app.plugin.common.manager.PluginWorkHelper;
import com.cyrotec.app.plugin.common.manager.YMTPeimissionDialog;
import com.cyrotec.app.plugin.common.util.ListUtil;
import com.cyrotec.app.plugin.common.util.MediaCoverUtil;
import com.cyrotec.app.plugin.common.util.PhoneUtil;
import com.cyrotec.app.plugin.common.util.SizeUtil;
import com.cyrotec.app.plugin.common.util.StatusBarUtil;
import com.cyrotec.app.plugin.common.util.ToastUtil;
import com.cyrotec.app.sdk.media.recorder.RecordResult;
import com.cyrotec.app.sdk.media.recorder.RecorderFactory;
import com.cyrotec.app.sdk.media.recorder.interfaces.IRecorder;
import com.cyrotec.app.sdk.media.recorder.params.CameraType;
import com.cyrotec.app.sdk.media.recorder.params.RecordConfig;
import com.cyrotec.app.sdk.media.tool.bean.PhotoAlbum;
import com.cyrotec.app.sdk.media.tool.entity.TemplateEntity;
import com.cyrotec.app.sdk.media.tool.gallery.YMTGalleryBrowserParam;
import com.cyrotec.app.sdk.media.tool.gallery.YMTGalleryPicker;
import com.cyrotec.app.sdk.media.tool.gallery.ymtinternal.PhotoItemDataSource;
import com.cyrotec.app.sdk.media.tool.view.RecordBottomDialog;
import com.cyrotec.app.sdk.media.tool.view.RecordTimelineView;
import com.cyrotec.app.sdk.media.util.YmtMediaUtil;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.stat.annotation.PageInfo;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.DisplayUtil;
import com.cyrotec.app.util.JsonHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @desc 视频拍照/录制页面
 */
@PageInfo(pageName = "工具-新版本视频录制页", desc = "", business = "jishi", owner = "zhangsan")
public class MediaRecordActivity extends YmtPluginActivity implements GestureDetector.OnGestureListener,
        ScaleGestureDetector.OnScaleGestureListener, View.OnClickListener, View.OnTouchListener,
        IRecorder.IPhotoTakeListener, IRecorder.IVideoRecordListener, PhotoItemDataSource.PhotoItemProvider {
    /**
     * Minimum gap in milliseconds between two accepted record-button releases; a release sooner
     * than this after the last accepted one is dropped in onTouch.
     */
    private static final long INTERVAL_CLICK_RECORD = 500;
    public static final String RESULT_DATA_PICTURES = "pictures";
    public static final String KEY_MUSIC_PATH = "music_path";
    /**
     * Delay in milliseconds between pressing the record button and starting a segment; releasing
     * earlier cancels the pending start, so a short tap can still take a photo.
     */
    public static final int DELAY_FOR_TRAKE_PHOTE_MILLIS = 200;
    /**
     * Intent extra key for the related supply id; onActivityResult reads it from any RESULT_OK
     * return and copies it onto the reviewed video item.
     */
    private static final String VIDEO_RELATION_SUPPLY_KEY = "relation_supply";
    public static final String TAG = "MediaRecordActivity";



    /**
     * Built once in initSDK from source, ratio_mode and the duration limits (converted to
     * milliseconds), then handed to the recorder.
     */
    protected RecordConfig recordConfig;
    /**
     * Accumulated pinch zoom, clamped to the range 0..1 and multiplied by the recorder's maximum
     * zoom in onScale.
     */
    protected float mScaleFactor;
    /**
     * Scale factor seen at the previous onScale call (or at onScaleBegin), so that each call adds
     * only the change since then.
     */
    protected float mLastScaleFactor;
    protected IRecorder mRecorder;
    /**
     * Path of the temporary recording file, set in initData. onActivityResult replaces it with the
     * URL-decoded videoPath when a returned intent carries one, and cancel deletes the file at
     * this path.
     */
    protected String mediaPath;
    /**
     * The pending long-press start posted on ACTION_DOWN; fingerUp and the debounce remove it so
     * that a quick tap never starts recording.
     */
    protected Runnable runnable;
    protected FrameLayout video_preview;
    protected ScaleGestureDetector scaleGestureDetector;
    protected GestureDetector gestureDetector;
    protected LinearLayout ll_gallery;
    protected LinearLayout ll_switch_camera;
    protected ImageView arrow_record_pop;
    protected ImageView arrow_record_tip;
    protected TextView tv_record_tip;
    private TextView tv_max_record_time;
    protected TextView tv_template_tip;
    protected TextView tv_direct_shot_tip;
    protected TextView tv_tip_content;
    protected TextView tv_go_evaluate;
    protected LinearLayout ll_evaluate_container;

    protected ImageView iv_back;
    protected ImageView iv_gallery;
    protected ImageView mSwitchCameraBtn;
    protected ImageView mRecordBtn;
    protected TextView mRecordTimeTxt;
    protected View tv_next_step;
    protected TextView mDeleteBtn;
    protected RecordTimelineView mRecordTimelineView;

    /**
     * Which capture kinds are offered. Both affect the tip text, the gallery browser and whether a
     * tap takes a photo (has_pic) or a hold can record (has_video).
     */
    protected boolean has_pic = true;
    protected boolean has_video = true;
    /**
     * When true, a taken photo goes to the crop screen instead of being returned directly.
     */
    protected boolean need_crop = false;
    protected boolean clip = true;

    /**
     * Limits in whole seconds. Timeline, config and button logic use them times 1000; for example,
     * 8 becomes 8000 ms.
     */
    protected int max_record_time = 8;
    protected int min_record_time = 0;
    /**
     * Maximum byte size passed to the gallery browser; the default 3 * 1024 * 1024 equals
     * 3,145,728 bytes.
     */
    protected int max_byte = 3 * 1024 * 1024;
    /**
     * Count limits passed to the gallery browser alongside max_byte.
     */
    protected int limit_size = 15;
    protected int left_size = 15;
    protected String source = "";
    protected boolean allow_gallery = true;
    /**
     * When non-empty, results are delivered by jumping to this address with appended query
     * parameters instead of through setResult.
     */
    protected String target_url = "";
    protected boolean add_bgm = false;
    protected boolean add_gif = false;
    protected int ratio_mode = 2;
    protected String record_tip_guide = "";

    /**
     * Items that make up the result; the review, crop and photo paths clear it and add a single
     * item, which finishWithResult then reads at index 0.
     */
    public List<PhotoItem> photoItems = new ArrayList<>();

    /**
     * Parsed from the intent and echoed back as the "current_id" extra in every result intent, so
     * the caller can match the result.
     */
    private int current_id;//取第几个key去放图片
    protected String localMusicPath = "";
    /**
     * Set while a photo is in flight, so repeated taps cannot trigger a second takePhoto; it is
     * cleared in dealWithPhoto, in the takePhoto catch block and when saving the photo fails.
     */
    protected boolean photoing = false;
    protected CameraType mCameraType = CameraType.BACK;

    /**
     * Width and height read from the cover image bounds in onRecordComplete, not from the video
     * stream; both stay 0 until a recording completes.
     */
    protected int video_w = 0;
    protected int video_h = 0;
    /**
     * Recorded length in milliseconds, taken from the recorder in onRecordComplete and reported as
     * whole seconds.
     */
    protected long duration = 0;
    boolean needCaption = false;
    /**
     * False only when source is "market_publish"; then ACTION_DOWN posts no delayed start and each
     * tap goes straight to fingerUp.
     */
    private boolean need_long_press = true;
    private String product_id;
    private String related_id;
    private String product_image;
    private String customer_id_0;
    private String direct_shot_tip;
    private String template_content;
    /**
     * Cover image path from the record result; when empty, the result uses the thumbnail path
     * derived from mediaPath instead.
     */
    protected String coverPath;
    /**
     * Parsed from the template_content extra; stays null when the extra is missing or is not valid
     * JSON, and initPopupHint then hides the template views.
     */
    private TemplateEntity templateEntity;
    String template_name;
    String aspecRadio;
    /**
     * Caption fragments in segment order; deleteCaption drops the last one, and the result paths
     * join them with no separator.
     */
    ArrayList<String> captionResult;
    private HashMap<String, String> mIatResults;


    private String temCaption = "";
    private int reStartIflyNum = 0;
    private boolean isFirst = true;
    /**
     * Whether the template text is shown; tv_template_tip toggles it, and the hint animations only
     * touch tv_tip_content while it is true.
     */
    private boolean showTemplate = true;
    private boolean initIflyFail = false;
    private String initIflyMessage = "";
    private View half_cover;
    /**
     * Supply id returned by a child screen and stored on the reviewed video item; 0 when none was
     * sent.
     */
    protected long relation_supply;
    ImageView iv_portrait;
    public static String KEY_CROP_PATH = "cropath";
    private Handler handler = new Handler();
    /**
     * Top offset for the overlays: the status bar height, but never less than the px_40 dimension.
     */
    private int statusHeight = 40;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so that the whole creation is measured; the
        // matching end call closes onCreate.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucent(MediaRecordActivity.this);
        setContentView(R.layout.activity_media_record);

        // initData must run first, because initView and initSDK read source, template_name, the
        // has_ flags and the duration limits it parses.
        initData();
        statusHeight = StatusBarUtil.getStatusBarHeight(MediaRecordActivity.this);
        // Raises statusHeight to the px_40 dimension when the measured bar is shorter, for example
        // 24 px against a 40 px dimension gives 40; this happens before initView uses it for
        // margins.
        statusHeight = statusHeight > getResources().getDimensionPixelSize(R.dimen.px_40) ? statusHeight : getResources().getDimensionPixelSize(R.dimen.px_40);

        // initView must come before initSDK, which needs video_preview as the camera preview and
        // iv_portrait for the front-camera layout.
        initView();
        initSDK();

        // Runs after initSDK because refreshPauseUI reads mRecorder.getDuration(); with nothing
        // recorded it shows the idle layout and already calls initPopupHint once.
        refreshPauseUI();//刷新ui
        initPopupHint();//"直接射击文字提示"

        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * 初始化数据
     */
    private void initData() {

        // Each numeric setting arrives as a string extra. A missing or non-numeric value makes
        // parseInt throw, which is logged, and the field keeps its default; for example, no
        // "max_record_time" leaves 8 seconds.
        try {
            limit_size = Integer.parseInt(getIntent().getStringExtra("limit_size"));
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/sdk/media/tool/activity/MediaRecordActivity");
        }
        try {
            left_size = Integer.parseInt(getIntent().getStringExtra("left_size"));
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/sdk/media/tool/activity/MediaRecordActivity");
        }
        try {
            max_record_time = Integer.parseInt(getIntent().getStringExtra("max_record_time"));
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/sdk/media/tool/activity/MediaRecordActivity");
        }
        try {
            min_record_time = Integer.parseInt(getIntent().getStringExtra("min_record_time"));
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/sdk/media/tool/activity/MediaRecordActivity");
        }
        try {
            ratio_mode = Integer.parseInt(getIntent().getStringExtra("ratio_mode"));
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/sdk/media/tool/activity/MediaRecordActivity");
        }
        try {
            max_byte = Integer.parseInt(getIntent().getStringExtra("max_byte"));
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/sdk/media/tool/activity/MediaRecordActivity");
        }
        try {
            // A missing extra makes template_content null, so toString throws and templateEntity
            // stays null.
            template_content = getIntent().getStringExtra("template_content");
            templateEntity = JsonHelper.fromJson(template_content.toString(), TemplateEntity.class);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/sdk/media/tool/activity/MediaRecordActivity");
            e.printStackTrace();
        }
        try {
            template_name = getIntent().getStringExtra("template_name");
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/sdk/media/tool/activity/MediaRecordActivity");
            e.printStackTrace();
        }

        try {
            current_id = Integer.parseInt(getIntent().getStringExtra("current_id"));
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/sdk/media/tool/activity/MediaRecordActivity");
        }

        // Boolean extras fall back to the given defaults when absent.
        has_video = getIntent().getBooleanExtra("has_video", true);
        has_pic = getIntent().getBooleanExtra("has_pic", true);
        add_bgm = getIntent().getBooleanExtra("add_bgm", false);
        add_gif = getIntent().getBooleanExtra("add_gif", false);
        need_crop = getIntent().getBooleanExtra("need_crop", false);
        allow_gallery = getIntent().getBooleanExtra("allow_gallery", true);
        customer_id_0 = getIntent().getStringExtra("customer_id_0");
        related_id = getIntent().getStringExtra("related_id");
        product_id = getIntent().getStringExtra("product_id");
        product_image = getIntent().getStringExtra("product_image");

        // The default here is false, which replaces the field's initial true whenever this runs.
        clip = getIntent().getBooleanExtra("clip", false);
        source = getIntent().getStringExtra("source");
        target_url = getIntent().getStringExtra("target_url");
        record_tip_guide = getIntent().getStringExtra("record_tip_guide");
        needCaption = getIntent().getBooleanExtra("need_caption", false);//是否需要语音识别字幕
        direct_shot_tip = getIntent().getStringExtra("direct_shot_tip");//直接射击文字提示

        aspecRadio = getIntent().getStringExtra("aspecRadio");
        // Only the "market_publish" source turns off long-press recording; any other value,
        // including null, keeps it on.
        if (source != null && !TextUtils.isEmpty(source) && source.equals("market_publish")) {
            need_long_press = false;
        } else {
            need_long_press = true;
        }

        // Reserves a fresh output path for this session's recording before the recorder is
        // configured with it in initSDK.
        mediaPath = YmtMediaUtil.getOutputMediaFile().toString();//临时的录制文件
    }

    /**
     * 初始化控件
     */
    private void initView() {
        video_preview = (FrameLayout) findViewById(R.id.video_preview);
        // Preview touches feed the pinch and tap detectors in onTouch; the record button also uses
        // onTouch rather than a click listener, so that press and release can be told apart.
        video_preview.setOnTouchListener(this);
        ll_switch_camera = (LinearLayout) findViewById(R.id.ll_switch_camera);
        ll_switch_camera.setOnClickListener(this);
        mSwitchCameraBtn = (ImageView) findViewById(R.id.iv_switch_camera);
        mRecordBtn = (ImageView) findViewById(R.id.btn_record);
        mRecordBtn.setOnTouchListener(this);
        mDeleteBtn = (TextView) findViewById(R.id.btn_delete);
        mDeleteBtn.setOnClickListener(this);
        iv_gallery = (ImageView) findViewById(R.id.iv_gallery);
        ll_gallery = (LinearLayout) findViewById(R.id.ll_gallery);
        ll_gallery.setOnClickListener(this);
        iv_back = (ImageView) findViewById(R.id.iv_back);


        iv_back.setOnClickListener(this);
        tv_next_step = findViewById(R.id.tv_next_step);
        tv_next_step.setOnClickListener(this);
        mRecordTimelineView = (RecordTimelineView) findViewById(R.id.record_timeline);
        // Sets the timeline's four colour resources; the duration limits are applied further down,
        // after the tip texts.
        mRecordTimelineView.setColor(R.color.black60, R.color.orange, R.color.orange_ff6f15,
                R.color.orange);

        mRecordTimeTxt = (TextView) findViewById(R.id.tv_record_time);
        tv_max_record_time = (TextView) findViewById(R.id.tv_max_record_time);
        // Both detectors report back to this activity: scaling goes to onScale and the others, and
        // single taps and flings go to the gesture callbacks.
        scaleGestureDetector = new ScaleGestureDetector(this, this);
        gestureDetector = new GestureDetector(this, this);

        tv_record_tip = (TextView) findViewById(R.id.tv_record_tip);
        arrow_record_tip = (ImageView) findViewById(R.id.arrow_record_tip);
        arrow_record_pop = (ImageView) findViewById(R.id.arrow_record_pop);

        //订单评论
        tv_go_evaluate = (TextView) findViewById(R.id.tv_go_evaluate);
        ll_evaluate_container = (LinearLayout) findViewById(R.id.ll_evaluate_container);
        // The order-review source shows the shortcut to the review page and hides the arrow under
        // the record tip.
        if ("order_evaluate".equals(source)) {
            StatServiceUtil.trackEvent("comment_enter_mediaA", "function", "click");
            ll_evaluate_container.setVisibility(View.VISIBLE);
            arrow_record_tip.setVisibility(View.GONE);
        } else {
            ll_evaluate_container.setVisibility(View.GONE);
            arrow_record_tip.setVisibility(View.VISIBLE);
        }

        // Tapping the shortcut leaves recording for the review page; openOrderEvaluate does
        // nothing if customer_id_0 is empty.
        ll_evaluate_container.setOnClickListener(v -> {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            StatServiceUtil.trackEvent("no_comment_to_pageA", "function", "click");
            openOrderEvaluate();//跳转到订单评论
        });

        tv_template_tip = (TextView) findViewById(R.id.tv_template_tip);
        tv_template_tip.setOnClickListener(this);
        tv_direct_shot_tip = (TextView) findViewById(R.id.tv_direct_shot_tip);
        tv_tip_content = (TextView) findViewById(R.id.tv_tip_content);
        half_cover = findViewById(R.id.half_cover);
        iv_portrait = (ImageView) findViewById(R.id.iv_portrait);

        FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) tv_tip_content.getLayoutParams();
        // Places the template text the px_110 dimension below the status-bar offset, so it clears
        // the bar on any device.
        layoutParams1.setMargins(0, statusHeight + SizeUtil.px(R.dimen.px_110), 0, 0);
        tv_tip_content.setLayoutParams(layoutParams1);

        //视频评论给出默认文案
        if ("order_evaluate".equals(source)||"add_order_evaluate".equals(source)) {
            StatServiceUtil.trackEvent(source, "function", "media_view_click");
            tv_direct_shot_tip.setVisibility(View.VISIBLE);
            tv_direct_shot_tip.setText("评价拍摄");
        }

        //默认录制提示文案
        if (has_pic && has_video) {
            tv_record_tip.setText("点击拍照，长按拍摄");
        } else if (has_pic) {
            tv_record_tip.setText("点击拍照");
        } else if (has_video) {
            if(need_long_press) {
                tv_record_tip.setText("点击/长按录视频");
            }else{
                //录视频的设置按钮单独点击
                tv_record_tip.setText("点击录视频");
            }
            if (!TextUtils.isEmpty(record_tip_guide)) {
                tv_record_tip.setText(record_tip_guide.trim());
            }
        }

        //找货的逻辑
        if ("找货".equals(template_name)) {
            arrow_record_pop.setVisibility(View.VISIBLE);
            ll_gallery.setVisibility(View.GONE);
            ll_switch_camera.setVisibility(View.GONE);
            tv_direct_shot_tip.setText("请将面部放入提示框内：");
            tv_direct_shot_tip.setTypeface(Typeface.DEFAULT);
            tv_direct_shot_tip.setVisibility(View.VISIBLE);
        } else {
            // A literal "null" string is treated the same as a missing tip.
            if (direct_shot_tip != null && !TextUtils.isEmpty(direct_shot_tip) && !"null".equals(direct_shot_tip)) {
                tv_direct_shot_tip.setText(direct_shot_tip);
                tv_direct_shot_tip.setVisibility(View.VISIBLE);
            }
        }
        // The timeline works in milliseconds, so the second-based limits are multiplied by 1000.
        mRecordTimelineView.setMaxDuration(max_record_time * 1000);
        mRecordTimelineView.setMinDuration(min_record_time * 1000);

        // 判断权限，防止相册空白
        if (!checkStoragePermission()) {
            if (iv_gallery != null) {
                iv_gallery.setImageResource(R.drawable.ic_jishi_gallery_1);
            }
        } else {
            //去加载相册
            PhotoAlbum photoAlbum = new PhotoAlbum();
            photoAlbum.setId("-1");
            // Asks for one item of the album with id "-1"; the result comes back through
            // providerPhotoItems, which sets the thumbnail.
            YMTGalleryPicker.loadPhotoFirstItems(MediaRecordActivity.this, photoAlbum, true, true, 1, MediaRecordActivity.this);
        }
    }

    /**
     * 初始化录制SDK，设置相关参数
     */
    private void initSDK() {
        // The recorder and config are created only once, so a second call keeps the existing
        // instances and only rewires them.
        if (mRecorder == null) {
            mRecorder = RecorderFactory.createRecorder(this);
        }

        if (recordConfig == null) {
            recordConfig = new RecordConfig(source);
            recordConfig.mRatioMode = ratio_mode;
            recordConfig.mMaxDuration = max_record_time * 1000;
            recordConfig.mMinDuration = min_record_time * 1000;

            // The "找货" template starts on the front camera by setting the config flag and
            // switching the recorder, then positions the portrait frame the px_290 dimension below
            // the status-bar offset.
            if ("找货".equals(template_name)) {
                recordConfig.mFrontCamera = true;//找货前置摄像头
                mRecorder.switchCamera();
                FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) iv_portrait.getLayoutParams();
                layoutParams1.setMargins(0, statusHeight + SizeUtil.px(R.dimen.px_290), 0, 0);
                iv_portrait.setImageResource(R.drawable.ic_tips_template_shape);
                iv_portrait.setLayoutParams(layoutParams1);
            }
        }
        // Connects the config, output path, preview container and both listeners, so recorder
        // callbacks arrive at onRecordEvent, onRecordProgress, onRecordComplete and onPhotoTake.
        mRecorder.setConfig(recordConfig);
        mRecorder.setVideoPath(mediaPath);// 视频存到本地的路径
        mRecorder.setPreview(video_preview);
        mRecorder.setVideoRecordListener(this);
        mRecorder.setPhotoTakeListener(this);
    }


    /**
     * 录制监听 (录制事件 进行中 完成 中断 等等状态)
     *
     * @param event
     * @param param
     */
    @Override
    public void onRecordEvent(int event, Bundle param) {
        // Both handled events re-enable the record button that fingerUp disabled while pausing;
        // any other event code is only logged.
        LogUtil.info(TAG, "onRecordEvent " + event + " " + mRecorder.getDuration());
        if (event == 1) {
            // 录制完成
            mRecordTimelineView.clipComplete();
            refreshPauseUI();
            mRecordBtn.setEnabled(true);
        } else if (event == 5) {
            // 录制中断
            mRecordTimelineView.resetLast();
            refreshPauseUI();
            mRecordBtn.setEnabled(true);
        }
    }

    /**
     * 录制视频的时间监听
     *
     * @param progress
     */
    @Override
    public void onRecordProgress(long progress) {
        LogUtil.info(TAG, "record progress " + progress + " " + mRecorder.getDuration());
        // Progress reported outside the recording state (states below 10) is ignored, so the
        // timeline does not move while paused.
        if (mRecorder.getRecordState() < 10) {
            return;
        }
        mRecordTimelineView.setDuration((int) progress);
        // Converts milliseconds to seconds with one decimal, dropping the rest: 3456 ms gives 3456
        // / 100 = 34, then 3.4; values past the limit are shown as max_record_time.
        float dd = (float) ((progress / 100 * 1.0) / 10);
        if (dd >= max_record_time) {
            dd = max_record_time;
        }
        mRecordTimeTxt.setText(dd + "秒");

        // Re-evaluates whether Next may be tapped at each progress tick.
        refreshConfirmBtn(progress);
    }


    /**
     * 录制视频完成的时候 结果的监听包含 结果码、描述等
     *
     * @param txRecordResult
     */

    @Override
    public void onRecordComplete(RecordResult txRecordResult) {
        Log.d(TAG, "onRecordComplete: txRecordResult.code === " + txRecordResult.retCode);
        // Negative return codes mean no usable result here, so the screen stays as it is.
        if (txRecordResult.retCode < 0) {
            return;
        }

        // Disabled so the finished recording cannot be submitted twice while the review screen
        // opens.
        tv_next_step.setEnabled(false);
        duration = mRecorder.getDuration();
        coverPath = txRecordResult.coverPath;
        BitmapFactory.Options option = new BitmapFactory.Options();
        // Only the image bounds are decoded, which fills outWidth and outHeight without loading
        // the cover's pixels.
        option.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(coverPath, option);
        video_w = option.outWidth;//获取视频宽度
        video_h = option.outHeight;//获取视频高度
        LogUtil.info(TAG, "onRecordComplete " + mRecorder.getDuration());
        StatServiceUtil.trackEvent("stat_media_pick", "function", "record_2_review", "source", source);
        StatServiceUtil.trackEvent("MediaPickPage", "function", "record_go_review", "source", source);
        Intent intent = newIntent2(VideoReviewV2Activity.class);
        intent.putExtra("videoPath", txRecordResult.videoPath);
        // Duration is sent as whole seconds in a string; for example, 7800 ms becomes "7".
        intent.putExtra("video_time", String.valueOf(mRecorder.getDuration() / 1000));
        intent.putExtra("source", source);
        intent.putExtra("template_name", template_name);
        intent.putExtra("from_edit", false);
        intent.putExtra("add_bgm", add_bgm);//是否可以添加bgm
        intent.putExtra("add_gif", add_gif);//是否可以添加gif
        // The result comes back as REQUEST_CODE_MEDIA_REVIEW. A RESULT_OK return builds the final
        // item from mediaPath, duration, coverPath and the size read above.
        startActivityForResult(intent, PluginWorkHelper.REQUEST_CODE_MEDIA_REVIEW);
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        // The recorder starts only when YmtMediaUtil.hasPermission allows it; onStop and onPause
        // are forwarded either way.
        if (YmtMediaUtil.hasPermission(this)) {
            mRecorder.onStart();
        }

        NBSAppInstrumentation.activityStartEndIns();

    }

    @Override
    public void onPause() {
        super.onPause();
        // mRecorder can be null here after onDestroy has cleared it.
        if (mRecorder != null) {
            mRecorder.onPause();
        }
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
        // Lets the recorder release or suspend the camera whenever the screen is no longer
        // visible.
        mRecorder.onStop();
    }

    @Override
    public void onBackPressed() {
        Log.d(TAG, "backPressed");
        // From an order-review source, Back goes to the review page instead of discarding the
        // recording.
        if ("order_evaluate".equals(source)) {
            openOrderEvaluate();//跳转到订单评论
        } else {
            // Without a recorder, Back is swallowed and the activity stays open.
            if (mRecorder == null) {
                return;
            }

            // An active segment is paused first, so the dialog or the exit never happens while
            // recording.
            if (mRecorder.getRecordState() >= 10) {
                mRecorder.pauseRecord();
            }

            // With no recorded parts the screen closes as cancelled; otherwise the user chooses
            // between keeping, reshooting and exiting.
            if (mRecorder.getPartCount() == 0) {
                setResult(RESULT_CANCELED);
                finish();
            } else {
                showGiveupRecordDialog();
            }
        }
    }

    private void showGiveupRecordDialog() {
        // The first button does nothing besides closing the dialog; "重新拍摄" wipes the recording
        // through cancel(), and "退出" closes as cancelled, leaving the recorder's parts to
        // onDestroy.
        RecordBottomDialog recordBottomDialog = new RecordBottomDialog(MediaRecordActivity.this,
                "取消", (dialog, text) -> {//取消

        }, "重新拍摄", new RecordBottomDialog.OnClickListener() {//删除当前视频重新拍摄
            @Override
            public void onClick(RecordBottomDialog dialog, String text) {
                cancel();
            }
        }, "退出", new RecordBottomDialog.OnClickListener() {
            @Override
            public void onClick(RecordBottomDialog dialog, String text) {
                setResult(RESULT_CANCELED);//录制取消
                finish();
            }
        });
        recordBottomDialog.show();
    }


    @Override
    public void onDestroy() {
        // Recorder teardown is wrapped so that any Throwable during release is logged instead of
        // crashing, and the field is always cleared.
        super.onDestroy();
        try {
            if (mRecorder != null) {
                mRecorder.onDestroy();
            }
            mRecorder = null;
        } catch (Throwable e) {
            LocalLog.log(e, "com/ymt360/app/sdk/media/tool/activity/MediaRecordActivity");
            e.printStackTrace();
        }
    }
    // ========================== 按钮处理 ========================== //


    private void deleteCaption() {
        // Removes the caption of the last segment; it is called alongside deletePart so that
        // captions stay aligned with the recorded parts.
        if (captionResult == null || captionResult.isEmpty()) {
            return;
        }
        captionResult.remove(captionResult.size() - 1);
    }

    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (v == ll_switch_camera) {
            // switchCamera returns the new camera type, and the portrait frame is re-laid out for
            // it: full width for the back camera, inset by the px_54 dimension on both sides for
            // the front camera.
            int type = mRecorder.switchCamera();
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) iv_portrait.getLayoutParams();

            //切换摄像头后调整人像提示框
            if (type == CameraType.BACK.getType()) {
                ll_switch_camera.setActivated(false);

                layoutParams.setMargins(0, statusHeight + SizeUtil.px(R.dimen.px_290), 0, 0);
                iv_portrait.setImageResource(R.drawable.ic_tips_template_shape);

                iv_portrait.setLayoutParams(layoutParams);
            } else if (type == CameraType.FRONT.getType()) {
                ll_switch_camera.setActivated(true);

                layoutParams.setMargins(SizeUtil.px(R.dimen.px_54), statusHeight + SizeUtil.px(R.dimen.px_290), SizeUtil.px(R.dimen.px_54), 0);
                iv_portrait.setLayoutParams(layoutParams);
                iv_portrait.setImageResource(R.drawable.ic_shishitips2);
            }

            StatServiceUtil.trackEvent("stat_media_pick", "function", "switch_camera_btn", "source", source);
        } else if (v == mDeleteBtn) {
            // The last timeline segment is selected and removed while the delete button is briefly
            // activated.
            mRecordTimelineView.selectLast();
            mDeleteBtn.setActivated(true);
            mRecordTimelineView.deleteLast();
            mDeleteBtn.setActivated(false);
            if (needCaption) {
                deleteCaption();
            }
            // Deletes the matching recorder part; refreshPauseUI then returns to the idle layout
            // if the remaining duration is 0.
            mRecorder.deletePart();
            refreshPauseUI();
        } else if (v == ll_gallery) {
            // When gallery picking is not allowed, the tap is ignored.
            if (allow_gallery) {//允许进行相册选择的标识
                StatServiceUtil.trackEvent("stat_media_pick", "function", "record_2_gallery", "source", source);
                String message = "没有读写权限可没发打开相册，请您一定不要拒绝哦～";
                String permissionDialogMsg = "请在“权限”设置中开启读写权限，您才可以打开相册。";
                String rationaleMessage = "为了方便您调用本地文件，是否可以获取您的读写权限？";
                String permission1 = "android.permission.WRITE_EXTERNAL_STORAGE";
                String permission2 = "android.permission.READ_EXTERNAL_STORAGE";
                // Runs only after both storage permissions are granted; the browser then gets the
                // capture modes, a copy of the current photoItems and all size and count limits.
                YMTGalleryPicker.YMTGalleryPickerAfterAcceptPermissionCallBack callBack = new YMTGalleryPicker.YMTGalleryPickerAfterAcceptPermissionCallBack() {
                    @Override
                    public void onAccept() {

                        PhotoAlbum photoAlbum = new PhotoAlbum();
                        photoAlbum.setId("-1");
                        // The gallery receives a copy of photoItems plus the size and count
                        // limits. Its result comes back as REQUEST_CODE_MEDIA_GALLERY.
                        Intent intent = YMTGalleryBrowserParam.startIntent(MediaRecordActivity.this, photoAlbum, has_pic, has_video, 0, new ArrayList<PhotoItem>(photoItems), YmtMediaUtil.MAX_VIDEO_SIZE, limit_size, left_size, max_byte,source);
                        startActivityForResult(intent, PluginWorkHelper.REQUEST_CODE_MEDIA_GALLERY);
                    }
                };
                // Shows the rationale and settings messages as needed, then asks for the write and
                // read storage permissions before invoking the callback.
                YMTPeimissionDialog.startRequestPermissiononChick(message, permissionDialogMsg, callBack, rationaleMessage, permission1, permission2);
            }
        } else if (v == tv_next_step) {
            // Disabling first stops a double tap from issuing stop twice; the delete button hides
            // and the max-time label shows again.
            tv_next_step.setEnabled(false);//可能会重复点到
            mDeleteBtn.setVisibility(View.GONE);
            tv_max_record_time.setVisibility(View.VISIBLE);
            StatServiceUtil.trackEvent("stat_media_pick", "function", "next_step", "source", source);
            if ("找货".equals(template_name)) {
                StatServiceUtil.trackEvent("new_publish_purchase", "function", "点击下一步按钮");
            }

            // While recording (state 10 or above) only a pause is issued; otherwise stopRecord
            // ends the session.
            if (mRecorder.getRecordState() >= 10) {
                mRecorder.pauseRecord();
            } else {
                mRecorder.stopRecord();
            }
        } else if (v == iv_back) {
            StatServiceUtil.trackEvent("stat_media_pick", "function", "点击关闭");
            // The close icon follows exactly the same path as the system Back key.
            onBackPressed();
        } else if (v == tv_template_tip) {//模版提示点击隐藏

            // Flipping showTemplate also swaps the label and icon, and shows or hides both the
            // template text and the direct shot tip.
            showTemplate = !showTemplate;
            if (showTemplate) {
                StatServiceUtil.trackEvent("stat_media_pick", "function", "显示模板");
                tv_template_tip.setText("隐藏模板");
                tv_template_tip.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_template_hide), null,
                        null);
                if (tv_tip_content != null)
                    tv_tip_content.setVisibility(View.VISIBLE);
                if (tv_direct_shot_tip != null) {
                    tv_direct_shot_tip.setVisibility(View.VISIBLE);
                }
            } else {
                StatServiceUtil.trackEvent("stat_media_pick", "function", "隐藏模板");
                tv_template_tip.setText("显示模板");
                tv_template_tip.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_template_show), null,
                        null);
                if (tv_tip_content != null) {
                    // Any running fade on the template text is cleared before hiding, so an
                    // animation does not keep drawing it.
                    tv_tip_content.clearAnimation();
                    tv_tip_content.setVisibility(View.GONE);
                }
                if (tv_direct_shot_tip != null) {
                    tv_direct_shot_tip.setVisibility(View.GONE);
                }
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful returns are processed; for any other result code only the gallery
        // thumbnail is refreshed.
        if (resultCode == RESULT_OK) {
            //relation_supply 关联供应 id
            if (data.hasExtra(VIDEO_RELATION_SUPPLY_KEY)) {
                relation_supply = data.getLongExtra(VIDEO_RELATION_SUPPLY_KEY, 0L);
            }
            // A returned videoPath, URL-decoded, replaces mediaPath for every request code, before
            // the switch builds items from it.
            if (data.hasExtra("videoPath") && !TextUtils.isEmpty(data.getStringExtra("videoPath"))) {
                mediaPath = URLDecoder.decode(data.getStringExtra("videoPath"));
            }

            // The request codes match those used by onRecordComplete, the gallery button and
            // cropJump.
            switch (requestCode) {
                case PluginWorkHelper.REQUEST_CODE_MEDIA_REVIEW://视频预览页确认返回
                    // A failed caption-engine start is reported here, together with its message,
                    // even though shooting succeeded.
                    if (initIflyFail) {
                        Trace.error("initIfly error,but shoot success", "initIfly Message = " + initIflyMessage, "com/ymt360/app/sdk/media/tool/activity/MediaRecordActivity");
                    }
                    StatServiceUtil.trackEvent("stat_media_pick", "function", "record_2_review_success", "source", source);

                    if (data.hasExtra(KEY_MUSIC_PATH)) {
                        localMusicPath = data.getStringExtra(KEY_MUSIC_PATH);
                    }

                    StatServiceUtil.trackEvent("video_record_confirm");

                    // Builds the single video item from the state saved in onRecordComplete; -1 is
                    // passed as the item id.
                    PhotoItem item = new PhotoItem(-1, mediaPath);
                    // Milliseconds to whole seconds, for example 12,900 ms becomes 12.
                    item.setDuration((int) (duration / 1000L));
                    item.setSelect(true);
                    // Falls back to the thumbnail path derived from mediaPath when the recorder
                    // gave no cover.
                    String pic_local_path = TextUtils.isEmpty(coverPath) ? YmtMediaUtil.getVideoThumbnailPath(mediaPath) : coverPath;// 取封面
                    item.setPic_local_path(pic_local_path);
                    item.setVideo_h(video_h + "");
                    item.setVideo_w(video_w + "");
                    item.setAlbumType(PhotoItem.TYPE_VIDEO);
                    item.setVideo_from("shoot");//拍摄
                    item.setSupply_id(relation_supply);//销售场景中识别视频是相关那个供求信息
                    item.setAspecRadio(aspecRadio);//压缩视频需要裁剪的比例
                    if (!TextUtils.isEmpty(localMusicPath)) {
                        item.setMusic_path(localMusicPath);
                    }

                    // The list is reset, so finishWithResult sees exactly this one item at index
                    // 0.
                    photoItems.clear();
                    photoItems.add(item);
                    finishWithResult();
                    break;
                case PluginWorkHelper.REQUEST_CODE_MEDIA_GALLERY://相册选择返回
                    StatServiceUtil.trackEvent("stat_media_pick", "function", "record_2_gallery_success", "source", source);
                    // With a target_url, the first selected gallery item is turned into query
                    // parameters; an empty or missing selection leaves the activity open.
                    if (!TextUtils.isEmpty(target_url)) {
                        ArrayList<PhotoItem> photos = (ArrayList<PhotoItem>) data.getSerializableExtra(MediaRecordActivity.RESULT_DATA_PICTURES);
                        if (!ListUtil.isEmpty(photos)) {
                            StatServiceUtil.trackEvent("stat_media_pick", "function", "record_2_gallery_success_2_" + target_url, "source", source);
                            // The separator depends on the existing address: "page" becomes
                            // "page?video_url=…", while "page?a=1" becomes "page?a=1&video_url=…".
                            StringBuilder sb = new StringBuilder();
                            sb.append(target_url);
                            //视频地址
                            if (!target_url.contains("?")) {
                                sb.append("?");
                            } else {
                                sb.append("&");
                            }
                            // Only the video and picture paths are URL-encoded; the other values
                            // are appended as their string forms.
                            sb.append("video_url=").append(URLEncoder.encode(photos.get(0).getPath()))
                                    .append("&pic_url=").append(URLEncoder.encode(photos.get(0).getPic_local_path()))
                                    .append("&video_width=").append(photos.get(0).getVideo_w())
                                    .append("&video_height=").append(photos.get(0).getVideo_h())
                                    .append("&musicFilePath=").append(photos.get(0).getMusic_path())
                                    .append("&video_duration=").append(photos.get(0).getDuration())
                                    .append("&clipStartTime=").append(photos.get(0).getClipStartTime())
                                    .append("&clipEndTime=").append(photos.get(0).getClipEndTime())
                                    .append("&rotation=").append(photos.get(0).getRotation())
                                    .append("&video_from=").append(photos.get(0).getVideo_from())
                                    .append("&bitrate=").append(photos.get(0).getBitrate())
                                    .append("&resolution=").append(photos.get(0).getResolution())
                                    .append("&supply_id=").append(photos.get(0).getSupply_id());
                            // The activity finishes right after the jump, so nothing is returned
                            // through setResult on this path.
                            PluginWorkHelper.jump(sb.toString());
                            finish();
                        }
                    } else {
                        StatServiceUtil.trackEvent("stat_media_pick", "function", "record_2_gallery_success_result" + target_url, "source", source);
                        // Without a target_url, the gallery's own result intent is passed back
                        // with current_id added, under result code 9876.
                        data.putExtra("current_id", current_id);//返回对应栏位标志
                        setResult(9876, data);
                        // For order reviews, the selection is cached through MediaCoverUtil before
                        // the review page opens.
                        if ("order_evaluate".equals(source)) {//订单评论走到此流程
                            ArrayList<PhotoItem> photos = (ArrayList<PhotoItem>) data.getSerializableExtra(MediaRecordActivity.RESULT_DATA_PICTURES);
                            if (photos != null) {
                                MediaCoverUtil.clearCacheOrderItems();
                                MediaCoverUtil.setCacheOrderPic(photos);
                            }
                            openOrderEvaluate();
                        }
                        finish();
                    }

                    break;
                // The crop screen's output path becomes the single picture item that is returned.
                case PluginWorkHelper.REQUEST_CODE_MEDIA_CROP://图片裁剪
                    String picPath = data.getStringExtra(KEY_CROP_PATH);
                    PhotoItem picItem = new PhotoItem(-1, picPath);
                    picItem.setSelect(true);
                    photoItems.clear();
                    photoItems.add(picItem);
                    StatServiceUtil.trackEvent("stat_media_pick", "function", "photo_2_crop_success", "source", source);
                    finishWithResult();
                    break;

            }
        } else {
            // The refresh is posted to the decor view and only reloads the thumbnail if storage
            // permission is now granted.
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    //返回后刷新相册入口的缩略图
                    if (checkStoragePermission()) {
                        PhotoAlbum photoAlbum = new PhotoAlbum();
                        photoAlbum.setId("-1");
                        YMTGalleryPicker.loadPhotoFirstItems(MediaRecordActivity.this, photoAlbum, true, true, 1, MediaRecordActivity.this);
                    }
                }
            });
        }

        // The superclass is called last, after this activity has handled the result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Deletes the temporary file, then the recorder's parts and the timeline; refreshPauseUI then
     * returns to the idle layout, since the duration is 0.
     */
    final void cancel() {
        deleteFile();
        if (mRecorder != null) {
            mRecorder.deleteAllPart();
            mRecordTimelineView.removeAllPart();
            refreshPauseUI();
        }
    }

    /**
     * 删除录制过程中摄像头拍摄的素材
     */
    private void deleteFile() {
        // Does nothing if the file was never written.
        File file = new File(mediaPath);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Delivers photoItems.get(0), so callers must fill photoItems first; the activity finishes on
     * every path.
     */
    public void finishWithResult() {
        // With a target_url, the first item is sent as query parameters of a jump; otherwise a
        // result intent with code 9876 goes back to the caller.
        if (!TextUtils.isEmpty(target_url)) {
            StatServiceUtil.trackEvent("stat_media_pick", "function", "record_2_" + target_url, "source", source);
            StringBuilder sb = new StringBuilder();
            sb.append(target_url);
            //视频地址
            if (!target_url.contains("?")) {
                sb.append("?");
            } else {
                sb.append("&");
            }
            // The item path appears twice, URL-encoded as video_url and raw as videoPath, and the
            // music path is sent as both musicFilePath and bgmPath.
            sb.append("video_url=").append(URLEncoder.encode(photoItems.get(0).getPath()))
                    .append("&pic_url=").append(URLEncoder.encode(photoItems.get(0).getPic_local_path()))
                    .append("&video_width=").append(photoItems.get(0).getVideo_w())
                    .append("&video_height=").append(photoItems.get(0).getVideo_h())
                    .append("&musicFilePath=").append(photoItems.get(0).getMusic_path())
                    .append("&video_duration=").append(photoItems.get(0).getDuration())
                    .append("&videoPath=").append(photoItems.get(0).getPath())
                    .append("&clipStartTime=").append(photoItems.get(0).getClipStartTime())
                    .append("&bgmPath=").append(photoItems.get(0).getMusic_path())
                    .append("&clipEndTime=").append(photoItems.get(0).getClipEndTime())
                    .append("&video_from=").append(photoItems.get(0).getVideo_from())
                    .append("&supply_id=").append(photoItems.get(0).getSupply_id());
            // Captions are added only when requested and present, concatenated in segment order
            // with no separator, for example ["ab", "cd"] gives "abcd".
            if (needCaption && captionResult != null) {
                StringBuilder caption = new StringBuilder();
                for (int i = 0; i < captionResult.size(); i++) {
                    caption.append(captionResult.get(i));
                }
                sb.append("&caption=").append(caption.toString());
                Log.d(TAG, "caption == " + caption.toString());
            }

            PluginWorkHelper.jump(sb.toString());
        } else {
            // The result intent carries the item list and flat copies of the main fields, so the
            // caller can read either.
            Intent intent = new Intent();
            intent.putExtra(MediaRecordActivity.RESULT_DATA_PICTURES, (Serializable) photoItems);
            intent.putExtra("videoFilePath", mediaPath);
            if (!TextUtils.isEmpty(localMusicPath)) {
                intent.putExtra("musicFilePath", localMusicPath);
            }
            intent.putExtra("videoPreviewFilePath", TextUtils.isEmpty(coverPath) ? YmtMediaUtil.getVideoThumbnailPath(mediaPath) : coverPath);
            intent.putExtra("videoDurationInSecond", duration / 1000 + "");
            intent.putExtra("video_width", video_w);
            intent.putExtra("video_height", video_h);
            // Clip bounds are always 0 for a direct capture.
            intent.putExtra("clipStartTime", 0);
            intent.putExtra("clipEndTime", 0);
            intent.putExtra("current_id", current_id);
            if (needCaption && captionResult != null) {
                StringBuilder caption = new StringBuilder();
                for (int i = 0; i < captionResult.size(); i++) {
                    caption.append(captionResult.get(i));
                }
                intent.putExtra("caption", caption.toString());
                Log.d(TAG, "caption == " + caption.toString());
            }
            setResult(9876, intent);
            // For order reviews, the items are also cached and the review page is opened before
            // this activity finishes.
            if ("order_evaluate".equals(source)) {//订单评论的视频评论
                if (photoItems != null) {
                    MediaCoverUtil.clearCacheOrderItems();
                    MediaCoverUtil.setCacheOrderPic(photoItems);
                }
                openOrderEvaluate();//跳转到订单评论
            }
        }
        finish();
    }

    //跳转到订单评论
    private void openOrderEvaluate() {
        // Acts only when customer_id_0 is non-empty; otherwise nothing happens, and the activity
        // is not finished either.
        if (!TextUtils.isEmpty(customer_id_0)) {
            StatServiceUtil.trackEvent("all_comment_to_pageA", "function", "click");
            // customer_id_0 must parse as a long, otherwise Long.parseLong throws; the other ids
            // and the image are passed through as given.
            PluginWorkHelper.jump("ymtpage://com.cyrotec.app.mass/weex?page_name=add_order_evaluate&customer_id_0=" + Long.parseLong(customer_id_0) + "&related_id=" + related_id + "&product_id=" + product_id + "&type=dingdan_to_seller&product_image=" + product_image + "&source=" + source);
            if (ll_evaluate_container != null) {
                ll_evaluate_container.setVisibility(View.GONE);
            }
            // Finishes only while getActivity still returns an activity.
            if (getActivity() != null) {
                finish();
            }
        }
    }

    /**
     * 开始录制
     */
    final void startRecording() {
        // A null recorder means no recording is started; only a return value of 1 switches the UI
        // to the recording layout.
        LogUtil.info(TAG, "startRecording");
        if (mRecorder != null) {
            int ret = mRecorder.startRecording();
            if (ret == 1) {
                handleRecordStart();
            }
        }
    }

    /**
     * Decides what a finished tap or hold does: it pauses an active segment, takes a photo when
     * nothing is recorded yet, or starts a segment.
     */
    private void fingerUp() {
        LogUtil.info(TAG, "fingerUp");
        // Cancels the delayed start, so a release within 200 ms of the press does not also begin
        // recording.
        if (runnable != null) {
            LogUtil.info(TAG, "removeCallbacks");
            mRecordBtn.removeCallbacks(runnable);
        }
        if (mRecorder == null) {
            return;
        }
        // The button stays disabled until onRecordEvent reports the segment as finished or
        // interrupted, which blocks taps during the pause.
        if (mRecorder.getRecordState() >= 10) {
            mRecordBtn.setEnabled(false);
            LogUtil.info(TAG, "pauseRecord");
            mRecorder.pauseRecord();
        } else {
            // A photo is taken only before any video part exists; once a part is recorded, taps
            // add segments instead.
            if (mRecorder.getPartCount() <= 0 && has_pic) {// 拍照
                LogUtil.info(TAG, "aspect takePhoto");
                // A photo already in progress makes this tap a no-op.
                if (photoing) {
                    return;
                }
                LogUtil.info(TAG, "takePhoto");
                takePhoto();
            } else {
                LogUtil.info(TAG, "startRecording");
                // For "market_publish" with nothing recorded yet, the tap shows the hint
                // animation; initHintAnim also starts recording unless the state is exactly 10.
                if ("market_publish".equals(source)&&mRecorder!=null&&mRecorder.getPartCount() == 0&& mRecorder.getDuration()==0){//仅仅市场发布可 指点效果
                    if (mRecorder.getRecordState() != 10) {
                        initHintAnim();
                    }
                    showAnimateHint();
                    LogUtil.debug(mRecorder.getDuration() + "---" + mRecorder.getPartCount() + "---" + mRecorder.getRecordState());
                    return;
                }
                // Starts recording now, since the tap was not a photo or a hint case.
                startRecording();
            }
        }
    }

    /**
     * 拍照
     */
    public void takePhoto() {
        // photoing is set before the call, so taps that arrive while the photo is taken are
        // ignored; if takePhoto throws, the flag is cleared and the error is logged.
        StatServiceUtil.trackEvent("stat_media_pick", "function", "点击拍摄");
        try {
            photoing = true;
            if (mRecorder != null) {
                mRecorder.takePhoto(true);
            }

        } catch (Throwable t) {
            photoing = false;
            LocalLog.log(t, "com/ymt360/app/sdk/media/tool/activity/MediaRecordActivity");

            Trace.error("take phote error", t.getMessage(), "com/ymt360/app/sdk/media/tool/activity/MediaRecordActivity");
            t.printStackTrace();
        }
    }

    /**
     * 拍摄完成后的处理（裁剪、返回）
     */
    final void dealWithPhoto(PhotoItem photoItem) {
        // Clears the in-flight flag first; the photo then either goes to cropping or becomes the
        // single result item.
        photoing = false;
        if (need_crop) {
            cropJump(photoItem);
        } else {
            StatServiceUtil.trackEvent("stat_media_pick", "function", "photo_success", "source", source);
            photoItems.clear();
            photoItems.add(photoItem);
            finishWithResult();
        }
    }


    private void cropJump(PhotoItem photoItem) {
        // photoItems is created with the object and never reassigned in this class, so the crop
        // branch is the one that runs.
        if (photoItems == null) {//图片空
            ToastUtil.show("拍照出错");
            Trace.error("takePhoto need crop image but result image list is empty", "com/ymt360/app/sdk/media/tool/activity/MediaRecordActivity");
        } else {
            // Only items with album type 0 are sent to cropping. The cropped path comes back as
            // REQUEST_CODE_MEDIA_CROP.
            if (need_crop && photoItem.getAlbumType() == PhotoItem.TYPE_PIC) {//需要裁剪
                StatServiceUtil.trackEvent("stat_media_pick", "function", "photo_2_crop", "source", source);
                PluginWorkHelper.jumpForResult("ymtpage://com.cyrotec.app.mass/crop_picture?crop_input_source=" + photoItem.getPath() + "&aspecRadio=" + photoItem.getAspecRadio(), PluginWorkHelper.REQUEST_CODE_MEDIA_CROP);
            }
        }
    }


    @Override
    public boolean onTouch(View view, MotionEvent event) {
        LogUtil.info(TAG, "onTouch");
        // Always returns true, so the record button and the preview keep receiving the rest of
        // each gesture.
        if (view == mRecordBtn) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // A delayed start is prepared only when not recording and video is allowed;
                // without long press it is created but not posted, and a tap goes straight to
                // fingerUp.
                if (mRecorder.getRecordState() < 10 && has_video) {
                    LogUtil.info(TAG, "isstart");
                    runnable = new Runnable() {
                        @Override
                        public void run() {
                            startRecording();
                        }
                    };
                    if (need_long_press) {
                        mRecordBtn.postDelayed(runnable, DELAY_FOR_TRAKE_PHOTE_MILLIS);
                    }
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                // The pop arrow hides on the first release and is not shown again here.
                arrow_record_pop.setVisibility(View.GONE);
                if ("找货".equals(template_name)) {
                    StatServiceUtil.trackEvent("new_publish_purchase", "function", "点击拍摄按钮");
                }
                LogUtil.debug((System.currentTimeMillis() - lastTimeClickRecord) + "----");
                // Example: accepted releases at 1000 ms and 1600 ms pass (600 ms apart), while one
                // at 1300 ms is dropped and its pending start removed, because lastTimeClickRecord
                // only moves on accepted releases.
                if (System.currentTimeMillis() - lastTimeClickRecord > INTERVAL_CLICK_RECORD) {
                    lastTimeClickRecord = System.currentTimeMillis();
                } else {
                    if (runnable != null) {
                        mRecordBtn.removeCallbacks(runnable);
                    }
                    return true;
                }
                LogUtil.info(TAG, "touch:up|cancel");
                fingerUp();
            }
        } else if (view.equals(video_preview)) {// 双指缩放
            // Two or more fingers go to pinch zoom, and a single finger goes to tap-to-focus and
            // fling handling.
            if (event.getPointerCount() >= 2) {
                scaleGestureDetector.onTouchEvent(event);
            } else if (event.getPointerCount() == 1) {// 对焦
                gestureDetector.onTouchEvent(event);
            }
        }

        return true;
    }

    /**
     * 录制开始刷新ui
     */
    private void handleRecordStart() {

        // Only swaps the layout; the recorder has already started at this point.
        refreshRecordingUi();
    }

    /**
     * 刷新控件显示
     */
    private void refreshPauseUI() {
        // Rebuilds the non-recording layout from the recorder's current duration, so it must run
        // after initSDK and after any part change.
        if (!"找货".equals(template_name)) {
            ll_switch_camera.setVisibility(View.VISIBLE);
        }
        if ("market_publish".equals(source)) {
            tv_max_record_time.setText(max_record_time + "秒 实拍");
        } else {
            tv_max_record_time.setText(max_record_time + "秒");
        }
        // The Next state is set from the recorder's total duration before the branches, and again
        // in some of them.
        refreshConfirmBtn(mRecorder.getDuration());

        // Zero duration is the idle screen: black button, max time shown and no delete; the
        // gallery shows only if allowed and, outside "找货", Next hides.
        if (mRecorder.getDuration() == 0) {//时长 0 的正常情况
            mRecordTimeTxt.setText("0秒");
            mRecordBtn.setImageResource(R.drawable.ic_jishi_luzhi_black);
            mRecordTimeTxt.setVisibility(View.GONE);
            mDeleteBtn.setVisibility(View.GONE);
            tv_max_record_time.setVisibility(View.VISIBLE);
            if (allow_gallery) {
                if (!"找货".equals(template_name)) {
                    ll_gallery.setVisibility(View.VISIBLE);
                }
                tv_next_step.setVisibility(View.GONE);
            } else {
                ll_gallery.setVisibility(View.GONE);
                refreshConfirmBtn(mRecorder.getDuration());
            }
            if (isFirst) {
                isFirst = false;
            }
            // The template hint is refreshed each time the screen returns to idle, for example
            // after cancel or after deleting the last part.
            initPopupHint();
        } else {//继续拍摄状态下
            mRecordBtn.setImageResource(R.drawable.ic_jishi_luzhi_gray);
            mRecordTimeTxt.setVisibility(View.VISIBLE);
            // Same conversion as in onRecordProgress: 5250 ms gives 52, which gives 5.2, capped at
            // max_record_time.
            float dd = (float) ((mRecorder.getDuration() / 100 * 1.0) / 10);//获取的就是实际秒数
            if (dd >= max_record_time) {
                dd = max_record_time;
            }
            mRecordTimeTxt.setText(dd + "秒");
            tv_record_tip.setVisibility(View.GONE);
            arrow_record_tip.setVisibility(View.GONE);
            ll_gallery.setVisibility(View.GONE);
            mDeleteBtn.setVisibility(View.VISIBLE);
            tv_max_record_time.setVisibility(View.GONE);

            refreshConfirmBtn(mRecorder.getDuration());
        }
    }

    /**
     * 完成按钮是否可以点击显示
     *
     * @param progress
     */
    private void refreshConfirmBtn(long progress) {
        // Next is always made visible; only its enabled state depends on progress.
        tv_next_step.setVisibility(View.VISIBLE);

        // With max 8 s and min 0 s, Next is disabled from 7500 ms on, enabled for 1 to 7499 ms,
        // and disabled at 0.
        if (progress >= (max_record_time - 0.5) * 1000) {//接近最大时长时不可点击下一步
            tv_next_step.setEnabled(false);
        } else {
            if (progress > min_record_time * 1000)
                tv_next_step.setEnabled(true);
            else
                tv_next_step.setEnabled(false);
        }
    }

    /**
     * ui刷新
     */
    private void refreshRecordingUi() {//录制按钮被点击后
        // Recording layout: red button, live time shown, and the tips, delete, max-time label and
        // gallery hidden.
        mRecordBtn.setImageResource(R.drawable.ic_jishi_luzhi_red);// 操作菜单显示
        mDeleteBtn.setVisibility(View.GONE);
        tv_max_record_time.setVisibility(View.GONE);
        mRecordTimeTxt.setVisibility(View.VISIBLE);
        tv_next_step.setVisibility(View.VISIBLE);

        // 隐藏按钮
        tv_record_tip.setVisibility(View.GONE);
        arrow_record_tip.setVisibility(View.GONE);

        // 切换按钮隐藏
        ll_gallery.setVisibility(View.GONE);
    }


    // ----------------操作录制窗口（缩放，聚焦---------------- //

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // A maximum zoom of 0 means the camera cannot zoom, so the gesture is ignored.
        int maxZoom = mRecorder.getMaxZoom();
        if (maxZoom == 0) {
            TXCLog.i(TAG, "camera not support zoom");
            return false;
        }

        // Only the change since the last call is added; for example, 0.3 plus (1.2 − 1.0) gives
        // 0.5, which maxZoom 10 turns into zoom 5.
        float delta = detector.getScaleFactor() - mLastScaleFactor;
        mScaleFactor += delta;
        mLastScaleFactor = detector.getScaleFactor();

        // The accumulator is clamped to 0..1, so the zoom always stays between 0 and maxZoom.
        if (mScaleFactor < 0) {
            mScaleFactor = 0f;
        }
        if (mScaleFactor > 1f) {
            mScaleFactor = 1f;
        }
        int zoom = Math.round(mScaleFactor * maxZoom);
        mRecorder.setZoom(zoom);
        // Returning false tells ScaleGestureDetector the event was not handled, so its factor
        // keeps accumulating from the gesture start, which the delta logic above relies on.
        return false;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Starts each pinch from the detector's current factor, so the first onScale adds no jump.
        mLastScaleFactor = detector.getScaleFactor();
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    @Override
    public boolean onDown(MotionEvent event) {
        // onTouch ignores this return value, so taps and flings are still detected.
        return false;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        // Focuses at the tap point, in the preview view's own coordinates.
        float x = event.getX();
        float y = event.getY();
        mRecorder.setFocus(x, y);
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (Math.abs(distanceX) > 20) {

        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Only horizontal travel is checked: more than 300 px to the right does nothing, and more
        // than 300 px to the left acts as Back.
        float moveY = e2.getY() - e1.getY();
        float moveX = e2.getX() - e1.getX();
        if (moveX > 300.0f) { // 左→右滑动不处理
            return true;
        }
        if (moveX < -300.0f) { // 右→左滑动返回
            onBackPressed();
            return true;
        }
        return true;
    }

    @Override
    public void onPhotoTake(Bitmap photo) {
        // Saves the bitmap to a new photo file; the bitmap is recycled on both the success and the
        // failure path, so it must not be used after this call.
        File tmpFile = YmtMediaUtil.getOutputPhotoFile();
        String path = tmpFile.toString();
        FileOutputStream os = null;
        try {
            os = new FileOutputStream(path);
            // Saved as JPEG at quality 85, and the bitmap is released right after.
            photo.compress(Bitmap.CompressFormat.JPEG, 85, os);
            photo.recycle();
        } catch (FileNotFoundException e) {
            LocalLog.log(e, "com/ymt360/app/sdk/media/tool/activity/MediaRecordActivity");
            e.printStackTrace();
            photo.recycle();
            // A failure to open the file clears the in-flight flag and drops the photo, so the
            // user can tap again.
            photoing = false;
            return;
        } finally {
            // The stream is closed whether the write succeeded or not; a close failure is only
            // logged.
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    LocalLog.log(e, "com/ymt360/app/sdk/media/tool/activity/MediaRecordActivity");
                    e.printStackTrace();
                }
            }
        }

        // The aspect ratio from the intent travels with the item, so the crop screen can use it.
        final PhotoItem photoItem = new PhotoItem(-1, path);
        photoItem.setSelect(true);
        photoItem.setAspecRadio(aspecRadio);

        // Moves the rest of the work to the main thread, since dealWithPhoto may open another
        // screen and finishes the activity, whichever thread delivered the photo.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dealWithPhoto(photoItem);
            }
        });
    }

    /**
     * Hides the bottom tips, shows the half cover and starts recording in one step; it is used for
     * the first "market_publish" tap.
     */
    private void initHintAnim() {
        tv_record_tip.setVisibility(View.GONE);
        arrow_record_tip.setVisibility(View.GONE);
        half_cover.setVisibility(View.VISIBLE);
        startRecording();
    }

    /**
     * 设置弹窗文字
     */
    private void initPopupHint() {
        // The template text shows only when templateEntity has a non-empty template and
        // showTemplate is on; the toggle button shows whenever a template exists.
        if ("market_publish".equals(source)) {
            if (templateEntity != null && (templateEntity.template != null && !TextUtils.isEmpty(templateEntity.template))) {
                if (showTemplate) {
                    tv_tip_content.setVisibility(View.VISIBLE);
                    tv_tip_content.setText(templateEntity.template);
                    // "找货" shows the template's content field instead of its template field, in a
                    // smaller plain font.
                    if ("找货".equals(template_name)) {
                        tv_tip_content.setText(templateEntity.content);
                        tv_tip_content.setTextSize(DisplayUtil.getDimenTextSize(R.dimen.px_32));
                        tv_tip_content.setTypeface(Typeface.DEFAULT);
                    }
                }
                tv_template_tip.setVisibility(View.VISIBLE);
            } else {
                tv_tip_content.setVisibility(View.GONE);
                tv_template_tip.setVisibility(View.GONE);
            }
            // Only "market_publish" also sets up the bottom tips and the "找货" portrait animation.
            showButtomTips();
        } else {
            if (templateEntity != null && (templateEntity.template != null && !TextUtils.isEmpty(templateEntity.template))) {
                if (showTemplate) {
                    tv_tip_content.setVisibility(View.VISIBLE);
                    tv_tip_content.setText(templateEntity.template);
                }
                tv_template_tip.setVisibility(View.VISIBLE);
            } else {
                tv_tip_content.setVisibility(View.GONE);
                tv_template_tip.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 底部提示 视频录制初始状态下（录制前）
     */
    private void showButtomTips() {

        //找货： 需要服装穿戴的
        if ("找货".equals(template_name)) {
            // "找货" replaces the bottom tips with a blinking portrait frame, started 100 ms later
            // through postDelayed on iv_portrait.
            tv_record_tip.setVisibility(View.GONE);
            arrow_record_tip.setVisibility(View.GONE);

            if (iv_portrait != null) {
                iv_portrait.clearAnimation();
                iv_portrait.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Repeat count 10 in REVERSE mode means 11 runs of 500 ms, about 5.5 s of
                        // blinking.
                        AlphaAnimation alphaAnim = new AlphaAnimation(1, 0);//透明度变化动画
                        alphaAnim.setDuration(500);//设置变化时长
                        alphaAnim.setRepeatCount(10);//重复次数
                        alphaAnim.setRepeatMode(Animation.REVERSE);//重复模式
                        iv_portrait.setVisibility(View.VISIBLE);
                        iv_portrait.startAnimation(alphaAnim);
                        if (showTemplate) {
                            // The template text fades three times over about 3 s; when it ends,
                            // the portrait animation is cleared.
                            AlphaAnimation animation = new AlphaAnimation(1, 0);//透明度变化动画
                            animation.setDuration(1000);//设置变化时长
                            animation.setRepeatCount(2);//重复次数
                            animation.setRepeatMode(Animation.REVERSE);//重复模式
                            tv_tip_content.startAnimation(animation);
                            animation.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    iv_portrait.clearAnimation();

                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });
                        }

                        // After the portrait blink ends, and only while the template is shown, the
                        // template text fades twice more and the face-placement prompt is set
                        // again.
                        alphaAnim.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                if (showTemplate) {
                                    AlphaAnimation animation2 = new AlphaAnimation(1, 0);//透明度变化动画
                                    animation2.setDuration(500);//设置变化时长
                                    animation2.setRepeatCount(1);//重复次数
                                    animation2.setRepeatMode(Animation.RESTART);//重复模式
                                    tv_tip_content.startAnimation(animation2);
                                    animation2.setAnimationListener(new Animation.AnimationListener() {
                                        @Override
                                        public void onAnimationStart(Animation animation) {
                                        }

                                        @Override
                                        public void onAnimationEnd(Animation animation) {
                                            if (tv_direct_shot_tip != null) {
                                                tv_direct_shot_tip.setText("请将面部放入提示框内：");
                                                tv_direct_shot_tip.setTypeface(Typeface.DEFAULT);
                                            }
                                        }

                                        @Override
                                        public void onAnimationRepeat(Animation animation) {
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });
                    }
                }, 100);
            }
            // The prompt is also set right away, before the delayed animation runs.
            if (tv_direct_shot_tip != null) {
                tv_direct_shot_tip.setText("请将面部放入提示框内：");
                tv_direct_shot_tip.setTypeface(Typeface.DEFAULT);
            }
        } else {
            // Outside "找货", the standard tip and arrow are shown.
            tv_record_tip.setVisibility(View.VISIBLE);
            arrow_record_tip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Time in milliseconds of the last accepted record-button release, used for the 500 ms
     * debounce in onTouch.
     */
    private long lastTimeClickRecord = 0;

    /**
     * 录制指引动画
     */
    private void showAnimateHint() {
        // Only "找货" animates: the portrait frame blinks (11 runs of 1000 ms) and, while the
        // template shows, the template text fades three times, then clears the portrait animation.
        if ("找货".equals(template_name)) {//找货逻辑：
            if (iv_portrait != null) {//加个空指针限制
                iv_portrait.setVisibility(View.VISIBLE);
                AlphaAnimation alphaAnim = new AlphaAnimation(1, 0);//透明度变化动画
                alphaAnim.setDuration(1000);//设置变化时长
                alphaAnim.setRepeatCount(10);//重复次数
                alphaAnim.setRepeatMode(Animation.REVERSE);//重复模式
                iv_portrait.startAnimation(alphaAnim);

                if (showTemplate) {
                    AlphaAnimation animation = new AlphaAnimation(1, 0);//透明度变化动画
                    animation.setDuration(1000);//设置变化时长
                    animation.setRepeatCount(2);//重复次数
                    animation.setRepeatMode(Animation.REVERSE);//重复模式
                    tv_tip_content.startAnimation(animation);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            iv_portrait.clearAnimation();

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }

                alphaAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });//动画监听
            }
        }
    }

    @Override
    public void providerPhotoItems(List<PhotoItem> items, boolean hasMore) {
        // Only the first delivered item is used for the thumbnail; an empty or null list leaves
        // the current icon.
        if (items != null && items.size() > 0) {
            refreshGalleryIcon(items.get(0));
        }
    }

    //刷新相册的显示
    private void refreshGalleryIcon(PhotoItem photoItem) {
        //大图片显示默认图标
        if (!YMTGalleryPicker.isBigPicture(photoItem)) {
            // Glide loads the thumbnail at px_48 × px_48 with the default icon as placeholder; a
            // null path leaves the icon unchanged.
            String path = photoItem.getPath();
            int size = SizeUtil.px(R.dimen.px_48);
            if (path != null && iv_gallery != null) {
                Glide.with(this)
                        .load(path)
                        .placeholder(R.drawable.ic_jishi_gallery_1)
                        .override(size, size).into(iv_gallery);
            }
        } else {
            // Items that YMTGalleryPicker marks as big pictures show the default icon instead of
            // being loaded.
            iv_gallery.setImageResource(R.drawable.ic_jishi_gallery_1);
        }
    }


    /**
     * @return 是否具备存储权限
     */
    private boolean checkStoragePermission() {
        // Both the write and the read permission must be granted; either one missing makes this
        // false.
        return PhoneUtil.getInstance().hasPermission("android.permission.WRITE_EXTERNAL_STORAGE") &&
                PhoneUtil.getInstance().hasPermission("android.permission.READ_EXTERNAL_STORAGE");
    }

}
