package com.lansosdk.box;

/**
 * Stand-in for CameraHandler of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class CameraHandler extends android.os.Handler {

    public void requestRender() {
    }

    public void stop() {
    }



    public LSOCameraLiveLandScapeRunnable owner;


    public CameraHandler() {
    }

    public CameraHandler(LSOCameraLiveLandScapeRunnable p0, LSOCameraLiveLandScapeRunnable p1) {
        this.owner = p1;
    }
}
