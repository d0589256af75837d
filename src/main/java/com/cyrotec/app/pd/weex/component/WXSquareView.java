/*
 * Forwards three Weex attributes to a SquareView host. The "data" JSON string is parsed into
 * MainPageStructEntity items and passed to initData, while the scroll interval and auto-scroll
 * switch go to the view unchanged. Each setter does nothing while the host view is null, so a
 * value set before initComponentHostView is dropped, not queued.
 */
package com.cyrotec.app.pd.weex.component;

import android.content.Context;

import com.cyrotec.app.plugin.common.entity.MainPageStructEntity;
import com.cyrotec.app.plugin.common.view.SquareView;
import com.cyrotec.app.util.JsonHelper;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;

/**
 * "square-view": the auto-scrolling square pager, fed a JSON list of MainPageStructEntity.
 */
public class WXSquareView extends WXComponent<SquareView> {

    public WXSquareView(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    protected SquareView initComponentHostView(Context context) {
        return new SquareView(context);
    }

    /**
     * The string is parsed again on every set, and whatever JsonHelper yields for it goes to
     * initData as is.
     */
    @WXComponentProp(name = "data")
    public void setData(String data) {
        if (getHostView() != null) {
            getHostView().initData(JsonHelper.fromJsonToList(data, MainPageStructEntity[].class));
        }
    }

    /**
     * Zero or negative intervals are ignored and the view keeps its previous interval. For
     * example, 0 leaves it unchanged.
     */
    @WXComponentProp(name = "autoScrollInterval")
    public void setAutoScrollInterval(long interval) {
        if (getHostView() != null && interval > 0) {
            getHostView().setAutoScrollInterval(interval);
        }
    }

    @WXComponentProp(name = "autoScroll")
    public void setAutoScroll(boolean autoScroll) {
        if (getHostView() != null) {
            getHostView().setAutoScrollEnable(autoScroll);
        }
    }
}
