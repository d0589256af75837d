/*
 * Subscribes a UserApp to the "action_deletePublishVideo" Intent stream on the shared RxEvents bus
 * and returns an UnBinder holding that subscription. Events are delivered on the io scheduler to
 * UserApp$$EventBinder$1, which passes each Intent to UserApp.onDeletePublishVideo.
 */
package com.cyrotec.app.pd.user;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.rxbus.IEventBinder;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.rxbus.UnBinder;

import java.lang.ref.WeakReference;

import rx.schedulers.Schedulers;

public final class UserApp$$EventBinder implements IEventBinder {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public UnBinder binding(Object target) {
    return bind((UserApp) target);
  }

  public UnBinder bind(UserApp injectEventTarget) {
     PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{injectEventTarget}, this, changeQuickRedirect, false, 2938, new Class[]{UserApp.class}, UnBinder.class);
     if (proxyResult.isSupported) {
         return (UnBinder) proxyResult.result;
     }
    UnBinder unBinder = new UnBinder();
    // Only a weak reference is captured, so the live subscription does not by itself keep the
    // UserApp reachable.
    WeakReference reference = new WeakReference((injectEventTarget));
    // observeOn(Schedulers.io()) moves delivery off the posting thread, which lets the handler
    // make its blocking network call.
    unBinder.add(RxEvents.getInstance().asObservable(android.content.Intent.class,"action_deletePublishVideo").observeOn(Schedulers.io()).subscribe(new UserApp$$EventBinder$1(this,reference)));
    return unBinder;
  }
}
