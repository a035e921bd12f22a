/*
 * Reports one progress step while a video is being saved. progressType holds one of the STATUS
 * codes, progress and frameCount hold the numbers for that stage, and path is set only through the
 * four-argument constructor. Every field is fixed at construction, so one instance describes a
 * single moment and a new step needs a new object.
 */
package com.seldeno.picent.mvp.model.entity;

import java.io.Serializable;

/**
 * <pre>
 *     desc   : 保存过程中，进度更新的实体
 * </pre>
 */
public class SavingProgressEntity implements Serializable {

    private static final long serialVersionUID = 6224273934223094134L;

    /**
     * Stage codes in the order a save moves through them, from 0 at start to 4 at the end.
     */
    public static final int STATUS_START = 0;
    public static final int STATUS_PREPARE = 1;
    public static final int STATUS_DRAWING = 2;
    public static final int STATUS_CREATING = 3;
    public static final int STATUS_END = 4;

    private int progressType;
    private int progress;
    private int frameCount;
    private String path;

    public SavingProgressEntity(int progressType, int progress, int frameCount) {
        // Leaves path null, which toString then leaves out.
        this(progressType, progress, frameCount, null);
    }

    public SavingProgressEntity(int progressType, int progress, int frameCount, String path) {
        this.progressType = progressType;
        this.progress = progress;
        this.frameCount = frameCount;
        this.path = path;
    }

    public int getFrameCount() {
        return frameCount;
    }

    public String getPath() {
        return path;
    }

    public int getProgress() {
        return progress;
    }

    public int getProgressType() {
        return progressType;
    }

    @Override
    public String toString() {
        // Leaves out frameCount, and leaves out path when it is null; for example (2, 40, 120)
        // prints "{progressType=2, progress=40}".
        return "{" +
                "progressType=" + progressType +
                ", progress=" + progress +
                (path == null ? "" : ", path='" + path + '\'') +
                '}';
    }

}
