/*
 * Fragment that plays one video URL over an optional poster image, both read from the arguments
 * that getBundle builds. The lifecycle drives it: onCreateView inflates or reuses a single root
 * view, and onViewCreated reads the arguments and sets up the pause icon, cover and player in that
 * order. onPause pauses the player and onDestroy releases it. Player events arrive through
 * dispatchPlayEvent, which forwards them to the host's IPlayerCallback and hides the cover once
 * the first frame arrives. Public methods let the host toggle, resume, seek and query playback,
 * and most methods first offer the call to a Robust patch through PatchProxy.
 */
package com.cyrotec.app.plugin.common.media.video.player;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.tencent.mars.xlog.Log;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.plugin.common.YmtPluginFragment;
import com.cyrotec.app.plugin.common.manager.ImageLoadManager;
import com.cyrotec.app.sdk.media.video.IPlayer;
import com.cyrotec.app.sdk.media.video.config.VideoPlayerConfig;
import com.cyrotec.app.sdk.media.video.interfaces.IPlayerCallback;

public class VideoPlayerFragment extends YmtPluginFragment {
    /**
     * Argument keys shared by getBundle, which writes them, and onViewCreated, which reads them;
     * changing one without the other drops the value.
     */
    private static final String videoUrlKey = "v_url";
    private static final String posterUrlKey = "p_url";
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String logTag = "video_fragment";
    public NBSTraceUnit _nbs_trace;

    private String videoUrl;
    private String posterUrl;

    /**
     * Drawable resource for the pause icon. The default 0 keeps the layout's icon, and setIcon
     * must be called before onViewCreated for the value to take effect.
     */
    private int iconResId;
    private View rootView;
    private ImageView ivPause;
    private ImageView ivCover;
    private TXCloudVideoView playerView;
    private IPlayer videoPlayer;
    private IPlayerCallback playerCallback;
    /**
     * Set to true by the first received I-frame. From then on every player event hides the cover
     * again.
     */
    private boolean coverDismissed = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 6394, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.cyrotec.app.plugin.common.media.video.player.VideoPlayerFragment", container);
        // The same root view is returned each time the view is recreated, so the inflated views
        // and the player view survive. It is detached from its previous parent first, because a
        // View can have only one parent and adding it again would throw.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            // attachToRoot is false because the fragment manager adds the returned view itself.
            rootView = inflater.inflate(R.layout.fragment_video_player, container, false);
        }
        View view = rootView;
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.cyrotec.app.plugin.common.media.video.player.VideoPlayerFragment");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 6395, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments nothing is set up, leaving ivPause, ivCover and videoPlayer null; the
        // public methods that touch the player check videoPlayer for null first.
        if (arguments != null) {
            videoUrl = arguments.getString(videoUrlKey);
            posterUrl = arguments.getString(posterUrlKey);
            // The cover and pause views must exist before initPlayer starts playback, because
            // player events reach updateCoverVisibility, which uses ivCover.
            initIvPause(view);
            initCover(view);
            initPlayer(view);
        }
    }

    private void initIvPause(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6396, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        ivPause = (ImageView) view.findViewById(R.id.iv_play_pause);
        if (iconResId > 0) {
            ivPause.setImageResource(iconResId);
        }
    }

    /**
     * 封面
     */
    private void initCover(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6397, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        ivCover = (ImageView) view.findViewById(R.id.iv_video_cover);

        // The cover is made visible at once and filled asynchronously. On a load error the
        // subscriber does nothing, so the view keeps whatever the layout shows until the first
        // frame hides it.
        if (!TextUtils.isEmpty(posterUrl)) {
            ivCover.setVisibility(View.VISIBLE);
            ImageLoadManager.loadBitmap(getAttachActivity(), posterUrl).subscribe(bitmap -> {
                applyCoverBitmap(bitmap);
            }, e -> { });
        } else {
            ivCover.setVisibility(View.GONE);
        }
    }

    private void applyCoverBitmap(Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 6411, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        // Landscape bitmaps (e.g. 1280x720, width > height) get a wrap-content height that follows
        // the bitmap's aspect ratio. Portrait or square ones (720x1280 or 500x500 take the else
        // branch) fill the parent's height and are centre-cropped.
        int heightBitmap = bitmap.getHeight();
        int widthBitmap = bitmap.getWidth();
        // The cast requires the cover's parent in the layout to be a RelativeLayout.
        RelativeLayout.LayoutParams coverParams = (RelativeLayout.LayoutParams) ivCover.getLayoutParams();

        if (widthBitmap > heightBitmap) {
            coverParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            ivCover.setScaleType(ImageView.ScaleType.FIT_XY);
            ivCover.setAdjustViewBounds(true);
        } else {
            coverParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            ivCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ivCover.setAdjustViewBounds(false);
        }

        // setLayoutParams makes the changed height take effect in a new layout pass.
        ivCover.setLayoutParams(coverParams);
        ivCover.setImageBitmap(bitmap);
    }

    private void initPlayer(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6398, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        playerView = (TXCloudVideoView) view.findViewById(R.id.ijkPlayerView);
        playerView.setKeepScreenOn(true);

        // initPlayer runs again for the same fragment instance when its view is recreated, so an
        // earlier player is stopped before it is replaced.
        if (videoPlayer != null) {
            videoPlayer.stopPlay(true);
        }
        // The player comes from the SDK's VideoPlayerFactory, created with the attached activity,
        // not from this package's factory of the same name.
        videoPlayer = com.cyrotec.app.sdk.media.video.VideoPlayerFactory.createVideoPlayer(getAttachActivity());
        VideoPlayerConfig playerConfig = new VideoPlayerConfig();
        // The playback cache lives in video_cache under the app's files directory and holds at
        // most 5 items.
        playerConfig.setCacheFolderPath(BaseYMTApp.getInstance().getFilesDir().getPath() + "/video_cache");
        playerConfig.setMaxCacheItems(5);

        videoPlayer.setConfig(playerConfig);
        videoPlayer.setAutoPlay(false);
        videoPlayer.setPlayerView(playerView);
        // The lambda reads playerCallback each time an event arrives, so a callback set after
        // onViewCreated still receives later events.
        videoPlayer.setPlayerCallback((player, eventCode, bundle) -> dispatchPlayEvent(player, eventCode, bundle));
        // With no URL the player is configured but never started, so onPlay and onClickPlay only
        // call resume on a player that was never given a URL.
        if (!TextUtils.isEmpty(videoUrl)) {
            logInfo("prepareAsync url: " + videoUrl);
            videoPlayer.startPlay(videoUrl);
        }
    }

    private void dispatchPlayEvent(IPlayer player, int eventCode, Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{player, new Integer(eventCode), bundle}, this, changeQuickRedirect, false, 6410, new Class[]{IPlayer.class, Integer.TYPE, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Events are forwarded and the cover is updated only while a callback is set.
        if (playerCallback != null) {
            playerCallback.onPlayEvent(player, eventCode, bundle);
            updateCoverVisibility(player, eventCode);
        }

    }

    private void updateCoverVisibility(IPlayer player, int eventCode) {
        if (PatchProxy.proxy(new Object[]{player, new Integer(eventCode)}, this, changeQuickRedirect, false, 6399, new Class[]{IPlayer.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // After the first frame every event hides the cover again, so it stays hidden even if
        // something shows it again through getIvCover.
        if (coverDismissed) {
            ivCover.setVisibility(View.GONE);
        }

        switch (eventCode) {
            case TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME:  //第一帧渲染完成
                coverDismissed = true;
                ivCover.setVisibility(View.GONE);
                break;
        }
    }

    public void setIcon(int iconResId) {
        this.iconResId = iconResId;
    }

    public void setPlayerCallback(IPlayerCallback playerCallback) {
        this.playerCallback = playerCallback;
    }

    public int getDuration() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6400, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // The player's duration is cast to int, and 0 is returned when there is no player (no
        // arguments, or after onDestroy).
        return videoPlayer != null ? (int) videoPlayer.getDuration() : 0;
    }

    public int getCurrentPosition() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6401, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return videoPlayer != null ? (int) videoPlayer.getTotalPlayDuration() : 0;
    }

    public void onClickPlay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6402, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The action follows the player's current state: pausing shows ivPause and resuming hides
        // it, so the icon marks the paused state.
        if (videoPlayer != null) {
            if (videoPlayer.isPlaying()) {
                videoPlayer.pause();
                ivPause.setVisibility(View.VISIBLE);
            } else {
                videoPlayer.resume();
                ivPause.setVisibility(View.GONE);
            }
        }
    }

    public ImageView getIvPause() {
        return ivPause;
    }

    public ImageView getIvCover() {
        return ivCover;
    }

    public IPlayer getVideoPlayer() {
        return videoPlayer;
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6403, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), this);
        super.onPause();
        // Playback is paused without showing ivPause, and onResume does not restart it, so it
        // stays paused until onPlay or onClickPlay.
        if (videoPlayer != null) {
            videoPlayer.pause();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6404, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // The player is stopped before the references are cleared. Afterwards getDuration,
        // getCurrentPosition and getPlayStatus return 0 or false, and the control methods do
        // nothing.
        if (videoPlayer != null) videoPlayer.stopPlay(true);
        videoPlayer = null;
        playerView = null;
    }

    public static Bundle getBundle(String url, String posterUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, posterUrl}, null, changeQuickRedirect, true, 6405, new Class[]{String.class, String.class}, Bundle.class);
        if (result.isSupported) {
            return (Bundle) result.result;
        }
        Bundle bundle = new Bundle();
        // Empty or null values are left out rather than stored, so the reader gets null and
        // TextUtils.isEmpty skips that step. For example, getBundle("", poster) shows the cover
        // but never starts playback.
        if (!TextUtils.isEmpty(url)) {
            bundle.putString(videoUrlKey, url);
        }
        if (!TextUtils.isEmpty(posterUrl)) {
            bundle.putString(posterUrlKey, posterUrl);
        }
        return bundle;
    }

    public boolean getPlayStatus() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6406, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Returns false both while paused and when no player exists.
        return videoPlayer != null && videoPlayer.isPlaying();
    }

    public void seek(int progress) {
        if (PatchProxy.proxy(new Object[]{new Integer(progress)}, this, changeQuickRedirect, false, 6407, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (videoPlayer != null) {
            // progress is passed through unchanged, in whatever unit IPlayer.seek expects.
            videoPlayer.seek(progress);
        }
    }

    public void onPlay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6408, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (videoPlayer != null) {
            // Unlike onClickPlay, this resumes without checking isPlaying and hides the pause
            // icon.
            videoPlayer.resume();
            ivPause.setVisibility(View.GONE);
        }
    }

    private static void logInfo(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 6409, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Every message is logged through xlog under the video_fragment tag.
        Log.i(logTag, msg);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6415, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each lifecycle override brackets its super call with NBS tracing calls, one before super
        // and one after it.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6413, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.cyrotec.app.plugin.common.media.video.player.VideoPlayerFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.cyrotec.app.plugin.common.media.video.player.VideoPlayerFragment");
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6412, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.cyrotec.app.plugin.common.media.video.player.VideoPlayerFragment", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.cyrotec.app.plugin.common.media.video.player.VideoPlayerFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (PatchProxy.proxy(new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6414, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

}
