/*
 * Starts phone calls and text messages through Android intents, choosing between the system dial
 * pad (call), a direct ACTION_CALL once CALL_PHONE is granted (callDirect), a given SIM's phone
 * account (callBySimId) and a SIM picker when two subscriptions are active (callWithoutDial). The
 * permission-driven paths fall back to the dial pad when the user cancels, and the static
 * fallbackCount limits that to the first cancellation after each reset. Each public static method
 * first asks PatchProxy whether a replacement is registered and, if isSupported, returns early,
 * with the proxied result where one is expected.
 */
package com.cyrotec.app.plugin.common.util;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.permission.utils.PermissionPluglnUtil;
import com.cyrotec.app.permission.utils.YMTPermissionHelper;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.manager.CallTransferManager;
import com.cyrotec.app.plugin.common.manager.ClientConfigManager;
import com.cyrotec.app.plugin.common.view.SelectSimDialog;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class CallUtil {
    /**
     * Shared by every callback created in callDirect and callWithoutDial; each of those methods
     * resets it to 0 before requesting permission, and ymtCancel falls back to the dial pad only
     * while it is still 0, then increments it.
     */
    static int fallbackCount;
    /**
     * Passed to every PatchProxy.proxy call in this class; a method runs its own body only when
     * the proxy reports isSupported as false.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Opens the dial pad with tel filled in rather than placing the call, so CALL_PHONE is not
     * needed. No exception escapes: any failure, including a failed retry, ends in the outer
     * catch, which logs it, shows an error toast and records GO_SYS_CALL_EXCEPTION.
     */
    public static void call(Context context, String tel) {
        if(PatchProxy.proxy(new Object[]{context,tel},null,changeQuickRedirect,true,7425, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
            // NEW_TASK lets the activity start from a context that is not an Activity, such as the
            // application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/plugin/common/util/CallUtil");
                e.printStackTrace();
                // The retry replaces all flags with NEW_TASK alone and is not guarded, so if it
                // throws too, the exception goes to the outer catch.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            // Logs the go_sys_dial_page step only when a YMT_TEL number is configured and tel
            // matches neither it nor the ymt_mobile string; a null YMT_TEL skips the log entirely.
            if (ClientConfigManager.getYMT_TEL() != null
                    && !ClientConfigManager.getYMT_TEL().equals(tel)
                    && !context.getString(R.string.ymt_mobile).equals(tel)) {
                CallTransferManager.YmtCallLog.flowLog("go_sys_dial_page");
            }
        } catch (Exception ex) {
            LocalLog.log(ex, "com/ymt360/app/plugin/common/util/CallUtil");
            ToastUtil.show("拨打电话出错，请稍后再试");
            CallTransferManager.YmtCallLog
                    .branchLog(
                            CallTransferManager.CallErrorCode.GO_SYS_CALL_EXCEPTION,
                            ex);
        }
    }




    /**
     * Places the call at once via ACTION_CALL after asking for CALL_PHONE through
     * PermissionPluglnUtil. If the request is cancelled, the first cancellation falls back to
     * call(), which only opens the dial pad. Exceptions while setting up the request are logged
     * and shown as a toast, without the dial-pad fallback.
     */
    public static void callDirect(final Context context, final String tel) {
        if(PatchProxy.proxy(new Object[]{context,tel},null,changeQuickRedirect,true,7426, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Reset before each request so the fallback in ymtCancel can fire once for this
            // attempt.
            fallbackCount=0;
            PermissionPluglnUtil.getInstance().setTitle("打电话需要您授权电话权限，请不要拒绝哦～")
                    .setContent("请在“权限”设置中开启电话权限，您就可以流畅地拨打电话。")
                    .setPermissions(new String[]{Manifest.permission.CALL_PHONE})
                    .requestConfiguredPermissions(new PermissionPluglnUtil.PermissionCallback() {
                        @Override
                        public void ymtGanted() {
                            if(PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,7432, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }

                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // The permission is checked again before starting; if the helper still
                            // reports it missing, no call is placed and the user gets no message.
                            if (YMTPermissionHelper.getInstance().hasPermissions(Manifest.permission.CALL_PHONE)) {
                                context.startActivity(intent);
                            }

                        }

                        @Override
                        public void ymtCancel() {
                            if(PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,7433, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            // Only the first cancellation after the reset opens the dial pad;
                            // later cancel callbacks only raise the counter.
                            if (fallbackCount == 0) {
                                call(context, tel);
                            }
                            fallbackCount++;
                        }

                        @Override
                        public void ymt2Menu() {

                        }
                    });
        } catch (Exception ex) {
            LocalLog.log(ex, "com/ymt360/app/plugin/common/util/CallUtil");
            ToastUtil.show("拨打电话出错，请稍后再试");
        }

    }


    /**
     * Opens an SMS composer addressed to telNo with smsContent prefilled. Unlike the call methods
     * it adds no FLAG_ACTIVITY_NEW_TASK and catches nothing, so any exception from startActivity
     * reaches the caller.
     */
    public static void doSendSMSTo(Context context, String telNo, String smsContent) {
        if(PatchProxy.proxy(new Object[]{context,telNo,smsContent},null,changeQuickRedirect,true,7427, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + telNo));
        intent.putExtra("sms_body", smsContent);
        context.startActivity(intent);
    }

    /**
     * True only when exactly two subscriptions are active: with one or three active SIMs the count
     * is not 2 and the result is false.
     */
    public static boolean isMultiSim(Context context) {
        PatchProxyResult proxyResult=PatchProxy.proxy(new Object[]{context},null,changeQuickRedirect,true,7428, new Class[]{Context.class}, Boolean.TYPE);
        if(proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return SubscriptionManager.from(context).getActiveSubscriptionInfoCount() != 2 ? false : true;
    }

    /**
     * Returns SubscriptionManager's list of active subscriptions as is, without filtering or
     * sorting.
     */
    public static List<SubscriptionInfo> getSDCardInfos(Context context){
        // requires all the following permissions: READ_PHONE_STATE.
        PatchProxyResult proxyResult=PatchProxy.proxy(new Object[]{context},null,changeQuickRedirect,true,7429, new Class[]{Context.class}, List.class);
        if(proxyResult.isSupported) {
            return (List<SubscriptionInfo>) proxyResult.result;
        }
        return SubscriptionManager.from(context).getActiveSubscriptionInfoList();

    }

    /**
     * Places a call through the call-capable phone account at position simId, attached as
     * EXTRA_PHONE_ACCOUNT_HANDLE. Any failure while finding that account is logged, and the call
     * still starts, only without the extra.
     */
    public static void callBySimId(Context context,int simId,String tel){
        if(PatchProxy.proxy(new Object[]{context,simId,tel},null,changeQuickRedirect,true,7430, new Class[]{Context.class, int.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        TelecomManager manager = (TelecomManager)context.getSystemService(Context.TELECOM_SERVICE);
        Intent call = new Intent();
        call.setAction(Intent.ACTION_CALL);
        call.setData(Uri.parse("tel:"+tel));
        try {
            // getCallCapablePhoneAccounts is looked up by name at run time and invoked on the
            // TelecomManager instance; if the lookup fails, the NoSuchMethodException branch
            // handles it.
            Method method = TelecomManager.class.getMethod("getCallCapablePhoneAccounts");
            List<PhoneAccountHandle> list = (List)method.invoke(manager);
            call.putExtra(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE, list.get(simId));//0  是卡一，1  卡二
        }
        catch (NoSuchMethodException e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/util/CallUtil");
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/util/CallUtil");
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/util/CallUtil");
            e.printStackTrace();
        }  catch (Exception e) {
            // Catches the remaining cases, for example an IndexOutOfBoundsException when simId is
            // negative or not smaller than the list size.
            LocalLog.log(e, "com/ymt360/app/plugin/common/util/CallUtil");
            e.printStackTrace();
        }
        // This sits outside the try, so failures here reach the caller, such as the
        // SecurityException ACTION_CALL raises when CALL_PHONE is not granted.
        context.startActivity(call);
    }
    /**
     * Asks for READ_PHONE_STATE, then shows SelectSimDialog with tel and name when exactly two
     * subscriptions are active, and otherwise defers to callDirect; name is used only by the
     * dialog.
     */
    public static void callWithoutDial(final Context context,final String tel,final String name) {
        if(PatchProxy.proxy(new Object[]{context,tel,name},null,changeQuickRedirect,true,7431, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // SubscriptionManager exists only from API 22 (LOLLIPOP_MR1), so older devices go straight
        // to callDirect without counting SIMs.
        if(android.os.Build.VERSION.SDK_INT<android.os.Build.VERSION_CODES.LOLLIPOP_MR1){
            callDirect(context, tel);
            return;
        }
        try {
            fallbackCount=0;
            PermissionPluglnUtil.getInstance().setTitle("拨打电话需要您确认有几张sim卡")
                    .setContent("请在“权限”设置中开启电话权限，您就可以流畅地拨打电话。")
                    .setPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}).requestConfiguredPermissions(new PermissionPluglnUtil.PermissionCallback() {
                @Override
                public void ymtGanted() {
                    if(PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,7434, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // Uses the same exactly-two rule as isMultiSim. Zero, one or three active SIMs
                    // all go to callDirect, which then asks for CALL_PHONE and resets
                    // fallbackCount itself.
                    int sdcount = SubscriptionManager.from(context).getActiveSubscriptionInfoCount();
                    if(sdcount==2) {
                        SelectSimDialog simDialog = new SelectSimDialog(context, tel, name);
                        simDialog.show();
                    }else {
                        callDirect(context, tel);
                    }
                }

                @Override
                public void ymtCancel() {
                    if(PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,7435, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // As in callDirect, only the first cancellation after the reset above opens
                    // the dial pad.
                    if(fallbackCount==0) {
                        call(context,tel);
                    }
                    fallbackCount++;
                }

                @Override
                public void ymt2Menu() {

                }
            });
        }
        catch (Exception e) {
            // If building or sending the permission request throws, the user sees a toast and the
            // dial pad opens anyway.
            LocalLog.log(e, "com/ymt360/app/plugin/common/util/CallUtil");
            ToastUtil.show("请使用预制商城商家版注册手机号拨打");
            call(context,tel);
        }
    }
}
