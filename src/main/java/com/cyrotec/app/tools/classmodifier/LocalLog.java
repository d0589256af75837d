package com.cyrotec.app.tools.classmodifier;

import android.util.Log;
import android.view.View;

/**
 * Hook that the class modifier puts into click handlers and catch blocks: it records the clicked
 * view or the caught throwable together with the class it happened in.
 */
public class LocalLog {
    private static final String TAG = "LocalLog";

    private LocalLog() {
    }

    public static void log(Object target, String where) {
        if (target instanceof Throwable) {
            Log.w(TAG, where, (Throwable) target);
        } else if (target instanceof View) {
            Log.d(TAG, where + " click " + target.getClass().getSimpleName() + "#" + ((View) target).getId());
        } else {
            Log.d(TAG, where + " " + target);
        }
    }
}
