/*
 * Plain data for one cached picture, filled through its setters. PicCacheBucket reads filePath to
 * check or delete the file, fileSize to add up bytes, lastModified for its week and month filters,
 * and checked for selection. It is Serializable, and so are all its fields.
 */
package com.eldatix.clean.feature.piccache;

import java.io.Serializable;
import java.util.Date;

/**
 * One cached picture found by CleanPicCacheEngine: its file and whether it is ticked for cleaning.
 */
public class CleanPicCacheInfo implements Serializable {
    private String filePath;
    private String fileName;
    private long fileSize;
    private Date modifiedDate;
    /**
     * Milliseconds since the epoch, because PicCacheBucket subtracts it from
     * System.currentTimeMillis().
     */
    private long lastModified;
    private boolean checked;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public Date getModifiedDate() {
        return modifiedDate;
    }

    public void setModifiedDate(Date modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public long getLastModified() {
        return lastModified;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
