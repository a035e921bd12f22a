/*
 * Describes one frame template, either built locally with a fixed path or filled from server data,
 * and answers where its file is and whether it is locked. Download state is never stored.
 * getStatus, getDownloadStatus, isDownloaded and isNeedUseLock ask the DownloadManager singleton
 * each time, keyed by templateFile and templateFileName. Locking combines a named feature switch,
 * the highLevel flag, download state and an unlock record of type 3 keyed by the id;
 * addUnlockRecord creates that record and isUnlocked checks for it. Equality rests only on id and
 * categoryId.
 */
package com.seldeno.picent.mvp.model.entity;

import android.content.Context;

import com.seldeno.picent.app.utils.AppUtils;
import com.seldeno.picent.app.utils.DownloadManager;
import com.seldeno.picent.app.utils.SwitchUtils;

import java.util.Objects;

@Deprecated
public class ThemePageEntity extends BaseFrameTemplateEntity {
    /**
     * Compared against DownloadManager.getTaskStatus results; only STATUS_DOWNLOADED is tested in
     * this class.
     */
    public static final int STATUS_NOT_DOWNLOADED = 1;
    public static final int STATUS_DOWNLOADING = 3;
    public static final int STATUS_DOWNLOADED = -3;


    private String coverPic;
    private String localPath;

    /**
     * Marks the entry local, so getLocalPath returns the given path instead of asking
     * DownloadManager.
     */
    public ThemePageEntity(String coverPic, String localPath, String title) {
        this.coverPic = coverPic;
        this.localPath = localPath;
        this.title = title;
        local = true;
    }

    public ThemePageEntity() {
    }

    @Override
    public int getItemType() {
        // The same view type for every instance, whether local or downloaded.
        return 1;
    }

    private static final long serialVersionUID = 8068578090254563205L;
    private Object channelVers;

    private int categoryId;

    private Object categoryName;

    private int categorySort;

    private long createTime;
    private int fileSize;

    private int highLevel;

    private int id;

    private int initDownload;

    private int isNew;

    private String md5;

    private int rownum;

    private String title;


    private String endTime;
    private String location;
    private String remark;
    private String startTime;
    private int realDownload;
    private int status;
    private String templateFile;
    private String templateFileName;

    private long updateTime;
    private Object useVersion;
    private String useVersionE;

    private String useVersionS;

    private String size;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getCategorySort() {
        return categorySort;
    }

    public void setCategorySort(int categorySort) {
        this.categorySort = categorySort;
    }

    /**
     * String getters turn null into the empty string, so the download lookups never receive null
     * keys. toString reads the fields directly and prints null instead.
     */
    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverPic() {
        return coverPic == null ? "" : coverPic;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public String getTemplateFile() {
        return templateFile == null ? "" : templateFile;
    }

    public void setTemplateFile(String templateFile) {
        this.templateFile = templateFile;
    }

    public String getTemplateFileName() {
        return templateFileName == null ? "" : templateFileName;
    }

    public void setTemplateFileName(String templateFileName) {
        this.templateFileName = templateFileName;
    }

    private int version;

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public String getMd5() {
        return md5 == null ? "" : md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getRemark() {
        return remark == null ? "" : remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getInitDownload() {
        return initDownload;
    }

    public void setInitDownload(int initDownload) {
        this.initDownload = initDownload;
    }

    public int getRealDownload() {
        return realDownload;
    }

    public void setRealDownload(int realDownload) {
        this.realDownload = realDownload;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getHighLevel() {
        return highLevel;
    }

    public void setHighLevel(int highLevel) {
        this.highLevel = highLevel;
    }

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public String getSize() {
        return size == null ? "" : size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getLocation() {
        return location == null ? "" : location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    @Override
    public String toString() {
        return "ThemePageEntity{" +
                "title='" + title + '\'' +
                ", coverPic='" + coverPic + '\'' +
                ", fileSize=" + fileSize +
                ", highLevel=" + highLevel +
                ", version=" + version +
                ", size='" + size + '\'' +
                ", location='" + location + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ThemePageEntity that = (ThemePageEntity) o;
        // Other fields, including title and version, are ignored, so two entries with equal id and
        // categoryId are equal. The getClass check keeps subclasses unequal to this class.
        // hashCode hashes the same two fields to keep the contract.
        return id == that.id && categoryId == that.categoryId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, categoryId);
    }

    public boolean isNeedUseLock(Context context) {
        // True only when the "相框" switch is off, the app flag is enabled, highLevel is 1 and the
        // status is not STATUS_DOWNLOADED. For example, highLevel 1 with STATUS_NOT_DOWNLOADED
        // gives true once both earlier checks pass, while STATUS_DOWNLOADED gives false.
        // Short-circuiting means DownloadManager is asked only after the other checks pass.
        return !SwitchUtils.isSwitchOn("相框") &&
                AppUtils.isAppFlagEnabled(context) && getHighLevel() == 1 && DownloadManager.getInstance()
                .getTaskStatus(getTemplateFile(), getTemplateFileName())
                != STATUS_DOWNLOADED;
    }

    /**
     * Set only by the three-argument constructor; false for entries made with the no-argument
     * constructor.
     */
    private boolean local;

    public boolean isLocal() {
        return local;
    }

    public int getStatus() {
        // Same lookup as getDownloadStatus, so both always agree.
        return DownloadManager.getInstance().getTaskStatus(getTemplateFile(), getTemplateFileName());
    }

    public String getLocalPath() {
        if (local) {
            return localPath;
        } else {
            // The path depends only on templateFileName and is returned whether or not the
            // download has finished.
            return DownloadManager.getInstance().getFilePath(getTemplateFileName());
        }
    }

    public String getBackgroundImage() {
        // Returns the four-letter string "null", not a null reference; getDownloadCount likewise
        // returns a fixed 0.
        return "null";
    }

    public int getDownloadCount() {
        return 0;
    }


    /**
     * Description: 是否是高级背景，不是则不需要解锁
     */
    public boolean isHighLevel() {
        return highLevel == 1;
    }


    /**
     * Description: 是否是未解锁的高级模板
     */
    public boolean isLocked() {
        // Each check returns early, so the unlock-record lookup happens only for a high-level
        // template that is not downloaded. While the "换背景" switch is on, nothing is locked.
        if (SwitchUtils.isSwitchOn("换背景")) {
            return false;
        }
        if (!isHighLevel()) {
            return false;
        }
        if (isDownloaded()) {
            return false;
        }
        return !isUnlocked();
    }

    public boolean isDownloaded() {
        return getDownloadStatus() == STATUS_DOWNLOADED;
    }


    public int getDownloadStatus() {
        return DownloadManager.getInstance().getTaskStatus(getTemplateFile(), getTemplateFileName());
    }

    /**
     * Description: 该模板是否被解锁
     *
     * @see UnlockRecordEntity.Dao#hasUnlockRecord(UnlockRecordEntity)
     */
    public boolean isUnlocked() {
        UnlockRecordEntity recordEntity = new UnlockRecordEntity();
        // The id is stored as its decimal string, and type 3 marks this kind of record.
        // addUnlockRecord builds the identical key, so a record added there is the one this looks
        // up.
        recordEntity.setRId(getId() + "");
        recordEntity.settId(3);
        return UnlockRecordEntity.Dao.hasUnlockRecord(recordEntity);
    }

    /**
     * UI selection state only; it plays no part in equals or hashCode.
     */
    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void addUnlockRecord() {
        UnlockRecordEntity recordEntity = new UnlockRecordEntity();
        recordEntity.setRId(getId() + "");
        recordEntity.settId(3);
        UnlockRecordEntity.Dao.addUnlockRecord(recordEntity);
    }
}
