/*
 * Connection callback for the manager's bind to YmtPushService. On connect it wraps the binder as
 * IPushAidlInterface, stores it in the manager's service field and registers the client. On
 * disconnect it clears that field.
 */
package com.cyrotec.app.push.ymtpush;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.push.IPushAidlInterface;

public class YmtPushClientLocalManager$1 implements ServiceConnection {
public static ChangeQuickRedirect changeQuickRedirect;
        final YmtPushClientLocalManager manager;

YmtPushClientLocalManager$1(YmtPushClientLocalManager r1) {
        this.manager = r1;
        }

@Override
public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        if (PatchProxy.proxy(new Object[]{componentName, iBinder}, this, changeQuickRedirect, false, 10942, new Class[]{ComponentName.class, IBinder.class}, Void.TYPE).isSupported) {
        return;
        }

        this.manager.service = IPushAidlInterface.Stub.asInterface(iBinder);

        // asInterface yields null for a null binder, and registration runs only when a usable
        // interface came back.
        if (this.manager.service != null) {
        this.manager.registerClient();
        }
        }

@Override
public void onServiceDisconnected(ComponentName componentName) {
        if (PatchProxy.proxy(new Object[]{componentName}, this, changeQuickRedirect, false, 10943, new Class[]{ComponentName.class}, Void.TYPE).isSupported) {
        return;
        }

        // With service null, the manager's next request calls bindService2 instead of using a dead
        // binder.
        this.manager.service = null;
        }
        }
