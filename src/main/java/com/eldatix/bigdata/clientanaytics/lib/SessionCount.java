package com.eldatix.bigdata.clientanaytics.lib;

/**
 * The session count as the app's analytics setup hands it over (getCount() = number of open
 * screens); AnalyticsSetup.init turns it into a SessionInfo.
 */
public interface SessionCount {
    int getCount();
}
