package com.lansosdk.box;

/**
 * Stand-in for LayerShader of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class LayerShader {

    public static boolean beginFrame(Object p0, Object p1, Object p2, float p3, int p4) {
        return false;
    }

    public static void endFrame() {
    }

    public static void init() {
    }

    public static void release() {
    }

    public static boolean begin(float p0, float p1, float p2, float p3, int p4) {
        return false;
    }

    public static void end() {
    }
}
