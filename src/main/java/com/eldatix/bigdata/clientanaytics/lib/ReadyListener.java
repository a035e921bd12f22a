package com.eldatix.bigdata.clientanaytics.lib;

/**
 * Told after each service report.
 */
public interface ReadyListener {
    void onReady();
}
