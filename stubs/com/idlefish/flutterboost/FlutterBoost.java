// Stand-in for flutterboost's FlutterBoost: the route host between Flutter pages and native pages.
package com.idlefish.flutterboost;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import io.flutter.embedding.engine.FlutterEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Set up once with the app's route delegate; builds the one cached engine and hands it to the
 * setup callback so plugins can attach. It tracks the activity in front. No Dart runs: route
 * pushes and events that Dart would send come in through pushNativeRoute, open and sendEventToNative.
 */
public class FlutterBoost {
    private static final FlutterBoost instance = new FlutterBoost();

    private FlutterEngine engine;
    private FlutterBoostDelegate delegate;
    private final LinkedList<Activity> activities = new LinkedList<>();
    private final Map<String, List<EventListener>> listeners = new HashMap<>();

    /** Called with the engine once it is built. */
    public interface Callback {
        void onStart(FlutterEngine engine);
    }

    private FlutterBoost() {
    }

    public static FlutterBoost instance() {
        return instance;
    }

    /** Setup: keeps the delegate, tracks activities and builds the cached engine. */
    public void a(Application application, FlutterBoostDelegate delegate, Callback callback) {
        this.delegate = delegate;
        if (engine == null) {
            application.registerActivityLifecycleCallbacks(new ActivityTracker());
            engine = new FlutterEngine(application);
            if (callback != null) {
                callback.onStart(engine);
            }
        }
    }

    public FlutterEngine getEngine() {
        return engine;
    }

    public Activity currentActivity() {
        synchronized (activities) {
            return activities.isEmpty() ? null : activities.getLast();
        }
    }

    /** Flutter pushes a native page: handed to the delegate. */
    public void pushNativeRoute(FlutterBoostRouteOptions options) {
        delegate.a(options);
    }

    /** A Flutter page is opened: handed to the delegate. */
    public void open(FlutterBoostRouteOptions options) {
        delegate.b(options);
    }

    /** Adds a listener for events that Flutter sends under key. */
    public ListenerRemover a(String key, EventListener listener) {
        synchronized (listeners) {
            List<EventListener> list = listeners.get(key);
            if (list == null) {
                list = new ArrayList<>();
                listeners.put(key, list);
            }
            list.add(listener);
        }
        return () -> {
            synchronized (listeners) {
                List<EventListener> list = listeners.get(key);
                if (list != null) {
                    list.remove(listener);
                }
            }
        };
    }

    /** Flutter sends an event to the native side: each listener of key gets it. */
    public void sendEventToNative(String key, Map<Object, Object> arguments) {
        List<EventListener> copy;
        synchronized (listeners) {
            List<EventListener> list = listeners.get(key);
            copy = list == null ? new ArrayList<>() : new ArrayList<>(list);
        }
        for (EventListener listener : copy) {
            listener.a(key, arguments);
        }
    }

    private class ActivityTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            synchronized (activities) {
                activities.remove(activity);
                activities.add(activity);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            synchronized (activities) {
                activities.remove(activity);
                activities.add(activity);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            synchronized (activities) {
                activities.remove(activity);
            }
        }
    }
}
