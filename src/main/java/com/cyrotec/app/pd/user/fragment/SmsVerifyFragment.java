/*
 * Runs the SMS-code login screen: a phone field, a send-code button with a countdown, a code field
 * and a login button. onCreateView inflates the layout once and runs initData, which attaches the
 * text watchers and fills the phone field from the arguments, the SIM line number, or a countdown
 * still held by the PhoneNumberManager singleton. Send goes through isPhoneNumberValid and then
 * requestSmsCode, which starts a 60-second countdown whose ticks and finish come back to
 * onCountDownTick and onCountDownFinish. SmsVerifyFragmentCaptchaCallback then either calls
 * startCountDown to watch incoming SMS or calls resetSendCode. Login goes through
 * isPhoneNumberAccepted and verifySmsCode, and SmsVerifyFragmentVerifyCallback finishes sign-in.
 * Each method first offers itself to PatchProxy and returns early when a patch handles it.
 */
package com.cyrotec.app.pd.user.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.mass.manager.CodeManager;
import com.cyrotec.app.pd.interfaces.ICountDownUI;
import com.cyrotec.app.pd.manager.PhoneNumberManager;
import com.cyrotec.app.pd.user.api.SmsVerifyApi;
import com.cyrotec.app.pd.user.interfaces.ISMSContentObserver;
import com.cyrotec.app.pd.user.listener.SmsContentObserver;
import com.cyrotec.app.permission.utils.YMTPermissionHelper;
import com.cyrotec.app.plugin.common.YmtPluginActivity;
import com.cyrotec.app.plugin.common.YmtPluginApp;
import com.cyrotec.app.plugin.common.YmtPluginFragment;
import com.cyrotec.app.plugin.common.manager.PluginWorkHelper;
import com.cyrotec.app.plugin.common.manager.ShareManager;
import com.cyrotec.app.plugin.common.util.CallUtil;
import com.cyrotec.app.plugin.common.util.DialogHelper;
import com.cyrotec.app.plugin.common.util.ToastUtil;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.stat.annotation.PageID;
import com.cyrotec.app.stat.annotation.PageInfo;
import com.cyrotec.app.stat.annotation.PageName;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.lang.ref.WeakReference;
import java.util.Date;

/**
 * Implements ICountDownUI so PhoneNumberManager can drive the send button's countdown,
 * ISMSContentObserver so SmsContentObserver can call onSmsChanged, and Runnable so onStop and
 * onDestroy can remove it from the shared plugin handler.
 */
@PageName(value = "登录|验证码tab")
@PageID(value = "sms_login")
@PageInfo(pageName = "登录-验证码tab", desc = "", business = "jishi", owner = "pageowner")
public class SmsVerifyFragment extends YmtPluginFragment implements View.OnClickListener,
        ICountDownUI, ISMSContentObserver, Runnable {
    public static final int COUNTDOWN_SECONDS = 60;//倒计时s
    /**
     * Passed to every PatchProxy.proxy call below; a patch installed here can report isSupported
     * and take over that method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Package-private because the text watchers, the clear listener and the callbacks read it
     * directly.
     */
    EditText phoneInput;
    private EditText codeInput;
    private Button loginButton;
    private Button sendCodeButton;
    private ImageView wechatButton;
    private ImageView clearPhoneButton;
    /**
     * Written by SmsVerifyFragmentCaptchaCallback to show whether the code comes by text or by
     * voice.
     */
    TextView voiceHintText;
    private View rootView;
    private YmtTextWatcher codeWatcher;//验证码变化监听
    private YmtPhoneTextWatcher phoneWatcher;//手机号变化监听

    /**
     * Last number that passed isPhoneNumberValid or isPhoneNumberAccepted, stored untrimmed.
     * requestSmsCode reads it, and the verify callback may overwrite it with the number the server
     * returns.
     */
    String phoneNumber;
    private long startTime;
    private long duration;
    /**
     * Taken from the "phone_no" argument. When it is non-empty it takes priority over both the SIM
     * number and the number held by a running countdown.
     */
    private String presetPhone;
    private PhoneNumberManager phoneNumberManager;
    /**
     * Created in initData, registered on the SMS provider by startCountDown, and unregistered by
     * unregisterSmsObserver.
     */
    private SmsContentObserver smsObserver;

    private static final int REQUEST_CODE = 11100;
    private String protocolUrl = "https://h5.market.example/app_protocol.html";
    private String cmsPageUrl = "http://cms.market.example/page/page/show?id=655&no_head=1";
    private View callView;
    public NBSTraceUnit traceUnit;

    public SmsVerifyFragment() {
    }

    /**
     * Binds the views from the layout. The send, login and call views report to onClick, and the
     * clear icon has its own listener. The wechat icon's listener is set later, in initData.
     */
    private void initViews(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2965, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        phoneInput = (EditText) view.findViewById(R.id.et_phone);
        codeInput = (EditText) view.findViewById(R.id.et_sms_code);
        loginButton = (Button) view.findViewById(R.id.btn_login);
        loginButton.setOnClickListener(this);
        sendCodeButton = (Button) view.findViewById(R.id.btn_send_sms);
        sendCodeButton.setOnClickListener(this);
        wechatButton = (ImageView) view.findViewById(R.id.iv_wechat_login);
        clearPhoneButton = (ImageView) view.findViewById(R.id.iv_delete);
        voiceHintText = (TextView) view.findViewById(R.id.tv_voice_tip);
        callView = view.findViewById(R.id.ll_call);
        callView.setOnClickListener(this);
        clearPhoneButton.setOnClickListener(new SmsVerifyFragmentClearListener(this));
        // The agreement text in the shared layout is not shown on this tab.
        view.findViewById(R.id.tv_agree_agreement).setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A patch may supply the whole view; its result is returned as is.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this,
                changeQuickRedirect, false, 2964, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class},
                View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // The NBS begin and end calls bracket the view creation so that the tracing agent can time
        // it.
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.cyrotec.app.pd.user.fragment.SmsVerifyFragment", container);
        // rootView is cached for the fragment's lifetime. On a later call, the cached view is
        // detached from its old parent first, because a View that already has a parent cannot be
        // added to a new container.
        if (rootView == null) {
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_sms_verify, container, false);
            initViews(rootView);
        } else {
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }
        // Runs on every onCreateView, including when rootView is reused, so the argument,
        // countdown and button state are applied again to the cached views.
        initData();

        View view = rootView;
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.cyrotec.app.pd.user.fragment.SmsVerifyFragment");
        return view;
    }


    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2966, new Class[0], void.class).isSupported) {
            return;
        }
        // The arguments are optional; without them presetPhone stays null and the other prefill
        // branches apply.
        if (getArguments() != null) {
            presetPhone = getArguments().getString("phone_no");
        }
        phoneNumberManager = PhoneNumberManager.getInstance();

        // Login is enabled only when the phone field has more than 10 characters and the code
        // field more than 3. For example, 11 digits and a 4-digit code enable it at full alpha
        // 255, while 11 digits and a 3-digit code leave it disabled at alpha 80 of 255. Both text
        // watchers repeat the same rule.
        if (phoneInput.getText().length() > 10 && codeInput.getText().length() > 3) {
            loginButton.setEnabled(true);
            loginButton.getBackground().setAlpha(255);
        } else {
            loginButton.setEnabled(false);
            loginButton.getBackground().setAlpha(80);
        }

        // 注册监听函数
        codeWatcher = new YmtTextWatcher(this);

        phoneWatcher = new YmtPhoneTextWatcher(this);

        codeInput.addTextChangedListener(codeWatcher);
        phoneInput.addTextChangedListener(phoneWatcher);

        // After setText, the cursor is placed at the end of the preset number.
        if (!TextUtils.isEmpty(presetPhone)) {
            phoneInput.setText(presetPhone);
            phoneInput.setSelection(presetPhone.length());
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            TelephonyManager phoneMgr = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
            String phoneNum = phoneMgr.getLine1Number();
            if (!TextUtils.isEmpty(phoneNum)) {
                // A "+86" prefix is removed so that the field holds only the national number.
                if (phoneNum.startsWith("+86")) {
                    phoneNum = phoneNum.replace("+86", "");
                }
                phoneInput.setText(phoneNum);
                // Checked again because a line number that was exactly "+86" is empty after the
                // replace. Only a real number moves focus on to the code field.
                if (!TextUtils.isEmpty(phoneNum)) {
                    codeInput.requestFocus();
                }
                phoneInput.setSelection(phoneInput.getText().toString().trim().length());
            }
        }


        // Created before the countdown branch below, which may call startCountDown, and
        // startCountDown registers this observer.
        smsObserver = new SmsContentObserver(this);
        // A countdown still running in the singleton, for example one started by an earlier
        // instance of this screen, puts the screen back into its locked state. The phone shown is
        // the manager's number unless one was preset, and the send button is greyed and not
        // clickable.
        if (phoneNumberManager.getRemainingSeconds() > 0) {
            if (TextUtils.isEmpty(presetPhone)) {
                phoneInput.setText(phoneNumberManager.phoneNumber);
                phoneInput.setSelection(phoneNumberManager.phoneNumber.length());
            }
            sendCodeButton.setBackgroundResource(R.drawable.button_unable);
            sendCodeButton.setClickable(false);
            sendCodeButton.setTextColor(getResources().getColor(R.color.color_b3b3b3));
            // Restarts the countdown for the remaining seconds, so the button keeps counting down
            // from where the earlier countdown reached.
            phoneNumberManager.startCountDown(phoneNumberManager.getRemainingSeconds(), this);
            // With no code captured yet, SMS watching resumes for the remaining time, for example
            // 42 seconds becomes 42000 ms. Otherwise the stored code fills the field, which fires
            // the code watcher and can enable login.
            if (TextUtils.isEmpty(phoneNumberManager.getVerifyCode())) {
                startCountDown(new Date().getTime(), phoneNumberManager.getRemainingSeconds() * 1000);
            } else {
                codeInput.setText(phoneNumberManager.getVerifyCode());
            }

            // The number stays locked while a code for it is pending. resetSendCode unlocks it
            // again.
            clearPhoneButton.setVisibility(View.GONE);
            phoneInput.setEnabled(false);
        }
        wechatButton.setOnClickListener(this);

        StatServiceUtil.trackEvent("phone_verify_start");
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2967, new Class[0], void.class).isSupported) {
            return;
        }
        super.onStop();
        // Drops any pending post of this Runnable from the app-wide handler so that it cannot run
        // after the screen stops.
        YmtPluginApp.getHanler().removeCallbacks(this);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2968, new Class[0], void.class).isSupported) {
            return;
        }
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.cyrotec.app.pd.user.fragment.SmsVerifyFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.cyrotec.app.pd.user.fragment.SmsVerifyFragment");
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2969, new Class[0], void.class).isSupported) {
            return;
        }
        super.onDestroy();
        YmtPluginApp.getHanler().removeCallbacks(this);
        unregisterSmsObserver();
        // The null checks cover a fragment that is destroyed before onCreateView ever ran, when
        // the views and watchers were never created.
        if (null != codeInput && null != codeWatcher) {
            codeInput.removeTextChangedListener(codeWatcher);
        }
        if (null != phoneInput && null != phoneWatcher) {
            phoneInput.removeTextChangedListener(phoneWatcher);
        }
    }

    @Override
    public void onClick(View view) {
        // The click is tracked before the patch check, so it is recorded even when a patch handles
        // the click.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2970, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(view, this);
        LocalLog.log(view, "com/ymt360/app/pd/user/fragment/SmsVerifyFragment");
        int id = view.getId();
        if (id == R.id.btn_send_sms) {
            StatServiceUtil.trackEvent("phone_verify_req");
            // Hides the keyboard through the host activity. The cast assumes that the attached
            // activity is a YmtPluginActivity.
            if (null != getAttachActivity()) {
                ((YmtPluginActivity) getAttachActivity()).hideImm();
            }

            // Besides checking the number, isPhoneNumberValid stores it in phoneNumber, which
            // requestSmsCode depends on. The early return must still call onClickEventExit to
            // close the onClickEventEnter above.
            if (!isPhoneNumberValid()) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            requestSmsCode();

        } else if (id == R.id.btn_login) {
            verifySmsCode();

        } else if (id == R.id.iv_wechat_login) {
            StatServiceUtil.trackEvent("wechat_login", "function", "click_wechat");
            ShareManager.wechatLogin();

        } else if (id == R.id.ll_call) {
            // Dials the customer-service number from string resources through CallUtil.
            CallUtil.call(getContext(), getString(R.string.customer_service_number));
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public void openCmsPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2971, new Class[0], void.class).isSupported) {
            return;
        }
        // Opens cmsPageUrl through the plugin router, titled with the privacy string.
        PluginWorkHelper.jump(cmsPageUrl, getString(R.string.sms_verify_page_privacy));
    }

    /**
     * 跳转到协议H5页面
     */
    public void openProtocolPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2972, new Class[0], void.class).isSupported) {
            return;
        }
        StatServiceUtil.trackEvent("privacy_cilck", "function", "cb_sms_verify_privacy");
        // Opens the protocol page with an ACTION_VIEW intent. startActivity throws
        // ActivityNotFoundException if no app can handle the URI.
        Uri uri = Uri.parse(protocolUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }


    /**
     * 重置获取验证码状态
     */
    final void resetSendCode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2973, new Class[0], void.class).isSupported) {
            return;
        }
        phoneNumberManager.cancelCountDown();
        phoneInput.setEnabled(true);
        clearPhoneButton.setVisibility(View.VISIBLE);

        // getResources throws IllegalStateException on a detached fragment, so the styling runs
        // only while the fragment is added.
        if (isAdded() && null != sendCodeButton) {
            if (!isPhoneNumberValid()) {
                sendCodeButton.setBackgroundResource(R.drawable.button_unable);
                sendCodeButton.setClickable(false);
                sendCodeButton.setTextColor(getResources().getColor(R.color.color_b3b3b3));
            } else {
                sendCodeButton.setBackgroundResource(R.drawable.button_unable);
                sendCodeButton.setClickable(true);
                sendCodeButton.setTextColor(getResources().getColor(R.color.color_1798fa));
            }
        }
        // The label reset runs outside the isAdded guard and replaces the countdown text left by
        // onCountDownTick.
        sendCodeButton.setText(R.string.send_sms_title);
    }

    /**
     * 发送手机验证码请求
     */
    private void requestSmsCode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2974, new Class[0], void.class).isSupported) {
            return;
        }
        // phoneNumber is set only by a successful validity check; if it is empty, nothing is sent
        // and no state changes.
        if (TextUtils.isEmpty(phoneNumber)) {
            return;
        }
        // Stored in the singleton so that initData can restore this number if the screen is
        // rebuilt while the countdown runs.
        phoneNumberManager.phoneNumber = phoneNumber;
        phoneInput.setEnabled(false);
        clearPhoneButton.setVisibility(View.GONE);
        sendCodeButton.setBackgroundResource(R.drawable.button_unable);
        sendCodeButton.setClickable(false);
        sendCodeButton.setTextColor(getResources().getColor(R.color.color_b3b3b3));
        // The 60-second countdown starts before any response arrives. A failed request undoes it
        // through resetSendCode in the callback.
        long leftTime = 60;
        phoneNumberManager.startCountDown(leftTime, this);

        SmsVerifyApi.GetSmsCaptchaRequest request = new SmsVerifyApi.GetSmsCaptchaRequest(phoneNumber);
        // api is not declared in this class. SmsVerifyFragmentCaptchaCallback handles the reply.
        api.fetch(request, new SmsVerifyFragmentCaptchaCallback(this));
    }


    /**
     * Signs in with the typed code. The phone number is checked here with validatePhoneNumber, a
     * different test from the isValidPhoneNumber used before sending.
     */
    private void verifySmsCode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2975, new Class[0], void.class).isSupported) {
            return;
        }
        StatServiceUtil.trackEvent("phone_verify");

        // Also updates phoneNumber on success. A rejected number returns without any message from
        // this method.
        if (!isPhoneNumberAccepted()) {
            return;
        }

        String code = codeInput.getText().toString();

        // The empty-code prompt depends on whether a countdown is running. If it is, the user is
        // asked to type the code; if not, the user is told to press send first.
        if (TextUtils.isEmpty(codeInput.getText())) {
            if (phoneNumberManager.getRemainingSeconds() > 0) {
                ToastUtil.showInCenter("请输入验证码");
            } else {
                ToastUtil.showInCenter("点击“发送验证短信”获取验证码");
            }
            return;
        }

        // Once a code is submitted, the countdown and SMS watching stop. This happens before the
        // request, so the result does not restart them.
        phoneNumberManager.cancelCountDown();
        unregisterSmsObserver();
        // The uuid is the seqNo that the captcha callback stored in the manager. If no code was
        // requested in this process, it is whatever the manager holds.
        String uuid = phoneNumberManager.getUuid();
        final SmsVerifyApi.SmsVerifyRequest smsVerifyRequest = new SmsVerifyApi.SmsVerifyRequest(code, uuid,
                CodeManager.getFakeDeviceId(), phoneInput.getText().toString().trim(), 100);
        // SmsVerifyFragmentVerifyCallback dismisses this dialog when any response arrives.
        DialogHelper.showProgressDialog(true);

        api.fetch(smsVerifyRequest, new SmsVerifyFragmentVerifyCallback(this, smsVerifyRequest));

    }


    /**
     * Empty input shows a toast and returns false. Other input is judged by
     * PhoneNumberManager.isValidPhoneNumber, and only a passing value is cached in phoneNumber.
     * The phone watcher calls this on every edit, so clearing the field also shows the
     * empty-number toast.
     */
    private boolean isPhoneNumberValid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2976, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        String phone = phoneInput.getText().toString();

        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showInCenter("请输入手机号");
            return false;
        }

        if (!PhoneNumberManager.getInstance().isValidPhoneNumber(phone)) {
            return false;
        } else {
            phoneNumber = phone;
            return true;
        }

    }

    /**
     * Same contract as isPhoneNumberValid, but tested with validatePhoneNumber.
     */
    private boolean isPhoneNumberAccepted() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2977, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        String phone = phoneInput.getText().toString();

        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showInCenter("请输入手机号");
            return false;
        }

        if (!PhoneNumberManager.getInstance().validatePhoneNumber(phone)) {
            return false;
        } else {
            phoneNumber = phone;
            return true;
        }
    }

    @Override
    public void onCountDownTick(long remainMillis) {
        if (PatchProxy.proxy(new Object[]{new Long(remainMillis)}, this, changeQuickRedirect, false, 2978,
                new Class[]{long.class}, void.class).isSupported) {
            return;
        }
        // Integer division drops the fraction, for example 59999 ms shows as 59.
        sendCodeButton.setText(remainMillis / 1000 + "s后重新获取");
    }

    @Override
    public void onCountDownFinish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2979, new Class[0], void.class).isSupported) {
            return;
        }
        // Restores the send button and unlocks the phone field, then stops watching for SMS
        // because no code is expected after the countdown ends.
        resetSendCode();
        phoneNumberManager.cancelCountDown();
        unregisterSmsObserver();
    }

    @Override
    public void onSmsChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2980, new Class[0], void.class).isSupported) {
            return;
        }
        // A new task is created for each change, because an AsyncTask can be executed only once.
        new SmsVerifyAsyTask(this).execute();
    }

    public void hideKeyboard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2981, new Class[0], void.class).isSupported) {
            return;
        }
        // Returns quietly once the fragment is detached. The nested checks skip the call when the
        // input method is inactive or no view has focus.
        if (getActivity() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && null != getActivity().getCurrentFocus()) {
            if (null != getActivity().getCurrentFocus().getWindowToken()) {
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    final void startCountDown(long startTime, long duration) {
        if (PatchProxy.proxy(new Object[]{new Long(startTime), new Long(duration)}, this, changeQuickRedirect, false,
                2982, new Class[]{long.class, long.class}, void.class).isSupported) {
            return;
        }
        this.startTime = startTime;
        this.duration = duration;
        if (YMTPermissionHelper.getInstance().hasPermissions(Manifest.permission.READ_SMS)) {
            Uri uri = Uri.parse("content://sms");
            getActivity().getContentResolver().registerContentObserver(uri, true, smsObserver);
        }
    }

    private void unregisterSmsObserver() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2983, new Class[0], void.class).isSupported) {
            return;
        }
        // Uses the same permission test as registration, so an observer is unregistered only in
        // the case where it could have been registered.
        if (YMTPermissionHelper.getInstance().hasPermissions(Manifest.permission.READ_SMS)) {
            getActivity().getContentResolver().unregisterContentObserver(smsObserver);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2987,
                new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        // The tracing calls are placed on each side of super.onCreate so that the agent measures
        // the lifecycle step itself.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2986, new Class[0], void.class).isSupported) {
            return;
        }
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), this);
        super.onPause();
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2984, new Class[0], void.class).isSupported) {
            return;
        }
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(), "com.cyrotec.app.pd.user.fragment.SmsVerifyFragment", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.cyrotec.app.pd.user.fragment.SmsVerifyFragment");
    }


    @Override
    public void run() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The boolean is boxed as a Byte of 1 or 0 to be passed as an argument to the patch.
        if (PatchProxy.proxy(new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 2985, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * 监控手机号输入改变，改变验证码发送按钮状态
     */
    private static class YmtPhoneTextWatcher implements TextWatcher {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Held weakly so that the watcher does not keep the fragment alive. Once the fragment is
         * collected, afterTextChanged does nothing.
         */
        public WeakReference<SmsVerifyFragment> fragmentRef;

        public YmtPhoneTextWatcher(SmsVerifyFragment fragment) {
            fragmentRef = new WeakReference(fragment);
        }


        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 2992,
                    new Class[]{Editable.class}, void.class).isSupported) {
                return;
            }

            if (null != fragmentRef && null != fragmentRef.get()) {
                SmsVerifyFragment fragment = fragmentRef.get();
                // Re-evaluated on every edit. Only clickability and text colour change between the
                // two states; the background stays the same.
                if (!fragment.isPhoneNumberValid()) {
                    fragment.sendCodeButton.setBackgroundResource(R.drawable.button_unable);
                    fragment.sendCodeButton.setClickable(false);
                    fragment.sendCodeButton.setTextColor(fragment.getResources().getColor(R.color.color_b3b3b3));
                } else {
                    fragment.sendCodeButton.setBackgroundResource(R.drawable.button_unable);
                    fragment.sendCodeButton.setClickable(true);
                    fragment.sendCodeButton.setTextColor(fragment.getResources().getColor(R.color.color_1798fa));
                }

                // The clear icon is shown only when there is text to clear.
                if (fragment.phoneInput.getText().length() > 0) {
                    fragment.clearPhoneButton.setVisibility(View.VISIBLE);
                } else {
                    fragment.clearPhoneButton.setVisibility(View.GONE);
                }
                // Same login rule as initData, applied again because the phone length is one of
                // its inputs.
                if (fragment.phoneInput.getText().length() > 10 && fragment.codeInput.getText().length() > 3) {
                    fragment.loginButton.setEnabled(true);
                    fragment.loginButton.getBackground().setAlpha(255);
                } else {
                    fragment.loginButton.setEnabled(false);
                    fragment.loginButton.getBackground().setAlpha(80);
                }
            }
        }
    }

    /**
     * 监控验证码输入改变
     */
    private static class YmtTextWatcher implements TextWatcher {
        public static ChangeQuickRedirect changeQuickRedirect;

        public WeakReference<SmsVerifyFragment> fragmentRef;

        public YmtTextWatcher(SmsVerifyFragment fragment) {
            fragmentRef = new WeakReference(fragment);
        }


        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 2993,
                    new Class[]{Editable.class}, void.class).isSupported) {
                return;
            }

            if (null != fragmentRef && null != fragmentRef.get()) {
                SmsVerifyFragment fragment = fragmentRef.get();

                if (fragment.phoneInput.getText().length() > 10 && fragment.codeInput.getText().length() > 3) {
                    fragment.loginButton.setEnabled(true);
                    fragment.loginButton.getBackground().setAlpha(255);
                } else {
                    fragment.loginButton.setEnabled(false);
                    fragment.loginButton.getBackground().setAlpha(80);
                }
            }
        }
    }
}
