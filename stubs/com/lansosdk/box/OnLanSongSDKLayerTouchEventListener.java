package com.lansosdk.box;

/**
 * Stand-in for OnLanSongSDKLayerTouchEventListener of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public interface OnLanSongSDKLayerTouchEventListener {

    void onLayerTouchUp();

    void onLayerTouchDown(LSOLayer lsoLayer);

    void onLayerTouchRotate(LSOLayer lsoLayer, float rotate);

    void onLayerTouchScale(LSOLayer lsoLayer, float scaleX, float scaleY);

    void onLayerTouchMove(LSOLayer lsoLayer, float dx, float dy);

    void onLayerTouchRotate3D(LSOLayer lsoLayer, float rotateX, float rotateY, float rotateZ);
}
