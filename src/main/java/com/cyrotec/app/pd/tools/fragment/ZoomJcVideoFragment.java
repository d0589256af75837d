/*
 * Plays one video, looping and started at once, inside a view handed to setZoomTarget of
 * ZoomViewFragment. The views and the player are built once in onCreate from the two URLs, and
 * onCreateView only returns that same root view, so a view re-creation keeps the existing player.
 * The visibility and lifecycle callbacks share the player field: they resume it when visible,
 * rewind and pause it when hidden or paused, and tear it down in onDestroy. Every method first
 * checks PatchProxy.proxy and skips its body when that result is supported.
 */
package com.cyrotec.app.pd.tools.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.cyrotec.app.pd.tools.R;
import com.cyrotec.app.plugin.common.media.video.player.AbstractPlayer;
import com.cyrotec.app.stat.annotation.PageInfo;

@PageInfo(pageName = "工具-视频播放",desc = "", business = "jishi", owner = "张三")
public class ZoomJcVideoFragment extends ZoomViewFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Copied from bigPicEntity in onCreate; imageUrl becomes the player's preview source.
     */
    String videoUrl;
    String imageUrl;
    /**
     * Built in onCreate and set to null in onDestroy; the null checks in the callbacks cover the
     * time after that.
     */
    AbstractPlayer player;
    FrameLayout playerContainer;
    /**
     * Inflated with no parent in onCreate, which the fragment lifecycle runs before onCreateView,
     * so it is non-null there.
     */
    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 2826, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),"com.cyrotec.app.pd.tools.fragment.ZoomJcVideoFragment", container);
        // The same root is returned on every call, and a view can be attached to only one parent,
        // so the previous parent must drop it first.
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),"com.cyrotec.app.pd.tools.fragment.ZoomJcVideoFragment");
        return rootView;
    }

    public NBSTraceUnit traceUnit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2827, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        // super.onCreate reads bigPicEntity from the "big_pic" argument; both URLs are read from it
        // once here.
        videoUrl = bigPicEntity.video_url;
        imageUrl = bigPicEntity.img_url;
        // Views are built here rather than in onCreateView, so they live as long as the fragment,
        // not just one view.
        rootView = View.inflate(getActivity(), R.layout.fragment_common_zoom_video, null);
        playerContainer = (FrameLayout) rootView.findViewById(R.id.container);
        player = AbstractPlayer.VideoPlayerFactor.createPlayer(getActivity());
        // The pause icon is hidden and looping and auto-play are forced on; no arguments change
        // these.
        player.hidePauseIcon(true);
        player.setIsCirclePlay(true);
        player.setAutoPlay(true);
        player.setPreSrc(imageUrl);
        player.setVideoURI(Uri.parse(videoUrl));
        // Started right away; setUserVisibleHint and onResume rewind and pause it if the page is
        // not visible.
        player.start();
        playerContainer.addView(player);
        // The whole root view, which holds the container and the player, is passed to
        // setZoomTarget.
        setZoomTarget(rootView);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (PatchProxy.proxy(new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2828, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser,getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
        // After onDestroy there is no player, so only the hint is recorded.
        if (player == null) {
            return;
        }
        if (isVisibleToUser) {
            player.resume();
        } else {
            // A hidden page is rewound to 0 before pausing, so the next resume plays from the
            // beginning.
            player.seek(0);
            player.pause();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2829, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),"com.cyrotec.app.pd.tools.fragment.ZoomJcVideoFragment");
        super.onResume();
        // Reapplies the visibility rule, because the hint can change while the fragment is paused.
        if (player != null) {
            if (getUserVisibleHint()) {
                player.resume();
            } else {
                player.seek(0);
                player.pause();
            }
        }
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),"com.cyrotec.app.pd.tools.fragment.ZoomJcVideoFragment");
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2830, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(),this);
        super.onPause();
        // Pauses whatever the visibility; onResume decides again whether to resume.
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2831, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        if (player != null) {
            player.setVisibility(View.GONE);
            player.pause();
            // The container is checked as well; the player is then released and cleared so later
            // callbacks skip it.
            if (playerContainer != null) {
                playerContainer.removeView(player);
            }
            player.onDestroy();
            player = null;
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2832, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),"com.cyrotec.app.pd.tools.fragment.ZoomJcVideoFragment",this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),"com.cyrotec.app.pd.tools.fragment.ZoomJcVideoFragment");
    }
}
