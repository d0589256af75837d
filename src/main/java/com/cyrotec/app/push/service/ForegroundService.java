/*
 * Runs as a started foreground service. Each start command builds an ongoing, low-importance
 * notification and promotes the service with startForeground. Destroying the service takes that
 * notification down again.
 */
package com.cyrotec.app.push.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

/**
 * Keeps the app in the foreground (with an ongoing notification) while it works in the background,
 * e.g. while the camera is open; stopping the service removes the notification.
 */
public class ForegroundService extends Service {
    private static final int NOTIFICATION_ID = 360;
    private static final String CHANNEL_ID = "foreground_service";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Notification.Builder builder;
        // From API 26 a notification needs a channel; creating a channel whose id already exists
        // does nothing, so this can run on every start.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "后台运行", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        Notification notification = builder.setSmallIcon(getApplicationInfo().icon)
                .setContentTitle(getApplicationInfo().loadLabel(getPackageManager()))
                .setContentText("正在运行")
                .setOngoing(true)
                .build();
        // The same id is used on every start, so repeated starts replace one notification instead
        // of stacking several.
        startForeground(NOTIFICATION_ID, notification);
        // Not sticky: if the system kills the process, the service stays down until something
        // starts it again.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
