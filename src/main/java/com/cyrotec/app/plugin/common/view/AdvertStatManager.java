/*
 * Keeps a shared list of registered AdvertEvent listeners and, while the list is not empty, polls
 * each of them every DELAY ms on one background thread. The add that takes the list to one entry
 * starts the scheduler, and the remove that empties it shuts the scheduler down, so registration
 * drives how long polling lasts. A single process-wide instance comes from getInstance.
 */
package com.cyrotec.app.plugin.common.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.log.ali.LogLevel;
import com.cyrotec.app.log.codelog.CodeLogBuilder;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * ClassName : com.cyrotec.app.plugin.common.view.AdvertStatManager
 */
public class AdvertStatManager {
    /**
     * Copy-on-write list: add and remove come from view callbacks while ScrollTask iterates a
     * snapshot on the scheduler thread. Duplicates are kept.
     */
    private List<AdvertEvent> advertEvents = new CopyOnWriteArrayList<>();
    /**
     * Period in milliseconds between polling passes; the first pass runs immediately after
     * scheduling.
     */
    public static final int DELAY = 100;
    public static ChangeQuickRedirect changeQuickRedirect;
    private ScheduledThreadPoolExecutor scheduler;
    private ScrollTask scrollTask;
    /**
     * volatile makes the instance written inside the lock visible to the unsynchronized first
     * check in getInstance.
     */
    private volatile static AdvertStatManager instance;

    public static AdvertStatManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8081, new Class[0], AdvertStatManager.class);
        if (result.isSupported) {
            return (AdvertStatManager) result.result;
        }
        if (null != instance) {
            return instance;
        }
        synchronized (AdvertStatManager.class) {
            if (null != instance) {
                return instance;
            }
            instance = new AdvertStatManager();
        }
        return instance;
    }

    public void addAdvertEvent(AdvertEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 8082, new Class[]{AdvertEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        advertEvents.add(event);
        // Only the add that takes the list from empty to one entry starts polling; later adds join
        // the running task.
        if (advertEvents.size() == 1) {
            startScheduler();
        }
    }

    public void removeAdvertEvent(AdvertEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 8083, new Class[]{AdvertEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Removes one occurrence, so a view registered twice needs two removes before polling
        // stops.
        advertEvents.remove(event);
        if (advertEvents.size() == 0) {
            stopScheduler();
        }
    }

    private void startScheduler() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8084, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Any earlier executor is shut down first, so this path never leaves two polling threads
        // running.
        stopScheduler();
        scheduler = new ScheduledThreadPoolExecutor(1);
        scheduleScrollTask();
    }

    private void scheduleScrollTask() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8085, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The same ScrollTask is reused across restarts; it holds no state of its own.
        if (null == scrollTask) {
            scrollTask = new ScrollTask();
        }
        scheduler.scheduleAtFixedRate(scrollTask, 0,
                DELAY, TimeUnit.MILLISECONDS);
    }

    private void stopScheduler() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8086, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null != scheduler) {
            try {
                // shutdownNow cancels the periodic task and interrupts a running pass. The field
                // keeps the shut-down executor until the next start replaces it.
                scheduler.shutdownNow();
                scheduler.shutdown();
            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/plugin/common/view/AdvertStatManager");
                e.printStackTrace();
            }
        }
    }

    /**
     * Implemented by views that want a visibility poll; performEvent runs on the scheduler thread
     * once per pass for each registered entry.
     */
    public interface AdvertEvent {
        void performEvent();
    }

    private class ScrollTask implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;

        private ScrollTask() {
        }

        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8087, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            try {
                // An exception from any listener ends this pass.
                for (AdvertEvent advertEvent : advertEvents) {
                    // Null entries are skipped.
                    if (null != advertEvent) {
                        advertEvent.performEvent();
                    }
                }
            } catch (Exception e) {
                LocalLog.log(e, "com/cyrotec/app/plugin/common/view/AdvertStatManager$ScrollTask");
                new CodeLogBuilder(LogLevel.INFO).setEventId("ya_track_error").setBrief("app").setSource("advert_events").submitFrom("com/cyrotec/app/plugin/common/view/AdvertStatManager$ScrollTask");
                // The exception is not rethrown, so the fixed-rate task keeps running.
            }
        }
    }
}
