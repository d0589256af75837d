package com.cyrotec.app.launcher;

import android.os.Looper;

import com.cyrotec.app.launcher.task.BaseTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/**
 * The start's task dispatcher: tasks run after the tasks they depend on, whatever order they were
 * added in, and await() holds the caller until the background tasks that ask for it are done.
 */
@RunWith(RobolectricTestRunner.class)
public class YmtTaskDispatcherTest {
    static final List<String> ran = new CopyOnWriteArrayList<>();
    static volatile Thread slowThread;

    /** A background task the main-thread task waits for. */
    public static class Slow extends BaseTask {
        @Override public boolean needWait() { return true; }
        @Override public void runTask() {
            slowThread = Thread.currentThread();
            sleep(300);
            ran.add("slow");
        }
    }

    public static class OnMain extends BaseTask {
        @Override public boolean runOnMainThread() { return true; }
        @Override public List<Class<? extends BaseTask>> dependsOn() { return Collections.singletonList(Slow.class); }
        @Override public void runTask() { ran.add("main"); }
    }

    /** A background task after the main one, which await() must wait for. */
    public static class Last extends BaseTask {
        @Override public boolean needWait() { return true; }
        @Override public List<Class<? extends BaseTask>> dependsOn() { return Collections.singletonList(OnMain.class); }
        @Override public void runTask() {
            sleep(300);
            ran.add("last");
        }
    }

    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Test
    public void tasksRunInDependencyOrderAndAwaitWaits() {
        YmtTaskDispatcher.init(RuntimeEnvironment.getApplication());
        YmtTaskDispatcher dispatcher = YmtTaskDispatcher.getInstance();
        dispatcher.addTask(new Last()).addTask(new OnMain()).addTask(new Slow()).start();
        dispatcher.await();

        assertEquals(Arrays.asList("slow", "main", "last"), ran);
        assertNotEquals(Looper.getMainLooper().getThread(), slowThread);
    }
}
