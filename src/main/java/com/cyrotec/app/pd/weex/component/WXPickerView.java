/*
 * Exposes a DatePickerView to Weex pages as a component and turns the user's picks into Weex
 * events. initComponentHostView creates the view and a DatePickerView.Builder, and the two stay
 * paired. Each property setter writes one field into the builder and then re-applies the whole
 * builder to the view. The JS methods pass strings straight to the view. The listener callbacks
 * read the builder's picker type to build a "date_str" value for the events. Every method except
 * the constructors first asks PatchProxy whether an installed patch handles the call, and if so
 * returns the patch's result instead of running the body.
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
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;
import com.cyrotec.app.pd.weex.R;
import com.cyrotec.app.plugin.common.ui.time.DatePickerView;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class WXPickerView extends WXComponent<DatePickerView> implements DatePickerView.OnDateSelectedListener{
    /**
     * Passed to every PatchProxy.proxy call in this class; whatever patch is installed here
     * decides whether those calls report isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds every picker property set so far, so re-applying it after one change keeps the earlier
     * ones. Stays null until initComponentHostView runs.
     */
    private DatePickerView.Builder bundle;
    private Context mContext;
    /**
     * Same object that is returned as the host view; setters and JS methods check it for null, so
     * calls that arrive before creation do nothing.
     */
    private DatePickerView view;


    public WXPickerView(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    public WXPickerView(WXSDKInstance instance, WXVContainer parent, int type, BasicComponentData basicComponentData) {
        super(instance, parent, type, basicComponentData);
    }

    @Override
    public DatePickerView initComponentHostView(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, WXPickerView.changeQuickRedirect, false, 3270, new Class[]{Context.class}, DatePickerView.class);
        if (result.isSupported) {
            return (DatePickerView) result.result;
        }
        this.mContext = context;
        // The builder starts as type "ymd", so the callbacks emit year-month-day strings until a
        // picker_type property replaces it.
        this.bundle = new DatePickerView.Builder();
        bundle.setPicker_type("ymd");
        view = new DatePickerView(context);
        view.setTextSize(18,true);
        // Registering this component routes selection, confirm and cancel back through the three
        // listener methods below, which fire Weex events.
        view.setOnDateSelectedListener(this);
        return view;
    }


    @WXComponentProp(name = "picker_width")
    public void setWidth(int picker_width) {
        if (PatchProxy.proxy(new Object[]{new Integer(picker_width)}, this, WXPickerView.changeQuickRedirect, false, 3271, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Before the host view exists both fields are null, and the width is dropped rather than
        // stored for later.
        if (this.bundle != null && view!=null) {
            this.bundle.setPicker_width(picker_width);
            // Hands the full builder to the view, so the view is reconfigured with all accumulated
            // properties, not just the width.
            view.initWXComponent(this.bundle);
        }
    }

    @WXComponentProp(name = "picker_height")
    public void setHeight(int picker_height) {
        if (PatchProxy.proxy(new Object[]{new Integer(picker_height)}, this, WXPickerView.changeQuickRedirect, false, 3272, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.bundle != null && view!=null) {
            this.bundle.setPicker_height(picker_height);
            view.initWXComponent(this.bundle);
        }
    }

    @WXComponentProp(name = "picker_type")
    public void setPicker(String picker_type) {
        if (PatchProxy.proxy(new Object[]{picker_type}, this, WXPickerView.changeQuickRedirect, false, 3273, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.bundle != null && view!=null) {
            // The type also controls the date_str format in onDateSelected and onConfirm; a type
            // other than "ymd" or "ym" makes both fire with an empty map.
            this.bundle.setPicker_type(picker_type);
            view.initWXComponent(this.bundle);
        }
    }

    @WXComponentProp(name = "date_str")
    public void setSelectDay(String dateStr) {
        if (PatchProxy.proxy(new Object[]{dateStr}, this, WXPickerView.changeQuickRedirect, false, 3274, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.bundle != null && view!=null) {
            this.bundle.setDate_str(dateStr);
            view.initWXComponent(this.bundle);
        }
    }
    /**
     * Callable from JavaScript; forwards the string to the view unchanged without recording it in
     * the builder. A null argument or a missing view makes the call do nothing.
     */
    @JSMethod
    public void parseYMD(String show_after_time){
        if (PatchProxy.proxy(new Object[]{show_after_time}, this, changeQuickRedirect, false, 3275, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if(view!=null && show_after_time!=null){
            view.parseYMD(show_after_time);
        }
    }

    @WXComponentProp(name = "wv_size_sp")
    public void setWVSizeSp(int wv_size_sp) {
        if (PatchProxy.proxy(new Object[]{new Integer(wv_size_sp)}, this, WXPickerView.changeQuickRedirect, false, 3276, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.bundle != null && view!=null) {
            this.bundle.setWv_size_sp(wv_size_sp);
            view.initWXComponent(this.bundle);
        }
    }

    @WXComponentProp(name = "min_scroll_date")
    public void setStartData(String min_scroll_date) {
        if (PatchProxy.proxy(new Object[]{min_scroll_date}, this, WXPickerView.changeQuickRedirect, false, 3277, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.bundle != null && view!=null) {
            this.bundle.setMin_scroll_date(min_scroll_date);
            view.initWXComponent(this.bundle);
        }
    }
    @WXComponentProp(name = "min_scroll_date_toast_str")
    public void setStartDateToast(String min_scroll_date_toast_str) {
        if (PatchProxy.proxy(new Object[]{min_scroll_date_toast_str}, this, WXPickerView.changeQuickRedirect, false, 3278, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.bundle != null && view!=null) {
            this.bundle.setMin_scroll_date_toast_str(min_scroll_date_toast_str);
            view.initWXComponent(this.bundle);
        }
    }
    @WXComponentProp(name = "wv_size_px")
    public void setWVSizePx(int wv_size_px) {
        if (PatchProxy.proxy(new Object[]{new Integer(wv_size_px)}, this, WXPickerView.changeQuickRedirect, false, 3279, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.bundle != null && view!=null) {
            this.bundle.setWv_size_px(wv_size_px);
            view.initWXComponent(this.bundle);
        }
    }


    @WXComponentProp(name = "max_date")
    public void setMaxDate(String max_date) {
        if (PatchProxy.proxy(new Object[]{max_date}, this, changeQuickRedirect, false, 3280, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (bundle != null && view!=null) {
            bundle.setMax_date(max_date);
            view.initWXComponent(bundle);
        }
    }

    /**
     * Callable from JavaScript; like parseYMD, it bypasses the builder and is ignored when the
     * argument or the view is null.
     */
    @JSMethod
    public void setEndDate(String showAfterDate){
        if (PatchProxy.proxy(new Object[]{showAfterDate}, this, changeQuickRedirect, false, 3281, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if(view!=null && showAfterDate!=null){
            view.setEndDate(showAfterDate);
        }
    }
    @WXComponentProp(name = "min_date")
    public void setMinDate(String min_date) {
        if (PatchProxy.proxy(new Object[]{min_date}, this, changeQuickRedirect, false, 3282, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (bundle != null && view!=null) {
            bundle.setMin_date(min_date);
            view.initWXComponent(bundle);
        }
    }


    /**
     * Callable from JavaScript; the string goes to the view's setShowAfter as is, and nothing
     * happens if the argument or the view is null.
     */
    @JSMethod
    public void setShowAfter(String showAfterDate){
        if (PatchProxy.proxy(new Object[]{showAfterDate}, this, changeQuickRedirect, false, 3283, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if(view!=null && showAfterDate!=null){
            view.setShowAfter(showAfterDate);
        }
    }

    /**
     * Looks up a static int field of the R.dimen class by name through reflection and returns its
     * resource id. getInt ignores its argument because the field is static. An unknown name or
     * inaccessible field is logged and gives 0.
     */
    public int getResource(String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, this, WXPickerView.changeQuickRedirect, false, 3284, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        try {
            return R.dimen.class.getField(name).getInt(name);
        } catch (NoSuchFieldException e) {
            LocalLog.log(e, "com/ymt360/app/pd/weex/component/WXPickerView");
            return 0;
        } catch (IllegalAccessException e2) {
            LocalLog.log(e2, "com/ymt360/app/pd/weex/component/WXPickerView");
            return 0;
        }
    }

    @Override
    public void onDateSelected(DatePickerView view, int year, int month, int day, Date time) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(year), new Integer(month), new Integer(day), time}, this, WXPickerView.changeQuickRedirect, false, 3285, new Class[]{DatePickerView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Date.class}, Void.TYPE).isSupported) {
            return;
        }
        // Month and day are not zero-padded here, unlike in onConfirm: month 3 and day 5 give year
        // + "-3-5" for "ymd" and year + "-3" for "ym". A null or other picker type leaves the map
        // empty.
        Map<String, Object> datas = new HashMap<>();
        if (bundle != null && bundle.getPicker_type() != null) {
            if (bundle.getPicker_type().equals("ymd")) {
                datas.put("date_str", year + "-" + month + "-" + day);
            } else if (bundle.getPicker_type().equals("ym")) {
                datas.put("date_str", year + "-" + month);
            }
        }
        // Fired even when the map is empty, so listeners cannot rely on date_str being present.
        this.fireEvent("pick_date_change", datas);
    }

    @Override
    public void onCancel() {
        if (PatchProxy.proxy(new Object[0], this, WXPickerView.changeQuickRedirect, false, 3286, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Sent with null data, so the cancel event carries no date.
        this.fireEvent("cancel_pick", null);
    }

    @Override
    public void onConfirm(DatePickerView view, int year, int month, int day, Date time) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(year), new Integer(month), new Integer(day), time}, this, WXPickerView.changeQuickRedirect, false, 3287, new Class[]{DatePickerView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Date.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, Object> datas = new HashMap<>();
        if (bundle != null && bundle.getPicker_type() != null) {
            if (bundle.getPicker_type().equals("ymd")) {
                // format pads to two digits: month 3 and day 5 give year + "-03-05", while month
                // 11 and day 20 stay "11" and "20".
                datas.put("date_str", year + "-" + format(month) + "-" + format(day));
            } else if (bundle.getPicker_type().equals("ym")) {
                datas.put("date_str", year + "-" + format(month));
            }
        }
        this.fireEvent("pick_date", datas);
    }

    public String format(int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, this, WXPickerView.changeQuickRedirect, false, 3288, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String text = String.valueOf(i);
        // Prefixes "0" to any value below 10, so 7 becomes "07". The text computed above is
        // returned only for values of 10 and more, such as 12 giving "12".
        if (i < 10) {
            return "0" + i;
        }
        return text;
    }
}
