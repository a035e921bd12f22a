/*
 * Callback interface that receives an integer progress value through onProgress.
 */
package com.bramerel.recover;

public interface ScanProgressListener {
    void onProgress(int progress);

}
