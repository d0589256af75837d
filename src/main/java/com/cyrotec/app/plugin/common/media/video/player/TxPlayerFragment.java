/*
 * Plays one on-demand video with a Tencent cloud TXVodPlayer inside a fragment. It shows a cover
 * image until the first frame arrives, and reports first-frame delay, stalls, duration and errors
 * through VideoLogUtil. onViewCreated reads the video and cover addresses from the arguments;
 * initPlay then binds the views and builds the player, init loads the cover and starts playback,
 * and resetPlaybackState clears the timing flags. After that, onPlayEvent drives the shared flags
 * (firstFrameShown, playStartTime, stalled, stallStartTime, bufferingEnded, firstPlayPending,
 * firstPlayTimed, completed), while setUserVisibleHint resumes playback, or rewinds and pauses it,
 * as the page is shown or hidden. Most methods first offer the call to PatchProxy and return early
 * when it reports the call as handled.
 */
package com.cyrotec.app.plugin.common.media.video.player;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.mars.xlog.Log;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.manager.ImageLoadManager;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.stat.VideoLogUtil;
import com.cyrotec.app.stat.annotation.PageInfo;

/**
 * 腾讯云视频播放器
 *
 */
@PageInfo(pageName = "腾讯-视频播放", desc = "", business = "jishi", owner = "王明")
public class TxPlayerFragment extends AbsPlayerFragment implements ITXVodPlayListener {
    /**
     * 日志标签
     */
    private static final String TAG = "TxPlayerFragment";
    /**
     * 视频地址的参数key
     */
    private static final String V_URL_KEY = "v_url";
    /**
     * Handed to each PatchProxy.proxy call below; when that call's result reports isSupported, the
     * method returns it instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 封面地址的参数key
     */
    private static final String P_URL_KEY = "p_url";
    /**
     * 腾讯播放器容器
     */
    private TXCloudVideoView videoView;
    /**
     * 暂停和播放按钮
     */
    private ImageView playIcon;
    /**
     * 视频封面
     */
    private ImageView coverView;

    /**
     * 腾讯视频播放器实例
     */
    private TXVodPlayer player;

    /**
     * 视频地址
     */
    private String videoUrl;
    /**
     * 封面地址
     */

    private String coverUrl;
    /**
     * 是否播放完毕
     */
    private boolean completed = false;
    /**
     * 是否循环播放
     */
    private boolean loop = true;
    /**
     * 正在播放的按钮资源id
     */
    private int iconResId;
    /**
     * 是否已经显示第一帧画面了
     */
    private boolean firstFrameShown;
    /**
     * 停止loading广播的Action
     */
    private static final String ACTION_DISMISS_LOADING = "action_dismiss_loading";
    /**
     * 视频开始播放的时间戳
     */
    private long playStartTime = 0L;
    /**
     * 视频是否卡顿状态
     */
    private boolean stalled = false;
    /**
     * 视频开始卡顿的时间戳
     */
    private long stallStartTime = 0L;
    /**
     * 播放器是否已准备完成
     */
    private boolean bufferingEnded = false;
    /**
     * 是否正在等待第一次播放
     */
    private boolean firstPlayPending = true;
    /**
     * 是否首帧时长
     */
    private boolean firstPlayTimed = true;

    /**
     * Binds the play icon and cover, applies any icon given earlier through setIcon, then builds
     * the player; it must run before init, which uses coverView and player.
     */
    public void initPlay(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6337, new Class[]{View.class}, Void.TYPE).isSupported)
            return;
        playIcon = view.findViewById(R.id.iv_vp_play);
        coverView = view.findViewById(R.id.cover_view_imageview);
        // iconResId stays 0 until setIcon is called, and this is the only place it reaches the
        // view, so an icon set after the view is created is not shown.
        if (iconResId > 0) {
            playIcon.setImageResource(iconResId);
        }
        setupVideoView(view);
    }

    private void setupVideoView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6338, new Class[]{View.class}, Void.TYPE).isSupported)
            return;
        videoView = view.findViewById(R.id.txVideoView);
        videoView.setKeepScreenOn(true);
        player = new TXVodPlayer(getAttachActivity());
        TXVodPlayConfig mPlayConfig = new TXVodPlayConfig();
        // Downloaded video is cached under the app's files directory, with at most five items
        // kept.
        String dir = BaseYMTApp.getAppContext().getFilesDir().getPath() + "/video_cache";
        mPlayConfig.setCacheFolderPath(dir);
        mPlayConfig.setMaxCacheItems(5);
        player.setConfig(mPlayConfig);
        player.setPlayerView(videoView);
        // With auto-play on, startPlay in init begins playback at once whether or not the page is
        // visible; onPlayEvent pauses it on the first-frame or progress event when the visibility
        // hint is false.
        player.setAutoPlay(true);
        player.setVodListener(this);
    }

    /**
     * The cover is loaded twice: loadBitmap yields the decoded bitmap used to size the cover's
     * layout, and loadImage puts the image into coverView. An empty cover address hides the cover
     * instead, and playback starts only when a video address exists and setupVideoView has created
     * the player.
     */
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6339, new Class[0], Void.TYPE).isSupported)
            return;
        if (!TextUtils.isEmpty(coverUrl)) {
            coverView.setVisibility(View.VISIBLE);
            //根据封面图片尺寸调整封面显示方式
            ImageLoadManager.loadBitmap(getAttachActivity(), coverUrl).subscribe((Bitmap bitmap) -> {
                applyCoverBitmap(bitmap);

            }, e -> { });
            ImageLoadManager.loadImage(getAttachActivity(), coverUrl, coverView);
        } else {
            coverView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(videoUrl) && null != player) {
            logInfo("onFirstFrameStart", "prepareAsync url: " + videoUrl);
            player.startPlay(videoUrl);
        }
    }

    /**
     * The cast requires coverView's layout params to be RelativeLayout params. A landscape bitmap
     * such as 1280x720 gets wrap-content height with FIT_XY and adjusted bounds, so the cover
     * follows the image's aspect ratio. A portrait or square one, such as 720x1280 or 500x500,
     * fills the parent height and is center-cropped.
     */
    private void applyCoverBitmap(Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 6357, new Class[]{Bitmap.class}, Void.TYPE).isSupported)
            return;
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) coverView.getLayoutParams();
        if (width > height) {
            params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            coverView.setScaleType(ImageView.ScaleType.FIT_XY);
            coverView.setAdjustViewBounds(true);
        } else {
            params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            coverView.setAdjustViewBounds(false);
        }
        coverView.setLayoutParams(params);
        coverView.setImageBitmap(bitmap);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tx_player;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 6340, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported)
            return;
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments no view is bound and no player is created, so each player-dependent
        // method below falls back to its null branch.
        if (null != bundle) {
            videoUrl = bundle.getString(V_URL_KEY);
            coverUrl = bundle.getString(P_URL_KEY);
            initPlay(view);
            init();
            // Runs after init has already called startPlay. playStartTime is 0 here, so an I-frame
            // delay is only measured once setUserVisibleHint(true) stamps a start time.
            resetPlaybackState();
        }
    }

    private void resetPlaybackState() {
        playStartTime = 0L;
        stalled = false;
        stallStartTime = 0L;
        bufferingEnded = false;
        firstPlayPending = true;
        firstPlayTimed = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (PatchProxy.proxy(new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6341, new Class[]{boolean.class}, Void.TYPE).isSupported)
            return;
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {//显示时调用
            if (null != player) {
                playIcon.setVisibility(View.GONE);
                logInfo("setUserVisibleHint", "rePlay url: " + videoUrl);
                player.resume();
                // Cleared so the next I-frame or progress event while shown hides the cover and
                // posts the loading-dismiss event again.
                firstFrameShown = false;
                //记录视频开始播放时间戳
                playStartTime = System.currentTimeMillis();
                firstPlayPending = true;
                // If the player already reported prepared, the delay for this showing is logged
                // through addNextFrame rather than addFirstFrame. For example, a page that was
                // prepared while hidden and is then shown logs its delay through addNextFrame.
                firstPlayTimed = !bufferingEnded;
                //上传日志，记录视频时长
                if (player.getDuration() > 0.0f) {
                    // Duration is only logged once the player knows it (above 0), truncated to a
                    // whole number by the cast.
                    VideoLogUtil.getInstance().addVideoPlayInfo((long) player.getDuration(), videoUrl);
                }
            }
        } else {
            if (null != player) {
                logInfo("setUserVisibleHint", "pause url: " + videoUrl);
                // Rewinding before pausing makes the video start from the beginning the next time
                // the page is shown.
                player.seek(0);
                player.pause();
            }
        }
    }


    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6342, new Class[0], Void.TYPE).isSupported)
            return;
        super.onPause();
        if (null != player) {
            // Pauses without rewinding, unlike hiding through setUserVisibleHint(false), so the
            // position is kept.
            player.pause();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6343, new Class[0], Void.TYPE).isSupported)
            return;
        super.onDestroy();
        if (player != null) {
            // Stopping and detaching the listener ends event delivery to this fragment. Nulling
            // the player afterwards makes the null checks in the other methods skip their work.
            player.stopPlay(true);
            player.setVodListener(null);
        }
        player = null;
        videoView = null;
    }


    @Override
    public void onClickPlay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6344, new Class[0], Void.TYPE).isSupported)
            return;
        if (player != null) {
            // Toggles on the player's own isPlaying state, and keeps the play icon visible exactly
            // while paused by this toggle.
            if (player.isPlaying()) {
                //正在播放，暂停
                player.pause();
                playIcon.setVisibility(View.VISIBLE);
            } else {
                //暂停状态，播放
                player.resume();
                playIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 获取视频时长
     */
    @Override
    public int getDuration() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6345, new Class[0], Integer.TYPE);
        if (result.isSupported)
            return (Integer) result.result;
        // The player's duration is truncated to an int; 0 is returned when there is no player.
        if (player != null) {
            return (int) player.getDuration();
        }
        return 0;
    }

    /**
     * 监听播放事件
     */

    @Override
    public void setOnPlayTimeBackListener(OnPlayTimeBackListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 6346, new Class[]{OnPlayTimeBackListener.class}, Void.TYPE).isSupported)
            return;
        super.setOnPlayTimeBackListener(listener);
        // Stores the listener in the inherited field that onPlayEvent calls with the current
        // playback time on every event.
        this.listener = listener;
    }

    /**
     * 获取视频播放百分比进度
     *
     * @return 百分比
     */
    @Override
    public int getPlayProgress() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6347, new Class[0], Integer.TYPE);
        if (result.isSupported)
            return (Integer) result.result;
        if (player != null) {
            if (completed) {
                return 100;
            }
            // Duration and position are scaled by 1000 before the integer division so fractional
            // parts still count. For example, duration 12.5 and position 3.2 give 3200 * 100 /
            // 12500 = 25. Completion short-circuits to 100, and a zero duration returns 0 rather
            // than dividing by zero.
            int duration = (int) (player.getDuration() * 1000);
            int currentPosition = (int) (player.getCurrentPlaybackTime() * 1000);
            if (duration == 0) {
                return 0;
            }
            return currentPosition * 100 / duration;
        }
        return 0;
    }

    /**
     * 获取当前播放时间
     */
    @Override
    public int getCurrentPosition() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6348, new Class[0], Integer.TYPE);
        if (result.isSupported)
            return (Integer) result.result;
        if (player != null) {
            // Both values are truncated to whole numbers, so a duration under 1 becomes 0 and
            // returns 0 like an unknown duration. Once completed is set, the full duration is
            // returned instead of the live position.
            int duration = (int) player.getDuration();
            int currentPlaybackTime = (int) player.getCurrentPlaybackTime();

            if (duration == 0) {
                return 0;
            }
            if (completed) {
                return duration;
            }
            return currentPlaybackTime;
        }
        return 0;
    }

    /**
     * 设置正在播放按钮的图标id
     *
     * @param icon 图标id
     */

    @Override
    public void setIcon(int icon) {
        if (PatchProxy.proxy(new Object[]{new Integer(icon)}, this, changeQuickRedirect, false, 6349, new Class[]{Integer.TYPE}, Void.TYPE).isSupported)
            return;
        super.setIcon(icon);
        // Only kept for initPlay; calling this later does not change an already bound icon.
        this.iconResId = icon;
    }

    /**
     *播放视频
     */

    @Override
    public void onPlay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6350, new Class[0], Void.TYPE).isSupported)
            return;
        if (player != null) {
            // Resumes without rewinding and hides the play icon; no effect before the player
            // exists or after onDestroy.
            player.resume();
            //隐藏播放按钮图标
            playIcon.setVisibility(View.GONE);
        }
    }

    private void logInfo(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, this, changeQuickRedirect, false, 6351, new Class[]{String.class, String.class}, Void.TYPE).isSupported)
            return;
        Log.i(tag, msg);
    }

    @Override
    public void onPlayEvent(TXVodPlayer txVodPlayer, int i, Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{txVodPlayer, new Integer(i), bundle}, this, changeQuickRedirect, false, 6352, new Class[]{TXVodPlayer.class, Integer.TYPE, Bundle.class}, Void.TYPE).isSupported)
            return;
        // Progress events arrive repeatedly during playback, so only other event codes are logged
        // with their message.
        if (i != TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
            android.util.Log.d("onPlayEvent", "TXVodPlayer onPlayEvent event: " + i + ", " + bundle.getString("EVT_MSG"));
        }
        android.util.Log.d("TXVodPlayer listener", listener + "" + txVodPlayer.getCurrentPlaybackTime());
        // The listener receives the position on every event, progress and non-progress alike.
        if (listener != null) {
            listener.onPlayTimeBack(txVodPlayer.getCurrentPlaybackTime());
        }

        switch (i) {
            case TXLiveConstants.PLAY_EVT_CHANGE_RESOLUTION:
                //渲染模式调整
                if (txVodPlayer.getWidth() > txVodPlayer.getHeight()) {
                    //横屏更多的显示完整视频内容
                    txVodPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
                } else {
                    txVodPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
                }
                break;
            case TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME:
                // playStartTime is positive only after setUserVisibleHint(true) and is zeroed once
                // logged, so each showing logs at most one delay. firstPlayTimed picks
                // addFirstFrame or addNextFrame, then is cleared so later timings use addNextFrame
                // until the next showing recomputes it.
                if (playStartTime > 0) {
                    Log.d(TAG, "上传日志，首帧用时记录：" + (System.currentTimeMillis() - playStartTime));
                    if (firstPlayTimed) {
                        VideoLogUtil.getInstance().addFirstFrame(System.currentTimeMillis() - playStartTime, videoUrl);
                    } else {
                        VideoLogUtil.getInstance().addNextFrame(System.currentTimeMillis() - playStartTime, videoUrl);
                    }
                    firstPlayTimed = false;
                    playStartTime = 0;
                }
                // Auto-play can reach the first frame while the page is hidden; pausing here stops
                // hidden pages from playing on.
                if (!getUserVisibleHint() && null != txVodPlayer) {
                    txVodPlayer.pause();
                }
                // Runs once per showing: the cover is removed and RxEvents broadcasts the
                // loading-dismiss action to any subscriber.
                if (!firstFrameShown) {
                    //第一次加载完成后停止封面显示即将覆盖视频窗口隐藏
                    coverView.setVisibility(View.GONE);
                    RxEvents.getInstance().post(ACTION_DISMISS_LOADING, "");
                    firstFrameShown = true;
                }
                break;
            case TXLiveConstants.PLAY_EVT_PLAY_BEGIN:
                // Playback beginning clears any pending stall, so a stall without a matching
                // LOADING_END is never logged.
                stallStartTime = 0;
                stalled = false;
                break;
            case TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED:
                // Marks the player prepared. From then on, the first PLAY_LOADING while
                // firstPlayPending is set counts as initial buffering, not a stall.
                bufferingEnded = true;
                break;
            case TXLiveConstants.PLAY_EVT_VOD_LOADING_END:
                // Only stalls longer than 50 ms are logged, and logging clears the stall state.
                // For example, loading from t=1000 to t=1300 logs 300.
                if (stalled && stallStartTime > 0 && System.currentTimeMillis() - stallStartTime > 50) {
                    Log.d("onPlayEvent", "上传卡顿时长：" + (System.currentTimeMillis() - stallStartTime));
                    VideoLogUtil.getInstance().addVideoLag(System.currentTimeMillis() - stallStartTime, videoUrl);
                    stallStartTime = 0;
                    stalled = false;
                }
                break;
            case TXLiveConstants.PLAY_EVT_PLAY_PROGRESS:
                int progress = bundle.getInt("EVT_PLAY_PROGRESS");
                // A hidden page is paused on every progress tick, which also catches playback
                // resumed elsewhere while hidden.
                if (!getUserVisibleHint()) {
                    if (null != txVodPlayer) {
                        txVodPlayer.pause();
                    }
                } else if (progress > 0 && !firstFrameShown) {
                    coverView.setAlpha(0);
                    RxEvents.getInstance().post(ACTION_DISMISS_LOADING, "");
                    firstFrameShown = true;
                }
                break;
            case TXLiveConstants.PLAY_EVT_PLAY_END:
                // resume is called at the end only when looping, but playCallBack hears of
                // completion on every end, looping or not.
                if (loop) {//循环播放
                    txVodPlayer.resume();
                }
                if (playCallBack != null && txVodPlayer != null) {
                    playCallBack.playCompleted((int) txVodPlayer.getDuration());
                }
                completed = true;
                // firstPlayPending is re-armed so the buffering at the start of the next pass is
                // not counted as a stall.
                firstPlayPending = true;
                stalled = false;
                stallStartTime = 0;
                break;
            case TXLiveConstants.PLAY_EVT_PLAY_LOADING://卡顿
                // The first loading after prepare, while firstPlayPending is set, only consumes
                // the flag. Any other loading marks a stall, keeping the earliest start time if
                // loading repeats before LOADING_END.
                if (bufferingEnded && firstPlayPending) {//首次卡顿为播放时开始缓存，不属于卡顿
                    firstPlayPending = false;
                } else {
                    stalled = true;
                    if (stallStartTime == 0) {
                        stallStartTime = System.currentTimeMillis();
                    }
                }
                break;

        }
        // Negative event codes are errors. The message, or a default text when it is empty, is
        // logged, then playback stops and the listener is removed so no later events reach this
        // fragment.
        if (i < 0) {
            String msg = bundle.getString("EVT_MSG");
            Log.e("onPlayEvent", "上传日志，错误事件记录：" + msg);
            VideoLogUtil.getInstance().addVideoError(TextUtils.isEmpty(msg) ? "播放错误" : msg, videoUrl);
            txVodPlayer.stopPlay(false);
            txVodPlayer.setVodListener(null);
        }
    }

    @Override
    public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {

    }

    /**
     * 设置是否循环播放
     *
     * @param loop 是否循环播放
     */

    @Override
    public void setLoop(boolean loop) {
        if (PatchProxy.proxy(new Object[]{new Byte(loop ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6353, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported)
            return;
        super.setLoop(loop);
        // Read by the PLAY_EVT_PLAY_END branch; the field defaults to true, so playback loops
        // unless this is called with false.
        this.loop = loop;
    }

    /**
     * 播放回调
     */

    @Override
    public void setPlayCallBack(PlayCallBack callBack) {
        if (PatchProxy.proxy(new Object[]{callBack}, this, changeQuickRedirect, false, 6354, new Class[]{PlayCallBack.class}, Void.TYPE).isSupported)
            return;
        super.setPlayCallBack(callBack);
        // Stored in the inherited field that the PLAY_EVT_PLAY_END branch calls with the truncated
        // duration.
        this.playCallBack = callBack;
    }

    /**
     * 快进到指定时间
     *
     * @param position 播放位置
     */

    @Override
    public void seek(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 6355, new Class[]{Integer.TYPE}, Void.TYPE).isSupported)
            return;
        if (player != null) {
            // Passes the position through unchanged; calls made before the player exists or after
            // onDestroy are dropped.
            player.seek(position);
        }
    }

    /**
     * 获取播放器播放状态
     *
     * @return 是否正在播放
     */

    @Override
    public boolean getPlayStatus() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6356, new Class[0], Boolean.TYPE);
        if (result.isSupported)
            return (Boolean) result.result;
        // false when no player exists, so callers need no null check of their own.
        return player != null && player.isPlaying();
    }
}
