package com.lansosdk.box;

/**
 * Stand-in for CameraHandler of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class CameraHandler {

    public void requestRender() {
    }

    public void stop() {
    }

    public Message obtainMessage(int p0) {
        return null;
    }

    public void sendMessage(Message p0) {
    }

    public Object owner; /*?type*/

    public void removeMessages(int p0) {
    }
}
