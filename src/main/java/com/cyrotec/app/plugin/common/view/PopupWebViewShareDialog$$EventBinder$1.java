/*
 * Bus subscriber that forwards each String event it receives to closeDialog on a
 * PopupWebViewShareDialog; the dialog's event binder creates it for close_dialog events. The
 * dialog is reached only through a WeakReference, so a pending subscription does not keep a
 * discarded dialog reachable, and events that arrive after the dialog is collected are ignored.
 */
package com.cyrotec.app.plugin.common.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

import rx.functions.Action1;

public class PopupWebViewShareDialog$$EventBinder$1 implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
     final PopupWebViewShareDialog$$EventBinder binder;
     final WeakReference dialogRef;
     PopupWebViewShareDialog$$EventBinder$1(PopupWebViewShareDialog$$EventBinder binder, WeakReference dialog) {
        this.binder = binder;
         this.dialogRef = dialog;
    }

    public void closeDialogIfAlive(String action) {
        // When a patch is installed in changeQuickRedirect, it replaces the method body below.
        if (PatchProxy.isSupport(new Object[]{action}, this, changeQuickRedirect, false, 9644, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{action}, this, changeQuickRedirect, false, 9644, new Class[]{String.class}, Void.TYPE);
            return;
        }
        if (dialogRef.get() != null) {
            ((PopupWebViewShareDialog) dialogRef.get()).closeDialog(action);
        }
    }

     @Override
     public void call(Object o) {
         closeDialogIfAlive((String) o);
     }

 }
