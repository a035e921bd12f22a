package com.seldeno.lansongvideoedit.manager;

import com.lansosdk.box.LSOLayer;
/**
 * CommonLayer of the video editor module, written from its callers in com.seldeno.lansongvideoedit.
 */
public class CommonLayer {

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

    public Object getLsoAnimationGroup() { /*?ret:chain*/
        return null;
    }

    public Object getLsoAnimationIn() { /*?ret:nullcmp*/
        return null;
    }

    public float getAnimationInDuration() {
        return 0;
    }

    public int getAnimationInIndex() {
        return 0;
    }

    public Object getLsoAnimationOut() { /*?ret:nullcmp*/
        return null;
    }

    public float getAnimationOutDuration() {
        return 0;
    }

    public int getAnimationOutIndex() {
        return 0;
    }

    public float getAnimationGroupDuration() {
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

    public void setAnimationInIndex(int p0) {
    }

    public void setLsoAnimationOut(String p0, int p1, boolean p2) {
    }

    public void setAnimationOutIndex(int p0) {
    }

    public void setLsoAnimationGroup(String p0, int p1, long p2, boolean p3) {
    }

    public Object getAnimationIn() { /*?ret:nullcmp*/
        return null;
    }

    public Object getAnimationOut() { /*?ret:nullcmp*/
        return null;
    }

    public Object getLsoConcatVideoLayer() { /*?ret:other*/
        return null;
    }

    public void setHasCropped(boolean p0) {
    }

    public void setCropLeft(float p0) {
    }

    public void setCropTop(float p0) {
    }

    public void setCropWidth(float p0) {
    }

    public void setCropHeight(float p0) {
    }

    public long getDuration() {
        return 0;
    }

    public void setFilterPosition(int p0) {
    }

    public Object getAnimationGroups() { /*?ret:other*/
        return null;
    }

    public Object getFilterPosition() { /*?ret:other*/
        return null;
    }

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
}
