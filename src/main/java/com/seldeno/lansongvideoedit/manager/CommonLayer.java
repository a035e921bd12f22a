package com.seldeno.lansongvideoedit.manager;

import java.util.ArrayList;
import java.util.List;
import com.lansosdk.box.LSOLayer;

/**
 * What every layer of the editor keeps beside its LanSong layer: its order, the in, out and group
 * animations chosen for it (file, list index, start and duration), its filter and its crop.
 */
public class CommonLayer {

    /** The duration an animation gets until the user sets one. */
    static final long DEFAULT_ANIMATION_DURATION_US = 1000000L;

    protected LSOLayer commonLsoLayer;
    protected int order;
    private LSAnimation animationIn;
    private LSAnimation animationOut;
    private final List<LSAnimation> animationGroups = new ArrayList<>();
    private long animationGroupDuration;
    private int animationInIndex;
    private int animationOutIndex;
    private int filterPosition;
    private boolean hasCropped;
    private float cropLeft;
    private float cropTop;
    private float cropWidth;
    private float cropHeight;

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
        this.commonLsoLayer = p0;
        this.order = p1;
    }

    public CommonLayer(Object p0, int p1) {
        this(p0 instanceof LSOLayer ? (LSOLayer) p0 : null, p1);
    }

    /** The files of the group animations, in the order they were added. */
    public List<String> getLsoAnimationGroup() {
        List<String> paths = new ArrayList<>();
        for (LSAnimation animation : animationGroups) {
            paths.add(animation.getPath());
        }
        return paths;
    }

    /** The file of the in animation, or null when there is none. */
    public String getLsoAnimationIn() {
        return animationIn == null ? null : animationIn.getPath();
    }

    public long getAnimationInDuration() {
        return animationIn == null ? 0 : animationIn.getDuration();
    }

    public int getAnimationInIndex() {
        return animationInIndex;
    }

    /** The file of the out animation, or null when there is none. */
    public String getLsoAnimationOut() {
        return animationOut == null ? null : animationOut.getPath();
    }

    public long getAnimationOutDuration() {
        return animationOut == null ? 0 : animationOut.getDuration();
    }

    public int getAnimationOutIndex() {
        return animationOutIndex;
    }

    public long getAnimationGroupDuration() {
        return animationGroupDuration;
    }

    public void setAnimationInDuration(long p0, boolean p1) {
        if (animationIn != null) animationIn.setDuration(p0);
    }

    /** The out animation ends with the layer, so a new duration moves its start. */
    public void setAnimationOutDuration(long p0, boolean p1) {
        if (animationOut != null) {
            animationOut.setDuration(p0);
            animationOut.setStartTimeOfUs(Math.max(0, getDuration() - p0));
        }
    }

    public void setAnimationGroupDuration(long p0, boolean p1) {
        animationGroupDuration = p0;
        for (LSAnimation animation : animationGroups) {
            animation.setDuration(p0);
        }
    }

    public void removeAnimationIn() {
        animationIn = null;
        animationInIndex = 0;
    }

    public void removeAnimationOut() {
        animationOut = null;
        animationOutIndex = 0;
    }

    public void removeAllGroupAnimation() {
        animationGroups.clear();
        animationGroupDuration = 0;
    }

    /** Sets the in animation (file and list index); it starts with the layer. */
    public void setLsoAnimationIn(String p0, int p1, boolean p2) {
        long duration = animationIn == null ? DEFAULT_ANIMATION_DURATION_US : animationIn.getDuration();
        animationIn = new LSAnimation(p0, p1, 0, duration);
        animationInIndex = p1;
    }

    public void setAnimationInIndex(int animationInIndex) {
        this.animationInIndex = animationInIndex;
        if (animationIn != null) animationIn.setPathIndex(animationInIndex);
    }

    /** Sets the out animation (file and list index); it ends with the layer. */
    public void setLsoAnimationOut(String p0, int p1, boolean p2) {
        long duration = animationOut == null ? DEFAULT_ANIMATION_DURATION_US : animationOut.getDuration();
        animationOut = new LSAnimation(p0, p1, Math.max(0, getDuration() - duration), duration);
        animationOutIndex = p1;
    }

    public void setAnimationOutIndex(int animationOutIndex) {
        this.animationOutIndex = animationOutIndex;
        if (animationOut != null) animationOut.setPathIndex(animationOutIndex);
    }

    /** Adds a group animation (file, list index) starting at the given time. */
    public void setLsoAnimationGroup(String p0, int p1, long p2, boolean p3) {
        long duration = animationGroupDuration > 0 ? animationGroupDuration : DEFAULT_ANIMATION_DURATION_US;
        animationGroups.add(new LSAnimation(p0, p1, p2, duration));
    }

    public LSAnimation getAnimationIn() {
        return animationIn;
    }

    public LSAnimation getAnimationOut() {
        return animationOut;
    }

    public LSOLayer getLsoConcatVideoLayer() {
        return commonLsoLayer;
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
        this.cropWidth = p0;
    }

    public void setCropHeight(float p0) {
        this.cropHeight = p0;
    }

    public long getDuration() {
        return commonLsoLayer == null ? 0 : commonLsoLayer.getDisplayDurationUs();
    }

    public void setFilterPosition(int filterPosition) {
        this.filterPosition = filterPosition;
    }

    public List<LSAnimation> getAnimationGroups() {
        return animationGroups;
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
        return (int) cropWidth;
    }

    public int getCropHeight() {
        return (int) cropHeight;
    }
}
