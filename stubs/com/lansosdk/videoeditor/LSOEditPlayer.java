package com.lansosdk.videoeditor;

import com.lansosdk.box.OnResumeListener;
import com.lansosdk.box.OnLanSongSDKPlayProgressListener;
import com.lansosdk.box.OnLanSongSDKLayerTouchEventListener;
import com.lansosdk.box.OnLanSongSDKExportProgressListener;
import com.lansosdk.box.OnLanSongSDKExportCompletedListener;
import com.lansosdk.box.OnLanSongSDKErrorListener;
import com.lansosdk.box.OnLanSongSDKDurationChangedListener;
import com.lansosdk.box.OnLanSongSDKBeforeRenderFrameListener;
import com.lansosdk.box.OnCreateListener;
import com.lansosdk.box.OnAddAssetProgressListener;
import com.lansosdk.box.LSOExportType;
import com.lansosdk.box.LSOAudioLayer;
import android.graphics.Bitmap;
import com.lansosdk.box.LSOLayer;
import android.content.Context;
import java.util.List;
import com.lansosdk.box.LSOAsset;
/**
 * Stand-in for LSOEditPlayer of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class LSOEditPlayer {

    public int getWidth() {
        return 0;
    }

    public int getHeight() {
        return 0;
    }

    public void setDisableTouchEvent(boolean p0) {
    }

    public long getCurrentTimeUs() {
        return 0;
    }

    public Object getAllConcatLayers() { /*?ret:nullcmp*/
        return null;
    }

    public void cancelExport() {
    }

    public void setOnExportProgressListener(OnLanSongSDKExportProgressListener p0) {
    }

    public void setOnExportCompletedListener(OnLanSongSDKExportCompletedListener p0) {
    }

    public boolean isPlaying() {
        return false;
    }

    public int getCompWidth() {
        return 0;
    }

    public int getCompHeight() {
        return 0;
    }

    public void seekToTimeUs(long p0) {
    }

    public void setOnDurationChangedListener(OnLanSongSDKDurationChangedListener p0) {
    }

    public void setOnBeforeRenderFrameListener(OnLanSongSDKBeforeRenderFrameListener p0) {
    }

    public void setOnLayerTouchEventListener(OnLanSongSDKLayerTouchEventListener p0) {
    }

    public void onCreateAsync(List<LSOAsset> p0, int p1, int p2, OnCreateListener p3) {
    }

    public void onCreateAsync(List<LSOAsset> p0, OnCreateListener p1) {
    }

    public void pause() {
    }

    public void onDestroy() {
    }

    public int getViewHeight() {
        return 0;
    }

    public int getViewWidth() {
        return 0;
    }

    public void startPreview(boolean p0) {
    }

    public void setOnErrorListener(OnLanSongSDKErrorListener p0) {
    }

    public void setOnLanSongSDKPlayProgressListener(OnLanSongSDKPlayProgressListener p0) {
    }

    public void start() {
    }

    public void release() {
    }

    public void onPause() {
    }

    public void onResumeAsync(OnResumeListener p0) {
    }

    public Context getContext() {
        return null;
    }

    public void prepareConcatAssets(OnAddAssetProgressListener p0) {
    }

    public void replaceConcatLayerAsync(LSOAsset p0, LSOLayer p1, OnAddAssetProgressListener p2) {
    }

    public void addVideoEffectAsync(LSOAsset p0, long p1, boolean p2, OnAddAssetProgressListener p3) {
    }

    public void removeLayerAsync(LSOLayer p0) {
    }

    public LSOLayer addGifLayer(LSOAsset p0, long p1) {
        return null;
    }

    public LSOLayer addBitmapLayer(Bitmap p0, long p1) {
        return null;
    }

    public LSOAudioLayer addAudioLayer(String p0, long p1) {
        return null;
    }

    public long getDurationUs() {
        return 0;
    }

    public void removeAudioLayerAsync(LSOAudioLayer p0) {
    }

    public void addAssetAsync(LSOAsset p0, long p1, OnAddAssetProgressListener p2) {
    }

    public void cancel() {
    }

    public void startExport(LSOExportType p0) {
    }

    public long insertConcatAssetWithTime(List<LSOAsset> p0, long p1, Object p2) {
        return 0;
    }
}
