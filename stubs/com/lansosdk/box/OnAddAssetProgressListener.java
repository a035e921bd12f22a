package com.lansosdk.box;

import java.util.List;
/**
 * Stand-in for OnAddAssetProgressListener of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public interface OnAddAssetProgressListener {

    void onAddAssetProgress(int i, int i1, int i2);

    void onAddAssetCompleted(List<LSOLayer> list, boolean success);
}
