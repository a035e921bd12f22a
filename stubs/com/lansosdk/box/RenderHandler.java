package com.lansosdk.box;

/**
 * Stand-in for RenderHandler of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class RenderHandler extends android.os.Handler {

    public void requestRender() {
    }

    public void requestCancel() {
    }



    public LSOCustomLandScapeRunnable mImplement;


    public RenderHandler() {
    }

    public RenderHandler(LSOCustomLandScapeRunnable p0, LSOCustomLandScapeRunnable p1) {
        this.mImplement = p1;
    }
}
