package com.lansosdk.box;

/**
 * Stand-in for RenderHandler of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class RenderHandler {

    public void requestRender() {
    }

    public void requestCancel() {
    }

    public Message obtainMessage(int p0) {
        return null;
    }

    public void sendMessage(Message p0) {
    }

    public Object mImplement; /*?type*/

    public void removeMessages(int p0) {
    }
}
