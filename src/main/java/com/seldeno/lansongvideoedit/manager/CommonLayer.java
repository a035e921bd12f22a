package com.seldeno.lansongvideoedit.manager;

import java.util.List;
import com.lansosdk.box.LSOLayer;
/**
 * CommonLayer of the video editor module. Its members are written from their callers in
 * com.seldeno.lansongvideoedit; properties with a getter and a setter are kept, but the other
 * method bodies are still placeholders (they do nothing and return defaults).
 */
public class CommonLayer {

    private int animationInIndex;
    private int animationOutIndex;
    private int filterPosition;
    private boolean hasCropped;
    private float cropLeft;
    private float cropTop;

    public interface OnKeyFrameListener {
        void OnKeyFrameAdd(int type, int index, long timeUs);

        void OnKeyFrameDelete(int type, int index, long timeUs);

        void OnKeyFrameDeleteAll();
    }

    public interface OnPassKeyFrameListener {
        void OnPassKeyFrame(boolean isPass, int type, int position);
    }

    public CommonLayer() {
    }

    public CommonLayer(LSOLayer p0, int p1) {
    }

    public CommonLayer(Object p0, int p1) {
    }

    public List<String> getLsoAnimationGroup() {
        return null;
    }

    public Object getLsoAnimationIn() { /*?ret:nullcmp*/
        return null;
    }

    public long getAnimationInDuration() {
        return 0;
    }

    public int getAnimationInIndex() {
        return animationInIndex;
    }

    public Object getLsoAnimationOut() { /*?ret:nullcmp*/
        return null;
    }

    public long getAnimationOutDuration() {
        return 0;
    }

    public int getAnimationOutIndex() {
        return animationOutIndex;
    }

    public long getAnimationGroupDuration() {
        return 0;
    }

    public void setAnimationInDuration(long p0, boolean p1) {
    }

    public void setAnimationOutDuration(long p0, boolean p1) {
    }

    public void setAnimationGroupDuration(long p0, boolean p1) {
    }

    public void removeAnimationIn() {
    }

    public void removeAnimationOut() {
    }

    public void removeAllGroupAnimation() {
    }

    public void setLsoAnimationIn(String p0, int p1, boolean p2) {
    }

    public void setAnimationInIndex(int animationInIndex) {
        this.animationInIndex = animationInIndex;
    }

    public void setLsoAnimationOut(String p0, int p1, boolean p2) {
    }

    public void setAnimationOutIndex(int animationOutIndex) {
        this.animationOutIndex = animationOutIndex;
    }

    public void setLsoAnimationGroup(String p0, int p1, long p2, boolean p3) {
    }

    public Object getAnimationIn() { /*?ret:nullcmp*/
        return null;
    }

    public Object getAnimationOut() { /*?ret:nullcmp*/
        return null;
    }

    public LSOLayer getLsoConcatVideoLayer() {
        return null;
    }

    public void setHasCropped(boolean hasCropped) {
        this.hasCropped = hasCropped;
    }

    public void setCropLeft(float cropLeft) {
        this.cropLeft = cropLeft;
    }

    public void setCropTop(float cropTop) {
        this.cropTop = cropTop;
    }

    public void setCropWidth(float p0) {
    }

    public void setCropHeight(float p0) {
    }

    public long getDuration() {
        return 0;
    }

    public void setFilterPosition(int filterPosition) {
        this.filterPosition = filterPosition;
    }

    public Object getAnimationGroups() { /*?ret:other*/
        return null;
    }

    public int getFilterPosition() {
        return filterPosition;
    }

    public boolean isHasCropped() {
        return hasCropped;
    }

    public float getCropLeft() {
        return cropLeft;
    }

    public float getCropTop() {
        return cropTop;
    }

    public int getCropWidth() {
        return 0;
    }

    public int getCropHeight() {
        return 0;
    }
}
