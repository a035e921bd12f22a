// Stand-in for RxCache (com.github.VictorAlbertos.RxCache, not served): tells a provider call whether to drop
// the cached records first (minified name kept: the code knows it by no other).
package io.rx_cache2;

public class j_2 {
    private final boolean evict;

    public j_2(boolean evict) {
        this.evict = evict;
    }

    public boolean evict() {
        return evict;
    }
}
