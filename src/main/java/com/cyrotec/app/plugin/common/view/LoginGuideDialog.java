/*
 * A two-step login dialog: the user types a phone number, an SMS code is requested for it, then
 * typing the four-digit code logs in through either the plain SMS route or the WeChat route,
 * depending on source. initViews starts on the phone stage, and a successful code request swaps in
 * the code stage. The back arrow swaps back, and both stages share one EditText whose filter and
 * TextWatcher are replaced on each switch. The phoneNumber saved by requestCaptcha feeds the
 * title, both verify calls and the resend. Callers set source, openId and the listeners before the
 * dialog is shown, and the context must be a YmtPluginActivity, since success casts it to call
 * hideImm.
 */
package com.cyrotec.app.plugin.common.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.internet.api.RxAPI;
import com.cyrotec.app.mass.manager.CodeManager;
import com.cyrotec.app.pd.manager.PhoneNumberManager;
import com.cyrotec.app.pd.manager.UserInfoManager;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.YmtPluginActivity;
import com.cyrotec.app.plugin.common.YmtPluginPrefrences;
import com.cyrotec.app.plugin.common.api.SmsVerifyApi;
import com.cyrotec.app.plugin.common.manager.PhoneNumberManagerHelp;
import com.cyrotec.app.plugin.common.util.ToastUtil;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.stat.annotation.EventInfo;

import rx.android.schedulers.AndroidSchedulers;

//登录流程最终强引导界面
public class LoginGuideDialog extends Dialog {
    /**
     * Compared with source to choose the WeChat route, which logs extra events and sends openId
     * with the code.
     */
    static String WECHAT_SOURCE = "wechat";
    private final int phoneStage = 0;
    private final int codeStage = 1;
    private int stage;
    Context context;
    private TextView titleView;
    private TextView subtitleView;
    private ImageView backView;
    private TextView helpView;
    private LinearLayout codeLayout;
    private EditText inputField;
    Button submitButton;
    /**
     * Only one of the two watchers is attached at a time; each stage switch adds its own and
     * removes the other.
     */
    private TextWatcher codeWatcher;
    private TextWatcher phoneWatcher;
    /**
     * Set by requestCaptcha; read by the code-stage title, both verify requests and resendCaptcha,
     * and written back into the field when returning to the phone stage.
     */
    private String phoneNumber;
    OnLoginListener loginListener;
    OnLoginJumpListener loginJumpListener;
    String source;//从哪触发的登录流程
    String openId;//微信授权的openId

    public void setOnLoginListener(OnLoginListener loginListener) {
        this.loginListener = loginListener;
    }

    public void setOnLoginJumpListener(OnLoginJumpListener loginJumpListener) {
        this.loginJumpListener = loginJumpListener;
    }


    public void setSource(String phid) {
        this.source = phid;
    }

    public void setOpen_id(String open_id) {
        this.openId = open_id;
    }

    public interface OnLoginListener {
        void onLogin();
    }

    public interface OnLoginJumpListener {
        void onLogin(String targetUrl);
    }

    /**
     * Sizes the window before onCreate runs: centred, px_628 wide and wrapped in height, with the
     * keyboard always shown and the window panned so the input stays visible.
     */
    public LoginGuideDialog(Context context) {
        super(context, R.style.dialog_transparent);
        this.context = context;
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = this.getWindow();
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = context.getResources().getDimensionPixelSize(R.dimen.px_628);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        this.setCancelable(true);
        stage = phoneStage;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This replaces the px_628 width set in the constructor with MATCH_PARENT; the height
        // stays wrapped.
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(View.inflate(context, R.layout.dialog_guide_login, null));
        initViews();
    }

    @EventInfo(
            value = {
                    "{'eventID':'login_click','eventName':'点击登录','function':'login_dialog_phone_number:弹窗电话号码显示','position':'','source':'','relatedID':'','selectType':'','page':'登录弹框','owner':'lihua'}",
                    "{'eventID':'login_guide_dialog','eventName':'短信登录弹窗','function':'wechat_send_sms:点击验证短信','position':'','source':'','relatedID':'','selectType':'','page':'登录弹窗','owner':'lihua'}"
            })
    private void initViews() {
        // Logged once each time the dialog is created, as the phone stage is always shown first.
        StatServiceUtil.trackEvent("login_click", "function", "login_dialog_phone_number");
        backView = (ImageView) findViewById(R.id.iv_login_guide_back);
        titleView = (TextView) findViewById(R.id.tv_login_guide_title);
        subtitleView = (TextView) findViewById(R.id.tv_login_guide_subtitle);
        inputField = (EditText) findViewById(R.id.et_login_guide_input);
        submitButton = (Button) findViewById(R.id.btn_login_guide_submit);
        codeLayout = (LinearLayout) findViewById(R.id.ll_login_guide_resend_code);
        helpView = (TextView) findViewById(R.id.tv_login_guide_help);
        submitButton.setOnClickListener(this::onSubmitClick);
        helpView.setOnClickListener(this::onResendClick);
        showPhoneStage();
    }

    private void onSubmitClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        // WeChat-started logins log an extra event on top of the common one below.
        if (WECHAT_SOURCE.equals(source)) {
            StatServiceUtil.trackEvent("login_guide_dialog", "function", "wechat_send_sms");//触发验证短信
        }
        StatServiceUtil.trackEvent("login_click", "function", "login_dialog_phone_number_check");//触发验证短信
        // The button is enabled only at exactly 11 characters, so the text passed here is always
        // 11 characters long.
        requestCaptcha(inputField.getText().toString());
    }

    private void onResendClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        resendCaptcha();
    }

    @EventInfo(value = "{'eventID':'login_click','eventName':'点击登录','function':'login_dialog_phone_number_close:弹窗电话号码关闭','position':'','source':'','relatedID':'','selectType':'','page':'登录弹框','owner':'lihua'}")
    private void showPhoneStage() {
        // Hides the resend row and shows the submit button; showCodeStage does the reverse.
        codeLayout.setVisibility(View.GONE);
        submitButton.setVisibility(View.VISIBLE);
        backView.setImageDrawable(context.getResources().getDrawable(R.drawable.ymt_icon_login_close));
        backView.setOnClickListener(this::onCloseClick);
        titleView.setText("客商怎么联系到您？");
        subtitleView.setText("请提供一个常用手机号");
        inputField.setHint("在这里填写11位手机号码");
        // Must come before the setText below, or the 4-character limit left by the code stage
        // would cut a restored number such as 13800000000 down to 1380.
        inputField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});

        // A new watcher is made on each call; showCodeStage removed the previous one, so at most
        // one phone watcher is ever attached.
        phoneWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button becomes enabled only at exactly 11 characters; any other length,
                // including 0, disables it.
                submitButton.setEnabled(s.length() == 11);
            }
        };
        // Added before the text is restored so that restoring an 11-digit number fires this
        // watcher and re-enables the submit button.
        inputField.addTextChangedListener(phoneWatcher);
        if (codeWatcher != null) inputField.removeTextChangedListener(codeWatcher);
        // Refills the number the code was sent to when coming back from the code stage; on first
        // display phoneNumber is still null and the field stays empty.
        if (!TextUtils.isEmpty(phoneNumber)) inputField.setText(phoneNumber);
    }

    private void onCloseClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        StatServiceUtil.trackEvent("login_click", "function", "login_dialog_phone_number_close");//关闭弹窗
        dismiss();
    }

    private void requestCaptcha(String phone) {
        //拉取验证码
        this.phoneNumber = phone;
        // A code request's failure shows a toast through doOnError, and filter drops replies whose
        // status is an error, so only a successful reply reaches onCaptchaSent on the main thread.
        // The empty error handler absorbs the error after the toast, so it is not rethrown as an
        // unhandled RxJava error.
        RxAPI.fetch(new SmsVerifyApi.GetSmsCaptchaRequest(phoneNumber), helpView).doOnError(LoginGuideDialog::onCaptchaError).filter(LoginGuideDialog::isCaptchaSent).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onCaptchaSent, throwable -> { });

    }

    private static void onCaptchaError(Throwable throwable) {
        ToastUtil.show("验证码获取失败");
    }

    /**
     * Returns a boxed Boolean so it fits the predicate that filter takes.
     */
    private static Boolean isCaptchaSent(SmsVerifyApi.GetSmsCaptchaResponse getSmsCaptchaResponse) {
        return !getSmsCaptchaResponse.isStatusError();
    }

    private void onCaptchaSent(SmsVerifyApi.GetSmsCaptchaResponse response) {
        showCodeStage();
    }

    @EventInfo(
            value = {"{'eventID':'login_click','eventName':'点击登录','function':'login_dialog_auth_number:弹窗输入验证码显示','position':'','source':'','relatedID':'','selectType':'','page':'登录弹框','owner':'lihua'}",
                    "{'eventID':'login_click','eventName':'点击登录','function':'login_dialog_auth_number_back:弹窗输入验证码返回','position':'','source':'','relatedID':'','selectType':'','page':'登录弹框','owner':'lihua'}"
            })
    private void showCodeStage() {
        StatServiceUtil.trackEvent("login_click", "function", "login_dialog_auth_number");
        codeLayout.setVisibility(View.VISIBLE);
        submitButton.setVisibility(View.GONE);
        backView.setImageDrawable(context.getResources().getDrawable(R.drawable.ymt_icon_back));
        backView.setOnClickListener(this::onBackClick);
        // Shows the number saved by requestCaptcha, so the user can see where the code went.
        titleView.setText("向您的手机  " + phoneNumber);
        subtitleView.setText("发送了一条短信，包含4位数字的验证码");
        // Cleared while the phone watcher is still attached and before the code watcher is added,
        // so clearing cannot start a verification; the phone watcher just sees length 0 and
        // disables the hidden button.
        inputField.setText("");
        inputField.setHint("在这里填写验证码");
        inputField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        // Without this, typing the code would still be judged by the 11-character rule.
        inputField.removeTextChangedListener(phoneWatcher);
        codeWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            @EventInfo(value = "{'eventID':'login_guide_dialog','eventName':'短信登录弹窗','function':'wechat_captcha_login:输入正确验证码登录','position':'','source':'','relatedID':'','selectType':'','page':'登录弹窗','owner':'lihua'}")
            public void afterTextChanged(Editable s) {
                // Verification fires whenever the text reaches exactly 4 characters; the filter
                // blocks a fifth, and deleting a digit then retyping it sends another request.
                if (s.length() == 4) {
                    if (WECHAT_SOURCE.equals(source)) {
                        StatServiceUtil.trackEvent("login_guide_dialog", "function", "wechat_captcha_login");
                        // With an empty openId, verifyWechatCode returns without a request, and
                        // the dialog stays on the code stage.
                        verifyWechatCode(s.toString(), openId);
                    } else {
                        verifyCode(s.toString());
                    }
                }
            }
        };
        inputField.addTextChangedListener(codeWatcher);
    }

    private void onBackClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        StatServiceUtil.trackEvent("login_click", "function", "login_dialog_auth_number_back");//关闭弹窗
        showPhoneStage();
    }

    /**
     * On a reply whose status is not an error, updates the user state, schedules the dismiss and
     * calls a listener; an error status leaves the dialog open for another try.
     */
    private void verifyCode(String authCode) {
        //用验证码登陆
        PhoneNumberManagerHelp.getInstance().setAndCheckLoginWay("快捷弹框登录");

        // Sends the code with the extra code, device id and saved phone number, plus the constant
        // 100, which the WeChat request does not carry.
        API.fetch(new SmsVerifyApi.SmsVerifyRequest(authCode, PhoneNumberManager.getInstance().getExtraCode(), CodeManager.getFakeDeviceId(), phoneNumber, 100), new APICallback() {
            @Override
            public void completedResponse(IAPIRequest request, IAPIResponse response) {
                SmsVerifyApi.SmsVerifyResponse smsVerifyResponse = (SmsVerifyApi.SmsVerifyResponse) response;
                boolean isLogined = !smsVerifyResponse.isStatusError();
                if (isLogined) {
                    ToastUtil.showInCenter("验证成功");

                    PhoneNumberManagerHelp.getInstance().clear();
                    ((YmtPluginActivity) context).hideImm();

                    UserInfoManager userInfoManager = UserInfoManager.getInstance();
                    userInfoManager.onSmsVerified(smsVerifyResponse);

                    //设置新的身份
                    userInfoManager.setBehaviorRole(userInfoManager.getBehaviorRole());
                    // Posted on the input view so the dismiss runs 300 ms later; the listeners
                    // below are called straight away, before the dialog closes.
                    findViewById(R.id.et_login_guide_input).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismiss();
                        }
                    }, 300);
                    // The jump listener gets the target URL only when one is set and the URL is
                    // not empty. In every other case loginListener is called without a null check,
                    // so callers need to set it.
                    if (loginJumpListener != null && smsVerifyResponse.getTarget_url() != null && !TextUtils.isEmpty(smsVerifyResponse.getTarget_url())) {
                        loginJumpListener.onLogin(smsVerifyResponse.getTarget_url());
                    } else {
                        loginListener.onLogin();
                    }
                }
            }
        }, getWindow().getDecorView());
    }

    /**
     * Same success path as verifyCode, but the request carries openId and the reply's cookie is
     * also saved.
     */
    final void verifyWechatCode(String smsCode, String openId) {
        if (TextUtils.isEmpty(openId)) {
            return;
        }
        PhoneNumberManagerHelp.getInstance().setAndCheckLoginWay("快捷弹框登录");

        API.fetch(new SmsVerifyApi.WxSmsVerifyRequest(smsCode, PhoneNumberManager.getInstance().getExtraCode(), CodeManager.getFakeDeviceId(), phoneNumber, openId), new APICallback() {
            @Override
            public void completedResponse(IAPIRequest request, IAPIResponse response) {
                SmsVerifyApi.SmsVerifyResponse loginResponse = (SmsVerifyApi.SmsVerifyResponse) response;
                if (!loginResponse.isStatusError()) {
                    ToastUtil.showInCenter("验证成功");
                    ((YmtPluginActivity) context).hideImm();
                    PhoneNumberManagerHelp.getInstance().clear();//清除登录信息
                    UserInfoManager userInfoManager = UserInfoManager.getInstance();
                    userInfoManager.onSmsVerified(loginResponse);
                    userInfoManager.setBehaviorRole(userInfoManager.getBehaviorRole());
                    // Only the WeChat route stores the login cookie here.
                    YmtPluginPrefrences.getInstance().saveCookie(loginResponse.getCookie());//登录成功存cookie
                    findViewById(R.id.et_login_guide_input).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismiss();
                        }
                    }, 300);
                    if (loginJumpListener != null && loginResponse.getTarget_url() != null && !TextUtils.isEmpty(loginResponse.getTarget_url())) {
                        loginJumpListener.onLogin(loginResponse.getTarget_url());
                    } else {
                        loginListener.onLogin();
                    }
                }
            }
        }, getWindow().getDecorView());

    }

    /**
     * Asks for a new code for the saved phoneNumber without changing stage; a toast appears only
     * on success, and failures show nothing.
     */
    private void resendCaptcha() {
        API.fetch(new SmsVerifyApi.GetSmsCaptchaRequest(phoneNumber), new APICallback() {
            @Override
            public void completedResponse(IAPIRequest request, IAPIResponse response) {
                SmsVerifyApi.GetSmsCaptchaResponse getSmsCaptchaResponse = (SmsVerifyApi.GetSmsCaptchaResponse) response;
                if(!getSmsCaptchaResponse.isStatusError()){
                    ToastUtil.showInCenter("已重发，请查收短信");
                }
            }
        }, getWindow().getDecorView());
    }

    @Override
    public void dismiss() {
        // Dismissing when not shown does nothing, which also covers the delayed dismiss firing
        // after the user has already closed the dialog.
        if (isShowing()) {
            // getContext() is unwrapped once to reach the Activity the dialog was built with, and
            // is assumed to be a ContextWrapper.
            Context context = ((ContextWrapper) getContext()).getBaseContext();
            if (context instanceof Activity) {
                // Skips the dismiss when the activity is finishing or destroyed, which can happen
                // by the time the delayed dismiss runs 300 ms after login.
                if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                    super.dismiss();
                }
            } else {
                super.dismiss();
            }
        }
    }
}
