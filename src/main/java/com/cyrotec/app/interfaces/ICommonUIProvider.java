/*
 * Declares the calls only; the implementing class decides how each toast, dialog and popup looks.
 */
package com.cyrotec.app.interfaces;

import android.app.Activity;
import android.view.View;

/**
 * Common UI that shared modules show through the app: toasts, messages, dialogs and popups.
 */
public interface ICommonUIProvider {
    void showMessage(int type, String message, String url);

    void showCountToast(String text, int count);

    void showNoCancelDialog(Activity activity, String message);

    /**
     * This takes no argument, so which dialog closes is left to the implementation.
     */
    void dismissDialog();

    void showToastInCenter(String message);

    void showToast(String message);

    void showLongToastInCenter(String message);

    /**
     * Each of the two buttons has its own label and click listener; touchClose is passed through
     * as given.
     */
    void showPermissionPopup(Activity activity, String content, String title, String submitStr, View.OnClickListener submitListener, String cancelStr, View.OnClickListener cancelListener, boolean touchClose);

    void showProgressDialog(Activity activity);

    void postCommonPopup(String content);
}
