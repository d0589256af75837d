/*
 * Shows a bottom-anchored, full-screen popup that offers a phone call to a customer. Callers set
 * the title, subtitle, button text, source and customer id, then call show. show fills the views
 * from those fields, wires the click handlers and attaches the popup to the current activity's
 * decor view with a slide-up animation. A static reference to the popup on screen makes any other
 * show return without showing until dismiss clears it. A tap on the root closes the popup, and the
 * button checks phone verification and the user's own id before a call starts.
 */
package com.cyrotec.app.plugin.common.ui.popup;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.pd.manager.PhoneNumberManager;
import com.cyrotec.app.pd.manager.UserInfoManager;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.manager.CallTransferManager;
import com.cyrotec.app.plugin.common.manager.PhoneNumberManagerHelp;
import com.cyrotec.app.plugin.common.util.DialogHelper;
import com.cyrotec.app.plugin.common.util.ToastUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.DisplayUtil;

import java.lang.reflect.Field;

public class RightsDeductPopUp extends PopupWindow {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String title;
    private String subTitle;
    private String buttonText;
    /**
     * Shared by all instances, and a non-null value blocks show only while that popup is showing.
     */
    private static RightsDeductPopUp currentPopUp;//当前显示的popup

    private String source;
    /**
     * Passed to the call and compared with the signed-in user's id. It is 0 if never set.
     */
    private long customId;

    private TextView titleView;
    private TextView subTitleView;
    private TextView callButton;

    private View contentView;
    private RelativeLayout container;

    private Context context;

    public RightsDeductPopUp(Context context) {
        // The views are looked up once here, so the layout must contain every id that initViews
        // reads.
        super(View.inflate(context, R.layout.rights_deduct_pop_up, null), DisplayUtil.getScreenWidth(), DisplayUtil.getScreenHeight(), false);
        this.context = context;
        setClippingEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                //通过反射设置mLayoutInScreen，使popup可以全屏显示
                Field field = PopupWindow.class.getDeclaredField("mLayoutInScreen");
                field.setAccessible(true);
                field.set(this, true);
            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/plugin/common/ui/popup/RightsDeductPopUp");
                e.printStackTrace();
            }
        }

        initViews();

        // Clears the static reference whenever the window closes. The dismiss override also clears
        // it.
        setOnDismissListener(() -> clearInstance());
    }

    private static void clearInstance() {
        currentPopUp = null;
    }

    public RightsDeductPopUp setTitle(String title) {
        this.title = title;
        return this;
    }

    public RightsDeductPopUp setSubTitle(String subTitle) {
        this.subTitle = subTitle;
        return this;
    }


    public RightsDeductPopUp setSource(String source) {
        this.source = source;
        return this;
    }

    /**
     * 为按钮设置文本
     */
    public RightsDeductPopUp setButtonText(String buttonText) {
        this.buttonText = buttonText;
        return this;
    }

    public RightsDeductPopUp show() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7081, new Class[0], RightsDeductPopUp.class);
        if (result.isSupported) {
            return (RightsDeductPopUp) result.result;
        }
        //只允许同时显示一个
        if (currentPopUp != null && currentPopUp.isShowing()) {
            return this;
        }
        Activity activity = BaseYMTApp.getInstance().getCurrentActivity();
        // Without a usable activity nothing is shown, and currentPopUp is left as it was.
        if (activity == null || !activity.getWindow().isActive() || activity.isDestroyed()) {
            return this;
        }
        // Fields are read at show time, so setters must run before show. The title is parsed as
        // HTML and the subtitle is plain text, and an empty value hides its view.
        if (!TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.VISIBLE);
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

        if (!TextUtils.isEmpty(buttonText)) {
            callButton.setText(buttonText);
        } else {
            callButton.setText("马上开聊");
        }

        // Taps that reach the root dismiss, and button taps go to onCallClick instead.
        if (contentView != null) {
            contentView.setOnClickListener(this::onCancelClick);
        }
        if (callButton != null) {
            callButton.setOnClickListener(this::onCallClick);
        }

        // Set before attaching. If showAtLocation throws, the reference stays but isShowing is
        // false, so a later show is not blocked.
        currentPopUp = this;
        try {
            showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            update();
            //动画
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.ymt_slide_up_in_from_bottom);
            // Only the inner container slides up, while the full-screen root appears at once.
            container.startAnimation(animation);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/ui/popup/RightsDeductPopUp");
        }
        return this;
    }

    private void onCancelClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7087, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        dismiss();
    }

    private void onCallClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7086, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unverified users are sent to SMS verification, and no call starts.
        if (!isPhoneVerified()) {
            return;
        }
        //不能给自己打电话
        if (UserInfoManager.getInstance().getCustomerIdValue() == customId) {
            ToastUtil.showInCenter("不能和自己打电话哟~");
            return;
        }
        // The progress dialog and the disabled button stop repeat taps while call400 runs, and the
        // popup stays open.
        DialogHelper.showProgressDialog(false);
        callButton.setClickable(false);

        // customId goes to call400 both as a string and as a long.
        CallTransferManager.getInstance().call400(BaseYMTApp.getInstance().getCurrentActivity(),
                source,
                String.valueOf(customId),
                customId);
    }

    private boolean isPhoneVerified() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7082, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (PhoneNumberManager.getInstance().isPhoneNumberVerified()) {
            return true;
        } else {
            PhoneNumberManagerHelp.getInstance().goes2SmsVerificationTheme();
            return false;
        }
    }

    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7083, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.dismiss();
        currentPopUp = null;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (PatchProxy.proxy(new Object[]{parent, new Integer(gravity), new Integer(x), new Integer(y)}, this, changeQuickRedirect, false, 7084, new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.showAtLocation(parent, gravity, x, y);
    }

    private View initViews() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7085, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Caches the root and four child views for show. An id missing from the layout leaves its
        // field null.
        View contentView = getContentView();
        titleView = (TextView) contentView.findViewById(R.id.tv_call_title);
        subTitleView = (TextView) contentView.findViewById(R.id.subTitle);
        callButton = (TextView) contentView.findViewById(R.id.bt_call);
        container = (RelativeLayout) contentView.findViewById(R.id.container);

        this.contentView = contentView;
        return contentView;
    }

    public RightsDeductPopUp setCustomId(long customId) {
        // Read when the button is tapped, not at show, so it must be set before the user can tap.
        this.customId = customId;
        return this;
    }
}
