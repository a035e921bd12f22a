package com.lansosdk.box;

import app.media.AexImage;
/**
 * Stand-in for OnLSOAexImageChangedListener of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public interface OnLSOAexImageChangedListener {

    void onAexPlayerAexImageChanged(int index, AexImage lsoAexImage);
}
