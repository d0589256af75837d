/*
 * Shows a non-cancelable update dialog with a custom layout as soon as it is constructed, then
 * lets callers fill in its title, message, scrollable content, size label and button actions.
 * Visibility changes are posted on RxEvents under "notify_update_visible_changed", true on show
 * and false on dismiss. Each setter checks its view first, so with a null context or window every
 * call does nothing.
 */
package com.cyrotec.app.lib.update.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrotec.app.rxbus.RxEvents;

public class DownLoadApkDialog {
	Context context;
	TextView titleView;
	TextView messageView;
	TextView contentView;
	Button confirmButton;
	ImageView closeButton;
	TextView sizeView;
	RelativeLayout containerLayout;
	AlertDialog dialog;

	public DownLoadApkDialog(Context c) {
		context = c;
		if (context == null) {
			return;
		}

		// The dialog is not cancelable, so the back key does not close it.
		dialog = new AlertDialog.Builder(context, R.style.DialogStyle).create();
		dialog.setCancelable(false);
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
				// The search key is consumed so it has no effect while the dialog is up; other
				// keys are handled normally.
				if (keyCode == KeyEvent.KEYCODE_SEARCH) {
					return true;
				}
				return false;
			}
		});
		// dismissListener is a field initializer, which runs before this constructor body, so it
		// is already non-null here.
		dialog.setOnDismissListener(dismissListener);
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				RxEvents.getInstance().post("notify_update_visible_changed", true);
			}
		});
		dialog.show();
		Window window = dialog.getWindow();
		if (window == null) {
			return;
		}
		// The layout replaces the window's content after show(), and the view lookups below read
		// from it.
		window.setContentView(R.layout.dialog_download_apk);
		titleView = (TextView) window.findViewById(R.id.tv_title);
		messageView = (TextView) window.findViewById(R.id.tv_message);
		contentView = (TextView) window.findViewById(R.id.tv_content);
		contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
		confirmButton = (Button) window.findViewById(R.id.btn_confirm);
		closeButton = (ImageView) window.findViewById(R.id.btn_close);
		sizeView = (TextView) window.findViewById(R.id.tv_size);
		containerLayout = (RelativeLayout) window.findViewById(R.id.rl_update_layout_container);

	}

	public void setTitle(String title) {
		if (titleView != null) {
			titleView.setText(title);
		}
	}

	public void setMessage(String message) {
		if (messageView != null) {
			messageView.setText(message);
		}
	}

	public void setContent(String content) {
		if (contentView != null) {
			contentView.setText(content);
		}
	}

	public void setConfirmButton(String text,
                                 android.view.View.OnClickListener listener) {
		// The same listener goes on the whole container and on the button, so a tap anywhere in
		// the container confirms; both views must exist or nothing is set.
		if (containerLayout != null) {
			if (confirmButton != null) {
				confirmButton.setText(text);
				containerLayout.setOnClickListener(listener);
				confirmButton.setOnClickListener(listener);
			}
		}
	}

	public void setCloseButton(String text,
                               android.view.View.OnClickListener listener) {
		// Only the listener is applied to the close image; the text is not shown.
		if (closeButton != null) {
			closeButton.setOnClickListener(listener);
		}
	}

	public void setSize(int length) {
		// Integer division rounds down to whole MiB: 5,500,000 bytes gives 5,500,000/1024=5371,
		// then 5371/1024=5, shown as "(5M)". Sizes under 1 MiB show "(0M)", and 0 leaves the label
		// unchanged.
		if (sizeView != null&& length != 0) {
			sizeView.setText("(" + length / 1024 / 1024 + "M)");
		}
	}

	public void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
		@Override
		public void onDismiss(DialogInterface dialog) {
			RxEvents.getInstance().post("notify_update_visible_changed", false);
			// Clearing dialog and context makes later dismiss() calls no-ops and drops the context
			// reference.
			DownLoadApkDialog.this.dialog = null;
			DownLoadApkDialog.this.context = null;
		}
	};
}
