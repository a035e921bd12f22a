/*
 * Gives the cleaning feature its engine, the shared instance that PicCacheEngineHolder builds once
 * on first use.
 */
package com.seldeno.picent.app.other;

import com.eldatix.clean.feature.piccache.CleanPicCacheEngine;
import com.eldatix.clean.feature.piccache.ICleanPicCacheNewEngineCallback;

/**
 * @desc 引擎
 */
public class CleanPicCacheNewEngineCallback implements ICleanPicCacheNewEngineCallback {
    @Override
    public CleanPicCacheEngine getEngine() {
        return PicCacheEngineHolder.getConfig();
    }
}
