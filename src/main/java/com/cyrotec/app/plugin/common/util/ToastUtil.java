/*
 * Builds custom-layout toasts on a ToastCompat and shows them: text only, icon plus text, and icon
 * plus title. Most public overloads only fill in defaults (bottom or center, long mode,
 * useRuleManger true) and chain to one of the full builders. Each builder inflates a layout,
 * applies setPosition, the texts and icon, setBackgroundStyle and setDurationMode. It then shows
 * the toast directly when isNotificationEnabled is true, or otherwise passes it through
 * hookNotificationService. That hook swaps Toast's static service for a proxy driven by
 * ToastUtil$1 and shares notificationService with it. Each method first lets a loaded Robust patch
 * answer through PatchProxy.
 */
package com.cyrotec.app.plugin.common.util;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;

import com.didiglobal.booster.instrument.ShadowToast;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.DisplayUtil;
import com.cyrotec.app.util.OSUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Holds only static members, so the reflection caches and notificationService below are shared
 * across the whole process by every caller.
 */
public class ToastUtil {

    /**
     * Mode values passed down to setDurationMode; they share the numbers of Toast.LENGTH_SHORT and
     * Toast.LENGTH_LONG.
     */
    public static final int LENGTH_SHORT = 0;
    public static final int LENGTH_LONG = 1;

    /**
     * Read by setPosition; any value other than POSITION_BOTTOM, unknown values included, centers
     * the toast.
     */
    public static final int POSITION_BOTTOM = 0;
    public static final int POSITION_CENTER = 1;

    /**
     * Picks the status icon in showImageToast and showImageToastV2; any other value makes them
     * fall back to the text-only showToast.
     */
    public static final int TYPE_SUCCESS = 0;
    public static final int TYPE_ERROR = 1;
    public static final int TYPE_WARNING = 2;

    /**
     * Robust patch slot read by every PatchProxy.proxy call here. When the patch handles a method,
     * isSupported is true and the patch's result replaces the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void showSuccessToast(Context context, String text) {
        if (PatchProxy.proxy(new Object[]{context, text}, null, changeQuickRedirect, true, 7891, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Defaults useRuleManger to true, which gives the toast_bg background.
        showSuccessToast(context, text, true);
    }

    public static void showSuccessToast(Context context, String text, boolean useRuleManger) {
        if (PatchProxy.proxy(new Object[]{context, text, new Byte(useRuleManger ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 7892, new Class[]{Context.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Goes through the four-argument showImageToast, which adds POSITION_CENTER and
        // LENGTH_LONG.
        showImageToast(context, text, TYPE_SUCCESS, useRuleManger);
    }

    public static void showErrorToast(Context context, String text) {
        if (PatchProxy.proxy(new Object[]{context, text}, null, changeQuickRedirect, true, 7893, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same defaults as showSuccessToast; TYPE_ERROR selects the failed icon.
        showErrorToast(context, text, true);
    }

    public static void showErrorToast(Context context, String text, boolean useRuleManger) {
        if (PatchProxy.proxy(new Object[]{context, text, new Byte(useRuleManger ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 7894, new Class[]{Context.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        showImageToast(context, text, TYPE_ERROR, useRuleManger);
    }

    public static void showWarningToast(Context context, String text) {
        if (PatchProxy.proxy(new Object[]{context, text}, null, changeQuickRedirect, true, 7895, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        showWarningToast(context, text, true);
    }

    public static void showWarningToast(Context context, String text, boolean useRuleManger) {
        if (PatchProxy.proxy(new Object[]{context, text, new Byte(useRuleManger ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 7896, new Class[]{Context.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        showImageToast(context, text, TYPE_WARNING, useRuleManger);
    }

    public static void showImageToast(Context context, String text, int type) {
        if (PatchProxy.proxy(new Object[]{context, text, new Integer(type)}, null, changeQuickRedirect, true, 7897, new Class[]{Context.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Goes through the five-argument overload, which adds LENGTH_LONG.
        showImageToast(context, text, type, POSITION_CENTER, true);
    }

    public static void showImageToast(Context context, String text, int type, boolean useRuleManger) {
        if (PatchProxy.proxy(new Object[]{context, text, new Integer(type), new Byte(useRuleManger ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 7898, new Class[]{Context.class, String.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Centered with LENGTH_LONG; showSuccessToast, showErrorToast and showWarningToast all
        // arrive here.
        showImageToast(context, text, type, POSITION_CENTER, LENGTH_LONG, useRuleManger);
    }

    public static void showImageToast(Context context, String text, int type, int position) {
        if (PatchProxy.proxy(new Object[]{context, text, new Integer(type), new Integer(position)}, null, changeQuickRedirect, true, 7899, new Class[]{Context.class, String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The caller picks the position; mode is LENGTH_LONG and the background flag is true.
        showImageToast(context, text, type, position, LENGTH_LONG, true);
    }

    public static void showImageToast(Context context, String text, int type, int position, boolean useRuleManger) {
        if (PatchProxy.proxy(new Object[]{context, text, new Integer(type), new Integer(position), new Byte(useRuleManger ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 7900, new Class[]{Context.class, String.class, Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        showImageToast(context, text, type, position, LENGTH_LONG, useRuleManger);
    }

    public static void showImageToast(Context context, String text, int type, int position, int mode, boolean useRuleManger) {
        if (PatchProxy.proxy(new Object[]{context, text, new Integer(type), new Integer(position), new Integer(mode), new Byte(useRuleManger ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 7901, new Class[]{Context.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Texts of five or more characters skip both the icon and the type and go to the text-only
        // toast. For example, "Saved" (5 chars) is shown plain while "Done" (4) gets its icon. A
        // null text throws NullPointerException here.
        if (text.length() >= 5) {
            showToast(context, text, position, mode, useRuleManger);
            return;
        }
        // Inflated without a parent because the toast, not a view tree, will host it.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_toast, null); //新建一个view
        final ToastCompat toast = new ToastCompat(context);

        setPosition(toast, position);

        TextView tv = (TextView) view.findViewById(R.id.tv_msg);
        //设置文字
        tv.setText(text);
        ImageView iv = (ImageView) view.findViewById(R.id.iv_status);
        //设置类型
        switch (type) {
            case TYPE_SUCCESS:
                iv.setImageResource(R.drawable.planc_res_ask_template_success);
                break;
            case TYPE_ERROR:
                iv.setImageResource(R.drawable.planc_res_ask_template_failed);
                break;
            case TYPE_WARNING:
                iv.setImageResource(R.drawable.planc_res_ask_template_exclamation);
                break;
            default:
                // An unknown type abandons the inflated view and toast and shows the text-only
                // toast instead, with the same position, mode and background flag.
                showToast(context, text, position, mode, useRuleManger);
                return;
        }
        //设置背景
        setBackgroundStyle(view.findViewById(R.id.ll_outside), useRuleManger);
        //设置时长
        setDurationMode(toast, mode);
        //设置view
        toast.setView(view);

        // With notifications off the toast is still shown, but first through
        // hookNotificationService, which may reroute the enqueue call through the proxy.
        if (isNotificationEnabled(context)) {
            ShadowToast.show(toast);
        } else {
            hookNotificationService(toast);
        }


    }

    /**
     * Same steps as showImageToast but with layout_toast_v2 and no length cutoff, so texts of any
     * length keep the icon as long as the type is known.
     */
    public static void showImageToastV2(Context context, String text, int type, int position, int mode, boolean useRuleManger) {
        if (PatchProxy.proxy(new Object[]{context, text, new Integer(type), new Integer(position), new Integer(mode), new Byte(useRuleManger ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 7902, new Class[]{Context.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.layout_toast_v2, null); //新建一个view
        final ToastCompat toast = new ToastCompat(context);
        setPosition(toast, position);
        TextView tv = (TextView) view.findViewById(R.id.tv_msg);
        //设置文字
        tv.setText(text);
        ImageView iv = (ImageView) view.findViewById(R.id.iv_status);
        //设置类型
        switch (type) {
            case TYPE_SUCCESS:
                iv.setImageResource(R.drawable.planc_res_ask_template_success);
                break;
            case TYPE_ERROR:
                iv.setImageResource(R.drawable.planc_res_ask_template_failed);
                break;
            case TYPE_WARNING:
                iv.setImageResource(R.drawable.planc_res_ask_template_exclamation);
                break;
            default:
                showToast(context, text, position, mode, useRuleManger);
                return;
        }
        //设置背景
        setBackgroundStyle(view.findViewById(R.id.ll_outside), useRuleManger);
        //设置时长
        setDurationMode(toast, mode);
        //设置view
        toast.setView(view);
        if (isNotificationEnabled(context)) {
            ShadowToast.show(toast);
        } else {
            hookNotificationService(toast);
        }
    }

    /**
     * Takes any drawable resource id as the icon and, unlike the typed builders, never falls back
     * to the text-only toast.
     */
    public static void showImageToastV3(Context context, String text, String title, int iconId, int position, int mode, boolean useRuleManger) {
        if (PatchProxy.proxy(new Object[]{context, text, title, new Integer(iconId), new Integer(position), new Integer(mode), new Byte(useRuleManger ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 7903, new Class[]{Context.class, String.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.layout_toast_v3, null); //新建一个view
        final ToastCompat toast = new ToastCompat(context);
        setPosition(toast, position);
        TextView tv = (TextView) view.findViewById(R.id.tv_msg);
        TextView titleTv = (TextView) view.findViewById(R.id.tv_title);
        //设置文字
        tv.setText(title);
        // Mind the mapping: the title argument goes to tv_msg (set just above) and text goes to
        // tv_title.
        titleTv.setText(text);
        ImageView iv = (ImageView) view.findViewById(R.id.iv_status);
        // iconId must be a drawable resource id; setImageResource resolves it through the view's
        // context.
        iv.setImageResource(iconId);
        setBackgroundStyle(view.findViewById(R.id.ll_outside), useRuleManger);
        setDurationMode(toast, mode);
        toast.setView(view);
        if (isNotificationEnabled(context)) {
            ShadowToast.show(toast);
        } else {
            hookNotificationService(toast);
        }
    }

    /**
     * Same as the resource-id overload but shows a Drawable the caller already built.
     */
    public static void showImageToastV3(Context context, String text, String title, Drawable iconDrawable, int position, int mode, boolean useRuleManger) {
        if (PatchProxy.proxy(new Object[]{context, text, title, iconDrawable, new Integer(position), new Integer(mode), new Byte(useRuleManger ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 7904, new Class[]{Context.class, String.class, String.class, Drawable.class, Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.layout_toast_v3, null); //新建一个view
        final ToastCompat toast = new ToastCompat(context);
        setPosition(toast, position);
        TextView tv = (TextView) view.findViewById(R.id.tv_msg);
        TextView titleTv = (TextView) view.findViewById(R.id.tv_title);
        //设置文字
        tv.setText(title);
        titleTv.setText(text);
        ImageView iv = (ImageView) view.findViewById(R.id.iv_status);
        iv.setImageDrawable(iconDrawable);
        setBackgroundStyle(view.findViewById(R.id.ll_outside), useRuleManger);
        setDurationMode(toast, mode);
        toast.setView(view);
        if (isNotificationEnabled(context)) {
            ShadowToast.show(toast);
        } else {
            hookNotificationService(toast);
        }
    }

    /**
     * viewById is the ll_outside container of the inflated layout. True selects toast_bg and false
     * selects toast_bg_light; nothing else changes.
     */
    private static void setBackgroundStyle(View viewById, boolean useRuleManger) {
        if (PatchProxy.proxy(new Object[]{viewById, new Byte(useRuleManger ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 7905, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (useRuleManger) {
            viewById.setBackgroundResource(R.drawable.toast_bg);
        } else {
            viewById.setBackgroundResource(R.drawable.toast_bg_light);
        }
    }

    private static void setPosition(ToastCompat toast, int position) {
        if (PatchProxy.proxy(new Object[]{toast, new Integer(position)}, null, changeQuickRedirect, true, 7906, new Class[]{ToastCompat.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        switch (position) {
            case POSITION_BOTTOM:
                // Bottom still uses CENTER gravity but shifts the toast down a third of the screen
                // height. On a 1920-pixel screen, 1920 / 3 gives a y offset of 640, and integer
                // division drops any remainder.
                toast.setGravity(Gravity.CENTER, 0, DisplayUtil.getScreenHeight() / 3);
                break;
            case POSITION_CENTER:
                toast.setGravity(Gravity.CENTER, 0, 0);
                break;
            // Unknown positions behave like POSITION_CENTER.
            default:
                toast.setGravity(Gravity.CENTER, 0, 0);
                break;
        }
    }

    private static void setDurationMode(ToastCompat toast, int mode) {
        if (PatchProxy.proxy(new Object[]{toast, new Integer(mode)}, null, changeQuickRedirect, true, 7907, new Class[]{ToastCompat.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        switch (mode) {
            case LENGTH_SHORT:
                toast.setDuration(LENGTH_SHORT);
                toast.setDuration(Toast.LENGTH_LONG);
                break;
            case LENGTH_LONG:
                toast.setDuration(Toast.LENGTH_LONG);
                break;
        }
        // Runs on every path, so whatever mode was passed, unknown values included, the toast ends
        // up with Toast.LENGTH_LONG.
        toast.setDuration(Toast.LENGTH_LONG);
    }

    public static void showToast(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 7908, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Uses the application context from BaseYMTApp, so it can be called without an Activity.
        // The chain adds POSITION_BOTTOM, background flag true and LENGTH_LONG.
        showToast(BaseYMTApp.getAppContext(), msg);
    }

    public static void showToast(Context context, String text) {
        if (PatchProxy.proxy(new Object[]{context, text}, null, changeQuickRedirect, true, 7909, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        showToast(context, text, POSITION_BOTTOM);
    }

    public static void showToast(Context context, String text, int position) {
        if (PatchProxy.proxy(new Object[]{context, text, new Integer(position)}, null, changeQuickRedirect, true, 7910, new Class[]{Context.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        showToast(context, text, position, true);
    }

    public static void showToast(Context context, String text, int position, boolean useRuleMgnager) {
        if (PatchProxy.proxy(new Object[]{context, text, new Integer(position), new Byte(useRuleMgnager ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 7911, new Class[]{Context.class, String.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        showToast(context, text, position, LENGTH_LONG, useRuleMgnager);
    }

    /**
     * Text-only builder. The showToast chain, the show, showLongTime and showInCenter helpers, and
     * the fallbacks of showImageToast and showImageToastV2 all end here. It has no length limit.
     */
    public static void showToast(Context context, String text, int position, int mode, boolean useRuleMgnager) {
        if (PatchProxy.proxy(new Object[]{context, text, new Integer(position), new Integer(mode), new Byte(useRuleMgnager ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 7912, new Class[]{Context.class, String.class, Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        View view = LayoutInflater.from(context).inflate(R.layout.layout_toast_text, null); //新建一个view
        final ToastCompat toast = new ToastCompat(context);

        setPosition(toast, position);
        TextView tv = (TextView) view.findViewById(R.id.tv_msg);
        //设置文字
        tv.setText(text);
        //设置背景
        setBackgroundStyle(view.findViewById(R.id.ll_outside), useRuleMgnager);
        //设置时长
        setDurationMode(toast, mode);

        //设置view

        toast.setView(view);

        if (isNotificationEnabled(context)) {
            ShadowToast.show(toast);
        } else {
            hookNotificationService(toast);
        }

    }

    /**
     * Builds the same bottom text toast as showToast but only returns it. Nothing is shown, and
     * the notification check and hook are skipped, so the caller decides how to show it.
     */
    public static ToastCompat makeText(Context context, String text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, text}, null, changeQuickRedirect, true, 7913, new Class[]{Context.class, String.class}, ToastCompat.class);
        if (result.isSupported) {
            return (ToastCompat) result.result;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.layout_toast_text, null); //新建一个view
        final ToastCompat toast = new ToastCompat(context);

        setPosition(toast, POSITION_BOTTOM);
        setDurationMode(toast, LENGTH_LONG);
        TextView tv = (TextView) view.findViewById(R.id.tv_msg);
        //设置文字
        tv.setText(text);
        setBackgroundStyle(view.findViewById(R.id.ll_outside), true);

        //设置view
        toast.setView(view);
        return toast;
    }

    public static void show(CharSequence text) {
        if (PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 7914, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        show(text, true);
    }

    public static void show(CharSequence text, boolean useRuleManger) {
        // A null text returns before any toast is built.
        if (PatchProxy.proxy(new Object[]{text, new Byte(useRuleManger ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 7915, new Class[]{CharSequence.class, Boolean.TYPE}, Void.TYPE).isSupported || text == null) {
            return;
        }
        // LENGTH_SHORT, although setDurationMode makes the shown toast long.
        showToast(BaseYMTApp.getAppContext(), text.toString(), POSITION_BOTTOM, LENGTH_SHORT, useRuleManger);
    }

    public static void showLongTime(CharSequence text) {
        if (PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 7916, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        showLongTime(text, true);
    }

    public static void showLongTime(CharSequence text, boolean useRuleMgnaer) {
        if (PatchProxy.proxy(new Object[]{text, new Byte(useRuleMgnaer ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 7917, new Class[]{CharSequence.class, Boolean.TYPE}, Void.TYPE).isSupported || text == null) {
            return;
        }
        // Bottom position with LENGTH_LONG. Because setDurationMode always applies LENGTH_LONG,
        // this looks the same as show(text, flag).
        showToast(BaseYMTApp.getAppContext(), text.toString(), POSITION_BOTTOM, LENGTH_LONG, useRuleMgnaer);
    }

    public static void showInCenter(CharSequence text) {
        if (PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 7918, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        showInCenter(text, true);
    }

    public static void showInCenter(CharSequence text, boolean useRuleMgnager) {
        if (PatchProxy.proxy(new Object[]{text, new Byte(useRuleMgnager ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 7919, new Class[]{CharSequence.class, Boolean.TYPE}, Void.TYPE).isSupported || text == null) {
            return;
        }
        // LENGTH_SHORT, although the duration still ends up long.
        showToast(BaseYMTApp.getAppContext(), text.toString(), POSITION_CENTER, LENGTH_SHORT, useRuleMgnager);
    }

    /**
     * Bypasses setPosition: the toast is pinned to TOP gravity with the caller's y offset in
     * pixels. It always uses the application context and the toast_bg background, and it returns
     * silently on null text.
     */
    public static void showInTopYOffset(CharSequence text, int yOffset) {
        if (PatchProxy.proxy(new Object[]{text, new Integer(yOffset)}, null, changeQuickRedirect, true, 7920, new Class[]{CharSequence.class, Integer.TYPE}, Void.TYPE).isSupported || text == null) {
            return;
        }
        View view = LayoutInflater.from(BaseYMTApp.getAppContext()).inflate(R.layout.layout_toast_text, null); //新建一个view
        final ToastCompat toast = new ToastCompat(BaseYMTApp.getAppContext());

        toast.setGravity(Gravity.TOP, 0, yOffset);
        TextView tv = (TextView) view.findViewById(R.id.tv_msg);
        //设置文字
        tv.setText(text.toString());

        //设置背景
        setBackgroundStyle(view.findViewById(R.id.ll_outside), true);

        //设置时长
        setDurationMode(toast, LENGTH_SHORT);

        //设置view

        toast.setView(view);

        // Checks notifications with the same application context that was used for inflation.
        if (isNotificationEnabled(BaseYMTApp.getAppContext())) {
            ShadowToast.show(toast);
        } else {
            hookNotificationService(toast);
        }
    }

    public static void showLongTimeInCenter(CharSequence text) {
        if (PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 7921, new Class[]{CharSequence.class}, Void.TYPE).isSupported || text == null) {
            return;
        }
        // Equivalent to showLongTimeInCenter(text, true), null check included.
        showToast(BaseYMTApp.getAppContext(), text.toString(), POSITION_CENTER, LENGTH_LONG, true);
    }

    public static void showLongTimeInCenter(CharSequence text, boolean useRuleMgnager) {
        if (PatchProxy.proxy(new Object[]{text, new Byte(useRuleMgnager ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 7922, new Class[]{CharSequence.class, Boolean.TYPE}, Void.TYPE).isSupported || text == null) {
            return;
        }
        showToast(BaseYMTApp.getAppContext(), text.toString(), POSITION_CENTER, LENGTH_LONG, useRuleMgnager);
    }


    // 快速关闭系统的Toast，避免Toast显示比较久
    private static Object toastTn;
    /**
     * Cached by initTnReflection from the toast most recently passed to closeToastQuickly.
     */
    private static Field toastTnField;
    /**
     * The hide method found on the class of toastTn; it stays null until a lookup succeeds.
     */
    private static Method hideMethod;

    public static void closeToastQuickly(Toast toast) {
        if (PatchProxy.proxy(new Object[]{toast}, null, changeQuickRedirect, true, 7923, new Class[]{Toast.class}, Void.TYPE).isSupported || toast == null) {
            return;
        }

        // Reflection state is refreshed on every call rather than cached once, so toastTn belongs
        // to this toast when the lookup succeeds.
        initTnReflection(toast);

        // A null hideMethod means no lookup has ever succeeded, and the call then does nothing.
        if (hideMethod != null) {
            try {
                // Calls hide() on the toast's internal handler. Failures are logged and swallowed,
                // so the caller never sees them.
                hideMethod.invoke(toastTn, new Object[]{});
            } catch (IllegalAccessException e) {
                LocalLog.log(e, "com/ymt360/app/plugin/common/util/ToastUtil");
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                LocalLog.log(e, "com/ymt360/app/plugin/common/util/ToastUtil");
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                LocalLog.log(e, "com/ymt360/app/plugin/common/util/ToastUtil");
                e.printStackTrace();
            }
        }
    }

    private static void initTnReflection(Toast toast) {
        if (PatchProxy.proxy(new Object[]{toast}, null, changeQuickRedirect, true, 7924, new Class[]{Toast.class}, Void.TYPE).isSupported) {
            return;
        }

        try {
            // getDeclaredField searches only the runtime class itself, not its superclasses. A
            // Toast subclass without its own mTN therefore fails here, and the exception is
            // logged.
            toastTnField = toast.getClass().getDeclaredField("mTN");
            toastTnField.setAccessible(true);
            toastTn = toastTnField.get(toast);
            // hide is looked up with no parameters on the handler's own class.
            hideMethod = toastTn.getClass().getDeclaredMethod("hide");
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/util/ToastUtil");
            e.printStackTrace();
        }
    }

    /**
     * The real notification service, captured by hookNotificationService and used as the target
     * that ToastUtil$1 forwards every call to. It is package-private so that the handler can read
     * it.
     */
    static Object notificationService;

    // 通知权限关闭时，代理INotificationManager后再显示Toast
    private static void hookNotificationService(ToastCompat toast) {
        if (PatchProxy.proxy(new Object[]{toast}, null, changeQuickRedirect, true, 7925, new Class[]{ToastCompat.class}, Void.TYPE).isSupported) {
            return;
        }

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P && !OSUtil.getInstance().isSpecialRom()) {
            // Setup runs once per process. notificationService is assigned right after getService,
            // so if a later step throws it stays non-null and setup is not attempted again.
            if (notificationService == null) {
                try {
                    Method getService = Toast.class.getDeclaredMethod("getService");
                    getService.setAccessible(true);

                    // getService is static, so invoke ignores its receiver; new Object() only
                    // fills that parameter.
                    Object toastInstance = new Object();
                    notificationService = getService.invoke(toastInstance);
                    Class<?> iNotificationManagerCls = Class.forName("android.app.INotificationManager");
                    // The proxy implements INotificationManager, which is loaded by name, with
                    // ToastUtil$1 as its handler.
                    Object iNotificationManagerProxy = Proxy.newProxyInstance(toast.getClass().getClassLoader(), new Class[]{iNotificationManagerCls},
                            new ToastUtil$1());
                    Field sService = Toast.class.getDeclaredField("sService");
                    sService.setAccessible(true);
                    // sService is a static field, so the receiver is ignored. This replaces the
                    // service for every toast the process shows from now on, not just this one.
                    sService.set(toastInstance, iNotificationManagerProxy);
                } catch (Exception e) {
                    LocalLog.log(e, "com/ymt360/app/plugin/common/util/ToastUtil");
                    e.printStackTrace();
                }
            }
            // The toast is shown even if setup failed.
            ShadowToast.show(toast);
        } else {
            // From API 29 on, or on a ROM that OSUtil flags as special, the toast is shown with no
            // hook.
            ShadowToast.show(toast);
        }
    }

    public static boolean isNotificationEnabled(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 7926, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }

        // Returns whether the app may post notifications, checked per API level. A false result
        // sends the builders to hookNotificationService.
        final int SDK_INT = Build.VERSION.SDK_INT;
        if (SDK_INT >= Build.VERSION_CODES.N) {
            // From API 24, the support library's answer is used as it is.
            return NotificationManagerCompat.from(context).areNotificationsEnabled();
        } else if (SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Between API 19 and 23, a non-empty EMUI version property or FLYME in the display id
            // counts as disabled without asking AppOps. getSystemProperty returns null on failure,
            // which TextUtils.isEmpty treats as empty.
            if (!TextUtils.isEmpty(getSystemProperty("ro.build.version.emui")) || Build.DISPLAY.toUpperCase().contains("FLYME")) {
                return false;
            }
            AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;
            try {
                // checkOpNoThrow and OP_POST_NOTIFICATION are reached by reflection and asked
                // about this app's uid and package.
                Class appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
                Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
                // The field is static, so the argument passed to get is ignored.
                int value = (int) opPostNotificationValue.get(Integer.class);
                // Only MODE_ALLOWED counts as enabled; any reflection error returns false.
                return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/plugin/common/util/ToastUtil");
                e.printStackTrace();
                return false;
            }
        } else {
            // Below API 19, notifications are assumed to be enabled.
            return true;
        }
    }

    /**
     * Runs the getprop command and returns the first line it prints. It returns null when getprop
     * prints nothing (readLine at end of stream) or on IOException.
     */
    private static String getSystemProperty(String propName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{propName}, null, changeQuickRedirect, true, 7927, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String line;
        BufferedReader input = null;
        Process p = null;
        try {
            p = Runtime.getRuntime().exec("getprop " + propName);
            if (p == null) return "";
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            // On success the process is destroyed and the reader closed. The finally block repeats
            // both, which also covers the IOException path, and closing an already closed
            // BufferedReader does nothing.
            p.destroy();
            input.close();
            return line;
        } catch (IOException ex) {
            LocalLog.log(ex, "com/ymt360/app/plugin/common/util/ToastUtil");
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    LocalLog.log(e, "com/ymt360/app/plugin/common/util/ToastUtil");
                    e.printStackTrace();
                }
            }
            if (p != null) {
                try {
                    p.destroy();
                } catch (Exception e) {
                    LocalLog.log(e, "com/ymt360/app/plugin/common/util/ToastUtil");
                    e.printStackTrace();
                }
            }
        }
    }
}
