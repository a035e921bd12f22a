/*
 * Describes one scanned file: the File itself, its size, a type code, a day count, a display name,
 * a checked state and a flag that starts true for loading a picture preview. toString reads
 * file.getAbsolutePath(), so it throws NullPointerException until setFile has been called with a
 * non-null file.
 */
package com.example.wxclear.model;

import java.io.File;

public class CleanFileInfo {

    private boolean isChecked;
    private long size = 0;
    private File file;

    private int fileType;

    private boolean canLoadPic = true;
    private int days;

    private String fileName;

    public int getDays() {
        return days;
    }

    public File getFile() {
        return file;
    }

    public long getSize() {
        return size;
    }

    public int getFileType() {
        return fileType;
    }

    public String getFileName() {
        return fileName;
    }

    public boolean isCanLoadPic() {
        return canLoadPic;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setCanLoadPic(boolean canLoadPic) {
        this.canLoadPic = canLoadPic;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("CleanWxItemInfo{")
                .append("isChecked=").append(isChecked)
                .append(", file=").append(file.getAbsolutePath())
                .append(", fileType=").append(fileType)
                .append(", canLoadPic=").append(canLoadPic)
                .append(", Days=").append(days)
                .append("}");
        return sb.toString();
    }
}
