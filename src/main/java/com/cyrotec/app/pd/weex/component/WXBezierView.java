/*
 * Exposes a BezierView to Weex. The host view fills its parent, and props from the page give it
 * JSON point lists, separate float series, line colour, line width and background colour. Each
 * data prop parses its JSON and shows the view only for a non-empty list, while a failure in
 * parsing or in the view call is logged and hides it. Every setter ignores its value until the
 * host view exists. The activity lifecycle hooks pass through to the superclass, and destroy also
 * hides the view.
 */
package com.cyrotec.app.pd.weex.component;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;
import com.cyrotec.app.plugin.common.entity.Point;
import com.cyrotec.app.plugin.common.util.ListUtil;
import com.cyrotec.app.plugin.common.view.BezierView;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.JsonHelper;

import java.util.List;

public class WXBezierView extends WXComponent<BezierView> {

    private BezierView view;
    public static ChangeQuickRedirect changeQuickRedirect;

    public WXBezierView(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }



    @Override
    public BezierView initComponentHostView(Context context) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 3208, new Class[]{Context.class}, BezierView.class);
        if (result.isSupported) {
            return (BezierView) result.result;
        }

        view = new BezierView(context);
        // Match-parent in both directions, so the chart takes whatever size Weex lays out for the
        // component.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        view.setLayoutParams(layoutParams);

        return view;
    }


    @WXComponentProp(name = "datas")
    public void setDatas(String points) {

        if (PatchProxy.proxy(new Object[]{points}, this, changeQuickRedirect, false, 3209, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        // A prop that arrives before initComponentHostView is dropped, not stored for later.
        if (view != null) {
            try {
                // Expects a JSON array of Point objects; a null or empty result leaves the view
                // and its visibility unchanged.
                List<Point> datas = JsonHelper.fromJsonToList(points, Point[].class);
                if (datas != null && !ListUtil.isEmpty(datas)) {
                    view.setVisibility(View.VISIBLE);
                    view.setData(datas);
                }
            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/pd/weex/component/WXBezierView");
                view.setVisibility(View.GONE);
            }

        }
    }

    @WXComponentProp(name = "x_datas")
    public void setSingleXData(String datas) {

        if (PatchProxy.proxy(new Object[]{datas}, this, changeQuickRedirect, false, 3210, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        if (view != null) {
            try {
                // Expects a JSON array of numbers, e.g. [1.5, 2, 3]; the flag passed with the
                // series is false here and true in setSingleYData.
                List<Float> data = JsonHelper.fromJsonToList(datas, Float[].class);
                if (data != null && !ListUtil.isEmpty(data)) {
                    view.setVisibility(View.VISIBLE);
                    view.setSingleData(data, false);
                }
            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/pd/weex/component/WXBezierView");
                view.setVisibility(View.GONE);
            }
        }
    }

    @WXComponentProp(name = "y_datas")
    public void setSingleYData(String datas) {

        if (PatchProxy.proxy(new Object[]{datas}, this, changeQuickRedirect, false, 3211, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        if (view != null) {
            try {
                List<Float> data = JsonHelper.fromJsonToList(datas, Float[].class);
                if (data != null && !ListUtil.isEmpty(data)) {
                    view.setVisibility(View.VISIBLE);
                    // Same parsing and visibility rules as setSingleXData; only the true flag
                    // passed with the series differs.
                    view.setSingleData(data, true);
                }
            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/pd/weex/component/WXBezierView");
                view.setVisibility(View.GONE);
            }
        }
    }

    @WXComponentProp(name = "color")
    public void setColor(String color) {

        if (PatchProxy.proxy(new Object[]{color}, this, changeQuickRedirect, false, 3212, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        if (view != null) {
            view.setColor(color);
        }
    }

    @WXComponentProp(name = "line-width")
    public void setLineWidth(int lineWidth) {

        if (PatchProxy.proxy(new Object[]{new Integer(lineWidth)}, this, changeQuickRedirect, false, 3213, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (view != null) {
            view.setLineWidth(lineWidth);
        }
    }

    /**
     * Replaces the component's own background handling, so the colour string goes to the chart
     * view and is not passed to the superclass.
     */
    @WXComponentProp(name = "background-color")
    @Override
    public void setBackgroundColor(String color) {

        if (PatchProxy.proxy(new Object[]{color}, this, changeQuickRedirect, false, 3214, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        if (view != null) {
            view.setBackgroundColorString(color);
        }
    }

    @Override
    public void onActivityResume() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3215, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.onActivityResume();
    }

    @Override
    public void onActivityPause() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3216, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.onActivityPause();
    }

    @Override
    public void onActivityDestroy() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3217, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.onActivityDestroy();
        // Runs after the superclass teardown; a view that is still held is hidden.
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

}
