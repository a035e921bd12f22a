// Stand-in for MVPArms (me.jessyan:arms, not served): CacheType, the types of the framework caches;
// {@code EXTRAS} is the extras cache that screens keep their own values in.
package com.jess.arms.integration.cache;

public final class CacheType {
    public static final CacheType EXTRAS = new CacheType("extras", 500);

    private final String name;
    private final int maxSize;

    private CacheType(String name, int maxSize) {
        this.name = name;
        this.maxSize = maxSize;
    }

    public String name() {
        return name;
    }

    public int maxSize() {
        return maxSize;
    }
}
