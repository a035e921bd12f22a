// Stand-in for RxCache (com.github.VictorAlbertos.RxCache, not served): EvictProvider, tells a provider call
// whether to drop the cached records first.
package io.rx_cache2;

public class EvictProvider {
    private final boolean evict;

    public EvictProvider(boolean evict) {
        this.evict = evict;
    }

    public boolean evict() {
        return evict;
    }
}
