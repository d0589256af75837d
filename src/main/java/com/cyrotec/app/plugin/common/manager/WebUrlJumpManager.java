package com.cyrotec.app.plugin.common.manager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.component.YmtRouter;
import com.cyrotec.app.plugin.common.util.ToastUtil;
import com.cyrotec.app.plugin.common.view.SocialSharePop;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.stat.annotation.EventInfo;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.AESToolsUtil;
import com.cyrotec.app.util.NotificationCenter;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class WebUrlJumpManager {

    /*webview地址跳转类*/

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 跳转本地activity
     */
    public static void handleNativeJump(String url) {
        if (PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 6138, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent i = YmtRouter.buildIntent(url);


        BaseYMTApp.getInstance().getCurrentActivity().startActivity(i);
    }

    private static void sendSms(String tophone, String content) {
        if (PatchProxy.proxy(new Object[]{tophone, content}, null, changeQuickRedirect, true, 6139, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // smsto: with ACTION_SENDTO opens an SMS app addressed to the number, with the body
        // prefilled through the sms_body extra.
        Uri uri = Uri.parse("smsto:" + tophone);       //联系人地址
        Intent it = new Intent(
                Intent.ACTION_SENDTO, uri);
        it.putExtra("sms_body", content);              //短信内容
        BaseYMTApp.getInstance().getCurrentActivity().startActivity(it);
    }

    //gps 位置上传通知
    public static final String START_GPS_LOCATION_NOTIFICATION = "start_gps_location_notification";
    /**
     * handleYmtAction posts these names through NotificationCenter for gps_on and gps_off.
     */
    public static final String STOP_GPS_LOCATION_NOTIFICATION = "stop_gps_location_notification";

    /**
     * The web_share event described here is the one the share branch reports through
     * StatServiceUtil.trackEvent.
     */
    @EventInfo(value = "{'eventID':'web_share','eventName':'web页分享点击','function':'','position':'','source':'','relatedID':'','selectType':'','page':'h5页面','owner':'jdoe'}")
    public static void handleYmtAction(String url, Activity context, WebView webView) {
        if (PatchProxy.proxy(new Object[]{url, context, webView}, null, changeQuickRedirect, true, 6140, new Class[]{String.class, Activity.class, WebView.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        String pageStr = url.replace("ymtaction://", "");
        if (pageStr != null && pageStr.trim().length() > 0) {
            // Example: "call?phone=abc" gives the action "call" and the parameters {phone=abc}.
            // Parameters are parsed only when there is exactly one "?", so a second "?" leaves the
            // map empty.
            String[] tmpArr = pageStr.split("\\?");
            if (tmpArr != null && tmpArr.length > 0) {
                pageStr = tmpArr[0];

                if (tmpArr.length == 2) {
                    String tmpParamStr = tmpArr[1];
                    String[] paramArray = tmpParamStr.split("&");
                    if (paramArray != null && paramArray.length > 0) {
                        for (int i = 0; i < paramArray.length; i++) {
                            String paramStr = paramArray[i];
                            // The limit of 2 keeps any further "=" inside the value. A pair
                            // without "=" is skipped, a repeated key overwrites the earlier value,
                            // and a value that fails to decode, such as one with a stray "%", is
                            // logged and dropped.
                            String[] keyvalue = paramStr.split("=", 2);
                            if (paramStr != null && keyvalue != null && keyvalue.length == 2) {
                                try {
                                    String value = URLDecoder.decode(keyvalue[1], "utf-8");
                                    params.put(keyvalue[0], value);
                                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                                    LocalLog.log(e, "com/ymt360/app/plugin/common/manager/WebUrlJumpManager");
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }

            // Actions match case-insensitively, and an unknown action does nothing. "close"
            // finishes the activity that was passed in, not necessarily the current one.
            if (pageStr.equalsIgnoreCase("close")) {
                context.finish();
            } else if (pageStr.equalsIgnoreCase("call")) {//在webview 中拨打电话;

                String phone = params.get("phone");

                if (phone != null) {
                    // The phone parameter arrives encrypted. An empty decrypted number, or one of
                    // six characters or fewer, dials the configured service number instead.
                    // ACTION_DIAL only opens the dialer, and nothing happens without a phone
                    // parameter.
                    String decryptedPhone = AESToolsUtil.decrypt(phone);

                    String YmtTel = ClientConfigManager.getYMT_TEL();

                    if (!TextUtils.isEmpty(decryptedPhone) && decryptedPhone.length() > 6) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + decryptedPhone));
                        BaseYMTApp.getInstance().getCurrentActivity().startActivity(intent);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + YmtTel));
                        BaseYMTApp.getInstance().getCurrentActivity().startActivity(intent);
                    }
                }

            } else if (pageStr.equalsIgnoreCase("gps_on")) {//开启gps 信息接受
                String interval = params.get("interval");
                String callback = params.get("callback");

                // interval is passed on as "span". Both entries are optional, and the map is
                // posted even when empty.
                HashMap<String, Object> paramsForLocationUpload = new HashMap<>();
                if (interval != null) {
                    paramsForLocationUpload.put("span", interval);
                }
                if (callback != null) {
                    paramsForLocationUpload.put("callback", callback);
                }
                NotificationCenter.getInstance().postNotification(START_GPS_LOCATION_NOTIFICATION, paramsForLocationUpload);
            } else if (pageStr.equalsIgnoreCase("gps_off")) {//关闭位置信息上传
                NotificationCenter.getInstance().postNotification(STOP_GPS_LOCATION_NOTIFICATION);

            } else if (pageStr.equalsIgnoreCase("market_info_share") || pageStr.equalsIgnoreCase("share")) {
                String title = params.get("title");
                String arg = params.get("param");
                String summary = params.get("summary");
                String icon_url = params.get("icon_url");
                // parseIntOrZero turns missing or non-numeric values into 0, so an absent
                // single_channel takes the share-pop branch.
                int share_type = parseIntOrZero(params.get("share_type"));
                int single_channel = parseIntOrZero(params.get("single_channel"));//是否指定渠道
                int share_target = parseIntOrZero(params.get("share_channel"));//分享目标
                // A value of 1 shares straight to the share_channel target, and 0 shows
                // SocialSharePop anchored at the WebView. Any other value shares nothing, but the
                // event below is still tracked.
                if (single_channel == 1) {
                    // When this returns true the method exits early, skipping both the share and
                    // the tracking call.
                    if (PhoneNumberManagerHelp.getInstance().goes2SmsVerification("", BaseYMTApp.getInstance().getCurrentActivity())) {
                        return;
                    }
                    new ShareManager.ShareBuilder().setActivity(BaseYMTApp.getInstance().getCurrentActivity())
                            .setShare_target(share_target)
                            .setShare_type(share_type)
                            .setArg(arg)
                            .setTitle(title)
                            .setSummary(summary)
                            .setImageUrl(icon_url).build().getShareUrl();
                } else if (single_channel == 0) {
                    ShareManager.ShareBuilder shareBuilder = new ShareManager.ShareBuilder()
                            .setShare_type(share_type)
                            .setArg(arg).setActivity(BaseYMTApp.getInstance().getCurrentActivity())
                            .setTitle(title)
                            .setSummary(summary)
                            .setImageUrl(icon_url);

                    SocialSharePop shareDialogView = new SocialSharePop(shareBuilder);
                    shareDialogView.show(webView);
                }

                StatServiceUtil.trackEvent("web_share");

            } else if (pageStr.equalsIgnoreCase("refresh")) {
                webView.reload();
            } else if (pageStr.equalsIgnoreCase("call_by_400")) {
                try {
                    // source_page defaults to "webview" when missing or empty. A missing or
                    // non-numeric to_customer_id makes Long.parseLong throw, which is caught and
                    // shown as a parameter-error toast.
                    String source_page = TextUtils.isEmpty(params.get("source_page")) ? "webview" : params.get("source_page");
                    String related_id = params.get("related_id");
                    long to_customer_id = Long.parseLong(params.get("to_customer_id"));
                    CallTransferManager.getInstance().call400(BaseYMTApp.getInstance().getCurrentActivity(), source_page, related_id, to_customer_id);
                } catch (Exception e) {
                    LocalLog.log(e, "com/ymt360/app/plugin/common/manager/WebUrlJumpManager");
                    ToastUtil.show("参数错误");
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Returns 0 for null, empty or unparsable input. For example, "1" gives 1 and "abc" gives 0.
     */
    private static int parseIntOrZero(String s) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{s}, null, changeQuickRedirect, true, 6141, new Class[]{String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        int integer = 0;
        if (!TextUtils.isEmpty(s)) {
            try {
                integer = Integer.parseInt(s);
            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/plugin/common/manager/WebUrlJumpManager");
            }
        }
        return integer;
    }


    //处理webview中跳转页面逻辑
    public static boolean doWithUrlJump(WebView view, String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, url}, null, changeQuickRedirect, true, 6142, new Class[]{WebView.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (url.contains(".qq.com")) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            BaseYMTApp.getInstance().getCurrentActivity().startActivity(i);
            return true;
        }

        if (url.startsWith("tel:")) {
            String YmtTel = ClientConfigManager.getYMT_TEL();
            // The text after "tel:" is trimmed. Seven or more characters are dialed as is;
            // anything shorter, including nothing, falls back to the service number. Example:
            // "tel:123" has length 3, so the service number is dialed.
            String phone = url.substring(url.indexOf("tel:") + 4).trim();
            if (!TextUtils.isEmpty(phone) && phone.length() > 6) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                BaseYMTApp.getInstance().getCurrentActivity().startActivity(intent);
                return true;
            } else {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + YmtTel));
                BaseYMTApp.getInstance().getCurrentActivity().startActivity(intent);
                return true;
            }
        }

        if (url.startsWith("sms:")) {
            String endPhone = url;
            int bodyStart = url.indexOf("/");
            if (bodyStart < 0) {
                bodyStart = url.length();
            }

            String phone = endPhone.substring(endPhone.indexOf("sms:") + 4, bodyStart).trim();

            String body = bodyStart < url.length() ? url.substring(bodyStart + 1, url.length()) : "";
            // The one-argument URLDecoder.decode uses the platform default charset and turns "+"
            // into a space.
            body = URLDecoder.decode(body);
            sendSms(phone, body);
            return true;
        }

        if (url.startsWith("ymtpage://")) {
            handleNativeJump(url);
            return true;

        }

        if (url.startsWith("ymtaction://")) {
            handleYmtAction(url, BaseYMTApp.getInstance().getCurrentActivity(), view);
            return true;
        }

        // Any other URL is loaded in the same WebView and reported to the Sensors Data helper.
        // This method returns true on every path.
        view.loadUrl(url);
        SensorsDataAutoTrackHelper.loadUrl2(view, url);
        return true;
    }


}
