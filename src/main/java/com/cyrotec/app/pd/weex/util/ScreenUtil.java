/*
 * Both getters share one metrics lookup, so the null-context case is handled in a single place and
 * yields 0 for width and height alike.
 */
package com.cyrotec.app.pd.weex.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size in pixels, read from the context's display metrics (0 with no context).
 */
public class ScreenUtil {

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = metrics(context);
        return metrics == null ? 0 : metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = metrics(context);
        return metrics == null ? 0 : metrics.heightPixels;
    }

    private static DisplayMetrics metrics(Context context) {
        return context == null ? null : context.getResources().getDisplayMetrics();
    }
}
