package com.lansosdk.videoeditor;

import com.lansosdk.box.OnResumeListener;
import com.lansosdk.box.OnPrepareListener;
import com.lansosdk.box.OnLanSongSDKTimeChangedListener;
import com.lansosdk.box.OnLanSongSDKPlayCompletedListener;
import com.lansosdk.box.OnLanSongSDKExportProgressListener;
import com.lansosdk.box.OnLanSongSDKExportCompletedListener;
import com.lansosdk.box.OnLanSongSDKErrorListener;
import com.lansosdk.box.OnLanSongSDKCompressListener;
import com.lansosdk.box.OnLSOAexImageChangedListener;
import com.lansosdk.box.OnCreateListener;
import com.lansosdk.box.OnCompressListener;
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

    public void prepareAsync(OnPrepareListener p0) {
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

    public void setOnAexImageChangedListener(OnLSOAexImageChangedListener p0) {
    }

    public void seekToTimeUs(long p0) {
    }

    public void setOnLanSongSDKPlayCompletedListener(OnLanSongSDKPlayCompletedListener p0) {
    }

    public void setOnCompressListener(OnCompressListener p0) {
    }

    public void setOnLanSongSDKTimeChangedListener(OnLanSongSDKTimeChangedListener p0) {
    }

    public void setOnLanSongSDKErrorListener(OnLanSongSDKErrorListener p0) {
    }

    public void setOnLanSongSDKExportProgressListener(OnLanSongSDKExportProgressListener p0) {
    }

    public boolean isPlaying() {
        return false;
    }

    public void setOnLanSongSDKExportCompletedListener(OnLanSongSDKExportCompletedListener p0) {
    }

    public void setOnLanSongSDKCompressListener(OnLanSongSDKCompressListener p0) {
    }

    public boolean isLayoutValid() {
        return false;
    }

    public void onCreateAsync(LSOAexModule p0, OnCreateListener p1) {
    }

    public void onDestroy() {
    }

    public void release() {
    }

    public void onPause() {
    }

    public void onResumeAsync(OnResumeListener p0) {
    }

    public String setAudioPath(String p0, Object p1) {
        return null;
    }

    public void startExport() {
    }
}
