package com.lansosdk.box;

import android.graphics.PointF;

/**
 * Stand-in for ILayerInterface of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public interface ILayerInterface {

    PointF getCenterPositionInView();
}
