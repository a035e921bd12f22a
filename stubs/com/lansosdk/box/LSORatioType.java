package com.lansosdk.box;

/**
 * Stand-in for LSORatioType of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public enum LSORatioType {
    RATIO_ORIGINAL, RATIO_9_16, RATIO_16_9, RATIO_1_1, RATIO_4_3, RATIO_2_1, RATIO_3_4, RATIO_235_1, RATIO_185_1, RATIO_4_5, RATIO_6_7, RATIO_NONE;
}
