/*
 * Static helpers that build, and optionally show, NormalDialogBuild, ImportDialogBuild,
 * InputDialogBuild, BusinessDialogBuild and NormalBottomDialogBuild dialogs. Most overloads fill
 * in one default, such as title "提示", content "", confirm text "确定" or "知道了", edit hint "请输入" or a
 * null listener, and then delegate to a longer overload, so each chain ends in one method that
 * configures a builder. Methods named create* return the builder unshown, while show* call show()
 * themselves. The numbered showDialog_ variants start from a create* result and toggle extra
 * parts. Caller listeners are wrapped in the YMTDialogUtil$N classes, which track the click and
 * skip null.
 */
package com.cyrotec.app.plugin.common.ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.manager.PopupViewManager;

/**
 * There is no instance state; every member shown is static, and the patch hook is the only field.
 */
public class YMTDialogUtil {
    // 热修复入口：proxy 结果 isSupported 时由补丁接管该方法
    public static ChangeQuickRedirect changeQuickRedirect;

    ///////////////////////////////////////////////////////////////////////////
    // 标准对话框
    ///////////////////////////////////////////////////////////////////////////

    public static void showHintDialog(Activity context) {
        // Worked chain: showHintDialog, then showHintNormDialog, then showNormDialog(context,
        // "提示"), which adds content "", then confirm text "确定", then a null DialogInterface
        // listener. The last step builds a NormalDialogBuild with the content area hidden and
        // shows it.
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 6752, new Class[]{Activity.class}, void.class).isSupported) {
            return;
        }
        showHintNormDialog(context);
    }

    public static NormalDialogBuild createHintNormDialog(Activity context) {
        // With a supporting patch, the method returns whatever the patch produced, cast to
        // NormalDialogBuild. Otherwise it sets the title to "提示". The builder comes back unshown,
        // so the caller must call show().
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 6753, new Class[]{Activity.class}, NormalDialogBuild.class);
        if (result.isSupported) {
            return (NormalDialogBuild) result.result;
        }
        return createNormDialog(context, "提示");
    }

    public static NormalDialogBuild createNormDialog(Activity context, String title) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, title}, null, changeQuickRedirect, true, 6754, new Class[]{Activity.class, String.class}, NormalDialogBuild.class);
        if (result.isSupported) {
            return (NormalDialogBuild) result.result;
        }
        // The empty content passed here is what later hides the content area, because the building
        // overloads show it only for non-null, non-empty content.
        return createNormDialog(context, title, "");
    }

    public static NormalDialogBuild createNormDialog(Activity context, String title, DialogInterface.OnClickListener onClickListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, title, onClickListener}, null, changeQuickRedirect, true, 6755, new Class[]{Activity.class, String.class, DialogInterface.OnClickListener.class}, NormalDialogBuild.class);
        if (result.isSupported) {
            return (NormalDialogBuild) result.result;
        }
        // The content becomes "" before the listener is passed on, so the chain reaches the
        // five-argument overload with confirm text "确定" and this same listener.
        return createNormDialog(context, title, "", onClickListener);
    }

    public static NormalDialogBuild createNormDialog(Activity context, String title, String content) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, title, content}, null, changeQuickRedirect, true, 6756, new Class[]{Activity.class, String.class, String.class}, NormalDialogBuild.class);
        if (result.isSupported) {
            return (NormalDialogBuild) result.result;
        }
        // The confirm text defaults to "确定" here, while the import dialogs default to "知道了".
        return createNormDialog(context, title, content, "确定");
    }

    public static NormalDialogBuild createNormDialog(Activity context, String title, String content, DialogInterface.OnClickListener onClickListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, title, content, onClickListener}, null, changeQuickRedirect, true, 6757, new Class[]{Activity.class, String.class, String.class, DialogInterface.OnClickListener.class}, NormalDialogBuild.class);
        if (result.isSupported) {
            return (NormalDialogBuild) result.result;
        }
        // This keeps the DialogInterface listener type, so the chain ends at the overload that
        // wraps it in $1.
        return createNormDialog(context, title, content, "确定", onClickListener);
    }

    public static NormalDialogBuild createNormDialog(Activity context, String title, String content, String confirmText) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, title, content, confirmText}, null, changeQuickRedirect, true, 6758, new Class[]{Activity.class, String.class, String.class, String.class}, NormalDialogBuild.class);
        if (result.isSupported) {
            return (NormalDialogBuild) result.result;
        }
        // The cast picks the View.OnClickListener overload, so this chain ends in the $2 wrapper.
        // A bare null would match both five-argument overloads and fail to compile. showNormDialog
        // with the same four arguments casts to DialogInterface.OnClickListener instead, so the
        // two chains end in different listener setters.
        return createNormDialog(context, title, content, confirmText, (View.OnClickListener) null);
    }

    public static NormalDialogBuild createNormDialog(Activity context, String title, String content, String confirmText, DialogInterface.OnClickListener onClickListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, title, content, confirmText, onClickListener}, null, changeQuickRedirect, true, 6759, new Class[]{Activity.class, String.class, String.class, String.class, DialogInterface.OnClickListener.class}, NormalDialogBuild.class);
        if (result.isSupported) {
            return (NormalDialogBuild) result.result;
        }
        // Content is shown only when it is non-null and not equal to "". For example, null or ""
        // hides it, but " " (a single space) shows it. The DialogInterface listener goes through
        // setOnConfirmDialogClickListener inside $1, so a null listener is tolerated.
        return new NormalDialogBuild(context).setTitle(title).setContent(content).showContent(null != content && !content.equals(""))
                .setConfirmText(confirmText).setOnConfirmDialogClickListener(new YMTDialogUtil$1(onClickListener));
    }

    public static NormalDialogBuild createNormDialog(Activity context, String title, String content, String confirmText, View.OnClickListener confirmListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, title, content, confirmText, confirmListener}, null, changeQuickRedirect, true, 6760, new Class[]{Activity.class, String.class, String.class, String.class, View.OnClickListener.class}, NormalDialogBuild.class);
        if (result.isSupported) {
            return (NormalDialogBuild) result.result;
        }
        // Same layout as the DialogInterface overload above, but the confirm button takes a
        // View.OnClickListener through setOnConfirmListener, wrapped in $2, which also adds the
        // click instrumentation and log.
        return new NormalDialogBuild(context).setTitle(title).setContent(content).showContent(null != content && !content.equals(""))
                .setConfirmText(confirmText)
                .setOnConfirmListener(new YMTDialogUtil$2(confirmListener));
    }

    /**
     * Two-button variant with View listeners: confirm goes through $4 and cancel through $3, and
     * each may be null. showDialog_206 and showDialog_210 start from this overload and add button
     * layout on top.
     */
    public static NormalDialogBuild createNormDialog(Activity context, String title, String content, String confirmText, View.OnClickListener confirmListener, String cancelText, View.OnClickListener cancelListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, title, content, confirmText, confirmListener, cancelText, cancelListener}, null, changeQuickRedirect, true, 6761, new Class[]{Activity.class, String.class, String.class, String.class, View.OnClickListener.class, String.class, View.OnClickListener.class}, NormalDialogBuild.class);
        if (result.isSupported) {
            return (NormalDialogBuild) result.result;
        }
        // Confirm is configured before cancel. Each text is passed as given, with no visibility
        // toggle here, unlike the content.
        return new NormalDialogBuild(context).setTitle(title).setContent(content).showContent(null != content && !content.equals(""))
                .setConfirmText(confirmText).setOnConfirmListener(new YMTDialogUtil$4(confirmListener))
                .setCancelText(cancelText).setOnCancelListener(new YMTDialogUtil$3(cancelListener));
    }

    /**
     * Two-button variant with DialogInterface listeners. Both are set through the
     * *DialogClickListener setters, wrapped in $6 for confirm and $5 for cancel, and
     * showDialog_202 builds on it.
     */
    public static NormalDialogBuild createNormDialog(Activity context, String title, String content, String confirmText, DialogInterface.OnClickListener confirmListener, String cancelText, DialogInterface.OnClickListener cancelListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, title, content, confirmText, confirmListener, cancelText, cancelListener}, null, changeQuickRedirect, true, 6762, new Class[]{Activity.class, String.class, String.class, String.class, DialogInterface.OnClickListener.class, String.class, DialogInterface.OnClickListener.class}, NormalDialogBuild.class);
        if (result.isSupported) {
            return (NormalDialogBuild) result.result;
        }
        return new NormalDialogBuild(context).setTitle(title).setContent(content).showContent(null != content && !content.equals(""))
                .setConfirmText(confirmText).setOnConfirmDialogClickListener(new YMTDialogUtil$6(confirmListener))
                .setCancelText(cancelText).setOnCancelDialogClickListener(new YMTDialogUtil$5(cancelListener));
    }

    public static NormalDialogBuild createNormDialog(Activity context, String title, String subTitle, String content, String confirmText, View.OnClickListener confirmListener, String cancelText, View.OnClickListener cancelListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, title, subTitle, content, confirmText, confirmListener, cancelText, cancelListener}, null, changeQuickRedirect, true, 6763, new Class[]{Activity.class, String.class, String.class, String.class, String.class, View.OnClickListener.class, String.class, View.OnClickListener.class}, NormalDialogBuild.class);
        if (result.isSupported) {
            return (NormalDialogBuild) result.result;
        }
        // The subtitle follows the same rule as the content, so null or "" hides it. This is the
        // only overload here that sets a subtitle, and showDialog_212 relies on it.
        return new NormalDialogBuild(context).setTitle(title).setSubTitle(subTitle).showSubTitle(null != subTitle && !subTitle.equals("")).setContent(content).showContent(null != content && !content.equals(""))
                .setConfirmText(confirmText).setOnConfirmListener(new YMTDialogUtil$8(confirmListener))
                .setCancelText(cancelText).setOnCancelListener(new YMTDialogUtil$7(cancelListener));
    }

    public static NormalBottomDialogBuild createNormalBottomDialog(Activity context, String title, String content, String confirmText, View.OnClickListener confirmListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, title, content, confirmText, confirmListener}, null, changeQuickRedirect, true, 6764, new Class[]{Activity.class, String.class, String.class, String.class, View.OnClickListener.class}, NormalBottomDialogBuild.class);
        if (result.isSupported) {
            return (NormalBottomDialogBuild) result.result;
        }
        // This uses NormalBottomDialogBuild rather than NormalDialogBuild, with a single confirm
        // button wrapped in $9 and no cancel button. The builder is returned unshown.
        return new NormalBottomDialogBuild(context).setTitle(title).setContent(content).showContent(null != content && !content.equals(""))
                .setConfirmText(confirmText).setOnConfirmListener(new YMTDialogUtil$9(confirmListener));
    }

    public static void showHintNormDialog(Activity context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 6765, new Class[]{Activity.class}, void.class).isSupported) {
            return;
        }
        // Only the title defaults here; the rest of the chain adds content "", confirm text "确定"
        // and a null DialogInterface listener.
        showNormDialog(context, "提示");
    }

    public static void showNormDialog(Activity context, String title) {
        if (PatchProxy.proxy(new Object[]{context, title}, null, changeQuickRedirect, true, 6766, new Class[]{Activity.class, String.class}, void.class).isSupported) {
            return;
        }
        showNormDialog(context, title, "");
    }

    public static void showNormDialog(Activity context, String title, DialogInterface.OnClickListener onClickListener) {
        if (PatchProxy.proxy(new Object[]{context, title, onClickListener}, null, changeQuickRedirect, true, 6767, new Class[]{Activity.class, String.class, DialogInterface.OnClickListener.class}, void.class).isSupported) {
            return;
        }
        showNormDialog(context, title, "", onClickListener);
    }

    public static void showNormDialog(Activity context, String title, String message) {
        if (PatchProxy.proxy(new Object[]{context, title, message}, null, changeQuickRedirect, true, 6768, new Class[]{Activity.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        // The show* chain mirrors the create* chain step for step, but each step returns nothing
        // and only the last one builds the dialog and calls show().
        showNormDialog(context, title, message, "确定");
    }

    public static void showNormDialog(Activity context, String title, String message, DialogInterface.OnClickListener onClickListener) {
        if (PatchProxy.proxy(new Object[]{context, title, message, onClickListener}, null, changeQuickRedirect, true, 6769, new Class[]{Activity.class, String.class, String.class, DialogInterface.OnClickListener.class}, void.class).isSupported) {
            return;
        }
        showNormDialog(context, title, message, "确定", onClickListener);
    }

    public static void showNormDialog(Activity context, String title, String content, String confirmText) {
        if (PatchProxy.proxy(new Object[]{context, title, content, confirmText}, null, changeQuickRedirect, true, 6770, new Class[]{Activity.class, String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        // Unlike the matching createNormDialog, the null is cast to
        // DialogInterface.OnClickListener, so a dialog shown this way handles confirm through $10
        // and setOnConfirmDialogClickListener.
        showNormDialog(context, title, content, confirmText, (DialogInterface.OnClickListener) null);
    }

    public static void showNormDialog(Activity context, String title, String content, String confirmText, final DialogInterface.OnClickListener onClickListener) {
        if (PatchProxy.proxy(new Object[]{context, title, content, confirmText, onClickListener}, null, changeQuickRedirect, true, 6771, new Class[]{Activity.class, String.class, String.class, String.class, DialogInterface.OnClickListener.class}, void.class).isSupported) {
            return;
        }
        // The dialog is built and shown in one expression, and the builder is not returned, so
        // callers cannot configure anything further.
        new NormalDialogBuild(context).setTitle(title).setContent(content).showContent(null != content && !content.equals(""))
                .setConfirmText(confirmText).setOnConfirmDialogClickListener(new YMTDialogUtil$10(onClickListener)).show();
    }

    public static void showNormDialog(Activity context, String title, String content, String confirmText, final View.OnClickListener onClickListener, String cancelText, final View.OnClickListener onCancelListener) {
        if (PatchProxy.proxy(new Object[]{context, title, content, confirmText, onClickListener, cancelText, onCancelListener}, null, changeQuickRedirect, true, 6772, new Class[]{Activity.class, String.class, String.class, String.class, View.OnClickListener.class, String.class, View.OnClickListener.class}, void.class).isSupported) {
            return;
        }
        // Confirm is wrapped in $12 and cancel in $11. Either listener may be null, and that
        // button still gets tracking, logging and instrumentation.
        new NormalDialogBuild(context).setTitle(title).setContent(content).showContent(null != content && !content.equals(""))
                .setConfirmText(confirmText).setOnConfirmListener(new YMTDialogUtil$12(onClickListener))
                .setCancelText(cancelText).setOnCancelListener(new YMTDialogUtil$11(onCancelListener)).show();
    }

    ///////////////////////////////////////////////////////////////////////////
    // 重要提示对话框
    ///////////////////////////////////////////////////////////////////////////

    public static ImportDialogBuild createHintImportDialog(Activity context) {
        // Import dialogs also default the title to "提示", but their confirm text defaults to "知道了"
        // rather than "确定".
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 6773, new Class[]{Activity.class}, ImportDialogBuild.class);
        if (result.isSupported) {
            return (ImportDialogBuild) result.result;
        }
        return createImportDialog(context, "提示");
    }

    public static ImportDialogBuild createImportDialog(Activity context, String title) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, title}, null, changeQuickRedirect, true, 6774, new Class[]{Activity.class, String.class}, ImportDialogBuild.class);
        if (result.isSupported) {
            return (ImportDialogBuild) result.result;
        }
        // The empty content hides the content area in the building overload, the same way it does
        // for normal dialogs.
        return createImportDialog(context, title, "");
    }

    public static ImportDialogBuild createImportDialog(Activity context, String title, View.OnClickListener onClickListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, title, onClickListener}, null, changeQuickRedirect, true, 6775, new Class[]{Activity.class, String.class, View.OnClickListener.class}, ImportDialogBuild.class);
        if (result.isSupported) {
            return (ImportDialogBuild) result.result;
        }
        return createImportDialog(context, title, "", onClickListener);
    }

    public static ImportDialogBuild createImportDialog(Activity context, String title, String content) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, title, content}, null, changeQuickRedirect, true, 6776, new Class[]{Activity.class, String.class, String.class}, ImportDialogBuild.class);
        if (result.isSupported) {
            return (ImportDialogBuild) result.result;
        }
        // This is where "知道了" is filled in as the confirm text.
        return createImportDialog(context, title, content, "知道了");
    }

    public static ImportDialogBuild createImportDialog(Activity context, String title, String content, View.OnClickListener onClickListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, title, content, onClickListener}, null, changeQuickRedirect, true, 6777, new Class[]{Activity.class, String.class, String.class, View.OnClickListener.class}, ImportDialogBuild.class);
        if (result.isSupported) {
            return (ImportDialogBuild) result.result;
        }
        return createImportDialog(context, title, content, "知道了", onClickListener);
    }

    public static ImportDialogBuild createImportDialog(Activity context, String title, String content, String confirmText) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, title, content, confirmText}, null, changeQuickRedirect, true, 6778, new Class[]{Activity.class, String.class, String.class, String.class}, ImportDialogBuild.class);
        if (result.isSupported) {
            return (ImportDialogBuild) result.result;
        }
        // Only one five-argument createImportDialog exists, so the bare null resolves without a
        // cast.
        return createImportDialog(context, title, content, confirmText, null);
    }

    public static ImportDialogBuild createImportDialog(Activity context, String title, String content, String confirmText, final View.OnClickListener onClickListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, title, content, confirmText, onClickListener}, null, changeQuickRedirect, true, 6779, new Class[]{Activity.class, String.class, String.class, String.class, View.OnClickListener.class}, ImportDialogBuild.class);
        if (result.isSupported) {
            return (ImportDialogBuild) result.result;
        }
        // The dialog has a single confirm button only. Content visibility follows the
        // null-or-empty rule, and the caller's listener is wrapped in $13. The builder is returned
        // unshown.
        return new ImportDialogBuild(context).setTitle(title).setContent(content).showContent(null != content && !content.equals(""))
                .setConfirmText(confirmText).setOnConfirmListener(new YMTDialogUtil$13(onClickListener));
    }

    public static void showHintImportDialog(Activity context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 6780, new Class[]{Activity.class}, void.class).isSupported) {
            return;
        }
        // Worked chain: title "提示", then content "", then confirm text "知道了", then a null
        // listener, ending in an import dialog shown with only its title and button.
        showImportDialog(context, "提示");
    }

    public static void showImportDialog(Activity context, String title) {
        if (PatchProxy.proxy(new Object[]{context, title}, null, changeQuickRedirect, true, 6781, new Class[]{Activity.class, String.class}, void.class).isSupported) {
            return;
        }
        showImportDialog(context, title, "");
    }

    public static void showImportDialog(Activity context, String title, View.OnClickListener onClickListener) {
        if (PatchProxy.proxy(new Object[]{context, title, onClickListener}, null, changeQuickRedirect, true, 6782, new Class[]{Activity.class, String.class, View.OnClickListener.class}, void.class).isSupported) {
            return;
        }
        showImportDialog(context, title, "", onClickListener);
    }

    public static void showImportDialog(Activity context, String title, String content) {
        if (PatchProxy.proxy(new Object[]{context, title, content}, null, changeQuickRedirect, true, 6783, new Class[]{Activity.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        showImportDialog(context, title, content, "知道了");
    }

    public static void showImportDialog(Activity context, String title, String content, View.OnClickListener onClickListener) {
        if (PatchProxy.proxy(new Object[]{context, title, content, onClickListener}, null, changeQuickRedirect, true, 6784, new Class[]{Activity.class, String.class, String.class, View.OnClickListener.class}, void.class).isSupported) {
            return;
        }
        showImportDialog(context, title, content, "知道了", onClickListener);
    }

    public static void showImportDialog(Activity context, String title, String content, String confirmText) {
        if (PatchProxy.proxy(new Object[]{context, title, content, confirmText}, null, changeQuickRedirect, true, 6785, new Class[]{Activity.class, String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        showImportDialog(context, title, content, confirmText, null);
    }

    public static void showImportDialog(Activity context, String title, String content, String confirmText, final View.OnClickListener onClickListener) {
        if (PatchProxy.proxy(new Object[]{context, title, content, confirmText, onClickListener}, null, changeQuickRedirect, true, 6786, new Class[]{Activity.class, String.class, String.class, String.class, View.OnClickListener.class}, void.class).isSupported) {
            return;
        }
        // The dialog is shown right away, with the listener wrapped in $14, which differs from the
        // $13 wrapper used by createImportDialog.
        new ImportDialogBuild(context).setTitle(title).setContent(content).showContent(null != content && !content.equals(""))
                .setConfirmText(confirmText).setOnConfirmListener(new YMTDialogUtil$14(onClickListener)).show();
    }

    public static void showBusinessDialog(Activity context, String title, String content, String confirmText, String cancelText, final View.OnClickListener onClickListener, final View.OnClickListener onCancelListener) {
        // The argument order differs from showNormDialog: both button texts come before both
        // listeners. That order is confirmText, cancelText, onClickListener, onCancelListener.
        if (PatchProxy.proxy(new Object[]{context, title, content, confirmText, cancelText, onClickListener, onCancelListener}, null, changeQuickRedirect, true, 6787, new Class[]{Activity.class, String.class, String.class, String.class, String.class, View.OnClickListener.class, View.OnClickListener.class}, void.class).isSupported) {
            return;
        }
        // Each button gets a lambda that calls a private dispatch method instead of a
        // YMTDialogUtil$N wrapper. The dispatch methods track the click and skip a null listener,
        // but they add no instrumentation pair or log.
        new BusinessDialogBuild(context)
                .setTitle(title)
                .setContent(content)
                .showContent(null != content && !content.equals(""))
                .setConfirmText(confirmText)
                .setCancelText(cancelText)
                .setOnCancelListener((View.OnClickListener) v -> dispatchCancelClick(onCancelListener, v))
                .setOnConfirmListener(v -> dispatchConfirmClick(onClickListener, v))
                .show();
    }

    /**
     * Tracking comes before the patch check, so it is recorded even when a patch takes the call.
     * Only after that does the click go to onCancelListener, and only if it is non-null.
     */
    private static void dispatchCancelClick(View.OnClickListener onCancelListener, View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (PatchProxy.proxy(new Object[]{onCancelListener, v}, null, changeQuickRedirect, true, 6820, new Class[]{View.OnClickListener.class, View.class}, void.class).isSupported) {
            return;
        }
        if (null != onCancelListener) {
            onCancelListener.onClick(v);
        }
    }

    /**
     * This is the confirm counterpart of dispatchCancelClick, in the same order: track, check for
     * a patch, check for null, then forward.
     */
    private static void dispatchConfirmClick(View.OnClickListener onClickListener, View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (PatchProxy.proxy(new Object[]{onClickListener, v}, null, changeQuickRedirect, true, 6819, new Class[]{View.OnClickListener.class, View.class}, void.class).isSupported) {
            return;
        }
        if (null != onClickListener) {
            onClickListener.onClick(v);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 输入对话框
    ///////////////////////////////////////////////////////////////////////////

    public static InputDialogBuild createHintInputDialog(Activity context) {
        // Input dialogs default to title "提示", edit hint "请输入", content "", confirm text "确定" and
        // a null listener, filled in one per overload step.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 6788, new Class[]{Activity.class}, InputDialogBuild.class);
        if (result.isSupported) {
            return (InputDialogBuild) result.result;
        }
        return createInputDialog(context, "提示");
    }

    public static InputDialogBuild createInputDialog(Activity context, String title) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, title}, null, changeQuickRedirect, true, 6789, new Class[]{Activity.class, String.class}, InputDialogBuild.class);
        if (result.isSupported) {
            return (InputDialogBuild) result.result;
        }
        // The edit hint defaults to "请输入" here, before the content and confirm text are filled
        // further down.
        return createInputDialog(context, title, "请输入");
    }

    public static InputDialogBuild createInputDialog(Activity context, String title, final InputDialogBuild.OnConfirmListener onConfirmListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, title, onConfirmListener}, null, changeQuickRedirect, true, 6790, new Class[]{Activity.class, String.class, InputDialogBuild.OnConfirmListener.class}, InputDialogBuild.class);
        if (result.isSupported) {
            return (InputDialogBuild) result.result;
        }
        return createInputDialog(context, title, "请输入", onConfirmListener);
    }

    public static InputDialogBuild createInputDialog(Activity context, String title, String editHint) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, title, editHint}, null, changeQuickRedirect, true, 6791, new Class[]{Activity.class, String.class, String.class}, InputDialogBuild.class);
        if (result.isSupported) {
            return (InputDialogBuild) result.result;
        }
        return createInputDialog(context, title, editHint, "");
    }

    public static InputDialogBuild createInputDialog(Activity context, String title, String editHint, final InputDialogBuild.OnConfirmListener onConfirmListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, title, editHint, onConfirmListener}, null, changeQuickRedirect, true, 6792, new Class[]{Activity.class, String.class, String.class, InputDialogBuild.OnConfirmListener.class}, InputDialogBuild.class);
        if (result.isSupported) {
            return (InputDialogBuild) result.result;
        }
        // The content is set to "" before the listener is passed on, so the chain reaches the
        // six-argument overload with "确定".
        return createInputDialog(context, title, editHint, "", onConfirmListener);
    }

    public static InputDialogBuild createInputDialog(Activity context, String title, String editHint, String content) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, title, editHint, content}, null, changeQuickRedirect, true, 6793, new Class[]{Activity.class, String.class, String.class, String.class}, InputDialogBuild.class);
        if (result.isSupported) {
            return (InputDialogBuild) result.result;
        }
        return createInputDialog(context, title, editHint, content, "确定");
    }

    public static InputDialogBuild createInputDialog(Activity context, String title, String editHint, String content, final InputDialogBuild.OnConfirmListener onConfirmListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, title, editHint, content, onConfirmListener}, null, changeQuickRedirect, true, 6794, new Class[]{Activity.class, String.class, String.class, String.class, InputDialogBuild.OnConfirmListener.class}, InputDialogBuild.class);
        if (result.isSupported) {
            return (InputDialogBuild) result.result;
        }
        return createInputDialog(context, title, editHint, content, "确定", onConfirmListener);
    }

    public static InputDialogBuild createInputDialog(Activity context, String title, String editHint, String content, String confirmText) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, title, editHint, content, confirmText}, null, changeQuickRedirect, true, 6795, new Class[]{Activity.class, String.class, String.class, String.class, String.class}, InputDialogBuild.class);
        if (result.isSupported) {
            return (InputDialogBuild) result.result;
        }
        // Only one six-argument createInputDialog exists, so the bare null listener needs no cast.
        return createInputDialog(context, title, editHint, content, confirmText, null);
    }

    public static InputDialogBuild createInputDialog(Activity context, String title, String editHint, String content, String confirmText, final InputDialogBuild.OnConfirmListener onConfirmListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, title, editHint, content, confirmText, onConfirmListener}, null, changeQuickRedirect, true, 6796, new Class[]{Activity.class, String.class, String.class, String.class, String.class, InputDialogBuild.OnConfirmListener.class}, InputDialogBuild.class);
        if (result.isSupported) {
            return (InputDialogBuild) result.result;
        }
        // Unlike the other builders, the content is passed through with no showContent toggle. The
        // listener is wrapped in $15, which forwards the dialog and the typed string, and the
        // builder is returned unshown.
        return new InputDialogBuild(context).setTitle(title).setEditHintText(editHint).setContent(content).setConfirmText(confirmText).setOnConfirmListener(new YMTDialogUtil$15(onConfirmListener));
    }

    public static void showHintInputDialog(Activity context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 6797, new Class[]{Activity.class}, void.class).isSupported) {
            return;
        }
        // The show chain fills the same defaults as createInputDialog and ends in the six-argument
        // showInputDialog.
        showInputDialog(context, "提示");
    }

    public static void showInputDialog(Activity context, String title) {
        if (PatchProxy.proxy(new Object[]{context, title}, null, changeQuickRedirect, true, 6798, new Class[]{Activity.class, String.class}, void.class).isSupported) {
            return;
        }
        showInputDialog(context, title, "请输入");
    }

    public static void showInputDialog(Activity context, String title, final InputDialogBuild.OnConfirmListener onConfirmListener) {
        if (PatchProxy.proxy(new Object[]{context, title, onConfirmListener}, null, changeQuickRedirect, true, 6799, new Class[]{Activity.class, String.class, InputDialogBuild.OnConfirmListener.class}, void.class).isSupported) {
            return;
        }
        showInputDialog(context, title, "请输入", onConfirmListener);
    }

    public static void showInputDialog(Activity context, String title, String editHint) {
        if (PatchProxy.proxy(new Object[]{context, title, editHint}, null, changeQuickRedirect, true, 6800, new Class[]{Activity.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        showInputDialog(context, title, editHint, "");
    }

    public static void showInputDialog(Activity context, String title, String editHint, final InputDialogBuild.OnConfirmListener onConfirmListener) {
        if (PatchProxy.proxy(new Object[]{context, title, editHint, onConfirmListener}, null, changeQuickRedirect, true, 6801, new Class[]{Activity.class, String.class, String.class, InputDialogBuild.OnConfirmListener.class}, void.class).isSupported) {
            return;
        }
        showInputDialog(context, title, editHint, "", onConfirmListener);
    }

    public static void showInputDialog(Activity context, String title, String editHint, String content) {
        if (PatchProxy.proxy(new Object[]{context, title, editHint, content}, null, changeQuickRedirect, true, 6802, new Class[]{Activity.class, String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        showInputDialog(context, title, editHint, content, "确定");
    }

    public static void showInputDialog(Activity context, String title, String editHint, String content, final InputDialogBuild.OnConfirmListener onConfirmListener) {
        if (PatchProxy.proxy(new Object[]{context, title, editHint, content, onConfirmListener}, null, changeQuickRedirect, true, 6803, new Class[]{Activity.class, String.class, String.class, String.class, InputDialogBuild.OnConfirmListener.class}, void.class).isSupported) {
            return;
        }
        showInputDialog(context, title, editHint, content, "确定", onConfirmListener);
    }

    public static void showInputDialog(Activity context, String title, String editHint, String content, String confirmText) {
        if (PatchProxy.proxy(new Object[]{context, title, editHint, content, confirmText}, null, changeQuickRedirect, true, 6804, new Class[]{Activity.class, String.class, String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        showInputDialog(context, title, editHint, content, confirmText, null);
    }

    public static void showInputDialog(Activity context, String title, String editHint, String content, String confirmText, final InputDialogBuild.OnConfirmListener onConfirmListener) {
        if (PatchProxy.proxy(new Object[]{context, title, editHint, content, confirmText, onConfirmListener}, null, changeQuickRedirect, true, 6805, new Class[]{Activity.class, String.class, String.class, String.class, String.class, InputDialogBuild.OnConfirmListener.class}, void.class).isSupported) {
            return;
        }
        // This uses the same configuration as the building createInputDialog overload, but the
        // dialog is shown immediately and $16 serves as the wrapper.
        new InputDialogBuild(context).setTitle(title).setEditHintText(editHint).setContent(content).setConfirmText(confirmText).setOnConfirmListener(new YMTDialogUtil$16(onConfirmListener)).show();
    }

    /************************************************* 弹窗变体 *****************************************************/

    public static void showDialog_200(Activity context, String title, String contentStr,
                                      DialogInterface.OnClickListener confirmClickListener, String bottomLinkText,
                                      DialogInterface.OnClickListener bottomLinkClickListener) {
        if (PatchProxy.proxy(new Object[]{context, title, contentStr, confirmClickListener, bottomLinkText, bottomLinkClickListener}, null, changeQuickRedirect, true, 6806,
                new Class[]{Activity.class, String.class, String.class, DialogInterface.OnClickListener.class, String.class, DialogInterface.OnClickListener.class}, void.class).isSupported) {
            return;
        }
        // The bottom link appears only when TextUtils.isEmpty(bottomLinkText) is false, so null or
        // "" hides it. The link's DialogInterface listener is handed to the builder as given,
        // without a YMTDialogUtil$N wrapper.
        createNormDialog(context, title, "", contentStr, confirmClickListener)
                .setBottomLinkText(bottomLinkText)
                .showBottomLink(!TextUtils.isEmpty(bottomLinkText))
                .setOnBottomLinkListener(bottomLinkClickListener)
                .show();
    }

    public static void showDialog_202(Activity context, String title, String contentStr,
                                      String confirmText, DialogInterface.OnClickListener confirmClickListener,
                                      String cancelText, DialogInterface.OnClickListener cancelClickListener,
                                      boolean cancelVisable, DialogInterface.OnClickListener cancelImageClickListener,
                                      boolean horizontalButton, String bottomLinkText,
                                      DialogInterface.OnClickListener bottomLinkClickListener) {
        // 补丁接口中的 boolean 参数以 Byte 传递
        if (PatchProxy.proxy(new Object[]{context, title, contentStr, confirmText, confirmClickListener, cancelText, cancelClickListener,
                        new Byte(cancelVisable ? (byte) 1 : (byte) 0), cancelImageClickListener, new Byte(horizontalButton ? (byte) 1 : (byte) 0),
                        bottomLinkText, bottomLinkClickListener}, null, changeQuickRedirect, true, 6807,
                new Class[]{Activity.class, String.class, String.class, String.class, DialogInterface.OnClickListener.class, String.class,
                        DialogInterface.OnClickListener.class, boolean.class, DialogInterface.OnClickListener.class, boolean.class, String.class,
                        DialogInterface.OnClickListener.class}, void.class).isSupported) {
            return;
        }
        // Worked case: with horizontalButton false and cancelText "取消", the bottom button shows.
        // With horizontalButton true, or an empty cancelText, it hides, so the bottom button and
        // the horizontal layout are never both switched on. The close image follows cancelVisable
        // directly and gets a DialogInterface listener.
        createNormDialog(context, title, contentStr, confirmText, confirmClickListener, cancelText, cancelClickListener)
                .showCancelImage(cancelVisable)
                .setOnCancelImageDialogClickListener(cancelImageClickListener)
                .showHorizontalButton(horizontalButton)
                .showBottomButton(!horizontalButton && !TextUtils.isEmpty(cancelText))
                .setBottomLinkText(bottomLinkText)
                .showBottomLink(!TextUtils.isEmpty(bottomLinkText))
                .setOnBottomLinkListener(bottomLinkClickListener)
                .show();
    }

    public static void showDialog_204(Activity context, String title, String message, View.OnClickListener confirmClickListener) {
        if (PatchProxy.proxy(new Object[]{context, title, message, confirmClickListener}, null, changeQuickRedirect, true, 6808,
                new Class[]{Activity.class, String.class, String.class, View.OnClickListener.class}, void.class).isSupported) {
            return;
        }
        showImportDialog(context, title, "", message, confirmClickListener);
    }


    public static void showDialog_205(Activity context, String title, String messageText, String confirmText,
                                      View.OnClickListener confirmClickListener) {
        if (PatchProxy.proxy(new Object[]{context, title, messageText, confirmText, confirmClickListener}, null, changeQuickRedirect, true, 6809,
                new Class[]{Activity.class, String.class, String.class, String.class, View.OnClickListener.class}, void.class).isSupported) {
            return;
        }
        // This starts from the single-button View overload, so the confirm click goes through $2.
        // It then hides the bottom button and turns the close image on through its no-argument
        // form before showing.
        createNormDialog(context, title, messageText, confirmText, confirmClickListener)
                .showBottomButton(false)
                .showCancelImage()
                .show();
    }

    public static void showDialog_206(Activity context, String title, String contentStr,
                                      String confirmText, View.OnClickListener confirmClickListener,
                                      String cancelText, View.OnClickListener cancelClickListener) {
        if (PatchProxy.proxy(new Object[]{context, title, contentStr, confirmText, confirmClickListener, cancelText, cancelClickListener}, null, changeQuickRedirect, true, 6810,
                new Class[]{Activity.class, String.class, String.class, String.class, View.OnClickListener.class, String.class, View.OnClickListener.class}, void.class).isSupported) {
            return;
        }
        // The two-button View overload is laid out side by side through the no-argument
        // showHorizontalButton, then shown.
        createNormDialog(context, title, contentStr, confirmText, confirmClickListener, cancelText, cancelClickListener)
                .showHorizontalButton()
                .show();
    }

    public static void showDialog_207(Activity context, String title, String contentStr,
                                      String confirmText, View.OnClickListener confirmClickListener,
                                      boolean cancelImage,
                                      View.OnClickListener cancelImageClickListener,
                                      String topImage) {
        if (PatchProxy.proxy(new Object[]{context, title, contentStr, confirmText, confirmClickListener, new Byte(cancelImage ? (byte) 1 : (byte) 0), cancelImageClickListener, topImage}, null, changeQuickRedirect, true, 6811,
                new Class[]{Activity.class, String.class, String.class, String.class, View.OnClickListener.class, boolean.class, View.OnClickListener.class, String.class}, void.class).isSupported) {
            return;
        }
        // The top image's visibility is decided from topImage being non-empty before setTopImage
        // receives the same string. The close image follows cancelImage and uses the View-listener
        // setter, not the DialogInterface one used by showDialog_202.
        createNormDialog(context, title, contentStr, confirmText, confirmClickListener)
                .showTopImage(!TextUtils.isEmpty(topImage))
                .setCloseIconStyle(207)
                .showCancelImage(cancelImage)
                .setOnCancelImageClickListener(cancelImageClickListener)
                .setTopImage(topImage)
                .show();
    }

    public static void showDialog_209(Activity context, String title, String messageText, String confirmText,
                                      View.OnClickListener confirmClickListener) {
        if (PatchProxy.proxy(new Object[]{context, title, messageText, confirmText, confirmClickListener}, null, changeQuickRedirect, true, 6812,
                new Class[]{Activity.class, String.class, String.class, String.class, View.OnClickListener.class}, void.class).isSupported) {
            return;
        }
        // This delegates to the five-argument showImportDialog, so the confirm click goes through
        // $14 and the content hides when messageText is null or empty.
        showImportDialog(context, title, messageText, confirmText,
                confirmClickListener);

    }

    /**
     * 带中间图片的对话框，关闭时通知 PopupViewManager
     */
    public static void showDialog_210(Activity context, String title, String messageText,
                                      View.OnClickListener confirmClickListener, String cancelText,
                                      View.OnClickListener cancelClickListener, String imageUrl,
                                      String dismissKey) {
        if (PatchProxy.proxy(new Object[]{context, title, messageText, confirmClickListener, cancelText, cancelClickListener, imageUrl, dismissKey}, null, changeQuickRedirect, true, 6813,
                new Class[]{Activity.class, String.class, String.class, View.OnClickListener.class, String.class, View.OnClickListener.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        // The buttons are laid out horizontally only when cancelText is non-empty, and the middle
        // image appears only for a non-empty imageUrl. The dismiss lambda captures dismissKey and
        // passes it on unchanged.
        createNormDialog(context, title, "", messageText, confirmClickListener, cancelText, cancelClickListener)
                .showHorizontalButton(!TextUtils.isEmpty(cancelText))
                .setMidImage(imageUrl)
                .showMidImage(!TextUtils.isEmpty(imageUrl))
                .setOnDismissListener(() -> notifyPopupDismiss(dismissKey))
                .show();
    }

    private static void notifyPopupDismiss(String popupKey) {
        // Called from the dismiss lambda of showDialog_210. Because this method has its own patch
        // check, a patch can suppress the notification separately from the dialog method. The key
        // reaches onDissMiss as given.
        if (PatchProxy.proxy(new Object[]{popupKey}, null, changeQuickRedirect, true, 6818, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        PopupViewManager.getInstance().onDissMiss(popupKey);
    }

    /**
     * 带中间图片的对话框，可以带副标题
     */
    public static void showDialog_212(Activity context, String title, String subTitle, String messageText,
                                      String confirmText, View.OnClickListener confirmClickListener,
                                      String cancelText, View.OnClickListener cancelClickListener,
                                      String imageUrl, String dismissKey) {
        if (PatchProxy.proxy(new Object[]{context, title, subTitle, messageText, confirmText, confirmClickListener, cancelText, cancelClickListener, imageUrl, dismissKey}, null, changeQuickRedirect, true, 6814,
                new Class[]{Activity.class, String.class, String.class, String.class, String.class, View.OnClickListener.class, String.class, View.OnClickListener.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        // This uses the same image and button rules as showDialog_210, but goes through the
        // subtitle overload and uses the $17 dismiss wrapper instead of a lambda. Both paths end
        // in PopupViewManager.onDissMiss with the caller's key.
        createNormDialog(context, title, subTitle, messageText, confirmText, confirmClickListener, cancelText, cancelClickListener)
                .showHorizontalButton(!TextUtils.isEmpty(cancelText))
                .setMidImage(imageUrl)
                .showMidImage(!TextUtils.isEmpty(imageUrl))
                .setOnDismissListener(new YMTDialogUtil$17(dismissKey))
                .show();
    }


    public static void showDialog_213(Activity context, String title, String messageText, String confirmText,
                                      View.OnClickListener confirmClickListener) {
        if (PatchProxy.proxy(new Object[]{context, title, messageText, confirmText, confirmClickListener}, null, changeQuickRedirect, true, 6815,
                new Class[]{Activity.class, String.class, String.class, String.class, View.OnClickListener.class}, void.class).isSupported) {
            return;
        }

        // This uses NormalBottomDialogBuild with a single confirm button wrapped in $9 and shows
        // it at once.
        createNormalBottomDialog(context, title, messageText, confirmText,
                confirmClickListener).show();
    }

    public static InputDialogBuild createDialog_phrase(final Activity activity, String title, final InputDialogBuild.OnConfirmListener onConfirmListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, title, onConfirmListener}, null, changeQuickRedirect, true, 6816,
                new Class[]{Activity.class, String.class, InputDialogBuild.OnConfirmListener.class}, InputDialogBuild.class);
        if (result.isSupported) {
            return (InputDialogBuild) result.result;
        }
        // Trace: createInputDialog(activity, title, hint) fills content "", confirm text "确定" and
        // a null listener, so the builder first holds $15(null). The setOnConfirmListener call at
        // the end then passes $18 around the caller's listener. Input is limited to 22, the
        // confirm button starts disabled, and the edit height is read through activity's
        // resources, so activity must be non-null.
        return createInputDialog(activity, title, "请输入快捷语，限22个字")
                .setEditHeight(activity.getResources().getDimensionPixelSize(R.dimen.px_206))
                .showCancelImage(false)
                .showInputLimit(true)
                .setConfirmButtonEnable(false)
                .setInputLimit(22)
                .showHorizontalButton()
                .setOnConfirmListener(new YMTDialogUtil$18(onConfirmListener));
    }

    /**
     * 自动回复库弹窗
     */
    public static void showDialog_AutoResponse(final Activity activity, String title, String content,
                                               final InputDialogBuild.OnConfirmListener listener) {
        if (PatchProxy.proxy(new Object[]{activity, title, content, listener}, null, changeQuickRedirect, true, 6817,
                new Class[]{Activity.class, String.class, String.class, InputDialogBuild.OnConfirmListener.class}, void.class).isSupported) {
            return;
        }
        // This repeats the createDialog_phrase setup with a limit of 50, prefills the field with
        // content through setEditText, and shows the dialog here, so nothing is returned to the
        // caller.
        createInputDialog(activity, title, "请输入自动回复的内容")
                .setEditHeight(activity.getResources().getDimensionPixelSize(R.dimen.px_206))
                .showCancelImage(false)
                .showInputLimit(true)
                .setConfirmButtonEnable(false)
                .setInputLimit(50)
                .setEditText(content)
                .showHorizontalButton()
                .setOnConfirmListener(new YMTDialogUtil$19(listener)).show();
    }
}
