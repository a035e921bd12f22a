package com.lansosdk.box;

/**
 * Stand-in for LSOLayerPosition of the LanSong video SDK (com.lansosdk, commercial, not served):
 * the nine anchor positions of a layer.
 */
public enum LSOLayerPosition {
    LEFT_TOP, TOP, RIGHT_TOP, LEFT, CENTER, RIGHT, LEFT_BOTTOM, BOTTOM, RIGHT_BOTTOM
}
