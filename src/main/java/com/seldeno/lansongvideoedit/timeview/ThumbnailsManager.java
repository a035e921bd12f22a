package com.seldeno.lansongvideoedit.timeview;

import java.util.List;
import android.graphics.Bitmap;
import android.content.Context;
/**
 * ThumbnailsManager of the video editor module. Its members are written from their callers in
 * com.seldeno.lansongvideoedit; properties with a getter and a setter are kept, but the other
 * method bodies are still placeholders (they do nothing and return defaults).
 */
public class ThumbnailsManager {

    public interface OnCheckedThumbnailStripListener {
        void onChecked(int i);

        void onCancelChecked(int i);
    }

    public interface OnLimitChangeListener {
        void onLeftChange(int type, float x, float time);

        void onRightChange(int type, float x, float time);

        void onTotalWidthChange(int totalWidth, boolean isException);

        void onLeftChangeEnd(int type, float x, boolean isException);

        void onRightChangeEnd(int type, float x, boolean isException);

        void onPrepare(int totalTime);
    }

    public interface OnResetDistanceListener {
        void onRest(float leftEdge, float rightEdge);
    }

    public interface OnTransitionDurationChangeListener {
        void onTransitionChange(int position, long usTime);
    }

    public interface OnTransitionIconClickListener {
        void onTransitionClick(int videoPosition);
    }

    public ThumbnailsManager() {
    }

    public ThumbnailsManager(Context p0, ThumbnailsView p1) {
    }

    public void cancelCheck() {
    }

    public List<ThumbnailStrip> getThumbnailStrips() {
        return null;
    }

    public int getScrollDistanceByIndex(int p0) {
        return 0;
    }

    public int getTotalWidth() {
        return 0;
    }

    public void setOnCheckedThumbnailStripListener(ThumbnailsManager.OnCheckedThumbnailStripListener p0) {
    }

    public void setTransitionStatus(int p0, long p1) {
    }

    public void removeTransitionStatus(int p0) {
    }

    public void setOnTransitionIconClickListener(ThumbnailsManager.OnTransitionIconClickListener p0) {
    }

    public void setOnTransitionDurationChangeListener(ThumbnailsManager.OnTransitionDurationChangeListener p0) {
    }

    public void setOnLimitChangeListener(ThumbnailsManager.OnLimitChangeListener p0) {
    }

    public void setOnResetDistanceListener(ThumbnailsManager.OnResetDistanceListener p0) {
    }

    public ThumbnailStrip getThumbnailStripByIndex(int p0) {
        return null;
    }

    public int getCheckedIndex() {
        return 0;
    }

    public void checkThumbnailsStrip(int p0) {
    }

    public void addKeyFrame(int p0, float p1) {
    }

    public void deleteKeyFrame(int p0) {
    }

    public void deleteAllKeyFrame() {
    }

    public void reverseThumbnails(int p0) {
    }

    public void clipLeft(float p0, int p1) {
    }

    public void stopClipLeft(boolean p0) {
    }

    public void clipRight(float p0, int p1) {
    }

    public void stopClipRight(boolean p0) {
    }

    public boolean loadOverThumbnailsBitmap(int p0) {
        return false;
    }

    public void addBitmapToThumbnailStrip(Bitmap p0, int p1) {
    }

    public int getTotalHeight() {
        return 0;
    }

    public void replaceThumbnailStrip(int p0, int p1, int p2) {
    }

    public void deleteThumbnailStrip(int p0) {
    }

    public void setInKeyFrameStatus(int p0, int p1) {
    }

    public void setSpaceX(int p0) {
    }

    public void prepareAddThumbnailStrip(int p0, int p1) {
    }

    public void setThumbnailStrips(Object p0) {
    }
}
