package com.cyrotec.app.plugin.common.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.mmkv.MMKV;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.plugin.common.manager.UnreadMessageManager;
import com.cyrotec.app.push.IPushAidlInterface;
import com.cyrotec.app.push.ymtpush.YmtPushService;
import com.cyrotec.app.tools.classmodifier.LocalLog;

/**
 * Notification switches stored in MMKV, with the always-on state also pushed to the push service.
 */
public class AlwaysOnNotificationUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String SHARE_KEY_NOTIFICATION_ALWAYS_ON = "notification_always_on";
    /**
     * This key text is what stored data is saved under, so changing it loses previously saved
     * values.
     */
    private static final String SHARE_KEY_PUSH_BIZ_STATUS = "push_bit_status";
    private static final String SHARE_KEY_DOUBLE_RINGTONE = "double_ringtone_on_new_message";
    /**
     * Multi-process mode shares these values across the app's processes. Every getter here returns
     * false until its switch is first set.
     */
    public static final MMKV defaultMMkv = MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null);

    public static boolean isAlwaysOn() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7401, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return defaultMMkv.decodeBool(SHARE_KEY_NOTIFICATION_ALWAYS_ON, false);
    }

    public static void switchAlwaysOn(final boolean shouldOpen) {
        if (PatchProxy.proxy(new Object[]{new Byte(shouldOpen ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 7402, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Persisted before binding, so the setting is kept even if the service never connects.
        defaultMMkv.encode(SHARE_KEY_NOTIFICATION_ALWAYS_ON, shouldOpen);

        Intent intent = new Intent(BaseYMTApp.getInstance(), YmtPushService.class);
        // BIND_AUTO_CREATE starts the service if needed. The new state reaches it only later, in
        // onServiceConnected, after this method has returned.
        BaseYMTApp.getInstance().bindService(intent, new ServiceConnection() {

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                if (PatchProxy.proxy(new Object[]{name, service}, this, changeQuickRedirect, false, 7407, new Class[]{ComponentName.class, IBinder.class}, Void.TYPE).isSupported) {
                    return;
                }
                IPushAidlInterface pushService = IPushAidlInterface.Stub.asInterface(service);
                if (pushService != null) {
                    try {
                        pushService.setAlwaysOn(shouldOpen);
                        // Counts are sent only when switching on. "Other" is all unread minus chat
                        // unread, so 12 total with 5 chat sends 7.
                        if (shouldOpen) {
                            pushService.setChatUnread(UnreadMessageManager.getInstance().getChatMsgUnread());
                            pushService.setOtherUnread(UnreadMessageManager.getInstance().getAllUnread() - UnreadMessageManager.getInstance().getChatMsgUnread());
                        }
                    } catch (RemoteException e) {
                        LocalLog.log(e, "com/cyrotec/app/plugin/common/util/AlwaysOnNotificationUtil$1");
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        }, Context.BIND_AUTO_CREATE);

    }

    public static boolean isPushBizStatus() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7403, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return defaultMMkv.decodeBool(SHARE_KEY_PUSH_BIZ_STATUS, false);
    }

    public static void switchPushBizStatus(boolean isPush) {
        if (PatchProxy.proxy(new Object[]{new Byte(isPush ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 7404, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        defaultMMkv.encode(SHARE_KEY_PUSH_BIZ_STATUS, isPush);
    }

    public static boolean isDoubleRingtone() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7405, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return defaultMMkv.decodeBool(SHARE_KEY_DOUBLE_RINGTONE, false);
    }

    public static void switchDoubleRingtone(boolean isOn) {
        if (PatchProxy.proxy(new Object[]{new Byte(isOn ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 7406, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        defaultMMkv.encode(SHARE_KEY_DOUBLE_RINGTONE, isOn);
    }

}
