package com.eldatix.bigdata.clientanaytics.lib;

/**
 * The session count as the app's analytics setup hands it over (a() = number of open screens);
 * b.d turns it into a SessionInfo.
 */
public interface h_2 {
    int a();
}
