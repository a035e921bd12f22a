/*
 * Collects wall-clock timestamps for app start and for the creation and resume of two activities
 * in a single shared instance. printTime logs the gap between each stage and the previous one,
 * plus a total. The record methods are meant to run in stage order before printTime is called.
 */
package com.seldeno.picent.app.utils;

import lib.log.core.Logger;

/**
 * 记录app启动时间用的
 */

public class RunUpTimeUtils {

    /**
     * Created eagerly, so every caller shares the same timestamps.
     */
    private static final RunUpTimeUtils INSTANCE = new RunUpTimeUtils();

    private RunUpTimeUtils() {

    }

    public static RunUpTimeUtils getInstance() {
        return INSTANCE;
    }

    /**
     * All timestamps start at 0, so a stage that was never recorded makes its gap equal to a raw
     * epoch-millisecond value.
     */
    private long appStartTime;
    private long firstActivityCreateTime;
    private long firstActivityResumeTime;
    private long secondActivityCreateTime;
    private long secondActivityResumeTime;

    public void printTime() {
        // Each gap subtracts the previous stage's time. For example, a start at 1000 and a
        // first-activity create at 1200 logs 200.
        Logger.i("[RunUpTimeUtils] [printTime] firstActivityCreateTime : %s", (firstActivityCreateTime - appStartTime));
        Logger.i("[RunUpTimeUtils] [printTime] firstActivityResumeTime : %s", (firstActivityResumeTime - firstActivityCreateTime));
        Logger.i("[RunUpTimeUtils] [printTime] secondActivityCreateTime : %s", (secondActivityCreateTime - firstActivityResumeTime));
        Logger.i("[RunUpTimeUtils] [printTime] secondActivityResumeTime : %s", (secondActivityResumeTime - secondActivityCreateTime));

        // The total runs from app start to second-activity creation and excludes the second
        // activity's resume.
        Logger.i("[RunUpTimeUtils] [printTime] 启动总耗时 : %s", (secondActivityCreateTime - appStartTime));
    }

    public void recordStartTime() {
        this.appStartTime = System.currentTimeMillis();
    }

    public void recordFirstActivityCreateTime() {
        this.firstActivityCreateTime = System.currentTimeMillis();
    }

    public void recordFirstActivityResumeTime() {
        this.firstActivityResumeTime = System.currentTimeMillis();
    }

    public void recordSecondActivityCreateTime() {
        this.secondActivityCreateTime = System.currentTimeMillis();
    }

    public void recordSecondActivityResumeTime() {
        this.secondActivityResumeTime = System.currentTimeMillis();
    }
}
