/*
 * Shows and tracks app dialogs built on DialogPlus: a gif loading dialog, a text loading dialog,
 * hint dialogs with one confirm button, and grid pickers. Static fields hold the current progress,
 * hint and grid dialogs. The progress show methods refuse to open a second dialog while
 * mProgressDialog is showing, and dismissProgressDialog closes it, moving to the main thread when
 * needed. Every dialog here is made by buildDialog, whose dismiss listener closes and clears all
 * three tracked dialogs, so dismissing any of them resets the shared state. Most overloads only
 * fill in defaults, such as the current activity or cancelable, and forward to a fuller overload.
 */
package com.cyrotec.app.plugin.common.util;

import android.app.Activity;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.view.DialogPlus;
import com.cyrotec.app.plugin.common.view.GifView;

/**
 * DialogPlus Helper Class
 *
 */
public class DialogHelper {
    /**
     * Current loading dialog. showNoCancleDialog and the V2/V3 methods set it;
     * dismissProgressDialog and the shared dismiss listener clear it. Whether it is showing
     * decides if a new loading dialog may open.
     */
    public static DialogPlus mProgressDialog;
    /**
     * Robust patch hook: each method below first asks PatchProxy whether a patch covers it. If so,
     * the method returns the patch's result without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Last hint dialog opened by the three-argument showHintDialog, closed along with the others
     * by the shared dismiss listener.
     */
    static DialogPlus hintDialog;
    /**
     * Last grid dialog, recorded by the five-argument showGridDialog.
     */
    static DialogPlus gridDialog;

    public static void showProgressDialogForced(Activity context, String msg) {
        if (PatchProxy.isSupport(new Object[]{context, msg}, null,
                changeQuickRedirect, true, 7484, new Class[]{Activity.class, String.class},
                void.class)) {
            PatchProxy.accessDispatchVoid(new Object[]{context, msg}, null,
                    changeQuickRedirect, true, 7484, new Class[]{Activity.class, String.class},
                    void.class);
        } else {
            // On the main thread this clears mProgressDialog first, so the already-showing check
            // in the show call does not block the new dialog.
            dismissProgressDialog();
            showProgressDialog(context, msg);
        }
    }

    public static void showProgressDialog(Activity context) {
        if (PatchProxy.isSupport(new Object[]{context}, null,
                changeQuickRedirect, true, 7485, new Class[]{Activity.class},
                void.class)) {
            PatchProxy.accessDispatchVoid(new Object[]{context}, null,
                    changeQuickRedirect, true, 7485, new Class[]{Activity.class},
                    void.class);
        } else {
            // Defaults to no message.
            showProgressDialog(context, null);
        }
    }

    public static void showProgressDialog(Activity context, boolean cancleable) {
        // Robust receives the boolean boxed as a Byte, 1 for true and 0 for false.
        if (PatchProxy.isSupport(new Object[]{context, new Byte(cancleable ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, 7486, new Class[]{Activity.class, boolean.class},
                void.class)) {
            PatchProxy.accessDispatchVoid(new Object[]{context, new Byte(cancleable ? (byte) 1 : (byte) 0)}, null,
                    changeQuickRedirect, true, 7486, new Class[]{Activity.class, boolean.class},
                    void.class);
        } else {
            showProgressDialog(context, null, cancleable);
        }
    }

    public static void showProgressDialog(Activity context, String msg) {
        if (PatchProxy.isSupport(new Object[]{context, msg}, null,
                changeQuickRedirect, true, 7487, new Class[]{Activity.class, String.class},
                void.class)) {
            PatchProxy.accessDispatchVoid(new Object[]{context, msg}, null,
                    changeQuickRedirect, true, 7487, new Class[]{Activity.class, String.class},
                    void.class);
        } else {
            // Loading dialogs are cancelable by default.
            showProgressDialog(context, msg, true);
        }
    }

    public static void showProgressDialog(boolean cancleable) {
        if (PatchProxy.isSupport(new Object[]{new Byte(cancleable ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, 7488, new Class[]{boolean.class},
                void.class)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Byte(cancleable ? (byte) 1 : (byte) 0)}, null,
                    changeQuickRedirect, true, 7488, new Class[]{boolean.class},
                    void.class);
        } else {
            // Uses the current activity. If that is null, showProgressDialogV2 looks it up again
            // and then returns without showing anything.
            showProgressDialog(BaseYMTApp.getInstance().getCurrentActivity(), "", cancleable);
        }
    }

    public static void showProgressDialog(Activity context, String msg, boolean cancleable) {
        if (PatchProxy.isSupport(new Object[]{context, msg, new Byte(cancleable ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, 7489, new Class[]{Activity.class, String.class, boolean.class},
                void.class)) {
            PatchProxy.accessDispatchVoid(new Object[]{context, msg, new Byte(cancleable ? (byte) 1 : (byte) 0)}, null,
                    changeQuickRedirect, true, 7489, new Class[]{Activity.class, String.class, boolean.class},
                    void.class);
        } else {
            // The msg argument goes no further: the V2 dialog shows only a gif, so every
            // showProgressDialog overload ends in the same gif dialog.
            showProgressDialogV2(context, cancleable);
        }
    }

    /**
     * 不能取消的对话框
     */
    public static void showNoCancleDialog(Activity context, String msg) {
        if (PatchProxy.isSupport(new Object[]{context, msg}, null,
                changeQuickRedirect, true, 7490, new Class[]{Activity.class, String.class},
                void.class)) {
            PatchProxy.accessDispatchVoid(new Object[]{context, msg}, null,
                    changeQuickRedirect, true, 7490, new Class[]{Activity.class, String.class},
                    void.class);
        } else {
            // Skipped when the activity is finishing or mProgressDialog is already visible. The
            // view is inflated from the application instance, and the result is stored in
            // mProgressDialog so that dismissProgressDialog can close it.
            if (!context.isFinishing() && (mProgressDialog == null || !mProgressDialog.isShowing())) {
                final View view = View
                        .inflate(BaseYMTApp.getInstance(), R.layout.loading_process_dialog_common, null);
                // With an empty msg, the layout's own hint text stays.
                if (!TextUtils.isEmpty(msg)) {
                    TextView text = (TextView) view.findViewById(R.id.tv_loading_hint);
                    text.setText(msg);
                }
                mProgressDialog = DialogHelper.showDialog(context, view);
            }
        }
    }

    public static void showProgressDialogV2() {
        if (PatchProxy.isSupport(new Object[0], null,
                changeQuickRedirect, true, 7491, new Class[0],
                void.class)) {
            PatchProxy.accessDispatchVoid(new Object[0], null,
                    changeQuickRedirect, true, 7491, new Class[0],
                    void.class);
        } else {
            // Resolves the current activity at call time; a null result is handled by the overload
            // it calls.
            showProgressDialogV2(BaseYMTApp.getInstance().getCurrentActivity());
        }
    }

    public static void showProgressDialogV2(Activity context) {
        if (PatchProxy.isSupport(new Object[]{context}, null,
                changeQuickRedirect, true, 7492, new Class[]{Activity.class},
                void.class)) {
            PatchProxy.accessDispatchVoid(new Object[]{context}, null,
                    changeQuickRedirect, true, 7492, new Class[]{Activity.class},
                    void.class);
        } else {
            // Cancelable by default.
            showProgressDialogV2(context, true);
        }
    }

    /**
     * 显示带gif的Dialog
     */
    public static void showProgressDialogV2(Activity activity, boolean cancleable) {
        if (PatchProxy.isSupport(new Object[]{activity, new Byte(cancleable ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, 7493, new Class[]{Activity.class, boolean.class},
                void.class)) {
            PatchProxy.accessDispatchVoid(new Object[]{activity, new Byte(cancleable ? (byte) 1 : (byte) 0)}, null,
                    changeQuickRedirect, true, 7493, new Class[]{Activity.class, boolean.class},
                    void.class);
        } else {
            // A null activity is replaced by the current one; if that is also null, nothing is
            // shown.
            if (activity == null) {
                activity = BaseYMTApp.getInstance().getCurrentActivity();
            }
            LogUtil.debug("showProgressDialog2" + (activity == null) + "," + (mProgressDialog != null && mProgressDialog.isShowing()));
            if (null == activity) {
                return;
            }
            // Nothing is shown on a finishing activity, and an existing visible loading dialog
            // wins over a new request, so repeated calls do not stack dialogs.
            if (activity.isFinishing() ||
                    (mProgressDialog != null && mProgressDialog.isShowing())) {
                return;
            }
            View view = activity.getLayoutInflater().inflate(R.layout.loading_process_dialog_v2, null);

            if (view == null) {
                return;
            }

            GifView gifView = (GifView) view.findViewById(R.id.gf);
            // V2 and V3 share this layout and differ only in which gif resource the view plays.
            gifView.setGifResource(R.drawable.progress_loading_gif_v2);

            // Transparent background and centered gravity. The DialogPlus returned by show()
            // becomes the tracked progress dialog.
            mProgressDialog = buildDialog(activity, view, DialogPlus.Gravity.CENTER, android.R.color.transparent)
                    .setCancelable(cancleable).create().show();
        }
    }

    public static void showProgressDialogV3() {
        if (PatchProxy.isSupport(new Object[0], null,
                changeQuickRedirect, true, 7494, new Class[0],
                void.class)) {
            PatchProxy.accessDispatchVoid(new Object[0], null,
                    changeQuickRedirect, true, 7494, new Class[0],
                    void.class);
        } else {
            showProgressDialogV3(BaseYMTApp.getInstance().getCurrentActivity());
        }
    }

    public static void showProgressDialogV3(Activity context) {
        if (PatchProxy.isSupport(new Object[]{context}, null,
                changeQuickRedirect, true, 7495, new Class[]{Activity.class},
                void.class)) {
            PatchProxy.accessDispatchVoid(new Object[]{context}, null,
                    changeQuickRedirect, true, 7495, new Class[]{Activity.class},
                    void.class);
        } else {
            // Cancelable by default.
            showProgressDialogV3(context, true);
        }
    }

    /**
     * 显示带gif的Dialog
     */
    public static void showProgressDialogV3(Activity activity, boolean cancleable) {
        if (PatchProxy.isSupport(new Object[]{activity, new Byte(cancleable ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, 7496, new Class[]{Activity.class, boolean.class},
                void.class)) {
            PatchProxy.accessDispatchVoid(new Object[]{activity, new Byte(cancleable ? (byte) 1 : (byte) 0)}, null,
                    changeQuickRedirect, true, 7496, new Class[]{Activity.class, boolean.class},
                    void.class);
        } else {
            // Same guards as V2: fall back to the current activity, then skip if there is none, if
            // it is finishing, or if a loading dialog is already visible.
            if (activity == null) {
                activity = BaseYMTApp.getInstance().getCurrentActivity();
            }
            LogUtil.debug("showProgressDialog3" + (activity == null) + "," + (mProgressDialog != null && mProgressDialog.isShowing()));
            if (null == activity) {
                return;
            }

            if (activity.isFinishing() ||
                    (mProgressDialog != null && mProgressDialog.isShowing())) {
                return;
            }

            View view = activity.getLayoutInflater().inflate(R.layout.loading_process_dialog_v2, null);

            if (view == null) {
                return;
            }

            GifView gifView = (GifView) view.findViewById(R.id.gf);
            // V3 plays progress_loading_gif_v3 instead of the V2 gif.
            gifView.setGifResource(R.drawable.progress_loading_gif_v3);

            mProgressDialog = buildDialog(activity, view, DialogPlus.Gravity.CENTER, android.R.color.transparent)
                    .setCancelable(cancleable).create().show();
        }
    }

    /**
     * 带标题, 正文以及"知道了"按钮的提示对话框
     */
    public static DialogPlus showHintDialog(Activity context, String title, String hint) {
        if (PatchProxy.isSupport(new Object[]{context, title, hint}, null,
                changeQuickRedirect, true, 7497, new Class[]{Activity.class, String.class, String.class},
                DialogPlus.class)) {
            return (DialogPlus) PatchProxy.accessDispatch(new Object[]{context, title, hint}, null,
                    changeQuickRedirect, true, 7497, new Class[]{Activity.class, String.class, String.class},
                    DialogPlus.class);
        } else {
            // Only this overload records its result in hintDialog; the five-argument form returns
            // the dialog without storing it.
            hintDialog = showHintDialog(context, title, hint, "知道了", null);
            return hintDialog;
        }
    }

    /**
     * 可以自定义标题,正文内容,可点击按钮标题,以及点击后的回掉方法
     */
    public static DialogPlus showHintDialog(Activity context, String title, String hintContent,
                                            String confirmBtnText, View.OnClickListener onConfirmClick) {
        if (PatchProxy.isSupport(new Object[]{context, title, hintContent, confirmBtnText, onConfirmClick}, null,
                changeQuickRedirect, true, 7498, new Class[]{Activity.class, String.class, String.class, String.class, View.OnClickListener.class},
                DialogPlus.class)) {
            return (DialogPlus) PatchProxy.accessDispatch(new Object[]{context, title, hintContent, confirmBtnText, onConfirmClick}, null,
                    changeQuickRedirect, true, 7498, new Class[]{Activity.class, String.class, String.class, String.class, View.OnClickListener.class},
                    DialogPlus.class);
        } else {


            // Inflated against the application instance; the dialog is attached to the given
            // activity through showDialog.
            View view = LayoutInflater.from(BaseYMTApp.getInstance()).inflate(R.layout.common_hint_dialog_layout, null);
            TextView confirm_button = (TextView) view.findViewById(R.id.confirm_button);
            TextView content = (TextView) view.findViewById(R.id.message);
            TextView common_dialog_title = (TextView) view.findViewById(R.id.common_dialog_title);
            // Gives the dialog a minimum width of the px_400 dimension, so short messages do not
            // shrink it.
            view.setMinimumWidth(BaseYMTApp.getInstance().getResources().getDimensionPixelSize(R.dimen.px_400));


            confirm_button.setText(confirmBtnText);

            // The content is parsed as HTML, so tags in hintContent render as formatting and
            // literal angle brackets are read as markup.
            content.setText(Html.fromHtml(hintContent));

            common_dialog_title.setText(title);

            final DialogPlus mDialog = showDialog(context, view);

            // The listener is attached only after the dialog exists, so the lambda can capture the
            // dialog for dismissal.
            confirm_button.setOnClickListener(v -> handleHintClick(mDialog, onConfirmClick, v));
            return mDialog;
        }
    }

    private static void handleHintClick(final DialogPlus mDialog, final View.OnClickListener onConfirmClick, View v) {
        // The click is reported to Sensors Data before the patch check, so it is tracked whether
        // or not a patch handles the rest.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (PatchProxy.isSupport(new Object[]{mDialog, onConfirmClick, v}, null,
                changeQuickRedirect, true, 7507, new Class[]{DialogPlus.class, View.OnClickListener.class, View.class},
                void.class)) {
            PatchProxy.accessDispatchVoid(new Object[]{mDialog, onConfirmClick, v}, null,
                    changeQuickRedirect, true, 7507, new Class[]{DialogPlus.class, View.OnClickListener.class, View.class},
                    void.class);
        } else {
            // The dialog closes before the callback runs, and the callback receives the clicked
            // button view. With a null callback, the button only dismisses.
            mDialog.dismiss();
            if (onConfirmClick != null) {
                onConfirmClick.onClick(v);
            }
        }
    }

    public static DialogPlus showGridDialog(Activity context, BaseAdapter adapter,
                                            AdapterView.OnItemClickListener listener, String title) {
        if (PatchProxy.isSupport(new Object[]{context, adapter, listener, title}, null,
                changeQuickRedirect, true, 7499, new Class[]{Activity.class, BaseAdapter.class, AdapterView.OnItemClickListener.class, String.class},
                DialogPlus.class)) {
            return (DialogPlus) PatchProxy.accessDispatch(new Object[]{context, adapter, listener, title}, null,
                    changeQuickRedirect, true, 7499, new Class[]{Activity.class, BaseAdapter.class, AdapterView.OnItemClickListener.class, String.class},
                    DialogPlus.class);
        } else {
            // Passing null as the hint leaves the layout's hint text unchanged.
            return showGridDialog(context, adapter, listener, title, null);
        }
    }

    public static DialogPlus showGridDialog(Activity context, BaseAdapter adapter,
                                            AdapterView.OnItemClickListener listener, String title, String hint) {
        if (PatchProxy.isSupport(new Object[]{context, adapter, listener, title, hint}, null,
                changeQuickRedirect, true, 7500, new Class[]{Activity.class, BaseAdapter.class, AdapterView.OnItemClickListener.class, String.class, String.class},
                DialogPlus.class)) {
            return (DialogPlus) PatchProxy.accessDispatch(new Object[]{context, adapter, listener, title, hint}, null,
                    changeQuickRedirect, true, 7500, new Class[]{Activity.class, BaseAdapter.class, AdapterView.OnItemClickListener.class, String.class, String.class},
                    DialogPlus.class);
        } else {
            // Inflated with the activity, so the view uses that activity's theme.
            View view = View.inflate(context, R.layout.item_dialog_plus, null);
            TextView dialog_title = (TextView) view.findViewById(R.id.dialog_plus_title_tv);
            TextView dialog_hint = (TextView) view.findViewById(R.id.dialog_plus_hint_tv);
            GridView grid = (GridView) view.findViewById(R.id.dialog_plus_gridview);

            // An empty title or hint keeps whatever text the layout defines.
            if (!TextUtils.isEmpty(title)) {
                dialog_title.setText(title);
            }

            if (!TextUtils.isEmpty(hint)) {
                dialog_hint.setText(hint);
            }

            grid.setAdapter(adapter);
            grid.setOnItemClickListener(listener);
            // Uses the default centered gravity and background; the result is kept in gridDialog
            // for the shared cleanup.
            gridDialog = showDialog(context, view);
            return gridDialog;

        }
    }

    public static DialogPlus showDialog(Activity context, View view) {
        if (PatchProxy.isSupport(new Object[]{context, view}, null,
                changeQuickRedirect, true, 7501, new Class[]{Activity.class, View.class},
                DialogPlus.class)) {
            return (DialogPlus) PatchProxy.accessDispatch(new Object[]{context, view}, null,
                    changeQuickRedirect, true, 7501, new Class[]{Activity.class, View.class},
                    DialogPlus.class);
        } else {
            // Centered by default.
            return showDialog(context, view, DialogPlus.Gravity.CENTER);
        }
    }

    public static DialogPlus showDialog(Activity context, View view, DialogPlus.Gravity gravity) {
        if (PatchProxy.isSupport(new Object[]{context, view, gravity}, null,
                changeQuickRedirect, true, 7502, new Class[]{Activity.class, View.class, DialogPlus.Gravity.class},
                DialogPlus.class)) {
            return (DialogPlus) PatchProxy.accessDispatch(new Object[]{context, view, gravity}, null,
                    changeQuickRedirect, true, 7502, new Class[]{Activity.class, View.class, DialogPlus.Gravity.class},
                    DialogPlus.class);
        } else {
            // Calls create() and then show() on the builder, and returns the shown DialogPlus for
            // the caller to keep or dismiss.
            return buildDialog(context, view, gravity).create().show();
        }

    }

    public static DialogPlus.Builder buildDialog(Activity context, View view, DialogPlus.Gravity gravity) {
        if (PatchProxy.isSupport(new Object[]{context, view, gravity}, null,
                changeQuickRedirect, true, 7503, new Class[]{Activity.class, View.class, DialogPlus.Gravity.class},
                DialogPlus.Builder.class)) {
            return (DialogPlus.Builder) PatchProxy.accessDispatch(new Object[]{context, view, gravity}, null,
                    changeQuickRedirect, true, 7503, new Class[]{Activity.class, View.class, DialogPlus.Gravity.class},
                    DialogPlus.Builder.class);
        } else {
            // The default background is R.color.dialog_background; the loading dialogs pass
            // transparent instead.
            return buildDialog(context, view, gravity, R.color.dialog_background);
        }

    }

    public static DialogPlus.Builder buildDialog(Activity context, View view, DialogPlus.Gravity gravity, int backgroundColor) {
        if (PatchProxy.isSupport(new Object[]{context, view, gravity, new Integer(backgroundColor)}, null,
                changeQuickRedirect, true, 7504, new Class[]{Activity.class, View.class, DialogPlus.Gravity.class, int.class},
                DialogPlus.Builder.class)) {
            return (DialogPlus.Builder) PatchProxy.accessDispatch(new Object[]{context, view, gravity, new Integer(backgroundColor)}, null,
                    changeQuickRedirect, true, 7504, new Class[]{Activity.class, View.class, DialogPlus.Gravity.class, int.class},
                    DialogPlus.Builder.class);
        } else {
            // Every builder made here carries the same dismiss listener, so the cleanup below runs
            // for each dialog this class creates.
            return new DialogPlus.Builder(context).setOnDismissListener(new DialogPlus.OnDismissListener() {

                @Override
                public void onDismiss(DialogPlus dialog) {
                    if (PatchProxy.isSupport(new Object[]{dialog}, this,
                            changeQuickRedirect, false, 7508, new Class[]{DialogPlus.class},
                            void.class)) {
                        PatchProxy.accessDispatchVoid(new Object[]{dialog}, this,
                                changeQuickRedirect, false, 7508, new Class[]{DialogPlus.class},
                                void.class);
                    } else {
                        // Dismissing any dialog built here also closes whichever hint, grid or
                        // loading dialog is still visible, then clears all three references. This
                        // keeps a stale loading dialog from blocking the next one.
                        if (hintDialog != null && hintDialog.isShowing()) {
                            hintDialog.dismiss();
                        }
                        if (gridDialog != null && gridDialog.isShowing()) {
                            gridDialog.dismiss();
                        }
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                        mProgressDialog = null;
                        hintDialog = null;
                        gridDialog = null;


                    }
                }
            }).setBackgroundColorResourceId(backgroundColor)
                    .setGravity(gravity)
                    .setContentHolder(new DialogPlus.ViewHolder(view));
        }

    }

    /**
     * 关闭进度对话框，非主线程调用时切到主线程执行
     */
    public static void dismissProgressDialog() {
        if (PatchProxy.isSupport(new Object[0], null,
                changeQuickRedirect, true, 7505, new Class[0],
                void.class)) {
            PatchProxy.accessDispatchVoid(new Object[0], null,
                    changeQuickRedirect, true, 7505, new Class[0],
                    void.class);
        } else {
            // Logs whether the call is on the main thread and whether a loading dialog is visible.
            LogUtil.debug("dismissProgressDialog" +
                    (Looper.myLooper() == Looper.getMainLooper()) + "," + (mProgressDialog != null && mProgressDialog.isShowing()));

            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                // Dismissal changes views, which Android allows only on the main thread. From any
                // other thread, the method posts itself to the app's main handler and returns,
                // keeping the reference until that post runs.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                } else {
                    BaseYMTApp.getInstance().getMainHandler().post(() -> dismissProgressDialog());
                    return;
                }
            }
            // A dialog that still exists but is no longer visible is only forgotten.
            if (mProgressDialog != null) {
                mProgressDialog = null;
            }
        }
    }

    public static void dismissDialog() {
        if (PatchProxy.isSupport(new Object[0], null,
                changeQuickRedirect, true, 7506, new Class[0],
                void.class)) {
            PatchProxy.accessDispatchVoid(new Object[0], null,
                    changeQuickRedirect, true, 7506, new Class[0],
                    void.class);
        } else {
            // Same effect as dismissProgressDialog, including the switch to the main thread.
            dismissProgressDialog();
        }
    }

}
