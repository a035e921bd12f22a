package com.lansosdk.box;

/**
 * Stand-in for VideoBackGroundLayer of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class VideoBackGroundLayer extends LSOCamLayer {

    public boolean isInitialized() {
        return false;
    }

    public void setLayoutSize(int p0, int p1, int p2, int p3) {
    }

    public void setDurationUs(long p0) {
    }

    public void init() {
    }

    public boolean isPlayReady() {
        return false;
    }

    public android.media.MediaPlayer getMediaPlayer() {
        return null;
    }

    public void setAudioVolume(float p0) {
    }

    public boolean isPrepared() {
        return false;
    }

    public void setSize(int p0, int p1, int p2, int p3) {
    }

    public void setMaxDurationUs(long p0) {
    }

    public void startPrepare() {
    }

    public boolean isReady() {
        return false;
    }

    public void setScaleType(LSOScaleType p0) {
    }

    public VideoBackGroundLayer() {
    }

    public VideoBackGroundLayer(BoxMediaInfo p0, CameraHandler p1, float p2) {
    }

    public VideoBackGroundLayer(MediaInfoReader p0, RenderHandler p1, float p2) {
    }
}
