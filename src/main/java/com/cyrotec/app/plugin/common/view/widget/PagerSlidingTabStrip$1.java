/*
 * One-shot layout listener added by notifyDataSetChanged. After the next layout pass it removes
 * itself, sets the strip's current and selected positions to the pager's current item, and scrolls
 * the strip to that tab.
 */
package com.cyrotec.app.plugin.common.view.widget;

import android.os.Build;
import android.view.ViewTreeObserver;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PagerSlidingTabStrip$1
  implements ViewTreeObserver.OnGlobalLayoutListener
{
  public static ChangeQuickRedirect changeQuickRedirect;
  final PagerSlidingTabStrip strip;

  PagerSlidingTabStrip$1(PagerSlidingTabStrip strip)
  {
    this.strip = strip;
  }

  public void onGlobalLayout()
  {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10588, new Class[0], Void.TYPE).isSupported)
      return;
    // removeGlobalOnLayoutListener is the name used before API 16.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
      this.strip.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    else
      this.strip.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    this.strip.currentPosition = this.strip.viewPager.getCurrentItem();
    this.strip.selectedPosition = this.strip.currentPosition;
    // Runs after layout because scrollToTab reads the left edge and width of laid-out tabs.
    PagerSlidingTabStrip.scrollStripToTab(this.strip, this.strip.selectedPosition, 0);
  }
}
