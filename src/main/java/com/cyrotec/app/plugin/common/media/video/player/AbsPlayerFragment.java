/*
 * Base fragment for video playback screens: it supplies view creation, the argument bundle format
 * and lifecycle hooks, while subclasses provide the layout and the playback queries. onCreateView
 * inflates getLayoutId once and caches the result in rootView, detaching it from any old parent on
 * later calls so the same view can be reattached. getBundle writes the video and picture URLs
 * under v_url and p_url and skips empty values. Each overridden lifecycle method first lets the
 * Robust patch hook replace it, then wraps the super call in NBSFragmentSession reports. Several
 * setters here are empty defaults for subclasses.
 */
package com.cyrotec.app.plugin.common.media.video.player;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.cyrotec.app.plugin.common.YmtPluginFragment;

/**
 * describe：视频播放父类
 */

public abstract class AbsPlayerFragment extends YmtPluginFragment {

    private static final String videoUrlKey = "v_url";
    private static final String pictureUrlKey = "p_url";
    public static ChangeQuickRedirect changeQuickRedirect;
    public NBSTraceUnit _nbs_trace;

    /**
     * Subclasses assign this field; setPlayCallBack in this class leaves it untouched unless it is
     * overridden.
     */
    protected PlayCallBack playCallBack;//播放完成状态回调

    public void setIcon(int resId) {

    }

    public interface PlayCallBack {
        void playCompleted(int playStatus);
    }

    public void setPlayCallBack(PlayCallBack playCallBack) {

    }

    /**
     * This is kept across onCreateView calls, so the fragment reuses its inflated views when its
     * view is recreated.
     */
    private View rootView;

    public OnPlayTimeBackListener listener;

    public static class VideoFragmentFactor {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * This delegates to VideoPlayerFactory, which decides the concrete fragment class.
         */
        public static AbsPlayerFragment createVideoFragment() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6333,
                    new Class[0], AbsPlayerFragment.class);
            if (result.isSupported) {
                return (AbsPlayerFragment) result.result;
            }
            return VideoPlayerFactory.createVideoFragment();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this,
                changeQuickRedirect, false, 6326, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class},
                View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.cyrotec.app.plugin.common.media.video.player.AbsPlayerFragment", container);
        View view;
        // A cached view must first be removed from its old parent, because Android throws
        // IllegalStateException when a view that already has a parent is added again.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            // attachToRoot is false because the fragment manager attaches the returned view
            // itself.
            rootView = inflater.inflate(getLayoutId(), container, false);
        }
        {
            view = rootView;
            NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.cyrotec.app.plugin.common.media.video.player.AbsPlayerFragment");
            return view;
        }
    }

    public void setOnPlayTimeBackListener(OnPlayTimeBackListener listener) {
        this.listener = listener;
    }


    public interface OnPlayTimeBackListener {
        public void onPlayTimeBack(float playTime);
    }

    /**
     * This is read only on the first onCreateView. While rootView is cached, a different layout id
     * has no effect.
     */
    public abstract int getLayoutId();

    public void setLoop(boolean isLoop) {
    }

    public abstract void seek(int time);

    public abstract int getPlayProgress();

    public abstract int getDuration();

    public abstract int getCurrentPosition();

    //是否正常播放
    public abstract boolean getPlayStatus();

    /**
     * 预加载视频
     *
     * @param videoUrl
     */
    public void preloadVideo(String videoUrl) {
    }

    /**
     * 组装播放参数，只放入非空的videoUrl和pictureUrl。
     *
     * @param videoUrl
     * @param pictureUrl
     * @return
     */
    public static Bundle getBundle(String videoUrl, String pictureUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{videoUrl, pictureUrl}, null, changeQuickRedirect, true,
                6327, new Class[]{String.class, String.class}, Bundle.class);
        if (result.isSupported) {
            return (Bundle) result.result;
        }
        Bundle bundle = new Bundle();
        // TextUtils.isEmpty treats null and "" alike, so getBundle(null, "a.jpg") yields a bundle
        // with only p_url.
        if (!TextUtils.isEmpty(videoUrl)) {
            bundle.putString(videoUrlKey, videoUrl);
        }
        if (!TextUtils.isEmpty(pictureUrl)) {
            bundle.putString(pictureUrlKey, pictureUrl);
        }
        return bundle;
    }

    public void onPlay() {

    }

    public void onClickPlay() {

    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The boolean is boxed as a Byte of 1 or 0 to fit the patch hook's argument array.
        if (PatchProxy.proxy(new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 6330, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        {
            super.setUserVisibleHint(isVisibleToUser);
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6331, new Class[0], void.class).isSupported) {
            return;
        }
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), this);
        super.onPause();
    }

    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6329, new Class[0], void.class).isSupported) {
            return;
        }
        // The begin and end reports bracket super.onResume, so the base lifecycle work falls
        // between them.
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.cyrotec.app.plugin.common.media.video.player.AbsPlayerFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.cyrotec.app.plugin.common.media.video.player.AbsPlayerFragment");
    }

    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6328, new Class[0], void.class).isSupported) {
            return;
        }
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.cyrotec.app.plugin.common.media.video.player.AbsPlayerFragment", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.cyrotec.app.plugin.common.media.video.player.AbsPlayerFragment");
    }

    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6332,
                new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        // Tracing starts before super.onCreate, so the base creation work runs inside the traced
        // span.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }
}
