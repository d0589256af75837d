/*
 * Runs the launch screen. On first launch it shows a consent dialog with two linked policy titles.
 * Once consent is given, now or on an earlier launch, it hands off to the base class's
 * startSplash. The overrides showSplashContent and jumpToMain both lead to goToMain, which reads
 * an optional deep link from the intent, routes to the main flow and finishes the activity.
 * Consent is remembered as a non-empty value under agreementPopupKey in BaseAppPreferences. Each
 * method first offers itself to PatchProxy.proxy with its own id and returns early, with the
 * patched result if any, when the proxy reports the call as supported.
 */
package com.cyrotec.app.pd.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.mass.router.MainRouter;
import com.cyrotec.app.pd.R;
import com.cyrotec.app.pd.YMTApp;
import com.cyrotec.app.persistence.BaseAppPreferences;
import com.cyrotec.app.plugin.common.manager.PluginWorkHelper;
import com.cyrotec.app.plugin.common.util.StatusBarUtil;
import com.cyrotec.app.plugin.common.view.GifView;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.stat.TimeUtils;
import com.cyrotec.app.stat.annotation.PageID;
import com.cyrotec.app.stat.annotation.PageInfo;
import com.cyrotec.app.stat.annotation.PageName;
import com.cyrotec.app.tools.classmodifier.LocalLog;

@PageName(value = "启动界面|启动界面")
@PageID(value = "splash_page")
@PageInfo(pageName = "启动-启动界面", desc = "", business = "jishi", owner = "张三")
public class SplashActivity extends BaseSplashActivity {
    /**
     * Passed as the redirect to every PatchProxy.proxy call in this class, including the calls
     * inside the anonymous listeners.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Preference key for the consent flag: an empty or absent value means the dialog still has to
     * be shown, and the agree button stores "1" under it.
     */
    public static final String agreementPopupKey = "key_agreement_popup";
    /**
     * Passed to buildLinkedText, which spans the two titles in this text.
     */
    private static final String protocolMessage = "我们将通过《预制商城用户协议》和《预制商城移动服务隐私政策》，帮助你了解我们为你提供的服务，及收集、处理个人信息的\t方式。点击“同意”按钮代表你已同意前述协议及以下约定。\n" +
            "\t1.在仅浏览时，我们可能会申请系统设备权限收集国际移动设备识别码，以及收集其他设备信息如网络设\t备硬件地址、日志信息，用于识别设备，进行信息推送和安全风控，并申请存储权限，用于下载及缓存相关\t文件。\n" +
            "\t2.我们可能会申请位置权限，用于向你推荐你可能感兴趣的视频及相关信息，或帮助你在发布的信息中展\t示位置或丰富信息推荐维度。\n" +
            "\t3.上述权限以及摄像头、麦克风、相册、存储空间、 GpS等敏感权限均不会默认或强制开启收集信息。";

    /**
     * Replaces the dialog text after the first tap on the disagree button; it also holds two 《》
     * titles, so buildLinkedText links it the same way.
     */
    private final String agreementRequiredMessage = "请同意并接受《预制商城商家版用户协议》及《预制商城商家版移动服务隐私政策》的全部条款后，在开始使用预制商城商家版的所有服务。";
    /**
     * Label the disagree button switches to after the first tap; handleAgreementClick compares the
     * button text with it to tell the first tap from the second.
     */
    private final String disagreeExitLabel = "不同意并退出";
    /**
     * Deep-link target filled by initViews; it stays null when the intent extra is missing or
     * doesn't start with ymtpage, and routeToMain then passes an empty string.
     */
    private String targetPage;
    public NBSTraceUnit traceUnit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When the patch proxy handles the call, none of the body runs, not even super.onCreate.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1581, new Class[]{Bundle.class}, Void.TYPE).isSupported)
            return;
        NBSTraceEngine.startTracing(this.getClass().getName());
        TimeUtils.beginTiming("splash_onCreate");
        super.onCreate(savedInstanceState);

        // A duplicate launch ends here, after super.onCreate but before any layout is set, and the
        // create trace is still closed.
        if (finishDuplicateLauncher()) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }

        StatusBarUtil.hideStatusBar(this);
        setContentView(R.layout.activity_splash);

        // The default "" makes a missing key behave like no consent, and any non-empty stored
        // value counts as consent.
        String agreementPopupValue = BaseAppPreferences.getInstance().getString(agreementPopupKey, "");
        boolean needShowAgreementPopup = TextUtils.isEmpty(agreementPopupValue);
        // This timer starts on both paths; showSplashContent later calls
        // TimeUtils.calculatePermission.
        TimeUtils.beginTiming("apply_permission");
        if (needShowAgreementPopup) {
            // The splash is not started on this path; only the agree button calls startSplash.
            showAgreementDialog();
            StatServiceUtil.trackEvent("splash_popup", "function", "弹窗显示");
        } else {
            startSplash();
        }
        TimeUtils.recordTiming("splash_onCreate");
        NBSAppInstrumentation.activityCreateEndIns();

    }

    @Override
    public void showSplashContent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1582, new Class[0], Void.TYPE).isSupported)
            return;
        // Permission-dependent app setup runs before the views are set up and the main route is
        // taken.
        TimeUtils.calculatePermission();
        YMTApp.getApp().initAfterPermission();
        goToMain();
    }

    @Override
    public void jumpToMain() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1583, new Class[0], Void.TYPE).isSupported)
            return;
        goToMain();
    }

    /**
     * Shared end of both entry paths. initViews must run first because it fills targetPage, which
     * routeToMain reads.
     */
    private void goToMain() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1584, new Class[0], Void.TYPE).isSupported)
            return;
        initViews();
        routeToMain();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1585, new Class[0], Void.TYPE).isSupported)
            return;
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        // Posted one second later on the main handler, so the timers are reset after this stop has
        // completed rather than during it.
        BaseYMTApp.getInstance().getMainHandler().postDelayed(TimeUtils::resetCalculate, 1000);
        super.onStop();
    }

    private void showAgreementDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1586, new Class[0], Void.TYPE).isSupported)
            return;
        TimeUtils.beginTiming("show_protocol");
        // The dialog uses a custom layout with its own agree and disagree buttons; the AlertDialog
        // only hosts that view.
        View dialogView = View.inflate(this, R.layout.dialog_agreement_popup, null);
        RelativeLayout dialogLayout = (RelativeLayout) dialogView.findViewById(R.id.rl_dialog_layout);
        TextView agreementText = dialogView.findViewById(R.id.tv_agreement);
        // Without a LinkMovementMethod the ClickableSpans from buildLinkedText would be styled but
        // would not receive taps.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setText(buildLinkedText(protocolMessage));
        Button agreeBtn = dialogView.findViewById(R.id.bt_agree);
        Button disagreeBtn = dialogView.findViewById(R.id.bt_disagree);
        dialogLayout.setVisibility(View.VISIBLE);
        AlertDialog agreementDialog = new AlertDialog.Builder(this)
                .setView(dialogView)
                .create();
        agreeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                // Inside this anonymous listener, `this` is the listener, not the activity.
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1596, new Class[]{View.class}, Void.TYPE).isSupported)
                    return;
                NBSActionInstrumentation.onClickEventEnter(view, this);
                LocalLog.log(view, "com/cyrotec/app/pd/activity/SplashActivity$1");
                TimeUtils.recordTiming("show_protocol");
                // The dialog is dismissed and the splash started before the flag is saved; once
                // saved, the next launch skips the dialog.
                agreementDialog.dismiss();
                startSplash();
                BaseAppPreferences.getInstance().putString(agreementPopupKey, "1");
                StatServiceUtil.trackEvent("splash_popup", "function", "同意");
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The lambda passes the button and the text view along so the handler can change both.
        disagreeBtn.setOnClickListener(view -> {
            handleAgreementClick(disagreeBtn, agreementText, view);
        });
        // Touches outside the dialog are ignored, but a back press still cancels it and reaches
        // the cancel listener below.
        agreementDialog.setCanceledOnTouchOutside(false);
        agreementDialog.show();
        // A cancel is tracked as a refusal and finishes the activity without starting the splash.
        agreementDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 1597, new Class[]{DialogInterface.class}, Void.TYPE).isSupported)
                    return;
                StatServiceUtil.trackEvent("splash_popup", "function", "不同意");
                if (dialog != null) {
                    dialog.dismiss();
                }
                closeActivity();
            }
        });
    }

    // First tap shows the reminder text, a second tap on the same button exits
    private void handleAgreementClick(Button disagreeBtn, TextView agreementText, View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        if (PatchProxy.proxy(new Object[]{disagreeBtn, agreementText, view}, this, changeQuickRedirect, false, 1592, new Class[]{Button.class, TextView.class, View.class}, Void.TYPE).isSupported)
            return;
        // Trace: on the first tap the label differs, so the text and label are swapped. On the
        // second tap the label equals disagreeExitLabel, so exitApp is called and the event is
        // tracked.
        if (disagreeBtn.getText() != null && disagreeBtn.getText().toString().equals(disagreeExitLabel)) {
            exitApp();
            StatServiceUtil.trackEvent("splash_popup", "function", "不同意");
        } else {
            agreementText.setText(buildLinkedText(agreementRequiredMessage));
            disagreeBtn.setText(disagreeExitLabel);
        }
    }

    // Marks the first and the last 《...》 title as clickable links
    private SpannableString buildLinkedText(String text) {
        // The span ends are taken from the 》 after each 《, so the text must contain both.
        // With no 《, indexOf gives -1 and the colour span would start at -1.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 1587, new Class[]{String.class}, SpannableString.class);
        if (result.isSupported)
            return (SpannableString) result.result;
        SpannableString spannableString = new SpannableString(text);
        // Example with "a《b》c《d》": startIndex is 1 and endIndex is 3, so the underline and click
        // spans cover only "b", from index 2 up to 3.
        int startIndex = text.indexOf("《");
        int endIndex = text.indexOf("》", startIndex);
        UnderlineSpan underlineSpan = new UnderlineSpan();
        spannableString.setSpan(underlineSpan, startIndex + 1, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                if (PatchProxy.proxy(new Object[]{widget}, this, changeQuickRedirect, false, 1598, new Class[]{View.class}, Void.TYPE).isSupported)
                    return;
                NBSActionInstrumentation.onClickEventEnter(widget, this);
                LocalLog.log(widget, "com/cyrotec/app/pd/activity/SplashActivity$3");
                // Opens the first title's page through the plugin router.
                PluginWorkHelper.jump("ymtpage://com.cyrotec.app.mass/capacitor?url=https%3A%2F%2Fcms.example%3Fcode%3Da1h1tsCH");
                NBSActionInstrumentation.onClickEventExit();
            }
        };
        spannableString.setSpan(clickableSpan, startIndex + 1, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.rgb(81, 125, 219)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // lastIndexOf picks the final 《. With more than two titles the middle ones get no spans,
        // and with a single title both span sets fall on that title. In the example above, the
        // indexes are 4 and 6, covering "d".
        int secondStartIndex = text.lastIndexOf("《");
        int secondEndIndex = text.indexOf("》", secondStartIndex);
        UnderlineSpan secondUnderlineSpan = new UnderlineSpan();
        // A span covering the second title up to its closing 》. The colour span again
        // includes the opening 《.
        spannableString.setSpan(secondUnderlineSpan, secondStartIndex + 1, secondEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan secondClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                if (PatchProxy.proxy(new Object[]{widget}, this, changeQuickRedirect, false, 1599, new Class[]{View.class}, Void.TYPE).isSupported)
                    return;
                NBSActionInstrumentation.onClickEventEnter(widget, this);
                LocalLog.log(widget, "com/cyrotec/app/pd/activity/SplashActivity$4");
                // Same routing as the first link, with a different page parameter.
                PluginWorkHelper.jump("ymtpage://com.cyrotec.app.mass/capacitor?url=https%3A%2F%2Fcms.example%3Fcode%3DfbcBu3cj");
                NBSActionInstrumentation.onClickEventExit();
            }
        };
        spannableString.setSpan(secondClickableSpan, secondStartIndex + 1, secondEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.rgb(81, 125, 219)), secondStartIndex, secondEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1588, new Class[0], Void.TYPE).isSupported)
            return;

        // All four splash views are hidden before the activity routes away.
        View decoyLayout = findViewById(R.id.view_decoy_layout);
        ImageView logoImage = (ImageView) findViewById(R.id.iv_logo);
        GifView logoGifImage = (GifView) findViewById(R.id.iv_logo_gif);
        TextView logoText = (TextView) findViewById(R.id.tv_logo_text);
        logoImage.setVisibility(View.GONE);
        logoGifImage.setVisibility(View.GONE);
        logoText.setVisibility(View.GONE);
        decoyLayout.setVisibility(View.GONE);
        String pageUrl = getIntent().getStringExtra("ymtpage");
        if (!TextUtils.isEmpty(pageUrl) && pageUrl.startsWith("ymtpage")) {
            targetPage = pageUrl;
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1589, new Class[0], Void.TYPE).isSupported)
            return;
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        TimeUtils.beginTiming("splash_onResume");
        super.onResume();
        TimeUtils.recordTiming("splash_onResume");
        TimeUtils.calculateLaunchReady();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Used both after routing to the main flow and when the consent dialog is cancelled.
     */
    public void closeActivity() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1590, new Class[0], Void.TYPE).isSupported)
            return;
        finish();
    }

    private void routeToMain() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1591, new Class[0], Void.TYPE).isSupported)
            return;
        // Routes to the captured deep link, or with an empty target when there is none; the
        // activity is finished right after, so it is removed from the back stack.
        MainRouter.route(TextUtils.isEmpty(targetPage) ? "" : targetPage, false);
        closeActivity();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Adds only the patch hook; otherwise key handling is left to the superclass.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{keyCode, event}, this, changeQuickRedirect, false, 1594, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported)
            return (Boolean) result.result;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1593, new Class[0], Void.TYPE).isSupported)
            return;
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1595, new Class[0], Void.TYPE).isSupported)
            return;
        // Start and restart only report to the tracing instrumentation around the super calls.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }
}
