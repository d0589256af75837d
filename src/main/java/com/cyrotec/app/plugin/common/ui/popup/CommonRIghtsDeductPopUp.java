/*
 * Shows a full-screen popup anchored to the bottom of the screen that asks the user to confirm a
 * chat or call action, styled by type, with an optional title and subtitle. Callers set values
 * with the chained setters, then call show(), which fills the text views, wires tap handlers and
 * attaches the popup to the current activity's decor view. A static reference tracks the shown
 * popup, so showing a new one dismisses the previous one, and dismissal clears that reference and
 * the listener. Confirming requires a verified phone number; otherwise SMS verification opens and
 * the popup stays open.
 */
package com.cyrotec.app.plugin.common.ui.popup;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.pd.manager.PhoneNumberManager;
import com.cyrotec.app.plugin.common.manager.PhoneNumberManagerHelp;
import com.cyrotec.app.plugin.common.util.DialogHelper;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.DisplayUtil;

import java.lang.reflect.Field;

public class CommonRIghtsDeductPopUp extends PopupWindow {
    /**
     * Passed to each PatchProxy.proxy call below; when the proxy reports a call as supported, its
     * result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private View contentView;

    private RelativeLayout typeBackgroundLayout;
    private RelativeLayout contentLayout;
    private TextView titleView;
    private TextView subTitleView;
    private TextView confirmButton;
    private ImageView typeIcon;

    private Context context;

    private String title;
    private String type;
    private String source;
    private String subTitle;
    private OnItemClickListener itemClickListener;

    /**
     * Popup from the latest show() call; show() reads it to dismiss a still-visible earlier popup,
     * and dismissal sets it back to null.
     */
    private static CommonRIghtsDeductPopUp currentInstance;

    private static void clearCurrentInstance() {
        currentInstance = null;
    }

    public CommonRIghtsDeductPopUp(Context context) {
        // Uses the inflated layout as the content view and sizes the window to the full screen
        // width and height; the false argument makes it non-focusable.
        super(View.inflate(context, R.layout.ymt_base_layout_rights_deduct_pop_window, null), DisplayUtil.getScreenWidth(), DisplayUtil.getScreenHeight(), false);
        this.context = context;
        setClippingEnabled(true);
        // 通过反射让弹窗布局铺满整个屏幕
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // If the reflective lookup or assignment fails, the error is logged and construction
            // continues without that setting.
            try {
                Field field = PopupWindow.class.getDeclaredField("mLayoutInScreen");
                field.setAccessible(true);
                field.set(this, true);
            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/plugin/common/ui/popup/CommonRIghtsDeductPopUp");
                e.printStackTrace();
            }
        }
        // Runs after the super constructor so that getContentView() returns the inflated layout.
        initViews();

        // Clears the static reference whenever the window reports that it was dismissed.
        setOnDismissListener(() -> {
            clearCurrentInstance();
        });
    }

    /**
     * Only stored here; show() applies it, so a change made after show() appears only on the next
     * show().
     */
    public CommonRIghtsDeductPopUp setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Unlike the other setters, this styles the views at once, which works before show() because
     * the views are bound in the constructor. "chat" gets the chat icon, a black circle and an
     * orange button; any other value, including null, gets the call icon, an orange circle and a
     * green button.
     */
    public CommonRIghtsDeductPopUp setType(String type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 7035, new Class[]{String.class}, CommonRIghtsDeductPopUp.class);
        if (result.isSupported) {
            return (CommonRIghtsDeductPopUp) result.result;
        }

        this.type = type;
        if ("chat".equals(type)) {
            typeBackgroundLayout.setBackgroundResource(R.drawable.ymt_base_circle_black100);
            typeIcon.setImageResource(R.drawable.ymt_base_ic_im_button);
            confirmButton.setText("马上开聊");
            confirmButton.setBackgroundResource(R.drawable.ymt_base_btn_orange_round_shape_selector);
        } else {
            typeBackgroundLayout.setBackgroundResource(R.drawable.ymt_base_circle_orange);
            typeIcon.setImageResource(R.drawable.ymt_base_ic_call_button);
            confirmButton.setText("拨打");
            confirmButton.setBackgroundResource(R.drawable.ymt_base_btn_green_round_shape_selector);
        }
        return this;
    }

    public CommonRIghtsDeductPopUp setSource(String source) {
        this.source = source;
        return this;
    }

    public CommonRIghtsDeductPopUp setSubTitle(String subTitle) {
        this.subTitle = subTitle;
        return this;
    }

    public CommonRIghtsDeductPopUp show() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7036, new Class[0], CommonRIghtsDeductPopUp.class);
        if (result.isSupported){
            return (CommonRIghtsDeductPopUp) result.result;
        }
        // Dismissing the earlier popup also nulls currentInstance before this popup is assigned to
        // it below.
        if (currentInstance != null && currentInstance.isShowing()) {
            currentInstance.dismiss();
        }

        Activity activity = BaseYMTApp.getInstance().getCurrentActivity();
        // When there is no current activity, or its window is inactive or it is destroyed, nothing
        // is shown and the instance is still returned.
        if (activity != null && activity.getWindow().isActive() && !activity.isDestroyed()) {
            if (!TextUtils.isEmpty(title)) {
                titleView.setVisibility(View.VISIBLE);
                // The title is parsed as HTML, so its markup is rendered, while the subtitle is
                // plain text; an empty or null value hides its view.
                titleView.setText(Html.fromHtml(title));
            } else {
                titleView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(subTitle)) {
                subTitleView.setVisibility(View.VISIBLE);
                subTitleView.setText(subTitle);
            } else {
                subTitleView.setVisibility(View.GONE);
            }
            if (contentView!=null) {
                // Taps on the full-screen content area that no child view consumes close the
                // popup.
                contentView.setOnClickListener(view -> {
                    onCloseClick(view);
                });
            }
            if (confirmButton != null) {
                confirmButton.setOnClickListener(view -> {
                    CommonRIghtsDeductPopUp.this.onConfirmClick(view);
                });
            }
            // Assigned before showing, so the reference is kept even if showAtLocation throws.
            currentInstance = this;
            try {
                showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                update();
                // Plays the entry animation on the content panel once the window is attached;
                // exceptions from showing are logged and not rethrown.
                contentLayout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.ymt_base_pop_window_in));
            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/plugin/common/ui/popup/CommonRIghtsDeductPopUp");
            }
        }

        return this;
    }

    private void onCloseClick(View view){
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7042, new Class[]{View.class}, Void.TYPE).isSupported) return;
        dismiss();
    }

    private void onConfirmClick(View view){
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        if(PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7041, new Class[]{View.class}, Void.TYPE).isSupported) return;
        // Without a verified number, checkPhoneBound starts SMS verification and the popup stays
        // open.
        if (checkPhoneBound()) {
            DialogHelper.showProgressDialog(false);
            // Disabling the button stops repeat taps; the listener is then told the user
            // confirmed, and the popup closes, which also clears the listener.
            confirmButton.setClickable(false);
            itemClickListener.onItemClick(true);
            dismiss();
        }
    }

    /**
     * Returns true only when the phone number is verified; the false branch also opens SMS
     * verification.
     */
    private boolean checkPhoneBound(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7037, new Class[0], Boolean.TYPE);
        if(result.isSupported) return (Boolean) result.result;
        if (PhoneNumberManager.getInstance().isPhoneNumberVerified()) {
            return true;
        } else {
            PhoneNumberManagerHelp.getInstance().goes2SmsVerificationTheme();
            return false;
        }
    }

    @Override
    public void dismiss() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7038, new Class[0], Void.TYPE).isSupported) return;
        super.dismiss();
        // The listener is cleared here, so a popup that is shown again needs a new listener before
        // the next confirm.
        currentInstance = null;
        itemClickListener = null;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (PatchProxy.proxy(new Object[]{parent, new Integer(gravity), new Integer(x), new Integer(y)}, this, changeQuickRedirect, false, 7039, new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {return;}
        super.showAtLocation(parent, gravity, x, y);
    }

    private View initViews() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7040, new Class[0], View.class);
        if(result.isSupported){return (View) result.result;}
        contentView = getContentView();
        titleView = contentView.findViewById(R.id.tv_msg);
        subTitleView = contentView.findViewById(R.id.tv_sub_title);
        confirmButton = contentView.findViewById(R.id.btn_confirm);

        contentLayout = contentView.findViewById(R.id.layout_pop_window);
        typeBackgroundLayout = contentView.findViewById(R.id.layout_main);
        typeIcon = contentView.findViewById(R.id.iv_icon);
        return contentView;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Assigns the same field as setOnItemClickListener.
     */
    public void setListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        /**
         * Called from the confirm button with true; nothing in this class passes false.
         */
        void onItemClick(boolean confirmed);
    }

}
