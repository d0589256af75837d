/*
 * Shows a horizontal list of poster templates for one supply item and mirrors the selection in a
 * preview view. The user can then share to a chosen target or save the mini code image to the
 * gallery. Intent extras are parsed into share settings and a SupplyShareInfo, the template list
 * is fetched, and a mini code template is appended at its end. Share requests go through
 * ShareManager, whose response either copies a link or renders a poster bitmap before the activity
 * finishes. Every method first offers its call to PatchProxy and returns the patch result when a
 * patch supports it.
 */
package com.cyrotec.app.pd.tools.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.pd.tools.R;
import com.cyrotec.app.pd.tools.adapter.SharePosterAdapter;
import com.cyrotec.app.permission.utils.PermissionPluglnUtil;
import com.cyrotec.app.plugin.common.YmtPluginActivity;
import com.cyrotec.app.plugin.common.api.UserInfoApi;
import com.cyrotec.app.plugin.common.entity.PicTemplateEntity;
import com.cyrotec.app.plugin.common.entity.SupplyShareInfo;
import com.cyrotec.app.plugin.common.manager.ShareManager;
import com.cyrotec.app.plugin.common.ui.bar.TitleBar;
import com.cyrotec.app.plugin.common.util.ToastUtil;
import com.cyrotec.app.plugin.common.view.ShareDemoView;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.stat.annotation.PageInfo;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.JsonHelper;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;

@PageInfo(pageName = "工具-分享模版", desc = "", business = "jishi", owner = "张三")
public class SharePosterActivity extends YmtPluginActivity implements SharePosterAdapter.OnItemClickListener, ShareDemoView.itemClick {
    /**
     * Patch redirect shared by every instance and static method here. When a patch sets it and
     * supports a method id, that method returns the patch's result instead of running its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private RecyclerView templateList;
    private SharePosterAdapter adapter;
    private RelativeLayout previewLayout;
    private LinearLayout miniCodeButton, copyLinkButton, shareThreeButton, shareFourButton;
    private TextView closeButton;
    private TextView actionButton;
    private ShareDemoView demoView;
    /**
     * Template type sent with PicTemplateRequest. It stays 0 when the share_type extra is absent
     * or is not a decimal integer.
     */
    private int shareType;
    private String shareArg;
    /**
     * Channel of the selected template, passed to ShareBuilder. It stays null until selectTemplate
     * picks a non-null entry while supplyInfo is present.
     */
    private String channel;
    private String shareSource;
    private String shareScene;
    /**
     * Replaced by the response list in onTemplatesLoaded, so it can become null. Its last entry is
     * the one that turns the action button into a save button.
     */
    private ArrayList<PicTemplateEntity> templates = new ArrayList<>();
    /**
     * Package-private so SharePosterActivity$2 can read mini_code. It is null when the extra is
     * missing or its JSON fails to parse, which stops template loading and both mini code save
     * paths.
     */
    SupplyShareInfo supplyInfo;
    /**
     * Extra whose string is passed unchanged to ShareBuilder.setArg.
     */
    public static final String ARG = "arg";
    // 分享类型
    public static final String SHARE_TYPE = "share_type";
    // 分享源
    public static final String SHARE_SOURCE = "share_source";
    // 分享场景
    public static final String SHARE_SCENE = "share_scene";
    /**
     * Extra holding a JSON string that parseIntent turns into SupplyShareInfo.
     */
    public static final String SUPPLY_INFO = "supply_info";


    public SharePosterActivity() {
        // Empty defaults keep shareSource.equals in trackShareStat and the builder arguments
        // usable when an extra is absent.
        shareArg = "";
        shareSource = "";
        shareScene = "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2621, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Tracing starts before super.onCreate and ends after the layout is inflated, so both fall
        // inside the traced span.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_poster);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * 初始化控件
     */
    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2622, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        templateList = findViewById(R.id.rv_template);
        previewLayout = findViewById(R.id.layout_preview);
        miniCodeButton = findViewById(R.id.btn_mini_code);
        copyLinkButton = findViewById(R.id.btn_copy_link);
        actionButton = findViewById(R.id.btn_action);
        shareFourButton = findViewById(R.id.btn_share_4);
        closeButton = findViewById(R.id.btn_close);
        shareThreeButton = findViewById(R.id.btn_share_3);
        // Every listener goes through a private handler that records the click for analytics
        // before the patch check.
        actionButton.setOnClickListener((v) -> onActionClick(v));
        TitleBar titleBar = findViewById(R.id.titlebar);
        titleBar.setTitleText("商品海报");
        closeButton.setOnClickListener((v) -> onCloseClick(v));
        copyLinkButton.setOnClickListener((v) -> onCopyLinkClick(v));
        miniCodeButton.setOnClickListener((v) -> onMiniCodeClick(v));
        shareThreeButton.setOnClickListener((v) -> onShareThreeClick(v));
        shareFourButton.setOnClickListener((v) -> onShareFourClick(v));
        demoView = findViewById(R.id.share_demo);
        // Order matters here. parseIntent fills supplyInfo and shareType, which loadTemplates
        // reads. initTemplateList creates the adapter that onTemplatesLoaded later fills.
        parseIntent();
        initTemplateList();
        loadTemplates();
    }

    /**
     * 处理按钮动作
     */
    private void onActionClick(View v) {
        // The click is tracked before the patch check, so it is recorded even when a patch
        // replaces the handler.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2645, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        handleActionButton();
    }

    private void onCloseClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2644, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Hides the preview layout that handleActionButton shows for a share tag.
        previewLayout.setVisibility(View.GONE);
    }

    private void onCopyLinkClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2643, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        shareTo(ShareManager.SHARE_TARGET_COPY);
    }

    private void onMiniCodeClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2642, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        shareTo(ShareManager.SHARE_TARGET_IMG);
    }

    private void onShareThreeClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2641, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        shareTo(ShareManager.SHARE_TARGET_WXFRIEND);
    }

    private void onShareFourClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2640, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        shareTo(ShareManager.SHARE_TARGET_FRIENDCRICLE);
    }

    private void shareTo(int target) {
        if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 2623, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The statistic is sent before the request is built, independent of whether the share
        // succeeds.
        trackShareStat(target);
        // The builder gets the application's current foreground activity rather than this instance
        // directly.
        Activity activity = BaseYMTApp.getInstance().getCurrentActivity();
        ShareManager.ShareBuilder builder = new ShareManager.ShareBuilder()
                .setShare_type(ShareManager.SHARE_TYPE_SUPPLY)
                .setActivity(activity)
                .setArg(shareArg)
                .setChannel(channel)
                .setShareScene(shareScene);
        // WeChat friend shares use the mini style and every other target uses the merge style. The
        // response comes back to onShareResponse together with the same target.
        builder.setShare_style(target == ShareManager.SHARE_TARGET_WXFRIEND ? ShareManager.SHARE_STYLE_MINI : ShareManager.SHARE_STYLE_MERGE)
                .setShare_target(target).build()
                .shareToTemp(response -> onShareResponse(target, response));
    }

    private void onShareResponse(int target, UserInfoApi.AppShareResponse response) {
        if (PatchProxy.proxy(new Object[]{target, response}, this, changeQuickRedirect, false, 2639, new Class[]{Integer.TYPE, UserInfoApi.AppShareResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null response or share body returns without finishing. Any other response ends in
        // onShareComplete, which closes the page.
        if (response == null || response.share == null) {
            return;
        }
        String link = response.share.h5url;
        String miniCode = response.share.min_pic;
        // Example: for the COPY target with h5url set, the link is copied and a toast confirms it.
        // A null h5url shows the centered error toast instead. In both cases the page is then
        // finished.
        if (target == ShareManager.SHARE_TARGET_COPY) {
            if (link != null) {
                copyToClipboard(link);
            } else {
                ToastUtil.showInCenter("复制出错");
            }
        } else if (target == ShareManager.SHARE_TARGET_IMG) {
            // A mini code returned by the server replaces the one from the intent, so the poster
            // is built from the newer image.
            if (this.supplyInfo != null && miniCode != null) {
                this.supplyInfo.mini_code = miniCode;
            }
            // The bitmap save started here runs in SharePosterActivity$1 and uses the application
            // context for file and broadcast work.
            createMiniCodePoster();
        }
        onShareComplete("");
    }

    private void createMiniCodePoster() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2624, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Nothing is rendered without a mini code. Otherwise demoView draws a bitmap from the mini
        // code and hands it to requestSaveBitmap.
        if (this.supplyInfo != null && this.supplyInfo.mini_code != null) {
            demoView.createViewBitmap(this.supplyInfo.mini_code, bitmap -> requestSaveBitmap(bitmap));
        }
    }

    /**
     * 复制到剪贴板
     *
     * @param text 链接
     */
    public void copyToClipboard(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 2625, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Empty or null text is ignored without a toast. The clip is stored as plain text labelled
        // h5url.
        if (!TextUtils.isEmpty(text)) {
            ClipboardManager cmb = (ClipboardManager) BaseYMTApp.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("h5url", text);
            cmb.setPrimaryClip(clip);
            ToastUtil.show("链接已复制");
        }
    }

    private void handleActionButton() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2626, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The tag set by selectTemplate picks the action. The save tag starts the mini code
        // download; any other tag, or none, opens the preview layout.
        if (actionButton != null && actionButton.getTag() != null && actionButton.getTag().equals("save")) {
            requestSaveMiniCode();
        } else {
            previewLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initTemplateList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2627, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Horizontal scrolling list. The adapter gets this activity as its click listener, so taps
        // reach onItemClick.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        templateList.setLayoutManager(layoutManager);
        adapter = new SharePosterAdapter(this, this);
        templateList.setAdapter(adapter);
    }

    @Override
    public void onItemClick(int index) {
        if (PatchProxy.proxy(new Object[]{index}, this, changeQuickRedirect, false, 2628, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Adapter taps and demoView taps through itemClick both end in selectTemplate, which keeps
        // the list highlight and the preview in step.
        selectTemplate(index);
    }

    private void selectTemplate(int index) {
        if (PatchProxy.proxy(new Object[]{index}, this, changeQuickRedirect, false, 2629, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The highlight is updated before the bounds check, so an out-of-range index still moves
        // the adapter selection.
        adapter.setSelectedPosition(index);
        if (templates == null || index >= templates.size()) {
            return;
        }
        PicTemplateEntity item = templates.get(index);
        // The channel and preview page change only when the entry exists and supplyInfo is
        // present.
        if (item != null && supplyInfo != null) {
            channel = item.channel;
            demoView.setCurrentItem(index);
        }
        // Example: with four templates, indexes 0 to 2 set the share label and share tag. Index 3,
        // the last, sets the download label and save tag.
        if (index < templates.size() - 1) {
            actionButton.setText("去分享");
            actionButton.setTag("share");
        } else {
            actionButton.setText("下载到手机相册");
            actionButton.setTag("save");
        }
    }

    private void parseIntent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2630, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = getIntent();
        // Each extra is read in its own try block. A malformed value, such as a non-numeric
        // share_type or invalid JSON, is logged and leaves only its own field at the default.
        if (intent != null) {
            if (intent.hasExtra(SHARE_TYPE)) {
                try {
                    // Example: "3" gives shareType 3, while "abc" throws NumberFormatException and
                    // shareType stays 0.
                    shareType = Integer.parseInt(intent.getStringExtra(SHARE_TYPE));
                } catch (Exception e) {
                    LocalLog.log(e, "com/ymt360/app/pd/tools/activity/SharePosterActivity");
                    e.printStackTrace();
                }
            }
            if (intent.hasExtra(ARG)) {
                try {
                    shareArg = intent.getStringExtra(ARG);
                } catch (Exception e) {
                    LocalLog.log(e, "com/ymt360/app/pd/tools/activity/SharePosterActivity");
                    e.printStackTrace();
                }
            }
            if (intent.hasExtra(SHARE_SOURCE)) {
                try {
                    shareSource = intent.getStringExtra(SHARE_SOURCE);
                } catch (Exception e) {
                    LocalLog.log(e, "com/ymt360/app/pd/tools/activity/SharePosterActivity");
                    e.printStackTrace();
                }
            }
            if (intent.hasExtra(SHARE_SCENE)) {
                try {
                    shareScene = intent.getStringExtra(SHARE_SCENE);
                } catch (Exception e) {
                    LocalLog.log(e, "com/ymt360/app/pd/tools/activity/SharePosterActivity");
                    e.printStackTrace();
                }
            }
            if (intent.hasExtra(SUPPLY_INFO)) {
                try {
                    // A parse failure leaves supplyInfo null, which later makes loadTemplates
                    // return early.
                    supplyInfo = JsonHelper.fromJson(intent.getStringExtra(SUPPLY_INFO), SupplyShareInfo.class);
                } catch (Exception e) {
                    LocalLog.log(e, "com/ymt360/app/pd/tools/activity/SharePosterActivity");
                    e.printStackTrace();
                }
            }
        }
    }

    private void loadTemplates() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2631, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without supplyInfo no request is made, so the list stays empty and selectTemplate is
        // never called.
        if (this.supplyInfo == null) {
            return;
        }
        // demoView reports page clicks back through itemClick.
        demoView.setOnClick(this);
        UserInfoApi.PicTemplateRequest request = new UserInfoApi.PicTemplateRequest(shareType);
        // A failed request passes through doOnError and ends in the subscribe error handler, which
        // prints the trace. Responses that checkResponse rejects are filtered out and never reach
        // onTemplatesLoaded.
        rxAPI.fetch(request).
                doOnError(e -> onError(e)).
                filter(response -> checkResponse(response)).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(response -> onTemplatesLoaded(response), e -> e.printStackTrace());
    }

    private static Boolean checkResponse(UserInfoApi.PicTemplateResponse response) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, null, changeQuickRedirect, true, 2638, new Class[]{UserInfoApi.PicTemplateResponse.class}, Boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A status-error response returns false so the filter drops it. Any other response returns
        // true and passes through.
        if (response.isStatusError()) {
            return false;
        }
        return true;
    }

    private static void onError(Throwable e) {
    }

    private void onTemplatesLoaded(UserInfoApi.PicTemplateResponse response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 2632, new Class[]{UserInfoApi.PicTemplateResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        // The response list is used directly, so the mini template is appended to that same list.
        templates = response.data;
        // Example: three server templates plus a mini code give four entries, and the mini
        // template is last at index 3 with channel qr_style. Without a mini code the list stays at
        // three.
        if (templates != null && this.supplyInfo != null && this.supplyInfo.mini_code != null) {
            PicTemplateEntity miniTemplate = new PicTemplateEntity();
            miniTemplate.thumbnail = this.supplyInfo.mini_code;
            miniTemplate.channel = "qr_style";
            templates.add(miniTemplate);
        }
        demoView.initData(templates, this.supplyInfo);
        adapter.updateData(templates);
        // Index 0 sets the initial channel and button label. With a null list, only the adapter
        // highlight is updated.
        selectTemplate(0);
    }

    /**
     * 请求保存
     */
    private void requestSaveBitmap(Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 2633, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null bitmap does nothing. Otherwise storage read and write permissions are requested
        // with an explanation text, and SharePosterActivity$1 performs the save.
        if (bitmap != null) {
            PermissionPluglnUtil.getInstance().setContent("请在“权限”设置中开启读写权限，您才可以保存图片。")
                    .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .requestConfiguredPermissions(new SharePosterActivity$1(this, bitmap));
        }
    }

    /**
     * 请求保存
     */
    private void requestSaveMiniCode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2634, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Returns silently without supplyInfo or a mini code, so the save button does nothing in
        // that state.
        if (this.supplyInfo == null || this.supplyInfo.mini_code == null) {
            return;
        }
        PermissionPluglnUtil.getInstance()
                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .requestConfiguredPermissions(new SharePosterActivity$2(this));
    }

    public void trackShareStat(int share_type) {
        if (PatchProxy.proxy(new Object[]{new Integer(share_type)}, this, changeQuickRedirect, false, 2635, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Example: the WXFRIEND target with channel key k gives FR_OP_XCXWXFXSP01 followed by k.
        // QR uses its id without a key. A target not listed leaves biId empty and nothing is sent.
        String biId = "";
        // A null shareSource, or a call made before demoView is bound, sends no event.
        if (shareSource == null || demoView == null) {
            return;
        }
        if (share_type == ShareManager.SHARE_TARGET_WXFRIEND) {
            biId = "FR_OP_XCXWXFXSP01" + demoView.getChannelKey();
        } else if (share_type == ShareManager.SHARE_TARGET_FRIENDCRICLE) {
            biId = "FR_OP_XCXWXFXSP02" + demoView.getChannelKey();
        } else if (share_type == ShareManager.SHARE_TARGET_IMG) {
            biId = "FR_OP_XCXWXFXSP03" + demoView.getChannelKey();
        } else if (share_type == ShareManager.SHARE_TARGET_COPY) {
            biId = "FR_OP_XCXWXFXSP04" + demoView.getChannelKey();
        } else if (share_type == ShareManager.SHARE_TARGET_QR) {
            biId = "FR_OP_XCXWXFXSP05";
        }
        String source = "";
        // Example: supply_list maps to my_supply_mgr_share. Any value other than the two listed,
        // including the empty default, maps to other.
        if (shareSource.equals("supply_detail")) {
            source = "supply_details_share";
        } else if (shareSource.equals("supply_list")) {
            source = "my_supply_mgr_share";
        } else {
            source = "other";
        }
        if (biId == null || TextUtils.isEmpty(biId)) {
            return;
        }
        StatServiceUtil.trackEvent(new String[]{source, "function", biId, "source", "template"});
    }

    public void onShareComplete(String share_status) {
        if (PatchProxy.proxy(new Object[]{share_status}, this, changeQuickRedirect, false, 2636, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The status string is ignored. Every call finishes the page, whether it comes from
        // onShareResponse or from a share_complete bus event.
        finish();
    }

    @Override
    public void itemClick(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 2637, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        selectTemplate(position);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 2647, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Key handling is left entirely to the base class unless a patch intercepts the call.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2646, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The NBS instrumentation calls surround super.onRestart so the restart is reported with a
        // begin and an end mark.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2650, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2648, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The start is reported to the NBS state monitor before super.onStart, and the end mark
        // follows it.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2649, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The stop is reported to the NBS state monitor before super.onStop runs.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    public NBSTraceUnit _nbs_trace;
}
