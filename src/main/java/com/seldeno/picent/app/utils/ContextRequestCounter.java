/*
 * Tracks how many requests are outstanding for each Context, keyed by the context's hashCode,
 * through one shared instance. Callers pair incrementCount when a request starts with
 * decrementCount when it ends. isIdle then reports true once there is no count or the count is
 * zero or below.
 */
package com.seldeno.picent.app.utils;

import android.app.Activity;
import android.content.Context;

import lib.log.core.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 *  非线程安全的上下文请求计数器
 */
public class ContextRequestCounter {

    public Map<Integer, AtomicInteger> counters = new HashMap<>();

    private ContextRequestCounter() {

    }

    /**
     * The holder class defers creating the instance until getInstance first touches it.
     */
    private static class InstanceHolder {
        private static ContextRequestCounter instance = new ContextRequestCounter();
    }

    public static ContextRequestCounter getInstance() {
        return InstanceHolder.instance;
    }

    public boolean isIdle(Context context) {
        if (context == null) {
            return false;
        }

        try {
            // A null context, or an Activity that AlbumUtils reports as not alive, is reported as
            // busy rather than idle.
            if (context instanceof Activity && !AlbumUtils.isActivityAlive((Activity) context)) {
                return false;
            }

            AtomicInteger integer = counters.get(context.hashCode());
            return integer == null || integer.get() <= 0;
        } catch (Exception e) {
            Logger.error(e);
            // Any failure is logged and treated as idle.
            return true;
        }
    }

    public void decrementCount(Context context) {
        try {
            AtomicInteger integer = counters.get(context.hashCode());
            if (integer != null) {
                // Unknown contexts are ignored, and repeated decrements may push a count below
                // zero, which isIdle still treats as idle.
                integer.decrementAndGet();
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    public void incrementCount(Context context) {
        try {
            AtomicInteger integer = counters.get(context.hashCode());
            if (integer == null) {
                AtomicInteger atomicInteger = new AtomicInteger(1);
                counters.put(context.hashCode(), atomicInteger);
            } else {
                integer.incrementAndGet();
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }


}
