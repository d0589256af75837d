package com.cyrotec.app.plugin.common.util;

import android.content.Context;
import android.widget.Toast;

/**
 * A Toast made with a custom view by ToastUtil.
 */
public class ToastCompat extends Toast {

    public ToastCompat(Context context) {
        super(context);
    }
}
