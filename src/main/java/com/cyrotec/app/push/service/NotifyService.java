/*
 * Serves the push side of the main process. Incoming push text reaches PushManager through the
 * static handlePush. The bound interface forwards register, unregister, send, heartbeat and stop
 * calls to YmtPushClientLocalManager. keepAlive calls the same registerClient as register does.
 */
package com.cyrotec.app.push.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.cyrotec.app.push.IPushAidlInterface;
import com.cyrotec.app.push.PushManager;
import com.cyrotec.app.push.ymtpush.YmtPushClientLocalManager;

/**
 * The main process's push service: hands each push message to PushManager, and lets the keep-alive
 * job reach the main process (keepAlive re-registers with the push process).
 */
public class NotifyService extends Service {

    /** A push message from channel pushChannel (3: the app's own socket). */
    public static void handlePush(String message, int pushChannel) {
        // A null message is dropped before it reaches PushManager.
        if (message == null) {
            return;
        }
        PushManager.getInstance().processCustomMessage(message, pushChannel);
    }

    /**
     * When another process calls these, they run on a binder thread rather than the main thread,
     * so whatever they call must cope with that.
     */
    private final IPushAidlInterface.Stub binder = new IPushAidlInterface.Stub() {
        @Override
        public void register(String registerInfo) {
            YmtPushClientLocalManager.getInstance().registerClient();
        }

        @Override
        public void unregister(String registerInfo) {
            YmtPushClientLocalManager.getInstance().unregisterClient();
        }

        @Override
        public void sendMessage(String msg) {
            YmtPushClientLocalManager.getInstance().sendMessage(msg);
        }

        @Override
        public void sendHeartbeat() {
            YmtPushClientLocalManager.getInstance().sendHeartbeat();
        }

        @Override
        public void stopPush() {
            YmtPushClientLocalManager.getInstance().requestStop();
        }

        @Override
        public void keepAlive() {
            YmtPushClientLocalManager.getInstance().registerClient();
        }

        @Override
        public void setAlwaysOn(boolean alwaysOn) {
        }

        @Override
        public void setChatUnread(int count) {
        }

        @Override
        public void setOtherUnread(int count) {
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Sticky: after the process is killed, the system recreates the service with a null
        // intent, which this method never reads.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
