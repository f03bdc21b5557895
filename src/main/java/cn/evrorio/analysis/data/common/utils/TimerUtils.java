/*
 * Runs delayed one-shot tasks on one shared scheduler thread and cancels them through their
 * future.
 */
package cn.evrorio.analysis.data.common.utils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class TimerUtils {
    /**
     * One thread: a long task delays every other task that is due.
     */
    private static final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

    public static ScheduledFuture startTimer(Runnable task, int delayMs) {
        return scheduler.schedule(task, delayMs, TimeUnit.MILLISECONDS);
    }

    public static void cancelTimer(ScheduledFuture timer, boolean mayInterrupt) {
        // A null timer, such as one never started, is ignored.
        if (timer != null) {
            timer.cancel(mayInterrupt);
        }
    }
}
