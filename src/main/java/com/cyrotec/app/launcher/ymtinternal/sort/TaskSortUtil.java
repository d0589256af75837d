/*
 * Puts a list of start-up tasks in an order that BaseTask's latch-based waiting can follow. A
 * task's dependencies are matched by exact class, so a dependency counts as met only once a task
 * of that very class has been placed.
 */
package com.cyrotec.app.launcher.ymtinternal.sort;

import com.cyrotec.app.launcher.task.BaseTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Orders tasks so that each comes after the tasks it depends on, keeping the order they were added in
 * where dependencies allow.
 */
public class TaskSortUtil {
    /**
     * Checks every dependency against taskClasses, then places tasks one at a time. Each round it
     * places the earliest pending task whose dependencies are all placed. For example, with A, B
     * (depends on C) and C it places A, then C (B still waits), then B.
     */
    public static List<BaseTask> sort(List<BaseTask> tasks, List<Class<? extends BaseTask>> taskClasses) {
        for (BaseTask task : tasks) {
            if (task.dependsOn() != null) {
                for (Class<? extends BaseTask> dependency : task.dependsOn()) {
                    // Any dependency not in taskClasses fails here, before any ordering starts.
                    if (!taskClasses.contains(dependency)) {
                        throw new IllegalStateException(task + " depends on " + dependency.getSimpleName() + ", which was not added");
                    }
                }
            }
        }
        List<BaseTask> sorted = new ArrayList<>(tasks.size());
        List<Class<? extends BaseTask>> placed = new ArrayList<>();
        List<BaseTask> pending = new ArrayList<>(tasks);
        while (!pending.isEmpty()) {
            BaseTask next = null;
            for (BaseTask task : pending) {
                if (task.dependsOn() == null || placed.containsAll(task.dependsOn())) {
                    next = task;
                    break;
                }
            }
            // No pending task can run, so every task left waits on another task left.
            if (next == null) {
                throw new IllegalStateException("tasks depend on each other in a circle: " + pending);
            }
            pending.remove(next);
            sorted.add(next);
            placed.add(next.getClass());
        }
        return sorted;
    }
}
