/*
 * Wraps the system ClipboardManager taken from the application context; every getInstance call
 * builds a new helper, and copyText does nothing when the service is not available.
 */
package com.cyrotec.app.plugin.common.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Copies text to the system clipboard.
 */
public class ClipboardHelper {

    private final ClipboardManager clipboard;

    private ClipboardHelper(Context context) {
        clipboard = (ClipboardManager) context.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public static ClipboardHelper getInstance(Context context) {
        return new ClipboardHelper(context);
    }

    public void copyText(String label, CharSequence text) {
        if (clipboard != null) {
            // Replaces the current primary clip; the label is the clip's description shown to the
            // user.
            clipboard.setPrimaryClip(ClipData.newPlainText(label, text));
        }
    }
}
