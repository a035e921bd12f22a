package com.lansosdk.box;

/**
 * Stand-in for ImageBackGroundLayer of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class ImageBackGroundLayer extends LSOCamLayer {

    public ImageBackGroundLayer() {
    }

    public ImageBackGroundLayer(FileInfo p0) {
    }
}
