/*
 * Shows a full-width customer-service popup below an anchor view, with a title, a message and the
 * service phone number from ClientConfigManager, and dials that number when the call row is
 * tapped. The constructor builds the content and the PopupWindow once. show() then opens or closes
 * it, and setDim() fades the current activity's window while it is open and restores it from the
 * dismiss listener. Each method apart from the constructor, and each handler, checks PatchProxy
 * and returns early when the proxy reports the call as supported.
 */
package com.cyrotec.app.plugin.common.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.manager.ClientConfigManager;
import com.cyrotec.app.plugin.common.util.CallUtil;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class PopupViewCustomerService {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The click handler reads its class name and passes it to CallUtil. The constructor casts it
     * to Activity, so it must be one.
     */
    Context context;
    private View contentView;
    private LinearLayout callLayout;
    private TextView titleView, messageView, phoneView;
    private PopupWindow popupWindow;

    public PopupViewCustomerService(Context context, String title, String message) {
        this.context = context;
        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay()
                .getMetrics(localDisplayMetrics);

        contentView = LayoutInflater.from(BaseYMTApp.getInstance()).inflate(R.layout.plugin_common_popup_customer_service_layout, null);

        titleView = (TextView) contentView.findViewById(R.id.title_tv);
        titleView.setText(title);

        messageView = (TextView) contentView.findViewById(R.id.message_tv);
        messageView.setText(message);

        phoneView = (TextView) contentView.findViewById(R.id.phone_tv);
        // Final so the click listener can capture it. When it is empty, setText is never called
        // and the phone view keeps its text from the layout.
        final String phone = ClientConfigManager.getYMT_TEL();

        if (!TextUtils.isEmpty(phone)) {
            StringBuilder mStringBuilder = new StringBuilder(phone);
            // Only a ten-character number gets dashes. For example, "4001234567" becomes
            // "400-1234567" after the first insert. The second insert goes at index 7 of the
            // already longer string, giving "400-123-4567". Numbers of any other length are shown
            // unchanged.
            if (mStringBuilder.length() == 10) {
                mStringBuilder.insert(3, "-");
                mStringBuilder.insert(7, "-");
            }
            phoneView.setText(mStringBuilder.toString());
        }

        callLayout = (LinearLayout) contentView.findViewById(R.id.call_layout);
        callLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                // Tracking runs before the PatchProxy check, so the click is recorded even when
                // the rest of the body is skipped.
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9600, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                LocalLog.log(v, "com/cyrotec/app/plugin/common/view/PopupViewCustomerService$1");
                // The purchase-publishing event is recorded only when the popup's context has
                // exactly this simple class name. The call itself is placed for every context.
                if(context.getClass().getSimpleName().equals("PublishPurchaseActivityV5")){
                    StatServiceUtil.trackEvent("publish_purchase", "by_phone", "dial", "", "");
                }
                CallUtil.call(context, phone);
                NBSActionInstrumentation.onClickEventExit();
            }
        });


        // 创建PopupWindow，宽度铺满，高度自适应内容
        popupWindow = new PopupWindow(this.contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 设置PopupWindow的背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // With the white background set just above, this lets a touch outside the popup dismiss
        // it. The focusable flag passed to the constructor also lets it receive key events such as
        // Back.
        popupWindow.setOutsideTouchable(true);

    }


    /**
     * 设置屏幕的透明度
     */
    public void setDim(float alpha) {

        if (PatchProxy.proxy(new Object[]{new Float(alpha)}, this, changeQuickRedirect, false, 9597, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Works on the activity BaseYMTApp reports as current, which need not be the constructor's
        // context. The whole window's alpha changes, so show() uses 0.4 to fade it and the dismiss
        // listener uses 1.0 to restore it.
        WindowManager.LayoutParams attributes = BaseYMTApp.getInstance().getCurrentActivity().getWindow().getAttributes();
        // 0.0 全透明 1.0 不透明
        attributes.alpha = alpha;
        BaseYMTApp.getInstance().getCurrentActivity().getWindow().setAttributes(attributes);

    }

    /**
     * 显示PopupWindow窗口，已显示时则关闭
     */
    public void show(View view) {

        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9598, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        if (popupWindow == null) return;
        // A call while the popup is open closes it, so the same anchor tap can both open and close
        // it.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAsDropDown(view);
            popupWindow.update();
        }

        // Registered again on every call, replacing the earlier listener. The closing branch above
        // runs before this line, so restoring full opacity on close relies on the listener set by
        // the call that opened the popup.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9601, new Class[0], Void.TYPE).isSupported) {
                    return;
                }

                setDim(1.0f);
            }
        });

        // Dims only when the popup ended up open; the closing branch leaves the restore to the
        // dismiss listener.
        if (popupWindow.isShowing()) setDim(0.4f);
    }

    public void dismiss() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9599, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Does nothing when the popup is not open. Otherwise the dismiss listener, if show() has
        // set one, restores full opacity.
        if (popupWindow != null && popupWindow.isShowing()) popupWindow.dismiss();
    }


}
