/*
 * Puts a CalendarView into a Weex page and reports single-date taps back to JS. The component
 * registers itself as the view's callback, and JS calls show and hide to toggle the calendar. Each
 * picked date becomes a pick_date event that carries the year, month and day. Range selections are
 * received but produce no event.
 */
package com.cyrotec.app.pd.weex.component;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;
import com.cyrotec.app.plugin.common.ui.time.CalendarView;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class WXCalendarViewView extends WXComponent<CalendarView> implements CalendarView.CalendarCallback {

    private CalendarView view;
    private Context mContext;
    public static ChangeQuickRedirect changeQuickRedirect;

    public WXCalendarViewView(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }


    public WXCalendarViewView(WXSDKInstance instance, WXVContainer parent, int type, BasicComponentData basicComponentData) {
        super(instance, parent, type, basicComponentData);
    }

    @Override
    public CalendarView initComponentHostView(Context context) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 3218, new Class[]{Context.class}, CalendarView.class);
        if (result.isSupported) {
            return (CalendarView) result.result;
        }

        mContext = context;
        view = new CalendarView(mContext);
        // Registering here routes the view's taps to OnItemClickSingle and OnItemClickZone on this
        // component.
        view.setCalendarCallback(this);
        return view;
    }

    @JSMethod
    public void show() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3219, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Ignored until the host view exists, as is hide.
        if (view != null) {
            view.show();
        }
    }

    @JSMethod
    public void hide() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3220, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (view != null) {
            view.hide();
        }
    }

    @Override
    public void OnItemClickSingle(Date date) {

        if (PatchProxy.proxy(new Object[]{date}, this, changeQuickRedirect, false, 3221, new Class[]{Date.class}, Void.TYPE).isSupported) {
            return;
        }

        // A null date fires no event.
        if (date == null) {
            return;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        Map<String, Object> mapParams = new HashMap<>();
        mapParams.put("date_year", calendar.get(Calendar.YEAR));
        // Calendar.MONTH is zero-based, so a date in March is sent as date_month 2, while date_day
        // stays one-based, e.g. 15 for the 15th.
        mapParams.put("date_month", calendar.get(Calendar.MONTH));
        mapParams.put("date_day", calendar.get(Calendar.DAY_OF_MONTH));

        // Sent to whatever listeners the page has bound to pick_date on this component.
        fireEvent("pick_date", mapParams);
    }

    @Override
    public void OnItemClickZone(Date start, Date end) {

    }
}
