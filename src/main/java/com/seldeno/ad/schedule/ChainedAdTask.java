/*
 * Runs one platform's ad load as a link in a chain that passes success down: a task counts as
 * succeeded if it loaded its own ad or any earlier link did. execute blocks the caller while it
 * submits call to the injected executor and waits up to timeoutMillis. It shows the ad only when
 * no earlier link succeeded, so only the first link that loads shows its ad.
 */
package com.seldeno.ad.schedule;

import com.seldeno.ad.helper.Logger;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

public class ChainedAdTask implements Callable<Boolean> {

    private String tag;
    private AdPlatform adPlatform;
    private ExecutorService executor;

    private AtomicBoolean succeeded = new AtomicBoolean(false);

    /**
     * Zero until set; Future.get with a zero timeout throws TimeoutException unless the load is
     * already done, and execute treats that as a failure.
     */
    private int timeoutMillis;

    private ChainedAdTask previousTask;

    private ReentrantLock lock = new ReentrantLock();

    public AdPlatform getAdPlatform() {
        return adPlatform;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    public String getTag() {
        return tag;
    }

    public ChainedAdTask getPreviousTask() {
        return previousTask;
    }

    public boolean isSucceeded() {
        return succeeded.get();
    }

    public void setAdPlatform(AdPlatform adPlatform) {
        this.adPlatform = adPlatform;
    }

    public void setExecutor(ExecutorService executor) {
        this.executor = executor;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setPreviousTask(ChainedAdTask previousTask) {
        this.previousTask = previousTask;
    }

    @Override
    public Boolean call() throws Exception {
        if (adPlatform == null) throw new IllegalArgumentException("adPlatform is null");

        return adPlatform.loadAd();
    }

    public void setTimeoutMillis(int timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    public void execute() {
        try {
            lock.lock();
            // The timeout ends only the wait, not the load, which keeps running on the executor.
            Boolean result = executor.submit(this).get(timeoutMillis, TimeUnit.MILLISECONDS);
            succeeded.set(result);
            if (previousTask != null) {
                previousTask.acquireLock();
                if (previousTask.isSucceeded()) {
                    succeeded.set(true);
                    return;
                }
            }
            if (isSucceeded()) {
                adPlatform.showAD();
            }
        } catch (Exception e) {
            if (adPlatform != null) {
                Logger.logWarn(adPlatform.getName(), "错误:" + e);
            }
            // A timed-out or failed link still inherits an earlier success, which keeps the flag
            // true down the rest of the chain.
            if (previousTask != null && !isSucceeded()) {
                succeeded.set(previousTask.isSucceeded());
            }
        } finally {
            lock.unlock();
        }
    }

    public void acquireLock() throws InterruptedException {
        lock.tryLock();
    }
}
