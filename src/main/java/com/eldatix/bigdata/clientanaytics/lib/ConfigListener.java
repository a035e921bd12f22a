package com.eldatix.bigdata.clientanaytics.lib;

/**
 * Listener for configuration of the analytics; set through AggAnalytics.setConfigListener (the
 * analytics call nothing on it).
 */
public interface ConfigListener {
}
