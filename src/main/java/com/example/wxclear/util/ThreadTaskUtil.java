/*
 * Runs tasks on one shared ThreadPoolExecutor, with waiting tasks held in an ArrayBlockingQueue of
 * 1000 slots. The first executeNormalTask call builds both, and every later call reuses them.
 */
package com.example.wxclear.util;

import androidx.annotation.NonNull;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadTaskUtil {

    private static final int cpuCount = Runtime.getRuntime().availableProcessors();
    /**
     * Example: 4 processors give 8 core threads and a maximum of 40.
     */
    public static int corePoolSize = cpuCount * 2;
    // 当线程数大于corePoolSize时，如果线程的空闲时间大于keepAliveTime时刻，闲置线程将会被停掉(回收)。
    private static final int keepAliveTime = 5;

    public static BlockingQueue<Runnable> taskQueue;
    // 线程池
    public static ExecutorService  executor;

    public static void executeNormalTask(final String tag, Runnable oneTask) {
        Logger.error(Logger.DEBUG, Logger.TAG, "ThreadTaskUtil-executeNormalTask-39--" +tag);
        if (taskQueue ==null)
        {
            //新建一个缓冲队列存放等待执行的任务
            taskQueue = new ArrayBlockingQueue<Runnable>(1000);
        }
        if (executor ==null)
        {
            if (corePoolSize <= 0) {
                corePoolSize = 10;
            }
            // With a bounded queue, threads beyond the core count start only once the queue holds
            // 1000 tasks. When both are full, the default policy throws
            // RejectedExecutionException.
            executor  = new ThreadPoolExecutor(corePoolSize, cpuCount * 10, keepAliveTime,
                    TimeUnit.SECONDS, taskQueue,new ThreadFactory() {
                @Override
                public Thread newThread(@NonNull Runnable runnable) {
                    // Every thread takes the tag of the call that created the pool, so later tags
                    // appear only in the log.
                    return new Thread(runnable,tag);
                }
            });
        }
        executor.execute(oneTask);
    }
}
