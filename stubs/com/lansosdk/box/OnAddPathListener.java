package com.lansosdk.box;

/**
 * Stand-in for OnAddPathListener of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public interface OnAddPathListener {

    void onPercent(int value);

    void onSuccess(Object obj, boolean flag);
}
