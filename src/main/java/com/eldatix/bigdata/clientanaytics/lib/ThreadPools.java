package com.eldatix.bigdata.clientanaytics.lib;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The single worker thread of the analytics (reports and resends run one after another).
 */
public class ThreadPools {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
}
