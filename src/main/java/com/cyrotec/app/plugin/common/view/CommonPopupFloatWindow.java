/*
 * A centered, non-cancelable popup with a title and HTML content that closes itself after a
 * countdown. onCreate sizes the window, fills the text and builds the timer, and onStart starts
 * the timer each time the dialog is shown. When the timer runs out, the dialog is cancelled and
 * the listener passed to show, if there is one, is told.
 */
package com.cyrotec.app.plugin.common.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class CommonPopupFloatWindow extends Dialog {
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Lower bound on the countdown: requested values below 2 seconds are raised to 2.
	 */
	private final static int MIN_COUNTDOWN_SECONDS = 2;
	private Context context;
	private String title;
	private String content;
	private int countDownSeconds;
	private ICommonPopupFloatWindowCountDown countDownListener;
	private FlowWindowCountDownTimer countDownTimer;

	public CommonPopupFloatWindow(Context context, String title, String content, int countDownSeconds) {
		super(context, R.style.ymtpc_pd_Dialog);
		this.context = context;
		this.title = title;
		this.content = content;
		this.countDownSeconds = countDownSeconds;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 8383, new Class[]{Bundle.class},
				void.class).isSupported) {
			return;
		}
		super.onCreate(savedInstanceState);
		// The window's own attributes are adjusted, so only gravity and size change and the
		// theme's other fields are kept.
		WindowManager.LayoutParams lps = this.getWindow().getAttributes();
		lps.gravity = Gravity.CENTER;
		lps.width = context.getResources().getDimensionPixelSize(R.dimen.px_628);
		lps.height = context.getResources().getDimensionPixelSize(R.dimen.px_346);
		this.getWindow().setAttributes(lps);
		setContentView(R.layout.ymtpc_pd_common_flow_window_dialog);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(title);
		TextView tv_msg = (TextView) findViewById(R.id.tv_msg);
		tv_msg.setText(Html.fromHtml(content));


		// With back and outside taps disabled, the timer is the only way this class itself closes
		// the popup.
		setCancelable(false);

		// Example: 0 or 1 becomes 2, giving a 2000 ms timer with 1000 ms ticks; 5 stays 5, giving
		// 5000 ms.
		int countDownSeconds = this.countDownSeconds < MIN_COUNTDOWN_SECONDS ? MIN_COUNTDOWN_SECONDS : this.countDownSeconds;
		// onCreate runs only on the first show, so the timer is built here and started in
		// onStart on every show.
		countDownTimer = new FlowWindowCountDownTimer(countDownSeconds * 1000, 1000);
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (countDownTimer != null) {
			countDownTimer.start();
		}
	}

	public void show(ICommonPopupFloatWindowCountDown countDownListener) {
		if (PatchProxy.proxy(new Object[]{countDownListener}, this, changeQuickRedirect, false, 8384,
				new Class[]{ICommonPopupFloatWindowCountDown.class}, void.class).isSupported) {
			return;
		}
		show();
		// Assigned right after show(); onFinish fires at least two seconds later, so it reads the
		// listener set here.
		this.countDownListener = countDownListener;
	}

	private class FlowWindowCountDownTimer extends CountDownTimer {
		public static ChangeQuickRedirect changeQuickRedirect;

		public FlowWindowCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		/**
		 * Ticks are ignored; only the end of the countdown matters.
		 */
		@Override
		public void onTick(long millisUntilFinished) {
		}

		@Override
		public void onFinish() {
			if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8385, new Class[0], void.class).isSupported) {
				return;
			}
			try {
				// cancel() closes the dialog first, so the listener runs after the popup is gone;
				// an exception from either call is logged and not rethrown.
				CommonPopupFloatWindow.this.cancel();
				if (countDownListener != null) {
					countDownListener.onFinish();
				}
			} catch (Throwable e) {
				LocalLog.log(e, "com/cyrotec/app/plugin/common/view/CommonPopupFloatWindow$FlowWindowCountDownTimer");
			}
		}
	}

	/**
	 * Callback fired once the countdown has closed the popup.
	 */
	public interface ICommonPopupFloatWindowCountDown {

		public void onFinish();
	}
}
