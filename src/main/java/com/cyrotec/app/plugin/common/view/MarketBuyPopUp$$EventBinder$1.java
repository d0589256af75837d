/*
 * Forwards each Boolean event from the bus subscription made in MarketBuyPopUp$$EventBinder to the
 * popup's onTcoinPayResult. It holds the popup only through a weak reference, so the subscription
 * by itself does not keep the dialog alive.
 */
package com.cyrotec.app.plugin.common.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

import rx.functions.Action1;

public class MarketBuyPopUp$$EventBinder$1
  implements Action1
{
  
  public static ChangeQuickRedirect changeQuickRedirect;
  final MarketBuyPopUp$$EventBinder binder;
  final WeakReference reference;
  
  MarketBuyPopUp$$EventBinder$1(MarketBuyPopUp$$EventBinder binder, WeakReference reference)
  {
    this.binder = binder;
    this.reference = reference;
  }

  public void onPayResult(Boolean isEventSucc){
    if (PatchProxy.proxy(new Object[]{isEventSucc}, this, changeQuickRedirect, false, 9094, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
      return;
    }
    // If the popup has been collected since binding, get() returns null and the event is dropped.
    if (reference.get() != null)
      ((MarketBuyPopUp)reference.get()).onTcoinPayResult(isEventSucc);
  }


  @Override
  public void call(Object event)
  {
    // The cast relies on the binder subscribing through a Boolean.class observable, so every
    // payload arriving here is a Boolean.
    onPayResult((Boolean)event);
  }

}
