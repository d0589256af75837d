/*
 * Keeps a process-wide list of weakly referenced activities, in the order they were added, so
 * screens can be finished or found without holding them in memory. The list lives in a static
 * field shared by every ActivityUtil object; addActivity creates it lazily, and the other methods
 * search it or trim it.
 */
package com.cyrotec.app.plugin.common.util;

import com.cyrotec.app.util.ReflectUtil;
import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ActivityUtil {
    private static List<WeakReference<Activity>> activityList;
    private static ActivityUtil instance;

    private ActivityUtil() {
    }

    public static ActivityUtil getInstance() {
        if (instance != null) {
            return instance;
        }
        return new ActivityUtil();
    }

    public List<WeakReference<Activity>> getActivityList() {
        return activityList;
    }

    public void addActivity(Activity activity) {
        if (activityList == null) {
            activityList = new ArrayList<>();
        }
        WeakReference<Activity> weakReference = new WeakReference<>(activity);
        activityList.add(weakReference);
    }

    /**
     * 移出activity
     *
     * @param activity
     */
    public void removeActivity(Activity activity) {
        // Comparison is by identity, and only the first match is removed; returning at once keeps
        // the for-each loop from going on after the list has changed.
        for (WeakReference<Activity> weakReference : activityList) {
            if (weakReference.get() == activity) {
                activityList.remove(weakReference);
                return;
            }
        }
    }

    /**
     * 删除最后一个activity引用(至少保留一个)
     */
    public void removeLastActivity() {
        if (activityList.size() > 1) {
            activityList.remove(activityList.size() - 1);
        }
    }

    /**
     * 结束最后几个activity
     *
     * @param finishNum 从后往前数几个activity
     */
    public void finishLastActivites(int finishNum) {
        // Entries from finishIndex to the end are removed; for example 5 entries and finishNum 2
        // give finishIndex 3, so the last two go. A finishNum larger than the list gives a
        // negative index and nothing happens, and 0 removes nothing.
        int finishIndex = activityList.size() - finishNum;
        if (finishIndex >= 0) {
            Iterator<WeakReference<Activity>> weakReferenceIterator = activityList.iterator();
            int i = 0;
            while (weakReferenceIterator.hasNext()) {
                Activity activity = weakReferenceIterator.next().get();
                if (i++ >= finishIndex) {
                    // Removal goes through the iterator so the list can shrink during the walk;
                    // entries whose activity was already collected are dropped without a finish
                    // call.
                    weakReferenceIterator.remove();
                    if (activity != null && !activity.isFinishing()) {
                        activity.finish();
                    }
                }
            }

        }
    }

    public void finishAllActivity() {
        if (activityList != null) {
            Activity activity;
            for (WeakReference<Activity> weakReference : activityList) {
                activity = weakReference.get();
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
            }
            activityList.clear();
        }
    }

    public Activity getActivityByPageId(String pageId) {
        Activity activity;
        if (activityList != null) {
            for (WeakReference<Activity> weakReference : activityList) {
                activity = weakReference.get();
                // Only live activities whose simple class name is WXPageActivity are checked, with
                // their page id read by reflection through getStatPageId; the first match is
                // returned.
                if (activity != null && !activity.isDestroyed() && activity.getClass().getSimpleName().equals("WXPageActivity")) {
                    if (pageId.equals(ReflectUtil.invokeMethod(activity, "getStatPageId"))) {
                        return activity;
                    }
                }
            }
        }
        return null;
    }
}
