/*
 * Hides the calendar it was given when its view is clicked; CalendarView attaches it to the root
 * container in init, so a tap there collapses the date chooser.
 */
package com.cyrotec.app.plugin.common.ui.time;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class CalendarView$1 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CalendarView calendar;

    CalendarView$1(CalendarView calendarView) {
        this.calendar = calendarView;
    }

    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        // The click is reported for tracking first; when the patch proxy reports the call as
        // handled, the method returns before the action events and the hide run.
        if(PatchProxy.proxy(new Object[]{v},this,changeQuickRedirect,false,7124,new Class[]{View.class},Void.TYPE).isSupported){
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/cyrotec/app/plugin/common/ui/time/CalendarView$1");
        // hide sets only the chooser container to GONE, so the calendar view itself stays attached
        // and show can bring it back.
        this.calendar.hide();
        NBSActionInstrumentation.onClickEventExit();
    }
}
