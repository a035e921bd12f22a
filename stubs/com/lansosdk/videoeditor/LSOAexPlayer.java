package com.lansosdk.videoeditor;

import com.lansosdk.box.LSOAexModule;
import com.lansosdk.box.LSOLayer;
import android.graphics.Bitmap;
/**
 * Stand-in for LSOAexPlayer of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class LSOAexPlayer {

    public void start() {
    }

    public void setLooping(boolean p0) {
    }

    public Object prepareAsync(Object p0) { /*?ret:other*/
        return null;
    }

    public LSOLayer addBitmapLayer(Bitmap p0, long p1) {
        return null;
    }

    public int getCompWidth() {
        return 0;
    }

    public void removeLayerAsync(LSOLayer p0) {
    }

    public boolean isRunning() {
        return false;
    }

    public void addAeModule(LSOAexModule p0) {
    }

    public Object setOnAexImageChangedListener(Object p0) { /*?ret:other*/
        return null;
    }

    public void seekToTimeUs(long p0) {
    }

    public Object setOnLanSongSDKPlayCompletedListener(Object p0) { /*?ret:other*/
        return null;
    }

    public Object setOnCompressListener(Object p0) { /*?ret:other*/
        return null;
    }

    public Object setOnLanSongSDKTimeChangedListener(Object p0) { /*?ret:other*/
        return null;
    }

    public Object setOnLanSongSDKErrorListener(Object p0) { /*?ret:other*/
        return null;
    }

    public Object setOnLanSongSDKExportProgressListener(Object p0) { /*?ret:other*/
        return null;
    }

    public boolean isPlaying() {
        return false;
    }

    public Object setOnLanSongSDKExportCompletedListener(Object p0) { /*?ret:other*/
        return null;
    }

    public Object setOnLanSongSDKCompressListener(Object p0) { /*?ret:other*/
        return null;
    }

    public boolean isLayoutValid() {
        return false;
    }

    public Object onCreateAsync(LSOAexModule p0, Object p1) { /*?ret:other*/
        return null;
    }

    public void onDestroy() {
    }

    public void release() {
    }

    public void onPause() {
    }

    public Object onResumeAsync(Object p0) { /*?ret:other*/
        return null;
    }

    public String setAudioPath(String p0, Object p1) {
        return null;
    }

    public void startExport() {
    }
}
