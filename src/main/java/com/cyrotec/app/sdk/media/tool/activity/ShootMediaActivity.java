/*
 * Hosts a two-page media capture screen. Page 0 of a pager is a gallery picker and page 1 is a
 * video shooting page, and two bottom tabs switch between them. onCreate builds the views and
 * fragment creators, reads the launch extras into the protected fields, then asks the server which
 * tab and template to select and hands that template data to the shooting fragment. Fragments call
 * goneBottonView to hide or show the tabs and jumpVideoReviewV2 to open the review page. Saved
 * fragment state is dropped so a recreated activity builds fresh fragments, activity results are
 * forwarded to the fragments, and ActivityBuilder makes the launch intent whose extras initData
 * reads.
 */
package com.cyrotec.app.sdk.media.tool.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.plugin.common.manager.PluginWorkHelper;
import com.cyrotec.app.plugin.common.view.UpLoadMediaView;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.pd.AppPreferences;
import com.cyrotec.app.plugin.common.YmtPluginActivity;
import com.cyrotec.app.plugin.common.util.ListUtil;
import com.cyrotec.app.plugin.common.util.StatusBarUtil;
import com.cyrotec.app.sdk.media.tool.adapter.SearchPagerAdapter;
import com.cyrotec.app.sdk.media.tool.adapter.SpecialViewPager;
import com.cyrotec.app.sdk.media.tool.api.MusicAPI;
import com.cyrotec.app.sdk.media.tool.fragment.GalleryFragment;
import com.cyrotec.app.sdk.media.tool.fragment.ShootVideoFragment;
import com.cyrotec.app.sdk.media.tool.linstener.IOnBackPressed;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.stat.annotation.PageID;
import com.cyrotec.app.stat.annotation.PageInfo;
import com.cyrotec.app.stat.annotation.PageName;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.util.ArrayList;
import java.util.List;

@PageInfo(pageName = "行情拍摄视频", desc = "", business = "jishi", owner = "李华")
@PageName(value = "行情拍摄视频")
@PageID(value = "shoot_media")
public class ShootMediaActivity extends YmtPluginActivity implements View.OnClickListener{
    /**
     * Index of the selected pager page: 0 means gallery and any other value is treated as
     * shooting. goneBottonView reads it to decide which underline to restore.
     */
    private int currentIndex = 0;
    private LinearLayout ll_choose_gallery;
    private LinearLayout ll_choose_video;
    TextView tv_choose_gallery;
    TextView tv_choose_video;
    private View choose_line;
    private View choose_line_video;
    private SpecialViewPager vp_container;
    private SearchPagerAdapter fragmentAdapter;
    private List<SearchPagerAdapter.FragmentCreator> fragments;
    private FragmentManager fragmentManager;
    /**
     * onActivityResult uses this flag to choose between forwarding results through the adapter or
     * through the fragment manager.
     */
    private boolean isKilledPage; // 是否是被系统杀死重建的Activity

    //参数存储器
    protected String source = "market_publish";
    protected String target_url = "";
    protected int template_id = 0;
    protected String actParam = "";
    protected String record_tip_guide = "";
    protected String direct_shot_tip = "";
    protected String from_source = "";
    protected String redirect_switch = "";
    protected String entrance = "external";//调用方的来源

    /**
     * Defaults that stay in place when the matching extra is missing or not an integer. Both
     * fragments receive them as their recording time bounds.
     */
    protected int max_record_time = 8;
    protected int min_record_time = 0;

    /**
     * Parsed from the "cameraType" extra and passed only to the shooting fragment.
     */
    private int cameraType = 0; // 相机类型

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null bundle means the system is recreating this activity after killing it.
        isKilledPage = savedInstanceState == null ? false : true;
        StatusBarUtil.setColor(this, getResources().getColor(R.color.black_primary), 0);
        StatusBarUtil.setAndroidNativeLightStatusBar(this, false); // 状态栏图标黑色
        setContentView(R.layout.ymt_media_activity_shoot);
        // initView runs before initData. The fragment creators are lambdas, so they read the
        // fields when they are called, not when they are added to the list.
        initView();
        initData();
        initNet();
    }

    private void initView() {
        tv_choose_gallery = (TextView) findViewById(R.id.tv_choose_gallery);
        tv_choose_video = (TextView) findViewById(R.id.tv_choose_video);
        ll_choose_gallery = (LinearLayout) findViewById(R.id.ll_choose_gallery);
        ll_choose_video = (LinearLayout) findViewById(R.id.ll_choose_video);
        choose_line = findViewById(R.id.choose_line);
        choose_line_video = findViewById(R.id.choose_line_video);
        vp_container = (SpecialViewPager) findViewById(R.id.vp_container);
        fragmentManager = getSupportFragmentManager();
        if (fragments == null || ListUtil.isEmpty(fragments)) {

            try {
                // Removes every fragment the manager still holds, then flushes the transaction at
                // once so the new adapter starts with an empty manager. Any error here is only
                // logged.
                List<Fragment> ls = getSupportFragmentManager().getFragments();
                if (ls != null) {
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    for (Fragment fragment : ls) {
                        fragmentTransaction.remove(fragment);
                    }
                    fragmentTransaction.commitAllowingStateLoss();
                    getSupportFragmentManager().executePendingTransactions();
                }
            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/sdk/media/tool/activity/ShootMediaActivity");
            }

            fragments = new ArrayList<>();
            // Each call of a creator reads max_record_time, source and the other fields again, so
            // a fragment gets whatever values the fields hold at that moment.
            fragments.add(() -> {
                return GalleryFragment.newInstance("1", "1", String.valueOf(max_record_time), String.valueOf(min_record_time), String.valueOf(Integer.MAX_VALUE), false, true, false, false, false, true, source);
            });//相册
            fragments.add(() -> {
                return ShootVideoFragment.newInstance(entrance, template_id, target_url, record_tip_guide, direct_shot_tip, min_record_time, max_record_time, cameraType);
            });//拍摄
            fragmentAdapter = new SearchPagerAdapter(fragmentManager, fragments);
            vp_container.setAdapter(fragmentAdapter);
            // Index 1 is the second creator added above.
            vp_container.setCurrentItem(1);//默认定位到拍摄页面
            // Each tab listener switches the page, makes its own label bold and fully opaque, sets
            // the other label to normal at 0.8 alpha, and logs an event. switchTab by itself
            // changes only the page and the underlines, not the fonts.
            ll_choose_gallery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchTab(0);
                    tv_choose_gallery.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//前面为默认字体类型，后面为风格类型
                    tv_choose_video.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    tv_choose_video.setAlpha(0.8f);
                    tv_choose_gallery.setAlpha(1f);
                    StatServiceUtil.trackEvent("shoot_video_market", "function", "tab_相册");
                }
            });
            ll_choose_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchTab(1);
                    tv_choose_gallery.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));//前面为默认字体类型，后面为风格类型
                    tv_choose_video.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    tv_choose_video.setAlpha(1f);
                    tv_choose_gallery.setAlpha(0.8f);
                    StatServiceUtil.trackEvent("shoot_video_market", "function", "tab_视频");
                }
            });
        }
    }

    private void initData() {
        try {
            // parseInt throws on null, which is what a missing extra gives, and on non-numeric
            // text. In both cases the field keeps its default, for example 8 for max_record_time.
            max_record_time = Integer.parseInt(getIntent().getStringExtra("max_record_time"));
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/sdk/media/tool/activity/ShootMediaActivity");
            e.printStackTrace();
        }
        try {
            min_record_time = Integer.parseInt(getIntent().getStringExtra("min_record_time"));
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/sdk/media/tool/activity/ShootMediaActivity");
            e.printStackTrace();
        }
        try {
            template_id = Integer.parseInt(getIntent().getStringExtra("template_id"));
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/sdk/media/tool/activity/ShootMediaActivity");
            e.printStackTrace();
        }
        // String extras are assigned directly. A missing extra stores null and replaces the
        // default, so entrance changes from "external" to null.
        actParam = getIntent().getStringExtra("actParam");
        target_url = getIntent().getStringExtra("target_url");//可跳转地址
        record_tip_guide = getIntent().getStringExtra("record_tip_guide");
        direct_shot_tip = getIntent().getStringExtra("direct_shot_tip");

        from_source = getIntent().getStringExtra("from_source");//来源方
        redirect_switch = getIntent().getStringExtra("redirect_switch");

        entrance = getIntent().getStringExtra("entrance");//调用方的来源
        try {
            // Only NumberFormatException is caught, which is what parseInt throws for both null
            // and malformed text.
            cameraType = Integer.parseInt(getIntent().getStringExtra("cameraType"));// 相机类型
        } catch (NumberFormatException e) {
            LocalLog.log(e, "com/ymt360/app/sdk/media/tool/activity/ShootMediaActivity");
            e.printStackTrace();
        }
    }

    //从接口拉取选中的Tab和模板参数
    public void initNet() {
        // The hint saved from the previous response is sent back with this request. It is an empty
        // string until a response has provided one.
        String hintPrefValue = AppPreferences.getInstance().getSharedPreferences().getString("VideoTemplateHintFlag", "");

        API.fetch(new MusicAPI.QuotesTemplateRequest(template_id, from_source, hintPrefValue, actParam, redirect_switch), new APICallback<MusicAPI.QuotesTemplateResponse>() {
            @Override
            public void completedResponse(IAPIRequest request, MusicAPI.QuotesTemplateResponse response) {
                // selected_tab goes straight to switchTab: 0 selects the gallery page, and any
                // other value gets the shooting underline.
                switchTab(response.selected_tab);
                if (getSupportFragmentManager().getFragments() != null && getSupportFragmentManager().getFragments().size() > 0) {
                    // Template data is pushed to every ShootVideoFragment the manager holds when
                    // the response arrives. If none has been created yet, the data is not
                    // delivered.
                    for (Fragment frag : getSupportFragmentManager().getFragments()) {
                        if (frag instanceof ShootVideoFragment) {
                            ((ShootVideoFragment) frag).setData(response.result, response.selected_template, response.selected_id, response.selected_name, response.isSkuAB, response.target_url, redirect_switch, from_source);
                        }
                    }
                }

                // Only a non-empty hint overwrites the stored one. commit writes it synchronously,
                // so the next initNet call sends the new value.
                if (!TextUtils.isEmpty(response.appHint)) {
                    AppPreferences.getInstance().getSharedPreferences().edit().putString("VideoTemplateHintFlag", response.appHint).commit();
                }
            }

        }, BaseYMTApp.getInstance().getStagPage());
    }


    @Override
    public void onClick(View v) {
        // The switch has only a default branch, so any click that reaches this method does
        // nothing.
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back goes first to the current page. If that page implements IOnBackPressed and returns
        // true, the press is consumed; otherwise normal back handling runs. When the adapter is
        // null, neither runs and the press is ignored.
        if (fragmentAdapter != null) {
            if ((fragmentAdapter.currentFragment instanceof IOnBackPressed && ((IOnBackPressed) fragmentAdapter.currentFragment).onBackPressed()))
                return;
            else
                super.onBackPressed();
        }
    }


    // 将非正常关闭前保存的Fragment移除
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Both the support and the platform fragment keys are removed, so recreation restores no
        // fragments. Together with the cleanup in initView, this means only freshly created
        // fragments exist.
        savedInstanceState.remove("android:support:fragments");
        savedInstanceState.remove("android:fragments");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // After recreation the result goes to adapter.getItem for each index. Otherwise it goes to
        // every fragment the manager currently holds.
        if (isKilledPage) {
            //如果是被杀后重启，那么统一通知所有的Fragment
            if (fragmentAdapter != null) {
                for (int index = 0; index < fragmentAdapter.getCount(); index++) {
                    fragmentAdapter.getItem(index).onActivityResult(requestCode, resultCode, data);
                }
            }
        } else {
            if (getSupportFragmentManager().getFragments() != null && getSupportFragmentManager().getFragments().size() > 0) {
                for (Fragment frag : getSupportFragmentManager().getFragments()) {
                    frag.onActivityResult(requestCode, resultCode, data);
                }

            }
        }
    }


    //由子Fragment来控制本Activity底部的tab相册和视频的显示还是隐藏
    public void goneBottonView(int type) {
        // Returns early if initView has not bound these views.
        if (choose_line == null || tv_choose_gallery == null || tv_choose_video == null || choose_line_video == null)
            return;
        // type is passed straight to setVisibility, so it should be VISIBLE, INVISIBLE or GONE.
        // VISIBLE restores only the current tab's underline; any other value hides both
        // underlines.
        if (type == View.VISIBLE) {
            if (currentIndex == 0) {
                choose_line.setVisibility(View.VISIBLE);
                choose_line_video.setVisibility(View.GONE);
            } else {
                choose_line.setVisibility(View.GONE);
                choose_line_video.setVisibility(View.VISIBLE);
            }
        } else {
            choose_line.setVisibility(View.GONE);
            choose_line_video.setVisibility(View.GONE);
        }
        tv_choose_gallery.setVisibility(type);
        tv_choose_video.setVisibility(type);
    }


    //选完视频之后需要跳入评论页面
    public void jumpVideoReviewV2(String videoPath, long video_time, boolean isSkuAB, int selected_template, String selected_template_name) {
        // video_time is in milliseconds and integer division truncates it, so 8500 becomes "8".
        // template_id is put as an int here, unlike the string extras this activity reads. The
        // result returns through onActivityResult with REQUEST_CODE_MEDIA_REVIEW.
        Intent intent = newIntent2(VideoReviewV2Activity.class);
        intent.putExtra("videoPath", videoPath);
        intent.putExtra("video_time", String.valueOf(video_time / 1000));
        intent.putExtra("source", source);

        intent.putExtra("template_id", selected_template);
        intent.putExtra("template_name", selected_template_name);
        intent.putExtra("from_edit", false);
        intent.putExtra("add_bgm", "");
        intent.putExtra("add_gif", "");
        intent.putExtra("isSkuAB", isSkuAB);

        startActivityForResult(intent, PluginWorkHelper.REQUEST_CODE_MEDIA_REVIEW);
    }

    public void switchTab(int position) {
        // Scrolls the pager with animation, records the index, and then shows the underline for
        // the gallery page when the index is 0 or for the shooting page otherwise.
        vp_container.setCurrentItem(position, true);
        currentIndex = position;
        if (currentIndex == 0) {
            choose_line.setVisibility(View.VISIBLE);
            choose_line_video.setVisibility(View.GONE);
        } else {
            choose_line.setVisibility(View.GONE);
            choose_line_video.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds the intent that opens this page for a media view's builder: the calling page's extras
     * first, then the builder's values under the extra names that initData reads.
     */
    public static class ActivityBuilder {
        private UpLoadMediaView.Builder builder;
        private Intent intent;

        public ActivityBuilder setBuilder(UpLoadMediaView.Builder builder) {
            this.builder = builder;
            return this;
        }

        public ActivityBuilder setIntent(Intent intent) {
            this.intent = intent;
            return this;
        }

        public Intent build() {
            // The caller's extras are copied first and the builder's values second, so a builder
            // value replaces any extra with the same name.
            Intent result = new Intent(BaseYMTApp.getAppContext(), ShootMediaActivity.class);
            if (intent != null && intent.getExtras() != null) {
                result.putExtras(intent.getExtras());
            }
            if (builder != null) {
                // Numbers are stored as strings because initData reads them with getStringExtra
                // and parses them. An int extra would read as null there and leave the field at
                // its default.
                result.putExtra("max_record_time", String.valueOf(builder.getMax_record_time()));
                result.putExtra("min_record_time", String.valueOf(builder.getMin_record_time()));
                result.putExtra("template_id", String.valueOf(builder.getTemplate_id()));
                result.putExtra("cameraType", String.valueOf(builder.getCameraType()));
                result.putExtra("actParam", builder.getActParam());
                result.putExtra("target_url", builder.getTarget_url());
                result.putExtra("record_tip_guide", builder.getRecord_tip_guide());
                result.putExtra("direct_shot_tip", builder.getDirect_shot_tip());
                result.putExtra("from_source", builder.getFrom_source());
                result.putExtra("redirect_switch", builder.getRedirect_switch());
                result.putExtra("entrance", builder.getEntrance());
            }
            return result;
        }
    }
}
