/*
 * Shows a non-cancelable, centered confirmation dialog with an optional HTML message, left and
 * right buttons, and a guide view. The guide view is filled either from network text and an icon
 * or from a local style. The constructor stores the message and sizes the window, and onCreate
 * inflates the layout and looks up the views. Every setter uses those views, so setters must run
 * after onCreate. Both button setters dismiss the dialog after their listener runs, the guide
 * listener does not, and the guide setters return the dialog so calls can be chained.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.manager.ClientConfigManager;
import com.cyrotec.app.plugin.common.util.CallUtil;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class PopupViewNewUserConfirmDialog extends BaseDialog implements View.OnClickListener {
	/**
	 * Static, so all instances share it; PatchProxy receives it in each method, and when it
	 * reports the call as supported the method returns without running its body, or for the guide
	 * setters returns PatchProxy's result.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	private TextView messageView;
	private TextView rightButton;
	private TextView leftButton;
	private Context context;
	private String message;
    /**
     * Assigned in onCreate and used by both guide setters.
     */
    private YmtCollegeGuideView guideView;
    private final String lineBreak = "<br>";

    public PopupViewNewUserConfirmDialog(Context context, String message) {

        super(context, R.style.dialog);
        this.context = context;
        this.message = message;
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

        Window win = getWindow();
        lp.copyFrom(win.getAttributes());
        lp.gravity = Gravity.CENTER;

        lp.width = context.getResources().getDimensionPixelSize(R.dimen.px_630);

        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        // Back presses and touches outside the window do not cancel this dialog.
        setCancelable(false);
    }

    @Override
	public void onCreate(Bundle savedInstanceState) {
		if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 9621, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onCreate(savedInstanceState);
		// Window.setLayout overwrites the width and height in the window attributes, so after
		// creation the width follows the parent instead of the px_630 dimension from the
		// constructor.
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		setContentView(R.layout.ymt_popup_view_new_user_confirm_dialog);

		messageView = (TextView) findViewById(R.id.tv_message);

        // A null or empty message hides the text view entirely instead of leaving a blank line;
        // otherwise the message is rendered as HTML.
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(Html.fromHtml(message));
        } else {
            messageView.setVisibility(View.GONE);
        }

		rightButton = (TextView) findViewById(R.id.btn_right);
		leftButton = (TextView) findViewById(R.id.btn_left);
		guideView = (YmtCollegeGuideView) findViewById(R.id.guideView);
	}

    /**
     * Sets the text of the right button and a listener invoked when it is
     * clicked; the dialog is dismissed afterwards.
     *
     * @param listener
     *            The {@link OnClickListener} to use.
     */
    public void setRightButton(CharSequence text, final OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{text, listener}, this, changeQuickRedirect, false, 9622, new Class[]{CharSequence.class, DialogInterface.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // rightButton is assigned in onCreate, so this must run after the dialog is created. With
        // a null listener the text is still set, but no click handler is attached here.
        rightButton.setText(text);
        if (listener != null) {
            rightButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9628, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    LocalLog.log(v, "com/cyrotec/app/plugin/common/view/PopupViewNewUserConfirmDialog$1");
                    // The listener runs before dismiss, and it receives the dialog and the
                    // button's view id as the which argument.
                    listener.onClick(PopupViewNewUserConfirmDialog.this, v.getId());
                    PopupViewNewUserConfirmDialog.this.dismiss();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
	}
	
	
    /**
     * Sets the text of the left button and a listener invoked when it is
     * clicked; the dialog is dismissed afterwards.
     *
     * @param listener
     *            The {@link OnClickListener} to use.
     */
    public void setLeftButton(CharSequence text, final OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{text, listener}, this, changeQuickRedirect, false, 9623, new Class[]{CharSequence.class, DialogInterface.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Works like setRightButton for the left button, with the same order of listener first,
        // then dismiss.
        leftButton.setText(text);
        if (listener != null) {
            leftButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9629, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    LocalLog.log(v, "com/cyrotec/app/plugin/common/view/PopupViewNewUserConfirmDialog$2");
                    listener.onClick(PopupViewNewUserConfirmDialog.this, v.getId());
                    PopupViewNewUserConfirmDialog.this.dismiss();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
	}
	
    public PopupViewNewUserConfirmDialog setGuideFromNet(String guide,
                                                         final DialogInterface.OnClickListener onClickListener, String guideIcon) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{guide, onClickListener, guideIcon}, this, changeQuickRedirect, false, 9624, new Class[]{String.class, DialogInterface.OnClickListener.class, String.class}, PopupViewNewUserConfirmDialog.class);
        if (result.isSupported) {
            return (PopupViewNewUserConfirmDialog) result.result;
        }
        // A null or empty guide leaves guideView's visibility unchanged and attaches no listener,
        // even when one is given.
        if (!TextUtils.isEmpty(guide)) {
            guideView.setVisibility(View.VISIBLE);
            guideView.setDesc(guide);
            if (onClickListener != null) {
                guideView.setOnClickListener(v -> {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    if (PatchProxy.proxy(new Object[]{onClickListener, v}, this, changeQuickRedirect, false, 9627, new Class[]{DialogInterface.OnClickListener.class, View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Unlike the buttons, a guide click does not dismiss the dialog.
                    onClickListener.onClick(PopupViewNewUserConfirmDialog.this, v.getId());
                });
            }
        }

        // The icon is handled separately from the guide text, so it is applied even when this
        // method did not make the guide view visible.
        if (!TextUtils.isEmpty(guideIcon)) {
            guideView.setIconFromNet(guideIcon);
        }
        return this;
    }

    public PopupViewNewUserConfirmDialog setGuideFromLocal(YmtCollegeGuideView.Style style) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{style}, this, changeQuickRedirect, false, 9625, new Class[]{YmtCollegeGuideView.Style.class}, PopupViewNewUserConfirmDialog.class);
        if (result.isSupported) {
            return (PopupViewNewUserConfirmDialog) result.result;
        }
        // Shows the guide view in every case and styles it from the given local style, without
        // adding any click handler.
        guideView.setVisibility(View.VISIBLE);
        guideView.setStyle(style);
        return this;

    }

    @Override
	public void onClick(View v) {
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
		if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9626, new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}
		NBSActionInstrumentation.onClickEventEnter(v, this);
		LocalLog.log(v, "com/ymt360/app/plugin/common/view/PopupViewNewUserConfirmDialog");
		// Only the customer-service view does anything here. It records a publish_purchase click
		// event and then passes the number from ClientConfigManager.getYMT_TEL to CallUtil.call.
		// Any other id just passes through the instrumentation enter and exit calls.
		if (v.getId() == R.id.btn_customer_service) {
			StatServiceUtil.trackEvent("publish_purchase", "click", "dialog_call_customer_service", null, null);
			CallUtil.call(getContext(), ClientConfigManager.getYMT_TEL());
		}
		NBSActionInstrumentation.onClickEventExit();
	}
}
