/*
 * Implements ICommonUIProvider as a singleton that shows toasts, confirm dialogs, a count toast,
 * permission popups and progress dialogs, mostly by delegating to ToastUtil, DialogHelper,
 * PermissionPopupView and RxEvents. showMessage and showCountToast take no Activity: they read the
 * current activity from BaseYMTApp, do nothing when there is none, and post their work to that
 * activity's UI thread. Every method first passes its arguments and signature to PatchProxy.proxy
 * with the shared changeQuickRedirect. When that call reports isSupported, the method returns at
 * once (or returns the proxy's result) instead of running its own body.
 */
package com.cyrotec.app.pd.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.didiglobal.booster.instrument.ShadowToast;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.component.YmtRouter;
import com.cyrotec.app.interfaces.ICommonUIProvider;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.util.DialogHelper;
import com.cyrotec.app.plugin.common.util.ToastUtil;
import com.cyrotec.app.plugin.common.view.PermissionPopupView;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class CommonUIManager implements ICommonUIProvider {
    /**
     * Holds the single instance that getInstance creates on first use and returns afterwards.
     */
    private static volatile CommonUIManager instance;
    /**
     * Static hook passed to every PatchProxy.proxy call in this class; each method's own body runs
     * only when the proxy reports that it did not handle the call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private CommonUIManager() {
    }


    public static CommonUIManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1920, new Class[0],
                CommonUIManager.class);
        if (result.isSupported) {
            return (CommonUIManager) result.result;
        }
        // Lazily creates the instance on the first call that the proxy does not handle; later
        // calls return the same object.
        if (instance == null) {
            instance = new CommonUIManager();
        }
        return instance;
    }


    /**
     * Shows message as a centered toast when type is 0, and otherwise as a confirm dialog whose
     * confirm button opens url through YmtRouter. Calls may come from any thread, since the UI
     * work is posted to the current activity's UI thread.
     */
    @Override
    public void showMessage(final int type, final String message, final String url) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), message, url}, this, changeQuickRedirect, false, 1921,
                new Class[]{int.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        // With no current activity there is nothing to post to, so the message is silently
        // dropped.
        if (BaseYMTApp.getInstance().getCurrentActivity() == null) {
            return;
        }
        BaseYMTApp.getInstance().getCurrentActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1931, new Class[0], void.class).isSupported) {
                    return;
                }
                // Any nonzero type, not just 1, takes the dialog branch; type only decides further
                // down whether the page is closed after navigating.
                if (type == 0) {
                    ToastUtil.showInCenter(message, false);
                } else {
                    // The dialog is built on whatever activity is current when the runnable runs,
                    // which may differ from the one that was current when showMessage was called.
                    AlertDialog.Builder builder = new AlertDialog.Builder(BaseYMTApp.getInstance().getCurrentActivity());
                    builder.setMessage(message)
                            .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Click tracking runs before the patch check, so it is
                                    // recorded even when the proxy handles the click.
                                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                    if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 1933,
                                            new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
                                        return;
                                    }
                                    try {
                                        // Failures from building the intent or starting the
                                        // activity are caught here and logged, so a bad url leaves
                                        // the dialog closed without crashing.
                                        Intent intent = YmtRouter.buildIntent(url);
                                        // The current activity is read again at click time,
                                        // because it may have changed or become null while the
                                        // dialog was open.
                                        if (BaseYMTApp.getInstance().getCurrentActivity() != null) {
                                            BaseYMTApp.getInstance().getCurrentActivity().startActivity(intent);
                                            // With type 1 the page that was current at click time
                                            // is finished after the target is started, for example
                                            // to replace the current screen; other nonzero types
                                            // keep it open.
                                            if (type == 1) {//当前页面退出
                                                BaseYMTApp.getInstance().getCurrentActivity().finish();
                                            }
                                        }
                                    } catch (Exception e) {
                                        LocalLog.log(e, "com/cyrotec/app/pd/manager/CommonUIManager$1$2");
                                    }
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                    if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 1932,
                                            new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
                                        return;
                                    }
                                    // The cancel button only closes the dialog; url is ignored.
                                    dialog.dismiss();
                                }
                            });
                    builder.create().show();
                }
            }
        });
    }

    /**
     * Shows a custom long toast near the bottom of the current activity, with a label and a count.
     * Like showMessage, it does nothing when there is no current activity, and otherwise builds
     * the toast on the UI thread.
     */
    @Override
    public void showCountToast(final String text, final int count) {
        if (PatchProxy.proxy(new Object[]{text, new Integer(count)}, this, changeQuickRedirect, false, 1922,
                new Class[]{String.class, int.class}, void.class).isSupported) {
            return;
        }
        if (BaseYMTApp.getInstance().getCurrentActivity() == null) {
            return;
        }
        BaseYMTApp.getInstance().getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1934, new Class[0], void.class).isSupported) {
                    return;
                }
                // The layout is inflated from the application context, while the Toast itself is
                // created on the current activity.
                final View toast_view = LayoutInflater.from(BaseYMTApp.getAppContext()).inflate(R.layout.count_toast_layout, null);
                TextView report_message = (TextView) toast_view.findViewById(R.id.report_message);
                // A "+" is appended to the label, and an empty or null text gives "+" alone; for
                // example text "Points" with count 5 shows "Points+" and "5".
                report_message.setText((!TextUtils.isEmpty(text) ? text + "+" : "+"));
                TextView credit = (TextView) toast_view.findViewById(R.id.credit);
                credit.setText(count + "");

                final Toast toast = new Toast(BaseYMTApp.getInstance().getCurrentActivity());
                toast.setView(toast_view);
                // Anchors the toast to the bottom, raised by the px_190 dimension taken from the
                // current activity's resources.
                toast.setGravity(Gravity.BOTTOM, 0, BaseYMTApp.getInstance().getCurrentActivity().getResources().getDimensionPixelSize(R.dimen.px_190));
                toast.setDuration(Toast.LENGTH_LONG);
                // The toast is shown through ShadowToast.show instead of calling toast.show()
                // directly.
                ShadowToast.show(toast);
            }
        });
    }

    /**
     * 不可取消的对话框
     */
    @Override
    public void showNoCancelDialog(Activity activity, String message) {
        if (PatchProxy.proxy(new Object[]{activity, message}, this, changeQuickRedirect, false, 1923,
                new Class[]{Activity.class, String.class}, void.class).isSupported) {
            return;
        }
        // The dialog and its dismissal are handled entirely by DialogHelper, which dismissDialog
        // also uses.
        DialogHelper.showNoCancleDialog(activity, message);
    }

    @Override
    public void dismissDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1924, new Class[0], void.class).isSupported) {
            return;
        }
        // Takes no argument, so DialogHelper alone decides which dialog is closed.
        DialogHelper.dismissDialog();
    }

    @Override
    public void showToastInCenter(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 1925, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        // Uses the single-argument centered toast, unlike showMessage, which passes false to
        // showInCenter.
        ToastUtil.showInCenter(message);
    }

    @Override
    public void showToast(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 1926, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        ToastUtil.show(message);
    }

    @Override
    public void showLongToastInCenter(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 1927, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        ToastUtil.showLongTimeInCenter(message);
    }

    @Override
    public void showPermissionPopup(Activity activity, String content, String title, String submitStr, View.OnClickListener submitListener, String cancelStr, View.OnClickListener cancelListener, boolean touchClose) {
        // touchClose is boxed as a Byte of 1 or 0 for the proxy's argument array, while the
        // declared parameter type stays boolean.
        if (PatchProxy.proxy(new Object[]{activity, content, title, submitStr, submitListener, cancelStr, cancelListener,
                new Byte(touchClose ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1928,
                new Class[]{Activity.class, String.class, String.class, String.class, View.OnClickListener.class,
                String.class, View.OnClickListener.class, boolean.class}, void.class).isSupported) {
            return;
        }
        // title and content are handed to show in the reverse of this method's parameter order.
        PermissionPopupView.PopupPermission.show(activity, title, content, submitStr, submitListener, cancelStr, cancelListener, touchClose);
    }

    @Override
    public void showProgressDialog(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 1929,
                new Class[]{Activity.class}, void.class).isSupported) {
            return;
        }
        DialogHelper.showProgressDialog(activity);
    }

    @Override
    public void postCommonPopup(String content) {
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 1930, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        // Shows nothing itself; it posts content under the "SHOW_COMMON_POUP" event key, and any
        // popup comes from subscribers to that event.
        RxEvents.getInstance().post("SHOW_COMMON_POUP", content);
    }
}
