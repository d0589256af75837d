/*
 * Shows a full-screen, swipeable album of images and videos passed as a JSON list in the launching
 * intent, with a caption, location, time, comment count, a praise button and product/video tabs.
 * onCreate binds the views in initViews2 and then loadIntentData parses the extras, builds one
 * PhotoAlbumFragmentV1 per entity and wires the pager, tabs and bottom bar. Page changes and tab
 * clicks call recordPlayProgress before moving currentPage, so the furthest-played position seen
 * so far is kept in videoDuration and playedDuration. onPause then sends that progress through
 * reportPlayDuration. A long downward fling anywhere on the window closes the screen.
 */
package com.cyrotec.app.pd.tools.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.mass.YMTSupportApp;
import com.cyrotec.app.pd.manager.PhoneNumberManager;
import com.cyrotec.app.pd.manager.UserInfoManager;
import com.cyrotec.app.pd.tools.fragment.PhotoAlbumFragmentV1;
import com.cyrotec.app.plugin.common.YmtPluginActivity;
import com.cyrotec.app.plugin.common.adapter.CommonFragmentAdapter;
import com.cyrotec.app.plugin.common.api.UserInfoApi;
import com.cyrotec.app.plugin.common.entity.VideoPicUploadEntity;
import com.cyrotec.app.plugin.common.manager.PhoneNumberManagerHelp;
import com.cyrotec.app.plugin.common.manager.PluginWorkHelper;
import com.cyrotec.app.plugin.common.ui.bar.TitleBar;
import com.cyrotec.app.plugin.common.util.ToastUtil;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.stat.annotation.PageInfo;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

@PageInfo(pageName = "工具-图片和视频展示页", desc = "", business = "jishi", owner = "sample_owner")
public class CommonPhotoAlbumActivity extends YmtPluginActivity implements View.OnClickListener {
    ImageView praiseButton;
    TextView pageCounter, contentText;
    private TextView locationText, checkTimeText, commentCountText;
    private FrameLayout commentArea;
    ViewPager viewPager;
    /**
     * Holds one fragment per entity, in the same order, so a pager index addresses both this list
     * and entities.
     */
    private ArrayList<Fragment> fragments;
    private String location, customerName, checkTime, content, monentId, dynamicCustomerId, contentLine, source;
    String dynamicId, fromPage;
    /**
     * Parsed from the "comment_num" extra. Zero hides the comment count view.
     */
    private int commentNum;
    /**
     * Index of the shown page. It starts from the "currentPage" extra, or 0, and is changed only
     * after recordPlayProgress has read the page being left.
     */
    int currentPage;
    private TitleBar titleBar;
    private ImageView closeButton;
    private View businessCircleView;
    public RelativeLayout bottomBar;
    /**
     * True while the caption shows its expanded height, which is at most 5 lines, instead of 2.
     */
    boolean expanded = false;
    /**
     * Caption line count measured 500 ms after the text is set. It stays 0 until then, and
     * expanding before that would set max lines to 0.
     */
    int lineCount;
    GestureDetector touchDetector;
    /**
     * Gets every touch through dispatchTouchEvent and drives the pull-down-to-close gesture.
     * touchDetector only sees touches on the bottom bar.
     */
    private GestureDetector flingDetector;
    List<VideoPicUploadEntity> entities;
    /**
     * Duration and position of the page with the highest played fraction seen so far, kept by
     * recordPlayProgress and sent by reportPlayDuration.
     */
    private long videoDuration, playedDuration;
    private boolean autoPlay, circlePlay;
    private TextView productTab, videoTab, contentSummary;
    TextView bottomPageCounter;
    private RelativeLayout supplyBar;
    private LinearLayout tabLayout;
    /**
     * Counts entities with an empty video url, whatever their file type. For example, 3 images and
     * 2 videos give 3.
     */
    int productCount = 0;

    public NBSTraceUnit _nbs_trace;


    /**
     * The enter animation is set before super.onCreate, and initViews2 must run before
     * loadIntentData because loadIntentData writes to the bound views. The tracing calls bracket
     * the method.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        overridePendingTransition(R.anim.activity_enter_bottom_up, R.anim.activity_nothing);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_photo_album);
        initViews2();
        loadIntentData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Field initializers run before onCreate, so expandListener and collapseListener already exist
     * when the two detectors are built here. Close, praise and the comment area all route to
     * onClick.
     */
    private void initViews2() {
        titleBar = getTitleBar();

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        pageCounter = (TextView) findViewById(R.id.page_counter);
        contentText = (TextView) findViewById(R.id.content_text);
        locationText = (TextView) findViewById(R.id.location);
        checkTimeText = (TextView) findViewById(R.id.check_time);
        commentCountText = (TextView) findViewById(R.id.comment_count);
        bottomBar = (RelativeLayout) findViewById(R.id.bottom_bar);
        praiseButton = (ImageView) findViewById(R.id.iv_praise);
        businessCircleView = findViewById(R.id.icon_businesss_circle);
        praiseButton.setOnClickListener(this);
        commentArea = (FrameLayout) findViewById(R.id.fl_comment_area);
        commentArea.setOnClickListener(this);

        touchDetector = new GestureDetector(this, expandListener);
        flingDetector = new GestureDetector(this, collapseListener);

        closeButton = (ImageView) findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);

        supplyBar = (RelativeLayout) findViewById(R.id.supply_bottom_bar);
        tabLayout = (LinearLayout) findViewById(R.id.tab_layout);
        productTab = (TextView) findViewById(R.id.product_tab);
        videoTab = (TextView) findViewById(R.id.video_tab);
        contentSummary = (TextView) findViewById(R.id.content_summary);
        bottomPageCounter = (TextView) findViewById(R.id.bottom_page_counter);

    }

    /**
     * The event goes to flingDetector before normal dispatch, so the close gesture is seen even
     * when the pager consumes the touch. The detector's result is ignored, so children still get
     * every event.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        flingDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    private void loadIntentData() {
        Intent intent = getIntent();
        Type type;
        List<VideoPicUploadEntity> entities;
        Gson gson = new Gson();
        // The "pages" extra is a JSON array. A missing extra or an empty list finishes the
        // activity before anything else reads entities, so the rest of this method can assume at
        // least one entity.
        String jsonString = intent.getStringExtra("pages");
        type = new TypeToken<ArrayList<VideoPicUploadEntity>>() {
        }.getType();
        entities = gson.fromJson(jsonString, type);
        this.entities = entities;
        if (this.entities == null || entities.size() == 0) {
            finish();
            return;
        }

        content = intent.getStringExtra("content");
        location = intent.getStringExtra("location");
        checkTime = intent.getStringExtra("check_time");
        customerName = intent.getStringExtra("customer_name");
        fromPage = intent.getStringExtra("from_page");
        dynamicId = intent.getStringExtra("dynamic_id");
        dynamicCustomerId = intent.getStringExtra("dynamic_customer_id");
        source = intent.getStringExtra("source");
        autoPlay = intent.getBooleanExtra("isAutoPlay", false);
        circlePlay = intent.getBooleanExtra("isCirclePlay", false);
        // monentId stays null without this extra. recordPlayProgress and reportPlayDuration then
        // do nothing.
        if (intent.hasExtra("monent_id")) {
            monentId = intent.getStringExtra("monent_id");
            Log.e("PhotoAlbum", "monent_id:" + monentId);
        }
        // A non-numeric value in any of these extras throws and is only logged. Values parsed
        // before it keep their result, and later ones keep their defaults. For example,
        // content_line "abc" leaves currentPage and commentNum at 0.
        try {
            contentLine = intent.getStringExtra("content_line");
            // A positive content_line sets the initial caption height. The delayed line check
            // below can still clamp it to 2.
            if (contentLine != null && Integer.parseInt(contentLine) > 0) {
                contentText.setMaxLines(Integer.parseInt(contentLine));
            }
            String currentPageIndex = intent.getStringExtra("currentPage");
            if (currentPageIndex != null && !TextUtils.isEmpty(currentPageIndex)) {
                currentPage = Integer.parseInt(currentPageIndex);
            }

            String commentCount = intent.getStringExtra("comment_num");
            if (commentCount != null && !TextUtils.isEmpty(commentCount)) {
                commentNum = Integer.parseInt(commentCount);
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/pd/tools/activity/CommonPhotoAlbumActivity");
        }

        if (!TextUtils.isEmpty(customerName) && titleBar != null) {
            titleBar.setSubTitle(customerName);
        }

        // When from_page is set, each fragment also gets that page name and the play flags. For
        // business_circle it is tagged by whether the entity has a video url.
        fragments = new ArrayList<>();
        for (VideoPicUploadEntity videoPicUploadEntity : this.entities) {
            if (!TextUtils.isEmpty(fromPage)) {
                PhotoAlbumFragmentV1 fragment = PhotoAlbumFragmentV1.newInstance(videoPicUploadEntity, fromPage, autoPlay, circlePlay);
                if ("business_circle".equals(fromPage)) {
                    fragment.setTag(!TextUtils.isEmpty(videoPicUploadEntity.getV_url()) ? "business_video" : "business_big_pic");
                }
                fragments.add(fragment);
            } else {
                fragments.add(PhotoAlbumFragmentV1.newInstance(videoPicUploadEntity));
            }
            if (TextUtils.isEmpty(videoPicUploadEntity.getV_url())) {
                productCount++;
            }
        }


        if (!TextUtils.isEmpty(location)) {
            locationText.setText(location);
        } else {
            locationText.setVisibility(View.INVISIBLE);
        }

        if ("business_circle".equals(fromPage)) {
            businessCircleView.setVisibility(View.VISIBLE);
        } else {
            businessCircleView.setVisibility(View.GONE);
        }

        // Content is URL-decoded, or used raw if decoding throws, and then rendered as HTML into
        // both the caption and the supply-bar summary.
        if (!TextUtils.isEmpty(content)) {
            String temp;
            try {
                temp = URLDecoder.decode(content);
            } catch (Throwable e) {
                LocalLog.log(e, "com/ymt360/app/pd/tools/activity/CommonPhotoAlbumActivity");
                temp = content;
            }
            contentText.setText(Html.fromHtml(temp));
            //先延时再显示，才能获取lineCount
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    lineCount = contentText.getLineCount();
                    if (lineCount > 2) {//只显示前两行
                        contentText.setMaxLines(2);
                        bottomBar.setLongClickable(true);
                        // Touches go to touchDetector, and because the listener returns the
                        // detector's result, ordinary touches still reach the bar's own handling.
                        // Making the bar long-clickable and clickable keeps the whole touch stream
                        // on it, so flings and clicks are both recognised.
                        bottomBar.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                return touchDetector.onTouchEvent(event);
                            }
                        });
                        bottomBar.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A click alternates between 2 lines and the smaller of lineCount
                                // and 5. For example, an 8-line caption expands to 5 lines and a
                                // 4-line caption to 4.
                                if (expanded) {
                                    //变回
                                    contentText.setMaxLines(2);
                                    expanded = false;
                                } else {
                                    if (lineCount > 5) {
                                        contentText.setMaxLines(5);
                                    } else {
                                        contentText.setMaxLines(lineCount);
                                    }
                                    expanded = true;
                                }
                            }
                        });
                    }
                }
            }, 500);
            contentSummary.setText(Html.fromHtml(temp));
        } else {
            contentText.setText("");
            contentSummary.setText("");
        }

        // The counters are one-based. For example, currentPage 2 of 5 entities shows "3/5".
        pageCounter.setText((currentPage + 1) + "/" + this.entities.size());
        bottomPageCounter.setText((currentPage + 1) + "/" + this.entities.size());
        if (!TextUtils.isEmpty(checkTime)) {
            checkTimeText.setText(checkTime);
        } else {
            checkTimeText.setVisibility(View.GONE);
        }

        if (commentNum != 0) {
            commentCountText.setText(String.valueOf(commentNum));
            commentCountText.setVisibility(View.VISIBLE);
        } else {
            commentCountText.setText("");
            commentCountText.setVisibility(View.GONE);
        }
        // The comment count opens the dynamic details only when a dynamic id was passed.
        if (!TextUtils.isEmpty(dynamicId)) {
            commentCountText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PluginWorkHelper.goDynamicDetails(dynamicId);
                }
            });
        }

        viewPager.setAdapter(new CommonFragmentAdapter(getSupportFragmentManager(), fragments));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Called before currentPage changes, so the progress recorded is that of the page
                // being left.
                recordPlayProgress();
                currentPage = position;
                if (!TextUtils.isEmpty(fromPage)) {
                    StatServiceUtil.trackEvent("browse_photo_album", "click", "type_slide", fromPage,
                            null);
                }
                if (entities != null) {
                    pageCounter.setText(position + 1 + "/" + entities.size());
                    bottomPageCounter.setText(position + 1 + "/" + entities.size());
                    // The tracked source is the video url for a video-type page that has one,
                    // otherwise the preview url, otherwise the p url. Nothing is tracked if all
                    // three are empty.
                    if (entities.get(position).getFile_type() == VideoPicUploadEntity.VIDEO_TYPE && !TextUtils.isEmpty(entities.get(position).getV_url())) {
                        StatServiceUtil.trackEvent("ymt_short_video", "source", entities.get(position).getV_url());
                    } else if (!TextUtils.isEmpty(entities.get(position).getPre_url())) {
                        StatServiceUtil.trackEvent("ymt_image", "source", entities.get(position).getPre_url());
                    } else if (!TextUtils.isEmpty(entities.get(position).getP_url())) {
                        StatServiceUtil.trackEvent("ymt_image", "source", entities.get(position).getP_url());
                    }

                    refreshTabs();
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Opens the starting page. An offscreen limit of 1 keeps only the neighbours of the shown
        // page alive.
        viewPager.setCurrentItem(currentPage);
        viewPager.setOffscreenPageLimit(1);

        // supply_detail shows the supply bar in place of the bottom bar, and toggleBottomBar then
        // leaves the bottom bar hidden.
        if ("supply_detail".equals(source)) {
            bottomBar.setVisibility(View.GONE);
            supplyBar.setVisibility(View.VISIBLE);
        } else {
            bottomBar.setVisibility(View.VISIBLE);
            supplyBar.setVisibility(View.GONE);
        }

        if (this.entities.size() == 1) {
            tabLayout.setVisibility(View.GONE);
        } else {
            tabLayout.setVisibility(View.VISIBLE);
        }
        //配置tab的显示状态
        if (productCount == 0) { //没有商品图
            productTab.setVisibility(View.GONE);
        } else if (productCount == entities.size()) {//没有视频
            videoTab.setVisibility(View.GONE);
        } else {
            // Both tabs get counts only when both kinds exist. For example, 5 entities with 3
            // images label the tabs "商品图（3）" and "视频（2）".
            int videoCount = entities.size() - productCount;
            productTab.setText("商品图（" + productCount + "）");
            videoTab.setText("视频（" + videoCount + "）");
        }

        refreshTabs();

        // Both tabs act only when images and videos are mixed. This tab jumps to page 0 and the
        // video tab jumps to page productCount. refreshTabs runs before the jump, and the page
        // listener runs it again once the page is selected.
        productTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (productCount > 0 && productCount < entities.size()) {
                    recordPlayProgress();
                    currentPage = 0;
                    refreshTabs();
                    viewPager.setCurrentItem(currentPage);
                }
            }
        });

        videoTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (productCount > 0 && productCount < entities.size()) {
                    recordPlayProgress();
                    currentPage = productCount;
                    refreshTabs();
                    viewPager.setCurrentItem(currentPage);
                }
            }
        });
    }

    /**
     * The back event is tracked after super, with fromPage as its label.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        StatServiceUtil.trackEvent("browse_photo_album", "click", "type_back", fromPage,
                null);
    }

    /**
     * Flips the bottom bar between visible and gone. It does nothing before the bar is bound or
     * when the source is supply_detail.
     */
    public void toggleBottomBar() {
        if (bottomBar != null && !"supply_detail".equals(source)) {
            if (bottomBar.getVisibility() == View.VISIBLE) {
                bottomBar.setVisibility(View.GONE);
            } else {
                bottomBar.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * dy is the end y minus the start y of the fling on the bottom bar. A positive dy, where the
     * finger moved down, collapses to 2 lines. A negative dy expands to the smaller of lineCount
     * and 5, and zero changes nothing. The fling is always reported as consumed.
     */
    private GestureDetector.OnGestureListener expandListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            float y = e2.getY() - e1.getY();
            if (y > 0) {//从上向下滑
                contentText.setMaxLines(2);
                expanded = false;
            } else if (y < 0) {
                if (lineCount > 5) {
                    contentText.setMaxLines(5);
                } else {
                    contentText.setMaxLines(lineCount);
                }
                expanded = true;
            }
            return true;
        }
    };

    /**
     * Closes the screen when a fling ends more than 300 pixels below its start, for example from y
     * 400 to y 750. Either event can be null, so both are checked. The top-down exit animation is
     * set after the fade that finish() sets.
     */
    private GestureDetector.OnGestureListener collapseListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (e2 != null && e1 != null) {
                if(e2.getY() - e1.getY() > 300) {//从上向下滑
                    finish();
                    overridePendingTransition(R.anim.activity_nothing, R.anim.activity_enter_top_down);
                }
            }
            return true;
        }
    };

    /**
     * The comment area always closes this screen. Only for business_circle does it then open the
     * dynamic details, passing true as the second argument.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.iv_praise:
                StatServiceUtil.trackEvent("praise_click","function","pic_praise");
                praise(dynamicId, dynamicCustomerId);
                break;
            case R.id.fl_comment_area:
                StatServiceUtil.trackEvent("comment_click","function","pic_comment");
                finish();
                if ("business_circle".equals(fromPage)) {
                    PluginWorkHelper.goDynamicDetails(dynamicId, true);
                }
                break;
        }
    }

    /**
     * A user with no customer id and an unverified phone is sent to SMS verification instead.
     * Otherwise both ids are parsed first, and a null or non-numeric id throws before the dialog
     * shows, so no request is sent. Every response dismisses the dialog and sets the checked icon,
     * but the toast appears only for a non-null response without a status error.
     */
    private void praise(String dynamicId, String dynamicCustomerId) {
        if (UserInfoManager.getInstance().getCustomerIdValue() == 0 && !PhoneNumberManager.getInstance().isPhoneNumberVerified()) {
            PhoneNumberManagerHelp.getInstance().goes2SmsVerification("", this, false);
        } else {
            long did = 0;
            long dcid = 0;
            try {
                dcid = Long.parseLong(dynamicCustomerId);
                did = Long.parseLong(dynamicId);
                showProgressDialog();
                api.fetch(new UserInfoApi.BusinessCircleAddPraiseRequest(dcid, did), new APICallback<UserInfoApi.BusinessCircleAddPraiseResponse>() {
                    public void onPraiseResponse(IAPIRequest iapiRequest, UserInfoApi.BusinessCircleAddPraiseResponse response) {
                        dismissProgressDialog();
                        praiseButton.setImageResource(R.drawable.praise_checked);
                        if (iapiRequest instanceof UserInfoApi.BusinessCircleAddPraiseRequest && response != null &&
                                !response.isStatusError()) {
                            ToastUtil.showInCenter("+1赞");
                        }

                    }

                    @Override
                    public void completedResponse(IAPIRequest request, UserInfoApi.BusinessCircleAddPraiseResponse rsp) {
                        onPraiseResponse(request, rsp);
                    }

                });
            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/pd/tools/activity/CommonPhotoAlbumActivity");
                e.printStackTrace();
            }
        }
    }

    /**
     * Progress is reported before super.onPause, while the fragments can still give their
     * position.
     */
    @Override
    public void onPause() {
        reportPlayDuration();
        super.onPause();
    }


    /**
     * Returns early without fragments or monentId, or when currentPage is out of range. It then
     * compares the current page's played fraction with the stored one and keeps the larger, and a
     * tie replaces. For example, stored 30 of 100 (0.3) against 20 of 40 (0.5) stores 20 and 40. A
     * page with zero duration counts as 0, so it replaces only a stored fraction of 0.
     */
    final void recordPlayProgress() {
        if (fragments == null || monentId == null ||
                TextUtils.isEmpty(monentId) || currentPage >= fragments.size()) {
            return;
        }
        if (fragments.get(currentPage) != null && fragments.get(currentPage) instanceof PhotoAlbumFragmentV1) {
            long duration = ((PhotoAlbumFragmentV1) fragments.get(currentPage)).getDuration();
            long position = ((PhotoAlbumFragmentV1) fragments.get(currentPage)).getCurrentPosition();
            float currentPercent = 0;
            if (duration > 0) {
                currentPercent = (position / (float) duration);
            }

            float videoPercent = 0;
            if (videoDuration > 0) {
                videoPercent = (playedDuration / (float) videoDuration);
            }

            if (currentPercent >= videoPercent) {
                playedDuration = position;
                videoDuration = duration;
            }
        }
    }

    /**
     * Records the current page first. It sends only when a positive duration is stored and
     * monentId parses as a number, and a parse failure is logged. The response is ignored, and the
     * stat page is passed with the request.
     */
    private void reportPlayDuration() {
        recordPlayProgress();
        if (videoDuration <= 0 || playedDuration < 0 || monentId == null || TextUtils.isEmpty(monentId)) return;
        long moment_id = 0;
        try {
            moment_id = Long.parseLong(monentId);
            API.fetch(new UserInfoApi.VideoDurationPlayCallBackRequest(moment_id, videoDuration, playedDuration, source), new APICallback() {
                public void onVideoDurationResponse(IAPIRequest jsonRequest, UserInfoApi.VideoDurationPlayCallBackResponse response) {
                }

                @Override
                public void completedResponse(IAPIRequest request, IAPIResponse rsp) {
                    onVideoDurationResponse(request, (UserInfoApi.VideoDurationPlayCallBackResponse) rsp);
                }
            }, YMTSupportApp.getInstance().getStagPage());
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/pd/tools/activity/CommonPhotoAlbumActivity");
        }
    }

    /**
     * The start, stop, resume and restart hooks only add tracing calls around the super calls.
     */
    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * The pager reference is dropped after super.onDestroy.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (viewPager != null) {
            viewPager = null;
        }
    }

    /**
     * Every close gets the fade exit unless a later overridePendingTransition call, like the one
     * in collapseListener, replaces it.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_nothing, R.anim.activity_exit_fade);
    }

    /**
     * An all-image album bolds only the product tab, and an all-video album bolds only the video
     * tab. In a mixed album, pages below productCount count as product pages and the other tab
     * turns translucent white. For example, with productCount 3 and 5 pages, pages 0 to 2
     * highlight the product tab and pages 3 and 4 highlight the video tab.
     */
    public void refreshTabs() {
        if (productCount == entities.size()) {
            productTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            productTab.setTextColor(Color.parseColor("#ffffff"));
        } else if (productCount == 0) {
            videoTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            videoTab.setTextColor(Color.parseColor("#ffffff"));
        } else if (currentPage < productCount) {
            productTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            productTab.setTextColor(Color.parseColor("#ffffff"));
            videoTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            videoTab.setTextColor(Color.parseColor("#99ffffff"));
        } else {
            productTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            productTab.setTextColor(Color.parseColor("#99ffffff"));
            videoTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            videoTab.setTextColor(Color.parseColor("#ffffff"));
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }
}
