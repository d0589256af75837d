/*
 * Connects the settings screen to the application event bus. bindEvents subscribes to events
 * tagged upload_file_result_changed and moves delivery to the Android main thread so the handler
 * can touch views. The activity is wrapped in a weak reference, so the subscription itself does
 * not keep the screen in memory.
 */
package com.cyrotec.app.pd.main.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.rxbus.IEventBinder;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.rxbus.UnBinder;

import java.lang.ref.WeakReference;

import rx.android.schedulers.AndroidSchedulers;

public final class SettingsActivity$$EventBinder implements IEventBinder {
   public static ChangeQuickRedirect changeQuickRedirect;
   
   @Override
   public UnBinder binding(Object target) {
      return this.bindEvents((SettingsActivity)target);
   }
   
   /**
    * The single subscription goes into a fresh UnBinder, which is returned to the caller so the
    * binding can later be released through it.
    */
   public UnBinder bindEvents(final SettingsActivity activity) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity},this,changeQuickRedirect,false,1878,new Class[]{SettingsActivity.class},UnBinder.class);if(proxyResult.isSupported) return (UnBinder)proxyResult.result;
      UnBinder unBinder = new UnBinder();
      WeakReference reference = new WeakReference(activity);
      unBinder.add(RxEvents.getInstance().asObservable(Object.class,new String[]{"upload_file_result_changed"}).observeOn(AndroidSchedulers.mainThread()).subscribe(new SettingsActivity$$EventBinder$1(this,reference)));return unBinder;
   }
}
