/*
 * Hands every task to one cached thread pool whose threads are daemon threads, numbered in
 * creation order. The running thread takes the task's name for as long as the task runs.
 */
package com.seldeno.next.common.commonutils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs background work on a shared pool; the task name names the thread while it runs.
 */
public class ThreadTaskUtil {

    private static final AtomicInteger COUNT = new AtomicInteger();

    private static final ExecutorService NORMAL = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "normal-task-" + COUNT.incrementAndGet());
            // Daemon threads don't keep the JVM alive once the other threads end.
            thread.setDaemon(true);
            return thread;
        }
    });

    public static void executeNormalTask(final String name, final Runnable task) {
        NORMAL.execute(new Runnable() {
            @Override
            public void run() {
                Thread current = Thread.currentThread();
                String old = current.getName();
                current.setName(name);
                try {
                    task.run();
                } finally {
                    // Restoring the name in finally, even when the task throws, keeps a reused
                    // pool thread from carrying the last task's name.
                    current.setName(old);
                }
            }
        });
    }
}
