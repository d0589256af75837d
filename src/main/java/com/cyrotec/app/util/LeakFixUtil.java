package com.cyrotec.app.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

/**
 * Clears references that process-wide objects keep to a destroyed activity.
 */
public class LeakFixUtil {
    /**
     * The process-wide InputMethodManager keeps the last focused views; those that belong to the
     * destroyed context are cleared so the activity can be collected.
     */
    public static void fixInputMethodManagerLeak(Context destContext) {
        if (destContext == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) destContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        for (String name : new String[]{"mCurRootView", "mServedView", "mNextServedView"}) {
            try {
                Field field = InputMethodManager.class.getDeclaredField(name);
                field.setAccessible(true);
                Object view = field.get(imm);
                if (view instanceof View && ((View) view).getContext() == destContext) {
                    field.set(imm, null);
                }
            } catch (Throwable t) {
                // A field this platform lacks holds nothing to clear.
            }
        }
    }
}
