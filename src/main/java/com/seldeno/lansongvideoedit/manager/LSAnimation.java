package com.seldeno.lansongvideoedit.manager;

/**
 * One animation on a layer: which entry of the animation list it is (pathIndex, 0 for none), its
 * file, where it starts on the layer and how long it lasts.
 */
public class LSAnimation {

    public int pathIndex;
    public String path;
    public long startTimeOfUs;
    public long duration;

    public LSAnimation() {
    }

    public LSAnimation(String path, int pathIndex, long startTimeOfUs, long duration) {
        this.path = path;
        this.pathIndex = pathIndex;
        this.startTimeOfUs = startTimeOfUs;
        this.duration = duration;
    }

    public int getPathIndex() {
        return pathIndex;
    }

    public void setPathIndex(int pathIndex) {
        this.pathIndex = pathIndex;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getStartTimeOfUs() {
        return startTimeOfUs;
    }

    public void setStartTimeOfUs(long startTimeOfUs) {
        this.startTimeOfUs = startTimeOfUs;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public String toString() {
        return "LSAnimation{pathIndex=" + pathIndex + ", path='" + path + "', startTimeOfUs=" + startTimeOfUs
                + ", duration=" + duration + '}';
    }
}
