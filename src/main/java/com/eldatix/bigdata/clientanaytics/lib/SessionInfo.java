package com.eldatix.bigdata.clientanaytics.lib;

/**
 * The app's session: how many screens are open now (a cross-day report needs at least one).
 */
public interface SessionInfo {
    int getCount();
}
