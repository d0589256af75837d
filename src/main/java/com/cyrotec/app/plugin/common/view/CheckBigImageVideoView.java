/*
 * Full-screen viewer that pages through image and video previews with a ViewPager. Around the
 * pager it shows a title, description, page counter, user name, follow label and close and save
 * buttons. The constructors inflate the layout and wire the buttons, and setUpView must then be
 * called to build one PhotoAlbumFragment per entity and attach the page listener. The page
 * listener and the click handlers share currentIndex and entities, and use them to save the
 * current image or pause its video. The saving flag and followSubscription are shared with the
 * background save task and the follow callback.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.pd.manager.UserInfoManager;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.YmtPluginActivity;
import com.cyrotec.app.plugin.common.adapter.MyFragmentStatePagerAdapter;
import com.cyrotec.app.plugin.common.entity.VideoPicPreviewEntity;
import com.cyrotec.app.plugin.common.fragment.PhotoAlbumFragment;
import com.cyrotec.app.plugin.common.manager.PluginWorkHelper;
import com.cyrotec.app.plugin.common.util.ListUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * 查看大图或视频的容器类
 * 负责显示多个大图
 * 传入List,位置等
 * 可选关注等
 */

public class CheckBigImageVideoView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    List<Fragment> fragments;
    TextView pageCounter;
    TextView followText;
    /**
     * Set by setUpView and read by the save click handler; it is null until setUpView gets a
     * non-empty list.
     */
    List<VideoPicPreviewEntity> entities;
    ImageView saveButton;
    /**
     * When set before setUpView, fragments are built with this source and every page change is
     * tracked as a slide event.
     */
    String bizSource;
    private boolean pendingFlag = false;
    private GestureDetector detector, tapDetector;
    private String bizType, bizId, bizKey;
    /**
     * Subscription of the pending follow request; the follow callback releases it when the result
     * arrives.
     */
    Subscription followSubscription;
    /**
     * True while a save task runs; while it is set, saveImage ignores new requests.
     */
    boolean saving = false;
    private TextView userNameText;
    private FrameLayout frameContainer;
    private TextView titleText, descText;
    private String userId;
    private ViewPager viewPager;
    public RelativeLayout rl_photo_info;
    /**
     * Index of the page shown, written by setUpView and by the page listener on each page change.
     */
    int currentIndex;
    private ImageView closeButton;
    private View overlayView;

    public CheckBigImageVideoView(Context context) {
        super(context);
        initView();
    }

    public CheckBigImageVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * 初始化viewpager
     */

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8298, new Class[0], void.class).isSupported) {
            return;
        }

        inflate(getContext(), R.layout.view_check_big_image_video, this);
        viewPager = findViewById(R.id.viewpager);
        pageCounter = findViewById(R.id.tv_photo_indicate);
        descText = findViewById(R.id.tv_photo_description);
        titleText = findViewById(R.id.tv_photo_title);
        rl_photo_info = (RelativeLayout) findViewById(R.id.rl_photo_info);
        overlayView = findViewById(R.id.color_overlay);
        closeButton = findViewById(R.id.img_close);
        closeButton.setOnClickListener(new CheckBigImageVideoView$1(this));
        saveButton = findViewById(R.id.img_save);
        saveButton.setOnClickListener(new CheckBigImageVideoView$2(this));
        followText = findViewById(R.id.tv_follow);
        userNameText = findViewById(R.id.tv_user_name);
        // tapDetector receives every touch from dispatchTouchEvent and turns confirmed single taps
        // into closing the viewer.
        tapDetector = new GestureDetector(getContext(), gestureListener);
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * initView builds the detector from it.
     */
    private GestureDetector.OnGestureListener gestureListener = new CheckBigImageVideoView$3(this);

    /**
     * 可显示标题、描述、底部用户、图片总数、图片位置
     *
     * @param entities
     * @param userName
     * @param isFollowed
     */

    public void setUpView(List<VideoPicPreviewEntity> entities, String userName, String userId, boolean isFollowed, String desc, String title,
                          int currentIndex, boolean showSave) {
        if (PatchProxy.proxy(new Object[]{entities, userName, userId, new Byte(isFollowed ? (byte) 1 : (byte) 0), desc, title,
                        new Integer(currentIndex), new Byte(showSave ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8299,
                new Class[]{List.class, String.class, String.class, boolean.class, String.class, String.class, int.class, boolean.class},
                void.class).isSupported) {
            return;
        }

        // When ListUtil reports the list empty, the call returns before any field or widget
        // changes.
        if (ListUtil.isEmpty(entities))
            return;
        this.userId = userId;
        this.entities = entities;
        // Each optional widget is made visible first and hidden below if its data is missing, so a
        // repeated call does not keep widgets hidden by an earlier one.
        titleText.setVisibility(View.VISIBLE);
        descText.setVisibility(VISIBLE);
        saveButton.setVisibility(VISIBLE);

        userNameText.setVisibility(VISIBLE);
        followText.setVisibility(VISIBLE);
        saveButton.setVisibility(VISIBLE);

        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        } else {
            titleText.setVisibility(View.GONE);
        }

        this.currentIndex = currentIndex;
        // The counter is one-based: currentIndex 2 with 5 entities shows 3/5.
        pageCounter.setText(this.currentIndex + 1 + "/" + entities.size());

        if (!TextUtils.isEmpty(desc)) {
            descText.setText(desc);
        } else {
            descText.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(userName)) {
            // Names longer than 10 characters are cut to their first 10 characters plus an
            // ellipsis.
            userNameText.setText(userName.length() > 10 ? userName.substring(0, 10) + "..." : userName);
            // Without a userId the label is hidden, though the text and listener below are still
            // set on it.
            if (TextUtils.isEmpty(userId)) {
                followText.setVisibility(View.GONE);
            }
            if (isFollowed) {
                followText.setText("已关注");
                followText.setVisibility(View.GONE);
            } else {
                followText.setText("+关注");
                followText.setOnClickListener(new CheckBigImageVideoView$4(this));
            }
        } else {
            userNameText.setVisibility(View.GONE);
            followText.setVisibility(View.GONE);
        }

        //隐藏用户自己的关注
        if (userId != null && userId.equals(String.valueOf(UserInfoManager.getInstance().getCustomerIdValue())))
            followText.setVisibility(View.GONE);

        // The list is reused when it exists, so the old fragments are dropped before new ones are
        // built.
        if (fragments == null)
            fragments = new ArrayList<>();
        else
            fragments.clear();

        for (VideoPicPreviewEntity entity : entities) {
            if (!TextUtils.isEmpty(bizSource)) {
                PhotoAlbumFragment fragment = PhotoAlbumFragment.getInstance(entity, bizSource, true);
                // For this source each fragment is tagged by kind: an entity with no video URL is
                // a big picture, any other is a video.
                if ("business_circle".equals(bizSource)) {
                    fragment.setTag(TextUtils.isEmpty(entity.getV_url()) ? "business_big_pic" : "business_video");
                }
                fragments.add(fragment);
            } else {
                fragments.add(PhotoAlbumFragment.getInstance(entity));
            }
        }

        // getContext must be a YmtPluginActivity, because the adapter uses its support fragment
        // manager.
        MyFragmentStatePagerAdapter adapter = new MyFragmentStatePagerAdapter(((YmtPluginActivity) getContext()).getSupportFragmentManager(), fragments);


        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new CheckBigImageVideoView$5(this, entities, showSave));

        viewPager.setCurrentItem(this.currentIndex);
        // The starting page gets the page listener's save-button rule: hidden for a video, and
        // shown for an image only when showSave is true.
        if (TextUtils.isEmpty(entities.get(this.currentIndex).getV_url())) {
            if (!showSave) {
                saveButton.setVisibility(GONE);
            }

        } else {
            saveButton.setVisibility(GONE);
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 8300,
                new Class[]{MotionEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Each touch goes to the tap detector, whose result is ignored, and then on through normal
        // dispatch so the pager and buttons still receive it.
        tapDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 关注动作
     */

    final void followUser() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8301, new Class[0], void.class).isSupported) {
            return;
        }

        CheckBigImageVideoView$6 callback = new CheckBigImageVideoView$6(this);

        // No request is made without a userId, and Long.parseLong throws if userId is not numeric.
        // The returned subscription is kept so the callback can release it.
        if (!TextUtils.isEmpty(userId)) {
            followSubscription = PluginWorkHelper.addInPhoneBook(Long.parseLong(userId), "", callback, "", "");
        }
    }

    public void onPauseVideo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8302, new Class[0], void.class).isSupported) {
            return;
        }
        if (fragments != null && fragments.size() > currentIndex - 1) {
            // Pausing only sets setUserVisibleHint(false) on the fragment at currentIndex; that
            // fragment decides what happens to playback.
            fragments.get(currentIndex).setUserVisibleHint(false);
        }
    }

    public void onStartVideo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8303, new Class[0], void.class).isSupported) {
            return;
        }
        if (fragments != null && fragments.size() > currentIndex - 1) {
            fragments.get(currentIndex).setUserVisibleHint(true);
        }
    }

    public void destoryView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8304, new Class[0], void.class).isSupported) {
            return;
        }
        // With fragments set to null, onPauseVideo and onStartVideo do nothing; the ViewPager
        // reference is dropped as well.
        if (fragments != null) {
            fragments.clear();
            fragments = null;
        }
        viewPager = null;
    }

    /**
     * 保存图片到相册
     */

    final void saveImage(final String imgUrl) {
        if (PatchProxy.proxy(new Object[]{imgUrl}, this, changeQuickRedirect, false, 8305, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }

        // Only one save runs at a time: a request that arrives while saving is set is dropped.
        if (saving)
            return;
        // The target is the external DCIM/Camera folder with a trailing separator, so the task can
        // append a file name directly.
        final String saveRoot = Environment.getExternalStorageDirectory()
                + File.separator + Environment.DIRECTORY_DCIM
                + File.separator + "Camera" + File.separator;
        Context context = getContext();
        // The file work and the saving flag are handled by CheckBigImageVideoView$7.
        new CheckBigImageVideoView$7(this, context, imgUrl, saveRoot).execute();

    }

}
