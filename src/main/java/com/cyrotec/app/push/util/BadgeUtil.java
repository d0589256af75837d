package com.cyrotec.app.push.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

/**
 * Posts a notification with the app's unread count on it (the launcher badge), or takes it down.
 */
public class BadgeUtil {

    /**
     * badgeCount is this notification's count, totalCount the app's; cancel takes the notification
     * down instead of posting it.
     */
    public static void showBadgeNotification(Notification notification, int notificationId, Context context,
                                             Integer badgeCount, int totalCount, boolean cancel) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (cancel) {
            manager.cancel(notificationId);
            return;
        }
        notification.number = totalCount > 0 ? totalCount : (badgeCount == null ? 0 : badgeCount);
        manager.notify(notificationId, notification);
    }
}
