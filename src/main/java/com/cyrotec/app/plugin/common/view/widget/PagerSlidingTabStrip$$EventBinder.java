/*
 * Builds the bus subscription for a PagerSlidingTabStrip. binding wraps the strip in a
 * WeakReference and subscribes PagerSlidingTabStrip$$EventBinder$1 to MainPageTag events under one
 * tag. It returns the UnBinder that holds the subscription, so the strip can end it.
 */
package com.cyrotec.app.plugin.common.view.widget;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.plugin.common.entity.MainPageTag;
import com.cyrotec.app.rxbus.IEventBinder;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.rxbus.UnBinder;

import java.lang.ref.WeakReference;

import rx.schedulers.Schedulers;

public final class PagerSlidingTabStrip$$EventBinder
  implements IEventBinder<PagerSlidingTabStrip>
{
  public static ChangeQuickRedirect changeQuickRedirect;

  public UnBinder binding(PagerSlidingTabStrip strip)
  {
    PatchProxyResult result = PatchProxy.proxy(new Object[] { strip }, this, changeQuickRedirect, false, 10586, new Class[] { PagerSlidingTabStrip.class }, UnBinder.class);
    if (result.isSupported)
      return (UnBinder)result.result;
    UnBinder unBinder = new UnBinder();
    WeakReference stripRef = new WeakReference(strip);
    String[] tags = new String[1];
    // Same value as ACTION_REFRESH_TOP_TAB_RED_RECEIVE, without the customer-id prefix that
    // ACTION_REFRESH_TOP_TAB_RED carries.
    tags[0] = "com.cyrotec.app.mass.ymt_main_top_tab";
    // observeOn(Schedulers.immediate()) keeps delivery on the thread that emits the event.
    unBinder.add(RxEvents.getInstance().asObservable(MainPageTag.class, tags).observeOn(Schedulers.immediate()).subscribe(new PagerSlidingTabStrip$$EventBinder$1(this, stripRef)));
    return unBinder;
  }
}
