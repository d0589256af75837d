package com.cyrotec.app.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Named in-process events: observers sign up for event names and are told, on the posting thread, each
 * time one of them is posted, with the event's arguments.
 */
public class NotificationCenter {
    /** Told about the events it signed up for. */
    public interface Observer {
        void onEvent(String eventType, HashMap<String, Object> args);
    }

    private static final NotificationCenter instance = new NotificationCenter();

    private final Map<String, List<Observer>> observers = new HashMap<>();

    public static NotificationCenter getInstance() {
        return instance;
    }

    public synchronized void addObserver(Observer observer, String[] eventTypes) {
        for (String eventType : eventTypes) {
            List<Observer> list = observers.get(eventType);
            if (list == null) {
                list = new ArrayList<>();
                observers.put(eventType, list);
            }
            if (!list.contains(observer)) {
                list.add(observer);
            }
        }
    }

    public void postNotification(String eventType) {
        postNotification(eventType, new HashMap<String, Object>());
    }

    public void postNotification(String eventType, HashMap<String, Object> args) {
        List<Observer> targets;
        synchronized (this) {
            List<Observer> list = observers.get(eventType);
            if (list == null) {
                return;
            }
            targets = new ArrayList<>(list);
        }
        for (Observer observer : targets) {
            observer.onEvent(eventType, args);
        }
    }
}
