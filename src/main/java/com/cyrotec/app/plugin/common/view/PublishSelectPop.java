/*
 * Builds a full-screen popup over the current activity that offers two publish actions, a purchase
 * and a supply, plus a backdrop tap and a cancel button that close it. The constructor inflates
 * the layout and wires all click handlers once, and show then toggles the same PopupWindow on and
 * off against an anchor view. A caller may store a category with setCategory_id before the user
 * taps supply, so that it is forwarded to the supply publish page. Each handler reports the click
 * and dismisses the popup, and the two publish handlers also record a stat event before they
 * navigate.
 */
package com.cyrotec.app.plugin.common.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.api.UserInfoApi;
import com.cyrotec.app.plugin.common.manager.PluginWorkHelper;
import com.cyrotec.app.plugin.common.util.DialogHelper;
import com.cyrotec.app.plugin.common.util.ToastUtil;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.stat.annotation.EventInfo;

import org.apache.http.Header;

/**
 * 供应大厅发布弹窗
 */

public class PublishSelectPop {
    /**
     * Static hook checked by PatchProxy.proxy at the start of each method in this class; when a
     * call is reported as supported, that method returns at once and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Captured once at construction, so the popup and the progress dialog belong to whichever
     * activity was current at that moment.
     */
    private Activity activity;
    private PopupWindow popupWindow;
    /**
     * -1 means no category is selected; onSupplyClick forwards the id and name only when the id is
     * above -1.
     */
    private int categoryId = -1;
    private String categoryName = "";

    /**
     * The whole view is built here, so the application must already have a current activity when
     * this object is created, because the layout is inflated from it.
     */
    public PublishSelectPop() {
        initView();
    }

    public int getCategory_id() {
        return categoryId;
    }

    /**
     * Id and name are stored together. For example, (12, "x") sends 12 and "x" to the supply page,
     * while (-1, "x") sends -1 and an empty name.
     */
    public void setCategory_id(int category_id, String category_name) {
        this.categoryId = category_id;
        this.categoryName = category_name;
    }

    /**
     * Declares the two publish_supply_guide events that onPurchaseClick and onSupplyClick send
     * through StatServiceUtil.
     */
    @EventInfo(
            value = {
                    "{\'eventID\':\'publish_supply_guide\',\'eventName\':\'发布引导\',"+
                    "\'function\':\'publish_pop_purchase:供应大厅弹窗|发采购\'," +
                    "\'position\':\'\',\'source\':\'\',\'relatedID\':\'\',\'selectType\':\'\',\'page\':\'首页\',\'owner\':\'张三\'}"
                    ,
                    "{\'eventID\':\'publish_supply_guide\',\'eventName\':\'发布引导\',"+
                    "\'function\':\'publish_pop_supply:供应大厅弹窗|发货品\'," +
                    "\'position\':\'\',\'source\':\'\',\'relatedID\':\'\',\'selectType\':\'\',\'page\':\'首页\',\'owner\':\'张三\'}"
            }
    )
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9696, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        activity = BaseYMTApp.getInstance().getCurrentActivity();
        // Inflated with no parent, so the popup's own MATCH_PARENT size decides how large the
        // content is.
        final View view = LayoutInflater.from(activity).inflate(R.layout.item_publish_select, null);
        LinearLayout root = view.findViewById(R.id.root_view);
        LinearLayout purchase = view.findViewById(R.id.ll_purchase);
        LinearLayout supply = view.findViewById(R.id.ll_supply);
        TextView cancel = view.findViewById(R.id.tv_cancel);

        // A tap on the root, which is the translucent area around the options, closes the popup
        // like cancel does; taps on the clickable option rows are handled by those rows instead.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseClick(v);
            }
        });
        purchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPurchaseClick(v);
            }
        });
        supply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSupplyClick(v);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancelClick(v);
            }
        });
        // Both dimensions are MATCH_PARENT, so the backdrop covers the whole screen, and the
        // constructor's focusable flag lets the popup take key and touch focus.
        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        // A translucent black drawable dims the page behind the options.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#4D000000")));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
    }

    private void onCloseClick(View view) {
        // The click is reported before the patch check, so it is logged even when a patch replaces
        // the rest of the method.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9702, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    private void onPurchaseClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9701, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        StatServiceUtil.trackEvent("publish_supply_guide","function","publish_pop_purchase");
        // The popup is dismissed before navigating, so it is not left showing on this activity.
        popupWindow.dismiss();
        PluginWorkHelper.goPublishPurchase();
    }

    private void onSupplyClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9700, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // 去发货品，有选中品类时带上大厅当前tab对应的品类
        StatServiceUtil.trackEvent("publish_supply_guide","function","publish_pop_supply");
        popupWindow.dismiss();
        // With no category set, this passes -1 and "" along with the source label.
        PluginWorkHelper.go2PublishSupply("供应大厅|发布", categoryId > -1 ? categoryId : -1, categoryId > -1 ? categoryName : "");
    }

    private void onCancelClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9699, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Checks whether the user may publish a purchase. A progress dialog stays up until the request
     * answers, and the purchase page opens only on a response without a status error.
     */
    private void checkPublishQualification() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9697, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DialogHelper.showProgressDialog(activity);
        // The request is tagged with the app's current stag page value.
        API.fetch(new UserInfoApi.CheckPublishPurchaseQualificationRequest(), new APICallback() {

            @Override
            public void completedResponse(IAPIRequest req, IAPIResponse respJson) {
                if (PatchProxy.proxy(new Object[]{req, respJson}, this, changeQuickRedirect, false, 9703, new Class[]{IAPIRequest.class, IAPIResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The dialog is dismissed in both callbacks, so it is taken down whether the
                // request succeeds or fails.
                DialogHelper.dismissProgressDialog();
                // When the response carries a status error, nothing further happens here and the
                // user stays on the current page.
                if (!respJson.isStatusError()) {
                    PluginWorkHelper.goPublishPurchase();
                }
            }

            @Override
            public void failedResponse(int errorCode, String errorStr, Header[] headers) {
                if (PatchProxy.proxy(new Object[]{new Integer(errorCode), errorStr, headers}, this, changeQuickRedirect, false, 9704, new Class[]{Integer.TYPE, String.class, Header[].class}, Void.TYPE).isSupported) {
                    return;
                }
                // The base failure handling runs first; after it, the dialog is closed and a
                // "service temporarily unavailable" toast is shown.
                super.failedResponse(errorCode, errorStr, headers);
                DialogHelper.dismissProgressDialog();
                ToastUtil.show("服务暂不可用");
            }
        }, BaseYMTApp.getInstance().getStagPage());
    }

    /**
     * Acts as a toggle: a first call shows the popup and a second call hides it. The anchor view
     * only supplies the window to attach to, and since the popup is full size, Gravity.BOTTOM with
     * zero offsets fills the screen.
     */
    public void show(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9698, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The null check leaves this as a no-op if no popup was built.
        if (this.popupWindow == null) return;
        if (this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
        } else {
            this.popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
            this.popupWindow.update();
        }
    }

}
