/*
 * Subscriber for the upload-result event stream that forwards each event to the settings screen's
 * onUploadFileResultChanged. It reaches the screen only through a weak reference. Once the
 * activity has been garbage-collected, events are dropped silently.
 */
package com.cyrotec.app.pd.main.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

import rx.functions.Action1;

public class SettingsActivity$$EventBinder$1
  implements Action1<Object> {
   public static ChangeQuickRedirect changeQuickRedirect;
   final SettingsActivity$$EventBinder binder;
   
   final WeakReference activityRef;
   
   SettingsActivity$$EventBinder$1(SettingsActivity$$EventBinder binder, WeakReference reference) {
      this.binder = binder;
      this.activityRef = reference;
   }
   
   @Override
   public void call(Object event) {
      if(PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect,false,1879,new Class[]{Object.class},Void.TYPE).isSupported)     {
         return;
      }
      if(this.activityRef.get() == null) {
         return;
      }
      ((SettingsActivity)this.activityRef.get()).onUploadFileResultChanged(event);
   }
}
