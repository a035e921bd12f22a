package com.lansosdk.box;

/**
 * Stand-in for OnLanSongSDKCompressListener of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public interface OnLanSongSDKCompressListener {

    void onCompressCompleted();

    void onCompressProgress(int progress, int numberIndex, int totalNumber);
}
