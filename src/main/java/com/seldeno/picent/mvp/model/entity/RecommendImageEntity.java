/*
 * One recommended image: server fields with getters only, a transient screen rectangle, and file
 * helpers that derive a save filename and check for it in the camera directory. isNeedUseLock
 * combines an app flag, the unlock type and that file check. Items sort newest first by
 * publishTime and are equal when their ids match.
 */
package com.seldeno.picent.mvp.model.entity;

import android.content.Context;
import android.graphics.Rect;

import com.seldeno.picent.app.utils.AppUtils;
import com.seldeno.picent.app.utils.FileUtils2;

import java.io.File;
import java.io.Serializable;
import java.util.Objects;

/**
 * 描述：推荐美图（壁纸）。unlockType 为 0 时免费，否则需解锁（1 付费，2 看广告，4 次数用完后解锁）
 */
public class RecommendImageEntity implements IMultiItemEntity, Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String thumbnailUrl;
    private String originalUrl;
    private long originalLength;
    private String license;
    private long publishTime;
    private int downloadCount;
    private int unlockType;

    /**
     * Transient, so Java serialization drops it and the copy reads null; equals and hashCode
     * ignore it.
     */
    private transient Rect bounds;  // 列表中的位置

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    public long getOriginalLength() {
        return originalLength;
    }

    public String getLicense() {
        return license;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public int getDownloadCount() {
        return downloadCount;
    }

    public int getUnlockType() {
        return unlockType;
    }

    public boolean isFree() {
        return unlockType == 0;
    }

    public Rect getBounds() {
        return bounds;
    }

    public void setBounds(Rect bounds) {
        this.bounds = bounds;
    }

    /**
     * 保存到相机目录时的文件名，后缀取自原图地址
     */
    public String getSaveFilename() {
        String url = originalUrl == null ? "" : originalUrl;
        int dot = url.lastIndexOf('.');
        // A dot counts only after the last slash, so a dot in a folder name is ignored: '/a.b/pic'
        // gives 'jpg' and '/pic.png' gives 'png'. A null id yields 'agg_recommend_null.jpg'.
        String ext = dot >= 0 && dot > url.lastIndexOf('/') ? url.substring(dot + 1) : "jpg";
        return "agg_recommend_" + id + "." + ext;
    }

    public File getDownloadedFile() {
        return new File(FileUtils2.getCameraDir(), getSaveFilename());
    }

    public boolean isDownloaded() {
        return getDownloadedFile().exists();
    }

    /**
     * 需解锁的美图，未下载过时需要解锁
     */
    public boolean isNeedUseLock(Context context) {
        // Evaluates left to right, so the file check runs only for flagged, non-free images; once
        // the file exists this returns false.
        return AppUtils.isAppFlagEnabled(context) && !isFree() && !isDownloaded();
    }

    @Override
    public long getStamp() {
        return publishTime;
    }

    @Override
    public int getItemType() {
        return 2;
    }

    @Override
    public int compareTo(IMultiItemEntity other) {
        long result = other.getStamp() - getStamp();
        return result == 0L ? 0 : (result > 0 ? 1 : -1);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RecommendImageEntity that = (RecommendImageEntity) o;
        // Identity rests on id alone, so two entries with the same id but different URLs count as
        // one in sets and maps.
        return Objects.equals(id, that.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }
}
