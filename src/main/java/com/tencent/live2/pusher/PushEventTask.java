/*
 * Turns one stream-uploader event code into pusher state changes and observer callbacks, on the
 * main looper, after SimpleRtmpPusher.onNotifyEvent posts it. It shares the pusher's reconnecting
 * flag with stopPush and with earlier tasks. A 1102 event sets the flag, and a later 1001 event
 * reads it to tell a reconnect from a first connect. The -1307 event clears the flag and stops the
 * whole push. Codes not listed in the switch are ignored.
 */
package com.tencent.live2.pusher;

import android.os.Bundle;

import com.tencent.live2.V2TXLiveDef;
import com.tencent.live2.V2TXLivePusherObserver;

class PushEventTask
        implements Runnable
{

    PushEventTask(SimpleRtmpPusher pusher, int eventCode, Bundle bundle)
    {
        this.pusher = pusher;
        this.eventCode = eventCode;
        this.bundle = bundle;
    }

    final SimpleRtmpPusher pusher;
    final int eventCode;
    final Bundle bundle;

    public void run()
    {
        // The observer is read when the task runs, not when it is posted, so a listener set in
        // between still gets the callback. When it is null the callbacks are skipped, but the
        // state changes still happen.
        V2TXLivePusherObserver observer = pusher.observer;
        switch (eventCode)
        {
            case -1307:
                // Cleared before stopPush, which also clears it, so a 1001 arriving after this is
                // reported as a fresh connect.
                pusher.reconnecting = false;
                pusher.logError("onPushEvent: stop pusher because of disconnect.");
                pusher.stopPush();
                if (observer != null)
                {
                    // A null event bundle is replaced with an empty Bundle so the observer never
                    // receives null; the other status updates below do the same.
                    observer.onPushStatusUpdate(V2TXLiveDef.V2TXLivePushStatus.V2TXLivePushStatusDisconnected, "disconnected from the server.", this.bundle == null ? new Bundle() : this.bundle);
                }
                break;
            case 1102:
                // Only the first 1102 of a reconnect run is reported; repeated 1102 events while
                // the flag is set are dropped until 1001 or -1307 clears it.
                if (!pusher.reconnecting)
                {
                    pusher.logInfo("onPushEvent: reconnecting to the server.");
                    pusher.reconnecting = true;
                    if (observer != null)
                    {
                        observer.onPushStatusUpdate(V2TXLiveDef.V2TXLivePushStatus.V2TXLivePushStatusReconnecting, "reconnecting to the server.",this.bundle == null ? new Bundle() : this.bundle);
                    }
                }
                break;
            case 1101:
                if (observer != null)
                {
                    // The warning carries a fresh empty Bundle, not the event's bundle.
                    observer.onWarning(1101, "Network is busy, please check your network status.", new Bundle());
                }
                break;
            case 1001:
                // Both branches report ConnectSuccess; the flag only chooses the log line and
                // message text, and a reconnect also clears the flag.
                if (pusher.reconnecting)
                {
                    pusher.logInfo("onPushEvent: reconnected to the server successfully.");
                    pusher.reconnecting = false;
                    if (observer != null)
                    {
                        observer.onPushStatusUpdate(V2TXLiveDef.V2TXLivePushStatus.V2TXLivePushStatusConnectSuccess, "reconnected to the server successfully.", this.bundle == null ? new Bundle() : this.bundle);
                    }
                }
                else
                {
                    pusher.logInfo("onPushEvent: connected to the server successfully.");
                    if (observer != null)
                    {
                        observer.onPushStatusUpdate(V2TXLiveDef.V2TXLivePushStatus.V2TXLivePushStatusConnectSuccess, "connected to the server successfully.", this.bundle == null ? new Bundle() : this.bundle);
                    }
                }
                break;
        }
    }
}
