/*
 * Shows one video page of a big-picture viewer: the entity from the arguments supplies a cover
 * image URL and a video URL, and a player created with the view plays the video muted and without
 * looping. Visibility drives playback: becoming visible unmutes and resumes, becoming hidden
 * rewinds to zero and pauses. The listeners hide the cover and play button on start and show them
 * again on completion. Each method first offers the call to PatchProxy and returns early when a
 * patch handles it.
 */
package com.cyrotec.app.pd.tools.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.plugin.common.entity.BigPicEntity;
import com.cyrotec.app.plugin.common.media.video.player.AbstractPlayer;
import com.cyrotec.app.stat.annotation.PageInfo;

/**
 * 大图浏览中视频视图类
 *
 */
@PageInfo(pageName = "工具-查看视频子页面", desc = "", business = "jishi", owner = "李明")
public class ZoomVideoFragment extends ZoomViewFragment {

    /**
     * Handed to each PatchProxy.proxy call below together with a distinct per-method number.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public NBSTraceUnit _nbs_trace;
    /**
     * Filled from the "big_pic" argument in onCreate, before initView reads it; may be null, in
     * which case neither cover nor video is loaded.
     */
    BigPicEntity picEntity;
    /**
     * Created only in initView, so it is null until the view exists; the visibility and lifecycle
     * methods check for null for that reason.
     */
    AbstractPlayer videoPlayer;
    /**
     * Package-private so the listener classes in this package can toggle their visibility.
     */
    ImageView coverImage;
    ImageView playButton;
    private View controlView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2833, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        picEntity = getArguments().getParcelable("big_pic");
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 2834, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.cyrotec.app.pd.tools.fragment.ZoomVideoFragment", container);
        View view = inflater.inflate(R.layout.fragment_zoom_video, null);
        initView(view);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.cyrotec.app.pd.tools.fragment.ZoomVideoFragment");
        return view;
    }

    private void initView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2835, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.e("lm", "initView");
        FrameLayout playerContainer = view.findViewById(R.id.container);
        // The player is built in code and added to the container frame rather than declared in the
        // layout.
        videoPlayer = AbstractPlayer.VideoPlayerFactor.createPlayer(getContext());
        playerContainer.addView(videoPlayer);
        // Starts with autoplay, no looping and muted; sound is turned on only once the page is
        // visible, in setUserVisibleHint or onResume.
        videoPlayer.setAutoPlay(true);
        videoPlayer.setIsCirclePlay(false);
        videoPlayer.hidePauseIcon(true);
        videoPlayer.setMute(true);
        coverImage = view.findViewById(R.id.iv_cover);
        playButton = view.findViewById(R.id.iv_play);
        controlView = view.findViewById(R.id.layout_control);
        // The cover is loaded separately from the video, so it can appear even without a video
        // URL.
        if (picEntity != null) {
            ImageLoader.getInstance().displayImage(picEntity.img_url, coverImage);
        }
        // The player gets a URL and a start call only for a non-empty video_url; otherwise it is
        // created but never started here.
        if (picEntity != null && !TextUtils.isEmpty(picEntity.video_url)) {
            Uri uri = Uri.parse(picEntity.video_url);
            videoPlayer.setVideoURI(uri);
            videoPlayer.start();
        }
        videoPlayer.setOnPlayStateChangedListener(new ZoomVideoFragment$1(this));

        videoPlayer.setOnCompletionListener(new ZoomVideoFragment$2(this));

        // The control layout, not the player view, is handed to the parent class as the zoom
        // target.
        setZoomTarget(controlView);

        playButton.setOnClickListener(this::onPlayButtonClick);

        // Locks the cover's size after its first measure pass.
        coverImage.getViewTreeObserver().addOnPreDrawListener(new ZoomVideoFragment$3(this));
    }

    private void onPlayButtonClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2840, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Delegates the click to the player; cover and play button visibility is changed by the
        // play-state listener, not here.
        videoPlayer.onClickPlay();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The boolean travels in the argument array as a byte, 1 for true and 0 for false.
        if (PatchProxy.proxy(new Object[]{isVisibleToUser ? (byte) 1 : 0}, this, changeQuickRedirect, false, 2836, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onCreateView, when there is no player yet; in that case
        // nothing is changed here.
        if (videoPlayer == null) return;
        if (isVisibleToUser) {
            videoPlayer.setMute(false);
            videoPlayer.resume();
        } else {
            // Rewinding to 0 before pausing means a later resume plays from the beginning instead
            // of mid-clip.
            videoPlayer.seek(0);
            videoPlayer.pause();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2837, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.cyrotec.app.pd.tools.fragment.ZoomVideoFragment");
        super.onResume();
        // Only unmutes; playback itself is resumed in setUserVisibleHint. Checking the hint keeps
        // pages that are not visible silent.
        if (videoPlayer != null && getUserVisibleHint()) {
            videoPlayer.setMute(false);
        }
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.cyrotec.app.pd.tools.fragment.ZoomVideoFragment");
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2838, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), this);
        super.onPause();
        if (videoPlayer == null) return;
        // Pauses without rewinding, unlike the hidden case in setUserVisibleHint.
        videoPlayer.pause();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2839, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        if (videoPlayer == null) return;
        // Releases the player after the parent's onDestroy has run.
        videoPlayer.onDestroy();
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2841, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.cyrotec.app.pd.tools.fragment.ZoomVideoFragment", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.cyrotec.app.pd.tools.fragment.ZoomVideoFragment");
    }

}
