/*
 * Describes an available update. Every field except downloadTask has only a getter, so those
 * values come from deserialization, while downloadTask is attached at runtime through its setter.
 */
package com.seldeno.picent.mvp.model.entity;

import java.io.Serializable;

/**
 * 描述：应用更新信息。available 为 true 时有可用更新
 */
public class UpdateInfoEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private int versionCode;
    private String versionName;
    private String description;
    private String downloadUrl;
    private String fileName;
    private long fileSize;
    private boolean available;

    /**
     * transient keeps the running task out of Java serialization, and Gson skips transient fields
     * by default; after deserialization it is null until setDownloadTask is called again.
     */
    private transient DownloadTask<UpdateInfoEntity> downloadTask;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getDescription() {
        return description;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public boolean isAvailable() {
        return available;
    }

    public DownloadTask<UpdateInfoEntity> getDownloadTask() {
        return downloadTask;
    }

    public void setDownloadTask(DownloadTask<UpdateInfoEntity> downloadTask) {
        this.downloadTask = downloadTask;
    }
}
