/*
 * Races every ad platform at once. start2 stores the list and runs the scheduler on a new thread,
 * which creates one delayed task per platform, all sharing a single shown flag, and submits each
 * task's execute to this scheduler's pool. It then shuts the pool down and waits without limit for
 * every task to finish. It calls the fallback listener only when no task set the flag.
 */
package com.seldeno.ad.schedule;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class ConcurrentAdScheduler implements Runnable {
    /**
     * Shut down at the end of run, so each scheduler instance can be started only once; in a
     * second run the pool would reject the submits.
     */
    private ExecutorService executor = Executors.newCachedThreadPool();

    List<AdPlatform> adPlatforms;

    private AdTimingConfig timingConfig;

    // 回调
    private FallbackListener callback;

    private DelayedAdTask createTask(AdPlatform adPlatform) {
        DelayedAdTask task = new DelayedAdTask();
        task.setAdPlatform(adPlatform);
        return task;
    }

    public FallbackListener getCallback() {
        return callback;
    }

    public void start2(List<AdPlatform> adPlatforms) {
        this.adPlatforms = adPlatforms;
        // 异步通知
        new Thread(this).start();
    }

    public void setCallback(FallbackListener callback) {
        this.callback = callback;
    }

    public void setTimingConfig(AdTimingConfig timingConfig) {
        this.timingConfig = timingConfig;
    }

    @Override
    public void run() {
        List<DelayedAdTask> tasks = new ArrayList<>();
        final AtomicBoolean shown = new AtomicBoolean();
        for (int i = 0; i < adPlatforms.size(); i++) {
            AdPlatform adPlatform = adPlatforms.get(i);
            final DelayedAdTask task = createTask(adPlatform);
            if (adPlatform != null) {
                task.setLogTag(adPlatform.getName());
            }
            if (timingConfig != null) {
                // Here i % size is always i, so both arrays need at least one entry per platform.
                // With delays {0, 500} and timeouts {3000, 3000}, the second platform waits half a
                // second and skips its load if the first has already shown its ad.
                int timeout = timingConfig.getTimeouts()[i % adPlatforms.size()];
                task.setDelayMillis(timingConfig.getDelays()[i % adPlatforms.size()]);
                task.setTimeoutMillis(timeout);
            }

            // 所有任务共享同一个结果标识位
            task.setShown(shown);
            tasks.add(task);

            // 启动任务
            String tag = String.format("调度任务%s", i + 1);
            task.setTag(tag);
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    task.execute();
                }
            });
            String format = tag + "开始执行";
        }
        String format = "调度任务任务创建完毕,任务总数" + tasks.size();
        try {
            executor.shutdown();
            executor.awaitTermination(java.lang.Long.MAX_VALUE, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        boolean result = false;
        int i = 1;
        for (DelayedAdTask task : tasks) {
            if (task.getShown().get()) {
                String format1 = "任务" + i + "执行成功";
                result = true;
            } else {
                String format1 = "任务" + i + "执行失败";
            }
            i++;
        }
        // An empty platform list also ends here with result false, so the listener is called.
        if (!result && callback != null) {
            callback.onAllFailed();
        }

    }
}
