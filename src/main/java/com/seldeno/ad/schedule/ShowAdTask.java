/*
 * Task variant that loads one platform's ad and waits for it on the shared pool with no time
 * limit. start holds its own lock for the whole run and tries the next task's lock. When a next
 * task exists and the shared flag is still false, it stores the load result in the flag. The ad is
 * shown only when the flag ends up true.
 */
package com.seldeno.ad.schedule;

import com.seldeno.ad.helper.Logger;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

public class ShowAdTask extends AdTask {
    protected ReentrantLock lock = new ReentrantLock();
    protected ShowAdTask nextTask;

    public ShowAdTask getNextTask() {
        return nextTask;
    }

    public void setNextTask(ShowAdTask nextTask) {
        this.nextTask = nextTask;
    }

    @Override
    public Boolean call() throws Exception {
        if (adPlatform == null) throw new IllegalArgumentException("adPlatform is null");

        return adPlatform.loadAd();
    }

    public void start() {
        try {
            Logger.logDebug("[ADScheduleTask] [start] 任务: %s,任务开始", this.getTag());
            lock.lock();// 加锁,串行执行,不允许同时存在多个任务进入获取广告阶段
            Boolean result = executor.submit(this).get();
            Logger.logDebug("[ADScheduleTask] [start] 任务: %s,getAD 完毕,结果: %s", this.getTag(), result);
            if (nextTask != null) {
                nextTask.tryAcquire();
                if (shown.get()) {
                    return;
                }
                shown.set(result);
            }
            if (shown.get()) {
                Logger.logDebug("[ADScheduleTask] [start] 任务: %s,任务结束,显示广告 ", this.getTag());
                adPlatform.showAD();
            }
        } catch (Exception e) {
            Logger.logError("[ADScheduleTask] [start] 任务异常: %s, 错误:%s", this.getTag(), e.getMessage());
        } finally {
            // Unlocks the next task's lock only if this thread holds it, since unlocking a
            // ReentrantLock the thread does not hold throws IllegalMonitorStateException.
            if (nextTask != null && nextTask.lock.isHeldByCurrentThread()) {
                nextTask.lock.unlock();
            }
            lock.unlock();
            Logger.logDebug("[ADScheduleTask] [start] 调度任务: %s,任务结束,任务结果 %s", this.getTag());
        }

    }

    public void tryAcquire() throws InterruptedException {
        // tryLock returns at once and its result is dropped, so the caller goes on whether or not
        // it got the lock.
        lock.tryLock();
    }

}
