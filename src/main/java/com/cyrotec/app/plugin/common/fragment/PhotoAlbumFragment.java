/*
 * Shows one album item full screen, either as a video or as a zoomable image. getInstance stores
 * the preview entity and optional settings in the arguments, onCreate reads them back, and
 * onCreateView inflates or reuses the root view and passes it to bindContent. bindContent takes
 * the video branch when the entity has a video URL and embeds a player as a child fragment.
 * Otherwise it loads the original image and hides the spinner when the image arrives. Visibility
 * hints are forwarded to the player, and onDestroy tears the player down.
 */
package com.cyrotec.app.plugin.common.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.cyrotec.app.plugin.common.YmtPluginFragment;
import com.cyrotec.app.plugin.common.entity.VideoPicPreviewEntity;
import com.cyrotec.app.plugin.common.manager.ImageLoadManager;
import com.cyrotec.app.plugin.common.media.video.player.AbsPlayerFragment;
import com.cyrotec.app.plugin.common.view.ZoomImageView;
import com.cyrotec.app.stat.annotation.PageInfo;
import com.cyrotec.app.stat.ymtinternal.listener.OnFragmentVisibilityChangedListener;
import com.cyrotec.app.tools.classmodifier.LocalLog;

/**
 * 功能:相册大图片/视频浏览
 */
@PageInfo(pageName = "工具-相册浏览页", desc = "", business = "base", owner = "devuser")
public class PhotoAlbumFragment extends YmtPluginFragment {
    /**
     * Must be present in the arguments; bindContent reads it without a null check.
     */
    private VideoPicPreviewEntity previewEntity;
    /**
     * Created anew on each bindContent call in the video branch; stays null for image items.
     */
    private AbsPlayerFragment videoFragment;
    private String V_URL_KEY = "v_url";
    private String P_URL_KEY = "p_url";
    private View rootView;
    private ProgressBar progressBar;
    private ZoomImageView zoomImageView;
    private static final String VIDEO_KEY = "video";
    private static final String FROM_PAGE_KEY = "from_page";
    private static final String AUTO_PLAY_KEY = "isAutoPlay";
    private boolean autoPlay;
    private String fromPage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());

        super.onCreate(savedInstanceState);
        // getArguments must not be null here, which holds when the fragment is created through
        // getInstance.
        previewEntity = getArguments().getParcelable(VIDEO_KEY);
        fromPage = getArguments().getString(FROM_PAGE_KEY);
        // Defaults to true when the key is absent, as with the one-argument getInstance, where
        // fromPage is also null.
        autoPlay = getArguments().getBoolean(AUTO_PLAY_KEY, true);

        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(),"com.cyrotec.app.plugin.common.fragment.PhotoAlbumFragment",container);

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_photoalbum,
                    container, false);
        } else {
            // 缓存的rootView需要判断是否已经被加过parent，
            //如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);

            }
        }
        // Runs on every view creation, including when the cached root view is reused, so the video
        // branch replaces the child player each time.
        bindContent(rootView);
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(),"com.cyrotec.app.plugin.common.fragment.PhotoAlbumFragment");
        return rootView;
    }

    /**
     * 视图绑定
     */
    private void bindContent(View rootView) {
        progressBar = (ProgressBar) rootView.findViewById(R.id.pbProgress);
        zoomImageView = (ZoomImageView) rootView.findViewById(R.id.zoom_image_view);
        RelativeLayout videoLayout = (RelativeLayout) rootView.findViewById(R.id.container);
        // Example: an entity with both a video URL and a preview URL goes here, and the preview
        // URL is passed to the player; an entity with only a preview URL takes the image branch.
        if (!TextUtils.isEmpty(previewEntity.getV_url())) {
            progressBar.setVisibility(View.GONE);
            videoLayout.setVisibility(View.VISIBLE);
            videoFragment = AbsPlayerFragment.VideoFragmentFactor.createVideoFragment();
            videoFragment.setArguments(AbsPlayerFragment.getBundle(previewEntity.getV_url(), previewEntity.getPre_url()));
            getChildFragmentManager().beginTransaction().replace(R.id.container, videoFragment).commit();
            // Copies the current hint because setUserVisibleHint may have been called before this
            // player existed.
            videoFragment.setUserVisibleHint(getUserVisibleHint());
        } else {
            videoLayout.setVisibility(View.GONE);
            // If both URLs are empty, no load starts and the spinner keeps whatever visibility the
            // layout gives it.
            if (!TextUtils.isEmpty(previewEntity.getPre_url())) {
                // onImageLoaded runs only when the load completes, and it hides the spinner.
                ImageLoadManager.loadOrignImage(this, previewEntity.getPre_url(), zoomImageView).onCompleted(bitmap -> onImageLoaded(bitmap));
            }
        }
    }

    private void onImageLoaded(final Bitmap bitmap) {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * 创建相册浏览页
     */
    public static PhotoAlbumFragment getInstance(VideoPicPreviewEntity entity) {
        Bundle args = new Bundle();
        args.putParcelable(VIDEO_KEY, entity);
        PhotoAlbumFragment fragment = new PhotoAlbumFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 创建相册浏览页，附带来源页面和是否自动播放
     */
    public static PhotoAlbumFragment getInstance(VideoPicPreviewEntity entity,String fromPage,boolean isAutoPlay) {
        Bundle args = new Bundle();
        args.putParcelable(VIDEO_KEY, entity);
        args.putString(FROM_PAGE_KEY,fromPage);
        args.putBoolean(AUTO_PLAY_KEY, isAutoPlay);
        PhotoAlbumFragment fragment = new PhotoAlbumFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        NBSFragmentSession.setUserVisibleHint(isVisibleToUser,this.getClass().getName());

        super.setUserVisibleHint(isVisibleToUser);
        // Keeps the child player in step with this page's visibility; before bindContent creates
        // it, the hint is applied later from getUserVisibleHint.
        if (videoFragment != null) {
            videoFragment.setUserVisibleHint(isVisibleToUser);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Image items have no child fragment, so there is nothing to tear down and rootView is
            // kept.
            if(videoFragment == null){
                return;
            }
            videoFragment.onDestroy();
            // commitAllowingStateLoss is used because the state may already be saved by onDestroy,
            // and a plain commit would then throw IllegalStateException.
            getChildFragmentManager().beginTransaction().remove(videoFragment).commitAllowingStateLoss();
            videoFragment = null;
            rootView = null;
        } catch (Exception e) {
            // A failure during teardown is logged instead of being thrown.
            LocalLog.log(e,"com/ymt360/app/plugin/common/fragment/PhotoAlbumFragment");
        }
    }


    @Override
    public void addOnVisibilityChangedListener(OnFragmentVisibilityChangedListener listener) {
        try {
            // Any Exception from the superclass registration is logged and swallowed, so adding a
            // listener does not crash this page.
            super.addOnVisibilityChangedListener(listener);
        }catch (Exception e){
            LocalLog.log(e,"com/ymt360/app/plugin/common/fragment/PhotoAlbumFragment");
            e.printStackTrace();
        }
    }

    private void resetState() {
    }

    @Override
    public void onPause() {

        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(),PhotoAlbumFragment.this);

        super.onPause();
    }

    @Override
    public void onResume() {
        // Resume tracing brackets super.onResume the same way onCreate and onStart bracket their
        // super calls.
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(),"com.cyrotec.app.plugin.common.fragment.PhotoAlbumFragment");

        super.onResume();

        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(),"com.cyrotec.app.plugin.common.fragment.PhotoAlbumFragment");

    }

    @Override
    public void onStart() {

        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(),"com.cyrotec.app.plugin.common.fragment.PhotoAlbumFragment",PhotoAlbumFragment.this);

        super.onStart();

        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(),"com.cyrotec.app.plugin.common.fragment.PhotoAlbumFragment");

    }
}
