/*
 * Gson data holder for one music-album template as the server describes it, each JSON key bound to
 * a field through @SerializedName, plus one local selection flag. Every member is a plain getter
 * or setter with no checks, so null strings and zero numbers pass through unchanged. The class is
 * marked @Deprecated.
 */
package com.seldeno.picent.mvp.model.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 音乐相册模板bean对象
 */
@Deprecated
public class MusicAlbumTemplateEntity {

    /**
     * Server-side template id; when the key is missing from the JSON, Gson leaves the int at its
     * default of 0.
     */
    @SerializedName("id")
    private int mId;

    @SerializedName("categoryId")
    private int mCategoryId;

    /**
     * Sort key within the category given by mCategoryId.
     */
    @SerializedName("categorySort")
    private int mCategorySort;

    @SerializedName("title")
    private String mTitle;

    @SerializedName("coverPic")
    private String mCoverPic;

    @SerializedName("templateFile")
    private String mTemplateFile;

    @SerializedName("templateFileName")
    private String mTemplateFileName;

    /**
     * Size is kept as a double, so fractional values from the JSON are kept as given.
     */
    @SerializedName("fileSize")
    private double mFileSize;  // 文件大小

    @SerializedName("remark")
    private String mRemark;  // 备注

    /**
     * Checksum string, stored exactly as received; nothing in this class compares it with a file.
     */
    @SerializedName("md5")
    private String mMd5;

    /**
     * The two download fields, mRealDownload and mInitDownload, are plain strings passed through
     * unchanged.
     */
    @SerializedName("realDownload")
    private String mRealDownload;

    @SerializedName("createTime")
    private String mCreateTime;

    @SerializedName("initDownload")
    private String mInitDownload;

    private boolean mIsSelected;  // 模板是否被选中


    /**
     * Returns the selection flag, false until setSelected(true) is called.
     */
    public boolean isSelected() {
        return mIsSelected;
    }

    public void setSelected(boolean isSelected) {
        mIsSelected = isSelected;
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public int getCategoryId() {
        return mCategoryId;
    }

    public void setCategoryId(int categoryId) {
        mCategoryId = categoryId;
    }

    public int getCategorySort() {
        return mCategorySort;
    }

    public void setCategorySort(int categorySort) {
        mCategorySort = categorySort;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getCoverPic() {
        return mCoverPic;
    }

    public void setCoverPic(String coverPic) {
        mCoverPic = coverPic;
    }

    public String getTemplateFile() {
        return mTemplateFile;
    }

    public void setTemplateFile(String templateFile) {
        mTemplateFile = templateFile;
    }

    public String getTemplateFileName() {
        return mTemplateFileName;
    }

    public void setTemplateFileName(String templateFileName) {
        mTemplateFileName = templateFileName;
    }

    public double getFileSize() {
        return mFileSize;
    }

    public void setFileSize(double fileSize) {
        mFileSize = fileSize;
    }

    public String getRemark() {
        return mRemark;
    }

    public void setRemark(String remark) {
        mRemark = remark;
    }

    public String getMd5() {
        return mMd5;
    }

    public void setMd5(String md5) {
        mMd5 = md5;
    }

    public String getRealDownload() {
        return mRealDownload;
    }

    public void setRealDownload(String realDownload) {
        mRealDownload = realDownload;
    }

    public String getCreateTime() {
        return mCreateTime;
    }

    public void setCreateTime(String createTime) {
        mCreateTime = createTime;
    }

    public String getInitDownload() {
        return mInitDownload;
    }

    public void setInitDownload(String initDownload) {
        mInitDownload = initDownload;
    }
}
