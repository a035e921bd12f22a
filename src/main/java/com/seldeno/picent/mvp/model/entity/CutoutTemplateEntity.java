/*
 * Describes one cutout template as the server delivers it and as a category list shows it. Gson
 * fills most fields; the JSON key bgType maps to the template type, and usedCount is accepted as
 * the formatted download count. Identity is the template id within its current category, so the
 * same id in two categories gives two distinct entries. The local zip path is derived from the
 * template file URL, and whether that file exists drives both isDownloaded() and isLocked();
 * isLocked() also checks isFree() and the stored unlock records.
 */
package com.seldeno.picent.mvp.model.entity;

import com.seldeno.picent.app.AlbumApplication;
import com.seldeno.picent.app.utils.FileUtils2;
import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.util.Objects;

public class CutoutTemplateEntity extends BaseCutoutTemplateEntity {
    private static final long serialVersionUID = 584702303382580900L;

    // 模板id
    private String id;

    // 模板(包)名字
    private String title;

    /**
     * Together with id, this forms the identity used by equals and hashCode.
     */
    private int currentCategoryId;    // 该模板当前所属分类的id

    private String currentCategoryName;    // 该模板当前所属分类的名称

    private int locationInCurrentCategory;    // 在当前分类下的位置


    // 该模板下载次数
    private long downloadCount;
    // 该模板是否被收藏
    private boolean collect;

    // 缩略图
    private String thumbImage;

    private String smallImage;

    // 前景图，加载的默认合成属性的前景图
    private String foregroundImage;

    // 背景图，加载的默认合成属性的背景图
    private String backgroundImage;

    // 抠图模板推荐值
    private int recommend;

    // 整个抠图模板对应的压缩包
    private String templateFile;

    private String templateFileName;    // 下载到本地后的文件名

    private long templateFileSize;  // 模板文件大小

    private boolean isDownloading;
    private int totalCount;

    private boolean unzipping;
    private boolean isLocal;// 是否是本地资源

    private boolean selected;// 是否选中

    private int version;        // 每个模板的版本号

    private int fileVersion;        // (无用)文件版本号

    private boolean local_finger_guide = false;    // 本地"手指操作"模板

    /**
     * Gson reads this from the JSON key "bgType"; isDynamicTemplate() treats 1 as dynamic and any
     * other value as static.
     */
    @SerializedName("bgType")
    private int templateType;   // 模板类型 ： 0  -  静态模板   1  -   动态模板

    /**
     * 模板的唯一标识符(数据id)
     */
    private String dataId;

    private String description;  // 模板描述


    /**
     * 展示的下载量
     */
    @SerializedName(value = "formattedDownloadCount", alternate = "usedCount")
    private String formattedDownloadCount;

    public CutoutTemplateEntity() {
    }

    /**
     * Two entries are equal when their classes are exactly the same and both id and
     * currentCategoryId match; every other field, title and dataId included, is ignored. hashCode
     * uses the same two fields, so the two methods agree.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || CutoutTemplateEntity.class != obj.getClass()) return false;
        CutoutTemplateEntity that = (CutoutTemplateEntity) obj;
        return currentCategoryId == that.currentCategoryId &&
                Objects.equals(id, that.id);
    }

    public String getBackgroundImage() {
        return backgroundImage == null ? "" : backgroundImage;
    }

    public int getCategoryId() {
        return currentCategoryId;
    }

    public String getCurrentCategoryName() {
        return currentCategoryName == null ? "" : currentCategoryName;
    }

    public String getDescription() {
        return description == null ? "" : description;
    }

    public long getDownloadCount() {
        return downloadCount;
    }

    /**
     * Builds the expected zip location in the cutout dir without touching the disk. Local
     * templates use a fixed file name, and all others use the file name the download library
     * extracts from the template file URL.
     */
    public File getDownloadedFile() {
        String localPath = FileUtils2.getCutoutDir(AlbumApplication.getInstance()).getAbsolutePath();
        String fileName = isLocal() ? "local_cutout_eiffel_tower.zip" : zlc.season.rxdownload4.utils.HttpUtilKt.getFileNameFromUrl(getTemplateFile());

        File file = new File(localPath, fileName);
        return file;
    }

    public String getForegroundImage() {
        return foregroundImage == null ? "" : foregroundImage;
    }

    public String getFormattedDownloadCount() {
        return formattedDownloadCount;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public int getLocationInCurrentCategory() {
        return locationInCurrentCategory;
    }

    public int getRecommend() {
        return recommend;
    }

    public String getSmallImage() {
        return smallImage == null ? "" : smallImage;
    }

    public String getTemplateFile() {
        return templateFile == null ? "" : templateFile;
    }

    public String getTemplateFileName() {
        return templateFileName == null ? "" : templateFileName;
    }

    /**
     * 返回模板文件大小
     */
    public long getTemplateFileSize() {
        return templateFileSize;
    }

    /**
     * Prefers dataId and falls back to getId(), which turns a null id into "".
     */
    public String getTemplateId() {
        return dataId == null ? getId() : dataId;
    }

    public String getThumbImage() {
        return thumbImage == null ? "" : thumbImage;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getVersion() {
        return version;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, currentCategoryId);
    }

    public boolean isCollect() {
        return collect;
    }

    /**
     * Local templates count as downloaded without any file check. For the rest, the result is
     * whether the zip from getDownloadedFile() exists right now, so deleting that file turns this
     * to false.
     */
    public boolean isDownloaded() {
        if (isLocal()) {
            return true;
        }
        File downloadedFile = getDownloadedFile();
        if (downloadedFile != null) {
            return downloadedFile.exists();
        }
        return false;
    }

    public boolean isDownloading() {
        return isDownloading;
    }

    public boolean isDynamicTemplate() {
        return templateType == 1;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public boolean isLocal_finger_guide() {
        return local_finger_guide;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isUnzipping() {
        return unzipping;
    }

    public void setCategoryId(int categoryId) {
        this.currentCategoryId = categoryId;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public void setDownloading(boolean downloading) {
        isDownloading = downloading;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }

    public void setLocal_finger_guide(boolean local_finger_guide) {
        this.local_finger_guide = local_finger_guide;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSmallImage(String smallImage) {
        this.smallImage = smallImage;
    }

    public void setTemplateFile(String templateFile) {
        this.templateFile = templateFile;
    }

    public void setTemplateFileName(String fileName) {
        this.templateFileName = fileName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnzipping(boolean unzipping) {
        this.unzipping = unzipping;
    }

    @Override
    public String toString() {
        return "CutoutTemplateEntity{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", categoryId=" + currentCategoryId +
                '}';
    }

    /**
     * 是否是未解锁的付费模板：已下载或有解锁记录（类型为抠图模版）的不再加锁
     */
    public boolean isLocked() {
        if (isFree()) {
            return false;
        }
        // A downloaded zip unlocks the template even when there is no unlock record, and the
        // record lookup below runs only when the file is absent.
        if (getDownloadedFile().exists()) {
            return false;
        }
        // The record is keyed by the raw id field, not getTemplateId(), together with the cutout
        // type, so a template unlocked in one category is also unlocked in every other category.
        return !UnlockRecordEntity.Dao.hasUnlockRecord(new UnlockRecordEntity(id, UnlockRecordEntity.TYPE_CUTOUT));
    }
}
