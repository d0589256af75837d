/*
 * A centered two-button alert whose title and message are rendered from HTML. The constructor
 * sizes the window, and onCreate inflates the layout and binds the views. The two button setters
 * keep text and listeners in fields, so they work whether called before or after the dialog is
 * created.
 */
package com.cyrotec.app.plugin.common.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.plugin.common.R;

public class CommonPopupAlertDialog extends Dialog {
	public static ChangeQuickRedirect changeQuickRedirect;
	private TextView titleView;
	private TextView messageView;
	private TextView positiveButton;
	private TextView negativeButton;
	private String title;
	private String message;
	private Context context;
	/**
	 * Held here until onCreate binds the buttons; null means this class gives the button no
	 * listener.
	 */
	private android.view.View.OnClickListener positiveListener;
	private android.view.View.OnClickListener negativeListener;
	private CharSequence positiveText;
	private CharSequence negativeText;

	public CommonPopupAlertDialog(Context context, String title, String message) {
		super(context, R.style.ymtpc_pd_Dialog);
		this.context = context;
		this.title = title;
		this.message = message;

		// Starts from a copy of the window's current attributes, so only gravity, width and height
		// change; the width comes from a dimension resource, in pixels.
		WindowManager.LayoutParams lps = new WindowManager.LayoutParams();
		Window window = this.getWindow();
		lps.copyFrom(window.getAttributes());
		lps.gravity = Gravity.CENTER;
		lps.width = context.getResources().getDimensionPixelSize(R.dimen.px_628);
		lps.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lps);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 8380, new Class[]{Bundle.class},
				void.class).isSupported) {
			return;
		}
		super.onCreate(savedInstanceState);
		// Replaces the constructor's fixed width with MATCH_PARENT while keeping the
		// content-wrapped height.
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		setContentView(R.layout.ymtpc_pd_common_dialog);
		this.titleView = (TextView) findViewById(R.id.title);
		// Markup in the title and message is interpreted, so a title such as "<b>Notice</b>" shows
		// in bold, and a literal "<" must be escaped.
		this.titleView.setText(Html.fromHtml(title));
		this.messageView = (TextView) findViewById(R.id.message);
		this.messageView.setText(Html.fromHtml(message));

		this.positiveButton = (TextView) findViewById(R.id.positiveButton);
		this.negativeButton = (TextView) findViewById(R.id.negativeButton);

		// A null text leaves the label from the layout, whereas a setter called after creation
		// passes null straight to setText, which shows an empty label.
		if (this.positiveText != null) {
			this.positiveButton.setText(this.positiveText);
		}
		if (this.positiveListener != null) {
			this.positiveButton.setOnClickListener(this.positiveListener);
		}

		if (this.negativeText != null) {
			this.negativeButton.setText(this.negativeText);
		}
		if (this.negativeListener != null) {
			this.negativeButton.setOnClickListener(this.negativeListener);
		}
	}

	/**
	 * positiveButton is assigned only in onCreate, so text and listener set before then are
	 * applied when the dialog is created. The same holds for setNegativeButton.
	 */
	public void setPositiveButton(CharSequence text, android.view.View.OnClickListener listener) {
		if (PatchProxy.proxy(new Object[]{text, listener}, this, changeQuickRedirect, false, 8381,
				new Class[]{CharSequence.class, View.OnClickListener.class}, void.class).isSupported) {
			return;
		}
		this.positiveListener = listener;
		this.positiveText = text;
		// Before onCreate the button is still null, so only the fields are written; afterwards the
		// live view is updated at once.
		if (this.positiveButton != null) {
			this.positiveButton.setText(text);
			this.positiveButton.setOnClickListener(this.positiveListener);
		}
	}

	public void setNegativeButton(CharSequence text, android.view.View.OnClickListener listener) {
		if (PatchProxy.proxy(new Object[]{text, listener}, this, changeQuickRedirect, false, 8382,
				new Class[]{CharSequence.class, View.OnClickListener.class}, void.class).isSupported) {
			return;
		}
		this.negativeListener = listener;
		this.negativeText = text;
		if (this.negativeButton != null) {
			this.negativeButton.setText(text);
			this.negativeButton.setOnClickListener(this.negativeListener);
		}
	}
}
