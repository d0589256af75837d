/*
 * Click listener that addTabView attaches to each tab, holding the page index it was built for. A
 * click moves the pager to that page, sets the strip's click flags and restyles the tabs at once.
 * For MixTabProvider adapters it also hides the tab's red dot, stamps the hide time and sends a
 * click stat event.
 */
package com.cyrotec.app.plugin.common.view.widget;

import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.plugin.common.entity.MainPageTag;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class PagerSlidingTabStrip$2
  implements View.OnClickListener
{
  public static ChangeQuickRedirect changeQuickRedirect;
  final PagerSlidingTabStrip strip;
  final int position;

  PagerSlidingTabStrip$2(PagerSlidingTabStrip strip, int position)
  {
    this.strip = strip;
    this.position = position;
  }

  public void onClick(View view)
  {
    // Runs before the PatchProxy check, so the click is tracked even when the rest of the body is
    // skipped.
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
    if (PatchProxy.proxy(new Object[] { view }, this, changeQuickRedirect, false, 10589, new Class[] { View.class }, Void.TYPE).isSupported)
      return;
    NBSActionInstrumentation.onClickEventEnter(view, this);
    LocalLog.log(view, "com/cyrotec/app/plugin/common/view/widget/PagerSlidingTabStrip$2");
    this.strip.viewPager.setCurrentItem(this.position);
    // onDraw stops restyling while scrolledByClick is set, until the scroll goes idle;
    // selectedByClick is read and cleared by the next onPageSelected.
    this.strip.scrolledByClick = true;
    this.strip.selectedByClick = true;
    this.strip.updateTabStyles(this.position);
    if ((this.strip.viewPager.getAdapter() instanceof PagerSlidingTabStrip.MixTabProvider)) {
      if ((view instanceof ViewGroup))
      {
        MainPageTag mainPageTag = ((PagerSlidingTabStrip.MixTabProvider)this.strip.viewPager.getAdapter()).getTag(this.position);
        view.findViewById(2131231592).setVisibility(View.GONE);
        // handlerTopRedDot reads this time and keeps dots hidden for tag_interval seconds after
        // it.
        this.strip.cache.putLong("main_tab_dot_time", System.currentTimeMillis());
        String[] statParams = new String[5];
        statParams[0] = this.strip.dataEventId;
        statParams[1] = "function";
        statParams[2] = "点击";
        statParams[3] = "source";
        statParams[4] = mainPageTag.name != null ? mainPageTag.name : "其他";
        StatServiceUtil.trackEvent(statParams);
      }
    }
    NBSActionInstrumentation.onClickEventExit();
  }
}
