package app.hdr.util;

/**
 * Non-instantiable holder class.
 */
public final class Util {

    /**
     * With the class final, there is no way to create or extend it.
     */
    private Util() {
        // not instantiable
    }

}
