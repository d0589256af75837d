/*
 * Runs app start-up tasks in dependency order, some on background executors and some one after
 * another on the main thread, and lets the main thread wait for a chosen subset. The static init
 * must receive the Application first. getInstance then returns a fresh dispatcher on every call,
 * so the task lists, counters and latch belong to one instance. The expected order is addTask for
 * each task, then start on the main thread, then optionally await. Background tasks that must be
 * waited for are counted in pendingCount and a CountDownLatch; onTaskCompleted counts them down,
 * and notifyDependents calls satisfy on the tasks that depend on a finished one.
 */
package com.cyrotec.app.launcher;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.launcher.log.DefaultLauncherLoggerImpl;
import com.cyrotec.app.launcher.log.ILauncherLogger;
import com.cyrotec.app.launcher.task.BaseTask;
import com.cyrotec.app.launcher.utils.ProcessUtils;
import com.cyrotec.app.launcher.ymtinternal.dispatch.DispatchRunnable;
import com.cyrotec.app.launcher.ymtinternal.sort.TaskSortUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class YmtTaskDispatcher {
    public static ChangeQuickRedirect changeQuickRedirect;


    //主线程最多等待5秒
    private static final int mainWaitTimeoutMs = 5000;
    /**
     * Set by init; decides whether onlyInMainProcess tasks are run or skipped.
     */
    private static boolean mainProcess;
    private static Application appContext;
    /**
     * Checked by getInstance; it is set only when init receives a non-null Application.
     */
    private static volatile boolean initialized = false;
    //启动器分析的时间统计
    private long startTime;
    //等待
    private CountDownLatch countDownLatch;

    public static final String logTag = "ymt360_launcher";
    /**
     * Filled by dispatchTask with the main-thread tasks in sorted order, then run by runMainTasks.
     */
    private volatile List<BaseTask> mainTasks = new ArrayList<>();
    /**
     * Holds only the classes of tasks that pass shouldCountDown. registerDependencies uses it to
     * satisfy a task at once when a prerequisite has already finished.
     */
    private volatile List<Class<? extends BaseTask>> finishedTaskClasses = Collections.synchronizedList(new ArrayList<>(10));
    /**
     * Reverse dependency map from a prerequisite class to the tasks that list it in dependsOn.
     */
    private final Map<Class<? extends BaseTask>, ArrayList<BaseTask>> dependentTasks = new ConcurrentHashMap<>();
    /**
     * start replaces it with the sorted list; taskClasses keeps the same insertion order and is
     * passed to the sort as well.
     */
    private List<BaseTask> tasks = new ArrayList<>();
    private List<Class<? extends BaseTask>> taskClasses = new ArrayList<>();
    /**
     * Incremented in addTask and decremented in onTaskCompleted, only for tasks passing
     * shouldCountDown. Its value at start sets the latch size.
     */
    private AtomicInteger pendingCount = new AtomicInteger(); //表示阻塞启动器完成的 Task 数量
    private ILauncherLogger logger = new DefaultLauncherLoggerImpl();

    public static void init(Application application) {
        if (PatchProxy.proxy(new Object[]{application}, null, changeQuickRedirect, true, 754, new Class[]{Application.class}, Void.TYPE).isSupported) {
            return;
        }
        if (application != null) {
            appContext = application;
            initialized = true;
            mainProcess = ProcessUtils.isMainProcess(appContext);
        }
    }

    public static YmtTaskDispatcher getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 755, new Class[0], YmtTaskDispatcher.class);
        if (result.isSupported) {
            return (YmtTaskDispatcher) result.result;
        }
        if (!initialized) {
            throw new RuntimeException("must invoke YmtTaskDispatcher.init first");
        }

        // Each call builds a new dispatcher with empty lists; tasks added to one instance are not
        // visible to another.
        return new YmtTaskDispatcher();
    }


    // 支持链式
    public YmtTaskDispatcher addTask(BaseTask task) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 756, new Class[]{BaseTask.class}, YmtTaskDispatcher.class);
        if (result.isSupported) {
            return (YmtTaskDispatcher) result.result;
        }
        // Null tasks are ignored. Whether a task counts toward the latch is decided here from
        // runOnMainThread and needWait.
        if (task != null) {
            registerDependencies(task);
            tasks.add(task);
            taskClasses.add(task.getClass());
            if (shouldCountDown(task)) {
                pendingCount.getAndIncrement();
            }
        }
        return this;
    }

    /**
     * 启动 Task
     */
    public void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 757, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        startTime = System.currentTimeMillis();
        // Must run on the main looper. With no tasks added, nothing is dispatched and no latch is
        // created.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new RuntimeException("must be called from UiThread");
        }
        if (tasks.size() > 0) {
            List<BaseTask> taskList = TaskSortUtil.sort(tasks, taskClasses);
            tasks = taskList;
            logger.log(logTag, tasks.toString());

            // The latch must exist before dispatchTasks, because skipped tasks, and possibly
            // background tasks, reach onTaskCompleted, which counts it down. Example: one waiting
            // background task, one main-thread task and one non-waiting background task give a
            // count of 1.
            countDownLatch = new CountDownLatch(pendingCount.get());
            // 入队列
            dispatchTasks();
            logger.log(logTag, "task analyse cost " + (System.currentTimeMillis() - startTime) + " begin main");
            // Main-thread tasks start only after every background task has been submitted, so
            // background work can overlap with them.
            runMainTasks();
        }
        logger.log(logTag, "task analyse cost startTime cost " + (System.currentTimeMillis() - startTime));
    }

    /**
     * 阻塞等待需要等待的任务完成，最多等待5秒
     */
    public void await() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 758, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // Returns at once when nothing is pending. Otherwise it waits at most 5000 ms and
            // continues even if tasks are unfinished. The latch exists only after start has found
            // tasks, so await belongs after start. An interruption is logged and not rethrown.
            if (pendingCount.get() > 0) {
                countDownLatch.await(mainWaitTimeoutMs, TimeUnit.MILLISECONDS);
            }
        } catch (InterruptedException e) {
            LocalLog.log(e, "com/ymt360/app/launcher/YmtTaskDispatcher");
        }
    }

    public void onTaskCompleted(BaseTask task) {
        if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 759, new Class[]{BaseTask.class}, Void.TYPE).isSupported) {
            return;
        }
        // Tasks that fail shouldCountDown are ignored here, so main-thread and non-waiting tasks
        // never touch the latch. The class is recorded so that tasks registered later see this
        // prerequisite as done.
        if (shouldCountDown(task)) {
            finishedTaskClasses.add(task.getClass());
            countDownLatch.countDown();
            pendingCount.getAndDecrement();
        }
    }

    private boolean shouldCountDown(BaseTask task) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 760, new Class[]{BaseTask.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A task counts only if it runs off the main thread and asks to be waited for.
        return !task.runOnMainThread() && task.needWait();
    }

    /**
     * 将依赖反向进行保存
     */
    private void registerDependencies(BaseTask task) {
        if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 761, new Class[]{BaseTask.class}, Void.TYPE).isSupported) {
            return;
        }
        // For each prerequisite class, the task is appended to that class's dependents list and
        // satisfied immediately if the prerequisite has already finished.
        if (null != task.dependsOn() && task.dependsOn().size() > 0) {
            for (Class<? extends BaseTask> cls : task.dependsOn()) {
                if (dependentTasks.get(cls) == null) {
                    dependentTasks.put(cls, new ArrayList<>());
                }
                ArrayList<BaseTask> baseTaskList = dependentTasks.get(cls);
                if (null != baseTaskList) {
                    baseTaskList.add(task);
                }
                if (finishedTaskClasses.contains(cls)) {
                    task.satisfy();
                }
            }
        }
    }

    /**
     * 依次执行主线程任务
     */
    private void runMainTasks() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 762, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Runs the queued tasks one after another on the calling thread, each wrapped in a
        // DispatchRunnable, and logs each task's duration.
        startTime = System.currentTimeMillis();
        for (BaseTask task : mainTasks) {
            long time = System.currentTimeMillis();
            new DispatchRunnable(task, this).run();
            logger.log(logTag, "real main " + task.getClass().getSimpleName() + " cost: " + (System.currentTimeMillis() - time));
        }
        logger.log(logTag, "main task cost " + (System.currentTimeMillis() - startTime));
    }

    private void dispatchTasks() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 763, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Walks the sorted list. In a non-main process, onlyInMainProcess tasks are never run but
        // pass through onTaskCompleted so they do not hold the latch open. Every task is marked
        // dispatched either way.
        for (BaseTask task : tasks) {
            if (task.onlyInMainProcess() && !mainProcess) {
                onTaskCompleted(task);
            } else {
                dispatchTask(task);
            }
            task.setDispatched(true);
        }
    }


    /**
     * 通知Children一个前置任务已完成
     */
    public void notifyDependents(BaseTask launchTask) {
        if (PatchProxy.proxy(new Object[]{launchTask}, this, changeQuickRedirect, false, 764, new Class[]{BaseTask.class}, Void.TYPE).isSupported) {
            return;
        }
        // Dependents are matched by the finished task's exact runtime class.
        ArrayList<BaseTask> dependents = dependentTasks.get(launchTask.getClass());
        if (null != dependents && dependents.size() > 0) {
            for (BaseTask task : dependents) {
                task.satisfy();
            }
        }
    }

    private void dispatchTask(final BaseTask task) {
        if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 765, new Class[]{BaseTask.class}, Void.TYPE).isSupported) {
            return;
        }
        // Main-thread tasks are only queued here; background tasks are submitted straight to the
        // executor returned by the task's runOn.
        if (task.runOnMainThread()) {
            mainTasks.add(task);
        } else {
            task.runOn().submit(new DispatchRunnable(task, this));
        }
    }

    public static Context getContext() {
        // Null until init has received an Application.
        return appContext;
    }

    public static boolean isMainProcess() {
        return mainProcess;
    }

    public ILauncherLogger getLogger() {
        return logger;
    }

    public void setLogger(ILauncherLogger logger) {
        this.logger = logger;
    }
}
