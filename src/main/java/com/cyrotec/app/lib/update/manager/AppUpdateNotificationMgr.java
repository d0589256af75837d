/*
 * Shows, refreshes and reacts to taps on the app-update download notification. showNotification
 * builds a custom RemoteViews notification once per id and keeps it in the shared notifications
 * map. updateNotification changes that stored notification's layout for progress, success or error
 * and reposts it, or falls back to showNotification when the id is not tracked. Each tap fires a
 * broadcast limited to this package that carries the id; the receiver registered in the
 * constructor takes the id out of the map and, on success or error, closes the install dialog or
 * opens the market.
 */
package com.cyrotec.app.lib.update.manager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.util.HashMap;
import java.util.Map;

public class AppUpdateNotificationMgr {
    /**
     * Every PatchProxy guard below consults this redirect; when a guard reports the call as
     * supported, the method returns the proxied result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private NotificationManager notificationManager;
    public static AppUpdateNotificationMgr instance;
    /**
     * Extra key for the notification id, which is sent as a decimal string and parsed back to an
     * int by the receiver.
     */
    public static final String UPDATE_NOTIFICATION_ID_KEY = "mass.UPDATE_NOTIFICATION_ID";
    /**
     * These three actions set the layout state (progress bar or text) and are also the broadcast
     * actions fired on tap; the receiver's filter lists exactly these three.
     */
    public static final String ACTION_APK_DOWNLOADING = "mass.ACTION_APK_DOWNLOADING";
    public static final String ACTION_APK_DOWNLOAD_SUCCESS = "mass.ACTION_APK_DOWNLOAD_SUCCESS";
    public static final String ACTION_APK_DOWNLOAD_ERROR = "mass.ACTION_APK_DOWNLOAD_ERROR";
    // PendingIntent 请求码相对通知 id 的偏移
    public static final int REQUEST_CODE_OFFSET = 100;
    /**
     * Notifications tracked by id. Whether an id is present decides if showNotification builds
     * anything and if updateNotification edits in place; cancelNotification and the receiver
     * remove entries.
     */
    public static Map<Integer, Notification> notifications;

    //定义Channel ID
    String CHANNEL_ID = "app_update";
    //定义用户可以看到的Channel 名称
    String CHANNEL_NAME = "应用升级";

    /**
     * Created on the first call. Construction reads BaseYMTApp's context and instance, creates the
     * channel and registers the receiver, so those app objects must exist before this is first
     * called.
     */
    public static AppUpdateNotificationMgr getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 961, new Class[]{}, AppUpdateNotificationMgr.class);
        if (result.isSupported) {
            return (AppUpdateNotificationMgr) result.result;
        }
        if (instance == null) {
            instance = new AppUpdateNotificationMgr();
        }
        return instance;
    }

    public AppUpdateNotificationMgr() {
        notifications = new HashMap<Integer, Notification>();
        notificationManager = (NotificationManager) BaseYMTApp.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26, and on those versions a notification posted to a
        // channel id that was never created is not shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
        }

        final IntentFilter filter = new IntentFilter(ACTION_APK_DOWNLOADING);
        filter.addAction(ACTION_APK_DOWNLOAD_SUCCESS);
        filter.addAction(ACTION_APK_DOWNLOAD_ERROR);
        // RECEIVER_NOT_EXPORTED exists from API 33 and stops other apps from delivering these
        // actions; the broadcasts themselves are also addressed to this package through
        // setPackage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            BaseYMTApp.getInstance().registerReceiver(downloadReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            BaseYMTApp.getInstance().registerReceiver(downloadReceiver, filter);
        }
    }

    /**
     * 创建通知通道
     */
    private void createNotificationChannel() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 962, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // IMPORTANCE_LOW shows the notification without sound, which matters because progress
        // updates repost it often.
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                CHANNEL_NAME,
                NotificationManager.IMPORTANCE_LOW);
        notificationManager.createNotificationChannel(channel);
    }

    /**
     * Flags for every tap PendingIntent. FLAG_CANCEL_CURRENT drops an earlier PendingIntent with
     * the same request code and intent, so the new action and extras take effect. FLAG_IMMUTABLE
     * (API 23 and up) is added because newer Android versions require an explicit mutability flag.
     */
    private static int broadcastFlags() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        }
        return PendingIntent.FLAG_CANCEL_CURRENT;
    }

    public void showNotification(int notificationId, String title, String message, String action) {
        if (PatchProxy.proxy(new Object[]{new Integer(notificationId), title, message, action}, this, changeQuickRedirect, false, 963, new Class[]{Integer.TYPE, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // A second call for an id that is already tracked does nothing; updateNotification is
            // the way to change it.
            if (!notifications.containsKey(notificationId)) {
                NotificationCompat.Builder builder;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    builder = new NotificationCompat.Builder(BaseYMTApp.getAppContext(), CHANNEL_ID);
                } else {
                    builder = new NotificationCompat.Builder(BaseYMTApp.getAppContext());
                }

                // The small icon is the app's own icon. Auto-cancel removes the notification when
                // it is tapped, and only-alert-once keeps later reposts under the same id silent.
                builder.setSmallIcon(BaseYMTApp.getAppContext().getApplicationInfo().icon)
                        .setContentTitle(title)
                        .setWhen(System.currentTimeMillis())
                        .setDefaults(Notification.DEFAULT_LIGHTS)
                        .setAutoCancel(true)
                        .setOnlyAlertOnce(true);
                builder.setOngoing(false);
                // Title and message fill the custom layout; a null or empty value leaves that
                // view's text as the layout defines it.
                RemoteViews remoteViews = new RemoteViews(BaseYMTApp.getAppContext().getPackageName(), R.layout.custom_update_notification_layout);
                if (!TextUtils.isEmpty(title)) remoteViews.setTextViewText(R.id.notificationTitle, title);
                if (!TextUtils.isEmpty(message))
                    remoteViews.setTextViewText(R.id.notificationTxt, message);

                Intent intent; PendingIntent pIntent;
                intent = new Intent(action);
                intent.putExtra(UPDATE_NOTIFICATION_ID_KEY, notificationId + "");
                Context context = BaseYMTApp.getAppContext();
                intent.setPackage(context.getPackageName());
                // The request code is the id plus REQUEST_CODE_OFFSET, so id 1 gives 101. Each id
                // gets its own PendingIntent, and FLAG_CANCEL_CURRENT replaces only that id's
                // earlier one.
                int requestCode = notificationId + REQUEST_CODE_OFFSET;
                PushAutoTrackHelper.hookIntentGetBroadcast(context, requestCode, intent, broadcastFlags());
                pIntent = PendingIntent.getBroadcast(context, requestCode, intent, broadcastFlags());
                PushAutoTrackHelper.hookPendingIntentGetBroadcast(pIntent, context, requestCode, intent, broadcastFlags());
                // Sets the initial layout the same way updateNotification does: the progress bar
                // while downloading and the text once finished or failed. Any other action leaves
                // both views as the layout defines them.
                if (ACTION_APK_DOWNLOADING.equals(action)) {
                    remoteViews.setViewVisibility(R.id.notificationProgress, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.notificationTxt, View.GONE);
                } else if (ACTION_APK_DOWNLOAD_SUCCESS.equals(action)) {
                    remoteViews.setViewVisibility(R.id.notificationProgress, View.GONE);
                    remoteViews.setViewVisibility(R.id.notificationTxt, View.VISIBLE);
                } else if (ACTION_APK_DOWNLOAD_ERROR.equals(action)) {
                    remoteViews.setViewVisibility(R.id.notificationProgress, View.GONE);
                    remoteViews.setViewVisibility(R.id.notificationTxt, View.VISIBLE);
                }
                builder.setContent(remoteViews);
                // A tap and the full-screen intent fire the same broadcast; false means the
                // full-screen intent is not marked high priority.
                builder.setContentIntent(pIntent).setFullScreenIntent(pIntent, false);
                Notification notification = builder.build();
                notificationManager.notify(notificationId, notification);
                PushAutoTrackHelper.onNotify(notificationManager, notificationId, notification);
                // The map keeps a second Notification built from the same builder, and later
                // updates edit and repost this stored copy.
                notifications.put(notificationId, builder.build());
            }
        } catch (Exception e) {
            // A failure while building or posting is logged and traced. Because put runs last, the
            // id stays untracked and a later updateNotification tries again through
            // showNotification.
            LocalLog.log(e, "com/ymt360/app/lib/update/manager/AppUpdateNotificationMgr");

            e.printStackTrace();
            Trace.error("down apk notification error", "", "com/ymt360/app/lib/update/manager/AppUpdateNotificationMgr");
        }
    }

    /**
     * 更新通知
     */
    public void updateNotification(int id, String title, String message, int progress, int max, String action) {
        if (PatchProxy.proxy(new Object[]{new Integer(id), title, message, new Integer(progress), new Integer(max), action}, this, changeQuickRedirect, false, 964, new Class[]{Integer.TYPE, String.class, String.class, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A tracked id is edited in place: its contentIntent is replaced with one for the new
        // action, its contentView is changed, and it is reposted under the same id. An untracked
        // id goes to showNotification, the only path that uses title.
        if (notifications.containsKey(id)) {
            Notification notification = notifications.get(id);
            Intent intent; PendingIntent pIntent;
            intent = new Intent(action);
            intent.putExtra(UPDATE_NOTIFICATION_ID_KEY, id + "");
            Context context = BaseYMTApp.getAppContext();
            intent.setPackage(context.getPackageName());
            int requestCode = id + REQUEST_CODE_OFFSET;
            PushAutoTrackHelper.hookIntentGetBroadcast(context, requestCode, intent, broadcastFlags());
            pIntent = PendingIntent.getBroadcast(context, requestCode, intent, broadcastFlags());
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(pIntent, context, requestCode, intent, broadcastFlags());
            notification.contentIntent = pIntent;
            if (ACTION_APK_DOWNLOADING.equals(action)) {
                notification.contentView.setViewVisibility(R.id.notificationProgress, View.VISIBLE);
                notification.contentView.setViewVisibility(R.id.notificationTxt, View.GONE);
                // For example, progress 30 with max 100 shows the bar 30% filled; false keeps the
                // bar determinate.
                notification.contentView.setProgressBar(R.id.notificationProgress, progress, max, false);
            } else if (ACTION_APK_DOWNLOAD_SUCCESS.equals(action)) {
                //下载成功
                notification.contentView.setViewVisibility(R.id.notificationProgress, View.GONE);
                notification.contentView.setViewVisibility(R.id.notificationTxt, View.VISIBLE);
                // On success and error the text is always replaced with message, unlike
                // showNotification, which skips an empty message.
                notification.contentView.setTextViewText(R.id.notificationTxt, message);
            } else if (ACTION_APK_DOWNLOAD_ERROR.equals(action)) {
                //下载出错
                notification.contentView.setViewVisibility(R.id.notificationProgress, View.GONE);
                notification.contentView.setViewVisibility(R.id.notificationTxt, View.VISIBLE);
                notification.contentView.setTextViewText(R.id.notificationTxt, message);
            }
            notificationManager.notify(id, notification);
            PushAutoTrackHelper.onNotify(notificationManager, id, notification);
        } else {
            showNotification(id, title, message, action);
        }
    }

    /**
     * Only ids still in the map are cancelled. An id the receiver already removed after a tap is
     * not passed to NotificationManager.cancel; auto-cancel has dismissed it.
     */
    public void cancelNotification(int id) {
        if (PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 965, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (notifications != null && notifications.containsKey(id)) {
            notifications.remove(id);
            if (notificationManager != null)
                notificationManager.cancel(id);
        }
    }

    /**
     * Handles the tap broadcasts for all three actions, using the id carried in the
     * UPDATE_NOTIFICATION_ID_KEY extra.
     */
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 966,
                    new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                return;
            }
            // A null intent or a missing or empty id extra is ignored; a non-numeric id is logged
            // and ignored.
            if (intent != null && !TextUtils.isEmpty(intent.getStringExtra(UPDATE_NOTIFICATION_ID_KEY))) {
                int id;
                try {
                    id = Integer.parseInt(intent.getStringExtra(UPDATE_NOTIFICATION_ID_KEY));
                } catch (NumberFormatException e) {
                    LocalLog.log(e, "com/ymt360/app/lib/update/manager/AppUpdateNotificationMgr");
                    return;
                }
                // Taking the id out of the map means the next updateNotification for it builds a
                // new notification, because the tapped one was auto-cancelled. A tap while
                // downloading does only this.
                if (notifications.containsKey(id))
                    notifications.remove(id);
                if (ACTION_APK_DOWNLOAD_SUCCESS.equals(intent.getAction())) {
                    //下载成功
                    StatServiceUtil.trackEvent("host_update_notification", "function", "download_success");
                    AppUpdateManager.getInstance().dismissInstallDialog();
                } else if (ACTION_APK_DOWNLOAD_ERROR.equals(intent.getAction())) {
                    //下载出错
                    StatServiceUtil.trackEvent("host_update_notification", "function", "download_fail");
                    // After a failed download the update switches to manual and the app market is
                    // opened.
                    AppUpdateManager.getInstance().setManualUpdate(true);
                    AppUpdateManager.getInstance().openMarket();
                }
            }
        }
    };
}
