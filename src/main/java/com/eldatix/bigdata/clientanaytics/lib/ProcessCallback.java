package com.eldatix.bigdata.clientanaytics.lib;

/**
 * Process callback set through AggAnalytics.setProcessCallback (the analytics call nothing on
 * it).
 */
public interface ProcessCallback {
}
