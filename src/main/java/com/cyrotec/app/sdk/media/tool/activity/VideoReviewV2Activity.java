/*
 * Previews one video clip and returns the chosen path to the caller. onCreate reads the path, clip
 * bounds, rotation, source and template name from the intent. initView then finds the views, and
 * initVideoPlayer attaches an IVideoEditor to the sv_video frame, so initView has to run first. An
 * optional background-music MediaPlayer is rewound and started or paused alongside the video by
 * videoStart and videoPause. For the market_publish source, a paged list of the user's supplies
 * lets one supply and SKU be linked to the video, and confirm writes the result intent and the
 * saved draft.
 */
package com.cyrotec.app.sdk.media.tool.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.didiglobal.booster.instrument.ShadowExecutors;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.HttpCallBack;
import com.cyrotec.app.internet.YMTRestError;
import com.cyrotec.app.lib.download.DownloadTask;
import com.cyrotec.app.lib.download.YmtDownLoad;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.YmtPluginActivity;
import com.cyrotec.app.plugin.common.adapter.BaseRecyclerViewAdapter;
import com.cyrotec.app.plugin.common.api.UserInfoApi;
import com.cyrotec.app.plugin.common.entity.SavedPicPath;
import com.cyrotec.app.plugin.common.entity.SkuInfo;
import com.cyrotec.app.plugin.common.entity.SupplyDetailResponse;
import com.cyrotec.app.plugin.common.manager.ImageLoadManager;
import com.cyrotec.app.plugin.common.ui.dialog.YMTDialogUtil;
import com.cyrotec.app.plugin.common.util.MediaCoverUtil;
import com.cyrotec.app.plugin.common.util.RecyclerViewHolderUtil;
import com.cyrotec.app.util.ReflectUtil;
import com.cyrotec.app.plugin.common.util.SizeUtil;
import com.cyrotec.app.plugin.common.util.StatusBarUtil;
import com.cyrotec.app.plugin.common.util.UnitManager;
import com.cyrotec.app.plugin.common.view.LoadMoreRecyclerView;
import com.cyrotec.app.plugin.common.view.RoundCornerImageView;
import com.cyrotec.app.plugin.common.view.SupplySkuChoosePopup;
import com.cyrotec.app.sdk.media.editor.VideoEditorFactory;
import com.cyrotec.app.sdk.media.editor.interfaces.IVideoEditor;
import com.cyrotec.app.sdk.media.reader.VideoReaderFactory;
import com.cyrotec.app.sdk.media.reader.entity.VideoInfo;
import com.cyrotec.app.sdk.media.tool.api.MusicAPI;
import com.cyrotec.app.sdk.media.tool.entity.MusicEntity;
import com.cyrotec.app.sdk.media.tool.entity.VideoSupplyItemEntity;
import com.cyrotec.app.sdk.media.tool.view.MusicChooseDialog;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.stat.annotation.PageInfo;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Tags the activity with page name and business metadata for the stats layer; the class is the
 * video editor's preview listener and the supply list's load-more listener.
 */
@PageInfo(pageName = "工具-新版本视频播放页面",desc = "",business = "jishi",owner = "张三")
public class VideoReviewV2Activity extends YmtPluginActivity implements View.OnClickListener, LoadMoreRecyclerView.OnLoadMoreListener, IVideoEditor.VideoPreviewListener {

    /**
     * Boolean intent extras, false when absent; each hides its button in onCreate unless it is
     * true.
     */
    private static final String VIDEO_PREVIEW_ADD_BGM_KEY = "add_bgm";
    private static final String VIDEO_PREVIEW_ADD_GIF_KEY = "add_gif";
    /**
     * Public so callers can read the result intent; KEY_MUSIC_PATH carries the selected music's
     * local path back from confirm.
     */
    public static final String KEY_HAS_CONFIRMED = "has_removed_comfirmed";
    public static final String KEY_MUSIC_PATH = "music_path";
    /**
     * Passed to every PatchProxy.proxy call in this class; when the returned result reports
     * isSupported, the method returns at once and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public NBSTraceUnit _nbs_trace;
    /**
     * Used both to read the incoming path extra and to write the path into the result intent, so
     * callers see one key in both directions.
     */
    private static final String FILE_PATH_OR_URL_KEY = "videoPath";
    private static final String VIDEO_PREVIEW_IMG_URL_KEY = "videoPreviewImgUrl";
    private static final String VIDEO_PREVIEW_TIME_KEY = "video_time";
    private static final String VIDEO_PREVIEW_SOURCE_KEY = "source";
    private static final String VIDEO_PREVIEW_TEMPLATE_NAME_KEY = "template_name";
    private static final String VIDEO_PREVIEW_FROM_EDIT_KEY = "from_edit";
    private static final String VIDEO_PREVIEW_TEMPLATE_ID_KEY = "template_id";
    private static final String VIDEO_RELATION_SUPPLY_KEY = "relation_supply";
    private static final String VIDEO_RELATION_SUPPLY_SKU_KEY = "relation_supply_sku";
    /**
     * Clip bounds and rotation arrive as string extras and are parsed in onCreate; the bounds are
     * in milliseconds, as the duration arithmetic divides them by 1000.
     */
    private static final String VIDEO_PREVIEW_CLIP_END_TIME = "clipEndTime";
    private static final String VIDEO_PREVIEW_CLIP_START_TIME = "clipStartTime";
    private static final String VIDEO_PREVIEW_ROTATION = "rotation";
    /**
     * Created in initVideoPlayer and also registered with the VideoEditorFactory singleton; it
     * stays null until then, which is why videoPause and playVideo check it.
     */
    IVideoEditor videoEditor;
    private View tv_music;
    private View tv_gif;
    private LinearLayout iv_dels;
    private ImageView iv_close;
    /**
     * Hidden before the first playVideo call and again inside playVideo.
     */
    private FrameLayout iv_play;  //播放按钮

    /**
     * Shown whenever playback pauses or finishes, and hidden again when videoStart runs.
     */
    FrameLayout iv_replay; //重新播放按钮
    private FrameLayout sv_video;   //播放器界面View
    private String filePathOrUrl;   //文件路径或者URL
    /**
     * Stays 0 when the extra is missing or not a number; initVideoPlayer then replaces 0 with the
     * file's duration.
     */
    private int clip_end_time;      //裁剪文件结束时间
    private int clip_start_time;    //裁剪文件开始时间
    private int rotation;  //视频旋转角度
    private String videoPreviewImgUrl; //预览图URL
    private String video_time;  //视频时长
    private TextView iv_time;  //视频时长
    /**
     * Result path for sources other than new_agriculture and market_publish; confirm URL-encodes
     * it when it is not empty.
     */
    String compressPathOrUrl;
    /**
     * When set, onDestroy detaches its listener and cancels the download if it has a positive id.
     */
    DownloadTask downloadTask;

    String source;  //视频来源

    private String template_name;  //来源模板名称

    /**
     * Restarted from position 0 by videoStart, rewound and paused by videoPause, and released and
     * set to null in releaseMusicPlayer.
     */
    MediaPlayer musicPlayer;  //背景音乐播放器
    private View bg_bottom_shadow;

    /**
     * Reads every extra before building views and the player, because initView depends on source
     * and template_name, and initVideoPlayer depends on the clip bounds.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11695, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // Black status bar with the light-status-bar flag turned off, so the icons stay light on
        // the dark page.
        StatusBarUtil.setColor(this,getResources().getColor(R.color.black),0);
        StatusBarUtil.setAndroidNativeLightStatusBar(this,false);
        setContentView(R.layout.plugin_media_activity_preview_v2);
        TextView tv_commit = findViewById(R.id.tv_commit);
        // The commit listener receives the button itself as well as the activity.
        tv_commit.setOnClickListener(new VideoReviewV2Activity$1(this, tv_commit));
        tv_gif = findViewById(R.id.tv_gif);
        tv_gif.setOnClickListener(new VideoReviewV2Activity$2(this));

        tv_music = findViewById(R.id.tv_music);
        // getBooleanExtra defaults to false, so an intent without the flag hides the music button.
        if (!getIntent().getBooleanExtra(VIDEO_PREVIEW_ADD_BGM_KEY, false)) {
            //未要求添加背景音乐时隐藏音乐按钮
            tv_music.setVisibility(View.GONE);
        }

        if (!getIntent().getBooleanExtra(VIDEO_PREVIEW_ADD_GIF_KEY, false)) {
            //未要求添加gif时隐藏gif按钮
            tv_gif.setVisibility(View.GONE);
        }

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The music listener gets the activity; the selected music ends up in musicEntitySelect,
        // which confirm and onBackPressed read.
        tv_music.setOnClickListener(new MusicButtonClickListener(this));


        //视频File Path or URL
        filePathOrUrl = getIntent().getStringExtra(FILE_PATH_OR_URL_KEY);

        // Integer.parseInt throws NumberFormatException for null as well as for bad text, so a
        // missing extra is caught here and leaves the field at 0.
        try {
            clip_end_time = Integer.parseInt(getIntent().getStringExtra(VIDEO_PREVIEW_CLIP_END_TIME));
        } catch (NumberFormatException e) {
            LocalLog.log(e, "com/ymt360/app/sdk/media/tool/activity/VideoReviewV2Activity");
            e.printStackTrace();
        }

        try {
            clip_start_time = Integer.parseInt(getIntent().getStringExtra(VIDEO_PREVIEW_CLIP_START_TIME));
        } catch (NumberFormatException e) {
            LocalLog.log(e, "com/ymt360/app/sdk/media/tool/activity/VideoReviewV2Activity");
            e.printStackTrace();
        }

        // Rotation defaults to 0 when the extra is missing or not a number; confirm copies it into
        // the market_publish draft.
        try {
            rotation = Integer.parseInt(getIntent().getStringExtra(VIDEO_PREVIEW_ROTATION));
        } catch (NumberFormatException e) {
            LocalLog.log(e, "com/ymt360/app/sdk/media/tool/activity/VideoReviewV2Activity");
            e.printStackTrace();
        }

        //视频预览图URL
        videoPreviewImgUrl = getIntent().getStringExtra(VIDEO_PREVIEW_IMG_URL_KEY);
        //视频播放时长，秒
        video_time = getIntent().getStringExtra(VIDEO_PREVIEW_TIME_KEY);
        //来源
        source = getIntent().getStringExtra(VIDEO_PREVIEW_SOURCE_KEY);
        //来源模板名
        template_name = getIntent().getStringExtra(VIDEO_PREVIEW_TEMPLATE_NAME_KEY);
        // Defaults to false when the caller did not set it.
        isSkuAB = getIntent().getBooleanExtra("isSkuAB",false);

        //初始化界面
        initView();
        //初始化播放器
        initVideoPlayer();
        //播放视频
        iv_play.setVisibility(View.GONE);
        // Starts the video at once; onResume, which follows onCreate, calls videoStart again.
        playVideo();

        //关联供应
        if (!"市场动态".equals(template_name) && "market_publish".equals(source) && !"找货".equals(template_name)) {
            showSupplyList(false);
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Paging state for the supply list: start is the offset of the next page and page_size is the
     * number requested. For example, after two full pages start is 20.
     */
    int start = 0;
    int page_size = 10;


    //后台生成视频封面缩略图
    final void doBackUploadCover() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11696, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ShadowExecutors.newOptimizedSingleThreadExecutor("\u200bcom.ymt360.app.sdk.media.tool.activity.VideoReviewV2Activity").execute(() -> {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11718, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            final List<Bitmap> coverBitmapList = new ArrayList<>();
            final List<Bitmap> cropBitmapList = new ArrayList<>();
            if (videoEditor != null) {
                // Small thumbnail size is five times the px_32 by px_57 dimensions, a portrait
                // box.
                final int swidth = getResources().getDimensionPixelSize(R.dimen.px_32) * 5;
                final int sheight = getResources().getDimensionPixelSize(R.dimen.px_57) * 5;
                // The shared cover lists are cleared before refilling, so stale frames from an
                // earlier video are not mixed in.
                MediaCoverUtil.clearAllCoverList();
                videoEditor.getThumbnail(9, swidth, sheight, true, (index, time, bitmap) -> {
                    if (PatchProxy.proxy(new Object[]{coverBitmapList, swidth, sheight, cropBitmapList, index, time, bitmap}, this, changeQuickRedirect, false, 11719, new Class[]{List.class, int.class, int.class, List.class, int.class, long.class, Bitmap.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Bitmaps are collected in arrival order; the list is handed over only once
                    // index 8 is seen.
                    coverBitmapList.add(bitmap);
                    if (index == 8) {
                        VideoInfo info = VideoReaderFactory.createReader(BaseYMTApp.getInstance()).getVideoFileInfo(filePathOrUrl);
                        int lwidth = swidth;
                        int lheight = sheight;
                        // A null info keeps the portrait width and height.
                        if (info != null) {
                            //横屏视频交换宽高
                            if (!((float)info.width/info.height<1.0f)) {
                                lwidth = sheight;
                                lheight = swidth;
                            }
                        }
                        MediaCoverUtil.setCoverSmallList(coverBitmapList);
                        // The clip bounds are in milliseconds, so this is the whole number of
                        // seconds in the clip, giving one frame per second. For example, start
                        // 2000 and end 12500 give 10 frames with indexes 0 to 9. CoverThumbnailListener
                        // hands them to setCoverList when the last index, cropTime - 1, arrives.
                        int cropTime = (clip_end_time - clip_start_time) / 1000;
                        videoEditor.getThumbnail(cropTime, lwidth, lheight, false, new CoverThumbnailListener(this, cropBitmapList, cropTime));
                    }
                });

            }
        });

    }

    /**
     * Returns RESULT_OK with the video path and finishes. It takes one of two branches: with
     * selected music it adds the music path and fills the draft; without music it adds the linked
     * supply ids for market_publish and updates an existing draft.
     */
    final void confirm() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11697, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both events are tracked on every confirm, before the branch is chosen.
        StatServiceUtil.trackEvent(new String[]{"MediaPickPage", "function", "review_confirm", "source", source});

        StatServiceUtil.trackEvent(new String[]{"stat_media_pick", "function", "review_success", "source", source});


        // The music branch needs a selected entry with a non-empty link; an entry without a link
        // falls through to the no-music branch.
        if (musicEntitySelect != null && !TextUtils.isEmpty(musicEntitySelect.link)) {
            //背景音乐编辑的反馈，设置结束
            Intent resultintent;
            //结果返回需要背景音乐播放
            resultintent = new Intent();
            // With an empty local path the music branch still returns, but only the video path is
            // put into the result, with no BGM, draft or music extra.
            if (!TextUtils.isEmpty(musicEntitySelect.localPath)) {
                videoEditor.setBgmPath(musicEntitySelect.localPath);
                //编辑背景音乐结果。
                if (SavedPicPath.getDraft() == null) {
                    SavedPicPath.createDraft();

                    // new_agriculture and market_publish use filePathOrUrl, other sources use
                    // compressPathOrUrl. A non-empty path is form-encoded by URLEncoder, so
                    // "/sdcard/a b.mp4" becomes "%2Fsdcard%2Fa+b.mp4"; null or empty passes
                    // through unchanged.
                    SavedPicPath.getDraft().setVideoPath(("new_agriculture".equals(source) || "market_publish".equals(source)) ? (TextUtils.isEmpty(filePathOrUrl) ? filePathOrUrl : URLEncoder.encode(filePathOrUrl)) : (TextUtils.isEmpty(compressPathOrUrl) ? compressPathOrUrl : URLEncoder.encode(compressPathOrUrl)));
                    SavedPicPath.getDraft().setClipStartTime(clip_start_time);
                    SavedPicPath.getDraft().setClipEndTime(clip_end_time);
                    // Integer seconds of the clip: start 2000 and end 12500 store 10.
                    SavedPicPath.getDraft().setDuration((clip_end_time - clip_start_time) / 1000);
                }

                SavedPicPath.getDraft().setBgmPath(musicEntitySelect.localPath);
                StatServiceUtil.trackEvent(new String[]{"stat_media_pick", "function", "review_success_with_bgm", "source", source});
                StatServiceUtil.trackEvent(new String[]{"MediaPickPage", "function", "review_confirm_with_bgm", "source", source});
                resultintent.putExtra(KEY_MUSIC_PATH, musicEntitySelect.localPath);
            }
            resultintent.putExtra(FILE_PATH_OR_URL_KEY, ("new_agriculture".equals(source) || "market_publish".equals(source)) ? (TextUtils.isEmpty(filePathOrUrl) ? filePathOrUrl : URLEncoder.encode(filePathOrUrl)) : (TextUtils.isEmpty(compressPathOrUrl) ? compressPathOrUrl : URLEncoder.encode(compressPathOrUrl)));
            setResult(RESULT_OK, resultintent);
            finish();
            return;
        }

        //未选择背景音乐的逻辑
        Intent intent = new Intent();
        // The ids are 0 when no supply or SKU was picked; they come from the list click, the SKU
        // popup or the preselected supply.
        if ("market_publish".equals(source)) {
            //发布小视频进入的情况。
            intent.putExtra(VIDEO_RELATION_SUPPLY_KEY, A_supply_id);
            intent.putExtra(VIDEO_RELATION_SUPPLY_SKU_KEY, A_sku_id);
        }

        // This draft gets the raw, unencoded path and the rotation, while the intent extra below
        // carries the encoded form.
        if ("market_publish".equals(source) && SavedPicPath.getDraft() != null) {
            SavedPicPath.getDraft().setVideoPath(filePathOrUrl);
            SavedPicPath.getDraft().setClipStartTime(clip_start_time);
            //设置视频旋转角度
            SavedPicPath.getDraft().setRotation(rotation);

            SavedPicPath.getDraft().setClipEndTime(clip_end_time);
            SavedPicPath.getDraft().setDuration((clip_end_time - clip_start_time) / 1000);
        }

        intent.putExtra(FILE_PATH_OR_URL_KEY, ("new_agriculture".equals(source) || "market_publish".equals(source)) ? (TextUtils.isEmpty(filePathOrUrl) ? filePathOrUrl : URLEncoder.encode(filePathOrUrl)) : (TextUtils.isEmpty(compressPathOrUrl) ? compressPathOrUrl : URLEncoder.encode(compressPathOrUrl)));
        setResult(RESULT_OK, intent);
        finish();
    }

    // 初始化视频播放器
    private void initVideoPlayer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11698, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        videoEditor = VideoEditorFactory.createEditor();
        VideoEditorFactory.getInstance().setVideoEditor(videoEditor);
        videoEditor.setVideoPath(filePathOrUrl);
        // 0 means no end bound arrived. The reader's duration is cast to int, and any exception,
        // including a null info, leaves it at 0.
        if (clip_end_time == 0) {
            //等于0时，设置为视频真实时间
            try {
                clip_end_time = (int) VideoReaderFactory.createReader(BaseYMTApp.getInstance()).getVideoFileInfo(filePathOrUrl).duration;
            } catch (Exception e) {
                clip_end_time = 0;
                e.printStackTrace();
            }
        }
        // The cut is applied only for a positive end after the start. For example, start 5000 and
        // end 3000 apply no cut, so the whole file plays.
        if (clip_end_time > 0 && clip_end_time > clip_start_time) {
            videoEditor.setCutFromTime(clip_start_time, clip_end_time);
        }
        // sv_video must already be found by initView; the listener set next routes the end of
        // playback to onPreviewFinished.
        videoEditor.initWithPreview(sv_video);
        videoEditor.setVideoPreviewListener(this);
    }

    /**
     * Pausing first rewinds the music and shows replay; videoStart then hides replay and starts
     * both again.
     */
    final void videoRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11699, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        videoPause();
        videoStart();
    }

    /**
     * Hides replay and plays the video from the editor's start time; the music, if any, always
     * restarts from 0 so it lines up with the clip start.
     */
    private void videoStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11694, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        iv_replay.setVisibility(View.GONE);
        videoEditor.startPlayFromTime();
        //从头播放背景音乐
        if (musicPlayer != null) {
            musicPlayer.seekTo(0);
            musicPlayer.start();
        }
    }

    // 选择了背景音乐时提示是否放弃，否则直接返回
    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11700, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Uses the same test as confirm's music branch: only a selected entry with a link asks
        // before leaving.
        if (musicEntitySelect != null && !TextUtils.isEmpty(musicEntitySelect.link)) {
            showGiveUpDialog();
        } else {
            finish();
        }
    }

    /**
     * The first button finishes without saving anything; the cancel button only dismisses and
     * leaves the page as it is.
     */
    private void showGiveUpDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11701, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        YMTDialogUtil.createNormDialog(this, "返回后将不保存该页面操作，是否返回？", "", "返回",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                }, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).showHorizontalButton(true).show();
    }

    // 初始化View
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11702, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        iv_replay = (FrameLayout) findViewById(R.id.iv_replay);
        iv_play = (FrameLayout) findViewById(R.id.iv_play);
        iv_replay.setVisibility(View.GONE);
        iv_replay.setOnClickListener(this);
        iv_play.setOnClickListener(this);
        iv_time = (TextView) findViewById(R.id.iv_time);
        // The duration extra is shown as given, followed by the seconds suffix.
        iv_time.setText(video_time + "秒");

        sv_video = (FrameLayout) findViewById(R.id.sv_video);

        // market_publish
        if ("market_publish".equals(source)) {
            ll_player_supply = (LinearLayout) findViewById(R.id.ll_player_supply);
            iv_supply_img = (RoundCornerImageView) findViewById(R.id.iv_supply_img);
            iv_supply_img.setCornerRadius(SizeUtil.px(R.dimen.px_8));
            rv_supply = (LoadMoreRecyclerView) findViewById(R.id.rv_supply);
            rl_supply_list = (RelativeLayout) findViewById(R.id.rl_supply_list);
            rl_supply_list_all = (RelativeLayout) findViewById(R.id.rl_supply_list_all);
            // Initial supply state: full list hidden, chosen-supply card hidden, add prompt shown.
            rl_supply_list_all.setVisibility(View.GONE);
            rl_choose_supply = (RelativeLayout) findViewById(R.id.rl_choose_supply);
            tv_add_supply = (LinearLayout) findViewById(R.id.tv_add_supply);
            rl_choose_supply.setVisibility(View.GONE);
            tv_add_supply.setVisibility(View.VISIBLE);
            tv_choose_supply_unit = (TextView) findViewById(R.id.tv_choose_supply_unit);
            tv_choose_supply_price = (TextView) findViewById(R.id.tv_choose_supply_price);
            tv_choose_supply_name = (TextView) findViewById(R.id.tv_choose_supply_name);
            tv_supply_sign = (TextView) findViewById(R.id.tv_supply_sign);
            tv_supply_spec = (TextView) findViewById(R.id.tv_supply_spec);
            rv_list_empty = (TextView) findViewById(R.id.rv_list_empty);
            bg_bottom_shadow = findViewById(R.id.bg_bottom_shadow);
            bg_bottom_shadow.setVisibility(View.VISIBLE);
            iv_dels = (LinearLayout) findViewById(R.id.iv_del);
            // This opens the full supply list, hiding the open control and showing the close
            // control while it is shown.
            iv_dels.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setVisibility(View.GONE);
                    iv_close.setVisibility(View.VISIBLE);
                    rl_supply_list_all.setVisibility(View.VISIBLE);
                }
            });
            iv_close = (ImageView) findViewById(R.id.iv_close);
            // Closing the list restores the open control and pauses playback, which also shows
            // replay.
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rl_supply_list_all.setVisibility(View.GONE);
                    iv_dels.setVisibility(View.VISIBLE);
                    videoPause();
                }
            });
            // A click listener makes these panels clickable, so taps on them are consumed instead
            // of reaching the views behind.
            rl_supply_list_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            rl_supply_list.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                }
            });

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            // The adapter is built even if the list view is missing; the list view is wired only
            // when found.
            mySupplyAdapter = new MySupplyAdapter(this, linearLayoutManager);
            if (rv_supply != null) {
                rv_supply.setLayoutManager(linearLayoutManager);
                rv_supply.setItemAnimator(new DefaultItemAnimator());
                rv_supply.setAdapter(mySupplyAdapter);
                rv_supply.initLoadMore(this);
            }
            // For the two excluded template names the player's supply card is hidden, matching
            // onCreate, which skips the popup for them.
            if ("找货".equals(template_name) || "市场动态".equals(template_name)) {
                ll_player_supply.setVisibility(View.GONE);
            } else {
                ll_player_supply.setVisibility(View.VISIBLE);
            }
            // The first page is requested as soon as the views exist, with start reset to 0.
            requestSupplyList(false);

            // Tapping the card opens the supply and SKU popup at once, passing true.
            ll_player_supply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSupplyList(true);
                }
            });
        }
    }

    MusicChooseDialog musicChooseDialog;
    /**
     * Set by the music selection; confirm and onBackPressed test it for a non-empty link.
     */
    MusicEntity musicEntitySelect;
    /**
     * Shared between showSupplyList and the adapter's click handler; the handler replaces it with
     * a fresh popup.
     */
    SupplySkuChoosePopup supplySkuChooseDialog;

    /**
     * Opens the supply and SKU chooser; `now` is passed to show on every call.
     */
    final void showSupplyList(boolean now) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(now ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11703, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (supplySkuChooseDialog == null) {
            // The popup is built once and reused. Theme 0 and the first `now` value are fixed at
            // creation; the chosen supply and SKU go to the card through VideoReviewV2Activity$13.
            supplySkuChooseDialog = new SupplySkuChoosePopup(getActivity(), 0, now, new VideoReviewV2Activity$13(this));
        }
        supplySkuChooseDialog.show(now);
    }

    boolean isSkuAB;
    RoundCornerImageView iv_supply_img;
    private LinearLayout ll_player_supply;
    RelativeLayout rl_supply_list_all;
    LinearLayout tv_add_supply;
    TextView tv_choose_supply_unit;
    TextView tv_choose_supply_price;
    TextView tv_choose_supply_name;
    LoadMoreRecyclerView rv_supply;

    /**
     * Index of the checked row in the adapter list, or -1 for none; the adapter compares it with
     * each bound position.
     */
    int checkPos = -1;
    RelativeLayout rl_choose_supply;
    RelativeLayout rl_supply_list;
    TextView rv_list_empty;
    TextView tv_supply_sign;
    TextView tv_supply_spec;
    MySupplyAdapter mySupplyAdapter;
    /**
     * Holds every page loaded so far; a fresh request clears it and a load-more appends to it.
     */
    List<VideoSupplyItemEntity> supplyItemEntityList = new ArrayList<>();
    /**
     * 0 means nothing linked. realNameCheck runs the identity check only when the supply id is
     * positive.
     */
    long A_sku_id;
    long A_supply_id;

    /**
     * Called when the editor reports the preview finished; it pauses the video and the music and
     * leaves replay visible.
     */
    final void mediaComplete() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11704, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        videoPause();
        iv_replay.setVisibility(View.VISIBLE);

    }

    /**
     * Shows replay, pauses the editor if it exists and, when the music is playing, rewinds it to 0
     * and pauses it.
     */
    private void videoPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11705, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        iv_replay.setVisibility(View.VISIBLE);
        if (videoEditor != null) {
            videoEditor.pausePlay();
        }
        if (musicPlayer != null && musicPlayer.isPlaying()) {
            //如果正在播放歌曲，就停止掉
            musicPlayer.seekTo(0);
            musicPlayer.pause();
        }
    }

    @Override
    public void onDestroy() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11706, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (downloadTask != null) {
            downloadTask.setListener(null);
            // Only a positive id is cancelled.
            if (downloadTask.getId() > 0)
                YmtDownLoad.getInstance().cancelTask(downloadTask.getId());
        }

        if (videoEditor != null) {
            videoEditor.stopPlay();
        }
        releasePlayer();
        super.onDestroy();
    }

    /**
     * 生命周期-播放器释放
     */
    private void releasePlayer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11707, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        releaseMusicPlayer();//释放背景音乐播放器
    }

    /**
     * 生命周期-音乐播放器释放
     */
    final void releaseMusicPlayer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11708, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (musicPlayer != null) {
            musicPlayer.stop();
            musicPlayer.release();
            try {
                ReflectUtil.writeField(musicPlayer, "mContext", null);
            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/sdk/media/tool/activity/VideoReviewV2Activity");
                e.printStackTrace();
            }
            musicPlayer = null;
        }
    }

    // 处理重新播放和播放按钮的点击
    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11709, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/ymt360/app/sdk/media/tool/activity/VideoReviewV2Activity");
        int id = v.getId();
        // Replay pauses first, rewinding the music, then starts again from the clip start; it is
        // skipped when sv_video is null.
        if (id == R.id.iv_replay) {
            StatServiceUtil.trackEvent("video_replay");
            //重新播放
            iv_replay.setVisibility(View.GONE);
            if (sv_video != null) {
                videoPause();
                videoStart();
            }
        } else if (id == R.id.iv_play) {
            playVideo();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Hides the play button and starts playback only once the editor exists.
     */
    private void playVideo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11710, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        iv_play.setVisibility(View.GONE);
        if (videoEditor != null) {
            videoStart();
        }

    }


    //页面不可见时暂停播放
    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11711, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        if (sv_video != null) {
            videoPause();
        }
    }


    /**
     * Builds the launch intent. Clip bounds, rotation, template name and isSkuAB are not set, so
     * such a launch parses no bounds, leaves them at 0 and plays the file's full duration.
     */
    public static Intent getIntent2Me(Context context, String filePathOrUrl, String videoPreviewImgUrl, String video_time, String source, boolean fromEdit, boolean add_bgm, boolean add_gif) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, filePathOrUrl, videoPreviewImgUrl, video_time, source, Byte.valueOf(fromEdit ? (byte) 1 : (byte) 0), Byte.valueOf(add_bgm ? (byte) 1 : (byte) 0), Byte.valueOf(add_gif ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 11712, new Class[]{Context.class, String.class, String.class, String.class, String.class, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        Intent intent = newIntent(VideoReviewV2Activity.class);
        intent.putExtra(FILE_PATH_OR_URL_KEY, filePathOrUrl);
        intent.putExtra(VIDEO_PREVIEW_IMG_URL_KEY, videoPreviewImgUrl);
        intent.putExtra(VIDEO_PREVIEW_TIME_KEY, video_time);
        intent.putExtra(VIDEO_PREVIEW_SOURCE_KEY, source);
        intent.putExtra(VIDEO_PREVIEW_FROM_EDIT_KEY, fromEdit);
        intent.putExtra(VIDEO_PREVIEW_ADD_BGM_KEY, add_bgm);
        intent.putExtra(VIDEO_PREVIEW_ADD_GIF_KEY, add_gif);
        return intent;
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11713, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        if (sv_video != null) {
            videoStart();
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }


    @Override
    public void onPreviewProgress(int currentPosition) {
    }

    @Override
    public void onPreviewFinished() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11714, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mediaComplete();
    }

    /**
     * Binds each VideoSupplyItemEntity row with cover, title, price and unit, and keeps one row
     * selected through the outer checkPos and supply ids.
     */
    class MySupplyAdapter extends BaseRecyclerViewAdapter {
        final VideoReviewV2Activity activity = VideoReviewV2Activity.this;

        /**
         * Patch redirect used by the adapter's own PatchProxy calls.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        Context mContext;

        public MySupplyAdapter(Context mContext, LinearLayoutManager linearLayoutManager) {
            super(mContext, linearLayoutManager);
            this.mContext = mContext;
        }

        @Override
        public RecyclerView.ViewHolder initViewHolder(final ViewGroup parent, int viewType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 11749, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
            if (result.isSupported) {
                return (RecyclerView.ViewHolder) result.result;
            }
            View view = LayoutInflater.from(VideoReviewV2Activity.this.getActivity()).inflate(R.layout.plugin_media_item_publish_supply, null);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerViewHolderUtil(view);
        }

        @Override
        public void configViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 11750, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            final VideoSupplyItemEntity supplyEntity = (VideoSupplyItemEntity) dataItemList.get(position);
            final RecyclerViewHolderUtil viewHolderUtil = (RecyclerViewHolderUtil) holder;
            ImageView ivSellstatus = (ImageView) viewHolderUtil.getView(R.id.ivSellstatus);
            RoundCornerImageView ivHeader = (RoundCornerImageView) viewHolderUtil.getView(R.id.ivHeader);
            ivHeader.setCornerRadius(SizeUtil.px(R.dimen.px_8));
            TextView tvTitle = (TextView) viewHolderUtil.getView(R.id.tvTitle);
            TextView tvPrice = (TextView) viewHolderUtil.getView(R.id.tvPrice);
            TextView tvUnit = (TextView) viewHolderUtil.getView(R.id.tvUnit);
            if (checkPos == position) {
                ivSellstatus.setBackgroundResource(R.drawable.plugin_common_list_check_yes);
            } else {
                ivSellstatus.setBackgroundResource(R.drawable.plugin_common_list_check_no);
            }
            // A tap on a row that is already checked does nothing. Otherwise the row becomes
            // checked, the supply id is stored, and the SKU is either chosen in a popup or set to
            // 0; all rows are then redrawn. For example, with checkPos 2 a tap on row 5 sets
            // checkPos to 5 and unchecks row 2.
            viewHolderUtil.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkPos != position) {
                        checkPos = position;
                        ivSellstatus.setBackgroundResource(R.drawable.plugin_common_list_check_yes);
                        // Switching to a different supply clears the old SKU; tapping another row
                        // with the same supply id keeps it.
                        if (A_supply_id != supplyEntity.supply_id) {
                            A_sku_id = 0;
                        }
                        A_supply_id = supplyEntity.supply_id;
                        // When a SKU must be chosen, the SKU id stays 0 until the popup's callback
                        // sets one.
                        if (supplyEntity.is_need_select_sku) {
                            // This replaces the shared supplySkuChooseDialog field. The chooser
                            // popup opens for the SKU, and VideoReviewV2Activity$13 applies the pick.
                            supplySkuChooseDialog = new SupplySkuChoosePopup(getActivity(), 0, true, new VideoReviewV2Activity$13(VideoReviewV2Activity.this));
                            supplySkuChooseDialog.show(true);
                        } else {
                            A_sku_id = 0;
                        }
                        notifyDataSetChanged();

                    }
                }
            });


            // Cover and title are set only when present; the price is set even when null, which
            // clears the text.
            if (supplyEntity.cover_image != null && ivHeader != null) {
                ImageLoadManager.loadImage(mContext, supplyEntity.cover_image, ivHeader);
            }

            if (supplyEntity.title != null && tvTitle != null) {
                tvTitle.setText(supplyEntity.title);
            }
            if (tvPrice != null) {
                tvPrice.setText(supplyEntity.price);
            }

            if (tvUnit != null) {
                // The price unit is shown after a slash, such as "/" followed by the unit name for
                // the unit id.
                tvUnit.setText("/" + UnitManager.getUnitManager().getPriceUnit(supplyEntity.unit_id));
            }
        }
    }

    /**
     * Fetches one page starting at `start`. With more false it first resets the offset to 0 and
     * turns load-more back on, so the response replaces the list instead of extending it.
     */
    private void requestSupplyList(boolean more) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(more ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11715, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!more) {
            start = 0;
            rv_supply.setLoadMoreEnabled(true);
        }
        API.fetch(new MusicAPI.GetMySupplyListResult(start, page_size), new HttpCallBack<MusicAPI.GetMySupplyListResponse>() {
            @Override
            public void onSuccess(MusicAPI.GetMySupplyListResponse result) {
                // Responses that arrive after the activity is finishing or destroyed, or that have
                // no body, are dropped.
                if (isFinishing() || isDestroyed() || result == null || result.response == null) {
                    return;
                }

                if (result.isSuccessful()) {
                    if (supplyItemEntityList == null) {
                        supplyItemEntityList = new ArrayList<>();
                    }
                    //来源为new_agriculture且已有关联供应时，直接展示该供应
                    if ("new_agriculture".equals(source) && result.response.supply_id != 0) {
                        checkPos = 0;
                        A_supply_id = result.response.supply_id;
                        A_sku_id = result.response.sku_id;
                        if (!TextUtils.isEmpty(result.response.cover_image)) {
                            iv_supply_img.setVisibility(View.VISIBLE);
                            ImageLoadManager.loadImage(VideoReviewV2Activity.this, result.response.cover_image, iv_supply_img);
                        }
                        tv_supply_sign.setText(result.response.title);
                        tv_supply_spec.setText(result.response.spec);
                        tv_choose_supply_name.setText(result.response.title);
                        tv_choose_supply_price.setText(result.response.price);
                        tv_choose_supply_unit.setText(UnitManager.getUnitManager().getAreaUnit(result.response.unit_id));
                        rl_supply_list.setVisibility(View.GONE);
                        rl_choose_supply.setVisibility(View.VISIBLE);
                        tv_add_supply.setVisibility(View.GONE);
                    } else {
                        rl_supply_list.setVisibility(View.VISIBLE);
                        rl_choose_supply.setVisibility(View.GONE);
                        tv_add_supply.setVisibility(View.VISIBLE);
                    }
                    // An empty first page hides the list, shows the empty text, clears it and
                    // returns before the adapter and start change. An empty load-more page only
                    // turns load-more off and then redraws the existing list with start unchanged.
                    if (result.response.supply_detail_list == null || result.response.supply_detail_list.size() == 0) {
                        if (!more) {
                            rv_supply.setVisibility(View.GONE);
                            rv_list_empty.setVisibility(View.VISIBLE);
                            supplyItemEntityList.clear();
                            return;
                        } else {
                            rv_supply.setLoadMoreEnabled(false);
                        }
                    } else {

                        // A non-empty page keeps load-more on.
                        rv_supply.setLoadMoreEnabled(true);
                    }
                    if (!more) {
                        supplyItemEntityList.clear();
                    }
                    rv_supply.setVisibility(View.VISIBLE);
                    rv_list_empty.setVisibility(View.GONE);

                    if (result.response.supply_detail_list != null) {
                        supplyItemEntityList.addAll(result.response.supply_detail_list);
                    }
                    mySupplyAdapter.updateData(supplyItemEntityList);
                    rv_supply.refreshDataFinish();
                    // The next offset is the number of rows held: 10 after the first full page, 20
                    // after the second.
                    start = supplyItemEntityList.size();
                } else {
                    // On a failed result, load-more is turned back on, and only a load-more
                    // request marks its footer as failed; a first load shows nothing extra.
                    rv_supply.setLoadMoreEnabled(true);
                    if (more) {
                        rv_supply.loadDataFail();
                    }
                }
            }

            @Override
            public void onError(YMTRestError reason) {
                if (isFinishing() || isDestroyed()) return;
                // Network errors are handled like failed results: load-more is turned back on, and
                // only a load-more request shows the failure.
                rv_supply.setLoadMoreEnabled(true);
                if (more) {
                    rv_supply.loadDataFail();
                }
            }
        }, BaseYMTApp.getInstance().getStagPage());
    }

    @Override
    public void onLoadMore() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11716, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        requestSupplyList(true);
    }

    /**
     * With a linked supply, confirm is preceded by an identity check; without one, confirm runs at
     * once. An uncertified identity opens a dialog, any other successful reply confirms, and an
     * unsuccessful reply calls nothing.
     */
    final void realNameCheck() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11717, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (A_supply_id > 0) {
            api.fetch(new UserInfoApi.UserRealNameCheckRequest("video"), new HttpCallBack<UserInfoApi.UserRealNameCheckResponse>() {
                @Override
                public void onSuccess(UserInfoApi.UserRealNameCheckResponse response) {
                    if (isFinishing() || isDestroyed()) return;
                    if (response.isSuccessful()) {
                        // The dialog's first button only dismisses and keeps the user on the page;
                        // the second dismisses and then confirms.
                        if (response.info != null && response.info.identity_type == UserInfoApi.UserRealNameCheckResponse.IDENTITY_TYPE_ID_UNCERTIFIED) {

                            YMTDialogUtil.createNormDialog(getActivity(), response.info.content,
                                    response.info.img_url, response.info.title,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }, response.info.button_bottom_left_name, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            confirm();
                                        }
                                    }).show();
                        } else {
                            confirm();
                        }

                    }
                }

                @Override
                public void onError(YMTRestError error) {
                    // A network error still leads to confirm, so the video result is returned.
                    if (isFinishing() || isDestroyed()) return;
                    //请求失败的话不阻止用户发布视频
                    confirm();
                }
            });
        } else {
            confirm();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(keyCode), event}, this, changeQuickRedirect, false, 11721, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11720, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());

        super.onRestart();

        NBSAppInstrumentation.activityRestartEndIns();
    }

    /**
     * Required by the load-more listener; scrolling needs no handling here.
     */
    @Override
    public void onScroll(RecyclerView recyclerView, int dx, int dy) {

    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dy) {

    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11722, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11723, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
