package com.cyrotec.app.mass.util;

import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.lang.reflect.Method;

/**
 * Stops the runtime's finalizer watchdog, which kills the app with a TimeoutException when one
 * finalize() call runs long. Where the runtime has no such daemon (not Android) nothing happens.
 */
public class FinalizerWatchdogDaemonKiller {

    public static void kill() {
        try {
            Class<?> daemonClass = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
            java.lang.reflect.Field instance = daemonClass.getDeclaredField("INSTANCE");
            instance.setAccessible(true);
            Object daemon = instance.get(null);
            Method stop = daemonClass.getSuperclass().getDeclaredMethod("stop");
            stop.setAccessible(true);
            stop.invoke(daemon);
        } catch (Throwable e) {
            LocalLog.log(e, "com/cyrotec/app/mass/util/FinalizerWatchdogDaemonKiller");
        }
    }
}
