package com.cyrotec.app.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.cyrotec.app.application.BaseYMTApp;

/**
 * Screen sizes and unit conversions (dp, px, text sizes from dimension resources) for the app's context.
 */
public class DisplayUtil {

    private static DisplayMetrics metrics() {
        return BaseYMTApp.getAppContext().getResources().getDisplayMetrics();
    }

    /** Screen width in pixels. */
    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    /** Screen height in pixels. */
    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Full width of the display, system bars included. */
    public static int getRealScreenWidthPx() {
        WindowManager wm = (WindowManager) BaseYMTApp.getAppContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getRealMetrics(dm);
        return dm.widthPixels;
    }

    /** Pixels to a text size in sp, as TextView.setTextSize(float) takes it. */
    public static int pxToSp(float px) {
        return (int) (px / metrics().scaledDensity + 0.5f);
    }

    /** The pixel size of a dimension resource as a text size in sp. */
    public static int getDimenTextSize(int dimenRes) {
        return pxToSp(BaseYMTApp.getAppContext().getResources().getDimension(dimenRes));
    }

    public static int dpToPx(float dp) {
        return (int) (dp * metrics().density + 0.5f);
    }
}
