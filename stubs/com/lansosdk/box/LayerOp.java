package com.lansosdk.box;

/**
 * Stand-in for LayerOp of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class LayerOp {

    public LayerOp() {
    }

    public LayerOp(LSOCamLayer p0, int p1) {
    }
}
