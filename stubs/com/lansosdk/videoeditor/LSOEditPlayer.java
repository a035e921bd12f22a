package com.lansosdk.videoeditor;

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

    public Object setOnExportProgressListener(Object p0) { /*?ret:other*/
        return null;
    }

    public Object setOnExportCompletedListener(Object p0) { /*?ret:other*/
        return null;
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

    public Object setOnDurationChangedListener(Object p0) { /*?ret:other*/
        return null;
    }

    public Object setOnBeforeRenderFrameListener(Object p0) { /*?ret:other*/
        return null;
    }

    public Object setOnLayerTouchEventListener(Object p0) { /*?ret:other*/
        return null;
    }

    public Object onCreateAsync(List<LSOAsset> p0, int p1, int p2, Object p3) { /*?ret:other*/
        return null;
    }

    public Object onCreateAsync(List<LSOAsset> p0, Object p1) { /*?ret:other*/
        return null;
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

    public Object setOnErrorListener(Object p0) { /*?ret:other*/
        return null;
    }

    public Object setOnLanSongSDKPlayProgressListener(Object p0) { /*?ret:other*/
        return null;
    }

    public void start() {
    }

    public void release() {
    }

    public void onPause() {
    }

    public Object onResumeAsync(Object p0) { /*?ret:other*/
        return null;
    }

    public Context getContext() {
        return null;
    }

    public Object prepareConcatAssets(Object p0) { /*?ret:other*/
        return null;
    }

    public Object replaceConcatLayerAsync(LSOAsset p0, LSOLayer p1, Object p2) { /*?ret:other*/
        return null;
    }

    public Object addVideoEffectAsync(LSOAsset p0, long p1, boolean p2, Object p3) { /*?ret:other*/
        return null;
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

    public Object addAssetAsync(LSOAsset p0, long p1, Object p2) { /*?ret:other*/
        return null;
    }

    public void cancel() {
    }

    public void startExport(LSOExportType p0) {
    }

    public long insertConcatAssetWithTime(List<LSOAsset> p0, long p1, Object p2) {
        return 0;
    }
}
