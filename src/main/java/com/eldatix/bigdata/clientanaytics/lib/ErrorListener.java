package com.eldatix.bigdata.clientanaytics.lib;

/**
 * Told when the analytics fail (an exception or an error code).
 */
public interface ErrorListener {
    void onError(Throwable throwable);

    void onErrorCode(int errorCode);
}
