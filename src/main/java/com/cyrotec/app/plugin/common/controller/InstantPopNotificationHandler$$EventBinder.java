/*
 * Binds an InstantPopNotificationHandler to the RxEvents bus. binding subscribes to Intent events
 * tagged "action_popUp" and returns an UnBinder holding that subscription, so the caller can later
 * end it. Each call makes a new subscription unless a Robust patch returns its own result first.
 */
package com.cyrotec.app.plugin.common.controller;

import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.rxbus.IEventBinder;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.rxbus.UnBinder;

import java.lang.ref.WeakReference;

import rx.schedulers.Schedulers;

public final class InstantPopNotificationHandler$$EventBinder implements IEventBinder<InstantPopNotificationHandler> {
  public static ChangeQuickRedirect changeQuickRedirect;
  
  @Override
  public UnBinder binding(final InstantPopNotificationHandler target) {
    PatchProxyResult result = PatchProxy.proxy(new Object[] { target }, this, changeQuickRedirect, false, 4832, new Class[] { InstantPopNotificationHandler.class }, UnBinder.class);
    if (result.isSupported)
      return (UnBinder) result.result; 
    UnBinder unBinder = new UnBinder();
    WeakReference weakReference = new WeakReference(target);
    // Schedulers.immediate() delivers each event on the thread that emits it.
    unBinder.add(RxEvents.getInstance().asObservable(Intent.class, new String[] { "action_popUp" }).observeOn(Schedulers.immediate()).subscribe(new InstantPopNotificationHandler$$EventBinder$1(this, weakReference)));
    return unBinder;
  }
}
