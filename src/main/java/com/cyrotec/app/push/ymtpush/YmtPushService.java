/*
 * Each piece of connection state is touched only on one HandlerThread. Binder calls, the connected
 * and error callbacks and reconnect timers are all posted to workHandler, so the plain fields need
 * no locks. register stores the line and opens a socket, and onConnected sends that line. A
 * failure closes the socket and posts a delayed connect whose wait doubles up to a minute.
 * stopPush sets stopped, which connect and scheduleReconnect check first.
 */
package com.cyrotec.app.push.ymtpush;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;

import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.push.IPushAidlInterface;
import com.cyrotec.app.push.PushSharePreference;
import com.cyrotec.app.push.manager.YmtNotificationMgr;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.io.IOException;
import java.util.List;

/**
 * The push process's service: keeps one socket to the push server. A registered client's line is
 * sent when the socket is up; every line the server sends is broadcast to the main process (the
 * configured push action, extra "command"). A lost connection is retried with a growing delay until
 * pushing is stopped. It also shows the always-on notification with the unread counts.
 */
public class YmtPushService extends Service {
    /**
     * Reconnect waits start at 2 s and double per failure, capped at 60 s: 2, 4, 8, 16, 32, then
     * 60 s for every later try.
     */
    private static final long MIN_RETRY_MILLIS = 2000L;
    private static final long MAX_RETRY_MILLIS = 60000L;
    private static final int ALWAYS_ON_NOTIFICATION_ID = 1;

    private HandlerThread workThread;
    private Handler workHandler;
    private SocketClient socketClient;
    private String registerInfo;
    /**
     * Set by stopPush and onDestroy, cleared by register and keepAlive; while it is set, connect
     * and scheduleReconnect do nothing.
     */
    private boolean stopped;
    private long retryDelay = MIN_RETRY_MILLIS;
    private boolean alwaysOn;
    private int chatUnread;
    private int otherUnread;

    /** True when a service of this class name runs in the app. */
    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            if (info.service != null && className.equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        workThread = new HandlerThread("ymt_push_socket");
        workThread.start();
        workHandler = new Handler(workThread.getLooper());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        // This is posted, not run inline, so it happens on the work thread. quitSafely still runs
        // messages that are already due, so this close runs before the looper stops, while delayed
        // reconnects are dropped.
        workHandler.post(() -> {
            stopped = true;
            closeSocket();
        });
        workThread.quitSafely();
        super.onDestroy();
    }

    private void connect() {
        // Each guard prevents an unwanted socket: a stopped service, no registration line yet, or
        // a socket that already exists, including one still connecting.
        if (stopped || registerInfo == null || socketClient != null) {
            return;
        }
        try {
            PushSharePreference settings = PushSharePreference.getInstance();
            SocketClient client = new SocketClient(settings.getPushServerHost(), settings.getPushServerPort());
            // Assigned before the listener is set, so onConnectionLost can compare against this
            // exact client and ignore errors from a socket already replaced.
            socketClient = client;
            client.setListener(new onReceiveListener() {
                @Override
                public void onConnected() {
                    workHandler.post(() -> {
                        retryDelay = MIN_RETRY_MILLIS;
                        if (registerInfo != null) {
                            // Reads registerInfo when the post runs, so a line registered while
                            // the socket was connecting is the one sent; a successful connect also
                            // resets the wait to 2 s.
                            client.sendMessage(registerInfo);
                        }
                    });
                }

                @Override
                public void onReceive(String line) {
                    // Not posted: each line is broadcast on the thread the client calls back on,
                    // and deliver touches no shared field.
                    deliver(line);
                }

                @Override
                public void onError(Exception e) {
                    workHandler.post(() -> onConnectionLost(client));
                }
            });
        } catch (IOException e) {
            LocalLog.log(e, "com/cyrotec/app/push/ymtpush/YmtPushService");
            socketClient = null;
            scheduleReconnect();
        }
    }

    private void onConnectionLost(SocketClient client) {
        // An error from an older client is ignored, for example after unregister closed it and
        // register opened another, so the live socket is not torn down.
        if (socketClient != client) {
            return;
        }
        closeSocket();
        scheduleReconnect();
    }

    private void scheduleReconnect() {
        if (stopped) {
            return;
        }
        // Waits the current delay, then doubles it for the next failure: with 8000 now, connect
        // runs in 8 s and the next wait is 16000.
        workHandler.postDelayed(this::connect, retryDelay);
        retryDelay = Math.min(retryDelay * 2, MAX_RETRY_MILLIS);
    }

    private void closeSocket() {
        SocketClient client = socketClient;
        // Cleared first, so connect may open a new socket and late callbacks from this client fail
        // the identity check.
        socketClient = null;
        if (client != null) {
            try {
                client.close();
                client.shutdownInput();
            } catch (IOException e) {
                LocalLog.log(e, "com/cyrotec/app/push/ymtpush/YmtPushService");
            }
        }
    }

    /** Hands a server line to the main process. */
    private void deliver(String line) {
        LogUtil.debug("push line:" + line);
        Intent intent = new Intent(BaseYMTApp.getInstance().getConfigProvider().getPushAction());
        intent.setPackage(getPackageName());
        intent.putExtra("command", line);
        sendBroadcast(intent);
    }

    private void send(String line) {
        SocketClient client = socketClient;
        // A line sent while no socket is up, or before the socket can write, is dropped, not
        // queued; the registration line is sent separately from onConnected.
        if (client != null && client.isWriteReady()) {
            client.sendMessage(line);
        }
    }

    private void updateAlwaysOnNotification() {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        // Turning always-on off removes the notification; the counts are kept and shown again when
        // it is turned back on.
        if (!alwaysOn) {
            manager.cancel(ALWAYS_ON_NOTIFICATION_ID);
            return;
        }
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(this, YmtNotificationMgr.ALWAYS_ON_CHANNEL_ID)
                : new Notification.Builder(this);
        builder.setSmallIcon(getApplicationInfo().icon)
                .setContentTitle("未读消息")
                .setContentText("聊天 " + chatUnread + " 条，其他 " + otherUnread + " 条")
                .setOngoing(true);
        manager.notify(ALWAYS_ON_NOTIFICATION_ID, builder.build());
    }

    private final IPushAidlInterface.Stub binder = new IPushAidlInterface.Stub() {
        @Override
        public void register(String info) {
            workHandler.post(() -> {
                // Over an open socket only a changed line is sent, so repeating the same
                // registration does nothing; without a socket, connect opens one and onConnected
                // sends the line.
                boolean changed = !info.equals(registerInfo);
                registerInfo = info;
                stopped = false;
                if (socketClient == null) {
                    connect();
                } else if (changed) {
                    send(info);
                }
            });
        }

        @Override
        public void unregister(String info) {
            workHandler.post(() -> {
                registerInfo = null;
                closeSocket();
            });
        }

        @Override
        public void sendMessage(String msg) {
            workHandler.post(() -> send(msg));
        }

        @Override
        public void sendHeartbeat() {
            workHandler.post(() -> send("{\"action\":\"heartbeat\"}\n"));
        }

        @Override
        public void stopPush() {
            workHandler.post(() -> {
                stopped = true;
                // Removes every pending task on the handler, including a scheduled reconnect, so
                // none runs after stopping.
                workHandler.removeCallbacksAndMessages(null);
                closeSocket();
            });
        }

        @Override
        public void keepAlive() {
            workHandler.post(() -> {
                stopped = false;
                connect();
            });
        }

        @Override
        public void setAlwaysOn(boolean on) {
            workHandler.post(() -> {
                alwaysOn = on;
                updateAlwaysOnNotification();
            });
        }

        @Override
        public void setChatUnread(int count) {
            workHandler.post(() -> {
                chatUnread = count;
                updateAlwaysOnNotification();
            });
        }

        @Override
        public void setOtherUnread(int count) {
            workHandler.post(() -> {
                otherUnread = count;
                updateAlwaysOnNotification();
            });
        }
    };
}
