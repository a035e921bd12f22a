package app.hdr.camera.vendor;

/**
 * Shared single-element value arrays.
 */
public class ParamValues {

    // Mode values: off, on.
    public static final int[] MODE_OFF = {
            0
    };

    /**
     * Every array here is shared and mutable, so writing an element changes the value for every
     * holder of that reference.
     */
    public static final int[] MODE_ON = {
            1
    };

    // Flag values: false, true.
    public static final int[] FLAG_OFF = {
            0
    };

    public static final int[] FLAG_ON = {
            1
    };

    public static final int[] MODE_THREE = {
            2
    };

    public static final int[] MAX_VALUE = {
            0xff
    };

    // Byte flag values: off, on.
    public static final byte[] BYTE_OFF = {
            0
    };

    public static final byte[] BYTE_ON = {
            1
    };

}
