// Stand-in for MVPArms (me.jessyan:arms, not served): the types of the framework caches; {@code b.j} is the
// extras cache that screens keep their own values in (minified names kept: the code knows no other).
package com.jess.arms.d.p;

public final class b {
    public static final b j = new b("extras", 500);

    private final String name;
    private final int maxSize;

    private b(String name, int maxSize) {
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
