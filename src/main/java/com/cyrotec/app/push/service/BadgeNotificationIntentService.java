/*
 * IntentService that posts, on its worker thread, a Notification passed in the intent under a
 * given id. onStart caches the NotificationManager, and onHandleIntent fetches it again if it is
 * still null before reading the extras and calling notify. On Android M and later, a missing small
 * icon is reported through Trace together with the caller location. Any exception from building or
 * posting the notification is logged and traced instead of thrown.
 */
package com.cyrotec.app.push.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class BadgeNotificationIntentService extends IntentService {

	public BadgeNotificationIntentService() {
		super("BadgeNotificationIntentService");
	}

	private NotificationManager notificationManager;

	@Override
	public void onStart(Intent intent, int startId) {
		if (PatchProxy.proxy(new Object[]{intent, new Integer(startId)}, this, changeQuickRedirect, false, 10876,
				new Class[]{Intent.class, int.class}, void.class).isSupported) {
			return;
		}

		super.onStart(intent, startId);
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
	}

	@Override
	public void onHandleIntent(Intent intent) {
		if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 10877, new Class[]{Intent.class},
				void.class).isSupported) {
			return;
		}

		if (null != intent) {
			Notification notification = (Notification) intent.getParcelableExtra("notification");
			// A missing id defaults to 0, so such notifications share and replace one slot.
			int notificationId = intent.getIntExtra("notification_id", 0);
			int badgeCount = intent.getIntExtra("badge_count", 0);

			if (notificationManager == null) {
				notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			}
			// Without a manager, nothing is posted and the intent is dropped.
			if (notificationManager == null)
				return ;
			try {

				// getSmallIcon exists from API 23 on, hence the version check. The notification is
				// still posted when the icon is null, and a null notification extra throws inside
				// the try and ends in the catch.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					if (notification.getSmallIcon() == null)
						Trace.error("BadgeNotificationIntentService notification small ymt_icon null", getCallerLocation(),
								"com/ymt360/app/push/service/BadgeNotificationIntentService");
				}
				notificationManager.notify(notificationId, notification);
			} catch (Exception e) {
				LocalLog.log(e, "com/ymt360/app/push/service/BadgeNotificationIntentService");
				e.printStackTrace();
				Trace.error("BadgeNotificationIntentService notification error", "",
						"com/ymt360/app/push/service/BadgeNotificationIntentService");
			}
		}
	}

	/**
	 * Builds "Class.method.line" from the current thread's stack. Frame 5 is used when there are
	 * more than five frames, otherwise the last one; for example, with 8 frames elements[5] is
	 * taken, and with 3 frames elements[2].
	 */
	private static String getCallerLocation() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10878, new Class[0],
				String.class);
		if (result.isSupported) {
			return (String) result.result;
		}

		StackTraceElement[] elements = Thread.currentThread().getStackTrace();
		StackTraceElement element;
		if (elements.length > 5) {
			element = elements[5];
		} else {
			element = elements[elements.length - 1];
		}
		StringBuilder builder = new StringBuilder();
		builder.append(element.getClassName()).append('.').append(element.getMethodName()).append('.').append(element.getLineNumber());
		return builder.toString();
	}

	public static ChangeQuickRedirect changeQuickRedirect;
}
