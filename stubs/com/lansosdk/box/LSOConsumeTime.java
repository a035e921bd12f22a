package com.lansosdk.box;

/**
 * Stand-in for LSOConsumeTime of the LanSong video SDK (com.lansosdk, commercial, not served): a
 * frame-time probe; record() keeps the time of the last call.
 */
public class LSOConsumeTime {

    private static long lastMs;

    public static void record() {
        lastMs = System.currentTimeMillis();
    }
}
