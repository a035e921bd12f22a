// Stand-in for MVPArms (me.jessyan:arms, not served): Cache, the framework's small key/value cache. Factory
// builds one per cache type.
package com.jess.arms.integration.cache;

import androidx.annotation.Nullable;

import java.util.Set;

public interface Cache<K, V> {

    int size();

    int getMaxSize();

    @Nullable
    V get(K key);

    @Nullable
    V put(K key, V value);

    @Nullable
    V remove(K key);

    boolean containsKey(K key);

    Set<K> keySet();

    void clear();

    interface Factory {
        Cache build(CacheType type);
    }
}
