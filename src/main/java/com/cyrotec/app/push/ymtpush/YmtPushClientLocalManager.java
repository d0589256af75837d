/*
 * Process-wide singleton that binds to YmtPushService and forwards register, unregister, message,
 * heartbeat and stop requests through the IPushAidlInterface held in service. The connection
 * callbacks fill and clear that field. Each forwarding method first checks it and, when it is
 * null, starts a bind and returns without sending the request. When the bind completes, the
 * connection registers the client automatically. Register and unregister run on AsyncTasks, while
 * the other requests call the binder on the caller's thread.
 */
package com.cyrotec.app.push.ymtpush;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.RemoteException;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.push.IPushAidlInterface;
import com.cyrotec.app.push.entity.PushRegisterInfo;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.JsonHelper;
import com.cyrotec.app.util.NetUtil;

/**
 * 推送client 的管理类，用于和服务进行通信 例如注册，注销 ，发送消息等操作
 */
public class YmtPushClientLocalManager {
    /**
     * volatile so the double-checked lazy init in getInstance never hands out a partly built
     * instance.
     */
    private static volatile YmtPushClientLocalManager instance = null;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String PROTOCOL_VERSION = "v2";
    private String extra = "";
    /**
     * Package-private so the connection and task classes can set and read it; it is written from
     * callbacks and read from other threads without a lock.
     */
    IPushAidlInterface service;

    /**
     * Binding starts as soon as the instance is made; connection is already set here because field
     * initializers run before the constructor body.
     */
    private YmtPushClientLocalManager() {
        bindService2();
    }

    public static YmtPushClientLocalManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10934, new Class[0], YmtPushClientLocalManager.class);
        if (result.isSupported) {
            return (YmtPushClientLocalManager) result.result;
        }
        
        if (instance == null) {
            // The lock is the YmtPushClientLocalManager class object, so it is shared with any other
            // code that synchronizes on that class.
            synchronized (YmtPushClientLocalManager.class) {
                if (instance == null) {
                    instance = new YmtPushClientLocalManager();
                }
            }
        }
        return instance;
    }

    public void requestStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10935, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Copied to a local so the null check and the call use the same reference even if the
        // field is cleared in between.
        IPushAidlInterface service = this.service;
        if(service == null) {
            bindService2();
            // The stop request is not queued; only the bind is started.
            return;
        }

        try {
            service.stopPush();
        } catch (RemoteException e) {
            LocalLog.log(e, "com/ymt360/app/push/ymtpush/YmtPushClientLocalManager");
            e.printStackTrace();
        }
    }

    public void registerClient() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10936, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (service == null) {
            bindService2();
            return;
        }
        // The binder call happens in the task's doInBackground, which checks service again.
        new YmtPushClientLocalManager$2(this).execute();
    }


    public void unregisterClient() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10937, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (service == null) {
            bindService2();
            return;
        }
        new YmtPushClientLocalManager$3(this).execute();
    }

    public void sendMessage(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 10938, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        IPushAidlInterface service = this.service;
        if(service == null) {
            bindService2();
            return;
        }

        try {
            service.sendMessage(msg);
        } catch (RemoteException e) {
            LocalLog.log(e, "com/ymt360/app/push/ymtpush/YmtPushClientLocalManager");
            e.printStackTrace();
        }
    }

    public void sendHeartbeat() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10939, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        IPushAidlInterface service = this.service;
        if(service == null) {
            bindService2();
            return;
        }

        try {
            service.sendHeartbeat();
        } catch (RemoteException e) {
            LocalLog.log(e, "com/ymt360/app/push/ymtpush/YmtPushClientLocalManager");
            e.printStackTrace();
        }
    }

    public void bindService2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10940, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // A bind is only requested while no interface is held. BIND_AUTO_CREATE starts
        // YmtPushService if it is not running, and any Throwable from binding is logged and
        // swallowed.
        if(service == null) {
            Intent intent = new Intent(BaseYMTApp.getAppContext(), YmtPushService.class);
            try {
                BaseYMTApp.getAppContext().bindService(intent, connection, Context.BIND_AUTO_CREATE);
            } catch (Throwable e) {
                LocalLog.log(e, "com/ymt360/app/push/ymtpush/YmtPushClientLocalManager");
            }
        }
    }

    private ServiceConnection connection = new YmtPushClientLocalManager$1(this);

    public static String buildRegisterInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10941, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        PushRegisterInfo info = new PushRegisterInfo();

        info.uuid = BaseYMTApp.getInstance().getDeviceInfoProvider().getUuid();
        info.sid = BaseYMTApp.getInstance().getUserInfoProvider().getSid();
        // A null user id becomes an empty string instead of null.
        info.app_uid = BaseYMTApp.getInstance().getUserInfoProvider().getUserId() == null ? "" : BaseYMTApp.getInstance().getUserInfoProvider().getUserId();
        // String concatenation turns each value into text, so any null among these values, or a
        // missing http.agent property, becomes the text "null".
        info.customer_id = "" + BaseYMTApp.getInstance().getUserInfoProvider().getCustomerId();
        info.fcode = BaseYMTApp.getInstance().getAppInfoProvider().getVersionCodeText();
        info.app_version = BaseYMTApp.getInstance().getAppInfoProvider().getVersionName();
        info.net_type = NetUtil.getNetworkType(BaseYMTApp.getInstance());
        info.lat = "" + BaseYMTApp.getInstance().getUserInfoProvider().getLatitude();
        info.lng = "" + BaseYMTApp.getInstance().getUserInfoProvider().getLongitude();
        info.user_agent = "" + System.getProperty("http.agent");
        info.protocol_version = PROTOCOL_VERSION;
        info.action = "connect";

        // The trailing newline ends the JSON as one line of text.
        return JsonHelper.toJson(info) + "\n";
    }

    public void stubStart() {
    }

    public void stubStop() {

    }

}
