/*
 * Forwards each MainPageTag event from the bus subscription made in
 * PagerSlidingTabStrip$$EventBinder to the strip's handlerTopRedDot. The strip is reached only
 * through a WeakReference, so the subscription does not keep it from being collected.
 */
package com.cyrotec.app.plugin.common.view.widget;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.plugin.common.entity.MainPageTag;

import java.lang.ref.WeakReference;

import rx.functions.Action1;

public class PagerSlidingTabStrip$$EventBinder$1
  implements Action1
{
  public static ChangeQuickRedirect changeQuickRedirect;
  final PagerSlidingTabStrip$$EventBinder binder;
  final WeakReference stripRef;

  PagerSlidingTabStrip$$EventBinder$1(PagerSlidingTabStrip$$EventBinder binder, WeakReference stripRef)
  {
    this.binder = binder;
    this.stripRef = stripRef;
  }

  public void call(Object event)
  {
    dispatchTopRedDot((MainPageTag)event);
  }

  public void dispatchTopRedDot(MainPageTag mainPageTag)
  {
    if (PatchProxy.proxy(new Object[] { mainPageTag }, this, changeQuickRedirect, false, 10587, new Class[] { MainPageTag.class }, Void.TYPE).isSupported)
      return;
    // Once the strip has been collected, get() returns null and the event is dropped.
    if (this.stripRef.get() != null)
      ((PagerSlidingTabStrip)this.stripRef.get()).handlerTopRedDot(mainPageTag);
  }
}
