/*
 * Builds a centered notice popup that the user cannot cancel, with a title, an optional scrolling
 * HTML body and a single confirm button. The constructor inflates the layout, wires the views in
 * initViews and then configures a DialogPlus.Builder. The builder's showing and dismiss callbacks
 * report the popup state to PopupTaskManager and pass dismissal on to the caller's listener. The
 * setters return this so they can be chained before show(), which applies the button background
 * and body visibility and then builds the dialog on its first call or reuses it afterwards.
 * Tapping confirm runs the caller's listener and then dismisses.
 */
package com.cyrotec.app.plugin.common.ui.dialog;

import android.content.Context;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.pd.manager.UserInfoManager;
import com.cyrotec.app.plugin.common.manager.PopupTaskManager;
import com.cyrotec.app.plugin.common.util.DialogHelper;
import com.cyrotec.app.plugin.common.view.BaseDialog;
import com.cyrotec.app.plugin.common.view.DialogPlus;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class ImportDialogBuild extends BaseDialog {
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Stays null until the first show(), so builder settings, including setBackoundColor, take
	 * effect only if made before that.
	 */
	private DialogPlus dialog;

	private Context context;
	private TextView titleView, contentView2, confirmButton;
	private View contentView;
	private DialogPlus.Builder builder;
	/**
	 * show() reads this flag each time to decide whether the body is visible. It starts false, so
	 * the body stays hidden unless showContent() is called.
	 */
	private boolean contentVisible = false;
	View.OnClickListener confirmListener;
	/**
	 * May stay null; the dismiss callback checks for null before calling it.
	 */
	ImportDialogBuild.OnDismissListener dismissListener;

	public interface OnConfirmListener {
		public void onConfirm(View v);

	}

	public interface OnDismissListener {
		public void onDismiss();
	}

	public ImportDialogBuild(Context context) {
		super(context);
		if (context == null) {
			throw new NullPointerException("Context may not be null");
		}
		this.context = context;
		contentView = LayoutInflater.from(context).inflate(
				2131427451, null);
		initViews();
		builder = new DialogPlus.Builder(context)
				.setOnDismissListener(new DialogPlus.OnDismissListener() {
					@Override
					public void onDismiss(DialogPlus dialog) {
						if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 6644, new Class[]{DialogPlus.class}, Void.TYPE).isSupported) {
							return;
						}
						// Tells PopupTaskManager the popup is off screen before the caller's
						// listener hears about the dismissal.
						PopupTaskManager.getInstance().onStatChanged(false);
						if (dismissListener != null) {
							dismissListener.onDismiss();
						}
					}
				})
				.setOnShowingListener(new DialogPlus.OnShowingListener() {
					@Override
					public void onShowing(DialogPlus dialog) {
						if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 6643, new Class[]{DialogPlus.class}, Void.TYPE).isSupported) {
							return;
						}
						// Marks the popup as showing; the dismiss callback sends the matching
						// false.
						PopupTaskManager.getInstance().onStatChanged(true);
					}
				})
				.setBackgroundColorResourceId(2131034234)
				.setGravity(DialogPlus.Gravity.CENTER).setCancelable(false)
				.setContentHolder(new DialogPlus.ViewHolder(contentView));
	}

	private void initViews() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6634, new Class[0],
				Void.TYPE).isSupported) {
			return;
		}
		titleView = (TextView) contentView.findViewById(2131231352);
		contentView2 = (TextView) contentView.findViewById(2131231346);
		// Lets a long body scroll inside its own TextView instead of growing the dialog.
		contentView2.setMovementMethod(ScrollingMovementMethod.getInstance());
		confirmButton = (TextView) contentView
				.findViewById(2131231345);

		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6645, new Class[]{View.class}, Void.TYPE).isSupported) {
					return;
				}
				NBSActionInstrumentation.onClickEventEnter(v, this);
				LocalLog.log(v, "com/cyrotec/app/plugin/common/ui/dialog/ImportDialogBuild$3");
				// The caller's listener runs first and dismiss() follows in every case, so the
				// listener sees the dialog still open but cannot keep it open through this tap.
				if (confirmListener != null) {
					confirmListener.onClick(v);
				}
				dismiss();
				NBSActionInstrumentation.onClickEventExit();
			}
		});
	}

	public ImportDialogBuild setOnDismissListener(OnDismissListener dismissListener) {
		this.dismissListener = dismissListener;
		return this;
	}

	public ImportDialogBuild setOnConfirmListener(
			View.OnClickListener confirmListener) {
		this.confirmListener = confirmListener;
		return this;
	}

	public ImportDialogBuild setTitle(String title) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 6635, new Class[]{String.class}, ImportDialogBuild.class);
		if (result.isSupported) {
			return (ImportDialogBuild) result.result;
		}
		// A null or empty title falls back to a fixed default text, so this call never leaves the
		// title blank.
		if (title == null || title.equals("")) {
			title = "提示";
		}
		titleView.setText(Html.fromHtml(title));
		return this;
	}

	public ImportDialogBuild setContent(String content) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 6636, new Class[]{String.class}, ImportDialogBuild.class);
		if (result.isSupported) {
			return (ImportDialogBuild) result.result;
		}
		// Empty or null content clears the visibility flag. Non-empty content only sets the text
		// and leaves the flag unchanged, so the call order matters: setContent("x") alone stays
		// hidden, while showContent().setContent("") also hides.
		if (content == null || content.equals("")) {
			showContent(false);
		} else {
			contentView2.setText(Html.fromHtml(content));
		}
		return this;
	}

	public ImportDialogBuild showContent() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6637, new Class[0],
				ImportDialogBuild.class);
		if (result.isSupported) {
			return (ImportDialogBuild) result.result;
		}
		return showContent(true);
	}

	/**
	 * Only stores the flag; the view itself changes on the next show().
	 */
	public ImportDialogBuild showContent(boolean visible) {
		this.contentVisible = visible;
		return this;
	}

	public ImportDialogBuild setConfirmText(String text) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 6638, new Class[]{String.class}, ImportDialogBuild.class);
		if (result.isSupported) {
			return (ImportDialogBuild) result.result;
		}
		// A null or empty text falls back to a fixed default label.
		if (text == null || text.equals("")) {
			text = "确定";
		}
		this.confirmButton.setText(text);
		return this;
	}

	/**
	 * Changes only the builder, so it has an effect only when called before the first show().
	 */
	public ImportDialogBuild setBackoundColor(int resId) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 6639, new Class[]{Integer.TYPE}, ImportDialogBuild.class);
		if (result.isSupported) {
			return (ImportDialogBuild) result.result;
		}
		builder.setBackgroundColorResourceId(resId);
		return this;
	}

	public ImportDialogBuild setButtonColor(boolean isHall) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(isHall ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6640, new Class[]{Boolean.TYPE}, ImportDialogBuild.class);
		if (result.isSupported) {
			return (ImportDialogBuild) result.result;
		}
		// false selects the first background resource and true selects the second.
		this.confirmButton.setBackgroundResource(!isHall ? 2131166009 : 2131166008);

		return this;
	}

	@Override
	public void show() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6641, new Class[0],
				Void.TYPE).isSupported) {
			return;
		}
		// button background depends on whether the current user is a seller
		this.setButtonColor(UserInfoManager.getInstance().getUserIdentity().equals("seller")
		);
		// Applies the flag set through setContent and showContent at every show, so changes made
		// between two shows take effect the next time.
		if (contentVisible) {
			contentView2.setVisibility(View.VISIBLE);
		} else {
			contentView2.setVisibility(View.GONE);
		}

		DialogHelper.dismissProgressDialog();
		if (dialog == null) {
			// The first call builds the dialog from builder, and later calls reopen that same
			// instance.
			dialog = builder.create().show();
		} else {
			dialog.show();
		}
	}

	@Override
	public void dismiss() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6642, new Class[0],
				Void.TYPE).isSupported) {
			return;
		}
		if (dialog != null) {
			dialog.dismiss();
		}
	}

}
