/*
 * Frame template item, item type 0, either filled from server JSON through Gson or built locally
 * from a cover, a path and a title. It finds the template file on disk by mapping the template URL
 * to a file in the photo frame directory. For a remote template, getLocalPath returns that file
 * only once it exists. Equality and hashing use id and categoryId together, so the same template
 * under two categories counts as two items.
 */
package com.seldeno.picent.mvp.model.entity;

import com.seldeno.picent.app.AlbumApplication;
import com.seldeno.picent.app.utils.FileUtils2;
import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.util.Objects;

/**
 * <pre>
 *     desc   : 模板实体
 * </pre>
 */
public class FrameTemplateEntity extends BaseFrameTemplateEntity {
    private static final long serialVersionUID = 8068578090254563205L;

    private int id;
    private Object channelVers;
    private int categoryId; // 分类id
    private Object categoryName; // 分类名
    private int currentCategoryId; // 当前分类id
    private int categorySort; // 分类排序值
    private String dataId; // 模板总控id, 如果不为空, 获取id的时候使用此值
    private String title;
    private String coverPic;
    private String templateFile;// 模板文件链接/地址
    private String templateFileName;
    private String detailPreviewPicture; // 模板详情页预览图
    private String listPreviewPicture; // 列表页预览图
    private int hotLevel;
    private String size;
    private int fileSize;
    private String md5;
    private int initDownload;
    private String location;
    /**
     * Gson fills this field from either the formattedDownloadCount key or the usedCount key, and
     * writes it back under formattedDownloadCount.
     */
    @SerializedName(alternate = "usedCount", value = "formattedDownloadCount")
    private String formattedDownloadCount; // 下载次数
    private int version;
    private long createTime;
    private long updateTime;
    private boolean selected; // 是否选中
    private int status;//模板状态
    private boolean local_finger_guide = false;
    private String useVersionS;// 使用版本S
    private String useVersionE;// 使用版本E
    private Object useVersion;
    private String endTime;
    private int isNew; //文件是否是最新版本
    private int totalCount;//下载总次数
    private int realDownload;//下载实际数
    private String startTime;
    private int rownum;
    private boolean local;
    private String remark;
    private String localPath;
    /**
     * Changed only through setDownloading; no other method here reads or changes it.
     */
    private boolean mIsDownloading;

    public FrameTemplateEntity() {
    }

    /**
     * Builds a local template with local set to true, so getLocalPath returns the given path
     * directly instead of looking for a downloaded file.
     */
    public FrameTemplateEntity(String coverPic2, String localPath, String title) {
        this.coverPic = coverPic2;
        this.localPath = localPath;
        this.title = title;
        this.local = true;
    }

    public boolean isDownloading() {
        return mIsDownloading;
    }

    public void setDownloading(boolean downloading) {
        mIsDownloading = downloading;
    }

    /**
     * 是否本地的模板数据
     */
    public boolean isLocal() {
        return local;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    public int getCategoryId() {
        return currentCategoryId;
    }

    public int getCategorySort() {
        return categorySort;
    }

    /**
     * These string getters return an empty string for null, while getListPreviewPicture and
     * getFormattedDownloadCount can return null.
     */
    public String getCoverPic() {
        return coverPic == null ? "" : coverPic;
    }

    public String getDetailPreviewPicture() {
        return detailPreviewPicture == null ? "" : detailPreviewPicture;
    }

    /**
     * 使用数 = 初始下载数 + 实际下载数
     */
    public int getDownloadCount() {
        // For example, initDownload 100 and realDownload 23 give 123. formattedDownloadCount is a
        // separate field and is not derived from this sum.
        return this.initDownload + this.realDownload;
    }

    /**
     * Joins the application's photo frame directory with the file name that rxdownload4 takes from
     * the template URL. The returned file may not exist yet; isDownloaded and getLocalPath check
     * for that.
     */
    public File getDownloadedFile() {
        String dir = FileUtils2.getPhotoFrameDir(AlbumApplication.getInstance()).getAbsolutePath();
        String name = zlc.season.rxdownload4.utils.HttpUtilKt.getFileNameFromUrl(getTemplateFile());
        return new File(dir, name);
    }

    public int getFileSize() {
        return fileSize;
    }

    public String getFormattedDownloadCount() {
        return formattedDownloadCount;
    }

    public int getHotLevel() {
        return hotLevel;
    }

    public int getId() {
        return id;
    }

    public int getIsNew() {
        return isNew;
    }

    public String getListPreviewPicture() {
        return listPreviewPicture;
    }

    /**
     * A local template returns its stored path, even if that is null. A remote one returns the
     * downloaded file's absolute path only when that file exists, otherwise null.
     */
    public String getLocalPath() {
        if (local) {
            return localPath;
        } else {
            File downloadedFile = getDownloadedFile();
            return downloadedFile != null && downloadedFile.exists() ? downloadedFile.getAbsolutePath() : null;
        }
    }

    public String getLocation() {
        return location == null ? "" : location;
    }

    public String getSize() {
        return size == null ? "" : size;
    }

    public String getTemplateFile() {
        return templateFile == null ? "" : templateFile;
    }

    public String getTemplateFileName() {
        return templateFileName == null ? "" : templateFileName;
    }

    /**
     * A present dataId overrides id. It is parsed as a decimal int, so dataId "120" gives 120
     * whatever id holds, and a non-numeric dataId throws NumberFormatException.
     */
    public int getTemplateId() {
        if (dataId != null) {
            return Integer.parseInt(dataId);
        }

        return getId();
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public int getTotalCount() {
        return totalCount;
    }

    /**
     * True only when the file at getDownloadedFile exists on disk; the downloading flag is not
     * consulted.
     */
    public boolean isDownloaded() {
        File downloadedFile = getDownloadedFile();
        if (downloadedFile != null) {
            return downloadedFile.exists();
        }
        return false;
    }

    public boolean isLocal_finger_guide() {
        return local_finger_guide;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategorySort(int categorySort) {
        this.categorySort = categorySort;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public void setFormattedDownloadCount(String formattedDownloadCount) {
        this.formattedDownloadCount = formattedDownloadCount;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLocal_finger_guide(boolean hasDoneFingerGuide) {
        this.local_finger_guide = hasDoneFingerGuide;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setTemplateFile(String templateFile) {
        this.templateFile = templateFile;
    }

    public void setTemplateFileName(String templateFileName) {
        this.templateFileName = templateFileName;
    }


    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int hashCode() {
        // Must stay consistent with equals, which compares the same two fields.
        return Objects.hash(id, categoryId);
    }

    @Override
    public String toString() {
        return "FrameTemplateEntity{" +
                "title='" + title + '\'' +
                ", coverPic='" + coverPic + '\'' +
                ", fileSize=" + fileSize +
                ", version=" + version +
                ", size='" + size + '\'' +
                ", location='" + location + '\'' +
                '}';
    }

    /**
     * Compares exact classes, so a subclass instance never equals a FrameTemplateEntity, even with
     * the same id and categoryId.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || FrameTemplateEntity.class != obj.getClass())
            return false;
        FrameTemplateEntity that = (FrameTemplateEntity) obj;
        return this.id == that.id && this.categoryId == that.categoryId;
    }
}
