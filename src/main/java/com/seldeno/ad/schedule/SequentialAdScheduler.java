/*
 * Tries ad platforms one after another. start stores the list and runs the scheduler on its own
 * pool, where run builds a chained task per platform, links each task to the one before, and
 * executes it synchronously. A task therefore begins only after the previous one has finished or
 * timed out. Afterwards run shuts the pool down and calls the fallback listener if no task is
 * marked succeeded.
 */
package com.seldeno.ad.schedule;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 广告调度管理器（每一个广告加载一个线程）
 */
public class SequentialAdScheduler implements Runnable {
    private ExecutorService executor = Executors.newCachedThreadPool();
    List<AdPlatform> adPlatforms;

    private AdTimingConfig timingConfig;

    // 回调
    private FallbackListener callback;

    private ChainedAdTask createTask(AdPlatform adPlatform) {
        ChainedAdTask task = new ChainedAdTask();
        task.setAdPlatform(adPlatform);
        // Loads run on the same pool that is running run itself; because the pool is cached it
        // adds a thread, so the blocking wait inside execute does not starve the load.
        task.setExecutor(executor);
        return task;
    }

    public FallbackListener getCallback() {
        return callback;
    }

    public void start(List<AdPlatform> adPlatforms) {
        this.adPlatforms = adPlatforms;

        // 异步通知
        executor.submit(this);
    }

    public void setCallback(FallbackListener callback) {
        this.callback = callback;
    }

    public void setTimingConfig(AdTimingConfig timingConfig) {
        this.timingConfig = timingConfig;
    }

    @Override
    public void run() {
        List<ChainedAdTask> tasks = new ArrayList<>();
        ChainedAdTask previousTask = null;
        for (int i = 0; i < this.adPlatforms.size(); i++) {
            ChainedAdTask task = createTask(adPlatforms.get(i));
            if (timingConfig != null) {
                // Here i % size is just i, so the timeouts array needs an entry per platform;
                // without a timing config each timeout stays zero.
                task.setTimeoutMillis(timingConfig.getTimeouts()[i % adPlatforms.size()]);
            }
            task.setPreviousTask(previousTask);
            tasks.add(task);

            //启动任务
            String tag = String.format("调度任务%s", i + 1);
            task.setTag(tag);
            task.execute();
            String.format("[ScheduleManager] [run] %s 开始执行", tag);
            previousTask = task;
        }

        // 所有任务都创建完毕,不再添加任务
        String.format("[ScheduleManager] [run] 调度任务任务创建完毕,任务总数:%s", tasks.size());
        executor.shutdown();

        boolean result = false;
        int i = 1;
        for (ChainedAdTask task : tasks) {
            if (task.isSucceeded()) {
                String.format("[ScheduleManager] [run] 任务 %s 执行成功", i);
                result = true;
            } else {
                String.format("[ScheduleManager] [run] 任务 %s 执行失败", i);
            }
            i++;
        }
        if (!result && callback != null) {
            callback.onAllFailed();
        }
    }
}
