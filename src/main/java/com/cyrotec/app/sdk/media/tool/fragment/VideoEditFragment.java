/*
 * A video trim screen: it loads a local video file, shows a horizontal strip of thumbnails with a
 * RangeSeekBar over it, and loops playback between leftProgress and rightProgress while an icon
 * sweeps across the selected window. onCreateView must run before createEditVideoView, because
 * initData and createEditVideoView use the views bound in initView. Thumbnails from the
 * IVideoEditor callback are posted to mUIHandler, which adds them to the adapter. Scrolling the
 * strip sets scrollPos in milliseconds, so the selected range is the seek bar values plus
 * scrollPos. A one-second repeating task rewinds playback once it passes rightProgress. Confirm
 * sends the path, the range and the rotation to the VideoEditListener, and back sends a cancel;
 * both then call clear.
 */
package com.cyrotec.app.sdk.media.tool.fragment;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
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
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.YmtPluginFragment;
import com.cyrotec.app.sdk.media.editor.VideoEditorFactory;
import com.cyrotec.app.sdk.media.editor.interfaces.IVideoEditor;
import com.cyrotec.app.sdk.media.reader.entity.VideoInfo;
import com.cyrotec.app.sdk.media.reader.ymtinternal.TxVideoReader;
import com.cyrotec.app.sdk.media.tool.editor.VideoEditAdapter;
import com.cyrotec.app.sdk.media.tool.editor.entity.VideoEditInfo;
import com.cyrotec.app.sdk.media.tool.editor.view.EditSpacingItemDecoration;
import com.cyrotec.app.sdk.media.tool.editor.view.RangeSeekBar;
import com.cyrotec.app.sdk.media.tool.view.YmtVideoView;
import com.cyrotec.app.stat.annotation.PageInfo;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.DisplayUtil;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * 新版视频裁剪页
 */
@PageInfo(pageName = "工具-新版本剪切视频页面", desc = "", business = "jishi", owner = "张三")
public class VideoEditFragment extends YmtPluginFragment {
    /**
     * Each method first calls PatchProxy.proxy with this redirect field; when the result reports
     * isSupported, the method returns at once, with the proxy result for non-void methods, and
     * skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Number of thumbnails that fill mMaxWidth when the video is exactly max ms long. For example,
     * a 30000 ms video with max 15000 gives count = 30000/15000*5 = 10 thumbnails.
     */
    private static final int MAX_COUNT_RANGE = 5;
    public NBSTraceUnit _nbs_trace;

    //每毫秒占用的像素
    private float averagePxMs;
    YmtVideoView mVideoView;
    ImageView positionIcon;
    private TextView tv_cut_duration;
    TextView tv_confirm;
    /**
     * Video length in ms from the reader; it stays at its previous value (0 initially and after
     * clear) when no VideoInfo is returned.
     */
    long duration;
    /**
     * Milliseconds per pixel of the whole thumbnail strip, used to turn a scroll offset in pixels
     * into scrollPos.
     */
    float averageMsPx;
    private String source;
    String path;
    VideoEditListener videoEditListener;
    /**
     * Strip offset at the last scroll event that passed the touch slop; it is compared with the
     * new offset to filter out small moves.
     */
    int lastScrollX;
    /**
     * Time in ms at which the visible window of the strip begins; it is added to the seek bar
     * values to get leftProgress and rightProgress.
     */
    long scrollPos = 0;


    /**
     * Created lazily in videoStart to run the progress loop, and set to null in clear so the loop
     * stops reposting.
     */
    Handler handler;

    // Set when onPause pauses playback, so onResume knows to restart it.
    private boolean resumePlayback;


    /**
     * Polls playback once per second: it checks the range end, then reposts itself while handler
     * is non-null, so clearing handler ends the loop.
     */
    Runnable run = new Runnable() {
        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11968, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            videoProgressUpdate();
            if (handler != null) {
                handler.postDelayed(run, 1000);
            }
        }
    };

    /**
     * The hosting activity, captured in onCreateView and used for toasts, the adapter, the seek
     * bar and the touch slop.
     */
    private Context context;
    //左侧距离
    private int padding;

    private RecyclerView mRecyclerView;
    /**
     * A new editor is created on each initData call; it produces the thumbnails.
     */
    public IVideoEditor videoEditor;
    /**
     * Used only to read the video duration; released and set to null in clear.
     */
    public TxVideoReader videoReader;
    private RelativeLayout rl_edit;

    /**
     * Only inflates the layout and binds the views; no video is loaded until createEditVideoView
     * is called.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 11943, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.cyrotec.app.sdk.media.tool.fragment.VideoEditFragment", container);
        View view = inflater.inflate(R.layout.frag_video_ab_sdk, container, false);
        context = getActivity();
        initView(view);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.cyrotec.app.sdk.media.tool.fragment.VideoEditFragment");
        return view;
    }

    /**
     * Binds every view the other methods use and wires the back and confirm buttons; the
     * horizontal layout manager is set here so that getScrollXDistance can cast it to
     * LinearLayoutManager.
     */
    private void initView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 11944, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        rl_edit = (RelativeLayout) view.findViewById(R.id.rl_edit);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        seekBarLayout = (LinearLayout) view.findViewById(R.id.layout_surface_view);
        positionIcon = (ImageView) view.findViewById(R.id.positionIcon);
        mVideoView = (YmtVideoView) view.findViewById(R.id.videoView);
        view.findViewById(R.id.left_back_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11963, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                LocalLog.log(v, "com/cyrotec/app/sdk/media/tool/fragment/VideoEditFragment$1");
                // clear runs before onCancel, so the listener sees the fragment already stopped
                // and released.
                clear();
                if (videoEditListener != null) {
                    videoEditListener.onCancel();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        tv_cut_duration = (TextView)view.findViewById(R.id.tv_cut_duration);
        tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11964, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                LocalLog.log(v, "com/cyrotec/app/sdk/media/tool/fragment/VideoEditFragment$2");
                // Disabled at once so a second tap cannot report the range again; videoStart
                // enables it again.
                tv_confirm.setEnabled(false);
                if (videoEditListener != null) {
                    Log.e("lzt", "leftProgress:" + leftProgress);
                    Log.e("lzt", "rightProgress:" + rightProgress);
                    Log.e("lzt", "duration:" + duration);
                    // The range is in ms of video time, and the rotation is the view's float
                    // rotation truncated to whole degrees.
                    videoEditListener.onReceive(path, leftProgress, rightProgress, (int) mVideoView.getRotation());
                }
                // path was passed by value above, so setting it to null here does not affect what
                // the listener received.
                clear();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));


    }

    /**
     * Selected range in ms of video time, always computed as a seek bar value plus scrollPos.
     */
    long leftProgress, rightProgress;

    //最大宽度
    private int mMaxWidth;
    //滑动核对距离
    int mScaledTouchSlop;

    /**
     * Kept so clear can remove it from the RecyclerView.
     */
    private EditSpacingItemDecoration itemDecoration;

    /**
     * Returns false after a toast when the file is missing; path is stored even then. On success
     * it sets the duration, the strip width and the centering padding, creates a fresh adapter and
     * attaches the scroll listener.
     */
    private boolean initData(String path) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 11945, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }

        this.path = path;
        File file = new File(path);
        if (!file.exists()) {
            ShadowToast.show(Toast.makeText(context, "视频文件不存在", Toast.LENGTH_LONG));
            return false;
        }
        videoEditor = VideoEditorFactory.createEditor();
        videoReader = new TxVideoReader(getActivity());
        VideoInfo videoFileInfo = videoReader.getVideoFileInfo(path);
        // A null VideoInfo leaves duration unchanged, which then yields a thumbnail count of 0.
        if (videoFileInfo != null) {
            this.duration = videoFileInfo.duration;
        }
        mMaxWidth = getResources().getDimensionPixelSize(R.dimen.px_520);
        // Centers the mMaxWidth window on screen: a 1080 px screen and a 520 px window give
        // padding 280.
        padding = (DisplayUtil.getScreenWidth() - mMaxWidth) / 2;
        mScaledTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        videoEditAdapter = new VideoEditAdapter(context);

        logInfo("  videoEditAdapter.getItemCount() == " + videoEditAdapter.getItemCount());
        mRecyclerView.setAdapter(videoEditAdapter);
        // Attached on every successful initData call and removed in clear.
        mRecyclerView.addOnScrollListener(mOnScrollListener);

        return true;
    }


    /**
     * 创建一个左右拉动的框框
     *
     * @param path
     * @param source
     * @param max    最大滑动时间
     */
    public void createEditVideoView(String path, String source, long max) {
        // max is the longest selectable span in ms; the seek bar runs from 0 to max over the
        // visible window, and the thumbnail strip is as much wider as the video is longer than
        // max.
        if (PatchProxy.proxy(new Object[]{path, source, new Long(max)}, this, changeQuickRedirect, false, 11946, new Class[]{String.class, String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }


        // On a missing file nothing else is set up: no seek bar, no thumbnails, no playback.
        if (!initData(path)) {
            return;
        }
        this.source = source;

        //循环次数
        int count = (int) (duration * 1.0f / max * MAX_COUNT_RANGE);
        //计算图片拼接的宽度
        int mImageWidth = mMaxWidth / MAX_COUNT_RANGE * count;
        padding = (DisplayUtil.getScreenWidth() - mMaxWidth) / 2;
        //添加间距
        itemDecoration = new EditSpacingItemDecoration(padding, count);

        logInfo("padding == " + padding);
        logInfo("thumbnailsCount == " + count);
        mRecyclerView.addItemDecoration(itemDecoration);

        // The bar starts with the full 0..max span selected, which matches the leftProgress and
        // rightProgress values set below.
        seekBar = new RangeSeekBar(context, 0L, max);
        seekBar.setSelectedMinValue(0L);
        seekBar.setSelectedMaxValue(max);
        seekBar.setMin_cut_time(max);
        // Needed so that drag MOVE events reach mOnRangeSeekBarChangeListener, which seeks the
        // video as the thumb moves.
        seekBar.setNotifyWhileDragging(true);
        seekBar.setOnRangeSeekBarChangeListener(mOnRangeSeekBarChangeListener);
        // Removes any bar left from an earlier call before adding the new one.
        this.seekBarLayout.removeAllViews();
        this.seekBarLayout.addView(seekBar);


        // Continuing the example: mImageWidth = 520/5*10 = 1040 px, so averageMsPx = 30000/1040 ≈
        // 28.8 ms per px.
        averageMsPx = (duration * 1.0f / mImageWidth) * 1f;
        // Each thumbnail is one fifth of the window wide (104 px for a 520 px window) and px_104
        // tall.
        int maxW = mMaxWidth / MAX_COUNT_RANGE;
        int resultHeight = getResources().getDimensionPixelSize(R.dimen.px_104);

        // Shows max in whole seconds; for example, 15000 shows 15.
        tv_cut_duration.setText("拖动黄框选择要上传的片段 "+(int) (max/1000)+"'");

        if (null != videoEditor) {
            videoEditor.setVideoPath(path);
            // Each thumbnail is routed through mUIHandler, so the adapter changes on the thread
            // that handler belongs to and not on the thread that delivers the callback.
            videoEditor.getThumbnail(count, maxW, resultHeight, true, new IVideoEditor.ThumbnailListener() {
                @Override
                public void onThumbnail(int index, long ptsUs, Bitmap bitmap) {
                    if (PatchProxy.proxy(new Object[]{new Integer(index), new Long(ptsUs), bitmap}, this, changeQuickRedirect, false, 11965, new Class[]{Integer.TYPE, Long.TYPE, Bitmap.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    sendAPic(bitmap, ptsUs);
                }

                private void sendAPic(Bitmap bitmap, long ptsUs) {
                    if (PatchProxy.proxy(new Object[]{bitmap, new Long(ptsUs)}, this, changeQuickRedirect, false, 11966, new Class[]{Bitmap.class, Long.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }

                    VideoEditInfo info = new VideoEditInfo();
                    info.bitmap = bitmap;
                    // The presentation time of the frame, kept in microseconds as delivered.
                    info.time = ptsUs;
                    Message msg = mUIHandler.obtainMessage(0);
                    msg.obj = info;
                    mUIHandler.sendMessage(msg);
                }
            });
        }

        leftProgress = 0L;
        rightProgress = max;

        // Pixels per ms of the selection window, computed once from the full 0..max span; for
        // example, 520/15000 ≈ 0.0347. anim uses it to place the icon.
        averagePxMs = (mMaxWidth * 1.0f / (rightProgress - leftProgress));
        initPlay();
    }

    /**
     * The prepared listener holds the fragment only weakly, and playback starts right away,
     * without waiting for preparation.
     */
    private void initPlay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11947, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mVideoView.setVideoPath(path);
        mVideoView.setOnPreparedListener(new MyOnPreparedListener(new WeakReference<>(this)));
        logInfo("------videoStart 首次动画播放-------");
        videoStart();
    }

    /**
     * Restarts the video, restarts the sweep animation from leftProgress and restarts the polling
     * loop; removeCallbacks before post keeps exactly one chain of run pending, even when this is
     * called repeatedly.
     */
    private void videoStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11948, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        logInfo("------videoStart-------");
        mVideoView.start();
        positionIcon.clearAnimation();
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        anim();
        if (handler == null) {
            handler = new Handler();
        }
        handler.removeCallbacks(run);
        handler.post(run);
        tv_confirm.setEnabled(true);
    }

    /**
     * Once the player is prepared, installs a seek-complete listener that calls videoStart. Every
     * seekTo (rewind, scroll, range drag or resume) therefore restarts playback and the sweep when
     * the seek finishes. The weak reference lets the fragment be collected while the player still
     * holds the listener.
     */
    static class MyOnPreparedListener implements MediaPlayer.OnPreparedListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<VideoEditFragment> weakReference;

        public MyOnPreparedListener(WeakReference<VideoEditFragment> weakReference) {
            this.weakReference = weakReference;
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            if (PatchProxy.proxy(new Object[]{mp}, this, changeQuickRedirect, false, 11973, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
                return;
            }
            mp.setOnSeekCompleteListener(mediaPlayer -> {
                if (PatchProxy.proxy(new Object[]{mediaPlayer}, this, changeQuickRedirect, false, 11974, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Skips the restart once the fragment has been collected.
                if (weakReference != null && weakReference.get()!=null ) {
                    weakReference.get().logInfo("播放完了，重新播放");
                    weakReference.get().videoStart();
                }

            } );
        }
    }

    /**
     * The running sweep animation; it is cancelled before each restart, in videoPause and in
     * clear.
     */
    private ValueAnimator animator;

    /**
     * Moves positionIcon from the left edge of the selection to its right edge at real playback
     * speed. For example, with padding 280, leftProgress 2000, rightProgress 17000, scrollPos 2000
     * and averagePxMs 0.0347, it runs from 280 to about 800 px over 15000 ms.
     */
    private void anim() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11949, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        logInfo("--anim--onProgressUpdate---->>>>>>>" + mVideoView.getCurrentPosition());
        logInfo("--anim--leftProgress---->>>>>>>" + leftProgress);
        logInfo("--anim--rightProgress---->>>>>>>" + rightProgress);
        logInfo("--anim--averagePxMs---->>>>>>>" + averagePxMs);
        // videoPause hides the icon, so it has to be shown again here.
        if (positionIcon.getVisibility() == View.GONE)
            positionIcon.setVisibility(View.VISIBLE);
        // A negative duration (rightProgress below leftProgress) makes setDuration throw; the
        // exception is only logged, and the icon stays where it is.
        try {
            final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) positionIcon.getLayoutParams();
            int start = (int) (padding + (leftProgress - scrollPos) * averagePxMs);
            int end = (int) (padding + (rightProgress - scrollPos) * averagePxMs);
            logInfo("--anim--start---->>>>>>>" + start);
            logInfo("--anim--end---->>>>>>>" + end);

            // The scrollPos terms cancel out, so the duration is simply rightProgress -
            // leftProgress in ms.
            animator = ValueAnimator.ofInt(start, end).setDuration((rightProgress - scrollPos) - (leftProgress - scrollPos));
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 11967, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The icon is positioned by its left margin in its RelativeLayout parent.
                    params.leftMargin = (int) animation.getAnimatedValue();
                    positionIcon.setLayoutParams(params);
                }
            });
            animator.start();
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/sdk/media/tool/fragment/VideoEditFragment");
            logInfo(e.getMessage());
        }


    }

    // 播放到选中区域右端时回到左端重新播放
    final void videoProgressUpdate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11950, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        long currentPosition = mVideoView.getCurrentPosition();
        logInfo("currentPosition === " + currentPosition);

        // This check runs only once a second, so playback can go up to about a second past
        // rightProgress before it rewinds. The seekTo also triggers the seek-complete listener,
        // which calls videoStart again.
        if (currentPosition >= rightProgress) {
            logInfo("currentPosition >= rightProgress");
            mVideoView.seekTo((int) leftProgress);
            positionIcon.clearAnimation();
            if (animator != null && animator.isRunning()) {
                animator.cancel();
            }
            anim();
        }


    }


    /**
     * Pauses and stops the polling loop only if the video is playing; it always hides the icon and
     * cancels the sweep.
     */
    final void videoPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11951, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mVideoView != null && mVideoView.isPlaying()) {
            mVideoView.pause();
            if (handler != null) {
                handler.removeCallbacks(run);
            }
        }
        if (positionIcon.getVisibility() == View.VISIBLE) {
            positionIcon.setVisibility(View.GONE);
        }
        positionIcon.clearAnimation();
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    /**
     * Debug log under the class name tag.
     */
    private void logInfo(String info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 11952, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        LogUtil.debug("VideoEditFragment", info);
    }


    /**
     * Only toggles the visibility of the edit area; playback state is not touched.
     */
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11953, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Shows the edit area.
        rl_edit.setVisibility(View.VISIBLE);
    }

    public void hide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11954, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Hides the edit area.
        rl_edit.setVisibility(View.GONE);
    }


    //超出滑动阈值
    boolean isOverScaledTouchSlop;
    /**
     * Tracks how far the thumbnail strip has scrolled, pauses playback while a real scroll is
     * under way, and shifts the selected range by the new scrollPos.
     */
    private final RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, 11969, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            super.onScrollStateChanged(recyclerView, newState);
            // Any non-idle state pauses playback, but only after a move that passed the slop;
            // playback resumes through the seek-complete listener, not here.
            if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                // 不是空闲，那就是暂停
                if (isOverScaledTouchSlop) {
                    if (mVideoView != null && mVideoView.isPlaying()) {
                        videoPause();
                    }
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 11970, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            super.onScrolled(recyclerView, dx, dy);

            //dx>0则表示右滑, dx<0表示左滑, dy<0表示上滑, dy>0表示下滑

            // 变化的X轴坐标
            int scrollX = getScrollXDistance();

            // 如果运动的坐标与我们按下的坐标的距离大于我们的最小可识别距离，就处理运动
            if (Math.abs(lastScrollX - scrollX) < mScaledTouchSlop) { // 未超出最小距离
                // lastScrollX is not updated here, so small moves add up until the total passes
                // the slop: with a slop of 24 px, three 10 px moves are ignored, ignored, then
                // handled at 30 px.
                isOverScaledTouchSlop = false;
                return;
            }
            isOverScaledTouchSlop = true;

            // Back at the start of the strip: the range becomes the raw seek bar values, with no
            // pause and no seek.
            if (scrollX == 0) {
                scrollPos = 0;
                leftProgress = seekBar.getSelectedMinValue() + scrollPos;
                rightProgress = seekBar.getSelectedMaxValue() + scrollPos;
            } else {
                if (mVideoView != null && mVideoView.isPlaying()) {
                    videoPause();
                }
                // For example, averageMsPx 28.8 and scrollX 100 give scrollPos 2880, so a 0..15000
                // selection becomes 2880..17880.
                scrollPos = (long) (averageMsPx * scrollX);
                if (seekBar != null) {
                    leftProgress = seekBar.getSelectedMinValue() + scrollPos;
                    rightProgress = seekBar.getSelectedMaxValue() + scrollPos;
                    // The seek completes asynchronously and then restarts playback through the
                    // seek-complete listener.
                    mVideoView.seekTo((int) leftProgress);
                }
            }
            lastScrollX = scrollX;

        }
    };

    /**
     * 横向滑动的距离
     */
    final int getScrollXDistance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11955, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();


        if (layoutManager != null) {
            int findFirstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

            View firstVisibleChildView = layoutManager.findViewByPosition(findFirstVisibleItemPosition);
            int itemWidth = 0;
            int lastX = 0;
            if (firstVisibleChildView != null) {
                itemWidth = firstVisibleChildView.getWidth();
                lastX = firstVisibleChildView.getLeft();
            }
            return findFirstVisibleItemPosition * itemWidth - lastX + padding;
        }

        return 0;
    }

    //video剪切事件回调
    public interface VideoEditListener {

        /**
         * Called after clear when the user goes back.
         */
        void onCancel();

        /**
         * Receives the file path, the selected start and end in ms of video time, and the view
         * rotation in whole degrees.
         */
        void onReceive(String path, long leftProgress, long rightProgress, int rotation);
    }

    /**
     * Created on each createEditVideoView call and set to null in clear and onDestroyView.
     */
    RangeSeekBar seekBar;
    private LinearLayout seekBarLayout;
    /**
     * Every event first moves the range by scrollPos. DOWN pauses playback, MOVE seeks to the
     * dragged thumb so its frame is shown, and UP seeks to the range start, after which the
     * seek-complete listener resumes looping.
     */
    private final RangeSeekBar.OnRangeSeekBarChangeListener mOnRangeSeekBarChangeListener = new RangeSeekBar.OnRangeSeekBarChangeListener() {
        @Override
        public void onRangeSeekBarValuesChanged(RangeSeekBar bar, long minValue, final long maxValue, int action, boolean isMin, final RangeSeekBar.Thumb pressedThumb) {
            if (PatchProxy.proxy(new Object[]{bar, new Long(minValue), new Long(maxValue), new Integer(action), new Byte(isMin ? (byte) 1 : (byte) 0), pressedThumb}, this, changeQuickRedirect, false, 11971, new Class[]{RangeSeekBar.class, Long.TYPE, Long.TYPE, Integer.TYPE, Boolean.TYPE, RangeSeekBar.Thumb.class}, Void.TYPE).isSupported) {
                return;
            }
            // For example, scrollPos 2880 with thumbs at 1000 and 9000 gives a range of
            // 3880..11880.
            leftProgress = scrollPos + (minValue);
            rightProgress = scrollPos + (maxValue);

            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // 先停止播放
                    videoPause();
                    break;
                case MotionEvent.ACTION_UP:
                    mVideoView.seekTo((int) leftProgress);
                    break;
                case MotionEvent.ACTION_MOVE:
                    mVideoView.seekTo((int) (pressedThumb == RangeSeekBar.Thumb.MIN ? leftProgress : rightProgress));
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Adds each thumbnail to the fragment's current adapter. A message is dropped once the
     * fragment is collected or once clear has set the adapter to null.
     */
    static class MainHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final WeakReference<VideoEditFragment> mFragment;

        MainHandler(VideoEditFragment videoEditFragment) {
            mFragment = new WeakReference<>(videoEditFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 11972, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            VideoEditFragment videoEditFragment = mFragment.get();
            if (videoEditFragment == null) {
                return;
            }
            if (videoEditFragment.videoEditAdapter == null) {
                return;
            }
            VideoEditInfo info = (VideoEditInfo) msg.obj;
            videoEditFragment.videoEditAdapter.addItemVideoInfo(info);
        }
    }

    /**
     * Created together with the fragment, so it uses the looper of the thread that constructs the
     * fragment.
     */
    final MainHandler mUIHandler = new MainHandler(this);

    /**
     * Created anew in initData and set to null in clear, which makes MainHandler ignore late
     * thumbnails.
     */
    private VideoEditAdapter videoEditAdapter;


    /**
     * Stops playback and animations, detaches the strip's listener and decoration, releases the
     * reader and empties both handlers. createEditVideoView must run again before the screen can
     * be used. It uses mRecyclerView directly, so it must run while the views are still bound.
     */
    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11957, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        path = null;
        duration = 0L;
        lastScrollX = 0;
        if (seekBarLayout != null) {
            seekBarLayout.removeAllViews();
            seekBar = null;
        }
        if (videoEditAdapter != null) {
            videoEditAdapter = null;
        }
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (mVideoView != null) {
            mVideoView.stopPlayback();
        }

        // Pairs with the addOnScrollListener call in initData.
        mRecyclerView.removeOnScrollListener(mOnScrollListener);
        if (itemDecoration != null) {
            mRecyclerView.removeItemDecoration(itemDecoration);
            itemDecoration = null;
        }
        if (videoReader != null) {
            videoReader.release();
            videoReader = null;
        }
        // Drops thumbnails that were posted but not yet added.
        mUIHandler.removeCallbacksAndMessages(null);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            // Setting handler to null also stops run from reposting if it is already executing.
            handler = null;
        }

    }

    /**
     * clear runs before the view fields are set to null, because it still needs mRecyclerView,
     * mVideoView and seekBarLayout.
     */
    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11956, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.onDestroyView();
        clear();
        rl_edit = null;
        mRecyclerView = null;
        seekBarLayout = null;
        positionIcon = null;
        mVideoView = null;
        tv_confirm = null;
        seekBar = null;
        tv_cut_duration = null;
    }

    /**
     * resumePlayback is set only when the video was actually playing, so a paused or idle screen
     * stays that way after onResume.
     */
    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11958, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        NBSFragmentSession.getInstance().fragmentSessionPause(VideoEditFragment.this.getClass().getName(),this);
        super.onPause();
        if (mVideoView != null && mVideoView.isPlaying()) {
            resumePlayback = true;
            videoPause();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11959, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        NBSFragmentSession.fragmentSessionResumeBegin(VideoEditFragment.this.getClass().getName(), "com.cyrotec.app.sdk.media.tool.fragment.VideoEditFragment");
        super.onResume();
        // Restarts when onPause paused the video, rewinding to the range start first.
        if (mVideoView != null && resumePlayback) {
            resumePlayback = false;
            mVideoView.seekTo((int) leftProgress);
            videoStart();
        }
        NBSFragmentSession.fragmentSessionResumeEnd(VideoEditFragment.this.getClass().getName(), "com.cyrotec.app.sdk.media.tool.fragment.VideoEditFragment");
    }

    /**
     * With no listener set, back and confirm still call clear but report nothing.
     */
    public void setVideoEditListener(VideoEditListener videoEditListener) {
        this.videoEditListener = videoEditListener;
    }

    /**
     * Monitoring session calls wrap the superclass call.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11962, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }

        NBSTraceEngine.startTracingInFragment(VideoEditFragment.this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(VideoEditFragment.this.getClass().getName());
    }

    /**
     * Monitoring session calls wrap the superclass call.
     */
    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11960, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        NBSFragmentSession.getInstance().fragmentSessionStarted(
                VideoEditFragment.this.getClass().getName(),
                "com.cyrotec.app.sdk.media.tool.fragment.VideoEditFragment",
                this
        );
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(VideoEditFragment.this.getClass().getName(), "com.cyrotec.app.sdk.media.tool.fragment.VideoEditFragment");
    }

    /**
     * Reports the visibility change to the monitoring session, then passes it to the superclass.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (PatchProxy.proxy(new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11961, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        NBSFragmentSession.setUserVisibleHint(isVisibleToUser,VideoEditFragment.this.getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
