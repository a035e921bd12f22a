// Stand-in for MVPArms (me.jessyan:arms, not served): the framework's small key/value cache (minified name
// kept: the code knows it by no other name). Factory builds one per cache type.
package com.jess.arms.d.p;

import androidx.annotation.Nullable;

import java.util.Set;

public interface a<K, V> {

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
        a a(b type);
    }
}
