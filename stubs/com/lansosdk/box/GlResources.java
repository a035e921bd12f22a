package com.lansosdk.box;

/**
 * Stand-in for GlResources of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class GlResources {

    private static final GlResources INSTANCE = new GlResources();

    public static GlResources getInstance() {
        return INSTANCE;
    }

    public void release() {
    }
}
