package com.cyrotec.app.pd.tasks;

import com.cyrotec.app.internet.api.APIManager;
import com.cyrotec.app.pd.ShellSession;
import com.cyrotec.app.persistence.BaseAppPreferences;
import com.cyrotec.app.plugin.common.manager.CrashFixController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The start that follows the user's agreement puts YmtApmTask and DebugScopeTask on the task
 * dispatcher: the main thread gets the APM crash handler (under the plugin apps' crash fixer), and
 * the API host kept from the debug page takes effect.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTasksTest {

    @Test
    public void agreedStartRunsTheApmAndDebugScopeTasks() throws Exception {
        BaseAppPreferences.getInstance().putString("setAppHost", "debug.host.example:8081");

        String apmHandler = "com.cyrotec.app.apm.MainCrashHandler";
        assertFalse(apmHandler.equals(Thread.currentThread().getUncaughtExceptionHandler().getClass().getName()));

        ShellSession.agreedStart();

        // The plugin apps' crash fixer, installed after the tasks ran, hands crashes on to the handler
        // that was in place: the APM one.
        Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
        Field previous = CrashFixController.class.getDeclaredField("defaultHandler");
        previous.setAccessible(true);
        assertEquals(apmHandler, previous.get(handler).getClass().getName());
        assertTrue(ShellSession.waitUntil(() -> "debug.host.example:8081".equals(APIManager.getInstance().getDomain())));
    }
}
