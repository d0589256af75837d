/*
 * Builds and shows custom toasts: three icon kinds (success, error, warning) and a plain text
 * kind, each with a chosen position, a dark or light background and a duration. Every convenience
 * overload fills in defaults and ends in either the six-argument showImageToast or the
 * five-argument showToast. Those two inflate a layout, apply gravity, background and duration
 * through the private setters, then display the toast. isNotificationEnabled picks how it is
 * shown: directly when it returns true, otherwise through hookToastService, which first swaps the
 * static notification service inside Toast for a reflective proxy and keeps the original in
 * notificationService. Each method first asks PatchProxy whether changeQuickRedirect takes the
 * call, and returns that result instead of running its own body when it does.
 */
package com.cyrotec.app.plugin.common.util;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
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
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.DisplayUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * 通用的Toast工具类
 */
public class YMTToastUtil {
    /**
     * Passed to every PatchProxy.proxy call in this class, including the one inside the proxy
     * handler, together with a number that differs per method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Duration codes of this class, turned into Toast constants by setToastDuration; callers pass
     * them as plain ints.
     */
    public static final int LENGTH_SHORT = 0;
    public static final int LENGTH_LONG = 1;

    /**
     * 显示默认标志的toast
     */
    public static final int TYPE_SUCCESS = 0;
    /**
     * imageType values matched by the switch in showImageToast; any other value falls back to the
     * plain text toast.
     */
    public static final int TYPE_ERROR = 1;
    public static final int TYPE_WARNING = 2;

    /**
     * 底部显示,默认显示
     */
    public static final int POSITION_BOTTOM = 0;
    /**
     * 中间显示
     */
    public static final int POSITION_CENTER = 1;

    /**
     * Real notification service captured by hookToastService; once it is non-null, later calls
     * skip building the proxy.
     */
    static Object notificationService = null;


    public static void showSuccessToast(Context context, String msg) {
        // When the redirect reports the call as supported, the body is skipped; the same guard
        // opens every method below.
        if (PatchProxy.proxy(new Object[]{context, msg}, null, changeQuickRedirect, true, 8025, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Default dim is true, so the dark background is used.
        showSuccessToast(context, msg, true);
    }

    public static void showSuccessToast(Context context, String msg, boolean dim) {
        if (PatchProxy.proxy(new Object[]{context, msg, new Byte(dim ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 8026, new Class[]{Context.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Goes through the four-argument showImageToast, which adds centered position and long
        // duration.
        showImageToast(context, msg, TYPE_SUCCESS, dim);
    }

    public static void showErrorToast(Context context, String msg) {
        if (PatchProxy.proxy(new Object[]{context, msg}, null, changeQuickRedirect, true, 8027, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        showErrorToast(context, msg, true);
    }

    public static void showErrorToast(Context context, String msg, boolean dim) {
        if (PatchProxy.proxy(new Object[]{context, msg, new Byte(dim ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 8028, new Class[]{Context.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        showImageToast(context, msg, TYPE_ERROR, dim);
    }

    public static void showWarningToast(Context context, String msg) {
        if (PatchProxy.proxy(new Object[]{context, msg}, null, changeQuickRedirect, true, 8029, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        showWarningToast(context, msg, true);
    }


    public static void showWarningToast(Context context, String msg, boolean dim) {
        if (PatchProxy.proxy(new Object[]{context, msg, new Byte(dim ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 8030, new Class[]{Context.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        showImageToast(context, msg, TYPE_WARNING, dim);
    }

    /**
     * Defaults: centered, dark background, long duration.
     */
    public static void showImageToast(Context context, String message, int imageType) {
        if (PatchProxy.proxy(new Object[]{context, message, new Integer(imageType)}, null, changeQuickRedirect, true, 8031, new Class[]{Context.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Reaches the six-argument form through the five-argument overload, which adds
        // LENGTH_LONG.
        showImageToast(context, message, imageType, POSITION_CENTER, true);
    }

    public static void showImageToast(Context context, String message, int imageType, boolean dim) {
        if (PatchProxy.proxy(new Object[]{context, message, new Integer(imageType), new Byte(dim ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 8032, new Class[]{Context.class, String.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        showImageToast(context, message, imageType, POSITION_CENTER, LENGTH_LONG, dim);
    }

    /**
     * Position chosen by the caller; dark background and long duration by default.
     */
    public static void showImageToast(Context context, String message, int imageType, int position) {
        if (PatchProxy.proxy(new Object[]{context, message, new Integer(imageType), new Integer(position)}, null, changeQuickRedirect, true, 8033, new Class[]{Context.class, String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        showImageToast(context, message, imageType, position, LENGTH_LONG, true);
    }

    public static void showImageToast(Context context, String message, int imageType, int position, boolean dim) {
        if (PatchProxy.proxy(new Object[]{context, message, new Integer(imageType), new Integer(position), new Byte(dim ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 8034, new Class[]{Context.class, String.class, Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        showImageToast(context, message, imageType, position, LENGTH_LONG, dim);
    }

    /**
     * Main icon path; message must be non-null because its length is read first.
     */
    public static void showImageToast(Context context, String message, int imageType, int position, int duration, boolean dim) {
        if (PatchProxy.proxy(new Object[]{context, message, new Integer(imageType), new Integer(position), new Integer(duration), new Byte(dim ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 8035, new Class[]{Context.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Messages of five or more characters skip the icon and use the plain layout with the same
        // settings. For example, "OK" with TYPE_ERROR shows the error icon, while "Upload failed"
        // (13 chars) shows plain text.
        if (message.length() >= 5) {
            showToast(context, message, position, duration, dim);
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with a null root; it is attached to the toast through setView further down.
        View layout = inflater.inflate(R.layout.view_image_toast, null);
        Toast toast = new Toast(context);
        // Gravity is set on the Toast itself, so it does not depend on the layout.
        setToastGravity(toast, position);

        TextView text = layout.findViewById(R.id.tv_message);
        text.setText(message);

        // The icon view is filled only for the three known types; the switch below decides whether
        // this layout is used at all.
        ImageView icon = layout.findViewById(R.id.iv_icon);

        switch (imageType) {
            case TYPE_SUCCESS:
                icon.setImageResource(R.drawable.icon_successful);
                break;
            case TYPE_ERROR:
                icon.setImageResource(R.drawable.icon_error);
                break;
            case TYPE_WARNING:
                icon.setImageResource(R.drawable.icon_warning);
                break;
            // An unknown imageType abandons the inflated icon layout and shows the plain toast
            // instead.
            default:
                showToast(context, message, position, duration, dim);
                return;
        }
        // Both layouts carry a view with id image_toast, and that view receives the background,
        // not the root layout.
        View toastView = layout.findViewById(R.id.image_toast);
        setViewBackground(toastView, dim);
        // See setToastDuration: the toast ends up with the long duration.
        setToastDuration(toast, duration);

        toast.setView(layout);
        // Notifications on: shown directly; otherwise hookToastService installs the service proxy
        // first and then shows the same toast.
        if (isNotificationEnabled(context)) {
            ShadowToast.show(toast);//正常显示Toast
        } else {
            hookToastService(toast);
        }

    }

    /**
     * dim true picks the dark background drawable, false the light one.
     */
    private static void setViewBackground(View toastView, boolean dim) {
        if (PatchProxy.proxy(new Object[]{toastView, new Byte(dim ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 8036, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (dim) {
            toastView.setBackgroundResource(R.drawable.xml_bg_dark_toast);
        } else {
            toastView.setBackgroundResource(R.drawable.xml_bg_light_toast);
        }
    }

    /**
     * POSITION_BOTTOM also uses CENTER gravity, shifted down by a third of the screen height. For
     * example, a screen height of 1920 gives a yOffset of 640. POSITION_CENTER and any unknown
     * value use no offset.
     */
    private static void setToastGravity(Toast toast, int position) {
        if (PatchProxy.proxy(new Object[]{toast, new Integer(position)}, null, changeQuickRedirect, true, 8037, new Class[]{Toast.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        switch (position) {
            case POSITION_CENTER:
                toast.setGravity(Gravity.CENTER, 0, 0);
                break;
            case POSITION_BOTTOM:
                toast.setGravity(Gravity.CENTER, 0, DisplayUtil.getScreenHeight() / 3);
                break;
            default:
                toast.setGravity(Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Every path ends with the unconditional Toast.LENGTH_LONG call, so the toast gets the long
     * duration for LENGTH_SHORT, LENGTH_LONG and any other value.
     */
    private static void setToastDuration(Toast toast, int duration) {
        if (PatchProxy.proxy(new Object[]{toast, new Integer(duration)}, null, changeQuickRedirect, true, 8038, new Class[]{Toast.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        switch (duration) {
            case LENGTH_SHORT:
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setDuration(Toast.LENGTH_LONG);
                break;
            case LENGTH_LONG:
                toast.setDuration(Toast.LENGTH_LONG);
                break;
        }
        toast.setDuration(Toast.LENGTH_LONG);
    }


    /**
     * Plain text defaults: bottom position, dark background, long duration.
     */
    public static void showToast(Context context, String message) {
        if (PatchProxy.proxy(new Object[]{context, message}, null, changeQuickRedirect, true, 8039, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        showToast(context, message, POSITION_BOTTOM);
    }

    /**
     * Dark background and long duration by default.
     */
    public static void showToast(Context context, String message, int position) {
        if (PatchProxy.proxy(new Object[]{context, message, new Integer(position)}, null, changeQuickRedirect, true, 8040, new Class[]{Context.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        showToast(context, message, position, true);
    }

    public static void showToast(Context context, String message, int position, boolean dim) {
        if (PatchProxy.proxy(new Object[]{context, message, new Integer(position), new Byte(dim ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 8041, new Class[]{Context.class, String.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        showToast(context, message, position, LENGTH_LONG, dim);
    }

    /**
     * Plain text path, called directly and as the fallback from showImageToast. It uses
     * view_normal_toast, which has no icon view, and otherwise follows the same steps as the icon
     * path.
     */
    public static void showToast(Context context, String message, int position, int duration, boolean dim) {
        if (PatchProxy.proxy(new Object[]{context, message, new Integer(position), new Integer(duration), new Byte(dim ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 8042, new Class[]{Context.class, String.class, Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.view_normal_toast, null);
        Toast toast = new Toast(context);
        setToastGravity(toast, position);

        TextView text = layout.findViewById(R.id.tv_message);
        text.setText(message);

        // The same image_toast id is looked up here, so the plain layout must declare it as well.
        View toastView = layout.findViewById(R.id.image_toast);
        setViewBackground(toastView, dim);
        setToastDuration(toast, duration);
        toast.setView(layout);
        if (isNotificationEnabled(context)) {
            ShadowToast.show(toast);
        } else {
            hookToastService(toast);
        }
    }


    /**
     * hook可以显示系统Toast
     *
     * @param toast
     */
    private static void hookToastService(final Toast toast) {
        if (PatchProxy.proxy(new Object[]{toast}, null, changeQuickRedirect, true, 8043, new Class[]{Toast.class}, Void.TYPE).isSupported) {
            return;
        }
        // The proxy is built only while notificationService is null; after that, later calls just
        // show the toast and rely on the static sService that was already replaced.
        if (notificationService == null) {
            try {
                //从service中获取到INotificationManager的引用
                Method getService = Toast.class.getDeclaredMethod("getService");
                // getService is a non-public static method of Toast, so access has to be forced
                // before invoke.
                getService.setAccessible(true);
                // Placeholder receiver: a static invoke and a static field set ignore it.
                Object binder = new Object();
                //获取此静态方法获取到 INotificationManager代理类的引用
                notificationService = getService.invoke(binder);

                //INotificationManager 是个接口，所以 声明一个接口的代理类，用此代理类，hook掉
                Class iNotificationManagerClass = Class.forName("android.app.INotificationManager");

                // Dynamic proxy over the hidden interface, created with Toast's class loader so
                // the interface class resolves.
                Object proxy = Proxy.newProxyInstance(toast.getClass().getClassLoader(),
                        new Class[]{iNotificationManagerClass}, new InvocationHandler() {

                            @Override
                            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                                // The handler also passes through PatchProxy and returns the
                                // redirect's result when supported.
                                PatchProxyResult result = PatchProxy.proxy(new Object[]{proxy, method, args}, this, changeQuickRedirect, false, 8046, new Class[]{Object.class, Method.class, Object[].class}, Object.class);
                                if (result.isSupported) {
                                    return result.result;
                                }
                                // 将包名替换为 "android"
                                if ("enqueueToast".equals(method.getName())
                                        || "enqueueToastEx".equals(method.getName())) {
                                    // The args array is changed in place before forwarding; calls
                                    // to other methods pass through unchanged.
                                    args[0] = "android";
                                }
                                // Every call reaches the saved real service, so apart from the two
                                // enqueue methods, behaviour matches the unhooked service.
                                return method.invoke(notificationService, args);
                            }
                        });
                //换掉静态代理类
                Field sServiceFiled = Toast.class.getDeclaredField("sService");
                sServiceFiled.setAccessible(true);
                // Static field, so the receiver is ignored; from here on Toast's service lookups
                // get the proxy.
                sServiceFiled.set(binder, proxy);
            } catch (Exception e) {
                // If any step fails, the toast is still shown below, just without the proxy.
                LocalLog.log(e, "com/ymt360/app/plugin/common/util/YMTToastUtil");
                e.printStackTrace();
            }
        }
        // Reached both after installing the proxy and when it was already installed.
        ShadowToast.show(toast);
    }

    /**
     * Chooses a check by SDK level and returns false whenever a check cannot run, which sends
     * callers to the hook path.
     */
    public static boolean isNotificationEnabled(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 8044, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // From API 24 the compat manager answers directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//大于等于Android7.0
            NotificationManagerCompat from = NotificationManagerCompat.from(context);
            return from.areNotificationsEnabled();
        } else {
            // API 19 to 23: a ROM with a non-empty ro.build.version.emui, or a display id
            // containing FLYME in any case, is reported as disabled without checking.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//4.4及以上
                String CHECK_OP_NO_THROW = "checkOpNoThrow";
                String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";

                if (!TextUtils.isEmpty(getSystemProperty("ro.build.version.emui"))) {
                    return false;
                }
                if (Build.DISPLAY.toUpperCase().contains("FLYME")) {
                    return false;
                }
                // Otherwise the hidden checkOpNoThrow(op, uid, package) is called by reflection,
                // using the op code read from the static OP_POST_NOTIFICATION field.
                AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                ApplicationInfo appInfo = context.getApplicationInfo();
                String pkg = context.getApplicationContext().getPackageName();
                int uid = appInfo.uid;
                Class appOpsClass = null;
                try {
                    appOpsClass = Class.forName(AppOpsManager.class.getName());
                    Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE, String.class);
                    Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);
                    // Static field read, so the argument to get is ignored.
                    int value = (Integer) opPostNotificationValue.get(Integer.class);
                    // Counts as enabled only when the mode equals MODE_ALLOWED.
                    return ((Integer) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
                } catch (Exception e) {
                    LocalLog.log(e, "com/ymt360/app/plugin/common/util/YMTToastUtil");
                    e.printStackTrace();
                    // Any reflection failure counts as disabled.
                    return false;
                }
            } else {
                // Below API 19 there is no check, so toasts are shown directly.
                return true;
            }
        }
    }

    /**
     * Runs the getprop shell command and returns the first line of its output. It returns "" if
     * exec yields no process, and null on IOException or when there is no output line. The caller
     * tests the result with TextUtils.isEmpty, which treats both as empty.
     */
    private static String getSystemProperty(String propName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{propName}, null, changeQuickRedirect, true, 8045, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String line;
        BufferedReader input = null;
        Process p = null;
        try {
            // The property name is appended to the command string as is.
            p = Runtime.getRuntime().exec("getprop " + propName);
            if (p == null) {
                return "";
            }
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            // The process and reader are released here on success, and again in finally, which
            // also covers the exception path.
            p.destroy();
            input.close();
            return line;
        } catch (IOException ex) {
            LocalLog.log(ex, "com/ymt360/app/plugin/common/util/YMTToastUtil");
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    LocalLog.log(e, "com/ymt360/app/plugin/common/util/YMTToastUtil");
                    e.printStackTrace();
                }
            }
            if (p != null) {
                try {
                    p.destroy();
                } catch (Exception e) {
                    LocalLog.log(e, "com/ymt360/app/plugin/common/util/YMTToastUtil");
                    e.printStackTrace();
                }
            }
        }
    }

}
