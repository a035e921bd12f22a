package com.seldeno.lansongvideoedit.manager;

import com.lansosdk.box.LSOLayer;
/**
 * ConnectLayer of the video editor module, written from its callers in com.seldeno.lansongvideoedit.
 */
public class ConnectLayer {

    public ConnectLayer() {
    }

    public ConnectLayer(LSOLayer p0, int p1) {
    }

    public boolean isHasKeyFrame() {
        return false;
    }

    public void findKeyFrame(long p0) {
    }

    public String getPath() {
        return null;
    }

    public Object getBackgroundBlurLevel() { /*?ret:other*/
        return null;
    }

    public void setBackgroundPath(String p0) {
    }

    public int getThumbnailsWidth() {
        return 0;
    }

    public Object getLsoConcatVideoLayer() { /*?ret:chain*/
        return null;
    }

    public void changeTransitionDuration(long p0, boolean p1) {
    }

    public long getDuration() {
        return 0;
    }

    public long getCutEndTimeUs() {
        return 0;
    }

    public long getCutStarTimeUs() {
        return 0;
    }

    public void cancelTransition() {
    }

    public void setTransition(int p0, String p1, long p2, boolean p3) {
    }

    public long getTransitionDurationUs() {
        return 0;
    }

    public void setOnPassKeyFrameListener(OnPassKeyFrameListener p0) {
    }

    public void setOnKeyFrameListener(OnKeyFrameListener p0) {
    }

    public void setPath(String p0) {
    }

    public void setPosition(int p0) {
    }

    public int getBackgroundColor() {
        return 0;
    }

    public String getBackgroundPath() {
        return null;
    }

    public void cutoffDurationTimeUs(long p0, long p1, long p2) {
    }

    public void deleteAllKeyFrame() {
    }

    public Object getTempLsoEffect() { /*?ret:nullcmp*/
        return null;
    }

    public String getTempEffectPath() {
        return null;
    }

    public void completeAddEffect() {
    }

    public int setLsoEffect(String p0, long p1, long p2, boolean p3) {
        return 0;
    }

    public void removeEffect() {
    }

    public void setBackgroundColor(int p0) {
    }

    public void setBackgroundBlurLevel(float p0) {
    }

    public void cancelBackground() {
    }

    public void resumeBackground() {
    }

    public void setFirstDurationClip(boolean p0) {
    }

    public void setHasCropped(boolean p0) {
    }

    public Object getFilterPosition() { /*?ret:other*/
        return null;
    }

    public Object getAnimationIn() { /*?ret:other*/
        return null;
    }

    public Object getAnimationOut() { /*?ret:other*/
        return null;
    }

    public Object getAnimationGroups() { /*?ret:other*/
        return null;
    }

    public boolean isHasDurationClip() {
        return false;
    }

    public boolean isFirstDurationClip() {
        return false;
    }

    public int getTransitionPathIndex() {
        return 0;
    }

    public String getTransitionPath() {
        return null;
    }

    public Object lsCoordinatePointLine; /*?type*/

    public Object lsScaleValueLine; /*?type*/

    public Object lsRotationLine; /*?type*/

    public Object lsOpacityLine; /*?type*/

    public boolean isHasCropped() {
        return false;
    }

    public Object getCropLeft() { /*?ret:other*/
        return null;
    }

    public Object getCropTop() { /*?ret:other*/
        return null;
    }

    public int getCropWidth() {
        return 0;
    }

    public int getCropHeight() {
        return 0;
    }

    public boolean inKeyFrame;

    public void setKeyFrame(long p0) {
    }

    public boolean hasKeyFrame;

    public void getValueAtTimeUs(long p0) {
    }

    public void updateKeyFrame() {
    }

    public void removeKeyFrame(int p0) {
    }

    public Object getLsoAnimationGroup() { /*?ret:nullcmp*/
        return null;
    }

    public long getStartTimeUs() {
        return 0;
    }

    public void setCropLeft(Object p0) {
    }

    public void setCropTop(Object p0) {
    }

    public void setCropWidth(int p0) {
    }

    public void setCropHeight(int p0) {
    }

    public void setFilterPosition(Object p0) {
    }
}
