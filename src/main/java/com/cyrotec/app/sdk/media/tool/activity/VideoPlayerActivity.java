/*
 * Plays one video full screen and can let the user delete it. The intent extras pick the source: a
 * local recorded or cached file, a network URL that is first downloaded into the video cache, or a
 * local draft that plays through an IVideoEditor preview. onCreate reads the extras, builds the
 * views and works out whether the path is local. It then either configures the MediaPlayer and
 * starts it through VideoPlayerManager, or downloads the video and does the same when the download
 * completes. Deletion is reported through local broadcasts, RxEvents, delete events and the
 * activity result, and a Boolean event bound by the generated binder reaches onDeletedVideo.
 */
package com.cyrotec.app.sdk.media.tool.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.image.ImageConstants;
import com.cyrotec.app.lib.download.DownloadTask;
import com.cyrotec.app.lib.download.YmtDownLoad;
import com.cyrotec.app.lib.download.listener.FileDownloadListener;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.plugin.common.YmtPluginActivity;
import com.cyrotec.app.plugin.common.entity.SavedPicPath;
import com.cyrotec.app.plugin.common.entity.VideoPicPreviewEntity;
import com.cyrotec.app.plugin.common.manager.EventManagerHelper;
import com.cyrotec.app.plugin.common.manager.VideoPlayerManager;
import com.cyrotec.app.plugin.common.ui.dialog.YMTDialogUtil;
import com.cyrotec.app.plugin.common.util.StatusBarUtil;
import com.cyrotec.app.plugin.common.util.StringUtil;
import com.cyrotec.app.plugin.common.util.ToastUtil;
import com.cyrotec.app.router.YMTIntent;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.sdk.media.editor.VideoEditorFactory;
import com.cyrotec.app.sdk.media.editor.interfaces.IVideoEditor;
import com.cyrotec.app.sdk.media.tool.R;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.stat.annotation.PageInfo;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.DisplayUtil;

import java.io.File;

//提供视频播放和删除录制的视频功能，可复用
@PageInfo(pageName = "工具-新版本视频预览页面", desc = "", business = "jishi", owner = "张三")
public class VideoPlayerActivity extends YmtPluginActivity implements View.OnClickListener, IVideoEditor.VideoPreviewListener {
    //连接本地录制的视频，网络缓存的视频，和网络普通视频推举，网络已经发布的视频，带权限删除按钮，直接纯播放
    private static final String FILE_PATH_OR_URL_KEY = "filePathOrUrl";//文件地址或者网络视频网址
    /**
     * Passed as a String extra by getIntent2Me and parsed in onCreate into one of the VIDEO_TYPE_
     * constants.
     */
    private static final String VIDEO_FILE_TYPE_KEY = "videoFileType";//值为：本地录制的视频，网络缓存的视频，和网络普通视频推举，我已经发布的视频
    /**
     * Set to true in the RESULT_OK intent that deletelocalVideo returns before finishing.
     */
    public static final String KEY_HAS_REMOVED_RECORDED = "has_removed_recorded";//已经删除了录制文件
    private static final String VIDEO_PREVIEW_IMG_URL_KEY = "videoPreviewImgUrl";//视频预览图 key
    private static final String VIDEO_SUPPORT_DELETE = "video_support_delete";//是否支持删除
    /**
     * new_agriculture and market_publish enable the draft check in onCreate; top_line and
     * from_user_info_edit_page change how onDeleteVideo and onDeletedVideo report a deletion.
     */
    private static final String FROM_PAGE = "page_from";//从那个页面启动的页面

    public static final int VIDEO_TYPE_LOCAL_RECORDED_FILE = 1;//本地录制的视频
    public static final int VIDEO_TYPE_NETWORK_NORMAL = 2;//网络普通视频推举
    public static final int VIDEO_TYPE_NETWORK_CACHED = 3;//网络缓存的视频
    public static final int VIDEO_TYPE_MY_PUBLISHED = 4;//我已经发布的视频

    public static final int KEY_REQUEST_CODE = 128;

    /**
     * initMediaPlayer hands this activity's player to the manager, so playVideo,
     * continuePlayingVideo, replayVideo and releaseMediaPlayer act on that player.
     */
    VideoPlayerManager videoPlayerManager = VideoPlayerManager.getInstance();
    /**
     * Created only for a local draft; while it is null, videoStart, videoPause and releasePlayer
     * do nothing.
     */
    private IVideoEditor videoEditor;
    private FrameLayout.LayoutParams layoutParamsDefault;//标准视频帧列布局
    FrameLayout.LayoutParams layoutParamsCustom;//自定义视频帧列布局
    SurfaceView sv_video;//视频播放器
    ImageView iv_preview;//视频预览图
    private TextView btn_delete_video;//删除视频
    FrameLayout iv_replay;//视频重播
    MediaPlayer mediaPlayer;
    ProgressBar pb_video_loading;//视频加载
    /**
     * Keeps the URL once filePathOrUrl has been swapped for a local path, either by
     * isMyPublishedSavedLocally or after a download; delete events and broadcasts for published
     * videos use it.
     */
    String originalFileUrl;//视频原始网址
    String filePathOrUrl;//视频文件地址或者网络网址
    private String videoPreviewImgUrl;//视频预览图
    /**
     * Set by deletelocalVideo and removed from disk later by onDeletedVideo when a success result
     * arrives.
     */
    private File mDeleteFile; //删除文件
    private int videoFileType;

    int videoWidth;
    int videoHeight;
    /**
     * Position in milliseconds, saved when the surface is destroyed or the delete dialog opens;
     * playback resumes from it in surfaceCreated or on Cancel.
     */
    int playingPosition;
    private DownloadTask downTask;
    /**
     * Id returned by startTask; onDestroy cancels the task only when it is above zero.
     */
    private int taskId;
    boolean isLocalFile; //是否本地文件标识
    /**
     * True while this activity has paused playback that should resume at playingPosition.
     */
    boolean isPlayingPaused;//播放是否暂停标识
    /**
     * Set in onPrepared and cleared on completion, so the first completion listener shows the
     * replay button once per preparation.
     */
    boolean isPrepared = false;
    private boolean supportDelete = true;
    private String fromPage;
    private static final int MAX_PROGRESS = 100;//最大进度
    private static final int DEFAULT_PROGRESS = 0;//初始进度
    private static final String TOP_LINE_EDIT_PAGE = "top_line";
    private static final String USER_INFO_EDIT_PAGE = "from_user_info_edit_page";
    /**
     * True when the draft editor, not the MediaPlayer, is playing; onCreate then skips
     * startPlayingVideo and onClick skips the MediaPlayer replay.
     */
    private boolean isInitDraftPlayer = false; //播放草稿

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucent(this);
        setContentView(R.layout.ymt_video_player);

        filePathOrUrl = getIntent().getStringExtra(FILE_PATH_OR_URL_KEY);
        fromPage = getIntent().getStringExtra(FROM_PAGE);
        //支持删除，默认为true
        try {
            // getBooleanExtra already gives true when the extra is absent; the catch keeps the
            // same default if reading the extras throws.
            supportDelete = getIntent().getBooleanExtra(VIDEO_SUPPORT_DELETE, true);
        } catch (Exception ex) {
            LocalLog.log(ex, "com/ymt360/app/sdk/media/tool/activity/VideoPlayerActivity");
            supportDelete = true;
        }
        //默认网络普通视频推举
        try {
            // A missing extra passes null to parseInt and a non-numeric one fails to parse; both
            // throw NumberFormatException, so the type falls back to VIDEO_TYPE_NETWORK_NORMAL.
            videoFileType = Integer.parseInt(getIntent().getStringExtra(VIDEO_FILE_TYPE_KEY));
        } catch (Exception ex) {
            LocalLog.log(ex, "com/ymt360/app/sdk/media/tool/activity/VideoPlayerActivity");
            videoFileType = VIDEO_TYPE_NETWORK_NORMAL;
        }

        videoPreviewImgUrl = getIntent().getStringExtra(VIDEO_PREVIEW_IMG_URL_KEY);
        // Runs before the draft check, so the delete button and the preview image load see the
        // type from the intent and not the draft override below.
        initView();//初始化视图

        // From these two pages a saved draft with a video path takes over: a local path plays
        // through the editor, while an http path is treated as a normal network video and
        // downloaded.
        if ("new_agriculture".equals(fromPage) || "market_publish".equals(fromPage)) {
            if (SavedPicPath.getDraft() != null && !TextUtils.isEmpty(SavedPicPath.getDraft().getVideoPath())) {
                if (!SavedPicPath.getDraft().getVideoPath().startsWith("http")) {
                    initDraftPlayer();
                } else {
                    videoFileType = VIDEO_TYPE_NETWORK_NORMAL;
                    filePathOrUrl = SavedPicPath.getDraft().getVideoPath();
                }
            }
        }
        // Computed after the draft override; isMyPublishedSavedLocally runs last and, as a side
        // effect, may swap filePathOrUrl for a local path.
        isLocalFile = videoFileType == VIDEO_TYPE_LOCAL_RECORDED_FILE || videoFileType == VIDEO_TYPE_NETWORK_CACHED || isMyPublishedSavedLocally();

        // The player must exist before configMediaPlayer sets its data source, whether that
        // happens below or in the download callback.
        initMediaPlayer();//初始化播放

        if (isLocalFile) {//本地视频播放
            configMediaPlayer(filePathOrUrl);
            // In draft mode a local-type MediaPlayer is still configured but not started, because
            // the editor is already playing.
            if (!isInitDraftPlayer) {
                startPlayingVideo();
            }
        } else {//网络视频
            // An empty network URL starts no download, so nothing plays.
            if (!TextUtils.isEmpty(filePathOrUrl)) {
                downloadNetworkVideo();
            }
        }
    }

    /**
     * Copies the saved draft into a new editor: video path, background music with the fixed
     * arguments shown, rotation and clip range. It then renders into fl_holder and starts playing.
     * The activity registers as preview listener, so onPreviewFinished can pause the editor and
     * show the replay button.
     */
    private void initDraftPlayer() {
        videoEditor = VideoEditorFactory.createEditor();
        videoEditor.setVideoPath(SavedPicPath.getDraft().getVideoPath());
        videoEditor.setMusic(SavedPicPath.getDraft().getBgmPath(), "", 1.0F, 0.5F);
        videoEditor.setRenderRotation(SavedPicPath.getDraft().getRotation());
        videoEditor.setCutFromTime(SavedPicPath.getDraft().getClipStartTime(), SavedPicPath.getDraft().getClipEndTime());
        videoEditor.initWithPreview((FrameLayout) findViewById(R.id.fl_holder));
        videoEditor.setVideoPreviewListener(this);
        videoEditor.startPlayFromTime();
        isInitDraftPlayer = true;
    }

    /**
     * 我已经发布的视频，在本地保存了，那么就播放本地的
     */
    private boolean isMyPublishedSavedLocally() {
        // Only published and normal network types are checked. When StringUtil finds a local file
        // for the URL, the URL moves to originalFileUrl and the local path is played instead of
        // downloading.
        if (videoFileType == VIDEO_TYPE_MY_PUBLISHED || videoFileType == VIDEO_TYPE_NETWORK_NORMAL) {
            String localPath = StringUtil.findFilePathFromURL(filePathOrUrl);
            if (localPath != null) {
                originalFileUrl = filePathOrUrl;
                filePathOrUrl = localPath;
                return true;
            }
        }
        return false;
    }

    /**
     * 初始化MediaPlayer对象
     */
    private void initMediaPlayer() {
        // reset keeps the new player in the Idle state that setDataSource needs. Registering it
        // with the manager lets the manager's play, resume and release calls reach it.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.reset();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        videoPlayerManager.setMediaPlayer(mediaPlayer);
    }

    private void initView() {
        // The status bar is made translucent in onCreate, so the top bar is pushed down by the
        // status bar height.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) findViewById(R.id.top).getLayoutParams();
        params.setMargins(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        //设置视频布局为默认视频大小
        layoutParamsDefault = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.getScreenWidth() * VideoPlayerManager.defaultVideoHeight() / VideoPlayerManager.defaultVideoWidth());
        layoutParamsDefault.gravity = Gravity.CENTER;
        btn_delete_video = (TextView) findViewById(R.id.btn_delete_video);
        findViewById(R.id.image_view_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Delete is offered only for local recorded and own published videos, and only if
        // video_support_delete was not set to false.
        boolean havingDeletePermission = videoFileType == VIDEO_TYPE_LOCAL_RECORDED_FILE || videoFileType == VIDEO_TYPE_MY_PUBLISHED;
        btn_delete_video.setVisibility(havingDeletePermission && supportDelete ? View.VISIBLE : View.GONE);
        btn_delete_video.setOnClickListener(this);
        iv_replay = (FrameLayout) findViewById(R.id.iv_replay);
        iv_replay.setVisibility(View.GONE);
        iv_replay.setOnClickListener(this);
        iv_preview = (ImageView) findViewById(R.id.iv_preview);
        iv_preview.setVisibility(View.GONE);
        iv_preview.setLayoutParams(layoutParamsDefault);
        iv_preview.setOnClickListener(this);
        pb_video_loading = (ProgressBar) findViewById(R.id.pb_video_loading);
        pb_video_loading.setVisibility(View.GONE);
        sv_video = (SurfaceView) findViewById(R.id.sv_video);
        sv_video.setLayoutParams(layoutParamsDefault);
        //监听视频播放
        sv_video.getHolder().addCallback(new SurfaceHolder.Callback() {
            // When the surface goes away, a playing video is paused and its position saved, so
            // surfaceCreated can resume at the same spot.
            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                LogUtil.error("surfaceDestroyed");
                try {
                    if (mediaPlayer != null) {
                        if (mediaPlayer.isPlaying()) {
                            playingPosition = mediaPlayer.getCurrentPosition();
                            mediaPlayer.pause();
                            isPlayingPaused = true;
                        }
                    }
                } catch (IllegalStateException e) {
                    LocalLog.log(e, "com/cyrotec/app/sdk/media/tool/activity/VideoPlayerActivity$2");
                }
            }

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                //启动activity的时候，和退出重新进来的时候，都是执行这里,前台转向后台的时候surfaceDestroyed，
                LogUtil.error("surfaceCreated playingPosition:" + playingPosition);
                try {
                    // The new surface is attached before resuming. If resuming at playingPosition
                    // throws IllegalStateException, the manager replays from the start, and the
                    // pause flag is cleared either way.
                    mediaPlayer.setDisplay(sv_video.getHolder());
                    if (isPlayingPaused) {
                        try {
                            videoPlayerManager.continuePlayingVideo(playingPosition);
                        } catch (IllegalStateException e) {
                            LocalLog.log(e, "com/cyrotec/app/sdk/media/tool/activity/VideoPlayerActivity$2");
                            LogUtil.error(e.getMessage());
                            videoPlayerManager.replayVideo();
                        }
                        isPlayingPaused = false;
                    }
                } catch (IllegalStateException e) {
                    LocalLog.log(e, "com/cyrotec/app/sdk/media/tool/activity/VideoPlayerActivity$2");
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                LogUtil.error("surfaceChanged format:" + format + " width:" + width + " height:" + height);
            }
        });
        // Only normal network videos load a preview frame, which shows while the video downloads.
        if (videoFileType == VIDEO_TYPE_NETWORK_NORMAL) {
            //加载该视频播放的预览帧图
            ImageLoader.getInstance().displayImage(videoPreviewImgUrl, iv_preview, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    // On failure, the default video icon is shown centred in place of the frame.
                    iv_preview.setScaleType(ImageView.ScaleType.CENTER);
                    iv_preview.setImageResource(R.drawable.ic_default_video);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                    if(bitmap != null) {
                        //预览图不是默认宽高时，调整视频预览帧高宽
                        if (bitmap.getWidth() != VideoPlayerManager.defaultVideoWidth() || bitmap.getHeight() != VideoPlayerManager.defaultVideoHeight()) {
                            // A frame of non-default size resizes the preview to full width at the
                            // frame's own ratio. For example, a 720x1280 frame on a 1080-pixel
                            // screen gets 1080 * 1280 / 720 = 1920 pixels of height.
                            layoutParamsCustom = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.getScreenWidth() * bitmap.getHeight() / bitmap.getWidth());
                            layoutParamsCustom.gravity = Gravity.CENTER;
                            iv_preview.setLayoutParams(layoutParamsCustom);
                        }
                    }
                    iv_preview.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }
            });
        }
    }

    //下载网络视频
    private void downloadNetworkVideo() {
        // The cache directory is created on first use so the download has a place to write.
        File rootCachedVideosDirectory = new File(ImageConstants.cachedVideosDirectory);
        if (!rootCachedVideosDirectory.exists())
            rootCachedVideosDirectory.mkdirs();
        // The file name is the part of the URL after the last separator, so a URL ending in
        // /v/abc.mp4 saves as abc.mp4. Without a separator, lastIndexOf returns -1 and the whole
        // string is used.
        final File saveFile = new File(rootCachedVideosDirectory, filePathOrUrl.substring(filePathOrUrl.lastIndexOf(File.separator) + 1));
        downTask = YmtDownLoad.getInstance().create(filePathOrUrl, 2)
                .setPath(saveFile.getAbsolutePath())
                .setListener(new FileDownloadListener() {
                    @Override
                    public void started(DownloadTask task) {

                        // The preview image and spinner are shown through runOnUiThread, because
                        // this callback touches views.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                iv_preview.setVisibility(View.VISIBLE);
                                pb_video_loading.setVisibility(View.VISIBLE);
                            }
                        });
                    }

                    @Override
                    public void progress(DownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    public void paused(DownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    public void completed(DownloadTask task, int soFarBytes, int totalBytes) {
                        LogUtil.error("downloading onCompleted");
                        // The source switches to the local file only if a real file exists at the
                        // save path. originalFileUrl keeps the URL for delete events, and
                        // isLocalFile is set before playback starts.
                        if (saveFile.exists() && saveFile.isFile()) {
                            originalFileUrl = filePathOrUrl;
                            filePathOrUrl = saveFile.getAbsolutePath();
                            configMediaPlayer(filePathOrUrl);
                            isLocalFile = true;
                            startPlayingVideo();
                        }
                    }

                    @Override
                    public void error(DownloadTask task, Throwable e, int errorCode) {
                        // The partial file is removed from the cache directory. The failure toast
                        // and finish are posted 500 ms later on the preview view.
                        LogUtil.error("downloading onFail");
                        //下载失败删除临时文件
                        if (saveFile != null && saveFile.exists())
                            saveFile.delete();
                        iv_preview.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.show(BaseYMTApp.getInstance().getString(R.string.video_download_failure_tips));
                                finish();
                            }
                        }, 500);
                    }
                });
        taskId = downTask.startTask();
    }

    @Override
    public void onResume() {
        super.onResume();
        // videoStart and videoPause act only in draft mode; MediaPlayer playback is paused and
        // resumed by the surface callbacks.
        videoStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        videoPause();
    }

    //配置MediaPlayer
    final void configMediaPlayer(String filePathOrUrl) {
        try {
            // A bad path or URL fails here. The activity then posts a source-error toast on the
            // preview view and finishes; if the views are not set up yet, it only finishes.
            mediaPlayer.setDataSource(filePathOrUrl);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/sdk/media/tool/activity/VideoPlayerActivity");
            if (iv_preview == null) {
                finish();
                return;
            }
            iv_preview.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show(BaseYMTApp.getInstance().getString(R.string.video_source_error_tips));
                }
            });
            finish();
            return;
        }
        // onPrepared moves to the UI thread, because it changes visibility and layout.
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(final MediaPlayer mp) {
                LogUtil.error("mediaPlayer onPrepared");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        isPrepared = true;
                        iv_replay.setVisibility(View.GONE);
                        iv_preview.setVisibility(View.GONE);
                        videoWidth = mediaPlayer.getVideoWidth();
                        videoHeight = mediaPlayer.getVideoHeight();
                        // A zero width or height returns before the spinner is hidden and before
                        // playback starts.
                        if (videoWidth == 0 || videoHeight == 0) return;
                        //调整视频帧大小
                        if (videoWidth != VideoPlayerManager.defaultVideoWidth() || videoHeight != VideoPlayerManager.defaultVideoHeight()) {
                            // A video of non-default size gets a full-width surface at its own
                            // ratio; for example, 720x1280 on a 1080-pixel screen gives 1920
                            // pixels of height.
                            layoutParamsCustom = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.getScreenWidth() * videoHeight / videoWidth);
                            layoutParamsCustom.gravity = Gravity.CENTER;
                            sv_video.setLayoutParams(layoutParamsCustom);
                        }
                        if (videoHeight == 0 || videoWidth == 0) return;
                        pb_video_loading.setVisibility(View.GONE);
                        mp.start();
                    }
                });
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // The replay button appears only after a prepared, sized video. isPrepared is
                // cleared so this check passes once per preparation.
                if (videoHeight == 0 || videoWidth == 0 || !isPrepared) return;
                iv_replay.setVisibility(View.VISIBLE);
                isPrepared = false;
            }
        });
    }

    final void startPlayingVideo() {
        // With no file at the path nothing can play, so the user sees a toast and the activity
        // closes.
        if (!new File(filePathOrUrl).exists()) {
            ToastUtil.showInCenter(BaseYMTApp.getInstance().getString(R.string.no_recorded_video_tips));
            finish();
            return;
        }
        // 延迟启动
        sv_video.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 300 ms after being posted on the surface view; the manager plays the player
                // it received in initMediaPlayer.
                videoPlayerManager.playVideo();
            }
        }, 300);
    }

    @Override
    public void onDestroy() {
        // Releases the shared player, clears the download listener, cancels a started task and
        // then releases the draft editor, all before super.onDestroy.
        videoPlayerManager.releaseMediaPlayer();
        if (downTask != null) {
            downTask.setListener(null);
        }
        if (taskId > 0) {
            YmtDownLoad.getInstance().cancelTask(taskId);
        }
        releasePlayer();
        super.onDestroy();
    }

    private void releasePlayer() {
        if (videoEditor != null) {
            videoEditor.stopPlay();
            videoEditor.release();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // In draft mode the editor restarts and the method returns before touching the
        // MediaPlayer. Otherwise the player pauses if needed, seeks to 0 and starts again.
        if (id == R.id.iv_replay) {//重新播放
            StatServiceUtil.trackEvent("video_replay");
            iv_replay.setVisibility(View.GONE);
            if (videoEditor != null) {
                videoStart();
            }
            if (mediaPlayer == null || isInitDraftPlayer) return;
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }

            mediaPlayer.seekTo(0);
            mediaPlayer.start();
            // The new completion listener shows the replay button on every completion, without the
            // isPrepared and size checks of the first one.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    iv_replay.setVisibility(View.VISIBLE);
                }
            });
        } else if (id == R.id.btn_delete_video) {
            deleteVideo();
        }
    }

    private void deleteVideo() {
        //视频播放暂停
        if (mediaPlayer.isPlaying()) {
            // Pausing first, with the position saved, lets Cancel resume at the same spot.
            mediaPlayer.pause();
            playingPosition = mediaPlayer.getCurrentPosition();
            isPlayingPaused = true;
        }
        final File file = new File(filePathOrUrl);
        // The dialog is shown only for an existing file and an active window. Otherwise a no-video
        // toast appears and a paused video stays paused.
        if (file.exists() && getWindow().isActive()) {
            YMTDialogUtil.createNormDialog(this, "是否删除该视频？", "", "删除", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    onDeleteVideo(file);
                    dialogInterface.dismiss();
                }
            }, "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (isPlayingPaused) {
                        videoPlayerManager.continuePlayingVideo(playingPosition);
                        isPlayingPaused = false;
                    }
                    dialogInterface.dismiss();
                }
            })
                    .showHorizontalButton(true)
                    .show();
        } else {
            ToastUtil.show(BaseYMTApp.getInstance().getString(R.string.no_recorded_video_tips));
        }
    }

    final void onDeleteVideo(File file) {
        //通过事件通知调用页面删除本地
        if (videoFileType == VIDEO_TYPE_LOCAL_RECORDED_FILE) {
            // Recorded files and top_line published videos go to deletelocalVideo. Other published
            // videos post a delete event with the original URL, tagged user or supply: the user
            // case waits for onDeletedVideo to finish, while supply finishes at once. Any other
            // type does nothing.
            deletelocalVideo(file);
        } else if (videoFileType == VIDEO_TYPE_MY_PUBLISHED) {
            //删除我的发布
            if (USER_INFO_EDIT_PAGE.equals(fromPage)) {
                EventManagerHelper.deletePublishVideo(originalFileUrl, "user");
            } else if (TOP_LINE_EDIT_PAGE.equals(fromPage)) {
                deletelocalVideo(file);
            } else {
                EventManagerHelper.deletePublishVideo(originalFileUrl, "supply");
                finish();
            }
        }
    }

    private void deletelocalVideo(File file) {
        // Announces the removal twice, once as a local broadcast with the preview path and once as
        // a sticky RxEvents post. The file is kept in mDeleteFile and is removed only by
        // onDeletedVideo.
        StatServiceUtil.trackEvent("video_delete_recorded");
        Intent intent = new YMTIntent();
        intent.setAction("INTENT_REMOVED_RECORDED");
        intent.putExtra("videoPreviewFilePath", videoPreviewImgUrl);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        RxEvents.getInstance().postSticky("action_deletePublishVideo2", intent);
        mDeleteFile = file;
        // For an existing file, a success toast shows; after 1 s the activity returns RESULT_OK
        // with has_removed_recorded set to true and finishes.
        if (mDeleteFile.exists()) {
            ToastUtil.showInCenter(BaseYMTApp.getInstance().getString(R.string.recorded_video_delete_success));
            btn_delete_video.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent();
                    intent.putExtra(KEY_HAS_REMOVED_RECORDED, true);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }, 1000);
        }
    }

    /**
     * 删除已经发布的视频回调
     */
    public void onDeletedVideo(Boolean success) {
        // On success, the remembered file, if any and if it deletes, is announced with its preview
        // path. A broadcast with the original URL follows, and the activity closes. On failure
        // only a retry toast appears and the activity stays open.
        if (success) {
            if (mDeleteFile != null && mDeleteFile.delete()) {
                ToastUtil.show(BaseYMTApp.getInstance().getString(R.string.recorded_video_delete_success));
                Intent intent = new YMTIntent();
                intent.setAction("INTENT_REMOVED_RECORDED");
                intent.putExtra("videoPreviewFilePath", videoPreviewImgUrl);
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            }

            if (USER_INFO_EDIT_PAGE.equals(fromPage)) {
                VideoPicPreviewEntity videoPicPreviewEntity = new VideoPicPreviewEntity();
                videoPicPreviewEntity.setV_url(originalFileUrl);
                Intent intent = new YMTIntent();
                intent.putExtra("videoPreviewFilePath", originalFileUrl);
                intent.setAction("INTENT_REMOVED_RECORDED");
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            } else {
                Intent intent = new YMTIntent();
                intent.putExtra("videoPreviewFilePath", originalFileUrl);
                intent.setAction("INTENT_REMOVED_RECORDED");
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            }

            finish();
        } else {
            ToastUtil.show(BaseYMTApp.getInstance().getString(R.string.video_delete_failed_try_later));
        }
    }

    public static Intent getIntent2Me(Context sourceContext, String filePathOrUrl, String videoFileType, String previewUrl) {
        // Uses an empty from, so no page-specific draft or delete handling applies.
        return getIntent2Me(sourceContext, filePathOrUrl, videoFileType, previewUrl, "");
    }

    public static Intent getIntent2Me(Context sourceContext, String filePathOrUrl, String videoFileType, String previewUrl, String from) {
        // The type travels as a String and onCreate parses it, falling back to the normal network
        // type.
        Intent intent = newIntent(VideoPlayerActivity.class);
        intent.putExtra(FILE_PATH_OR_URL_KEY, filePathOrUrl);
        intent.putExtra(VIDEO_FILE_TYPE_KEY, videoFileType);
        intent.putExtra(VIDEO_PREVIEW_IMG_URL_KEY, previewUrl);
        intent.putExtra(FROM_PAGE, from);
        return intent;
    }

    /**
     * 开始/重播视频播放
     */
    private void videoStart() {
        // Draft-only start: hides the replay button and plays the editor through
        // startPlayFromTime.
        if (videoEditor != null) {
            iv_replay.setVisibility(View.GONE);
            videoEditor.startPlayFromTime();
        }
    }

    /**
     * 暂停视频播放
     */
    private void videoPause() {
        // Draft-only pause that also shows the replay button; onPause and onPreviewFinished call
        // it.
        if (videoEditor != null) {
            iv_replay.setVisibility(View.VISIBLE);
            videoEditor.pausePlay();
        }
    }

    @Override
    public void onPreviewProgress(int progress) {

    }

    @Override
    public void onPreviewFinished() {
        videoPause();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
