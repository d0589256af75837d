/*
 * Settings screen that builds its rows at runtime from inflated item layouts and routes taps to
 * plugin pages, browser views, confirmation dialogs, phone calls or log uploads. onCreate styles
 * the status bar and caches the phone number, initViews looks up the section containers, makeData
 * fills the static sections, and onResume rebuilds the parts that depend on phone verification.
 * The fields logUploadItem, cacheItem and cacheSize are shared with the separate listener,
 * runnable and task classes, which update them on the UI thread. Most methods first ask PatchProxy
 * whether a patch handles the call and return early when it does.
 */
package com.cyrotec.app.pd.main.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.component.YmtRouter;
import com.cyrotec.app.lib.update.manager.AppUpdateManager;
import com.cyrotec.app.manager.YMTExecutors;
import com.cyrotec.app.pd.AppContent;
import com.cyrotec.app.pd.R;
import com.cyrotec.app.pd.manager.PhoneNumberManager;
import com.cyrotec.app.pd.manager.UserInfoManager;
import com.cyrotec.app.plugin.common.AppConstants;
import com.cyrotec.app.plugin.common.OcrFlowBaseActivity;
import com.cyrotec.app.plugin.common.manager.ClientConfigManager;
import com.cyrotec.app.plugin.common.manager.FeedbackManager;
import com.cyrotec.app.plugin.common.manager.ImageLoadManager;
import com.cyrotec.app.plugin.common.manager.LocalLogUploader;
import com.cyrotec.app.plugin.common.manager.LoginTestConfManager;
import com.cyrotec.app.plugin.common.manager.PhoneNumberManagerHelp;
import com.cyrotec.app.plugin.common.manager.PluginWorkHelper;
import com.cyrotec.app.plugin.common.ui.bar.TitleBar;
import com.cyrotec.app.plugin.common.ui.dialog.YMTDialogUtil;
import com.cyrotec.app.plugin.common.util.CallUtil;
import com.cyrotec.app.plugin.common.util.DataCleanManager;
import com.cyrotec.app.plugin.common.util.StatusBarUtil;
import com.cyrotec.app.plugin.common.util.StatusbarColorUtils;
import com.cyrotec.app.plugin.common.util.ToastUtil;
import com.cyrotec.app.plugin.common.view.FirstNameImageView;
import com.cyrotec.app.push.PushConstants;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.stat.annotation.PageInfo;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.OSUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * 应用设置页面
 */
@PageInfo(pageName = "首页-应用设置页面", desc = "", business = "jishi", owner = "王小明")
public class SettingsActivity extends OcrFlowBaseActivity {
    private static final String AUTO_REPLY_CHECK_KEY = "auto_reply_check";
    private static final String SHOW_RED_DOT_KEY = "show_red_dot";
    private static final String ENTER_AUTO_REPLY_TIME_KEY = "enter_auto_reply_time";
    public static final int REQUEST_CODE = 11;
    /**
     * Static hook handed to each PatchProxy.proxy call made by this class's own methods; the
     * nested task class has its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Section containers looked up in initViews. The build methods either append rows to them or
     * clear and refill them, so each container's contents depend on which builder ran last.
     */
    private LinearLayout layoutLoginState;
    private LinearLayout layoutAppUpdate;
    private LinearLayout layoutAppUpdateItems;
    private LinearLayout layoutMessage;
    private LinearLayout layoutCustomerService;
    private LinearLayout layoutLogout;
    private LinearLayout layoutAgreements;
    private String textU;
    private String textV;
    private String textW;
    private String phoneNumber;


    public NBSTraceUnit _nbs_trace;
    private String tagText;
    /**
     * Rows kept from buildAgreementSection. weexItem is created on every build but attached to the
     * layout only in debug mode.
     */
    private View aboutItem;
    private View weexItem;
    /**
     * Row whose tv_action label displays cacheSize. Both DataCleanAsyncTask and
     * onClearCacheConfirmed null-check it before writing, so nothing is shown until it exists.
     */
    private View cacheItem;
    /**
     * Human-readable cache size. DataCleanAsyncTask writes it after measuring, and it is reset to
     * 0B once the user confirms clearing; the clear-cache toast reads it before that reset.
     */
    private String cacheSize;
    private TitleBar titleBar;
    OSUtil osUtil = null;
    private String simpleName = SettingsActivity.class.getSimpleName();


    @Override
    public void onCreate(Bundle savedInstanceState){
        if(PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect,false,1830,new Class[]{Bundle.class},Void.TYPE).isSupported) {
            return;
        }
        // Tracing starts before super.onCreate so the trace covers base-class setup and layout
        // inflation. activityCreateEndIns closes it only after the phone number has been cached.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Paints the status bar white and requests dark icons and text through two helpers, so the
        // bar stays readable against the white background.
        StatusBarUtil.setColor(this, Color.parseColor("#FFFFFF"), 0);
        StatusBarUtil.setAndroidNativeLightStatusBar(this, true);
        StatusbarColorUtils.setStatusBarTextColor(this, true);
        // Read from PhoneNumberManager's cache once at creation; no other method in this class
        // reassigns it.
        phoneNumber = PhoneNumberManager.getInstance().getCachedPhoneNumber();
        NBSAppInstrumentation.activityCreateEndIns();
    }


    @Override
    public void initViews(){
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect,false,1831,new Class[0],Void.TYPE).isSupported)     {
            return;
        }
        // Only the containers are looked up here; rows are added later by makeData and onResume.
        // Those builders dereference these fields, so initViews must have run before them or they
        // will hit null containers.
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleText("设置");
        layoutLoginState = (LinearLayout) findViewById(R.id.layout_login_state);
        layoutAppUpdate = (LinearLayout) findViewById(R.id.layout_app_update);
        layoutAppUpdateItems = (LinearLayout) findViewById(R.id.layout_app_update_items);
        layoutCustomerService = (LinearLayout) findViewById(R.id.layout_customer_service);
        layoutLogout = (LinearLayout) findViewById(R.id.layout_logout);
        layoutAgreements = (LinearLayout) findViewById(R.id.layout_agreements);
        layoutMessage = (LinearLayout) findViewById(R.id.layout_message);

    }

    @Override
    public void makeData() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect,false,1832,new Class[0],Void.TYPE).isSupported)     {
            return;
        }
        // addUpdateItems and buildServiceSection append without clearing, while
        // buildAgreementSection clears first. As a result, only the agreement section avoids
        // duplicate rows if makeData runs a second time.
        addUpdateItems();
        buildServiceSection();
        buildAgreementSection();
    }

    @Override
    public void onResume(){
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect,false,1833,new Class[0],Void.TYPE).isSupported)     {
            return;
        }
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // Verified users keep the login-state section as it is, because noOpSectionB is empty;
        // unverified users have it emptied. The logout row is then rebuilt on every resume, so it
        // appears or disappears after verification or logout done on another screen.
        if (PhoneNumberManager.getInstance().isPhoneNumberVerified()) {
            noOpSectionB();
        } else {
            layoutLoginState.removeAllViews();
        }
        refreshLogoutButton();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * 在应用更新区域添加"同屏演示"（隐藏）和"下载更新"入口
     */
    private void addUpdateItems() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect,false,1834,new Class[0],Void.TYPE).isSupported)     {
            return;
        }
        // Read before the branch but only used for the update row. Its value becomes the fifth
        // argument of createSettingItemWithIcon.
        boolean hasUpdate = AppUpdateManager.getInstance().isHostUpdateStarted();
        // Both rows are skipped entirely while the user still needs a sub-account bind, leaving
        // the update section without these entries.
        if (!UserInfoManager.getInstance().needsSubAccountBind()) {
            // The demo row has an empty iconUrl, so its text badge is hidden. It is inserted at
            // index 0 and set to GONE, so it occupies the first slot but takes no space.
            View recordItem = createSettingItemWithIcon("同屏演示", "", "", "", false,
                    true, true, SettingsActivity::onDemoClicked);
            recordItem.setVisibility(View.GONE);
            layoutAppUpdateItems.addView(recordItem, 0);
            // Index 1 is valid because the demo row was just inserted at 0. hasUpdate lands in the
            // showRedDot slot, which createSettingItemWithIcon uses to toggle iv_arrow_right; the
            // following true makes iv_red_dot visible.
            layoutAppUpdateItems.addView(createSettingItemWithIcon("下载更新", "", "", "", hasUpdate,
                    true, true, this::onAppUpdateClicked), 1);
        }
    }

    private static void onDemoClicked(View v) {
        // Like every row handler here, the tap is sent to analytics before the patch check, so it
        // is recorded even when a patch replaces the body.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if(PatchProxy.proxy(new Object[]{v}, null, changeQuickRedirect,true,1873,new Class[]{View.class},Void.TYPE).isSupported)     {
            return;
        }
        YmtRouter.route("ymtpage://com.cyrotec.app.mass/screen_publish");
    }

    private void onAppUpdateClicked(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect,false,1872,new Class[]{View.class},Void.TYPE).isSupported)     {
            return;
        }
        openAppUpdate();
    }

    private void openAppUpdate() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect,false,1835,new Class[0],Void.TYPE).isSupported)     {
            return;
        }
        PluginWorkHelper.jump("update_app");
    }

    private void buildMessageSection() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect,false,1836,new Class[0],Void.TYPE).isSupported)     {
            return;
        }
        // Cleared before adding, so repeated calls leave exactly one message row.
        layoutMessage.removeAllViews();
        layoutMessage.addView(createSettingItem("消息通知", "", "", false,true, true, this::onMessageClicked));
    }

    private void onMessageClicked(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect,false,1871,new Class[]{View.class},Void.TYPE).isSupported)     {
            return;
        }
        openMessageSettings();
    }

    private void openMessageSettings() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect,false,1837,new Class[0],Void.TYPE).isSupported)     {
            return;
        }
        PluginWorkHelper.jump("page_message_setting");
    }

    private void buildServiceSection() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect,false,1838,new Class[0],Void.TYPE).isSupported)     {
            return;
        }
        // Rows are appended in display order. Only the last one passes showDivider false, so no
        // divider follows the final entry of the section.
        layoutCustomerService.addView(createSettingItem("在线客服", "","", false,true, true, this::onOnlineServiceClicked));
        layoutCustomerService.addView(createSettingItem("电话客服", "","", false,true, true, this::onHotlineClicked));
        layoutCustomerService.addView(createSettingItem("意见反馈", "","", false,true, false, this::onFeedbackClicked));
    }

    /**
     * Handlers take the clicked View because they are bound as View.OnClickListener method
     * references; the View is used only for analytics.
     */
    private void onOnlineServiceClicked(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect,false,1870,new Class[]{View.class},Void.TYPE).isSupported)     {
            return;
        }
        openOnlineService();
    }

    private void onHotlineClicked(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect,false,1869,new Class[]{View.class},Void.TYPE).isSupported)     {
            return;
        }
        callServiceHotline();
    }

    /**
     * Routes through openOnlineService, so the feedback row and the online service row lead to the
     * same destination.
     */
    private void onFeedbackClicked(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect,false,1868,new Class[]{View.class},Void.TYPE).isSupported)     {
            return;
        }
        openOnlineService();
    }

    private void openOnlineService() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect,false,1839,new Class[0],Void.TYPE).isSupported)     {
            return;
        }
        try {
            // Branches on AppContent.contentText. For B, verified users jump to the main activity
            // class from the config provider and unverified users start SMS verification; any
            // other value opens a chat intent addressed to the support account.
            if (AppContent.contentText.equals("B")) {
                if (PhoneNumberManager.getInstance().isPhoneNumberVerified()) {
                    PluginWorkHelper.jump(BaseYMTApp.getInstance().getConfigProvider().getMainActivityClass());
                } else {
                    PhoneNumberManagerHelp.getInstance().goes2SmsVerification("",this);

                }
            } else {
                startActivity(PluginWorkHelper.resolveChattingIntent("" + PushConstants.serviceUid, "0", "预制商城商家版客服", "", "feed_back_circle", ""));
            }

        } catch (Throwable e) {
            LocalLog.log(e, "com/ymt360/app/pd/main/activity/SettingsActivity");
            e.printStackTrace();
        }

    }

    private void callServiceHotline() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect,false,1840,new Class[0],Void.TYPE).isSupported)     {
            return;
        }
        // Dials the support number taken from ClientConfigManager through CallUtil.
        CallUtil.call(this, ClientConfigManager.getYMT_TEL());
    }

    private void openUmengFeedback() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect,false,1841,new Class[0],Void.TYPE).isSupported)     {
            return;
        }
        FeedbackManager.getInstance().startUmengFeedbackActivity(this);
    }

    private void refreshLogoutButton() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect,false,1842,new Class[0],Void.TYPE).isSupported)     {
            return;
        }
        // Cleared first so repeated onResume calls never stack logout rows. An unverified user
        // ends up with an empty logout section.
        layoutLogout.removeAllViews();
        if (PhoneNumberManager.getInstance().isPhoneNumberVerified()) {
            View logoutItem = createSimpleItem("退出登录", new SettingsActivity$1(this));
            layoutLogout.addView(logoutItem);
        }
    }

    private void buildAgreementSection() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect,false,1843,new Class[0],Void.TYPE).isSupported)     {
            return;
        }
        // Cleared first. Then five document rows, the optional debug rows and the about row are
        // added in display order.
        layoutAgreements.removeAllViews();
        layoutAgreements.addView(createSettingItem("规则中心", "","", false,true, true, SettingsActivity::onRulesClicked));
        layoutAgreements.addView(createSettingItem("用户协议", "","", false,true, true, SettingsActivity::onUserAgreementClicked));
        layoutAgreements.addView(createSettingItem("隐私协议", "","", false,true, true, this::onPrivacyClicked));
        layoutAgreements.addView(createSettingItem("应用权限说明", "","", false,true, true, this::onPermissionClicked));
        layoutAgreements.addView(createSettingItem("第三方信息共享", "","", false,true, true, this::onThirdPartyClicked));
        // Both debug settings rows are always built but attached only when the app is in debug
        // mode. weexItem is kept in a field, while krakenItem lives only in this method.
        weexItem = createSettingItem("Weex设置", "", "", false, true, true, SettingsActivity::onWeexSettingClicked);
        View krakenItem = createSettingItem("Kraken设置", "", "", false, true, true, SettingsActivity::onKrakenSettingClicked);
        // The about row is added last and passes showDivider false, ending the section without a
        // divider.
        aboutItem = createSettingItem("关于预制商城商家版", "","", false,true, false, SettingsActivity::onAboutClicked);
        if (BaseYMTApp.getInstance().isDebugMode()) {
            layoutAgreements.addView(weexItem);
            layoutAgreements.addView(krakenItem);
        }
        layoutAgreements.addView(aboutItem);
    }

    /**
     * Static handlers such as this one use no instance state, so they are bound as
     * SettingsActivity::method references instead of this::method.
     */
    private static void onRulesClicked(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if(PatchProxy.proxy(new Object[]{v}, null, changeQuickRedirect,true,1867,new Class[]{View.class},Void.TYPE).isSupported)     {
            return;
        }
        PluginWorkHelper.jump("ymtpage://com.cyrotec.app.mass/weex?page_name=rule");
    }

    private static void onUserAgreementClicked(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if(PatchProxy.proxy(new Object[]{v}, null, changeQuickRedirect,true,1866,new Class[]{View.class},Void.TYPE).isSupported)     {
            return;
        }
        PluginWorkHelper.jump("ymtpage://com.cyrotec.app.mass/capacitor?url=https%3A%2F%2Fcms.example%3Fcode%3Da1h1tsCH", "安装协议");
    }

    private void onPrivacyClicked(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect,false,1865,new Class[]{View.class},Void.TYPE).isSupported)     {
            return;
        }
        PluginWorkHelper.jump("ymtpage://com.cyrotec.app.mass/capacitor?url=https%3A%2F%2Fcms.example%3Fcode%3DfbcBu3cj");
    }

    private void onPermissionClicked(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect,false,1864,new Class[]{View.class},Void.TYPE).isSupported)     {
            return;
        }
        // A plain ACTION_VIEW intent with a web URI lets the system pick a browser. No catch
        // surrounds startActivity here, so a device with no handler for the URI gets an exception
        // instead of a silent failure.
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse("https://h5.example/app_sdk_permission_description.html");
        intent.setData(content_url);
        startActivity(intent);
    }

    private void onThirdPartyClicked(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect,false,1863,new Class[]{View.class},Void.TYPE).isSupported)     {
            return;
        }
        // Same ACTION_VIEW pattern as onPermissionClicked, pointed at the third-party
        // information-sharing page.
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse("https://h5.example/sdk_protocol_address.html");
        intent.setData(content_url);
        startActivity(intent);
    }

    private static void onWeexSettingClicked(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if(PatchProxy.proxy(new Object[]{v}, null, changeQuickRedirect,true,1862,new Class[]{View.class},Void.TYPE).isSupported)     {
            return;
        }
        PluginWorkHelper.jump("ymtpage://com.cyrotec.app.mass/weex_setting");
    }

    private static void onKrakenSettingClicked(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if(PatchProxy.proxy(new Object[]{v}, null, changeQuickRedirect,true,1861,new Class[]{View.class},Void.TYPE).isSupported)     {
            return;
        }
        PluginWorkHelper.jump("ymtpage://com.cyrotec.app.mass/kraken_setting");
    }

    private static void onAboutClicked(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if(PatchProxy.proxy(new Object[]{v}, null, changeQuickRedirect,true,1860,new Class[]{View.class},Void.TYPE).isSupported)     {
            return;
        }
        PluginWorkHelper.jump("https://h5.example/about");
    }

    /**
     * Package-private and final so SettingsActivity$1 can call it. The tap is tracked before the
     * verification check, so unverified attempts are counted too; they only get a centered toast
     * instead of the dialog.
     */
    final void logout() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect,false,1844,new Class[0],Void.TYPE).isSupported)     {
            return;
        }
        StatServiceUtil.trackEvent("my_home", "item", "退出登录", "", "");
        if (PhoneNumberManager.getInstance().isPhoneNumberVerified()) {
            showLogoutConfirm();
        } else {
            ToastUtil.showInCenter("尚未验证手机号");
        }
    }

    private void showLogoutConfirm() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect,false,1845,new Class[0],Void.TYPE).isSupported)     {
            return;
        }
        // Confirm leads to onLogoutConfirmed and then performLogout; cancel leads to
        // onLogoutCancelled, which only records the button for analytics.
        YMTDialogUtil.showDialog_202(getActivity(), "您是否确认退出当前账号？",
                null, "确定", this::onLogoutConfirmed, "取消", SettingsActivity::onLogoutCancelled,
                false, null, true, null, null);
    }

    private static void onLogoutCancelled(DialogInterface dialog, int which) {
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    private void onLogoutConfirmed(DialogInterface dialog, int which) {
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
        if(PatchProxy.proxy(new Object[]{dialog, which}, this, changeQuickRedirect,false,1859,new Class[]{DialogInterface.class,int.class},Void.TYPE).isSupported)     {
            return;
        }
        performLogout(dialog);
    }

    private void performLogout(DialogInterface dialog) {
        if(PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect,false,1846,new Class[]{DialogInterface.class},Void.TYPE).isSupported)     {
            return;
        }
        // The dialog is dismissed before finish tears down the activity, so no dialog window is
        // left attached to a closed screen.
        dialog.dismiss();
        // User state is cleared first, so getUserIdentity is read after logout. Only a result
        // equal to seller triggers the route to the main page.
        UserInfoManager.getInstance().logoutByUser();
        LoginTestConfManager.setSellerPublishGuide(-1);
        if (UserInfoManager.getInstance().getUserIdentity().equals("seller")) {
            YmtRouter.route("ymtpage://com.cyrotec.app.mass/main_page");
        }
        // The screen closes on every path through this method, whether or not the route was taken.
        finish();
    }

    private void bindAccount() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect,false,1847,new Class[0],Void.TYPE).isSupported)     {
            return;
        }
        // Tracked before the branch. Unverified users are sent to SMS verification first, and only
        // verified users reach the bind_account page.
        StatServiceUtil.trackEvent("page_app_setting", "function", "bind_account");
        if (!PhoneNumberManager.getInstance().isPhoneNumberVerified()) {

            PhoneNumberManagerHelp.getInstance().goes2SmsVerification("",getActivity(),false);
        } else {
            PluginWorkHelper.jump("bind_account");
        }
    }

    private void uploadLogs() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect,false,1848,new Class[0],Void.TYPE).isSupported)     {
            return;
        }
        // Today's stamp is eight digits, year then month then day, in the default time zone. Any
        // log file whose name contains that stamp anywhere is selected.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        // Only bare file names, not full paths, are collected and handed to uploadFiles.
        ArrayList<String> logsPath = new ArrayList<>();
        String toDay = sdf.format(System.currentTimeMillis());
        File logDir = new File(LocalLogUploader.LOG_DIR);
        // listFiles returns null when the directory is missing or unreadable, which is reported as
        // having no log files. An existing but empty directory falls through with an empty list.
        if (logDir.listFiles() != null) {
            for (File file : logDir.listFiles()) {
                if (file.getName().contains(toDay)) {
                    logsPath.add(file.getName());
                }
            }

            // This check comes after the scan, so the directory is listed even while an upload
            // runs. A second concurrent upload is then refused with a toast.
            if (LocalLogUploader.getInstance().isUploading()) {
                ToastUtil.show("日志上传中，请稍候");
                return;
            }

            // The listener posts start, success and failure back to the UI thread, where they
            // update logUploadItem.
            LocalLogUploader.getInstance().uploadFiles(logsPath, new SettingsActivity$2(this));
        } else {
            ToastUtil.show("无日志文件");
        }
    }

    /**
     * Row whose tv_action label shows upload status. It is package-private because the
     * SettingsActivity$2 runnables and the bus callback write its label, and each of them skips
     * the update while it is null.
     */
    View logUploadItem;

    /**
     * Bus handler delivered on the main thread through SettingsActivity$$EventBinder. The event's
     * content is not inspected; any event resets the upload row label to the tap-to-upload text.
     */
    public void onUploadFileResultChanged(Object object) {
        if(PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect,false,1849,new Class[]{Object.class},Void.TYPE).isSupported)     {
            return;
        }
        LocalLogUploader.getInstance().isUploading();
        if (logUploadItem != null) {
            ((TextView) logUploadItem.findViewById(R.id.tv_action)).setText("点击上传");
        }
    }

    private void showClearCacheConfirm() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect,false,1850,new Class[0],Void.TYPE).isSupported)     {
            return;
        }
        // Same dialog helper as the logout prompt. Confirm leads to onClearCacheConfirmed, while
        // cancel only records the button for analytics.
        YMTDialogUtil.showDialog_202(getActivity(), "您确认要清除缓存么？",
                null, "确定", this::onClearCacheConfirmed, "取消", SettingsActivity::onClearCacheCancelled,
                false, null, true, null, null);
    }

    private void onClearCacheConfirmed(DialogInterface dialog, int which) {
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
        if(PatchProxy.proxy(new Object[]{dialog, which}, this, changeQuickRedirect,false,1858,new Class[]{DialogInterface.class,int.class},Void.TYPE).isSupported)     {
            return;
        }
        // clearCache only schedules the deletion on another thread, so the toast and the 0B label
        // appear before the files are actually gone.
        clearCache();
        // cacheSize is read before it is reset, so the toast reports the amount being cleared. For
        // example, a last measurement of 2.50 MB is shown in the toast, after which the label
        // drops to 0B.
        ToastUtil.show("已清除缓存: " + cacheSize);
        cacheSize = "0B";
        if (cacheItem != null) {
            ((TextView) cacheItem.findViewById(R.id.tv_action)).setText(cacheSize);
        }
    }

    private static void onClearCacheCancelled(DialogInterface dialog, int which) {
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    private void clearCache() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect,false,1851,new Class[0],Void.TYPE).isSupported)     {
            return;
        }
        // The work runs as SettingsActivity$3 on the executor from
        // YMTExecutors.getNewThreadExecutor, under the given task name, keeping file deletion off
        // the UI thread.
        YMTExecutors.getNewThreadExecutor().execute(new SettingsActivity$3(this, "SettingsActivity-cleanCache"));

    }

    /**
     * Builds a row without a text badge. Its showArrow and showRedDot go into
     * createSettingItemWithIcon's showRedDot and showArrow slots, and that method shows
     * iv_arrow_right for showRedDot and iv_red_dot for showArrow. In the end, showArrow here
     * drives the arrow and showRedDot the red dot.
     */
    private View createSettingItem(String title, String subtitle, String hint, boolean showArrow,
                                   boolean showRedDot, boolean showDivider, View.OnClickListener onClick) {
        // Booleans are boxed as Byte 1 or 0 in the argument array handed to the patch hook.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{title,subtitle,hint, new Byte(showArrow?(byte)1:(byte)0), new Byte(showRedDot?(byte)1:(byte)0), new Byte(showDivider?(byte)1:(byte)0),onClick},this,changeQuickRedirect,false,1852,new Class[]{String.class,String.class,String.class, boolean.class, boolean.class, boolean.class,View.OnClickListener.class},View.class);if(proxyResult.isSupported) return (View)proxyResult.result;
        return createSettingItemWithIcon(title, subtitle,hint, null, showArrow, showRedDot, showDivider, onClick);
    }

    private View createSettingItemWithIcon(String title, String subtitle,String hint, String iconUrl, boolean showRedDot,
                                           boolean showArrow, boolean showDivider, View.OnClickListener onClick) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{title,subtitle,hint ,iconUrl, new Byte(showRedDot?(byte)1:(byte)0), new Byte(showArrow?(byte)1:(byte)0), new Byte(showDivider?(byte)1:(byte)0),onClick},this,changeQuickRedirect,false,1853,new Class[]{String.class,String.class,String.class,String.class, boolean.class, boolean.class, boolean.class,View.OnClickListener.class},View.class);if(proxyResult.isSupported) return (View)proxyResult.result;
        // Inflated without a parent, so the row's layout params come from the container's addView
        // rather than from its root attributes.
        View itemView = LayoutInflater.from(this).inflate(R.layout.include_settings_item, null);
        TextView tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        TextView tvActionRedDot = (TextView) itemView.findViewById(R.id.tv_action_red_dot);
        TextView tvAction = (TextView) itemView.findViewById(R.id.tv_action);
        TextView tvTip = (TextView) itemView.findViewById(R.id.tv_tip);
        ImageView ivArrowRight = (ImageView) itemView.findViewById(R.id.iv_arrow_right);
        ImageView ivRedDot = (ImageView) itemView.findViewById(R.id.iv_red_dot);
        View divider = itemView.findViewById(R.id.divider);

        // hint and subtitle are parsed as HTML and make their views visible only when non-empty;
        // otherwise those views keep whatever visibility the layout gives them.
        if (!TextUtils.isEmpty(hint)){
            tvTip.setVisibility(View.VISIBLE);
            tvTip.setText(Html.fromHtml(hint));
        }
        if (!TextUtils.isEmpty(subtitle)) {
            tvAction.setVisibility(View.VISIBLE);
            tvAction.setText(Html.fromHtml(subtitle));
        }

        // iconUrl is rendered as HTML text in tv_action_red_dot, not loaded as an image. A null or
        // empty value hides that label.
        if (!TextUtils.isEmpty(iconUrl)) {
            tvActionRedDot.setVisibility(View.VISIBLE);
            tvActionRedDot.setText(Html.fromHtml(iconUrl));
        }else {
            tvActionRedDot.setVisibility(View.GONE);
        }

        // Here showRedDot toggles iv_arrow_right and showArrow toggles iv_red_dot. Callers pass
        // their flags with this mapping in mind.
        if (showRedDot) {
            ivArrowRight.setVisibility(View.VISIBLE);
        } else {
            ivArrowRight.setVisibility(View.GONE);
        }

        if (showArrow) {
            ivRedDot.setVisibility(View.VISIBLE);
        } else {
            ivRedDot.setVisibility(View.GONE);
        }

        if (showDivider) {
            divider.setVisibility(View.VISIBLE);
        } else {
            divider.setVisibility(View.GONE);
        }
        tvTitle.setText(title);
        // The whole row, not only its title, receives the click.
        itemView.setOnClickListener(onClick);
        return itemView;
    }

    /**
     * 创建账户信息 item
     */
    private View createAccountItem(String headUrl, String name, String company, String department,
                                   String phone, View.OnClickListener onClick) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{headUrl,name,company,department,phone,onClick},this,changeQuickRedirect,false,1854,new Class[]{String.class,String.class,String.class,String.class,String.class,View.OnClickListener.class},View.class);if(proxyResult.isSupported) return (View)proxyResult.result;
        // Inflated without a parent, like the other row builders. Each field below is filled only
        // when its argument is non-empty.
        View itemView = LayoutInflater.from(this).inflate(R.layout.include_settings_item_account, null);
        FirstNameImageView ivHead = (FirstNameImageView) itemView.findViewById(R.id.iv_head);
        TextView tvName = (TextView) itemView.findViewById(R.id.tv_name);
        TextView tvCompany = (TextView) itemView.findViewById(R.id.tv_tip);
        TextView tvPhone = (TextView) itemView.findViewById(R.id.tv_phone);

        // Without a headUrl, the avatar shows the first name taken from name, or from the stored
        // nickname when name is empty too; with a URL, the image is loaded instead.
        if (TextUtils.isEmpty(headUrl)) {
            if (!TextUtils.isEmpty(name)) {
                ivHead.setFirstName(name);
            } else {
                ivHead.setFirstName(UserInfoManager.getInstance().getNickname());
            }
        } else {
            ImageLoadManager.loadImage(this, headUrl, ivHead);
        }

        if (!TextUtils.isEmpty(name)) {
            tvName.setText(name);
        }

        // Either part alone is enough to fill the line; combineLabels handles one side being
        // empty.
        if (!TextUtils.isEmpty(company) || !TextUtils.isEmpty(department)) {
            tvCompany.setText(combineLabels(company, department));
        }

        if (!TextUtils.isEmpty(phone)) {
            // Values of 11 or more characters are masked: the regex keeps the first three and last
            // four digits of each 3+4+4 digit run, so 12345678901 shows as 123****8901. Shorter
            // values, or runs that are not all digits, appear unchanged.
            String displayPhone = phone.length() >= 11
                    ? phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2")
                    : phone;
            tvPhone.setText("预制商城商家版账号：" + displayPhone);
        }

        itemView.setOnClickListener(onClick);
        return itemView;
    }

    private View createSimpleItem(String title, View.OnClickListener onClick) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{title,onClick},this,changeQuickRedirect,false,1855,new Class[]{String.class,View.OnClickListener.class},View.class);if(proxyResult.isSupported) return (View)proxyResult.result;
        // Single-title row, used here for logout. An empty title leaves the layout's default text
        // in place.
        View itemView = LayoutInflater.from(this).inflate(R.layout.include_settings_item_simple, null);
        TextView tvTitle = (TextView) itemView.findViewById(R.id.tv_content);
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        itemView.setOnClickListener(onClick);
        return itemView;
    }

    /**
     * 用" | "拼接两个标签，过长时截断并追加省略号。
     */
    private String combineLabels(String primary, String secondary) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{primary,secondary},this,changeQuickRedirect,false,1856,new Class[]{String.class,String.class},String.class);if(proxyResult.isSupported) return (String)proxyResult.result;
        String separator = " | ";
        // At least one label must be non-empty; with primary empty, a null secondary throws on
        // length(). A lone secondary is cut to 8 characters without an ellipsis.
        if (TextUtils.isEmpty(primary)) {
            if (secondary.length() > 8) {
                return secondary.substring(0, 8);
            }
            return secondary;
        }
        // A lone primary keeps up to 19 characters; longer values become their first 18 plus three
        // dots. For example, 25 characters become 21.
        if (TextUtils.isEmpty(secondary)) {
            return primary.length() > 19 ? primary.substring(0, 18) + "..." : primary;
        }
        // A secondary longer than 8 is cut to 8 with no ellipsis, and a primary longer than 9 is
        // then cut to 9 plus three dots. For example, lengths 12 and 10 give 9 characters, dots,
        // separator, then 8 characters.
        if (secondary.length() > 8) {
            String trimmedSecondary = secondary.substring(0, 8);
            if (primary.length() > 9) {
                return primary.substring(0, 9) + "..." + separator + trimmedSecondary;
            }
            return primary + separator + trimmedSecondary;
        }
        // Here secondary has at most 8 characters and is kept whole. When the lengths sum past 18,
        // primary is cut to 17 minus secondary's length, e.g. 15 and 5 give 12 characters, dots,
        // separator, then 5. The cut index is at least 9, so it stays within primary.
        if (primary.length() + secondary.length() > 18) {
            return primary.substring(0, 17 - secondary.length()) + "..." + separator + secondary;
        }
        // Sums of 18 or less keep both labels whole; for example, lengths 10 and 8 join into a
        // 21-character string.
        return primary + separator + secondary;
    }

    public static Intent createIntent() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,1857,new Class[0],Intent.class);if(proxyResult.isSupported) return (Intent)proxyResult.result;
        // newIntent, inherited from the base class, builds the intent for this activity, so other
        // screens need no direct constructor call.
        return newIntent(SettingsActivity.class);
    }

    //region 空标记方法

    private void noOpSectionA() {
    }

    /**
     * Empty, so the verified branch of onResume changes nothing on screen.
     */
    private void noOpSectionB() {
    }

    //endregion

    private static class DataCleanAsyncTask extends AsyncTask<Void, Long, Long> {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The reference is weak so a slow size scan does not keep a finished activity alive. Every
         * use rechecks get() for null.
         */
        WeakReference<SettingsActivity> activityRef;

        public DataCleanAsyncTask(SettingsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public Long doInBackground(Void... params) {
            // Runs on the AsyncTask worker thread; the byte total it returns reaches onPostExecute
            // on the main thread.
            return computeCacheSize(params);
        }

        /**
         * 计算缓存大小
         */
        public Long computeCacheSize(Void... params) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{params},this,changeQuickRedirect,false,1888,new Class[]{Void[].class},Long.class);if(proxyResult.isSupported) return (Long)proxyResult.result;
            // If the activity has already been collected, 0 is reported instead of measuring
            // anything.
            if (activityRef == null || activityRef.get() == null) {
                return 0L;
            }
            // Sums the shared app directory together with the activity's files and cache
            // directories into one byte count.
            return DataCleanManager.filesSize(
                    new File(AppConstants.YMT_DIRECTORY),
                    activityRef.get().getFilesDir(),
                    activityRef.get().getCacheDir());
        }

        @Override
        public void onPostExecute(Long size) {
            showCacheSize(size);
        }

        /**
         * 更新UI
         */
        public void showCacheSize(Long size) {
            if(PatchProxy.proxy(new Object[]{size},this,changeQuickRedirect,false,1889,new Class[]{Long.class},Void.TYPE).isSupported)     {
                return;
            }
            super.onPostExecute(size);
            // The activity may have been collected while the size was being measured; in that case
            // no field or label is touched.
            if (activityRef == null || activityRef.get() == null){
                return;
            }
            // Formats the byte count with the platform's locale-aware size formatter, turning a
            // few million bytes into an MB figure. The result is stored where the clear-cache
            // toast will read it.
            activityRef.get().cacheSize = Formatter.formatFileSize(activityRef.get(), size);
            // The label changes only if the cache row exists; cacheSize is kept either way.
            if (activityRef.get().cacheItem != null) {
                ((TextView) activityRef.get().cacheItem.findViewById(R.id.tv_action)).setText(activityRef.get().cacheSize);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(keyCode),event},this,changeQuickRedirect,false,1875,new Class[]{int.class,KeyEvent.class},boolean.class);if(proxyResult.isSupported) return (Boolean)proxyResult.result;
        // Only the patch hook is added; key handling is left entirely to the base class.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect,false,1874,new Class[0],Void.TYPE).isSupported)     {
            return;
        }
        // Instrumentation markers bracket super.onRestart so the restart time is measured.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect,false,1876,new Class[0],Void.TYPE).isSupported)     {
            return;
        }
        // Start is reported to the application state monitor before super.onStart, and the end
        // marker follows it.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect,false,1877,new Class[0],Void.TYPE).isSupported)     {
            return;
        }
        // Stop is reported to the state monitor before super.onStop runs.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
