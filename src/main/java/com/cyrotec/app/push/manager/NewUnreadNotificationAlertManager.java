package com.cyrotec.app.push.manager;

import com.cyrotec.app.rxbus.RxEvents;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the unread count of each message topic and tells listeners when one changes (event
 * "new_unread_alert_number", with the topic and its count).
 */
public class NewUnreadNotificationAlertManager {
    public static final String EVENT_ALERT_NUMBER = "new_unread_alert_number";
    private static final NewUnreadNotificationAlertManager instance = new NewUnreadNotificationAlertManager();
    private final Map<String, Integer> alertNumbers = new HashMap<>();

    public static NewUnreadNotificationAlertManager getInstance() {
        return instance;
    }

    public void postAlertNumber(String topic, int count) {
        synchronized (alertNumbers) {
            alertNumbers.put(topic, count);
        }
        Map<String, Object> event = new HashMap<>();
        event.put("topic", topic);
        event.put("count", count);
        RxEvents.getInstance().post(EVENT_ALERT_NUMBER, event);
    }
}
