/*
 * A full-width login dialog for new users that runs two steps in one layout: first entering a
 * phone number, then entering the SMS code sent to it. The phone step requests a code through
 * RxAPI, and only a response without a status error switches the same views into the code step.
 * The code step sends a verify request whose callback logs the user in and closes the dialog. Both
 * steps reuse phoneInput, actionButton and actionIcon, swapping their text, length filter and
 * click handlers, while phoneNumber carries the number from the first step into the verify and
 * resend requests. A persisted counter decides whether a close tap first shows a retention popup.
 */
package com.cyrotec.app.plugin.common.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.api.RxAPI;
import com.cyrotec.app.mass.manager.CodeManager;
import com.cyrotec.app.pd.manager.PhoneNumberManager;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.YmtPluginPrefrences;
import com.cyrotec.app.plugin.common.api.SmsVerifyApi;
import com.cyrotec.app.plugin.common.manager.PhoneNumberManagerHelp;
import com.cyrotec.app.plugin.common.manager.PopupViewManager;
import com.cyrotec.app.plugin.common.util.ToastUtil;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.stat.annotation.EventInfo;

import rx.android.schedulers.AndroidSchedulers;

public class LoginGuideNewUserDialog extends Dialog {

    // Robust hotfix hook: when a patch is installed, PatchProxy routes calls to it
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used for inflating and resources, and cast to YmtPluginActivity by the verify callback.
     */
    Context context;
    /**
     * Read by the verify callback without a null check, so it must be set before a code can be
     * verified.
     */
    OnLoginListener loginListener;
    /**
     * Read directly on both close paths, so it must be set before the close area or the popup's
     * give-up button is tapped.
     */
    OnCloseListener closeListener;
    private ImageView headerImage;
    private RelativeLayout closeLayout;
    private ImageView actionIcon;
    private EditText phoneInput;
    private Button actionButton;
    private LinearLayout bottomLayout;
    private TextView skipView;


    /**
     * Number last submitted from the phone step. It survives the switch to the code step so the
     * verify and resend requests can use it, and it refills the input when the user returns to the
     * phone step.
     */
    private String phoneNumber;


    private TextWatcher phoneWatcher;
    private TextWatcher codeWatcher;

    private int state;
    private final int initialState = 0;
    private final int secondState = 1;

    /**
     * Centers the window with a dimension-based width and wrap-content height, and keeps the soft
     * keyboard visible. Cancelling is turned off, so the back key and outside taps do not close
     * the dialog, and closing goes through the dialog's own handlers.
     */
    public LoginGuideNewUserDialog(Context context) {
        super(context, R.style.fullscreen_dialog);
        this.context = context;
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = getWindow();
        lp.copyFrom(window.getAttributes());
        lp.gravity = Gravity.CENTER;
        lp.width = context.getResources().getDimensionPixelSize(R.dimen.px_505);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        setCancelable(false);

        state = initialState;

    }

    public void setOnLoginListener(OnLoginListener loginListener) {
        this.loginListener = loginListener;
    }


    public void setOnCloseListener(OnCloseListener listener) {
        closeListener = listener;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 9060, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // This replaces the width set in the constructor with MATCH_PARENT.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        setContentView(View.inflate(context, R.layout.dialog_login_guide_new_user, null));
        // Must follow setContentView, because initViews finds every child by id.
        initViews();
    }

    @Override
    public void dismiss() {
        // Every dismissal, on any path, resets the persisted counter to 0, so the next showing
        // again offers the retention popup on its first close tap.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9061, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.dismiss();
        YmtPluginPrefrences.getInstance().saveTwoDialogNew(0);
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9062, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Starting each new dialog at 0 makes its first close tap show the retention popup.
        YmtPluginPrefrences.getInstance().saveTwoDialogNew(0);

        headerImage = (ImageView) findViewById(R.id.image_header_logo);
        closeLayout = (RelativeLayout) findViewById(R.id.iv_cd_close);
        actionIcon = (ImageView) findViewById(R.id.image_action_icon);
        phoneInput = (EditText) findViewById(R.id.edit_phone_number);
        actionButton = (Button) findViewById(R.id.button_action);
        bottomLayout = (LinearLayout) findViewById(R.id.layout_bottom);
        skipView = (TextView) findViewById(R.id.tv_skip);

        // Skip sends a new code request for phoneNumber through the callback API instead of the
        // RxAPI chain.
        skipView.setOnClickListener(this::onSkipClick);

        showPhoneInputState();

    }

    private void onSkipClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9075, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        resendSmsCode();
    }

    /**
     * Sets the shared views up for the phone step: it hides the bottom area and the action icon,
     * shows the close area, labels the button to verify phone and wires it to onSubmitClick, and
     * limits the input to 11 characters. The resend icon also leads here, so this must undo
     * everything showCodeInputState changes.
     */
    @EventInfo(
            value = "{'eventID':'new_user','eventName':'新人快捷登录','function':'click_close:点击关闭快捷登录','position':'','source':'','relatedID':'','selectType':'','page':'快捷登录弹窗','owner':'李华'}")
    private void showPhoneInputState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9063, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        bottomLayout.setVisibility(View.GONE);
        actionButton.setVisibility(View.VISIBLE);
        actionIcon.setVisibility(View.GONE);
        closeLayout.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) actionButton.getLayoutParams();
        // The margins are raw pixels: 50 here against 30 in the code step.
        layoutParams.setMargins(0, 50, 0, 0);
        actionButton.setLayoutParams(layoutParams);
        headerImage.setImageDrawable(context.getResources().getDrawable(R.drawable.img_login_guide_header));
        closeLayout.setOnClickListener(this::onCloseClick);
        actionButton.setText("验证手机");
        actionButton.setOnClickListener(this::onSubmitClick);
        phoneInput.setHint("这里填写11位手机号码");
        phoneInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        // On returning from the code step this refills the last submitted number. On first show
        // phoneNumber is null, so the input is left untouched.
        if (!TextUtils.isEmpty(phoneNumber)) {
            phoneInput.setText(phoneNumber);
        }
    }

    /**
     * Treats the persisted counter as a one-shot. At 0 it stores 1 and shows the retention popup
     * instead of closing; any other value closes and notifies closeListener. Example: the first
     * tap reads 0, stores 1 and opens the popup; after the claim button, a second tap reads 1 and
     * closes the dialog.
     */
    private void onCloseClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9074, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        StatServiceUtil.trackEvent("new_user","function","click_close");
        if (YmtPluginPrefrences.getInstance().getTwoDialogNew() == 0) {
            YmtPluginPrefrences.getInstance().saveTwoDialogNew(1);
            PopupViewManager.getInstance().showNewUserConfirmDialog(context,
                    "87.9%的用户都领取了限时新人专享福利，你要不要试一试?",
                    "放弃福利",
                    new LoginGuideNewUserDialog$1(this),
                    "马上领取",
                    new LoginGuideNewUserDialog$2(this));
        } else {
            dismiss();
            closeListener.onClose();
        }
    }

    private void onSubmitClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9073, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        requestSmsCode(phoneInput.getText().toString());
    }

    /**
     * The number is stored before the request, so later steps use it even if the request fails.
     * doOnError toasts on a thrown error, filter drops status-error replies without a message, and
     * observeOn moves the result to the main thread before onSmsCodeSent changes any views. The
     * empty error consumer keeps RxJava from raising an unhandled-error exception.
     */
    private void requestSmsCode(String phone) {
        if (PatchProxy.proxy(new Object[]{phone}, this, changeQuickRedirect, false, 9064, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        phoneNumber = phone;
        RxAPI.fetch(new SmsVerifyApi.GetSmsCaptchaRequest(phoneNumber), skipView)
                .doOnError(LoginGuideNewUserDialog::onRequestError)
                .filter(LoginGuideNewUserDialog::isResponseOk).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSmsCodeSent, throwable -> { });
    }

    /**
     * Static so the chain can use it as a method reference. It sits before observeOn, so it runs
     * on the thread that emitted the error.
     */
    private static void onRequestError(Throwable throwable) {
        if (PatchProxy.proxy(new Object[]{throwable}, null, changeQuickRedirect, true, 9072, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        ToastUtil.show("验证码获取失败");
    }

    /**
     * Returns true only for a reply without a status error, so filter lets only successful replies
     * reach the step switch.
     */
    private static Boolean isResponseOk(SmsVerifyApi.GetSmsCaptchaResponse response) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, null, changeQuickRedirect, true, 9071, new Class[]{SmsVerifyApi.GetSmsCaptchaResponse.class}, Boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return !response.isStatusError();
    }

    /**
     * Reached only for a successful captcha reply, already on the main thread.
     */
    private void onSmsCodeSent(SmsVerifyApi.GetSmsCaptchaResponse response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 9070, new Class[]{SmsVerifyApi.GetSmsCaptchaResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        showCodeInputState();

    }

    /**
     * Turns the shared views into the code step: it shows the bottom area and the resend icon,
     * hides the close area so the close popup cannot be reached in this step, and relabels the
     * button to claim and wires it to onReceiveClick.
     */
    @EventInfo(
            value = "{'eventID':'new_user','eventName':'新人快捷登录','function':'click_receive:点击立即领取','position':'','source':'','relatedID':'','selectType':'','page':'快捷登录','owner':'liwei'}")
    private void showCodeInputState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9065, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        bottomLayout.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) actionButton.getLayoutParams();
        layoutParams.setMargins(0, 30, 0, 0);
        actionButton.setLayoutParams(layoutParams);
        actionButton.setText("立即领取");
        actionButton.setOnClickListener(this::onReceiveClick);
        actionIcon.setVisibility(View.VISIBLE);
        actionIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.img_login_guide_resend));
        actionIcon.setOnClickListener(this::onResendClick);
        closeLayout.setVisibility(View.GONE);

        // Clears the typed number and limits the input to 4 characters. phoneNumber still holds
        // the number for the verify request.
        phoneInput.setText("");
        phoneInput.setHint("在这里填写验证码");
        phoneInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});


    }

    private void onReceiveClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9069, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        StatServiceUtil.trackEvent("new_user","function","click_receive");
        // Sends the current input text as the SMS code.
        loginWithCode(phoneInput.getText().toString());
    }

    /**
     * The resend icon goes back to the phone step instead of requesting a code directly. A new
     * code is sent when the number is submitted again there.
     */
    private void onResendClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9068, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        showPhoneInputState();
    }


    /**
     * Sends the code with the phoneNumber from the first step, plus extra identifiers. The verify
     * callback then updates the user info, calls loginListener and closes the dialog after a
     * delay.
     */
    private void loginWithCode(String code) {
        if (PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, 9066, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        PhoneNumberManagerHelp.getInstance().setAndCheckLoginWay("快捷弹框登录");
        API.fetch(new SmsVerifyApi.SmsVerifyRequest(code, PhoneNumberManager.getInstance()
                        .getExtraCode(), CodeManager.getFakeDeviceId(), phoneNumber, 101),
                new LoginGuideNewUserDialog$3(this), getWindow().getDecorView());
    }

    /**
     * Requests a code again for the stored phoneNumber. If no number has been submitted yet, that
     * field is null, and the null is what goes into the request.
     */
    private void resendSmsCode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9067, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        API.fetch(
                new SmsVerifyApi.GetSmsCaptchaRequest(
                        phoneNumber),
                new LoginGuideNewUserDialog$4(this), getWindow().getDecorView());
    }

    /**
     * Called by the verify callback after a successful verification, before the dialog's delayed
     * dismissal.
     */
    public interface OnLoginListener {
        void onLogin();
    }

    /**
     * Called when the user leaves without logging in, either on a repeat close tap or from the
     * retention popup's give-up listener.
     */
    public interface OnCloseListener {
        void onClose();
    }
}
