/*
 * Dialog that asks the user to confirm a phone number with a four-digit SMS code. onCreate
 * inflates the layout, and bindListeners wires the helper classes to it. The text watcher calls
 * verifySmsCode once four characters are typed, the get-code view calls requestSmsCaptcha, and a
 * delayed runnable shows the keyboard. Both requests go through API.fetch with their own
 * callbacks, and a verified code closes the dialog. The phone number comes from the constructor,
 * and setPage_from must run before the field is tapped for the click event to carry the page.
 */
package com.cyrotec.app.plugin.common.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.mass.manager.CodeManager;
import com.cyrotec.app.pd.manager.PhoneNumberManager;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.api.SmsVerifyApi;
import com.cyrotec.app.plugin.common.manager.PhoneNumberManagerHelp;

/**
 * 验证手机号
 */
public class PopupViewVerifyPhoneNumberDialog extends Dialog {
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * The success callback casts this to the plugin activity in order to hide the keyboard.
	 */
	Context context;
	private String phoneNumber;
	/**
	 * This is package-private so the field's click handler can read it, and it stays null until
	 * setPage_from is called.
	 */
	String pageFrom;
	public PopupViewVerifyPhoneNumberDialog(Context context, String phoneNumber) {
		super(context, R.style.transparentDialog);
		this.context = context;
		this.phoneNumber = phoneNumber;

		Window w = getWindow();
		// The window is centered, with a fixed width from a dimension resource and a height that
		// wraps the content; ADJUST_PAN pans the window rather than resizing it when the keyboard
		// opens.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(w.getAttributes());
		lp.gravity= Gravity.CENTER;
		lp.width = context.getResources().getDimensionPixelSize(R.dimen.px_628);
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		w.setAttributes(lp);
		w.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		setCancelable(true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 9630, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onCreate(savedInstanceState);
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// bindListeners must come after setContentView, because it looks up the code field and the
		// get-code view in this layout.
		View view = View.inflate(context,R.layout.common_dialog_verify_phone_number,null);
		setContentView(view);
		bindListeners();
	}

	private void bindListeners() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9631, new Class[0], Void.TYPE).isSupported) {
			return;
		}
        final EditText editText = (EditText) findViewById(R.id.et_sms_verification_code);
		editText.addTextChangedListener(new PopupViewVerifyPhoneNumberDialog$1(this, editText));
		editText.postDelayed(new PopupViewVerifyPhoneNumberDialog$2(this, editText), 300);
		editText.setOnClickListener(new PopupViewVerifyPhoneNumberDialog$3(this, editText));
		((TextView) findViewById(R.id.tv_get_sms_code)).setOnClickListener(
				new PopupViewVerifyPhoneNumberDialog$4(this));
	}

	final void verifySmsCode(String code) {
		if (PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, 9632, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		PhoneNumberManagerHelp.getInstance().setAndCheckLoginWay("快捷弹框登录");
		// The request carries the typed code, the extra code and device id from their managers,
		// and the phone number passed to the constructor.
		API.fetch(new SmsVerifyApi.SmsVerifyRequest(code, PhoneNumberManager.getInstance().getExtraCode(),
						CodeManager.getFakeDeviceId(),
						phoneNumber, 100), new PopupViewVerifyPhoneNumberDialog$5(this), getWindow().getDecorView()
		);
    }

	final void requestSmsCaptcha() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9633, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		API.fetch(new SmsVerifyApi.GetSmsCaptchaRequest(phoneNumber), new PopupViewVerifyPhoneNumberDialog$6(this),
				getWindow().getDecorView()
		);
    }

	public void setPage_from(String pageFrom) {
		this.pageFrom = pageFrom;
	}
}
