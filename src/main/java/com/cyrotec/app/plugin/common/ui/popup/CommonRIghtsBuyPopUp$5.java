/*
 * Handles the buy button. If the agreement is accepted and at least one right is loaded, it
 * records a purchase event, builds a payment action link from the selected right and the product
 * name, opens the link and closes the popup. Otherwise it shows a toast asking the user to tick
 * and read the agreement.
 */
package com.cyrotec.app.plugin.common.ui.popup;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.plugin.common.apiEntity.CommonRightEntity;
import com.cyrotec.app.plugin.common.manager.PluginWorkHelper;
import com.cyrotec.app.plugin.common.util.ToastUtil;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class CommonRIghtsBuyPopUp$5 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CommonRIghtsBuyPopUp popUp;

    CommonRIghtsBuyPopUp$5(CommonRIghtsBuyPopUp popup) {
        popUp = popup;
    }

    @Override
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7029, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(view, this);
        LocalLog.log(view, "com/cyrotec/app/plugin/common/ui/popup/CommonRIghtsBuyPopUp$5");
        if (popUp.agreed) {
            // If no rights are loaded, the tap does nothing beyond tracking and logging, and no
            // toast is shown.
            if (popUp.rights != null && popUp.rights.size() > 0) {
                StatServiceUtil.trackEvent("boss_purchase", "function", "确认购买按钮");
                // selectedIndex starts at 0, the first right, and changes when the user taps a row
                // in the list.
                CommonRightEntity selectEntity = popUp.rights.get(popUp.selectedIndex);
                // The raw getPrice() value goes into the link unchanged, while the popup divides
                // it by 100 only for display. The product name fills both the name and, with a
                // suffix, the description.
                PluginWorkHelper.jump("ymtaction://auto_pay_sku?spu_id=" + selectEntity.getSpuId() + "&sku_id=" + selectEntity.getId() + "&promotion_id=0&actual_price=" + selectEntity.getPrice() + "&product_name=" + popUp.productName + "&isJump=false&product_desc=" + popUp.productName + "权益购买&cashier_type=quickpay&pay_type=0");
                popUp.dismiss();
            }
        } else {
            ToastUtil.show("请勾选并阅读协议");
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
