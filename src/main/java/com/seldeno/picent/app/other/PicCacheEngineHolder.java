/*
 * Builds one CleanPicCacheEngine on first request and hands the same instance to every later
 * caller, such as CleanPicCacheNewEngineCallback. The engine gets four drawable ids, background
 * set to false, and the app component's executor service.
 */
package com.seldeno.picent.app.other;

import com.seldeno.picent.R;
import com.seldeno.picent.app.AlbumApplication;
import com.jess.arms.utils.ArmsUtils;
import com.eldatix.clean.feature.piccache.CleanPicCacheEngine;

/**
 * @desc 清理管理单例
 */
public class PicCacheEngineHolder {

    private PicCacheEngineHolder() {
    }

    private static CleanPicCacheEngine cachedConfig;

    /**
     * The method lock on the holder class already serialises callers; inside it the null check is
     * repeated under a second lock on CleanPicCacheEngine.class.
     */
    public synchronized static CleanPicCacheEngine getConfig() {

        if (cachedConfig == null) {

            synchronized (CleanPicCacheEngine.class) {

                if (cachedConfig == null) {
                    CleanPicCacheEngine.Builder builder = new CleanPicCacheEngine.Builder();
                    // Needs AlbumApplication.getInstance() to return the running application, so
                    // the first call must come after it exists.
                    builder
                            .setPicResIds(
                                    new int[]{R.drawable.ic_arrow_left,
                                            R.drawable.ic_arrow_left,
                                            R.drawable.ic_arrow_left,
                                            R.drawable.ic_arrow_left})
                            .setBackground(false)
                            .setExecutor(ArmsUtils.obtainAppComponentFromContext(AlbumApplication.getInstance()).executorService());
                    cachedConfig = builder.build();
                }
            }
        }
        return cachedConfig;
    }
}
