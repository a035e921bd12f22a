// Stand-in for MVPArms (me.jessyan:arms, not served): hands out the Retrofit services and the RxCache
// providers the models call.
package com.jess.arms.integration;

import android.content.Context;

import androidx.annotation.NonNull;

public interface IRepositoryManager {

    @NonNull
    <T> T obtainRetrofitService(@NonNull Class<T> service);

    /**
     * The RxCache provider interface {@code cache} (methods annotated with io.rx_cache2.ProviderKey/LifeCache).
     */
    @NonNull
    <T> T obtainCacheService(@NonNull Class<T> cache);

    void clearAllCache();

    @NonNull
    Context getContext();
}
