/*
 * Process-wide singleton that shows alert dialogs on the app's current activity and turns failed
 * responses into user-facing messages. showMessage and the private message helpers all lead into
 * showDialog, which allows one dialog at a time through the dialogShowing flag. Every button
 * shares clickListener. It looks up that dialog's callbacks in dialogListeners, runs the matching
 * one, and clears the flag once no dialog remains registered. handleResponseError and
 * handleErrorCode choose which fixed message to show. Each method first offers the call to
 * PatchProxy, which may supply its own result.
 */
package com.cyrotec.app.internet.ymtinternal.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.internet.api.DataResponse;
import com.cyrotec.app.internet.entity.ClientError;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;

public class AlertViewFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    Resources resources;

    private static AlertViewFactory instance;

    /**
     * Set on the first network-error message and cleared nowhere in this class, so that message
     * appears at most once per instance.
     */
    boolean networkErrorShown = false;

    private AlertViewFactory() {

    }

    public static AlertViewFactory getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 719, new Class[]{}, AlertViewFactory.class);
        if (proxyResult.isSupported) {
            return (AlertViewFactory) proxyResult.result;
        }
        // Double-checked creation: the outer check skips the lock once the instance exists, and
        // the inner check keeps two racing threads from both constructing it.
        if (instance == null) {
            synchronized (AlertViewFactory.class) {
                if (instance == null) {
                    instance = new AlertViewFactory();
                }
            }
        }
        return instance;
    }

    private void showPoorSignalMessage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 720, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showMessage("信号不好，请您稍后再试。");
    }

    private void showNetworkErrorMessage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 721, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!networkErrorShown) {
            networkErrorShown = true;
            showMessage("联网出错了啊:( 请您检查您的网络设置吧");
        }
    }

    private void showServerBusyMessage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 722, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showMessage("不好意思！我们的服务器已经超负荷工作了，需要做一些休整。请您稍后使用，给您造成的不便请您谅解！");
    }

    private void showServerAddressUnavailableMessage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 723, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showMessage("后端服务器地址不可用");
    }

    /**
     * True from the moment showDialog displays a dialog until clickListener handles the last
     * registered dialog or resetDialogShowing is called; while true, showDialog shows nothing.
     */
    boolean dialogShowing = false;
    /**
     * Per-dialog button callbacks, keyed by the dialog instance that clickListener receives.
     */
    HashMap<AlertDialog, Listeners> dialogListeners = new HashMap<>();

    DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(final DialogInterface dialog, final int which) {
            // Tracking is reported before the PatchProxy check, so the click is recorded even when
            // a patch takes over.
            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 729, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // The flag is cleared only after the caller's callback returns, so a callback that
            // opens another dialog still finds dialogShowing set and gets null from showDialog.
            dialog.dismiss();
            Listeners listeners = dialogListeners.get(dialog);
            if (listeners != null) {
                if (which == AlertDialog.BUTTON_POSITIVE && listeners.positiveListener != null) {
                    listeners.positiveListener.onClick(dialog, which);
                } else if (which == AlertDialog.BUTTON_NEGATIVE && listeners.negativeListener != null) {
                    listeners.negativeListener.onClick(dialog, which);
                } else if (which == AlertDialog.BUTTON_NEUTRAL && listeners.neutralListener != null) {
                    listeners.neutralListener.onClick(dialog, which);
                }
            }
            dialogListeners.remove(dialog);
            // Dismissal without a button, such as the back key on a cancelable dialog, never
            // reaches this listener, leaving the entry and the flag in place until
            // resetDialogShowing.
            if (dialogListeners.isEmpty()) {
                dialogShowing = false;
            }
        }
    };

    /**
     * Clears the flag for cases the click listener never sees, but leaves dialogListeners
     * untouched.
     */
    public void resetDialogShowing() {
        dialogShowing = false;
    }

    public Dialog showMessage(String message) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 724, new Class[]{String.class}, Dialog.class);
        if (proxyResult.isSupported) {
            return (Dialog) proxyResult.result;
        }
        // One "确定" button with no callback, so tapping it only dismisses.
        return showDialog("温馨提示", message, false, "确定", null, null, null, null, null);
    }

    public Dialog showMessageWithListener(String message, DialogInterface.OnClickListener listener) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{message, listener}, this, changeQuickRedirect, false, 725, new Class[]{String.class, DialogInterface.OnClickListener.class}, Dialog.class);
        if (proxyResult.isSupported) {
            return (Dialog) proxyResult.result;
        }
        return showDialog("温馨提示", message, false, "确定", listener, null, null, null, null);
    }

    @SuppressWarnings("WrongConstant")
    public Dialog showDialog(String title, String message, boolean cancelable,
                             String positive, final DialogInterface.OnClickListener positiveListener,
                             String negative, final DialogInterface.OnClickListener negativeListener,
                             String neutral, final DialogInterface.OnClickListener neutralListener) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{title, message, new Byte(cancelable ? (byte) 1 : (byte) 0), positive, positiveListener, negative, negativeListener, neutral, neutralListener}, this, changeQuickRedirect, false, 726, new Class[]{String.class, String.class, Boolean.TYPE, String.class, DialogInterface.OnClickListener.class, String.class, DialogInterface.OnClickListener.class, String.class, DialogInterface.OnClickListener.class}, Dialog.class);
        if (proxyResult.isSupported) {
            return (Dialog) proxyResult.result;
        }
        // A request made while a dialog is up is dropped and returns null, not queued.
        if (dialogShowing) {
            return null;
        }
        AlertDialog dialog = null;
        Activity activity = BaseYMTApp.getInstance().getCurrentActivity();
        // When there is no current activity, or it is finishing or destroyed, nothing is shown and
        // null is returned, since no window can be attached to it.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            if (title != null) {
                builder = builder.setTitle(title);
            }

            if (message != null) {
                builder = builder.setMessage(message);
            }

            builder.setCancelable(cancelable);

            Listeners listeners = null;
            // A Listeners entry is created only when at least one button label is given; a label
            // with a null callback still gets clickListener, which then just dismisses.
            if (positive != null) {
                builder.setPositiveButton(positive, clickListener);
                listeners = new Listeners();
                listeners.positiveListener = positiveListener;
            }

            if (negative != null) {
                builder.setNegativeButton(negative, clickListener);
                if (listeners == null) {
                    listeners = new Listeners();
                }
                listeners.negativeListener = negativeListener;
            }

            if (neutral != null) {
                builder.setNeutralButton(neutral, clickListener);
                if (listeners == null) {
                    listeners = new Listeners();
                }
                listeners.neutralListener = neutralListener;
            }

            dialog = builder.create();

            // A dialog with no buttons gets no map entry, so only resetDialogShowing clears the
            // flag set below.
            if (listeners != null) {
                dialogListeners.put(dialog, listeners);
            }
            dialogShowing = true;
            dialog.show();
        }
        return dialog;
    }

    public void handleResponseError(DataResponse dataResponse) {
        if (PatchProxy.proxy(new Object[]{dataResponse}, this, changeQuickRedirect, false, 727, new Class[]{DataResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        // A 403 produces no message.
        if (dataResponse.httpStatusCode == 403) {
            return;
        }

        // E.g. a 503 shows the server-busy text, a 404 shows the address text only in debug mode,
        // and any other status falls through to clientError.
        if (dataResponse.httpStatusCode >= 500) {
            showServerBusyMessage();
        } else if (dataResponse.httpStatusCode == 404) {
            if (BaseYMTApp.getInstance().isDebugMode())
                showServerAddressUnavailableMessage();
        } else {
            ClientError clientError = dataResponse.clientError;
            if (clientError == null) {
                return;
            }
            // With no network the message appears only the first time; poor signal appears on
            // every call, and any other client error shows its raw message only in debug mode.
            if (clientError.code == ClientError.NO_NETWORK) {
                showNetworkErrorMessage();
            } else if (clientError.code == ClientError.POOR_SIGNAL) {
                showPoorSignalMessage();
            } else {
                if (BaseYMTApp.getInstance().isDebugMode())
                    showMessage(clientError.message);
            }
        }

    }

    public void handleErrorCode(int errorCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(errorCode)}, this, changeQuickRedirect, false, 728, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // errorCode is not consulted: any code, e.g. 0 or 500, shows the poor-signal message.
        showPoorSignalMessage();
    }

    /**
     * Holds the caller's callback for each button of one dialog; a slot stays null when that
     * button was not added or was given no callback.
     */
    private class Listeners {
        public DialogInterface.OnClickListener positiveListener;
        public DialogInterface.OnClickListener negativeListener;
        public DialogInterface.OnClickListener neutralListener;
    }

}
