/*
 * Callback interface that receives an integer status code through onStatusChanged.
 */
package com.bramerel.recover;

public interface ScanStatusListener {

    void onStatusChanged(int status);
}
