/*
 * Describes one downloadable sticker template parsed from JSON and works out where its downloaded
 * file sits on local storage. Identity is the pair of id and category. Because of that, the UI
 * flags for selection and download progress can change without affecting equality or hashing.
 * getDownloadedFile builds the target path from the stickers directory plus the file name taken
 * from the templateFile URL. isDownloaded only checks that this path exists.
 */
package com.seldeno.picent.mvp.model.entity;

import com.seldeno.picent.app.AlbumApplication;
import com.seldeno.picent.app.utils.FileUtils2;
import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.util.Objects;

import zlc.season.rxdownload4.utils.HttpUtilKt;

/**
 * Sticker template entry; JSON keys currentCategoryId, fileName, hairFile and previewImage map
 * onto the fields below.
 */
public class StickerTemplateEntity extends BaseTemplateEntity {
    private static final long serialVersionUID = 928526919886568632L;

    private String id;
    @SerializedName("currentCategoryId")
    private int categoryId;
    @SerializedName("fileName")
    private String templateFileName;
    @SerializedName("hairFile")
    private String templateFile;
    @SerializedName("previewImage")
    private String thumbImage; // 模板缩略图
    private String title; // 模板标题
    private String fileSize; // 模板大小
    private int fileVersion; // 模板版本号
    private int recommend;
    private boolean selected;
    private boolean isDownloading; // 正在下载

    public int getCategoryId() {
        return categoryId;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns "" instead of null, so the value can go straight into file-name extraction in
     * getDownloadedFile.
     */
    public String getTemplateFile() {
        return templateFile == null ? "" : templateFile;
    }

    public String getTemplateFileName() {
        return templateFileName == null ? "" : templateFileName;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getThumbImage() {
        return thumbImage == null ? "" : thumbImage;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares exact classes rather than using instanceof, so a subclass instance is never
        // equal to a StickerTemplateEntity even when id and category match.
        if (o == null || StickerTemplateEntity.class != o.getClass()) return false;
        StickerTemplateEntity that = (StickerTemplateEntity) o;
        // The same id under a different categoryId counts as a different template. selected and
        // isDownloading are left out, so toggling them keeps the object equal and its hash stable.
        return categoryId == that.categoryId && Objects.equals(id, that.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, categoryId);
    }

    public boolean isDownloaded() {
        File downloadedFile = getDownloadedFile();
        if (downloadedFile != null) {
            return downloadedFile.exists();
        }

        return false;
    }

    /**
     * The path is rebuilt on each call from the application-wide stickers directory, so
     * AlbumApplication.getInstance() must already be available.
     */
    public File getDownloadedFile() {
        String fileName = HttpUtilKt.getFileNameFromUrl(getTemplateFile());
        String absolutePath = FileUtils2.getStickersDir(AlbumApplication.getInstance()).getAbsolutePath();
        return new File(absolutePath, fileName);
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isDownloading() {
        return isDownloading;
    }

    public void setDownloading(boolean downloading) {
        isDownloading = downloading;
    }
}
