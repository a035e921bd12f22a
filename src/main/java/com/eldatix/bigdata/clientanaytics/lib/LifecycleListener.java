package com.eldatix.bigdata.clientanaytics.lib;

/**
 * Told around each entry report: onStart before it, onEnd after it.
 */
public interface LifecycleListener {
    void onStart();

    void onEnd();
}
