/*
 * Bridges the Flutter method channel "ymt_popup" to native Android dialogs. A "showPopup" call
 * carries a JSON payload, which is parsed into a popup entity and handed to showPopup. While the
 * main activity is in front, the request is held back; when no usable activity exists, it is
 * dropped. Otherwise the display-limit check runs on a computation thread and the dialog is built
 * on the main thread. The dialog variant comes from the payload's show_type, and each button's
 * listener answers the same Flutter result with that button's label. Display counts per popup id
 * are kept in CommonPopUpLimitPrefrences.
 */
package com.cyrotec.app.pd.flutter.plugins;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.plugin.common.CommonPopUpLimitPrefrences;
import com.cyrotec.app.plugin.common.entity.CommonPopupEntity;
import com.cyrotec.app.plugin.common.ui.dialog.YMTDialogUtil;
import com.cyrotec.app.plugin.common.ui.popup.CallEvaluationPopUpBuild;
import com.cyrotec.app.plugin.common.util.TimeUtil;
import com.cyrotec.app.plugin.common.util.ToastUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.JsonHelper;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The plugin is added either through registerWith or by the engine itself. One instance owns one
 * channel between attach and detach.
 */
public class YmtPopupPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {
    /**
     * Every PatchProxy.proxy call in this class reads this static hook. When a patch claims a call
     * (isSupported), the method returns the patch's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set in onAttachedToEngine and cleared in onDetachedFromEngine, so it is null outside that
     * window.
     */
    private MethodChannel channel;

    public static void registerWith(FlutterEngine flutterEngine) {
        if (PatchProxy.proxy(new Object[]{flutterEngine}, null, changeQuickRedirect, true, 1729, new Class[]{FlutterEngine.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null engine is skipped. Adding the plugin makes the engine call onAttachedToEngine,
        // which opens the channel.
        if (flutterEngine != null) {
            flutterEngine.getPlugins().add(new YmtPopupPlugin());
        }
    }

    @Override
    public void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding binding) {
        if (PatchProxy.proxy(new Object[]{binding}, this, changeQuickRedirect, false, 1730, new Class[]{FlutterPlugin.FlutterPluginBinding.class}, Void.TYPE).isSupported) {
            return;
        }
        BinaryMessenger messenger = binding.getBinaryMessenger();
        // The Dart side must use this same channel name, or its calls never reach onMethodCall.
        channel = new MethodChannel(messenger, "ymt_popup");
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding binding) {
        if (PatchProxy.proxy(new Object[]{binding}, this, changeQuickRedirect, false, 1731, new Class[]{FlutterPlugin.FlutterPluginBinding.class}, Void.TYPE).isSupported) {
            return;
        }
        // Removing the handler before dropping the reference stops later Dart calls from reaching
        // this instance.
        channel.setMethodCallHandler(null);
        channel = null;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if (PatchProxy.proxy(new Object[]{call, result}, this, changeQuickRedirect, false, 1732, new Class[]{MethodCall.class, MethodChannel.Result.class}, Void.TYPE).isSupported) {
            return;
        }

        // Only "showPopup" is handled here.
        if ("showPopup".equals(call.method)) {
            // The payload is a JSON string under the "popup" key, and only a non-empty string is
            // parsed.
            String args = (String) call.argument("popup");
            if (!TextUtils.isEmpty(args)) {
                CommonPopupEntity.PopPayloadEntity entity;
                try {
                    // showPopup also runs inside this try, so a synchronous exception from it is
                    // reported as PARSE_ERROR too.
                    entity = JsonHelper.fromJson(args, CommonPopupEntity.PopPayloadEntity.class);
                    showPopup(entity, result);
                } catch (Exception e) {
                    LocalLog.log(e,"com/ymt360/app/pd/flutter/plugins/YmtPopupPlugin");
                    e.printStackTrace();
                    // The user sees a toast, and the Dart caller gets an error with code
                    // PARSE_ERROR and the exception message.
                    ToastUtil.show("弹框格式解析错误");
                    result.error("PARSE_ERROR", e.getMessage(), null);
                    return;
                }
            }
        }
    }

    /**
     * 根据类型展示各种不同样式的弹出
     */
    private void showPopupDialog(final CommonPopupEntity.PopPayloadEntity data, final MethodChannel.Result result) {
        // Runs on the main thread, reached from showPopupAfterCheck. Each null text field becomes
        // "" before it goes to YMTDialogUtil, and the matching listener gets the same string, so
        // the reply equals the button label shown.
        if (PatchProxy.proxy(new Object[]{data, result}, this, changeQuickRedirect, false, 1733, new Class[]{CommonPopupEntity.PopPayloadEntity.class, MethodChannel.Result.class}, Void.TYPE).isSupported) {
            return;
        }

        try {
            if (data != null) {
                // Java matches cases by value, not position, so 207 and the later cases still
                // match even though default is written before them. Default serves 206 and any
                // show_type not listed.
                switch (data.show_type) {
                    case 204:
                        YMTDialogUtil.showDialog_204(BaseYMTApp.getInstance().getCurrentActivity(), data.title != null ? data.title : "", data.first_title != null ? data.first_title : "", new ViewListener(result, data.first_title != null ? data.first_title : ""));
                        break;
                    case 205:
                        YMTDialogUtil.showDialog_205(BaseYMTApp.getInstance().getCurrentActivity(),
                                data.title != null ? data.title : "", data.sub_title != null ? data.sub_title : "",
                                data.first_title != null ? data.first_title : "",
                                new ViewListener(result, data.first_title != null ? data.first_title : ""));
                        break;
                    default:
                        YMTDialogUtil.showDialog_206(BaseYMTApp.getInstance().getCurrentActivity(), data.title != null ? data.title : "", data.sub_title != null ? data.sub_title : "",
                                data.second_title != null ? data.second_title : "", new ViewListener(result, data.second_title != null ? data.second_title : ""),
                                data.first_title != null ? data.first_title : "",
                                new ViewListener(result, data.first_title != null ? data.first_title : ""));
                        break;
                    // Besides the main button listener, a second listener answers "cancel_check"
                    // for the control tied to show_cancel. content_url is passed through
                    // unchanged.
                    case 207:
                        YMTDialogUtil.showDialog_207(BaseYMTApp.getInstance().getCurrentActivity(),
                                data.title != null ? data.title : "", data.sub_title != null ? data.sub_title : "",
                                data.first_title != null ? data.first_title : "",
                                new ViewListener(result, data.first_title != null ? data.first_title : ""),
                                data.show_cancel, new ViewListener(result, "cancel_check"), data.content_url);
                        break;
                    case 210:
                        YMTDialogUtil.showDialog_210(BaseYMTApp.getInstance().getCurrentActivity(),
                                data.title != null ? data.title : "", data.second_title != null ? data.second_title : "",
                                new ViewListener(result, data.second_title != null ? data.second_title : ""),
                                data.first_title != null ? data.first_title : "",
                                new ViewListener(result, data.first_title != null ? data.first_title : ""),
                                data.content_url, data.id);
                        break;
                    case 212:
                        YMTDialogUtil.showDialog_212(BaseYMTApp.getInstance().getCurrentActivity(),
                                data.title != null ? data.title : "",
                                data.sub_title != null ? data.sub_title : "",
                                data.content != null ? data.content.toString() : "",
                                data.second_title != null ? data.second_title : "",
                                new ViewListener(result, data.second_title != null ? data.second_title : ""),
                                data.first_title != null ? data.first_title : "",
                                new ViewListener(result, data.first_title != null ? data.first_title : ""),
                                data.content_url, data.id);
                        break;
                    case 222:
                        // Opens the call-evaluation popup with fixed arguments; no payload field
                        // and no listener are used.
                        new CallEvaluationPopUpBuild(BaseYMTApp.getInstance().getCurrentActivity()).show(1, 0L, true, null);
                        break;
                    // Cases 200 and 202 take DialogInterface listeners instead of view listeners,
                    // because those dialogs report clicks through DialogInterface.OnClickListener.
                    case 200:
                        YMTDialogUtil.showDialog_200(BaseYMTApp.getInstance().getCurrentActivity(),
                                data.title != null ? data.title : "",
                                data.first_title != null ? data.first_title : "",
                                new DialogListener(result, data.first_title != null ? data.first_title : ""),
                                data.second_title != null ? data.second_title : "",
                                new DialogListener(result, data.second_title != null ? data.second_title : ""));
                        break;
                    case 202:
                        // content must be a String here. The flag is true for any value other than
                        // "1" and false when content is null; for example, content "0" gives true.
                        YMTDialogUtil.showDialog_202(BaseYMTApp.getInstance().getCurrentActivity(), data.title != null ? data.title : "",
                                data.sub_title != null ? data.sub_title : "",
                                data.second_title != null ? data.second_title : "",
                                new DialogListener(result, data.second_title != null ? data.second_title : ""),
                                data.first_title != null ? data.first_title : "",
                                new DialogListener(result, data.first_title != null ? data.first_title : ""),
                                data.show_cancel, new DialogListener(result, "cancel_check"),
                                data.content != null && !((String) data.content).equals("1"),
                                data.third_title != null ? data.third_title : "", new DialogListener(result, data.third_title != null ? data.third_title : ""));
                        break;

                }
            }
        } catch (Exception e) {
            // Any exception while building a dialog is logged and traced, then answered to Dart
            // with code POPUP_ERROR.
            LocalLog.log(e,"com/ymt360/app/pd/flutter/plugins/YmtPopupPlugin");
            e.printStackTrace();
            Trace.error("弹框异常", "com/ymt360/app/pd/flutter/plugins/YmtPopupPlugin");
            result.error("POPUP_ERROR", e.getMessage(), null);
        }
    }

    /**
     * Handles a button click by answering the Flutter call with a fixed text chosen when the
     * dialog was built.
     */
    private static class ViewListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final MethodChannel.Result result;
        private final String text;

        public ViewListener(MethodChannel.Result result, String text) {
            this.result = result;
            this.text = text;
        }

        @Override
        public void onClick(View view) {
            // Analytics tracking runs before the patch check, so the click is recorded even when a
            // patch takes over the rest.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1742, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            NBSActionInstrumentation.onClickEventEnter(view, this);
            LocalLog.log(view, "com/cyrotec/app/pd/flutter/plugins/YmtPopupPlugin$ViewListener");

            // With a null result or text, the click is only tracked and logged, and no reply is
            // sent.
            if (result != null && text != null) {
                result.success(text);
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * Applies the same reply rule as ViewListener, for dialogs whose buttons report through
     * DialogInterface.
     */
    private static class DialogListener implements DialogInterface.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final MethodChannel.Result result;
        private final String text;

        public DialogListener(MethodChannel.Result result, String text) {
            this.result = result;
            this.text = text;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 1741, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }

            // which is ignored; the reply depends only on the text bound at construction.
            if (result != null && text != null) {
                result.success(text);
            }
        }
    }

    /**
     * Entry point after parsing. State 0 (main activity current) defers the request, and -1 (no
     * active, live activity) drops it without a reply. State 1 goes on to the limit check.
     */
    public void showPopup(final CommonPopupEntity.PopPayloadEntity data, final MethodChannel.Result result) {
        if (PatchProxy.proxy(new Object[]{data, result}, this, changeQuickRedirect, false, 1734, new Class[]{CommonPopupEntity.PopPayloadEntity.class, MethodChannel.Result.class}, Void.TYPE).isSupported) {
            return;
        }

        //只在Activity展示在前台时进行，在主页展示后延后一秒进行
        if (getActivityState() == 0) {

            //在主页展示后延后一秒进行
            new Handler(Looper.getMainLooper()).postDelayed(() -> showPopupDelayed(data, result), 1000);
            // The deferred call goes back into showPopup through showPopupDelayed, which reads the
            // state again. While the main activity stays current, it reschedules every 1000 ms; it
            // stops once another page is current or the state becomes -1.
            return;
        } else if (getActivityState() == -1) return;

        // The filter runs shouldShowPopup on a computation thread because it reads and writes
        // stored counters. A false result emits nothing, so the subscriber never runs and no
        // dialog appears. The dialog is built only after observeOn switches to the main thread,
        // and errors from either stage go to handlePopupError.
        Observable.just(data)
                .subscribeOn(Schedulers.computation())
                .filter(this::shouldShowPopup)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data1 -> showPopupAfterCheck(data,result,data1), YmtPopupPlugin::handlePopupError);//在检测给定条件满足后的情况下弹框;线程调度在异步线程和UI线程之间切换

    }

    private void showPopupDelayed(final CommonPopupEntity.PopPayloadEntity data, final MethodChannel.Result result) {
        if (PatchProxy.proxy(new Object[]{data, result}, this, changeQuickRedirect, false, 1740, new Class[]{CommonPopupEntity.PopPayloadEntity.class, MethodChannel.Result.class}, Void.TYPE).isSupported) {
            return;
        }

        // Going back through showPopup, rather than showing directly, makes the delayed request
        // pass the activity-state and limit checks again.
        showPopup(data, result);
    }

    /**
     * Filter predicate: a null payload is rejected; otherwise canShowPopup decides and also
     * records the display.
     */
    private Boolean shouldShowPopup(final CommonPopupEntity.PopPayloadEntity data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 1739, new Class[]{CommonPopupEntity.PopPayloadEntity.class}, Boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        if (data != null) {
            return canShowPopup(data);
        }
        return false;
    }

    private void showPopupAfterCheck(CommonPopupEntity.PopPayloadEntity dataOrigin, MethodChannel.Result result, CommonPopupEntity.PopPayloadEntity data1) {
        if (PatchProxy.proxy(new Object[]{dataOrigin,result,data1}, this, changeQuickRedirect, false, 1738, new Class[]{CommonPopupEntity.PopPayloadEntity.class, MethodChannel.Result.class,CommonPopupEntity.PopPayloadEntity.class}, Void.TYPE).isSupported) {
            return;
        }

        // data1 is the same object that Observable.just emitted, so dataOrigin is used directly.
        showPopupDialog(dataOrigin, result);
    }

    private static void handlePopupError(Throwable throwable) {
        if (PatchProxy.proxy(new Object[]{throwable}, null, changeQuickRedirect, true, 1737, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
            return;
        }

        // Builds with a version code below 2 show a toast; all others write the stack trace as a
        // warning to xlog.
        if (BaseYMTApp.getInstance().getVersionCode() < 2) {
            ToastUtil.show("弹框数据格式错误，无法弹出");
        } else {
            com.tencent.mars.xlog.Log.w("throwable", Log.getStackTraceString(throwable));
        }
    }

    /**
     * @return 0:主页 1:其他页面 -1: 窗口非活动/Activity已销毁
     */
    public int getActivityState() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1735, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }

        // -1 covers three cases: no current activity, a window that reports itself not active, or
        // a destroyed activity.
        Activity activity = BaseYMTApp.getInstance().getCurrentActivity();
        if (activity == null || !activity.getWindow().isActive() || activity.isDestroyed())
            return -1;

        // The test is class equality, not instanceof, so a subclass of the main activity counts as
        // another page (state 1).
        if (activity.getClass() == BaseYMTApp.getInstance().getMainActivityClass())
            return 0;
        return 1;
    }

    /**
     * Checks the limits for a popup id and, when they allow it, records the display in the same
     * step. Being synchronized on this instance keeps two concurrent checks from both reading a
     * count before either one records it.
     */
    private synchronized boolean canShowPopup(CommonPopupEntity.PopPayloadEntity popup) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{popup}, this, changeQuickRedirect, false, 1736, new Class[]{CommonPopupEntity.PopPayloadEntity.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        // A popup without an id cannot be tracked, so it is allowed and nothing is recorded.
        if (TextUtils.isEmpty(popup.id)) {
            return true;
        } else if (popup.count <= 0 && popup.count_day <= 0 && popup.count_week <= 0 && popup.count_month <= 0 && popup.duration <= 0) {
            // When every limit is zero or negative there is nothing to enforce, so the popup is
            // allowed without recording.
            return true;
        } else {
            // A limit of zero or less means unlimited and becomes Integer.MAX_VALUE, so the strict
            // comparison below passes for it. Example: count 3 with the other counts at 0 gives a
            // lifetime limit of 3, so a stored count of 2 passes and a stored count of 3 fails.
            int countLimit = popup.count > 0 ? popup.count : Integer.MAX_VALUE;
            int countDayLimit = popup.count_day > 0 ? popup.count_day : Integer.MAX_VALUE;
            int countWeekLimit = popup.count_week > 0 ? popup.count_week : Integer.MAX_VALUE;
            int countMonthLimit = popup.count_month > 0 ? popup.count_month : Integer.MAX_VALUE;
            int count = CommonPopUpLimitPrefrences.getInstance().getCount(popup.id);
            int countDay = CommonPopUpLimitPrefrences.getInstance().getCountDay(popup.id);
            int countWeek = CommonPopUpLimitPrefrences.getInstance().getCountWeek(popup.id);
            int countMonth = CommonPopUpLimitPrefrences.getInstance().getCountMonth(popup.id);
            long lastTime = CommonPopUpLimitPrefrences.getInstance().getLastPopUpTime(popup.id);
            // duration is in milliseconds. Durations over one day are converted to whole days, and
            // anything else gives 1. Example: 172800000 gives 2, 3600000 gives 1, and 129600000
            // (1.5 days) truncates to 1.
            int durationDay = popup.duration > 24 * 60 * 60 * 1000 ? (int) (popup.duration / (24 * 60 * 60 * 1000)) : 1;
            // All four counters must be under their limits, and the interval must have passed. It
            // passes either when the elapsed milliseconds since the last display exceed duration,
            // or when TimeUtil's natural-day check over durationDay succeeds. With duration 0 and
            // a past lastTime, the elapsed test passes at once.
            boolean can = count < countLimit && countDay < countDayLimit && countWeek < countWeekLimit && countMonth < countMonthLimit && ((System.currentTimeMillis() - lastTime > popup.duration) || TimeUtil.checkNaturalDay(lastTime, durationDay));
            if (can) {
                // Only an allowed display is recorded, so refused attempts do not use up the
                // counters.
                CommonPopUpLimitPrefrences.getInstance().doPopUp(popup.id);
            }
            return can;
        }
    }
}
