/*
 * Shows a centered dialog that invites the user to start buyer verification. It takes its title
 * and subtitle from an optional popup payload and falls back to the layout text or a string
 * resource. The confirm button records a stat event, opens the buyer_auth_start_page weex page and
 * closes the dialog, while the close icon only closes it. The overridden show and dismiss post
 * true and false under notify_popup_visible_changed on the RxEvents bus, so other code can follow
 * whether a popup is visible.
 */
package com.cyrotec.app.plugin.common.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.entity.CommonPopupEntity;
import com.cyrotec.app.plugin.common.manager.PluginWorkHelper;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.stat.annotation.EventInfo;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class QualityMatchBuyerEntryDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    /**
     * May be null; every use checks it first and leaves the default text in place.
     */
    private CommonPopupEntity.PopPayloadEntity payload;
    private TextView titleView;
    private TextView subTitleView;
    private Button confirmButton;
    private ImageView closeView;

    public QualityMatchBuyerEntryDialog(Context context, CommonPopupEntity.PopPayloadEntity payloadEntity) {
        super(context, R.style.share_dialog);
        this.context = context;
        this.payload = payloadEntity;
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = getWindow();
        // The current window attributes are copied first, so only gravity, width and height change
        // and the style's other attributes stay.
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.gravity = Gravity.CENTER;
        // The width is read from the application's resources rather than the dialog's context.
        layoutParams.width = BaseYMTApp.getInstance().getResources().getDimensionPixelSize(R.dimen.px_680);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 9734, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // When the dialog is created, its window is laid out at full width and at content height.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // The content view must be set before the findViewById calls below, or they would return
        // null.
        setContentView(R.layout.dialog_quality_match_buyer_entry);
        titleView = findViewById(R.id.title);
        subTitleView = findViewById(R.id.sub_title);
        // The confirm action uses the view with id left_order_button.
        confirmButton = findViewById(R.id.left_order_button);
        closeView = findViewById(R.id.close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9737, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The enter and exit instrumentation calls bracket the click work, so dismiss runs
                // inside the measured span.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                LocalLog.log(v, "com/cyrotec/app/plugin/common/view/QualityMatchBuyerEntryDialog$1");
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override

            @EventInfo(value = "{\'eventID\':\'quality_match_buyer_entry\',\'eventName\':\'买家入口页面展示\',\'function\':\'go_verify:去买家认证\',\'position\':\'\',\'source\':\'\',\'relatedID\':\'\',\'selectType\':\'\',\'page\':\'品质撮合\',\'owner\':\'lisi\'}")
            public void onClick(View view) {
                // The event declared in the annotation above is sent here before navigation, and
                // the dialog closes only after the weex page has been requested.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9738, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(view, this);
                LocalLog.log(view, "com/cyrotec/app/plugin/common/view/QualityMatchBuyerEntryDialog$2");
                StatServiceUtil.trackEvent("quality_match_buyer_entry", "function", "go_verify");
                PluginWorkHelper.goWeex("buyer_auth_start_page");
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // A null or empty title leaves whatever text the layout already holds.
        if (payload != null && !TextUtils.isEmpty(payload.title)) {
            titleView.setText(payload.title);
        }
        if (payload != null && !TextUtils.isEmpty(payload.sub_title)) {
            // The subtitle is parsed as HTML, so markup in the payload, or in the fallback string
            // resource, is rendered instead of shown as raw text.
            subTitleView.setText(Html.fromHtml(payload.sub_title));
        } else {
            subTitleView.setText(Html.fromHtml(BaseYMTApp.getInstance().getString(R.string.quality_match_buyer_entry_sub_title)));
        }

    }

    @Override
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9735, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The window is shown first and only then announced as visible. Every close path, both the
        // close icon and confirm, goes through dismiss below, which posts false.
        super.show();
        RxEvents.getInstance().post("notify_popup_visible_changed", true);
    }

    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9736, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.dismiss();
        RxEvents.getInstance().post("notify_popup_visible_changed", false);
    }
}
