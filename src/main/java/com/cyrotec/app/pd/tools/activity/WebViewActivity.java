/*
 * Hosts a single in-app web page. onCreate reads the URL, title and exit flag from the launching
 * Intent, builds the referer header and appUrl, then posts a runnable that loads or restores the
 * page once the view's queue runs it. The lifecycle callbacks keep the embedded YmtWebView in step
 * with the activity: they pause and resume its audio, reload it on request, and save and restore
 * its state. The page reports back through the WebViewPage callbacks for title, referer, progress
 * and the error layout, while two broadcast receivers pass login state to the page. Most methods
 * first ask PatchProxy whether a hot patch replaces them.
 */
package com.cyrotec.app.pd.tools.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.pd.tools.R;
import com.cyrotec.app.pd.tools.ToolsConstant;
import com.cyrotec.app.plugin.common.YmtPluginActivity;
import com.cyrotec.app.plugin.common.manager.FileUploadManager;
import com.cyrotec.app.plugin.common.manager.JsScope;
import com.cyrotec.app.plugin.common.manager.PluginWorkHelper;
import com.cyrotec.app.plugin.common.manager.WebViewController;
import com.cyrotec.app.plugin.common.util.StatusBarUtil;
import com.cyrotec.app.plugin.common.util.StatusbarColorUtils;
import com.cyrotec.app.plugin.common.view.WebViewVideo;
import com.cyrotec.app.plugin.common.view.YmtWebView;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.stat.annotation.PageInfo;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

@PageInfo(pageName = "工具-webview基础界面", desc = "", business = "jishi", owner = "王明")
public class WebViewActivity extends YmtPluginActivity implements View.OnClickListener, WebViewVideo.WebViewPage {
    /**
     * Patch hook passed to every PatchProxy.proxy call in this class. While no patch is installed,
     * each method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String KEY_HAS_VERIFIED = "key_has_verified";
    public static final int REQUEST_CODE = 1215;
    /**
     * Static, so it is shared by all instances. onCreate and onNewIntent overwrite it from the
     * "web_ref" extra, or set it to null when that extra is absent.
     */
    public static String webRef;
    public static String DIALOG_ID_KEY = "dialog_id";
    /**
     * Extra keys written by buildFullIntent. The URL and title keys are read back in onCreate and
     * onNewIntent.
     */
    public static String HTTP_URL_KEY = "httpUrl";
    public static String TITLE_TEXT_KEY = "titleText";
    private ServiceMsgReceiver serviceMsgReceiver;
    private LogoutReceiver logoutReceiver;
    public String title;
    /**
     * showLoadingView does nothing until onCreate sets this to true.
     */
    public boolean loadingAllowed = false;
    /**
     * When true, every back press goes to the main screen and finishes, instead of walking the web
     * history.
     */
    protected boolean exitToMain;
    /**
     * Result of parseNativeTitleMode for the current url: 0, 1 or 2, defaulting to 1.
     */
    public int nativeTitleMode = 0;
    public NBSTraceUnit traceUnit;
    /**
     * Null after onDestroy. Callbacks that can run later check it before use.
     */
    YmtWebView webView;
    /**
     * The URL from the Intent, decoded once where onCreate allows it. appUrl is this URL with app
     * info appended, and appUrl is what actually gets loaded.
     */
    String url;
    String appUrl = "";
    /**
     * URL-encoded page URL without its app_uid part. The load runnables and resetRefer set it, and
     * getReffer returns it.
     */
    String referer;
    /**
     * True from onCreate until the end of the first onResume, so that resume does not reload a
     * page that is still doing its first load.
     */
    private boolean justCreated = false;
    /**
     * Set by needOnResumeReload. It makes each later onResume reload the page.
     */
    private boolean needReload = false;
    static final FrameLayout.LayoutParams FULL_LAYOUT_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    /**
     * The no-network layout, looked up in initViews3. setErrorLayout shows it, and the refresh
     * button hides it again.
     */
    private RelativeLayout errorLayout;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // When a hot patch supports this method, the patch runs and none of the body below
        // executes. Every proxy check in this file follows the same rule.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2719, new Class[]{Bundle.class}, Void.TYPE).isSupported)
            return;
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // Set before any page callback can ask for the progress view.
        loadingAllowed = true;
        // setTheme only affects views inflated after it is called, so it comes before the layout
        // inflation below.
        applyTheme();
        FrameLayout mainFlout = new FrameLayout(this);
        RelativeLayout mainView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.ymtplugin_activity_main_common, null);
        FrameLayout mFullscreenContainer = (FrameLayout) mainView.findViewById(R.id.id_fullscreen_container);
        mainFlout.addView(mainView, FULL_LAYOUT_PARAMS);
        // The web view goes inside the layout's fullscreen container, and this activity is
        // registered to receive its page callbacks.
        webView = new YmtWebView(this);
        webView.setWebViewPage(this);
        mFullscreenContainer.addView(webView);
        setContentView(mainFlout);
        justCreated = true;

        // Read before anything else, because nativeTitleMode, appUrl and the posted load all
        // derive from url.
        url = getIntent().getStringExtra(HTTP_URL_KEY);
        //参数需要decode一次
        try {
            // Decoding happens only when isOuterWebView returns 0 and the URL is non-empty; for
            // example, "a%3Fb%3D1" becomes "a?b=1". If decoding throws, the error is logged and
            // the raw URL is kept.
            if (PluginWorkHelper.isOuterWebView(url) == 0 && !TextUtils.isEmpty(url)) {
                url = URLDecoder.decode(url);
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/pd/tools/activity/WebViewActivity");
        }

        nativeTitleMode = parseNativeTitleMode(url);
        title = getIntent().getStringExtra(TITLE_TEXT_KEY);
        exitToMain = getIntent().getBooleanExtra(ToolsConstant.EXIT_TO_MAIN, false);
        if (getIntent().hasExtra("web_ref")) {
            webRef = getIntent().getStringExtra("web_ref");
        } else {
            webRef = null;
        }
        serviceMsgReceiver = new ServiceMsgReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.cyrotec.app.activity.RECEIVER");
        // Registered with the system here and unregistered in onDestroy.
        registerReceiver(serviceMsgReceiver, filter);

        logoutReceiver = new LogoutReceiver();
        IntentFilter logoutFilter = new IntentFilter();
        logoutFilter.addAction("logout");
        logoutFilter.addAction("login");
        // Local broadcasts only. LogoutReceiver forwards the login and logout actions to the page
        // as JS callbacks.
        LocalBroadcastManager.getInstance(this).registerReceiver(logoutReceiver, logoutFilter);
        // Runs after setContentView because it finds its views by id.
        initViews3();
        showTitle(title);

        final Map<String, String> header = WebViewController.buildMacHeader(new HashMap<String, String>());
        // The X-Referer header and the app info appended to url come from the same source: web_ref
        // when it is given and non-empty, otherwise the app name.
        if (webRef != null && !"".equals(webRef)) {
            header.put("X-Referer", webRef);
            appUrl = WebViewController.appendAppInfo(url, webRef);
        } else {
            header.put("X-Referer", BaseYMTApp.getInstance().getAppName());
            appUrl = WebViewController.appendAppInfo(url, BaseYMTApp.getInstance().getAppName());
        }
        // The load is queued on the view so that it runs after onCreate returns. A non-null
        // savedInstanceState makes the runnable restore the saved page instead of loading appUrl.
        webView.post(new WebViewActivity$1(this, savedInstanceState, header));

        //沉倬式状态栏，背景色白色，状态栏字体黑色
        StatusBarUtil.setColor(this, Color.parseColor("#FFFFFF"), 0);
        StatusBarUtil.setAndroidNativeLightStatusBar(this, true);
        StatusbarColorUtils.setStatusBarTextColor(this, true);

        LogUtil.debug("---WebviewInformationActivity---onCreate---");
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Called by onCreate before any view is inflated.
     */
    public void applyTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2720, new Class[0], Void.TYPE).isSupported)
            return;
        setTheme(R.style.Webview_Fullscreen_Light);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2721, new Class[]{Bundle.class}, Void.TYPE).isSupported)
            return;
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null && webView != null) {
            webView.getWebview().restoreState(savedInstanceState);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 2722, new Class[]{Intent.class}, Void.TYPE).isSupported)
            return;
        super.onNewIntent(intent);
        if (webView != null) {
            // Clearing history here keeps back navigation from returning to the page that was
            // shown before the new intent.
            webView.clearHistory();
        }
        url = getIntent().getStringExtra(HTTP_URL_KEY);
        //参数需要decode一次
        try {
            if (PluginWorkHelper.isOuterWebView(url) == 0 && !TextUtils.isEmpty(url)) {
                url = URLDecoder.decode(url);
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/pd/tools/activity/WebViewActivity");
        }
        nativeTitleMode = parseNativeTitleMode(url);
        title = getIntent().getStringExtra(TITLE_TEXT_KEY);
        exitToMain = getIntent().getBooleanExtra(ToolsConstant.EXIT_TO_MAIN, false);
        if (getIntent().hasExtra("web_ref")) {
            webRef = getIntent().getStringExtra("web_ref");
        } else {
            webRef = null;
        }


        // Uses the same header and appUrl rule as onCreate.
        final Map<String, String> header = WebViewController.buildMacHeader(new HashMap<String, String>());
        if (webRef != null && !"".equals(webRef)) {
            header.put("X-Referer", webRef);
            appUrl = WebViewController.appendAppInfo(url, webRef);
        } else {
            header.put("X-Referer", BaseYMTApp.getInstance().getAppName());
            appUrl = WebViewController.appendAppInfo(url, BaseYMTApp.getInstance().getAppName());
        }

        if (webView != null) {
            webView.postDelayed(new WebViewActivity$2(this, header), 50);
        }
    }

    /**
     * The shortest factory: no title, no exit-to-main, and a dialog id of 0, reached through
     * buildIntentWithTitleAndExit.
     */
    public static Intent buildIntent(Context context, String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, url}, null, changeQuickRedirect, true, 2723, new Class[]{Context.class, String.class}, Intent.class);
        if (proxyResult.isSupported) {
            return (Intent) proxyResult.result;
        }
        return buildIntentWithTitleAndExit(context, url, null, false);
    }

    /**
     * Passes dialogId through while keeping the title null and exit-to-main false.
     */
    public static Intent buildIntentWithDialogId(Context context, String url, int dialogId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, url, dialogId}, null, changeQuickRedirect, true, 2724, new Class[]{Context.class, String.class, Integer.TYPE}, Intent.class);
        if (proxyResult.isSupported) {
            return (Intent) proxyResult.result;
        }
        return buildFullIntent(context, url, null, false, dialogId);
    }

    public static Intent buildIntentWithTitle(Context context, String url, String title) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, url, title}, null, changeQuickRedirect, true, 2725, new Class[]{Context.class, String.class, String.class}, Intent.class);
        if (proxyResult.isSupported) {
            return (Intent) proxyResult.result;
        }
        return buildIntentWithTitleAndExit(context, url, title, false);
    }

    /**
     * Fixes dialogId at 0. Every factory above ends in buildFullIntent.
     */
    public static Intent buildIntentWithTitleAndExit(Context context, String url, String title, boolean exitToMain) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, url, title, new Byte(exitToMain ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2726, new Class[]{Context.class, String.class, String.class, Boolean.TYPE}, Intent.class);
        if (proxyResult.isSupported) {
            return (Intent) proxyResult.result;
        }
        return buildFullIntent(context, url, title, exitToMain, 0);
    }

    /**
     * Stores url, title, dialog id and the exit flag under the keys that onCreate and onNewIntent
     * read. The url is stored as given, and onCreate may decode it once.
     */
    public static Intent buildFullIntent(Context context, String url, String title, boolean exitToMain, int dialogId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, url, title, new Byte(exitToMain ? (byte) 1 : (byte) 0), dialogId}, null, changeQuickRedirect, true, 2727, new Class[]{Context.class, String.class, String.class, Boolean.TYPE, Integer.TYPE}, Intent.class);
        if (proxyResult.isSupported) {
            return (Intent) proxyResult.result;
        }
        Intent intent = newIntent(WebViewActivity.class);
        intent.putExtra(HTTP_URL_KEY, url);
        intent.putExtra(TITLE_TEXT_KEY, title);
        intent.putExtra(DIALOG_ID_KEY, dialogId);
        intent.putExtra(ToolsConstant.EXIT_TO_MAIN, exitToMain);
        return intent;
    }

    /**
     * Needs the content view to be set already, because both views are found by id. Clicks on the
     * refresh button go to onClick.
     */
    private void initViews3() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2728, new Class[0], Void.TYPE).isSupported)
            return;
        errorLayout = (RelativeLayout) findViewById(R.id.id_web_nonet_layout);
        TextView refreshWebview = (TextView) findViewById(R.id.id_refresh_webview);
        refreshWebview.setOnClickListener(this);
    }


    /**
     * Called through the RxEvents binding. A null or empty forwardUrl does nothing. Otherwise the
     * activity always finishes, but it jumps to forwardUrl only when it is the app's current
     * activity, so a page in the background closes without opening anything.
     */
    public void jumpAndFinish(String forwardUrl) {
        if (PatchProxy.proxy(new Object[]{forwardUrl}, this, changeQuickRedirect, false, 2748, new Class[]{String.class}, Void.TYPE).isSupported)
            return;
        if (!TextUtils.isEmpty(forwardUrl)) {
            if (BaseYMTApp.getInstance().getCurrentActivity() == this) {
                PluginWorkHelper.jump(forwardUrl, "我的特权");
            }
            finish();
        }

    }

    @Override
    public void closeBtnStatus(boolean enable) {
        if (PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2729, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported)
            return;
        if (enable) {
            showLoadingView();
        } else {
            hideLoadingView();
        }
    }

    @Override
    public void needOnResumeReload() {
        needReload = true;
    }

    /**
     * Records a close click with the URL of the page shown, or an empty source once webView is
     * gone, and then finishes.
     */
    public void onClosePage(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2730, new Class[]{View.class}, Void.TYPE).isSupported)
            return;
        StatServiceUtil.trackEvent(new String[]{"webPage", "function", "close_click", "source", webView == null ? "" : webView.getWebview().getUrl()});
        finish();
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2731, new Class[0], Void.TYPE).isSupported)
            return;
        LogUtil.printTrace("----WebviewInformationActivity-----onBackPressed----");
        if (findViewById(R.id.id_title_layout) != null && findViewById(R.id.id_title_layout).getVisibility() == View.VISIBLE) {
            if (exitToMain) {
                PluginWorkHelper.goMain();
                finish();
                overridePendingTransition(R.anim.anim_enter_no_animation, R.anim.anim_stay);
            } else if (webView != null && webView.inCustomView())
                webView.hideCustomView();
            else {
                if (webView != null && webView.getWebview().canGoBack())
                    webView.getWebview().goBack();
                else if (!JsScope.callBackPress())
                    finish();
            }
        } else {
            // The same order applies when the title bar is missing or not visible.
            if (exitToMain) {
                PluginWorkHelper.goMain();
                finish();
                overridePendingTransition(R.anim.anim_enter_no_animation, R.anim.anim_stay);
            } else if (webView != null && webView.inCustomView())
                webView.hideCustomView();
            else {
                if (webView != null && webView.getWebview().canGoBack())
                    webView.getWebview().goBack();
                else if (!JsScope.callBackPress())
                    finish();
            }
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2732, new Class[0], Void.TYPE).isSupported)
            return;
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        if (webView != null) {
            webView.getWebview().onResume();
            resumeAudio();
        }
        if (!justCreated && needReload)
            if (webView != null) {
                webView.getWebview().reload();
            }
        JsScope.preformJsCallback("resume", "");
        // Cleared after the check, so only the first resume is skipped.
        justCreated = false;
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2733, new Class[0], Void.TYPE).isSupported)
            return;
        super.onPause();
        if (webView != null)
            webView.getWebview().onPause();
        pauseAudio();
    }

    /**
     * Runs a javascript: URL that pauses every audio element in the page; a page without audio
     * elements is left as it is.
     */
    private void pauseAudio() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2734, new Class[0], Void.TYPE).isSupported)
            return;
        if (webView == null) {
            return;
        }
        String js = "javascript:" +
                "var audio = document.getElementsByTagName(\"audio\");\n" +
                "if(audio.length > 0){\n" +
                "    for (var i=0;i<audio.length;i++){\n" +
                "        audio[i].pause()\n" +
                "    }\n" +
                "}";
        webView.loadUrl(js);
    }

    /**
     * Calls play only on audio elements that are paused, so an element that is already playing is
     * not restarted.
     */
    private void resumeAudio() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2735, new Class[0], Void.TYPE).isSupported)
            return;
        if (webView == null) {
            return;
        }
        String js = "javascript:" +
                "var audio = document.getElementsByTagName(\"audio\");\n" +
                "if(audio.length > 0){\n" +
                "    for (var i=0;i<audio.length;i++){\n" +
                "        if(audio[i].paused) audio[i].play()\n" +
                "    }\n" +
                "}";
        webView.loadUrl(js);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2736, new Class[0], Void.TYPE).isSupported)
            return;
        super.onDestroy();
        if (serviceMsgReceiver != null) {
            unregisterReceiver(serviceMsgReceiver);
        }
        if (logoutReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(logoutReceiver);
        }
        if (webView != null)
            webView.destroy();
        webView = null;
    }


    @Override
    public CharSequence getCur_url() {
        return "";
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{keyCode, event}, this, changeQuickRedirect, false, 2753, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
    }

    @Override
    public void onClick(View v) {
        // Click tracking runs before the patch check, so the click is recorded even when a patch
        // replaces the rest of the method.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2737, new Class[]{View.class}, Void.TYPE).isSupported)
            return;
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/ymt360/app/pd/tools/activity/WebViewActivity");
        switch (v.getId()) {
            case R.id.id_refresh_webview:
                errorLayout.setVisibility(View.GONE);
                if (webView != null) {
                    webView.setVisibility(View.VISIBLE);
                }
                if (webView != null && webView.getWebview() != null) {
                    webView.getWebview().reload();
                }
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2738, new Class[0], Void.TYPE).isSupported)
            return;
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
        dismissProgressDialog();
    }

    /**
     * Reads the first character after the first "native_title=", then after "no_head=". A 0, 1 or
     * 2 is returned as it is; anything else, a missing marker or an empty URL falls through to 1.
     * For example, "p?native_title=2" gives 2, "p?native_title=x&no_head=0" gives 0, and
     * "p?native_title=10" gives 1.
     */
    private int parseNativeTitleMode(String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 2739, new Class[]{String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        if (!TextUtils.isEmpty(url) && url.contains("native_title=")) {
            String subString = url.substring(url.indexOf("native_title=") + "native_title=".length());
            if (!TextUtils.isEmpty(subString) && subString.startsWith("1")) {
                return 1;
            } else if (!TextUtils.isEmpty(subString) && subString.startsWith("2")) {
                return 2;
            } else if (!TextUtils.isEmpty(subString) && subString.startsWith("0")) {
                return 0;
            }
        }

        if (!TextUtils.isEmpty(url) && url.contains("no_head=")) {
            String subString = url.substring(url.indexOf("no_head=") + "no_head=".length());
            if (!TextUtils.isEmpty(subString) && subString.startsWith("1")) {
                return 1;
            } else if (!TextUtils.isEmpty(subString) && subString.startsWith("2")) {
                return 2;
            } else if (!TextUtils.isEmpty(subString) && subString.startsWith("0")) {
                return 0;
            }
        }

        return 1;
    }

    /**
     * Always makes the title bar visible. A null or empty title falls back to a fixed default
     * text.
     */
    public void showTitle(String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 2740, new Class[]{String.class}, Void.TYPE).isSupported)
            return;
        findViewById(R.id.id_title_layout).setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(title))
            setTitleText(title);
        else {
            setTitleText("预制商城商家版");
        }
    }

    @Override
    public void onBackPressed(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2744, new Class[]{View.class}, Void.TYPE).isSupported)
            return;
        StatServiceUtil.trackEvent(new String[]{"webPage", "function", "back_click", "source", webView == null ? "" : webView.getWebview().getUrl()});
        super.onBackPressed(v);
    }

    @Override
    public void resetRefer(String refer) {
        if (PatchProxy.proxy(new Object[]{refer}, this, changeQuickRedirect, false, 2747, new Class[]{String.class}, Void.TYPE).isSupported)
            return;
        referer = refer;
        //去除身份标识
        referer = referer.split("[?&]app_uid=")[0];
        referer = URLEncoder.encode(referer);
    }

    @Override
    public String getReffer() {
        return referer;
    }

    @Override
    public void resetTitle(String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 2741, new Class[]{String.class}, Void.TYPE).isSupported)
            return;
        findViewById(R.id.id_title_layout).setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(title)) {
            this.title = title;
            setTitleText(title);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 2742, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported)
            return;

        if (webView != null) {
            webView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void setUploadFileCallback(FileUploadManager.UploadFileCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 2743, new Class[]{FileUploadManager.UploadFileCallback.class}, Void.TYPE).isSupported)
            return;

        if (webView != null) {
            webView.setUploadFileCallback(callback);
        }
    }

    @Override
    public void setErrorLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2746, new Class[0], Void.TYPE).isSupported)
            return;
        findViewById(R.id.id_main_layout).setVisibility(View.VISIBLE);

        if (errorLayout != null)
            errorLayout.setVisibility(View.VISIBLE);
        if (webView != null)
            webView.setVisibility(View.GONE);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 2745, new Class[]{Bundle.class}, Void.TYPE).isSupported)
            return;

        if (webView != null) {
            webView.getWebview().saveState(bundle);
        }
        super.onSaveInstanceState(bundle);
    }

    @Override
    public void setJsTrack(boolean isJsTrack) {
    }

    @Override
    public void setJdHide(boolean jdHide) {
    }

    /**
     * Unlike showLoadingView, hiding ignores loadingAllowed.
     */
    public void hideLoadingView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2750, new Class[0], Void.TYPE).isSupported)
            return;

        findViewById(R.id.id_progress).setVisibility(View.GONE);
    }


    public void showLoadingView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2751, new Class[0], Void.TYPE).isSupported)
            return;

        if (loadingAllowed)
            findViewById(R.id.id_progress).setVisibility(View.VISIBLE);
    }

    @Override
    public void webViewPageStart(WebView view, String url, Bitmap favicon) {
    }

    @Override
    public void webViewPageFinished(WebView view, String url) {
    }

    /**
     * Registered in onCreate for the "com.cyrotec.app.activity.RECEIVER" action and unregistered
     * in onDestroy.
     */
    private class ServiceMsgReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;

        private ServiceMsgReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 2760, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported)
                return;
            intent.getStringExtra("arg1");
        }
    }

    /**
     * Turns local "login" and "logout" broadcasts into the page's "login_app" and "logout_app" JS
     * callbacks, each with the value true. Other actions and a null intent are ignored.
     */
    private class LogoutReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;

        private LogoutReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 2759, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported)
                return;
            if (intent != null)
                if ("login".equals(intent.getAction())) {
                    JsScope.preformJsCallback("login_app", true);
                } else if ("logout".equals(intent.getAction())) {
                    JsScope.preformJsCallback("logout_app", true);
                }
        }
    }

    /**
     * Returns 0 for null, empty or non-numeric input, logging any parse error; for example, "12"
     * gives 12 and "a1" gives 0.
     */
    private int parseIntSafe(String intString) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{intString}, this, changeQuickRedirect, false, 2749, new Class[]{String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        int pageSize = 0;
        try {
            if (!TextUtils.isEmpty(intString))
                pageSize = Integer.parseInt(intString);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/pd/tools/activity/WebViewActivity");
        }
        return pageSize;
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2752, new Class[0], Void.TYPE).isSupported)
            return;
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2754, new Class[0], Void.TYPE).isSupported)
            return;
        // The state monitor hears of the start before the superclass runs, matching how onStop
        // reports the stop.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }
}
