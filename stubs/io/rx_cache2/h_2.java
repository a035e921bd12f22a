// Stand-in for RxCache (com.github.VictorAlbertos.RxCache, not served): evicts only the record of the call's
// DynamicKey when true (minified name kept: the code knows it by no other).
package io.rx_cache2;

public class h_2 extends j_2 {

    public h_2(boolean evict) {
        super(evict);
    }
}
