package com.lansosdk.box;

/**
 * Stand-in for CancelRunnable of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class CancelRunnable implements Runnable {

    public CancelRunnable() {
    }

    public CancelRunnable(LSOBitmapEditPlayerRunnable p0) {
    }

    @Override
    public void run() {
    }
}
