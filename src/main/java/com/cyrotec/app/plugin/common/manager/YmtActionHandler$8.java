/*
 * Result callback for YmtActionHandler.addToPhoneBook, which stores the subscription returned by
 * PluginWorkHelper.addInPhoneBook in the shared static phoneBookSubscription. When the follow
 * result arrives, it unsubscribes and clears that subscription, then posts the rest of the work to
 * the plugin handler. A true result shows a centred success toast and republishes the original
 * parameter map on the add_focus_callback RxEvents channel.
 */
package com.cyrotec.app.plugin.common.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.plugin.common.YmtPluginApp;
import com.cyrotec.app.plugin.common.interfaces.SimpleEventCallback;
import com.cyrotec.app.plugin.common.util.DialogHelper;
import com.cyrotec.app.plugin.common.util.ToastUtil;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.util.Map;

public final class YmtActionHandler$8 extends SimpleEventCallback {
    
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * paraMap
     */
    final Map paraMap;
    
    YmtActionHandler$8(final Map paraMap) {
        super();
        this.paraMap = paraMap;
    }

    @Override
    public void onCallback(Object result) {
        onFocusResult((Boolean) result);
    }
    
    public void onFocusResult(Boolean bool) {
        if (PatchProxy.proxy(new Object[]{bool}, this, changeQuickRedirect, false, 6280, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // The checks skip the unsubscribe when the subscription is null or already released, so a
        // repeated result does nothing here.
        if (YmtActionHandler.phoneBookSubscription != null && !YmtActionHandler.phoneBookSubscription.isUnsubscribed()) {
            try {
                YmtActionHandler.phoneBookSubscription.unsubscribe();
                // Clearing the static field drops the reference once a result has arrived. If
                // unsubscribe throws, the field keeps its value and the error is only logged
                // locally.
                YmtActionHandler.phoneBookSubscription = null;
            } catch (Throwable throwable) {
                LocalLog.log(throwable,"com/cyrotec/app/plugin/common/manager/YmtActionHandler$8");
            }
        }

        // 切回主线程处理关注结果
        YmtPluginApp.getHanler().post(new Runnable() {
            @Override
            public void run() {
                showFocusResult(bool, paraMap);
            }
        });
    }
    
    /**
     * The progress dialog closes for either result. A false result produces no toast and no event.
     */
    private static void showFocusResult(Boolean bool, Map map) {
        if (PatchProxy.proxy(new Object[]{bool, map}, null, changeQuickRedirect, true, 6281, new Class[]{Boolean.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        DialogHelper.dismissProgressDialog();
        if (bool) {
            ToastUtil.showToast(BaseYMTApp.getApp().getCurrentActivity(), "关注成功", ToastUtil.POSITION_CENTER);
            // Listeners on add_focus_callback receive the same map that started the action, for
            // example with customer_id, peer_name, extra and stag.
            RxEvents.getInstance().post("add_focus_callback", map);
        }
    }
}
