// Stand-in for RxCache (com.github.VictorAlbertos.RxCache, not served): an EvictProvider that evicts only the
// record of the call's DynamicKey when true.
package io.rx_cache2;

public class EvictDynamicKey extends EvictProvider {

    public EvictDynamicKey(boolean evict) {
        super(evict);
    }
}
