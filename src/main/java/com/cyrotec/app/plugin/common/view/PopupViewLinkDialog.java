/*
 * Shows a centered dialog with an HTML message, an optional tappable area holding a title and a
 * detail, and one button. The constructor stores the texts and sizes the window, and onCreate
 * inflates the layout and fills the views. setListener must therefore come after onCreate, because
 * it uses the container and button views found there. Clicks on either view are passed to
 * DialogInterface listeners along with the dialog itself and the clicked view's id.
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
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class PopupViewLinkDialog extends BaseDialog {
	/**
	 * Static, so every instance shares it; each method hands it to PatchProxy and skips its own
	 * body when PatchProxy reports the call as supported.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	private RelativeLayout container;
	private Button button;
	private Context context;
	private String message;
	private String title;
	private String detail;
	private String buttonText;

	public PopupViewLinkDialog(Context context, String message, String title, String detail, String buttonText) {
		super(context, R.style.dialog);
		this.context = context;
		this.message = message;
		this.title = title;
		this.detail = detail;
		this.buttonText = buttonText;
		// Copies the current window attributes so that only gravity, width and height change; the
		// width is the px_628 dimension in pixels.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

		Window win = getWindow();
		lp.copyFrom(win.getAttributes());
		lp.gravity = Gravity.CENTER;

		int dp = context.getResources().getDimensionPixelSize(R.dimen.px_628);
		lp.width = dp;

		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		win.setAttributes(lp);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 9617, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onCreate(savedInstanceState);
		// Window.setLayout writes width and height into the window attributes, so once the dialog
		// is created its width follows the parent instead of the dimension set in the constructor.
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		setContentView(R.layout.ymt_link_dialog);
		TextView textView = (TextView) findViewById(R.id.msg);
		// The message is parsed as HTML, so tags in it are rendered rather than shown as text.
		textView.setText(Html.fromHtml(message));
		container = (RelativeLayout) findViewById(R.id.container);
		// The area is hidden only when both are empty. If just one is set, the other is shown
		// as empty text.
		if (TextUtils.isEmpty(title) && TextUtils.isEmpty(detail)) {
			container.setVisibility(View.GONE);
		} else {
			container.setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.name)).setText(Html.fromHtml(title == null ? "" : title));
			((TextView) findViewById(R.id.detail)).setText(Html.fromHtml(detail == null ? "" : detail));
		}
		button = (Button) findViewById(R.id.button);
		// The button label is parsed as HTML too.
		button.setText(Html.fromHtml(buttonText));
	}

	/**
	 * Sets the listeners invoked when the link area and the button of the
	 * dialog are clicked.
	 *
	 * @param listener
	 *            The {@link DialogInterface.OnClickListener} for the link area.
	 * @param buttonListener
	 *            The {@link DialogInterface.OnClickListener} for the button.
	 */
	public void setListener(final DialogInterface.OnClickListener listener, final DialogInterface.OnClickListener buttonListener) {
		// container and button are assigned only in onCreate, so calling this before the dialog is
		// created leaves them null.
		if (PatchProxy.proxy(new Object[]{listener, buttonListener}, this, changeQuickRedirect, false, 9618, new Class[]{DialogInterface.OnClickListener.class, DialogInterface.OnClickListener.class}, Void.TYPE).isSupported) {
			return;
		}
		// A null listener leaves its view without a click handler from this method, so either
		// listener can be given alone.
		if(listener != null){
			container.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9619, new Class[]{View.class}, Void.TYPE).isSupported) {
						return;
					}
					NBSActionInstrumentation.onClickEventEnter(v, this);
					LocalLog.log(v, "com/cyrotec/app/plugin/common/view/PopupViewLinkDialog$1");
					// The clicked view's id goes in as the which argument, so one listener shared
					// by both views can tell them apart; the dialog is not dismissed here, which
					// is left to the listener.
					listener.onClick(PopupViewLinkDialog.this, v.getId());
					NBSActionInstrumentation.onClickEventExit();
				}
			});
		}

		if (buttonListener != null) {
			button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9620, new Class[]{View.class}, Void.TYPE).isSupported) {
						return;
					}
					NBSActionInstrumentation.onClickEventEnter(v, this);
					LocalLog.log(v, "com/cyrotec/app/plugin/common/view/PopupViewLinkDialog$2");
					buttonListener.onClick(PopupViewLinkDialog.this, v.getId());
					NBSActionInstrumentation.onClickEventExit();
				}
			});
		}
	}

}
