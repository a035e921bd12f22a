/*
 * Mutable record for one found file, exposed to PhotoCleanDialog and SaveProgressDialog through
 * their item interfaces; fromBitmap selects whether the image and size come from the in-memory
 * thumbnail or from the file at filePath.
 */
package com.bramerel.recover;

import android.graphics.Bitmap;

import java.io.File;

public class FileItem implements PhotoCleanDialog.PhotoItem, SaveProgressDialog.MediaItem {

    public String suffix;
    public long byteSize;
    public long modifiedTime;
    public int typeCode;
    public int rank;
    public boolean fromBitmap;
    public Bitmap thumbnail;
    public boolean checked = false;
    public String filePath;

    public FileItem(String path) {
        filePath = path;
    }

    /**
     * getTimestamp returns byteSize and getLength returns modifiedTime; FileCleaner.removeDeleted
     * compares them against those same fields.
     */
    @Override
    public long getTimestamp() {
        return byteSize;
    }

    @Override
    public Bitmap getBitmap() {
        return thumbnail;
    }

    @Override
    public long getLength() {
        return modifiedTime;
    }

    @Override
    public boolean isFromBitmap() {
        return fromBitmap;
    }

    /**
     * Reports the same flag as isFromBitmap.
     */
    @Override
    public boolean isMediaFile() {
        return fromBitmap;
    }

    @Override
    public String getFilePath() {
        return filePath;
    }

    /**
     * A bitmap item with no thumbnail reports 0, and a missing file reports 0 through File.length.
     */
    @Override
    public long getSize() {
        if (fromBitmap) {
            if (thumbnail == null) return 0;
            return thumbnail.getByteCount();
        } else {
            return new File(filePath).length();
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public String suffix() {
        return suffix;
    }

    public FileItem(String path, String ext) {
        filePath = path;
        suffix = ext;
    }
}
