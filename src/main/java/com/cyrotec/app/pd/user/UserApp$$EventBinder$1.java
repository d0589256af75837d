/*
 * Receives each Intent published on the deletion channel that UserApp$$EventBinder subscribes it
 * to, and forwards it to the UserApp held through a weak reference, so an event that arrives after
 * that UserApp has been collected is dropped.
 */
package com.cyrotec.app.pd.user;

import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

import rx.functions.Action1;

public class UserApp$$EventBinder$1 implements Action1 {
  public static ChangeQuickRedirect changeQuickRedirect;
  final WeakReference reference;
  final UserApp$$EventBinder binder;
  
   UserApp$$EventBinder$1(UserApp$$EventBinder binder, WeakReference reference) {
    this.binder = binder;
    this.reference = reference;
  }

  @Override
  public void call(Object event) {
    onIntentReceived((android.content.Intent) event);
  }

  public void onIntentReceived(android.content.Intent intent) {
     // When PatchProxy reports this method as supported, its replacement has handled the intent
     // and the forwarding below is skipped.
     if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 2939, new Class[]{android.content.Intent.class}, void.class).isSupported) {
         return;
     }
    // A null referent means the UserApp is no longer reachable, so the event is ignored.
    if (reference.get() !=null) {
      ((UserApp)reference.get()).onDeletePublishVideo(intent);
    }
  }
}
