// Stand-in for the networkbench APM agent's app state monitor: counts started activities, reports nothing.
package com.networkbench.agent.impl.background;

public class NBSApplicationStateMonitor {
    private static final NBSApplicationStateMonitor instance = new NBSApplicationStateMonitor();
    private int started;

    public static NBSApplicationStateMonitor getInstance() {
        return instance;
    }

    public synchronized void activityStarted(String activityName) {
        started++;
    }

    public synchronized void activityStopped(String activityName) {
        if (started > 0) {
            started--;
        }
    }
}
