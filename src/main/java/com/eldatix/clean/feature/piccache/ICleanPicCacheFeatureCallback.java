/*
 * Host hooks for cleaning results; CleanPicCacheActivity calls onNothingToClean before closing
 * when a scan run with network finds nothing.
 */
package com.eldatix.clean.feature.piccache;

import android.content.Context;

import java.io.Serializable;

public interface ICleanPicCacheFeatureCallback extends Serializable{
    void onSizeCleaned(Context context, long totalSize);

    void onNothingToClean(Context context);
}
