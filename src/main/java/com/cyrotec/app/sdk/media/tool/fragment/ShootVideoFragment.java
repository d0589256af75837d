/*
 * Runs a camera screen that records video in clips, lets the user pick a recording template from a
 * centred horizontal strip, and passes the result on. onCreateView sets up in a fixed order:
 * screen metrics, arguments and stored counters, views, the recorder, then the paused-state UI.
 * The lifecycle callbacks forward to the IRecorder. Record taps go through fingerUp, and the
 * recorder callbacks keep the timeline, timer and next-step button in step. The host calls setData
 * to fill the null-padded template list; onActivityResult and finishWithResult either return
 * extras through setResult or route to a target URL with the media fields added as query
 * parameters.
 */
package com.cyrotec.app.sdk.media.tool.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.mmkv.MMKV;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.component.YmtRouter;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.YmtPluginFragment;
import com.cyrotec.app.plugin.common.adapter.BaseRecyclerViewAdapter;
import com.cyrotec.app.plugin.common.entity.PhotoItem;
import com.cyrotec.app.plugin.common.entity.SavedPicPath;
import com.cyrotec.app.plugin.common.manager.ImageLoadManager;
import com.cyrotec.app.plugin.common.manager.PluginWorkHelper;
import com.cyrotec.app.plugin.common.util.PicUtil;
import com.cyrotec.app.plugin.common.util.RecyclerViewHolderUtil;
import com.cyrotec.app.util.ReflectUtil;
import com.cyrotec.app.plugin.common.util.SizeUtil;
import com.cyrotec.app.plugin.common.view.GifView;
import com.cyrotec.app.plugin.common.view.RoundCornerImageView;
import com.cyrotec.app.sdk.media.recorder.RecordResult;
import com.cyrotec.app.sdk.media.recorder.RecorderFactory;
import com.cyrotec.app.sdk.media.recorder.interfaces.IRecorder;
import com.cyrotec.app.sdk.media.recorder.params.CameraType;
import com.cyrotec.app.sdk.media.recorder.params.RecordConfig;
import com.cyrotec.app.sdk.media.tool.activity.ShootMediaActivity;
import com.cyrotec.app.sdk.media.tool.entity.VideoTemplateEntity;
import com.cyrotec.app.sdk.media.tool.linstener.IOnBackPressed;
import com.cyrotec.app.sdk.media.tool.utils.CenterItemUtils;
import com.cyrotec.app.sdk.media.tool.view.RecordBottomDialog;
import com.cyrotec.app.sdk.media.tool.view.RecordTimelineView;
import com.cyrotec.app.sdk.media.util.YmtMediaUtil;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.stat.annotation.PageID;
import com.cyrotec.app.stat.annotation.PageInfo;
import com.cyrotec.app.stat.annotation.PageName;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.DisplayUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 行情发布-拍摄
 */
@PageID(value = "shoot_video")
@PageInfo(pageName = "视频-行情视频拍摄界面", desc = "", business = "jishi", owner = "示例开发者")
@PageName(value = "行情视频拍摄界面")
public class ShootVideoFragment extends YmtPluginFragment implements GestureDetector.OnGestureListener,
    ScaleGestureDetector.OnScaleGestureListener, View.OnClickListener, View.OnTouchListener, IRecorder.IPhotoTakeListener, IRecorder.IVideoRecordListener, IOnBackPressed {

    public static final String TAG = "ShootVideoFragment";
    private static final String VIDEO_RELATION_SUPPLY_KEY = "relation_supply";
    private static final String VIDEO_RELATION_SUPPLY_SKU_KEY = "relation_supply_sku";//商品id
    /**
     * Key under which finishWithResult puts the photoItems list into the result Intent when it
     * returns to the caller instead of routing.
     */
    public static final String RESULT_DATA_PICTURES = "pictures";

    ////////////////Data/////////////////////////

    protected String source = "market_publish";

    /**
     * target_url is read again from the arguments on every onResume, so template parameters added
     * after a recording are dropped before the next recording adds them again. target_url_net
     * holds the destination passed to setData. It survives onResume only when isSkuAB is set;
     * otherwise onResume clears it.
     */
    protected String target_url = "";
    protected String target_url_net = "";
    /**
     * Copy of the setData URL with redirect_switch applied by getRedirectSwitchUrl; onResume
     * restores target_url_net from it when isSkuAB is set.
     */
    protected String target_url_net_temp = "";
    protected int template_id = 0;  //模板id
    private String direct_shot_tip;
    protected String coverPath;//首帧图片路径
    /**
     * Copied into recordConfig.mRatioMode the first time initSDK builds the config.
     */
    protected int ratio_mode = 2;//画面比例
    protected RecordConfig recordConfig;
    /**
     * Output path chosen once in initData. The recorder writes the video here, deleteFile removes
     * it on retake or cancel, and the review result and finishWithResult report it.
     */
    protected String mediaPath;
    protected IRecorder mRecorder;//SDK工具类
    protected String record_tip_guide = "";//引导文案
    protected String entrance = "";//入口
    public List<PhotoItem> photoItems = new ArrayList<>();
    /**
     * Filled in onRecordComplete from the pixel bounds of the cover image, so the reported size is
     * the cover frame's size.
     */
    protected int video_w = 0, video_h = 0;//视频宽、高
    /**
     * Total recorded length in milliseconds, captured in onRecordComplete; it is divided by 1000
     * wherever whole seconds are reported.
     */
    protected long duration = 0;//时长
    /**
     * Supply and SKU ids from onActivityResult extras, either direct long extras or fields of a
     * returned PhotoItem; they are copied onto outgoing PhotoItems and URLs.
     */
    protected long relation_supply;//绑定供给
    protected long relation_supply_sku;
    private MMKV defaultMMKV;
    /**
     * Counters read from MMKV with a default of 1. Only the value 1 lets initHintAnim and
     * initTipAnim show their hints, and each method stores 2 once it has run, so later screens
     * skip the hint.
     */
    private int publish_times = 1;
    private int publish_times_tip = 1;
    /**
     * Lets the first refreshPauseUI pass keep publish_times unchanged; every later return to the
     * empty state sets publish_times to 3, which blocks the finger hint.
     */
    private boolean isFirst = true;
    /**
     * Flipped by each tap on tv_template_tip. While it is true, the next tap shows the tip panel;
     * while it is false, the next tap hides it. initHintAnim shows the finger only while it is
     * false.
     */
    private boolean showTemplate = false;

    /**
     * Limits in seconds, multiplied by 1000 for the timeline and RecordConfig. refreshConfirmBtn
     * needs strictly more than min_record_time worth of recording.
     */
    protected int max_record_time = 60;
    protected int min_record_time = 10;
    /**
     * Compared with CameraType.FRONT.getType() in initSDK to decide whether the recorder starts on
     * the front camera.
     */
    private int cameraType = 0;


    ////////////////View/////////////////////////

    protected FrameLayout video_preview;
    protected TextView mSwitchCameraBtn, mDeleteBtn;
    protected ImageView mRecordBtn;
    protected View tv_next_step;
    protected TextView mRecordTimeTxt;
    protected ImageView iv_back;
    protected RecordTimelineView mRecordTimelineView;
    protected TextView tv_template_tip, tv_direct_shot_tip, tv_tip_content, tv_template_name;
    private ImageView dynamic_record_btn;
    protected LinearLayout ll_tip_text;
    protected ImageView arrow_record_tip;
    protected ImageView iv_finger_anim_big;
    protected TextView tv_record_tip;
    private TextView tv_max_record_time;
    private RecyclerView rv_template;
    private MyTemplateAdapter adapter;
    LinearLayout ll_hint_temp_text;
    TextView tv_template_card_tip;
    /**
     * gesture 控制
     */
    protected GestureDetector gestureDetector;
    /**
     * onTouch sends events with two or more pointers here and single-pointer events to
     * gestureDetector, so pinch zoom and tap focus do not mix.
     */
    protected ScaleGestureDetector scaleGestureDetector;
    /**
     * 各种状态的标记
     */
    protected float mLastScaleFactor;
    /**
     * mScaleFactor is the zoom as a fraction from 0 to 1 of the camera's maximum. mLastScaleFactor
     * keeps the detector's reading from the previous callback, so only the change is added.
     */
    protected float mScaleFactor;
    /**
     * Delayed hide actions kept in fields so the next post and onDestroy can remove any pending
     * copy from its view's queue.
     */
    Runnable countDownFingerDelay;
    Runnable templateHintDelay;
    /**
     * Number of null entries padded on each side of the template list, so the first and last real
     * templates can sit in the strip centre. initNetData recomputes it from the screen width
     * before the adapter is built.
     */
    int childViewHalfCount = 3;
    /**
     * isTouch is true while a finger is on the strip, which enables hint repositioning during
     * scrolls. isAutoFix is set on finger-up, so the next onScrolled call with dx 0 snaps the
     * strip.
     */
    boolean isTouch = false;
    boolean isAutoFix = false;
    /**
     * Item positions measured by CenterItemUtils after each scroll; getCurView reads them to find
     * the item nearest centerToLiftDistance.
     */
    List<CenterItemUtils.CenterViewItem> centerViewItems = new ArrayList<>();
    /**
     * Width of the centred template item. scrollAndSelect halves it to place an item's middle on
     * the strip centre. Resolved through the application context when the fragment is constructed.
     */
    int px_152 = BaseYMTApp.getAppContext().getResources().getDimensionPixelOffset(R.dimen.px_176);
    private int px_120 = BaseYMTApp.getAppContext().getResources().getDimensionPixelOffset(R.dimen.px_120);
    private int px_36 = BaseYMTApp.getAppContext().getResources().getDimensionPixelOffset(R.dimen.px_36);
    private int px_20 = BaseYMTApp.getAppContext().getResources().getDimensionPixelOffset(R.dimen.px_20);
    private int px_309 = BaseYMTApp.getAppContext().getResources().getDimensionPixelOffset(R.dimen.px_309);
    private int px_224 = BaseYMTApp.getAppContext().getResources().getDimensionPixelOffset(R.dimen.px_224);
    private int px_16 = BaseYMTApp.getAppContext().getResources().getDimensionPixelOffset(R.dimen.px_16);
    private int px_100 = BaseYMTApp.getAppContext().getResources().getDimensionPixelOffset(R.dimen.px_100);
    /**
     * Half the screen width, which is the x of the strip centre that scrolling aligns item middles
     * with.
     */
    int centerToLiftDistance;
    /**
     * Template list shared with the adapter. It includes the null padding, so every index used on
     * it (selectPosition, curHintSelectPosition) counts the padding too.
     */
    public List<VideoTemplateEntity> result = new ArrayList<>();
    /**
     * selectPosition is the highlighted adapter index and decides which template's id, name and
     * content are sent on. curSelectPosition is the last centred index. curHintSelectPosition is
     * the index of the item carrying bubble text, and checks use a value above 0 to mean such an
     * item exists.
     */
    private int selectPosition = 0;
    int curSelectPosition = 0;
    int curHintSelectPosition = 0;
    private String templateName;
    private int templateId;
    /**
     * Created in onClick just before fingerUp; fingerUp removes any pending copy of it from the
     * record button's queue before it starts or pauses.
     */
    protected Runnable runnable;
    private String templateContent;
    /**
     * Set when the record tap opened a locked template's page instead of recording, so the next
     * onResume asks ShootMediaActivity to reload through initNet.
     */
    private boolean isExclusive;

    /**
     * Template id and name given to setData; the gallery branch of onActivityResult uses them when
     * no template is selected from result.
     */
    private int gallery_template_id;
    private String gallery_template_name;
    private boolean isSkuAB;
    /**
     * redirectSwitch equal to "close" makes the URLs carry redirect_switch=close; fromSource is
     * appended as the from parameter.
     */
    private String redirectSwitch = "";
    private String fromSource = "";

    private Runnable tipGuideDelay;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.cyrotec.app.sdk.media.tool.fragment.ShootVideoFragment", container);
        View view = inflater.inflate(R.layout.fragment_shoot_video, container, false);

        // The order matters. initNetData sets childViewHalfCount before initView builds the
        // adapter, whose constructor divides by it. initData fills the tip text and time limits
        // that initView reads. initSDK needs video_preview from initView. refreshPauseUI calls
        // mRecorder.getDuration, so it must come after initSDK.
        initNetData();
        initData();
        initView(view);
        initSDK();
        refreshPauseUI();
        initPopupHint();
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.cyrotec.app.sdk.media.tool.fragment.ShootVideoFragment");
        return view;
    }

    /**
     * @param template_id       模板id
     * @param target_url        目标页
     * @param min_record_time   最小录制时长
     * @param max_record_time   最大录制时长
     * @param defaultCameraType 默认摄像头类型
     */
    public static ShootVideoFragment newInstance(String entrance, int template_id, String target_url,
                                                 String record_tip_guide, String direct_shot_tip,
                                                 int min_record_time, int max_record_time, int defaultCameraType) {
        // Settings travel in the arguments Bundle so a recreated fragment gets them back. initData
        // reads the same keys, with defaults of 0, 10, 60 and 0 for the ints.
        ShootVideoFragment fragment = new ShootVideoFragment();
        Bundle args = new Bundle();
        args.putInt("template_id", template_id);
        args.putString("target_url", target_url);
        args.putString("record_tip_guide", record_tip_guide);
        args.putString("direct_shot_tip", direct_shot_tip);
        args.putString("entrance", entrance);
        args.putInt("min_record_time", min_record_time);
        args.putInt("max_record_time", max_record_time);
        args.putInt("cameraType", defaultCameraType);
        fragment.setArguments(args);
        return fragment;
    }


    private void initData() {
        // The try covers null arguments. On any failure the fields keep their initial values, such
        // as a 60-second maximum and a 10-second minimum.
        try {
            target_url = getArguments().getString("target_url");
            template_id = getArguments().getInt("template_id", 0);
            record_tip_guide = getArguments().getString("record_tip_guide");
            direct_shot_tip = getArguments().getString("direct_shot_tip");
            entrance = getArguments().getString("entrance");
            min_record_time = getArguments().getInt("min_record_time", 10);
            max_record_time = getArguments().getInt("max_record_time", 60);
            cameraType = getArguments().getInt("cameraType",0);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/sdk/media/tool/fragment/ShootVideoFragment");
            e.printStackTrace();
        }
        // A new output path is chosen each time the view is created; it is handed to the recorder
        // in initSDK.
        mediaPath = YmtMediaUtil.getOutputMediaFile().toString();

        // MMKV's default instance persists the hint counters between launches; missing keys read
        // as 1.
        defaultMMKV = MMKV.defaultMMKV();
        publish_times = defaultMMKV.getInt("video_publish_times", 1);
        publish_times_tip = defaultMMKV.getInt("video_publish_times_tip", 1);
    }


    private void initView(View view) {
        video_preview = (FrameLayout) view.findViewById(R.id.video_preview);
        video_preview.setOnTouchListener(this);
        mSwitchCameraBtn = (TextView) view.findViewById(R.id.switch_camera);
        mSwitchCameraBtn.setOnClickListener(this);
        mRecordBtn = (ImageView) view.findViewById(R.id.btn_record);
        mRecordBtn.setOnClickListener(this);
        mDeleteBtn = (TextView) view.findViewById(R.id.btn_delete);
        mDeleteBtn.setOnClickListener(this);
        iv_back = (ImageView) view.findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_next_step = view.findViewById(R.id.tv_next_step);
        tv_next_step.setOnClickListener(this);
        tv_template_tip = (TextView) view.findViewById(R.id.tv_template_tip);
        tv_template_tip.setOnClickListener(this);
        mRecordTimelineView = (RecordTimelineView) view.findViewById(R.id.record_progress);
        mRecordTimelineView.setColor(R.color.gray_42, R.color.red_ff5, R.color.white, R.color.red_ff5);
        mRecordTimeTxt = (TextView) view.findViewById(R.id.recording_time);

        tv_max_record_time = (TextView) view.findViewById(R.id.tv_max_record_time);

        dynamic_record_btn = (ImageView) view.findViewById(R.id.dynamic_record_btn);

        tv_record_tip = (TextView) view.findViewById(R.id.tv_record_tip);
        arrow_record_tip = (ImageView) view.findViewById(R.id.arrow_record_tip);
        ll_tip_text = (LinearLayout) view.findViewById(R.id.ll_tip_text);
        tv_direct_shot_tip = (TextView) view.findViewById(R.id.tv_direct_shot_tip);
        tv_tip_content = (TextView) view.findViewById(R.id.tv_tip_content);


        tv_template_name = (TextView) view.findViewById(R.id.tv_template_name);

        iv_finger_anim_big = (ImageView) view.findViewById(R.id.iv_finger_anim_big);
        ll_hint_temp_text = (LinearLayout) view.findViewById(R.id.ll_hint_temp_text);


        tv_template_card_tip = (TextView) view.findViewById(R.id.tv_template_card_tip);
        scaleGestureDetector = new ScaleGestureDetector(getActivity(), this);
        gestureDetector = new GestureDetector(getActivity(), this);

        // The tip is shown only for a non-null, non-empty value that is not the literal text
        // "null". When shown, it takes the place of the template tip button.
        if (direct_shot_tip != null && !TextUtils.isEmpty(direct_shot_tip) && !"null".equals(direct_shot_tip)) {
            tv_direct_shot_tip.setText(direct_shot_tip);
            tv_direct_shot_tip.setVisibility(View.VISIBLE);
            tv_template_tip.setVisibility(View.GONE);
        }

        // Limits are converted from seconds to milliseconds for the timeline, for example 60 to
        // 60000.
        mRecordTimelineView.setMaxDuration(max_record_time * 1000);
        mRecordTimelineView.setMinDuration(min_record_time * 1000);

        rv_template = view.findViewById(R.id.rv_template);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        adapter = new MyTemplateAdapter(getActivity(), linearLayoutManager);
        rv_template.setLayoutManager(linearLayoutManager);
        rv_template.setAdapter(adapter);
        try {
            // Writes RecyclerView's private mMaxFlingVelocity by reflection to cap flings at 1500.
            // If that fails, the error is logged and the default limit stays in place.
            ReflectUtil.writeField(rv_template, "mMaxFlingVelocity", 1500);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/sdk/media/tool/fragment/ShootVideoFragment");
            e.printStackTrace();
        }
        // Scroll and touch listeners are attached only after the layout manager and adapter are
        // set.
        initRV();
    }

    private void initSDK() {
        // The recorder is created once and only while an activity is attached; a second call
        // reuses the existing one.
        if (mRecorder == null && getActivity() != null) {
            mRecorder = RecorderFactory.createRecorder(getActivity());
        }
        //初始化录制参数, 并设置本地视频的存储路径
        if (recordConfig == null) {
            // The config is built only on the first call, so later calls pass the same limits and
            // camera choice. Limits go in milliseconds.
            recordConfig = new RecordConfig(source);
            recordConfig.mRatioMode = ratio_mode;
            recordConfig.mMaxDuration = max_record_time * 1000;
            recordConfig.mMinDuration = min_record_time * 1000;
            if (cameraType == CameraType.FRONT.getType()) {
                recordConfig.mFrontCamera = true;
            }
        }
        // Config, output path, preview view and both listeners are set together on the recorder.
        // When the front camera was requested, switchCamera is also called once.
        if (mRecorder != null) {
            mRecorder.setConfig(recordConfig); //设置录制参数
            mRecorder.setVideoPath(mediaPath); //设置录制视频的保存路径
            mRecorder.setPreview(video_preview); //设置视频预览View
            //设置回调用
            mRecorder.setVideoRecordListener(this);
            mRecorder.setPhotoTakeListener(this);
            if (cameraType == CameraType.FRONT.getType()) {
                mRecorder.switchCamera();
            }
        }
    }

    @Override
    public void onRecordEvent(int event, Bundle param) {
        LogUtil.info(TAG, "onRecordEvent " + event + " " + mRecorder.getDuration());

        // Event 1 closes the current segment on the timeline, and event 5 removes the last one.
        // Both rebuild the paused UI and re-enable the record button that fingerUp disabled while
        // pausing.
        if (event == 1) {
            mRecordTimelineView.clipComplete();
            refreshPauseUI();
            mRecordBtn.setEnabled(true);
        } else if (event == 5) {
            mRecordTimelineView.resetLast();
            refreshPauseUI();
            mRecordBtn.setEnabled(true);
        }
    }

    @Override
    public void onRecordProgress(long milliSecond) {
        LogUtil.info(TAG, "record progress " + milliSecond + " " + mRecorder.getDuration());
        int rState = mRecorder.getRecordState();
        // Progress is ignored unless getRecordState() is 10 or more, the same threshold fingerUp
        // uses to choose pausing over starting.
        if (rState < 10) {
            return;
        }

        mRecordTimelineView.setDuration((int) milliSecond);

        // Truncates to tenths of a second: 12345 ms becomes 123 by integer division, then 12.3.
        float seconds = (float) ((milliSecond / 100) * 1.0 / 10);

        // Caps the display at the maximum, so 60.4 seconds shows as 60.0 when max_record_time is
        // 60.
        seconds = seconds >= max_record_time ? max_record_time : seconds;

        mRecordTimeTxt.setText(String.format("%s秒", seconds));

        // Enables the next-step button as soon as the total passes the minimum.
        refreshConfirmBtn(milliSecond);
    }

    @Override
    public void onRecordComplete(final RecordResult txRecordResult) {
        Log.d(TAG, "onRecordComplete: txRecordResult.code === " + txRecordResult.retCode);
        // A return code of -1 ends the callback before any size reading or navigation.
        if (txRecordResult.retCode == -1) {
            return;
        }
        if (mRecorder != null) {
            duration = mRecorder.getDuration();
        }
        coverPath = txRecordResult.coverPath;
        // inJustDecodeBounds fills only outWidth and outHeight without decoding pixels, so the
        // cover's size is read cheaply and stored as the video size.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(coverPath, options);
        video_w = options.outWidth;
        video_h = options.outHeight;
        LogUtil.info(TAG, "onRecordComplete " + mRecorder.getDuration());
        StatServiceUtil.trackEvent("shoot_video_market", "function", "record_2_review");
        // Fallback template id 10 and its fixed name are used when the template list is empty or
        // the selected entry is a padding null.
        int template_id = 10;
        String template_name = "随手拍";
        String content = "";
        if (result != null && result.size() > 0 && result.get(selectPosition) != null) {
            template_id = result.get(selectPosition).template_id;
            template_name = result.get(selectPosition).template_name;
            content = result.get(selectPosition).defContent;
            this.templateId = template_id;
            this.templateName = template_name;
        }
        //拼装template_id、template_name
        if (target_url != null && !TextUtils.isEmpty(target_url) && !"null".equals(target_url)) {
            // Adds the template id and URL-encoded name to the existing target. A blank or literal
            // "null" target falls back to the default publish route. onResume resets target_url
            // from the arguments, so these additions do not pile up across recordings.
            target_url += ("&template_id=" + template_id + "&template_name=" + URLEncoder.encode(String.valueOf(template_name)));
        } else {
            //默认的weex路由
            target_url = "ymtpage://com.cyrotec.app.mass/weex?page_name=publish_quotes_edit" + "&template_id=" + template_id + "&template_name=" + URLEncoder.encode(String.valueOf(template_name));
        }


        // Same assembly for the network-supplied URL, which finishWithResult later copies into
        // target_url.
        if (target_url_net != null && !TextUtils.isEmpty(target_url_net) && !"null".equals(target_url_net)) {
            target_url_net += ("&template_id=" + template_id + "&template_name=" + URLEncoder.encode(String.valueOf(template_name)));
        } else {
            target_url_net = "ymtpage://com.cyrotec.app.mass/weex?page_name=publish_quotes_edit" + "&template_id=" + template_id + "&template_name=" + URLEncoder.encode(String.valueOf(template_name));
        }


        if (!TextUtils.isEmpty(content)) {
            target_url = target_url + "&content=" + content;
            target_url_net = target_url_net + "&content=" + content;
        }
        // Only ShootMediaActivity hosts open the review screen; it gets the video path, the
        // recorder's duration, the SKU flag and the selected template.
        if (getActivity() instanceof ShootMediaActivity) {
            ((ShootMediaActivity) getActivity()).jumpVideoReviewV2(txRecordResult.videoPath, mRecorder.getDuration(), isSkuAB, templateId, templateName);
            if (mRecordBtn != null) {
                mRecordBtn.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                    }
                }, 2000);
            }
        }
    }


    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.cyrotec.app.sdk.media.tool.fragment.ShootVideoFragment", this);
        super.onStart();
        // The preview starts only when YmtMediaUtil reports the needed permission.
        if (YmtMediaUtil.hasPermission(getActivity())) {
            mRecorder.onStart();//开始预览
        }
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.cyrotec.app.sdk.media.tool.fragment.ShootVideoFragment");
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), this);
        super.onPause();
        // The recorder pauses with the fragment, and onStop stops it.
        if (mRecorder != null) {
            mRecorder.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        mRecorder.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The recorder is released and the field nulled. Pending hide runnables are removed so
        // they cannot run after teardown. Any Throwable is logged so teardown continues.
        try {
            if (mRecorder != null) {
                mRecorder.onDestroy();
            }
            mRecorder = null;
            if (countDownFingerDelay != null) {
                iv_finger_anim_big.removeCallbacks(countDownFingerDelay);
                countDownFingerDelay = null;
            }
            if (templateHintDelay != null) {
                ll_hint_temp_text.removeCallbacks(templateHintDelay);
                templateHintDelay = null;
            }
            if (tipGuideDelay != null) {
                tv_record_tip.removeCallbacks(tipGuideDelay);
                tipGuideDelay = null;
            }
        } catch (Throwable e) {
            LocalLog.log(e, "com/ymt360/app/sdk/media/tool/fragment/ShootVideoFragment");
            e.printStackTrace();
        }
    }

    private void showGiveupRecordDialog() {
        // Three choices: cancel closes the dialog; retake deletes the file and every clip and
        // rebuilds the empty UI; exit finishes the host activity.
        RecordBottomDialog recordBottomDialog = new RecordBottomDialog(getActivity(), "取消", new RecordBottomDialog.OnClickListener() {
            @Override
            public void onClick(RecordBottomDialog dialog, String text) {
            }
        }, "重新拍摄", new RecordBottomDialog.OnClickListener() {
            @Override
            public void onClick(RecordBottomDialog dialog, String text) {
                if (mRecorder != null) {
                    deleteFile();
                    mRecorder.deleteAllPart();
                    mRecordTimelineView.removeAllPart();
                    refreshPauseUI();
                }
            }
        }, "退出", new RecordBottomDialog.OnClickListener() {
            @Override
            public void onClick(RecordBottomDialog dialog, String text) {
                getAttachActivity().finish();
            }
        });
        recordBottomDialog.show();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        LogUtil.info(TAG, "onTouch");
        // Always returns true, so the preview consumes every touch even when neither detector uses
        // it.
        if (v.equals(video_preview)) {
            if (event.getPointerCount() >= 2) {
                scaleGestureDetector.onTouchEvent(event);
            } else if (event.getPointerCount() == 1) {
                gestureDetector.onTouchEvent(event);
            }
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v == mSwitchCameraBtn) {
            // switchCamera returns the camera now in use, and the button is activated only while
            // the front camera is on.
            int cameraType = mRecorder.switchCamera();//切换前后摄像头
            if (cameraType == CameraType.BACK.getType()) {
                mSwitchCameraBtn.setActivated(false);
            } else if (cameraType == CameraType.FRONT.getType()) {
                mSwitchCameraBtn.setActivated(true);
            }
            StatServiceUtil.trackEvent("shoot_video_market", "function", "switch_camera_btn");
        } else if (v == mRecordBtn) {

            StatServiceUtil.trackEvent("shoot_video_market", "function", "开始拍摄");
            // A selected template with status 1 is locked. The record tap opens its target_url
            // instead of recording and sets isExclusive, so onResume reloads the host data.
            if (result != null && result.size() > 0 &&
                result.get(selectPosition) != null &&
                result.get(selectPosition).status == 1) {
                StatServiceUtil.trackEvent("shoot_video_market", "function", "锁住跳转");
                PluginWorkHelper.jump(result.get(selectPosition).target_url);
                isExclusive = true;
            } else {
                // When getRecordState() is below 10, a runnable wrapping startRecording is kept;
                // fingerUp removes any pending copy of it from the button before acting.
                if (mRecorder.getRecordState() < 10) {
                    LogUtil.info(TAG, "isstart");
                    runnable = new Runnable() {
                        @Override
                        public void run() {
                            startRecording();
                        }
                    };
                }
                // fingerUp does the actual start or pause.
                fingerUp();
                isExclusive = false;
            }
        } else if (v == mDeleteBtn) {
            StatServiceUtil.trackEvent("shoot_video_market", "function", "删除");
            // The last timeline segment is selected and deleted, the delete button's activated
            // state is set and cleared, the recorder drops its last part, and the UI is rebuilt
            // from the new total.
            mRecordTimelineView.selectLast();
            mDeleteBtn.setActivated(true);
            mRecordTimelineView.deleteLast();
            mDeleteBtn.setActivated(false);
            mRecorder.deletePart();
            refreshPauseUI();
        } else if (v == tv_next_step) {
            // The button is disabled at once so repeat taps are ignored. The recorder is paused
            // when its state is 10 or more and stopped otherwise.
            tv_next_step.setEnabled(false);
            mDeleteBtn.setVisibility(View.GONE);
            StatServiceUtil.trackEvent("shoot_video_market", "function", "next_step");
            if (mRecorder.getRecordState() >= 10) {
                mRecorder.pauseRecord();
            } else {
                mRecorder.stopRecord();
            }
        } else if (v == iv_back) {
            StatServiceUtil.trackEvent("shoot_video_market", "function", "拍摄页关闭");
            onBackPressed();
        } else if (v == tv_template_tip) {
            // A true flag shows the tip panel with the open icon; a false flag shows the close
            // icon and hides the tip panel and the finger animation. The flag is flipped
            // afterwards.
            if (showTemplate) {
                StatServiceUtil.trackEvent("shoot_video_market", "function", "显示模板");
                tv_template_tip.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_template_opend__btn), null, null);
                if (ll_tip_text != null) {
                    ll_tip_text.setVisibility(View.VISIBLE);
                }
            } else {
                StatServiceUtil.trackEvent("shoot_video_market", "function", "隐藏模板");
                tv_template_tip.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_template_close_btnn), null, null);
                if (ll_tip_text != null) {
                    ll_tip_text.setVisibility(View.GONE);
                }
                if (iv_finger_anim_big != null) {
                    iv_finger_anim_big.setVisibility(View.GONE);
                }
            }
            showTemplate = !showTemplate;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.info("ShootVideoFragment---" + requestCode);
        // Only RESULT_OK is handled; any other result code does no work here.
        if (resultCode == Activity.RESULT_OK) {
            // A result key extra equal to "finish" closes the host activity. Otherwise supply and
            // SKU ids come either from explicit long extras, defaulting to 0, or from a returned
            // PhotoItem.
            if (data.hasExtra("weex_result_key") && "finish".equals(data.getStringExtra("weex_result_key")) && getActivity() != null) {
                getActivity().finish();
            } else if (data.hasExtra(VIDEO_RELATION_SUPPLY_KEY)) {
                relation_supply = data.getLongExtra(VIDEO_RELATION_SUPPLY_KEY, 0);
                relation_supply_sku = data.getLongExtra(VIDEO_RELATION_SUPPLY_SKU_KEY, 0);
            } else if (data.hasExtra("photoItem")) {
                PhotoItem photoItem = (PhotoItem) data.getSerializableExtra("photoItem");
                if (photoItem != null) {
                    relation_supply = photoItem.getSupply_id();
                    relation_supply_sku = photoItem.getSku_id();
                }
            }

            // REQUEST_CODE_MEDIA_REVIEW builds the result from the file this fragment recorded.
            // REQUEST_CODE_MEDIA_EDITOR takes the photoItem extra returned by the gallery.
            if (requestCode == PluginWorkHelper.REQUEST_CODE_MEDIA_REVIEW) {
                // The single PhotoItem gets id -1, and its duration is in whole seconds, for
                // example 15300 ms becomes 15. The cover path falls back to a thumbnail path built
                // from mediaPath when no cover was set.
                StatServiceUtil.trackEvent("shoot_video_market", "function", "record_2_review_success");

                PhotoItem photoItem = new PhotoItem(-1, mediaPath);
                photoItem.setDuration((int) (duration / 1000));
                photoItem.setSelect(true);
                photoItem.setPic_local_path(TextUtils.isEmpty(coverPath) ? YmtMediaUtil.getVideoThumbnailPath(mediaPath) : coverPath);
                photoItem.setVideo_h(video_h + "");
                photoItem.setVideo_w(video_w + "");
                photoItem.setAlbumType(PhotoItem.TYPE_VIDEO);
                photoItem.setVideo_from("shoot");
                photoItem.setSupply_id(relation_supply);
                photoItem.setSku_id(relation_supply_sku);
                photoItem.setSkuAB(isSkuAB);
                // The selected template is copied both to the fields and to the item; with no
                // selection the item gets the fallback id 10 and its fixed name.
                if (result != null && result.size() > 0 &&
                    result.get(selectPosition) != null) {
                    templateId = result.get(selectPosition).template_id;
                    templateName = result.get(selectPosition).template_name;
                    photoItem.setTemplate_id(result.get(selectPosition).template_id);
                    photoItem.setTemplate_name(result.get(selectPosition).template_name);
                } else {
                    photoItem.setTemplate_id(10);
                    photoItem.setTemplate_name("随手拍");
                }

                // The list is cleared first, so finishWithResult always sees exactly this item at
                // index 0.
                photoItems.clear();
                photoItems.add(photoItem);
                finishWithResult();

            } else if (requestCode == PluginWorkHelper.REQUEST_CODE_MEDIA_EDITOR) {
                StatServiceUtil.trackEvent("shoot_video_market", "function", "record_2_gallery_success");
                // Starts from the gallery defaults from setData, and the selected template
                // overrides them when there is one.
                int _template_id = gallery_template_id;
                String _template_name = gallery_template_name;
                String content = "";


                if (result != null && result.size() > 0 &&
                    result.get(selectPosition) != null) {
                    _template_id = result.get(selectPosition).template_id;
                    _template_name = result.get(selectPosition).template_name;
                    content = result.get(selectPosition).defContent;
                }


                //拼装template_id、template_name
                target_url = target_url_net;
                // target_url has just been replaced by target_url_net, so the arguments URL plays
                // no part here. redirect_switch=close is added only when redirectSwitch equals
                // "close".
                if (target_url != null && !TextUtils.isEmpty(target_url) && !"null".equals(target_url)) {
                    target_url += ("&template_id=" + _template_id + "&template_name=" + URLEncoder.encode(String.valueOf(_template_name)) + "&from=" + fromSource + (!TextUtils.isEmpty(redirectSwitch) && "close".equals(redirectSwitch) ? "&redirect_switch=close" : ""));
                } else {
                    //默认的weex路由
                    target_url = "ymtpage://com.cyrotec.app.mass/weex?page_name=publish_quotes_edit&from=shangping" + "&template_id=" + _template_id + "&template_name=" + URLEncoder.encode(String.valueOf(_template_name)) + "&from=" + fromSource + (!TextUtils.isEmpty(redirectSwitch) && "close".equals(redirectSwitch) ? "&redirect_switch=close" : "");
                }

                // Template content is added as the content parameter as it stands.
                if (!TextUtils.isEmpty(content)) {
                    target_url += ("&content=" + content);
                }
                templateId = _template_id;
                templateName = _template_name;

                // The incoming data is returned with result code 9876 when there is no URL, no
                // photoItem extra, or the entrance is "self". Otherwise the returned item is
                // routed on.
                if (TextUtils.isEmpty(target_url) || !data.hasExtra("photoItem") || "self".equals(entrance)) {
                    StatServiceUtil.trackEvent("shoot_video_market", "function", "record_2_gallery_success_2_" + target_url);
                    getActivity().setResult(9876, data);
                    getActivity().finish();
                } else {
                    PhotoItem photoItem = (PhotoItem) data.getSerializableExtra("photoItem");
                    if (photoItem != null) {
                        photoItem.setVideo_from("gallery");
                        // For an edited item, the path, duration and millis switch to the edited
                        // output values and a thumbnail is made from it. If that fails, the old
                        // picture path stays.
                        if (photoItem.isEdit()) {
                            photoItem.setPath(photoItem.getOutPath());
                            photoItem.setDuration(photoItem.getOutPathDuration());
                            photoItem.setMillis(photoItem.getOutPathMillis());
                            try {
                                photoItem.setPic_local_path(SavedPicPath.createVideoThumbnail(photoItem.getOutPath()));
                            } catch (Exception e) {
                                LocalLog.log(e, "com/ymt360/app/sdk/media/tool/fragment/ShootVideoFragment");
                                e.printStackTrace();
                            }
                        }
                        StatServiceUtil.trackEvent("shoot_video_market", "function", "record_2_gallery_success_2_" + target_url);

                        // Joins with "?" when the URL has no query yet and with "&" otherwise.
                        // Only video_url and pic_url are URL-encoded; the other values are
                        // appended as they are.
                        StringBuilder target_url_sb = new StringBuilder();
                        target_url_sb.append(target_url);
                        if (!target_url.contains("?")) {
                            target_url_sb.append("?");
                        } else {
                            target_url_sb.append("&");
                        }
                        target_url_sb.append("video_url=").append(URLEncoder.encode(photoItem.getPath())).
                            append("&pic_url=").append(URLEncoder.encode(photoItem.getPic_local_path())).
                            append("&video_width=").append(photoItem.getVideo_w()).
                            append("&video_height=").append(photoItem.getVideo_h()).
                            append("&musicFilePath=").append(photoItem.getMusic_path()).
                            append("&video_duration=").append(photoItem.getDuration()).
                            append("&clipStartTime=").append(photoItem.getClipStartTime()).
                            append("&clipEndTime=").append(photoItem.getClipEndTime()).
                            append("&rotation=").append(photoItem.getRotation()).
                            append("&video_from=").append(photoItem.getVideo_from()).
                            append("&bitrate=").append(photoItem.getBitrate()).
                            append("&resolution=").append(photoItem.getResolution()).
                            append("&sku_id=").append(relation_supply_sku).
                            append("&supply_id=").append(relation_supply);
                        // Opens the destination with REQUEST_CODE_RECORD_VIDEO as its request
                        // code.
                        YmtRouter.route(getPluginActivity(), target_url_sb.toString(), PluginWorkHelper.REQUEST_CODE_RECORD_VIDEO);

                    }

                }
            }
        } else {
            getAttachActivity().getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                }
            });


        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 录制取消
     */
    final void cancel() {
        // Deletes the output file, then, when a recorder exists, drops every clip and resets the
        // timeline and UI.
        deleteFile();
        if (mRecorder != null) {
            mRecorder.deleteAllPart();
            mRecordTimelineView.removeAllPart();
            refreshPauseUI();
        }

    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.cyrotec.app.sdk.media.tool.fragment.ShootVideoFragment");
        super.onResume();
        try {
            // The arguments URL is restored, removing anything onRecordComplete added. The network
            // URL is restored from the setData copy only when isSkuAB is set and is otherwise
            // cleared.
            target_url = getArguments().getString("target_url");
            if (isSkuAB) {
                target_url_net = target_url_net_temp;
            } else {
                target_url_net = "";
            }
            // After a locked-template jump, the host reloads through initNet. Errors here are
            // logged and do not stop the resume.
            if (isExclusive && getActivity() instanceof ShootMediaActivity) {
                ((ShootMediaActivity) getActivity()).initNet();
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/sdk/media/tool/fragment/ShootVideoFragment");
            e.printStackTrace();
        }
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.cyrotec.app.sdk.media.tool.fragment.ShootVideoFragment");
    }

    private void deleteFile() {
        // An empty path or a missing file is skipped, and the result of delete is not checked.
        if (!TextUtils.isEmpty(mediaPath)) {
            File targetFile = new File(mediaPath);
            if (targetFile.exists()) {
                targetFile.delete();
            }
        }
    }

    public void finishWithResult() {
        // Uses the network URL as the destination. An empty URL or the "self" entrance returns the
        // extras through setResult with code 9876 and closes the host.
        target_url = target_url_net;
        if (TextUtils.isEmpty(target_url) || "self".equals(entrance)) {
            Intent intent = new Intent();
            intent.putExtra(RESULT_DATA_PICTURES, (Serializable) photoItems);
            intent.putExtra("videoFilePath", mediaPath);
            intent.putExtra("videoPreviewFilePath", TextUtils.isEmpty(coverPath) ? YmtMediaUtil.getVideoThumbnailPath(mediaPath) : coverPath);
            // Duration is sent as text in whole seconds, for example 15300 ms becomes "15"; the
            // clip bounds are both 0.
            intent.putExtra("videoDurationInSecond", "" + duration / 1000);
            intent.putExtra("video_width", video_w);
            intent.putExtra("video_height", video_h);
            intent.putExtra("clipStartTime", 0);
            intent.putExtra("clipEndTime", 0);
            getAttachActivity().setResult(9876, intent);
            getAttachActivity().finish();
        } else {
            StatServiceUtil.trackEvent("shoot_video_market", "function", "record_2_" + target_url);

            StringBuilder target_url_sb = new StringBuilder();
            target_url_sb.append(target_url);
            if (!target_url.contains("?")) {
                target_url_sb.append("?");
            } else {
                target_url_sb.append("&");
            }

            // Routing happens only when the first item exists. Its fields are appended without
            // encoding, and path and music path each appear under two names.
            if (photoItems != null && photoItems.size() > 0 && photoItems.get(0) != null) {
                target_url_sb.append("video_url=").append(photoItems.get(0).getPath()).
                    append("&pic_url=").append(photoItems.get(0).getPic_local_path()).
                    append("&video_width=").append(photoItems.get(0).getVideo_w()).
                    append("&video_height=").append(photoItems.get(0).getVideo_h()).
                    append("&musicFilePath=").append(photoItems.get(0).getMusic_path()).
                    append("&video_duration=").append(photoItems.get(0).getDuration()).
                    append("&videoPath=").append(photoItems.get(0).getPath()).
                    append("&clipStartTime=").append(photoItems.get(0).getClipStartTime()).
                    append("&bgmPath=").append(photoItems.get(0).getMusic_path()).
                    append("&clipEndTime=").append(photoItems.get(0).getClipEndTime()).
                    append("&video_from=").append(photoItems.get(0).getVideo_from()).
                    append("&supply_id=").append(photoItems.get(0).getSupply_id()).
                    append("&sku_id=").append(photoItems.get(0).getSku_id()).
                    append("&from=").append(fromSource);

                YmtRouter.route(getPluginActivity(), target_url_sb.toString(), PluginWorkHelper.REQUEST_CODE_RECORD_VIDEO);

            }

        }

    }

    final void startRecording() {
        LogUtil.info(TAG, "startRecording");
        // UI changes only when the recorder's startRecording returns 1; the max-time label is then
        // hidden.
        if (mRecorder != null && mRecorder.startRecording() == 1) {
            handleRecordStart();
            tv_max_record_time.setVisibility(View.GONE);
        }
    }

    private void fingerUp() {
        LogUtil.info(TAG, "fingerUp");

        if (runnable != null) {
            LogUtil.info(TAG, "removeCallbacks");
            mRecordBtn.removeCallbacks(runnable);
        }
        if (mRecorder == null) {
            return;
        }
        int rStatus = mRecorder.getRecordState();
        // A state of 10 or more pauses, with the button disabled until onRecordEvent enables it
        // again.
        if (rStatus >= 10) {
            mRecordBtn.setEnabled(false);
            LogUtil.info(TAG, "pauseRecord");
            mRecorder.pauseRecord();
        } else {
            LogUtil.info(TAG, "startRecording");
            // The first start, with no parts and zero duration, hides the template strip, card tip
            // and host bottom views before recording, so the template choice is fixed once
            // recording begins. Later starts resume directly.
            if (mRecorder != null && mRecorder.getPartCount() == 0 && mRecorder.getDuration() == 0) {
                if (mRecorder.getRecordState() != 10) {
                    tv_template_name.setVisibility(View.GONE);
                    rv_template.setVisibility(View.GONE);
                    tv_template_card_tip.setAlpha(0);
                    if (getActivity() instanceof ShootMediaActivity) {
                        ((ShootMediaActivity) getActivity()).goneBottonView(View.GONE);
                    }
                    startRecording();
                }
            } else {
                startRecording();
            }
        }
    }

    /**
     * Called on the UI thread by onPhotoTake; it replaces the list with the photo and finishes
     * like a video does.
     */
    final void dealWithPhoto(PhotoItem photoItem) {
        StatServiceUtil.trackEvent("shoot_video_market", "function", "photo_success");
        photoItems.clear();
        photoItems.add(photoItem);
        finishWithResult();
    }

    private void handleRecordStart() {
        refreshRecordingUi();
    }


    /**
     * Two layouts: zero duration restores the template picker and the start icon; any recorded
     * time shows the pause icon, the timer, delete and next step, and hides the picker.
     */
    final void refreshPauseUI() {
        mSwitchCameraBtn.setVisibility(View.VISIBLE);
        refreshConfirmBtn(mRecorder.getDuration());
        if (mRecorder.getDuration() == 0) {
            mRecordTimeTxt.setText("0秒");
            mRecordBtn.setImageResource(R.drawable.btn_record_start);
            mRecordTimeTxt.setVisibility(View.GONE);
            tv_template_name.setVisibility(View.VISIBLE);
            rv_template.setVisibility(View.VISIBLE);
            mDeleteBtn.setVisibility(View.GONE);
            tv_next_step.setVisibility(View.GONE);
            if (curHintSelectPosition > 0) {
                tv_template_card_tip.setAlpha(1);
            }
            if (getActivity() instanceof ShootMediaActivity) {
                ((ShootMediaActivity) getActivity()).goneBottonView(View.VISIBLE);
            }
            // Every return to the empty state after the first sets publish_times to 3, so
            // initHintAnim's check for 1 fails for the rest of this fragment.
            if (isFirst) {
                isFirst = false;
            } else {
                publish_times = 3;
            }
            initPopupHint();
        } else {
            mRecordBtn.setImageResource(R.drawable.btn_record_pause);
            mRecordTimeTxt.setVisibility(View.VISIBLE);
            // Same tenths truncation and cap as onRecordProgress, for example 8760 ms shows 8.7.
            float seconds = (float) ((mRecorder.getDuration() / 100) * 1.0 / 10);

            seconds = seconds >= max_record_time ? max_record_time : seconds;

            mRecordTimeTxt.setText(String.format("%s秒", seconds));
            tv_template_name.setVisibility(View.GONE);
            rv_template.setVisibility(View.GONE);
            tv_template_card_tip.setAlpha(0);
            mDeleteBtn.setVisibility(View.VISIBLE);
            tv_next_step.setVisibility(View.VISIBLE);
            if (getActivity() instanceof ShootMediaActivity) {
                ((ShootMediaActivity) getActivity()).goneBottonView(View.GONE);
            }
            refreshConfirmBtn(mRecorder.getDuration());
        }
    }

    private void refreshConfirmBtn(long totalDuration) {
        // Strictly greater: with a 10-second minimum, 10000 ms keeps the button disabled and 10001
        // ms enables it.
        if (totalDuration > min_record_time * 1000) {
            tv_next_step.setEnabled(true);
        } else {
            tv_next_step.setEnabled(false);
        }
    }

    private void refreshRecordingUi() {
        StatServiceUtil.trackEvent("shoot_video_market", "function", "拍摄点击");
        mRecordBtn.setImageResource(R.drawable.btn_record_recording);
        mDeleteBtn.setVisibility(View.GONE);
        mRecordTimeTxt.setVisibility(View.VISIBLE);
        tv_next_step.setVisibility(View.VISIBLE);
        tv_template_name.setVisibility(View.GONE);
        rv_template.setVisibility(View.GONE);
        tv_template_card_tip.setAlpha(0);
        if (getActivity() instanceof ShootMediaActivity) {
            ((ShootMediaActivity) getActivity()).goneBottonView(View.GONE);
        }
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        int mCurrentZoom = mRecorder.getMaxZoom();
        // A maximum zoom of 0 is treated as no zoom support, and the gesture is ignored.
        if (mCurrentZoom == 0) {
            TXCLog.i(TAG, "camera not support zoom");
            return false;
        }

        //放大手势
        float factor = detector.getScaleFactor() - mLastScaleFactor;
        // The detector's factor grows from the start of the gesture because onScale returns false,
        // so only the change since the last call is added. For example, 1.0 then 1.3 adds 0.3. The
        // sum is clamped to 0..1 and scaled, so 0.3 with a maximum of 90 sets zoom 27.
        mScaleFactor += factor;
        mLastScaleFactor = detector.getScaleFactor();
        if (mScaleFactor < 0) {
            mScaleFactor = 0;
        }
        if (mScaleFactor > 1) {
            mScaleFactor = 1;
        }
        int zoom = Math.round(mScaleFactor * mCurrentZoom);

        mRecorder.setZoom(zoom);
        return false;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Records the starting factor as the baseline for the first onScale change; returning true
        // lets the gesture continue.
        mLastScaleFactor = detector.getScaleFactor();
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Tap coordinates are relative to the preview view and are sent as the focus point.
        float x = e.getX();
        float y = e.getY();
        mRecorder.setFocus(x, y);
        return false;
    }

    @Override
    public boolean onDown(MotionEvent e) {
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
        return true;
    }

    @Override
    public void onPhotoTake(Bitmap bitmap) {
        FileOutputStream fos = null;
        // Writes a JPEG at quality 85 and recycles the bitmap in both the success and the
        // open-failure paths. If the file cannot be opened, the method returns without a result.
        String filePath = YmtMediaUtil.getOutputPhotoFile().toString();
        try {
            fos = new FileOutputStream(filePath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fos);
            bitmap.recycle();
        } catch (FileNotFoundException e) {
            LocalLog.log(e, "com/ymt360/app/sdk/media/tool/fragment/ShootVideoFragment");
            e.printStackTrace();
            bitmap.recycle();
            return;
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                LocalLog.log(e, "com/ymt360/app/sdk/media/tool/fragment/ShootVideoFragment");
                e.printStackTrace();
            }
        }
        final PhotoItem photoItem = new PhotoItem(-1, filePath);
        photoItem.setSelect(true);
        // Result handling is posted with runOnUiThread because dealWithPhoto goes on to set the
        // activity result and route.
        this.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dealWithPhoto(photoItem);
            }
        });
    }

    private void initTipAnim() {
        tv_record_tip.setVisibility(View.GONE);
        arrow_record_tip.setVisibility(View.GONE);
        // Runs only on the first tip session, while no item carries bubble text. The guide text is
        // shown for 5 seconds, the counter is stored as 2, and the max-time label reads like "60秒
        // 实拍".
        if (publish_times_tip == 1 && curHintSelectPosition < 1) {
            if (tipGuideDelay != null) {
                tv_record_tip.removeCallbacks(tipGuideDelay);
                tipGuideDelay = null;
            }
            tipGuideDelay = new Runnable() {
                @Override
                public void run() {
                    arrow_record_tip.setVisibility(View.GONE);
                    tv_record_tip.setVisibility(View.GONE);
                }
            };
            if (record_tip_guide != null && !TextUtils.isEmpty(record_tip_guide) && !"null".equals(record_tip_guide)) {
                tv_record_tip.setVisibility(View.VISIBLE);
                arrow_record_tip.setVisibility(View.VISIBLE);
                tv_record_tip.setText(record_tip_guide.trim());
                tv_record_tip.postDelayed(tipGuideDelay, 5000);
            }
            defaultMMKV.putInt("video_publish_times_tip", 2);
            tv_max_record_time.setVisibility(View.VISIBLE);
            tv_max_record_time.setText(String.format("%s秒 实拍", max_record_time));
        }

    }


    private void initHintAnim() {
        // The finger image moves 40 pixels down and back every 800 ms with no end, and is hidden
        // after 2 seconds. The counter is stored as 2 whether or not the finger was shown.
        if (publish_times == 1) {
            if (countDownFingerDelay != null) {
                iv_finger_anim_big.removeCallbacks(countDownFingerDelay);
                countDownFingerDelay = null;
            }
            if (templateHintDelay != null) {
                ll_hint_temp_text.removeCallbacks(templateHintDelay);
                templateHintDelay = null;
            }

            templateHintDelay = new Runnable() {
                @Override
                public void run() {
                    ll_hint_temp_text.setVisibility(View.GONE);
                }
            };
            countDownFingerDelay = new Runnable() {
                @Override
                public void run() {
                    iv_finger_anim_big.setVisibility(View.GONE);
                }
            };
            if (!showTemplate) {
                if (iv_finger_anim_big != null) {
                    iv_finger_anim_big.setVisibility(View.VISIBLE);
                    TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, 40);
                    translateAnimation.setDuration(800);
                    translateAnimation.setRepeatCount(Animation.INFINITE);
                    translateAnimation.setRepeatMode(Animation.REVERSE);
                    iv_finger_anim_big.setAnimation(translateAnimation);
                    iv_finger_anim_big.postDelayed(countDownFingerDelay, 2000);
                }
            }

            defaultMMKV.putInt("video_publish_times", 2);
        }

    }


    private void initPopupHint() {
        // Shows the template name, the strip and the host's bottom views, the state the screen
        // opens in before any recording.
        tv_template_name.setVisibility(View.VISIBLE);
        rv_template.setVisibility(View.VISIBLE);
        if (getActivity() instanceof ShootMediaActivity) {
            ((ShootMediaActivity) getActivity()).goneBottonView(View.VISIBLE);
        }
    }


    @Override
    public boolean onBackPressed() {
        Log.d(TAG, "backPressed");
        if (mRecorder != null) {
            // Recording is paused first. With no parts, the host is cancelled and closed;
            // otherwise the user chooses in the dialog. Always returns true, so the back press
            // counts as handled.
            if (mRecorder.getRecordState() >= 10) {
                mRecorder.pauseRecord();
            }
            if (mRecorder.getPartCount() == 0) {
                getActivity().setResult(Activity.RESULT_CANCELED);
                getActivity().finish();
            } else {
                showGiveupRecordDialog();
            }
        }
        return true;
    }

    /**
     * Binds VideoTemplateEntity rows of the padded list; null padding rows stay in place but are
     * hidden, which keeps spacing at both ends.
     */
    class MyTemplateAdapter extends BaseRecyclerViewAdapter {
        final ShootVideoFragment shootVideoFragment = ShootVideoFragment.this;

        private View view;
        Context mContext;
        int px_98 = 98;
        int px_12 = BaseYMTApp.getAppContext().getResources().getDimensionPixelOffset(R.dimen.px_12);
        int px_40 = BaseYMTApp.getAppContext().getResources().getDimensionPixelOffset(R.dimen.px_40);

        @Override
        public RecyclerView.ViewHolder initViewHolder(ViewGroup parent, final int viewType) {
            view = LayoutInflater.from(getActivity()).inflate(
                R.layout.item_video_template_layout, parent, false);
            return new RecyclerViewHolderUtil(view);
        }

        public MyTemplateAdapter(Context context, LinearLayoutManager layoutManager) {

            super(context, layoutManager);
            mContext = context;

            // Image size is (screen width − 3.5 × px_120) / childViewHalfCount. For example, width
            // 1080, px_120 120 and a half count of 5 give (1080 − 360 − 60) / 5 = 132.
            px_98 = (DisplayUtil.getScreenWidth() - px_120 * 3 - px_120 / 2) / childViewHalfCount;

        }

        @Override
        public void configViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final VideoTemplateEntity item = (VideoTemplateEntity) dataItemList.get(position);
            RecyclerViewHolderUtil vh = (RecyclerViewHolderUtil) holder;
            FrameLayout itemLl = (FrameLayout) vh.getView(R.id.itemLl);
            // The selected row gets px_40 side padding, rows clear of the padded ends get px_12,
            // and rows near the ends get none.
            if (position == selectPosition) {
                itemLl.setPadding(px_40, 0, px_40, 0);
            } else if (position >= childViewHalfCount && position < dataItemList.size() - childViewHalfCount) {
                itemLl.setPadding(px_12, 0, px_12, 0);
            } else {
                itemLl.setPadding(0, 0, 0, 0);
            }
            RoundCornerImageView riv_pic = (RoundCornerImageView) vh.getView(R.id.riv_pic);
            riv_pic.setCornerRadius(SizeUtil.px(R.dimen.px_46));
            ImageView iv_iamge_tip = (ImageView) vh.getView(R.id.iv_iamge_tip);
            ImageView iv_select_iamge = (ImageView) vh.getView(R.id.iv_select_iamge);
            GifView gifView = (GifView) vh.getView(R.id.gif);
            if (item == null) {
                vh.itemView.setVisibility(View.GONE);
            } else {
                vh.itemView.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(iv_iamge_tip.getLayoutParams());
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                // Any bound item with bubble text becomes curHintSelectPosition; its tip image
                // sits px_100 above the bottom when that item is also the current one, and px_16
                // otherwise.
                if (item.bubbles != null && !TextUtils.isEmpty(item.bubbles)) {
                    curHintSelectPosition = position;
                } else {
                    iv_iamge_tip.setVisibility(View.GONE);
                }
                if (curHintSelectPosition == curSelectPosition) {
                    layoutParams.setMargins(0, 0, 0, px_100);
                } else {
                    layoutParams.setMargins(0, 0, 0, px_16);
                }
                iv_iamge_tip.setLayoutParams(layoutParams);


                iv_select_iamge.setVisibility(View.GONE);
                gifView.setVisibility(View.GONE);
                // Only the selected row varies by status. Status 1 shows the lock icon over the
                // image. Status 2 plays the counter GIF, then shows the image 500 ms after it
                // completes or after 1400 ms, whichever runs first. Any other status shows the
                // closed icon. Unselected rows always show the image.
                if (item.selected_url != null && !TextUtils.isEmpty(item.selected_url)) {
                    if (position == selectPosition) {
                        Log.i("ccb", "devuser----" + selectPosition + "-----" + item.template_id + "----" + item.status);
                        if (item.status == 1) {
                            iv_select_iamge.setVisibility(View.VISIBLE);
                            iv_select_iamge.setImageResource(R.drawable.template_lock_status_icon);
                            ImageLoadManager.loadImage(mContext, PicUtil.PicUrlParse(item.selected_url, px_98, px_98), riv_pic);
                        } else if (item.status == 2) {
                            gifView.setVisibility(View.VISIBLE);
                            gifView.setGifResource(R.raw.counter);
                            gifView.setGifListener(new GifView.GifListener() {
                                @Override
                                public void onComplete(GifView view) {
                                    gifView.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            gifView.setVisibility(View.GONE);
                                            ImageLoadManager.loadImage(mContext, PicUtil.PicUrlParse(item.selected_url, px_98, px_98), riv_pic);
                                        }
                                    }, 500);
                                }
                            });
                            gifView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    gifView.setVisibility(View.GONE);
                                    ImageLoadManager.loadImage(mContext, PicUtil.PicUrlParse(item.selected_url, px_98, px_98), riv_pic);
                                }
                            }, 1400);
                        } else {
                            ImageLoadManager.loadImage(mContext, R.drawable.icon_counter_close, riv_pic);
                        }
                    } else {
                        ImageLoadManager.loadImage(mContext, PicUtil.PicUrlParse(item.selected_url, px_98, px_98), riv_pic);
                    }
                }

                // A tap centres the row with isClick true, which uses a smooth scroll.
                vh.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        scrollToCenter(position, true);
                    }
                });

            }
        }

        /**
         * Writes the fragment's selectPosition and rebinds every row, so the old and new
         * selections both redraw.
         */
        public void setSelectPosition(int position) {
            Log.i("ccb", "setSelectPosition: " + position);
            selectPosition = position;
            notifyDataSetChanged();
        }
    }

    private void initNetData() {
        // For example, width 1080 with px_120 120 gives a centre of 540 and a half count of (9 +
        // 1) / 2 = 5.
        centerToLiftDistance = DisplayUtil.getScreenWidth() / 2;
        childViewHalfCount = (DisplayUtil.getScreenWidth() / px_120 + 1) / 2;
    }


    private void initRV() {
        rv_template.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Log.i(TAG, "onScrollStateChanged: newState " + newState);
            }

            @Override
            public void onScrolled(@NonNull final RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // While touching, the hint bubble is repositioned after each scroll step.
                if (isTouch) {
                    calculateTemplateHintPosition();
                }
                int topView = CenterItemUtils.getCurView(centerViewItems, centerToLiftDistance);
                // After finger-up, the first callback with dx 0 snaps the item nearest the centre
                // and clears the flag so it snaps only once.
                if (isAutoFix && dx == 0) {
                    isAutoFix = false;
                    scrollToCenter(topView, false);
                }
                // Positions are measured after the current layout pass through post, so getCurView
                // works from the previous frame's positions.
                rv_template.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            centerViewItems = CenterItemUtils.calculateLocation((LinearLayoutManager) recyclerView.getLayoutManager(), centerViewItems, centerToLiftDistance);
                        } catch (Exception e) {
                            LocalLog.log(e, "com/ymt360/app/sdk/media/tool/fragment/ShootVideoFragment");
                            e.printStackTrace();
                        }
                    }
                });
            }
        });


        // Always returns false so the RecyclerView still scrolls; UP and CANCEL both snap to the
        // item nearest the centre.
        rv_template.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        isTouch = true;
                        return false;
                    case MotionEvent.ACTION_DOWN:
                        isTouch = true;
                        return false;
                    case MotionEvent.ACTION_UP:
                        isTouch = false;
                        isAutoFix = true;
                        scrollToCenter(CenterItemUtils.getCurView(centerViewItems, centerToLiftDistance), false);
                        return false;
                    case MotionEvent.ACTION_CANCEL:
                        scrollToCenter(CenterItemUtils.getCurView(centerViewItems, centerToLiftDistance), false);
                        return false;
                    default:
                        break;
                }
                return false;
            }
        });
    }


    final void calculateTemplateHintPosition() {
        // Runs 300 ms later on the main thread. An x of 0 is treated as not placed, and nothing
        // moves.
        Observable.just("").delay(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(value -> {
            if (curHintSelectPosition > 0 && rv_template != null) {
                LinearLayout view = (LinearLayout) rv_template.getLayoutManager().findViewByPosition(curHintSelectPosition);
                int[] location = new int[2];
                if (view != null) {
                    view.getLocationInWindow(location);
                    if (tv_template_card_tip != null && location[0] != 0) {
                        tv_template_card_tip.setVisibility(View.VISIBLE);
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) (tv_template_card_tip.getLayoutParams());
                        LogUtil.info(DisplayUtil.getScreenWidth() - location[0] + "---" + DisplayUtil.getScreenWidth() + "---" + location[0] + "---" + tv_template_card_tip.getText());
                        // An item off the left edge pins the bubble left with a negative px_120
                        // margin. One with less than half its width inside the right edge pins it
                        // right the same way.
                        if (location[0] <= 0) {
                            layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
                            layoutParams.setMargins(-px_120, 0, 0, px_224);
                        } else if (DisplayUtil.getScreenWidth() - location[0] < view.getWidth() / 2) {
                            // Otherwise placement depends on whether the hint item is left of, at,
                            // or right of the selection.
                            layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                            layoutParams.setMargins(0, 0, -px_120, px_224);
                        } else {
                            if (curHintSelectPosition < selectPosition) {
                                if (tv_template_card_tip != null && !TextUtils.isEmpty(tv_template_card_tip.getText())) {
                                    // roomRight is the room right of the hint item less one slot.
                                    // Example: width 1080, x 300 and px_120 120 give 660.
                                    int roomRight = DisplayUtil.getScreenWidth() - location[0] - px_120;
                                    if (roomRight > px_120 + centerToLiftDistance) {
                                        layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
                                        layoutParams.setMargins(px_36, 0, 0, px_224);
                                    } else {
                                        layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                                        layoutParams.setMargins(0, 0, roomRight, px_224);
                                    }
                                } else {
                                    layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
                                    layoutParams.setMargins(px_36, 0, 0, px_224);
                                }
                            } else if (curHintSelectPosition == selectPosition) {
                                // When the hint item is selected, the bubble is centred and raised
                                // to px_309.
                                layoutParams.setMargins(0, 0, 0, px_309);
                                layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                            } else {
                                // With the hint item right of the selection, an x beyond the
                                // centre plus px_120 pins the bubble right at px_36; otherwise it
                                // is pinned left at the item's x. For example, with centre 540 and
                                // px_120 120, x 700 pins it right.
                                if (tv_template_card_tip != null && !TextUtils.isEmpty(tv_template_card_tip.getText())) {
                                    if (location[0] > px_120 + centerToLiftDistance) {
                                        layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                                        layoutParams.setMargins(0, 0, px_36, px_224);
                                    } else {
                                        layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
                                        layoutParams.setMargins(location[0], 0, 0, px_224);
                                    }
                                } else {
                                    layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                                    layoutParams.setMargins(0, 0, px_36, px_224);
                                }
                            }
                        }
                        tv_template_card_tip.setLayoutParams(layoutParams);
                    }
                }
                // Shows the item's first child image only while the bubble is visible.
                if (view != null) {
                    if (view.getChildCount() > 0 && view.getChildAt(0) != null
                        && view.getChildAt(0) instanceof ImageView
                        && tv_template_card_tip.getVisibility() == View.VISIBLE) {
                        view.getChildAt(0).setVisibility(View.VISIBLE);
                    }
                }

            }
        });

    }

    public void setData(List<VideoTemplateEntity> result, int defaultPosition,
                        int template_id, String template_name, boolean isSkuAB, String target_url_net,
                        String redirectSwitch, String from) {
        // redirectSwitch is set before getRedirectSwitchUrl reads it, so the new switch value
        // decides the copy made here.
        this.fromSource = from;
        if (!redirectSwitch.equals(this.redirectSwitch)) {
            this.redirectSwitch = redirectSwitch;
        }
        this.isSkuAB = isSkuAB;
        target_url_net_temp = getRedirectSwitchUrl(target_url_net);
        // The URL takes effect immediately only when isSkuAB is set; onResume applies the same
        // rule later.
        if (isSkuAB) {
            this.target_url_net = target_url_net_temp;
        }
        this.gallery_template_id = template_id;
        this.gallery_template_name = template_name;
        if (result != null && result.size() > 0) {
            rv_template.setVisibility(View.VISIBLE);
            dynamic_record_btn.setVisibility(View.GONE);
            if (this.result != null) {
                this.result.clear();
                this.result.addAll(result);
                // Pads both ends. For example, 4 templates with a half count of 5 give 14 entries,
                // with the real templates at 5..8.
                for (int i = 0; i < childViewHalfCount; i++) {
                    this.result.add(0, null);
                }
                for (int i = 0; i < childViewHalfCount; i++) {
                    this.result.add(null);
                }
                if (adapter != null) {
                    adapter.updateData(this.result);
                }
                // The first entry with bubble text becomes the hint item. Literal \n sequences in
                // its text become <br/> before Html.fromHtml, and the guide tip is hidden.
                for (int i = 0; i < this.result.size(); i++) {
                    if (this.result != null && this.result.get(i) != null && !TextUtils.isEmpty(this.result.get(i).bubbles)) {
                        curHintSelectPosition = i;
                        if (curHintSelectPosition > 0) {
                            String bubbles = this.result.get(i).bubbles;
                            tv_template_card_tip.setText(Html.fromHtml(bubbles.replace("\\n", "<br/>")));
                        }
                        if (tv_record_tip != null) {
                            tv_record_tip.setVisibility(View.GONE);
                        }
                        break;
                    }
                }
                // defaultPosition counts real templates only, so the padding is added. Its hint
                // text decides whether the tip panel and button show.
                if (this.result.get(childViewHalfCount + defaultPosition) != null) {
                    templateContent = this.result.get(childViewHalfCount + defaultPosition).hint;
                    if (templateContent != null && !TextUtils.isEmpty(templateContent)) {
                        ll_tip_text.setVisibility(View.VISIBLE);
                        tv_tip_content.setText(templateContent);
                        tv_template_tip.setVisibility(View.VISIBLE);
                    } else {
                        ll_tip_text.setVisibility(View.GONE);
                        tv_template_tip.setVisibility(View.GONE);
                    }
                }
                // The finger hint is skipped when the default template's id is 10.
                if (this.result.get(childViewHalfCount + defaultPosition) != null &&
                    this.result.get(childViewHalfCount + defaultPosition).template_id != 10) {
                    initHintAnim();
                }
                initTipAnim();

                // Waits 100 ms so the adapter has laid out rows before the default template is
                // centred without animation.
                rv_template.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollToCenter(childViewHalfCount + defaultPosition, false);
                    }
                }, 100);
            }
        } else {
            rv_template.setVisibility(View.GONE);
            dynamic_record_btn.setVisibility(View.VISIBLE);
        }

    }

    final void scrollToCenter(int position, boolean isClick) {
        // Indexes past the end of result are ignored completely, before any clamping.
        if (position > result.size() - 1) {
            return;
        }
        // Positions are clamped to the real items between the null padding at both ends. Example:
        // 4 templates with childViewHalfCount 3 give 10 entries, so only 3..6 can be centred. The
        // first bound also lifts an index below 3 up to the first template.
        if (position < childViewHalfCount) {
            position = childViewHalfCount;
        }
        if (position >= adapter.getItemCount() - childViewHalfCount - 1) {
            position = adapter.getItemCount() - childViewHalfCount - 1;
        }
        scrollAndSelect(position, isClick);
    }

    private void scrollAndSelect(int selected, boolean isClick) {
        // childView is null when the row is not laid out, which decides between an offset jump and
        // a measured scroll.
        View childView = ((LinearLayoutManager) rv_template.getLayoutManager()).findViewByPosition(selected);
        Log.i("ccb", "滑动后中间View的索引: " + selected);
        if (selected >= 0 && result != null && result.get(selected) != null) {
            VideoTemplateEntity videoTemplateEntity = result.get(selected);
            if (videoTemplateEntity.template_name != null && !TextUtils.isEmpty(videoTemplateEntity.template_name) && tv_template_name != null) {
                int template_id = videoTemplateEntity.template_id;
                String template_name = videoTemplateEntity.template_name;
                // Selecting template id 14 also passes its id and name to every GalleryFragment in
                // the same activity.
                if (template_id == 14) {
                    if (getActivity() != null && getActivity().getSupportFragmentManager().getFragments().size() > 0) {
                        for (Fragment fragment : getActivity().getSupportFragmentManager().getFragments()) {
                            if (fragment instanceof GalleryFragment) {
                                ((GalleryFragment) fragment).setData(template_id, template_name);
                            }
                        }
                    }
                }
                tv_template_name.setText(videoTemplateEntity.template_name);
            }
            templateContent = result.get(selected).hint;
            if (templateContent != null && !TextUtils.isEmpty(templateContent)) {
                ll_tip_text.setVisibility(View.VISIBLE);
                tv_tip_content.setText(templateContent);
                tv_template_tip.setVisibility(View.VISIBLE);
            } else {
                ll_tip_text.setVisibility(View.GONE);
                tv_template_tip.setVisibility(View.GONE);
            }

            StatServiceUtil.trackEvent("shoot_video_market", "function", "选中模板-" + videoTemplateEntity.template_name);
        }

        // Scroll distance is the item's left minus the centre plus half the item width. For
        // example, left 700, centre 540 and half 88 give 248. Moving right subtracts px_152 −
        // px_120 first: with 176 and 120, left becomes 644 and the distance 192.
        int childOriginalToLeft = 0;
        int halfChildWidth = px_152 / 2;
        // An unlaid row is jumped to with an offset of centre minus half the item width, then
        // selected.
        if (childView == null) {
            ((LinearLayoutManager) rv_template.getLayoutManager()).scrollToPositionWithOffset(selected, centerToLiftDistance - halfChildWidth);
            changePosition(selected);
            return;
        } else {
            int childLeft = childView.getLeft();
            childOriginalToLeft = childLeft - centerToLiftDistance + halfChildWidth;
            if (selected > curSelectPosition) {
                childLeft -= px_152 - px_120;
                childOriginalToLeft = childLeft - centerToLiftDistance + halfChildWidth;
            }
            Log.i("ccb", "\n新增空item:" + childViewHalfCount + "\n前一个选中: " + curSelectPosition + "\n居中位置距离左部距离: " + centerToLiftDistance + "\n当前居中控件距离左部距离: " + childLeft + "\n真实当前居中控件的宽度: " + childView.getWidth() + "\n当前居中控件的一半宽度: " + halfChildWidth + "\n滑动后再次移动距离: " + childOriginalToLeft + "\n当前选中: " + selected);
        }
        // A tap scrolls smoothly by the measured distance; a swipe or setData jumps straight to
        // the offset position.
        if (isClick) {
            rv_template.smoothScrollBy(childOriginalToLeft, 0);
        } else {
            ((LinearLayoutManager) rv_template.getLayoutManager()).setSmoothScrollbarEnabled(true);
            ((LinearLayoutManager) rv_template.getLayoutManager()).scrollToPositionWithOffset(selected, centerToLiftDistance - halfChildWidth);
        }
        StatServiceUtil.trackEvent("shoot_video_market", "function", "用户选择模版方式-" + (isClick ? "点击" : "滑动"));
        changePosition(selected);
    }

    /**
     * 改变position及notify adapter
     */
    private void changePosition(int position) {
        // The adapter is told only when the selection changes, which avoids a full rebind on every
        // settle.
        if (curSelectPosition != position) {
            curSelectPosition = position;
        }
        if (selectPosition != position) {
            adapter.setSelectPosition(position);
        }
    }

    private String getRedirectSwitchUrl(String target_url_net) {
        // Only a "close" switch changes the URL, and only when redirect_switch is absent. For
        // example, "a?b=1" becomes "a?b=1&redirect_switch=close", "a?b=1&" becomes
        // "a?b=1&redirect_switch=close", and "a" becomes "a?redirect_switch=close".
        if (TextUtils.isEmpty(target_url_net)) {
            return target_url_net;
        }
        if (TextUtils.isEmpty(redirectSwitch)) {
            return target_url_net;
        }
        if ("close".equals(redirectSwitch)) {
            if (!target_url_net.contains("redirect_switch")) {
                if (target_url_net.contains("?")) {
                    if (target_url_net.endsWith("&")) {
                        target_url_net = String.format("%sredirect_switch=close", target_url_net);
                    } else {
                        target_url_net = String.format("%s&redirect_switch=close", target_url_net);
                    }
                } else {
                    target_url_net = String.format("%s?redirect_switch=close", target_url_net);
                }
            }
        }
        return target_url_net;
    }
}
