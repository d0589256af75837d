/*
 * Singleton that starts a phone call through the server. The call400 entry points make sure the
 * user's phone number is verified and that the callee is not the user. notifyServer then records
 * the target, shows a progress dialog and runs checkCallPermission. Its answer, given at once or
 * after a prompt limited to one per week, sends the call-info request. The response's handle_type
 * picks an auto-dialing float window, a confirm dialog or a jump to a URL. Calls can also start
 * from Intents posted on RxEvents, and YmtCallLog with CallErrorCode logs each step and failure.
 */
package com.cyrotec.app.plugin.common.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.StagManager;
import com.cyrotec.app.log.ali.LogLevel;
import com.cyrotec.app.log.codelog.CodeLogBuilder;
import com.cyrotec.app.pd.AppPreferences;
import com.cyrotec.app.pd.manager.PhoneNumberManager;
import com.cyrotec.app.pd.manager.UserInfoManager;
import com.cyrotec.app.permission.utils.YMTPermissionHelper;
import com.cyrotec.app.plugin.common.api.UserInfoApi;
import com.cyrotec.app.plugin.common.interfaces.ICallTransferManager;
import com.cyrotec.app.plugin.common.util.DialogHelper;
import com.cyrotec.app.plugin.common.util.RxPrefrences;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.stat.annotation.EventInfo;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 通过服务端中转发起电话呼叫的管理类
 */

public class CallTransferManager implements ICallTransferManager {

    public static final int REQUEST_CODE_WIRTE_PHONE = 5725;

    /**
     * Target of the latest notifyServer call, overwritten on each attempt and exposed through
     * getToCustomerId and getRelatedId.
     */
    private long toCustomerId;
    private String relatedId;

    public static final String CALL_SOURCE_SUPPLY_DETAIL = "supply_detail";//来源为供应信息详情页的呼叫用户
    public static final String CALL_SOURCE_PURCHASE_DETAIL = "purchase_detail";//来源为采购单管理中的呼叫用户
    public static final String CALL_SOURCE_BID_DETAIL = "bid_detail";//来源为报价管理中的呼叫用户
    public static final String CALL_SOURCE_PURCHASE_BID = "purchase_bid";
    public static final String CALL_SOURCE_CHATTING = "chatting";//来源为聊天的呼叫用户
    public static final String CALL_SOURCE_CHATTING_UNFREE = "chatting_unfree";
    public static final String CALL_SOURCE_USER_GUIDE = "user_guide";//来源为用户引导的呼叫用户
    /**
     * Receives the result of checkCallPermission. It gets true when both permissions are held or
     * the prompt is granted, and false when the prompt is skipped, cancelled or not offered. The
     * implementation then sends the call-info request with that flag.
     */
    interface IMRequestPermissionCallBack {
        void onResult(boolean isAgree);
    }

    /**
     * Counts cancels of the permission prompt since the last CallPermissionAbRequest. It is
     * package-private so the prompt listener can read and update it.
     */
    int permissionAskCount;

    @Override
    public String getDialingNumber() {
        return dialingNumber;
    }

    @Override
    public void setDialingNumber(String dialingNumber) {
        this.dialingNumber = dialingNumber;
    }

    private String dialingNumber;
    private String incomingCallNumber;//呼入电话号码

    /**
     * Gets the id from the call-info response, after the result dialog or jump has been triggered.
     */
    public interface CallKickCallback {
        void kickSucc(long to_customer_id);
    }

    /**
     * Private so that getInstance is the only way to create the manager; registering with RxEvents
     * here lets bus events reach the single instance.
     */
    private CallTransferManager() {
        RxEvents.getInstance().binding(this);
    }

    public static CallTransferManager getInstance() {
        // When PatchProxy reports the call as supported, its result is returned instead of running
        // the body; the other guarded methods below follow the same pattern.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5232, new Class[0], CallTransferManager.class);
        if (result.isSupported) {
            return (CallTransferManager) result.result;
        }
        // Double-checked locking means the lock is taken only while instance is still null, and
        // the second check stops two threads that both saw null from creating two managers.
        if (instance == null) {
            synchronized (CallTransferManager.class) {
                if (instance == null) {
                    instance = new CallTransferManager();
                }
            }
        }
        return instance;
    }

    /**
     * Shortest overload: it passes an empty page stag, so the current stag is used, and no
     * callback.
     */
    @Override
    public void notifyServer(Context context, String source, String relatedId, long to_customer_id) {
        if (PatchProxy.proxy(new Object[]{context, source, relatedId, new Long(to_customer_id)}, this, changeQuickRedirect, false, 5233, new Class[]{Context.class, String.class, String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        notifyServer(context, source, relatedId, to_customer_id, "", null);

    }

    public void notifyServer(Context context, String source, String relatedId, long to_customer_id, String pageStag) {
        if (PatchProxy.proxy(new Object[]{context, source, relatedId, new Long(to_customer_id), pageStag}, this, changeQuickRedirect, false, 5234, new Class[]{Context.class, String.class, String.class, Long.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        notifyServer(context, source, relatedId, to_customer_id, pageStag, null);

    }

    @EventInfo(value = "{'eventID':'ymt_call','eventName':'打电话','function':'xx','position':'','source':'来源业务','relatedID':'呼叫的用户id','selectType':'','page':'公共组件','owner':'zhangsan'}")
    public void notifyServer(Context context, String source, String relatedId, long to_customer_id, String pageStag, CallKickCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, source, relatedId, new Long(to_customer_id), pageStag, callback}, this, changeQuickRedirect, false, 5235, new Class[]{Context.class, String.class, String.class, Long.TYPE, String.class, CallKickCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The analytics event is sent on every call, before any permission step, with the customer
        // id as a string and source as the function.
        StatServiceUtil.trackEvent("ymt_call","related_id",""+to_customer_id,
                "function",source);

        // Stored before the asynchronous permission flow, so the getters show the latest attempt
        // even while it is still pending.
        this.relatedId = relatedId;
        this.toCustomerId = to_customer_id;

        // The progress dialog needs an Activity; for any other context the app's current activity
        // is used.
        if (context instanceof Activity) {
            DialogHelper.showProgressDialog((Activity) context);
        } else {
            DialogHelper.showProgressDialog(BaseYMTApp.getInstance().getCurrentActivity());
        }

        // A null or empty pageStag is replaced by StagManager.getCurrentAllStag2(), which later
        // becomes the page name passed to API.fetch.
        String temPageStag = (TextUtils.isEmpty(pageStag)) ? StagManager.getCurrentAllStag2() : pageStag;
        // CallTransferManager$1 keeps these arguments until the permission check answers, which
        // can be after a preference read, a server request and a prompt.
        checkCallPermission(new CallTransferManager$1(this, source, relatedId, to_customer_id, context, callback, temPageStag));
    }

    private void checkCallPermission(final IMRequestPermissionCallBack callBack) {
        if (PatchProxy.proxy(new Object[]{callBack}, this, changeQuickRedirect, false, 5236, new Class[]{IMRequestPermissionCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        // With both permissions already held, the answer is true at once, and no preference read
        // or prompt happens.
        if (YMTPermissionHelper.getInstance().hasPermissions("android.permission.CALL_PHONE", "android.permission.READ_PHONE_STATE")) {
            callBack.onResult(true);
        } else {
            // The last prompt time is read asynchronously, 0 if never stored, and handled on the
            // main thread, where the prompt may be shown.
            RxPrefrences.create(BaseYMTApp.getAppContext()).getLong("REQUEST_CALL_LAST_TIME",0L).
                    observeOn(AndroidSchedulers.mainThread()).subscribe((Long request_call_last_time) -> handleLastRequestTime(callBack, request_call_last_time));
        }

    }

    private void handleLastRequestTime(IMRequestPermissionCallBack callBack, Long request_call_last_time) {
        if (PatchProxy.proxy(new Object[]{callBack, request_call_last_time}, this, changeQuickRedirect, false, 5245, new Class[]{IMRequestPermissionCallBack.class, Long.class}, Void.TYPE).isSupported) {
            return;
        }
        // The elapsed milliseconds are divided by 1000 and compared with 604800 seconds, which is
        // one week. A prompt stored 3 days ago gives 259200, so the answer is false without
        // asking. A never-stored 0 gives a very large value, so the server is asked. A stored time
        // later than now gives a negative value, which also counts as recent.
        long currentTime = System.currentTimeMillis();
        //小于一星期就不弹了
        if ((currentTime - request_call_last_time)/1000 < 60 * 60 * 24 * 7) {
            callBack.onResult(false);
        } else {
            // Reset before the request, so the prompt listener treats the next cancel as the first
            // one.
            permissionAskCount = 0;
            // currentTime is saved as the last prompt time only if the server answers with data 1.
            API.fetch(new UserInfoApi.CallPermissionAbRequest(), new CallTransferManager$2(this, currentTime, callBack), "");
        }
    }

    /**
     * Presents the server's call result according to handle_type. The title falls back to
     * real_phone and the subtitle to empty text when dialogMsg gives none.
     */
    final void showCallResultDialog(final Context context, String real_phone, ArrayList<String> dialogMsg, int handle_type, String transfer_phone, String targetUrl) {
        if (PatchProxy.proxy(new Object[]{context, real_phone, dialogMsg, new Integer(handle_type), transfer_phone, targetUrl}, this, changeQuickRedirect, false, 5237, new Class[]{Context.class, String.class, ArrayList.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        //没有弹窗文案时以号码作为标题
        String title = real_phone;
        String subtitle = "";
        // For example, ["A"] gives title A and an empty subtitle; ["A","B","C"] gives A and B,
        // with the third entry ignored; null or an empty list keeps the phone number as the title.
        if (dialogMsg != null && dialogMsg.size() > 0) {
            title = dialogMsg.get(0);
            if (dialogMsg.size() > 1) {
                subtitle = dialogMsg.get(1);
            }
        }
        // A handle_type other than 10, 1 or 103 shows nothing and dials nothing, although the
        // success step and callback in the response handler still run.
        switch (handle_type) {
            // Case 10 shows a float window that closes itself; when it finishes,
            // CallTransferManager$3 dials real_phone with no further tap.
            case 10:
                PopupViewManager.getInstance().showFloatWindowAutoDismiss(context, title, subtitle,
                        2, new CallTransferManager$3(this, context, real_phone));
                break;
            // Case 1 shows a confirm dialog whose first button only closes it and whose second
            // button closes it and dials real_phone.
            case 1:


                PopupViewManager.getInstance().showConfirmDialog(context, title, subtitle, false, "取消",
                        new CallTransferManager$4(this), "打给对方", new CallTransferManager$5(this, context, real_phone));
                break;
            // Case 103 shows no dialog; targetUrl is opened through PluginWorkHelper.jump and
            // nothing is dialed here.
            case 103:
                PluginWorkHelper.jump(targetUrl);
                break;
        }
    }

    @Override
    public String getIncomingCallNumber() {
        return incomingCallNumber;
    }

    @Override
    public void setIncomingCallNumber(String incomingCallNumber) {
        this.incomingCallNumber = incomingCallNumber;
    }

    public long getToCustomerId() {
        return toCustomerId;
    }

    public String getRelatedId() {
        return relatedId;
    }


    /**
     * Bus entry point, called by the event binder's listener with each Intent posted under the
     * manager's tag.
     */
    public void onEvent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 5238, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        notifyFromIntent(intent);
    }

    private void notifyFromIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 5239, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // getStringExtra returns null for a missing extra and getLongExtra falls back to 0, and
        // these values are passed on unchanged.
        String source = intent.getStringExtra("source");
        String relatedId = intent.getStringExtra("related_id");
        long to_customer_id = intent.getLongExtra("to_customer_id", 0l);

        // This path goes straight to notifyServer with the current activity, an empty page stag
        // and no callback; the verification and self-call checks of call400 are not part of it.
        notifyServer(BaseYMTApp.getInstance().getCurrentActivity(), source, relatedId, to_customer_id);
    }

    /**
     * 呼叫用户
     */
    public void call400(Context context, String source, String relatedId, long customerId, String pageStag, CallKickCallback callback) {
        // An unverified user is sent to login or SMS verification and this attempt ends, so the
        // call must be started again afterwards. A self-call shows a hint, and only then does
        // notifyServer run.
        if (PatchProxy.proxy(new Object[]{context, source, relatedId, new Long(customerId), pageStag, callback}, this, changeQuickRedirect, false, 5240, new Class[]{Context.class, String.class, String.class, Long.TYPE, String.class, CallKickCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        YmtCallLog.flowLog(YmtCallLog.STEP_START_NATIVE_DIRECT_INVOKE);
        if (!PhoneNumberManager.getInstance().isPhoneNumberVerified()) {
            // A stored seller_call_login_type of 1 selects the login flow; any other value,
            // including the default 0, selects SMS verification with an empty first argument.
            if (AppPreferences.getInstance().getSharedPreferences().getInt("seller_call_login_type", 0) == 1) {
                PluginWorkHelper.goLoginForCallForResult();
            } else {
                PhoneNumberManagerHelp.getInstance().goes2SmsVerification("", context);
            }
            return;
        }

        //自己不能呼自己
        if (isSelfCall(customerId)) {
            // The self-call is logged as CALL_SELF before the hint dialog, which is shown on the
            // current activity rather than on the given context.
            YmtCallLog.branchLog(CallErrorCode.CALL_SELF);
            DialogHelper.showHintDialog(BaseYMTApp.getInstance().getCurrentActivity(), "温馨提示", "不能打电话给自己哦~");
            return;
        }

        // getInstance() returns the singleton, which is this object, since the private constructor
        // is reached only from getInstance.
        getInstance().notifyServer(context, source, relatedId, customerId, pageStag, callback);
    }

    /**
     * 呼叫用户
     */
    public void call400WithPermissionCheck(Context context, String source, String relatedId, long customerId, String pageStag, CallKickCallback callback) {
        // Runs the same checks and flow as the six-argument call400; the only difference is the
        // flow steps it logs, the supply-detail start step and then a separate check-self step.
        if (PatchProxy.proxy(new Object[]{context, source, relatedId, new Long(customerId), pageStag, callback}, this, changeQuickRedirect, false, 5241, new Class[]{Context.class, String.class, String.class, Long.TYPE, String.class, CallKickCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        YmtCallLog.flowLog(YmtCallLog.STEP_START_CALL_SUPPLY_DETAIL);
        //call阶段增加手机号验证检查阻断
        if (!PhoneNumberManager.getInstance().isPhoneNumberVerified()) {
            if (AppPreferences.getInstance().getSharedPreferences().getInt("seller_call_login_type", 0) == 1) {
                PluginWorkHelper.goLoginForCallForResult();
            } else {
                PhoneNumberManagerHelp.getInstance().goes2SmsVerification("", context);
            }
            return;
        }

        YmtCallLog.flowLog(YmtCallLog.STEP_CHECK_SELF);
        //自己不能呼自己
        if (isSelfCall(customerId)) {
            YmtCallLog.branchLog(CallErrorCode.CALL_SELF);
            DialogHelper.showHintDialog(BaseYMTApp.getInstance().getCurrentActivity(), "温馨提示", "不能打电话给自己哦~");
            return;
        }

        getInstance().notifyServer(context, source, relatedId, customerId, pageStag, callback);
    }

    /**
     * Passes an empty page stag, so notifyServer falls back to the current stag.
     */
    public void call400(Context context, String source, String relatedId, long customerId, CallKickCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, source, relatedId, new Long(customerId), callback}, this, changeQuickRedirect, false, 5242, new Class[]{Context.class, String.class, String.class, Long.TYPE, CallKickCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        call400(context, source, relatedId, customerId, "", callback);
    }

    /**
     * default
     */
    public void call400(Context context, String source, String relatedId, long customerId) {
        // Passes an empty page stag and no callback, so nobody is told the kicked customer id.
        if (PatchProxy.proxy(new Object[]{context, source, relatedId, new Long(customerId)}, this, changeQuickRedirect, false, 5243, new Class[]{Context.class, String.class, String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        call400(context, source, relatedId, customerId, "", null);
    }

    private boolean isSelfCall(long callId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(callId)}, this, changeQuickRedirect, false, 5244, new Class[]{Long.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // True only when callId equals the logged-in customer id from UserInfoManager.
        return UserInfoManager.getInstance().getCustomerIdValue() == callId;
    }

    private static final int DEFAULT_ATTEMPTS = 2;
    /**
     * volatile, so the double-checked locking in getInstance never hands out a manager that is
     * only partly built.
     */
    private static volatile CallTransferManager instance = null;
    /**
     * Shared by the guarded methods of this class; the static YmtCallLog methods use this same
     * field and pass null as the target object.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 日志记录
     */
    public static class YmtCallLog {
        //跳转至拨打过程
        public static final String STEP_START_CALL_SUPPLY_DETAIL = "start_call_supply_detail";
        //拨打过程统一tag
        public static final String STEP_START_NATIVE_DIRECT_INVOKE = "start_code_call";
        //拨打过程统一tag
        public static final String STEP_START_YMTACTION_CALL_BY_400 = "start_ymtaction_call_by_400";
        //拨打过程检查过程
        public static final String STEP_DIALOG_CALL = "action_dialog_call";
        //接口请求kick逻辑成功
        public static final String STEP_V2KICK_SUCC = "v2kick_succ";
        //弹框了
        public static final String STEP_POPUP_SHOW = "popup_show";
        //前往拨打页面
        public static final String STEP_GO_TO_SYS_DIAL = "go_sys_dial_page";
        //前往写入联系人
        public static final String STEP_GO_WRITE_CONTACTS = "go_write_contacts";
        //检查是否是自己
        public static final String STEP_CHECK_SELF = "check_self";

        /**
         * Writes an INFO code log with event id ymt_call_flow and the step name as its brief,
         * tracing how far a call got.
         */
        public static void flowLog(String step) {
            if (PatchProxy.proxy(new Object[]{step}, null, changeQuickRedirect, true, 5258, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            new CodeLogBuilder(LogLevel.INFO).collectBaseInfo().setEventId("ymt_call_flow")
                    .setBrief(step).setOwner("lisi")
                    .submitFrom("com/cyrotec/app/plugin/common/manager/CallTransferManager$YmtCallLog");
        }

        //分支代码逻辑日志
        public static void branchLog(CallErrorCode codeErr) {
            // The shorter overloads fill in a null throwable and an empty message, so every branch
            // log ends up in the three-argument form.
            if (PatchProxy.proxy(new Object[]{codeErr}, null, changeQuickRedirect, true, 5259, new Class[]{CallErrorCode.class}, Void.TYPE).isSupported) {
                return;
            }
            branchLog(codeErr, null);
        }

        public static void branchLog(CallErrorCode codeErr, Throwable throwable) {
            if (PatchProxy.proxy(new Object[]{codeErr, throwable}, null, changeQuickRedirect, true, 5260, new Class[]{CallErrorCode.class, Throwable.class}, Void.TYPE).isSupported) {
                return;
            }
            branchLog(codeErr, throwable, "");
        }

        public static void branchLog(CallErrorCode codeErr, Throwable throwable, String message) {
            if (PatchProxy.proxy(new Object[]{codeErr, throwable, message}, null, changeQuickRedirect, true, 5261, new Class[]{CallErrorCode.class, Throwable.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            // Writes a WARN code log with event id ymt_call_breaked, taking brief, code and type
            // from the enum constant; Log.getStackTraceString gives an empty string for a null
            // throwable, so logs without an exception carry no stack.
            new CodeLogBuilder(LogLevel.WARN).collectBaseInfo().setEventId("ymt_call_breaked")
                    .setBrief(codeErr.errorMsg).setErrCode(codeErr.errorCode)
                    .setType(codeErr.errorType)
                    .setStack(android.util.Log.getStackTraceString(throwable))
                    .setOwner("lisi").setMessage(message)
                    .submitFrom("com/cyrotec/app/plugin/common/manager/CallTransferManager$YmtCallLog");
        }
    }

    /**
     * Failure reasons passed to branchLog. Each constant carries a string code, a short English
     * message and a category. Codes starting with 1 are in the WRAONG_PARAMS category, 2 in
     * REQUEST_FAIL, 3 in POPUP and 4 in CALL_SYS.
     */
    public enum CallErrorCode {
        CALL_400_PARAMS_INIT_FAIL("1001", "call_by_400 params init fail", "WRAONG_PARAMS"),
        CALL_SELF("1002", "call self", "WRAONG_PARAMS"),
        V2KICK_FAIL_NETWORK("2001", "v2kick response null", "REQUEST_FAIL"),
        V2KICK_FAIL_STATUS("2002", "v2kick response status not 0", "REQUEST_FAIL"),
        V2KICK_FAIL_POPUP_WRONG("2003", "v2kick response popup is invalid", "REQUEST_FAIL"),
        POPUP_SHOW_EXCEPTION("3001", "popup show exception", "POPUP"),
        GO_SYS_CALL_EXCEPTION("4001", "go to sys dial exception", "CALL_SYS");

        public static ChangeQuickRedirect changeQuickRedirect;
        private String errorCode;
        private String errorMsg;
        private String args;
        /**
         * The empty default is replaced by the constructor for each constant.
         */
        private String errorType = "";

        CallErrorCode(String errorCode, String errorMsg, String errorType) {
            this.errorCode = errorCode;
            this.errorMsg = errorMsg;
            this.errorType = errorType;
        }
    }

}
