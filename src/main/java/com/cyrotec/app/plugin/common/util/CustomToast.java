/*
 * Shows short toasts built from the toast_custom_common_status layout, centered horizontally at
 * the bottom and lifted 65dp. The static path inflates a new view on each call and keeps one
 * static toast, so each call cancels the previous toast before showing its own. The instance path
 * builds its toast once in the constructor, and showToast only swaps the text before showing that
 * same toast again. Both paths need BaseYMTApp to have a current activity, and dp2px turns the
 * 65dp offset into pixels using the screen density.
 */
package com.cyrotec.app.plugin.common.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.didiglobal.booster.instrument.ShadowToast;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.plugin.common.R;

public class CustomToast {

    /**
     * Last toast shown by showCustomInCenter, kept so that the next call can cancel it before a
     * new one appears.
     */
    private static Toast centerToast;
    /**
     * Robust hot-patch hook: when a patch covers a method, PatchProxy routes the call to the patch
     * instead of running the body below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView messageView;
    private Toast toast;

    /**
     * @deprecated 慎用
     */
    @Deprecated
    public static void showCustomInCenter(CharSequence messageStyle) {
        final View layout;
        layout = BaseYMTApp.getInstance().getCurrentActivity().getLayoutInflater().inflate(
                R.layout.toast_custom_common_status, null);
        TextView messageView;
        messageView = (TextView) layout.findViewById(R.id.tv_hint);
        messageView.setText(messageStyle);
        if (centerToast != null) {
            centerToast.cancel();
        }
        centerToast = new Toast(BaseYMTApp.getInstance().getCurrentActivity());
        // The Y offset is dp2px(65), for example 179 px at density 2.75.
        centerToast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, dp2px(BaseYMTApp.getAppContext(), 65));
        centerToast.setDuration(Toast.LENGTH_SHORT);
        centerToast.setView(layout);
        // Shown through Booster's ShadowToast wrapper instead of calling Toast.show() directly.
        ShadowToast.show(centerToast);
    }

    // 销毁吐司
    public static void destroyToast() {
        // Drops the reference without cancelling, so a toast still on screen stays until it times
        // out and is no longer cancelled by the next showCustomInCenter.
        centerToast = null;
    }

    public static int dp2px(Context context, int dipValue) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(dipValue)}, null,
                changeQuickRedirect, true, 7471, new Class[]{Context.class, int.class},
                int.class)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{context,
                    new Integer(dipValue)}, null, changeQuickRedirect, true, 7471, new Class[]{
                    Context.class, int.class}, int.class)).intValue();
        } else {
            float scale = context.getResources().getDisplayMetrics().density;
            // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 65 ×
            // 2.75 = 178.75, plus 0.5 gives 179.25, which casts to 179.
            return (int) (dipValue * scale + 0.5);
        }
    }

    public CustomToast(Context context) {
        final View layout;
        //创建自定义的toast
        layout = LayoutInflater.from(context).inflate(R.layout.toast_custom_common_status, null);
        messageView = (TextView) layout.findViewById(R.id.tv_hint);

        if (toast != null) {
            toast.cancel();
        }
        toast = new Toast(BaseYMTApp.getInstance().getCurrentActivity());
        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, dp2px(BaseYMTApp.getAppContext(), 65));
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
    }


    public void showToast(CharSequence messageStyle) {

        if (PatchProxy.isSupport(new Object[]{messageStyle}, this,
                changeQuickRedirect, false, 7472, new Class[]{CharSequence.class},
                void.class)) {
            PatchProxy.accessDispatchVoid(new Object[]{messageStyle}, this,
                    changeQuickRedirect, false, 7472, new Class[]{CharSequence.class},
                    void.class);
        } else {
            // Reuses the view inflated in the constructor, so repeated calls on one instance show
            // the same toast with new text.
            messageView.setText(messageStyle);
            ShadowToast.show(toast);
        }
    }


}
