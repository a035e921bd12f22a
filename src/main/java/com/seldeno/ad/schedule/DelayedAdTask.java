/*
 * Task for the concurrent race: call sleeps for the delay, then loads the ad only if no task
 * sharing the shown flag has shown one yet. execute waits up to timeoutMillis for that result and
 * uses compareAndSet on the shared flag so that only the first successful task shows its ad.
 * Timeouts and load errors are only logged.
 */
package com.seldeno.ad.schedule;

import android.os.SystemClock;

import com.seldeno.ad.helper.Logger;

import java.util.concurrent.TimeUnit;

public class DelayedAdTask extends AdTask {

    private long delayMillis;

    private int timeoutMillis;

    private String logTag;

    @Override
    public Boolean call() throws Exception {
        String logMessage = "任务: " + this.getTag() + " 延迟" + this.getDelayMillis();
        SystemClock.sleep(this.getDelayMillis());
        String logMessage1 = "任务: " + this.getTag() + " 任务开始";
        // Checked after the sleep so that a platform with a longer delay skips its load once an
        // earlier one has won.
        if (this.shown.get()) {
            return Boolean.FALSE;
        }
        // 获取广告
        return super.call();
    }

    public long getDelayMillis() {
        return delayMillis;
    }

    public void setLogTag(String logTag) {
        this.logTag = logTag;
    }

    public void setDelayMillis(long delayMillis) {
        this.delayMillis = delayMillis;
    }

    public void setTimeoutMillis(int timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    public void execute() {
        try {
            String logMessage = "任务: " + this.getTag() + "准备开始";
            Boolean result = executor.submit(this).get(this.timeoutMillis, TimeUnit.MILLISECONDS);

            if (!result) {
                String logMessage1 = "任务: " + this.getTag() + "任务失败(一般是由于有成功的任务,当前任务自动判定失败)";
                Logger.logVerbose(logTag, logMessage1);
                return;
            }

            // Two tasks can both load successfully; the atomic swap lets just one of them show.
            if (shown.compareAndSet(false, true)) {
                String logMessage1 = "任务: " + this.getTag() + "任务成功,显示广告";
                this.adPlatform.showAD();
            } else {
                String logMessage1 = "任务: " + this.getTag() + "竞争失败,已有其他任务成功";
            }
        } catch (Exception e) {
            Logger.logError(logTag, "任务异常: " + this.getTag() + "错误:" + e.getMessage());
        } finally {
            String logMessage = "调度任务: " + this.getTag() + "任务结束";
        }

    }

}
