/*
 * Shows one album entry as either a video or a zoomable image. The factories pack the entry and
 * playback flags into arguments, and onCreate unpacks them into fields. onCreateView then inflates
 * or reuses the root view and calls initViews, which picks the video or image branch by whether
 * the entry has a video URL. The player made for videos is shared state that the visibility and
 * lifecycle callbacks resume, rewind, pause and tear down, and that getCurrentPosition and
 * getDuration read. Each method first calls PatchProxy.proxy and returns that result instead of
 * running its body when the result is supported.
 */
package com.cyrotec.app.pd.tools.fragment;

import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.plugin.common.YmtPluginFragment;
import com.cyrotec.app.plugin.common.entity.VideoPicUploadEntity;
import com.cyrotec.app.plugin.common.manager.ImageLoadManager;
import com.cyrotec.app.plugin.common.media.video.player.AbstractPlayer;
import com.cyrotec.app.plugin.common.util.PicUtil;
import com.cyrotec.app.plugin.common.view.ZoomImageView;
import com.cyrotec.app.pd.tools.R;
import com.cyrotec.app.pd.tools.activity.CommonPhotoAlbumActivity;
import com.cyrotec.app.stat.annotation.PageInfo;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.DisplayUtil;

@PageInfo(pageName = "工具-相册", desc = "", business = "jishi", owner = "张三")
public class PhotoAlbumFragmentV1 extends YmtPluginFragment {
	/**
	 * Argument keys written by newInstance and read back in onCreate, so both sides must use the
	 * same strings.
	 */
	private static final String ARG_VIDEO = "video";
	private static final String ARG_CIRCLE_PLAY="isCirclePlay";
	private static final String ARG_AUTO_PLAY = "isAutoPlay";
	private static final String ARG_FROM_PAGE = "from_page";
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Kept across view re-creation so onCreateView can reuse the inflated layout instead of
	 * inflating it again.
	 */
	private  View rootView;
	/**
	 * 相册的class类
	 */
	private VideoPicUploadEntity entity;// 相册数据显示类
	private  boolean firstShow = true;
	private ProgressBar progressBar;
	private ZoomImageView imageView;

	/**
	 * Parent FrameLayout that the video player is added to in initViews and removed from in
	 * onDestroy.
	 */
	FrameLayout container;

	private String fromPage;
	private boolean autoPlay;//配置是否需要自动播放视频
	private boolean circlePlay;//配置是否是循环播放
	/**
	 * Created only in the video branch of initViews, so it stays null for image entries and is
	 * reset to null in onDestroy, which is why every use checks it first.
	 */
	private AbstractPlayer player;

	/**
	 * Stores only the entity, so onCreate falls back to its defaults: autoPlay and circlePlay
	 * become true and fromPage is null.
	 */
	public static PhotoAlbumFragmentV1 newInstance(VideoPicUploadEntity entity) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{entity}, null, changeQuickRedirect, true, 2805, new Class[]{VideoPicUploadEntity.class}, PhotoAlbumFragmentV1.class);
		if (result.isSupported) {
			return (PhotoAlbumFragmentV1) result.result;
		}
		Bundle args = new Bundle();
		args.putParcelable(ARG_VIDEO, entity);
		PhotoAlbumFragmentV1 fragment = new PhotoAlbumFragmentV1();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Full factory; both flags reach the player in initViews, where autoPlay is further gated by
	 * the visibility hint at that moment.
	 */
	public static PhotoAlbumFragmentV1 newInstance(VideoPicUploadEntity entity, String fromPage, boolean shouldAutoPlay, boolean isCirclePlay) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{entity, fromPage, new Byte(shouldAutoPlay ? (byte) 1 : (byte) 0), new Byte(isCirclePlay ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2806, new Class[]{VideoPicUploadEntity.class, String.class, Boolean.TYPE, Boolean.TYPE}, PhotoAlbumFragmentV1.class);
		if (result.isSupported) {
			return (PhotoAlbumFragmentV1) result.result;
		}
		Bundle args = new Bundle();
		args.putParcelable(ARG_VIDEO, entity);
		args.putString(ARG_FROM_PAGE, fromPage);
		args.putBoolean(ARG_AUTO_PLAY, shouldAutoPlay);
		args.putBoolean(ARG_CIRCLE_PLAY,isCirclePlay);
		PhotoAlbumFragmentV1 fragment = new PhotoAlbumFragmentV1();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		if (PatchProxy.proxy(new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2807, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		NBSFragmentSession.setUserVisibleHint(isVisibleToUser,getClass().getName());
		super.setUserVisibleHint(isVisibleToUser);
		// Image entries and destroyed fragments have no player, so only the hint is recorded.
		if (player == null) {
			return;
		}
		if (isVisibleToUser) {
			player.resume();
		} else {
			// A hidden page is rewound to position 0 before pausing, so the next resume starts the
			// video from the beginning rather than mid-clip.
			player.seek(0);
			player.pause();
		}
	}

	@Override
	public void onResume() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2808, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),"com.cyrotec.app.pd.tools.fragment.PhotoAlbumFragmentV1");
		super.onResume();
		// Repeats the visibility rule of setUserVisibleHint, since the hint may have been set
		// before the player existed or may have changed while the fragment was paused.
		if (player != null) {
			if (getUserVisibleHint()) {
				player.resume();
			} else {
				player.seek(0);
				player.pause();
			}
		}
		NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),"com.cyrotec.app.pd.tools.fragment.PhotoAlbumFragmentV1");
	}

	@Override
	public void onPause() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2809, new Class[0], Void.TYPE).isSupported) {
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
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2810, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onDestroy();
		// Hides and pauses before removing the view from container, then releases the player and
		// clears the field so later getters return 0 and the callbacks skip it.
		if (player != null) {
			player.setVisibility(View.GONE);
			player.pause();
			container.removeView(player);
			player.onDestroy();
			player = null;
		}
	}

	/**
	 * Returns the player's current position, or 0 when there is no player (an image entry, or
	 * after onDestroy).
	 */
	public long getCurrentPosition() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2811, new Class[0], Long.TYPE);
		if (result.isSupported) {
			return ((Long) result.result).longValue();
		}
		if (player != null) {
			return player.getCurrentDuration();
		}
		return 0;
	}

	/**
	 * Same fallback as getCurrentPosition: 0 without a player.
	 */
	public long getDuration() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2812, new Class[0], Long.TYPE);
		if (result.isSupported) {
			return ((Long) result.result).longValue();
		}
		if (player != null) {
			return player.getDuration();
		}
		return 0;
	}

	/**
	 * Load callback for the full image fetched from p_url when pre_url is empty; it only hides the
	 * loading spinner.
	 */
	private void onCoverImageLoaded(Bitmap bitmap) {
		if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 2813, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
			return;
		}
		progressBar.setVisibility(View.GONE);

	}

	/**
	 * Load callback for the full image fetched from pre_url; like the other image callbacks it
	 * only hides the spinner.
	 */
	private void onOriginImageLoaded(Bitmap bitmap) {
		if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 2814, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
			return;
		}
		progressBar.setVisibility(View.GONE);
	}

	private void onPlayerClick(View v) {
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
		if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2815, new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}
		// Forwards taps to the player's own play toggle; without a player the tap is only tracked.
		if (player != null) {
			player.onClickPlay();
		}
	}

	/**
	 * 视频播放
	 */
	private void startPlayback(MediaPlayer mp) {
		// Invoked by the prepared listener set in initViews, so start runs only once the video
		// source is ready.
		if (PatchProxy.proxy(new Object[]{mp}, this, changeQuickRedirect, false, 2816, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
			return;
		}
		try {
			player.start();
		} catch (OutOfMemoryError error) {
			LocalLog.log(error, "com/ymt360/app/pd/tools/fragment/PhotoAlbumFragmentV1");
			getAttachActivity().finish();
		}
	}

	/**
	 * Callback for the preview frame shown under the video; the video branch already hid the
	 * spinner, so this only repeats that.
	 */
	private void onVideoPreviewLoaded(Bitmap bitmap) {
		if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 2817, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
			return;
		}
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * Must run after onCreate has filled entity, since the branch choice reads its URLs;
	 * onCreateView calls it each time it produces a view.
	 */
	private void initViews(View rootView) {
		if (PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 2804, new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}
		progressBar = (ProgressBar) rootView.findViewById(R.id.pb_loading);
		imageView = (ZoomImageView) rootView.findViewById(R.id.zoom_iv);
		container = (FrameLayout) rootView.findViewById(R.id.container);

		// A non-empty video URL selects the video branch; otherwise the entry is treated as an
		// image.
		if (!TextUtils.isEmpty(entity.getV_url())) {
			// The spinner is hidden at once because the player shows its own preview source.
			progressBar.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(entity.getPre_url())) {
				ImageLoadManager.loadImage(this, entity.getPre_url(), imageView).onCompleted(bitmap -> onVideoPreviewLoaded(bitmap));
			}

			player = AbstractPlayer.VideoPlayerFactor.createPlayer(getContext());
			player.setVisibility(View.VISIBLE);
			// The preview URL is scaled to the screen's width and height through PicUtil before it
			// is handed to the player.
			player.setPreSrc(PicUtil.PicUrl4Scale(entity.getPre_url(), DisplayUtil.getScreenWidth(), DisplayUtil.getScreenHeight()));
			player.setVideoURI(Uri.parse(entity.getV_url()));
			player.setIsCirclePlay(circlePlay);//循环播放
			// Plays automatically only when it is both requested and visible: with autoPlay true
			// and a hidden page this gives false, so an off-screen page stays still until
			// setUserVisibleHint resumes it.
			player.setAutoPlay(autoPlay?getUserVisibleHint():false);//进入时自动播放
			container.addView(player);
			// Playback then starts in startPlayback once the source is prepared.
			player.setOnPreparedListener(mp -> startPlayback(mp));
			player.setOnClickListener(v -> onPlayerClick(v));

		} else {
			//针对加载原图和加载大图的情况
			if(player != null){ //暂停播放
				// Reached with a player only when an earlier call created one; an image entry on
				// its first pass has none.
				player.pause();
			}
			// Prefers pre_url for the original-size image and falls back to p_url when it is
			// empty.
			if (!TextUtils.isEmpty(entity.getPre_url())) {
				ImageLoadManager.loadOrignImage(this, entity.getPre_url(), imageView).onCompleted(bitmap -> onOriginImageLoaded(bitmap));
			} else {
				ImageLoadManager.loadOrignImage(this, entity.getP_url(), imageView).onCompleted(bitmap -> onCoverImageLoaded(bitmap));
			}

		}
		// Taps on the image toggle the bottom bar only when the host is CommonPhotoAlbumActivity;
		// under any other host the tap is only logged and tracked.
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
				if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2819, new Class[]{View.class}, Void.TYPE).isSupported) {
					return;
				}
				NBSActionInstrumentation.onClickEventEnter(view, this);
				LocalLog.log(view, "com/cyrotec/app/pd/tools/fragment/PhotoAlbumFragmentV1$1");
				if (((PhotoAlbumFragmentV1.this.getAttachActivity() != null) && (PhotoAlbumFragmentV1.this.getAttachActivity() instanceof CommonPhotoAlbumActivity))) {
					((CommonPhotoAlbumActivity) PhotoAlbumFragmentV1.this.getAttachActivity()).toggleBottomBar();
				}
				NBSActionInstrumentation.onClickEventExit();
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 2803, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
		if (result.isSupported) {
			return (View) result.result;
		}
		NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),"com.cyrotec.app.pd.tools.fragment.PhotoAlbumFragmentV1", container);
		// A view can have only one parent, so a reused root is detached from its old parent before
		// it is returned again.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_common_photo_album, container, false);
		} else {
			if (rootView.getParent() != null) {
				((ViewGroup) rootView.getParent()).removeView(rootView);
			}
		}
		// initViews runs on every call, including when the root view is reused.
		initViews(rootView);
		NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),"com.cyrotec.app.pd.tools.fragment.PhotoAlbumFragmentV1");
		return rootView;
	}

	public NBSTraceUnit traceUnit;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2802, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
			return;
		}
		NBSTraceEngine.startTracingInFragment(getClass().getName());
		super.onCreate(savedInstanceState);
		// Without arguments the fields keep their Java defaults: entity is null and both flags are
		// false.
		if (getArguments() != null) {
			entity = getArguments().getParcelable(ARG_VIDEO);
			fromPage = getArguments().getString(ARG_FROM_PAGE);
			// Missing keys default to true, which the one-argument factory relies on.
			autoPlay = getArguments().getBoolean(ARG_AUTO_PLAY,true);
			circlePlay=  getArguments().getBoolean(ARG_CIRCLE_PLAY,true);
		}
		NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
	}

	@Override
	public void onStart() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2818, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),"com.cyrotec.app.pd.tools.fragment.PhotoAlbumFragmentV1",this);
		super.onStart();
		NBSFragmentSession.fragmentStartEnd(getClass().getName(),"com.cyrotec.app.pd.tools.fragment.PhotoAlbumFragmentV1");
	}
}
