/*
 * A FrameLayout that stacks a WebViewVideo, a thin progress bar and a hidden error page, and
 * passes page loading, history, file upload and custom-view calls through to the web view.
 * initViews builds this stack in each constructor and hands the progress bar and error view to the
 * web view, whose code decides when to update or show them. The layout depends on which activity
 * hosts it, and each URL load is also reported to the analytics helper.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.YmtPluginActivity;
import com.cyrotec.app.plugin.common.manager.FileUploadManager;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.util.Map;

public class YmtWebView extends FrameLayout {
    /**
     * Created in initViews, so it is set once any constructor returns; the other methods call it
     * directly.
     */
    WebViewVideo webview;

    public WebViewVideo getWebview() {
        return webview;
    }

    private ProgressBar progressBar;

    public YmtWebView(Context context) {
        super(context);
        initViews(context);
    }

    public YmtWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);

    }

    public YmtWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public void loadUrl(String url) {
        // Passes null headers, so both overloads share the load and analytics path below.
        loadUrl(url, null);
    }

    public void loadUrl(String url, Map<String, String> headers) {
        WebViewVideo mWebView = webview;
        String mUrl = url;
        mWebView.loadUrl(mUrl, headers);
        // Reports the same URL and headers to the analytics SDK after the real load has been
        // started.
        SensorsDataAutoTrackHelper.loadUrl2(mWebView, mUrl, headers);
    }

    private void initViews(Context context) {
        webview = new WebViewVideo(context);
        addView(webview);

        // Inflated with no parent, so the layout's own size is not applied; the params below give
        // it full width and px_2 height, and because it is added after the web view it draws on
        // top of it.
        progressBar = (ProgressBar) LayoutInflater.from(context).inflate(R.layout.view_web_progress, null, false);
        progressBar.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.px_2)));
        progressBar.setProgress(0);

        addView(progressBar);
        webview.setProgressBar(progressBar);
        YmtPluginActivity ymtPluginActivity = (YmtPluginActivity) BaseYMTApp.getApp().getCurrentActivity();
        YmtPluginActivity activity;
        try {
            // If the context is not a YmtPluginActivity the cast throws; the failure is logged and
            // the app's current activity is cast instead.
            activity = (YmtPluginActivity) context;
        } catch (Throwable e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/view/YmtWebView");
            activity = (YmtPluginActivity) BaseYMTApp.getApp().getCurrentActivity();
        }
        //错误页面添加
        CommonEmptyView errorView = new CommonEmptyView.Builder(context)
                .image(R.drawable.bg_error_page)
                .style(1)
                .title("页面出了点小状况")
                .desc("要不您试试刷新页面")
                .button("刷新页面")
                .build();
        errorView.setOnButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (webview != null) {
                    // The refresh button reloads the current page in place.
                    webview.reload();
                }
            }
        });
        // Starts hidden and is added last, so when shown it covers both the web view and the
        // progress bar.
        errorView.setVisibility(View.GONE);
        errorView.setPadding(0, getResources().getDimensionPixelSize(R.dimen.px_111), 0, 0);
        addView(errorView);
        webview.setErrorView(errorView);
        // Activities whose class name contains "com.cyrotec.app.mass.tools", and a null activity,
        // keep the default full-size web view and the px_111 top padding. Any other activity gets
        // a wrap-content height and px_19 padding at top and bottom.
        if(activity != null && !activity.getClass().getName().contains("com.cyrotec.app.mass.tools")){
            webview.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            errorView.setPadding(0,getResources().getDimensionPixelSize(R.dimen.px_19),0, getResources().getDimensionPixelSize(R.dimen.px_19));
        }
    }

    static final FrameLayout.LayoutParams matchParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    public boolean inCustomView() {
        return webview.inCustomView();
    }

    public void hideCustomView() {
        webview.hideCustomView();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        webview.onActivityResult(requestCode, resultCode, intent);
    }

    public void setUploadFileCallback(FileUploadManager.UploadFileCallback uploadFileCallback) {
        webview.setUploadFileCallback(uploadFileCallback);
    }

    public void initUserAgent() {
        webview.initUserAgent();
    }

    public void clearHistory() {
        webview.clearHistory();
    }

    public void setWebViewPage(WebViewVideo.WebViewPage webViewPage) {
        webview.setWebViewPage(webViewPage);
    }

    public void destroy() {
        // Only the inner web view is released; the progress bar and error view stay attached to
        // this layout.
        if (webview != null) {
            webview.destroy();
        }
    }
}
