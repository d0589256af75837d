/*
 * Counts started activities to decide whether the app is in the foreground. Each onActivityStarted
 * adds one and each onActivityStopped takes one away, floored at zero. The step from 0 to 1 posts
 * the foreground event and the step back to 0 posts the background event. Nothing is counted until
 * init registers the callbacks, so init has to run before the first activity starts for the count
 * to be right.
 */
package com.cyrotec.app.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.cyrotec.app.application.BaseYMTApp;

/**
 * Follows the app's activities to tell whether the app is in the foreground. When the first activity
 * starts it posts "AppActivityManagerAppForegroundedEvent", when the last one stops
 * "AppActivityManagerAppBackgroundedEvent", through NotificationCenter.
 */
public class AppActivityManager implements Application.ActivityLifecycleCallbacks {
    public static final String APP_FOREGROUNDED_EVENT = "AppActivityManagerAppForegroundedEvent";
    public static final String APP_BACKGROUNDED_EVENT = "AppActivityManagerAppBackgroundedEvent";

    /**
     * Created eagerly, so getInstance never returns null.
     */
    private static final AppActivityManager instance = new AppActivityManager();

    /**
     * The number of activities between onStart and onStop; it is read and changed only under the
     * instance lock.
     */
    private int startedActivities;
    private boolean initialized;

    public static AppActivityManager getInstance() {
        return instance;
    }

    public synchronized void init() {
        // Registering twice would count every start and stop twice, so later calls do nothing.
        if (!initialized) {
            initialized = true;
            BaseYMTApp.getInstance().registerActivityLifecycleCallbacks(this);
        }
    }

    public synchronized boolean isAppForeground() {
        return startedActivities > 0;
    }

    public boolean isAppInBackground() {
        return !isAppForeground();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        boolean becameForeground;
        synchronized (this) {
            // The post-increment compares the old count: a start from 0 to 1 posts the event,
            // while a start from 1 to 2 does not.
            becameForeground = startedActivities++ == 0;
        }
        // Posted after leaving the synchronized block, so observers that call back into this class
        // do not run while its lock is held.
        if (becameForeground) {
            NotificationCenter.getInstance().postNotification(APP_FOREGROUNDED_EVENT);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        boolean becameBackground;
        synchronized (this) {
            // Floored at zero, so a stop with no matching counted start cannot make the count
            // negative.
            startedActivities = Math.max(0, startedActivities - 1);
            becameBackground = startedActivities == 0;
        }
        if (becameBackground) {
            NotificationCenter.getInstance().postNotification(APP_BACKGROUNDED_EVENT);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
