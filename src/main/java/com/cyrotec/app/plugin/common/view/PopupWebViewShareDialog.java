/*
 * Popup dialog that shows a web page or inline HTML from a CommonPopupEntity, with two share
 * buttons and a close icon. onCreate parses the payload content JSON into package-visible fields
 * (shareId, the two share types, shareMiniUrl) and also sets loadingView. The $1–$5 listener
 * classes read these fields later, so they only hold parsed values after onCreate has run. The
 * two-argument constructor binds the dialog to the RxEvents bus, whose close_dialog events reach
 * closeDialog through the generated event binder. Without a usable payload, the dialog dismisses
 * itself during onCreate.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.entity.CommonPopupEntity;
import com.cyrotec.app.plugin.common.manager.WebViewController;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.JsonHelper;

import org.json.JSONObject;

public class PopupWebViewShareDialog extends BaseDialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Parsed from share_id in onCreate; optLong yields 0 when the key is missing or the parse
     * fails early.
     */
    long shareId;
    /**
     * From share_circle_type, with optInt defaulting to 0; read by the first link button.
     */
    int shareCircleType;
    /**
     * From share_friend_type, with optInt defaulting to 0; read by the second link button.
     */
    int shareFriendType;
    /**
     * From share_mini_url; the second button passes it as the share URL.
     */
    String shareMiniUrl;
    private CommonPopupEntity popupEntity;
    private ICommonPopupFloatWindowCountDown countDownListener;
    /**
     * The share listeners cast this to Activity, so it must be one whenever a share button is
     * clicked.
     */
    Context context;
    private String showUrl, showText;
    /**
     * Null until onCreate assigns it; closeDialog uses that to ignore events that arrive before
     * the view exists.
     */
    View loadingView;

    public interface ICommonPopupFloatWindowCountDown {
        void onFinish();
    }

    /**
     * No popup entity and no bus binding, so onCreate finds popupEntity null and dismisses.
     */
    public PopupWebViewShareDialog(Context context) {
        super(context, R.style.style_dialog);
        this.context = context;
    }

    public PopupWebViewShareDialog(Context context, CommonPopupEntity popupEntity) {
        super(context, R.style.style_dialog);
        this.context = context;
        this.popupEntity = popupEntity;

        // Because binding happens in the constructor, close_dialog events can arrive before
        // onCreate; closeDialog drops them until loadingView is set.
        RxEvents.getInstance().binding(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When a patch is installed in changeQuickRedirect, it handles creation and nothing below
        // runs.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 9641, new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_web_view_share_dialog);
        TextView title_tv = (TextView) findViewById(R.id.title_tv);
        TextView tv_sub_title = (TextView) findViewById(R.id.tv_sub_title);
        TextView notice_tv = (TextView) findViewById(R.id.notice_tv);
        ImageView close_iv = (ImageView) findViewById(R.id.close_iv);

        loadingView=findViewById(R.id.fl_progress_bar_container);

        // The cast requires the progress container to sit in a RelativeLayout. addRule centers it,
        // and setLayoutParams re-applies the changed params so the layout picks them up.
        RelativeLayout.LayoutParams loadingViewLp = (RelativeLayout.LayoutParams) loadingView.getLayoutParams();
        loadingViewLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        loadingView.setLayoutParams(loadingViewLp);

        final WebView mWebView = (WebView) findViewById(R.id.web_view);

        /**
         * webView设置
         */
        WebSettings webSettings = mWebView.getSettings();
        // Extends the WebView's default user agent through WebViewController instead of replacing
        // it.
        webSettings.setUserAgentString(WebViewController.builtUserAgent(webSettings.getUserAgentString()));
        // 开启JavaScript支持
        webSettings.setJavaScriptEnabled(true);
        // setMixedContentMode exists only from API 21, hence the version check. ALWAYS_ALLOW lets
        // an https page load http subresources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        PopupWebViewShareDialog$1 mWebViewClient = new PopupWebViewShareDialog$1(this);

        if (mWebView instanceof WebView) {
            NBSWebLoadInstrument.setWebViewClient(mWebView, mWebViewClient);
        } else {
            mWebView.setWebViewClient(mWebViewClient);
        }
        // Drives loadingView visibility from page progress.
        mWebView.setWebChromeClient(new PopupWebViewShareDialog$2(this));

        // All three levels must be non-null. Otherwise the else branch dismisses the dialog and no
        // click listeners are attached.
        if (popupEntity != null && popupEntity.pop_payload != null && popupEntity.pop_payload.content != null) {
            if (!TextUtils.isEmpty(popupEntity.pop_payload.sub_title)) {
                tv_sub_title.setText(popupEntity.pop_payload.sub_title);
            }
            if (!TextUtils.isEmpty(popupEntity.pop_payload.title)) {
                title_tv.setText(popupEntity.pop_payload.title);
            }

            try {
                // The content object is serialized to JSON by JsonHelper and re-parsed so its keys
                // can be read with opt defaults. If this throws, every share field keeps its
                // default and no page loads.
                JSONObject jo = new JSONObject(JsonHelper.toJson(popupEntity.pop_payload.content));
                String notice = jo.optString("notice_text"); //提示文案
                showUrl = jo.optString("show_url");         //需要展示的页面Url
                showText = jo.optString("show_text");       //需要展示的页面的富文本内容
                shareCircleType = jo.optInt("share_circle_type"); // 分享到朋友圈的类型
                shareFriendType = jo.optInt("share_friend_type"); // 分享给朋友的类型
                shareId = jo.optLong("share_id"); // 分享的id
                shareMiniUrl = jo.optString("share_mini_url"); // 分享小程序的小程序路径

                // show_url takes precedence over show_text: when both are present only the URL
                // loads, and when neither is present the WebView stays empty.
                if (!TextUtils.isEmpty(showUrl)) {
                    mWebView.loadUrl(showUrl);
                    SensorsDataAutoTrackHelper.loadUrl2(mWebView, showUrl);
                } else if (!TextUtils.isEmpty(showText)) {
                    // Loads the HTML string with no base URL, so relative links in it have no
                    // origin to resolve against.
                    mWebView.loadDataWithBaseURL(null, showText, "text/html", "utf-8", null);
                    SensorsDataAutoTrackHelper.loadDataWithBaseURL2(mWebView, null, showText, "text/html", "utf-8", null);
                }

                if (!TextUtils.isEmpty(notice)) {
                    notice_tv.setText(notice);
                }

            } catch (Exception e) {
                // Parse errors are logged and swallowed. Titles already set stay, and the buttons
                // below are still wired.
                LocalLog.log(e, "com/ymt360/app/plugin/common/view/PopupWebViewShareDialog");
            }


            TextView link_confirm_tv1 = (TextView) findViewById(R.id.link_confirm_tv1);
            TextView link_confirm_tv2 = (TextView) findViewById(R.id.link_confirm_tv2);

            // Link 0 labels and wires the first button. With exactly one link only that button
            // gets a listener, and with none neither share button does.
            if (popupEntity.pop_payload.links != null && popupEntity.pop_payload.links.size() > 0) {
                //分享到朋友圈
                if (!TextUtils.isEmpty(popupEntity.pop_payload.links.get(0).text)) {
                    link_confirm_tv1.setText(popupEntity.pop_payload.links.get(0).text);
                }
                link_confirm_tv1.setOnClickListener(new PopupWebViewShareDialog$3(this));
            }

            // Link 1 drives the second button, which shares with shareFriendType and shareMiniUrl.
            if (popupEntity.pop_payload.links != null && popupEntity.pop_payload.links.size() > 1) {
                //分享给朋友
                if (!TextUtils.isEmpty(popupEntity.pop_payload.links.get(1).text)) {
                    link_confirm_tv2.setText(popupEntity.pop_payload.links.get(1).text);
                }

                link_confirm_tv2.setOnClickListener(new PopupWebViewShareDialog$4(this));
            }

            //关闭分享Dialog
            close_iv.setOnClickListener(new PopupWebViewShareDialog$5(this));

            // The payload's cancelable flag decides whether the back key can dismiss the dialog.
            PopupWebViewShareDialog.this.setCancelable(popupEntity.pop_payload.cancelable);


        } else {
            // Dismissing here closes a dialog that has nothing to show.
            this.dismiss();
        }
    }

    /**
     * Called by the bus subscriber for each close_dialog event. It acts only after onCreate has
     * set loadingView; before that the event is dropped and the dialog stays open.
     */
    public void closeDialog(String action) {
        if (PatchProxy.proxy(new Object[]{action}, this, changeQuickRedirect, false, 9642, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
            // Hides the loading indicator first, so it does not stay visible once the dialog is
            // dismissed.
            dismiss();
        }
    }
}
