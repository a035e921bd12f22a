package com.seldeno.lansongvideoedit.manager;

import java.util.List;
import com.lansosdk.box.LSOEffect;
import com.lansosdk.box.LSOLayer;
/**
 * ConnectLayer of the video editor module. Its members are written from their callers in
 * com.seldeno.lansongvideoedit; properties with a getter and a setter are kept, but the other
 * method bodies are still placeholders (they do nothing and return defaults).
 */
public class ConnectLayer extends CommonLayer {

    private String path;
    private float backgroundBlurLevel;
    private String backgroundPath;
    private boolean firstDurationClip;
    private boolean hasCropped;
    private int cropWidth;
    private int cropHeight;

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
        return path;
    }

    public float getBackgroundBlurLevel() {
        return backgroundBlurLevel;
    }

    public void setBackgroundPath(String backgroundPath) {
        this.backgroundPath = backgroundPath;
    }

    public int getThumbnailsWidth() {
        return 0;
    }

    public LSOLayer getLsoConcatVideoLayer() {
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

    public void setPath(String path) {
        this.path = path;
    }

    public void setPosition(int p0) {
    }

    public String getBackgroundColor() {
        return null;
    }

    public String getBackgroundPath() {
        return backgroundPath;
    }

    public void cutoffDurationTimeUs(long p0, long p1, long p2) {
    }

    public void deleteAllKeyFrame() {
    }

    public LSOEffect getTempLsoEffect() {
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

    public void setBackgroundBlurLevel(float backgroundBlurLevel) {
        this.backgroundBlurLevel = backgroundBlurLevel;
    }

    public void cancelBackground() {
    }

    public void resumeBackground() {
    }

    public void setFirstDurationClip(boolean firstDurationClip) {
        this.firstDurationClip = firstDurationClip;
    }

    public void setHasCropped(boolean hasCropped) {
        this.hasCropped = hasCropped;
    }

    public int getFilterPosition() {
        return 0;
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
        return firstDurationClip;
    }

    public int getTransitionPathIndex() {
        return 0;
    }

    public String getTransitionPath() {
        return null;
    }

    public LSCoordinatePointLine lsCoordinatePointLine;

    public Object lsScaleValueLine; /*?type*/

    public Object lsRotationLine; /*?type*/

    public Object lsOpacityLine; /*?type*/

    public boolean isHasCropped() {
        return hasCropped;
    }

    public float getCropLeft() {
        return 0;
    }

    public float getCropTop() {
        return 0;
    }

    public int getCropWidth() {
        return cropWidth;
    }

    public int getCropHeight() {
        return cropHeight;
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

    public List<String> getLsoAnimationGroup() {
        return null;
    }

    public long getStartTimeUs() {
        return 0;
    }

    public void setCropLeft(Object p0) {
    }

    public void setCropTop(Object p0) {
    }

    public void setCropWidth(int cropWidth) {
        this.cropWidth = cropWidth;
    }

    public void setCropHeight(int cropHeight) {
        this.cropHeight = cropHeight;
    }

    public void setFilterPosition(Object p0) {
    }
}
