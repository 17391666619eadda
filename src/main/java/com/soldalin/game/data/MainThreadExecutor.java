/*
 * Runs tasks on the main thread while also listing them as pending. A task runs once, either when
 * its posted Handler callback fires or when a caller that drained the list with takePending runs
 * it first. The done flag makes the later attempt return.
 */
package com.soldalin.game.data;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * 在主线程执行任务。还没执行的任务可以被游戏取走（AppNative.dataHandle），每个任务只执行一次。
 */
public class MainThreadExecutor {

    private static final MainThreadExecutor instance = new MainThreadExecutor();

    private final List<Task> pending = new ArrayList<>();

    public static MainThreadExecutor getInstance() {
        return instance;
    }

    public void execute(Runnable runnable) {
        Task task = new Task(runnable);
        synchronized (pending) {
            pending.add(task);
        }
        // The post happens even for tasks taken later, so a taken task that the caller never runs
        // still runs here.
        new Handler(Looper.getMainLooper()).post(task::run);
    }

    /**
     * 取走还没执行的任务：返回副本，调用方可以清空它
     */
    public List<Task> takePending() {
        synchronized (pending) {
            List<Task> list = new ArrayList<>(pending);
            pending.clear();
            return list;
        }
    }

    public class Task {
        private final Runnable runnable;
        private boolean done;

        Task(Runnable runnable) {
            this.runnable = runnable;
        }

        public void run() {
            // The check and set happen under the task's own lock, so only one of two racing
            // callers gets past it. The runnable itself runs outside both locks.
            synchronized (this) {
                if (done) return;
                done = true;
            }
            synchronized (pending) {
                pending.remove(this);
            }
            runnable.run();
        }
    }
}
