/*
 * Holds one photo-to-video template as read from the template list JSON, along with client-side
 * list state such as category, position, selection and download percent. Gson fills the fields,
 * and formattedDownloadCount accepts either of two JSON keys. Identity rests on id alone, so
 * equals and hashCode treat two entries with the same id as one template even when every other
 * field differs. Download state comes from the template file URL: getDownloadedFile maps it to a
 * file in the app video directory, isDownloaded tests that file, and isLocked combines it with the
 * high-level flag and a stored unlock record.
 */
package com.seldeno.picent.mvp.model.entity;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.seldeno.picent.app.AlbumApplication;
import com.seldeno.picent.app.utils.FileUtils2;
import com.google.gson.annotations.SerializedName;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.Objects;

/**
 * <pre>
 *     desc   : 照片成片模板的实体类
 * </pre>
 */
public class PhotoToVideoTemplateEntity extends BasePhotoVideoTemplateEntity implements Serializable {

    private static final long serialVersionUID = 9034285978849803422L;

    /**
     * Relative names for the template resources; readTemplatesJson opens ROOT_PATH joined with
     * TEMPLATE_LIST_FILE_PATH inside the app assets.
     */
    public static final String ROOT_PATH = "photo_to_video_template";
    public static final String TEMPLATE_LIST_FILE_PATH = "templates.json";
    public static final String TEMPLATE_MUSIC_PATH = "template_music.m4a";
    public static final String TEMPLATE_DATE_PATH = "template_data.json";
    public static final String PREVIEW_VIDEO_PATH = "preview_video.mp4";
    public static final String PREVIEW_IMAGE_PATH = "preview_image.jpg";

    /**
     * Joins the root and the list file with the platform separator, which is "/" on Android,
     * giving "photo_to_video_template/templates.json" as the asset path.
     */
    public static String getTemplateListFilePath() {
        return ROOT_PATH.concat(File.separator).concat(TEMPLATE_LIST_FILE_PATH);
    }

    /** 标签，代表当前列表是在哪一个category */
    private int categoryId;
    private int categorySort;
    private String currentCategoryName;
    /** 代表当前模板在分类中的位置 */
    private int locationInCurrentCategory;

    private String id,title,remark,videoFile,smallVideoFile,coverPic,description;
    private String useVersionS,useVersionE,createTime,updateTime,dataId,templateFile,md5;
    private Object channelVers,useVersion;
    private double fileSize;
    private int version,rownum,status,isNew,templateType,totalCount;
    private boolean isRedundant;
    /**
     * Gson fills this field from the JSON key formattedDownloadCount or from usedCount, so both
     * list formats map to the same getter.
     */
    @SerializedName(value = "formattedDownloadCount", alternate = "usedCount")
    private String formattedDownloadCount;

    /** 列表内的用户指引 */
    private boolean local_finger_guide = false;
    /** 是否被选中 */
    public volatile boolean isSelected = false;
    /** 进度百分比，默认 -1 */
    private int mPercent = -1;
    private int realDownload,initDownload;
    /** 模板文件名称 */
    private String templateFileName;
    private int maxPhotos,minPhotos;
    /** 标签，代表素材的开始时间 */
    private String startTime;
    /** 标签，代表素材的结束时间 */
    private String endTime;

    @Override
    public String toString() {
        // Only the item type and title appear, which keeps log lines short for large lists.
        return "PhotoToVideoTemplateEntity{" +
                "type=" + getItemType() + "," +
                "title='" + title + '\'' +
                '}';
    }

    @Override
    public int getItemType() {
        // Every instance reports item type 0, and toString prints this value.
        return 0;
    }



    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // Compares exact classes rather than using instanceof, so a subclass instance is never
        // equal to a PhotoToVideoTemplateEntity even when the ids match.
        if (o == null || PhotoToVideoTemplateEntity.class != o.getClass()) {
            return false;
        }

        PhotoToVideoTemplateEntity entity = (PhotoToVideoTemplateEntity) o;
        // Only id takes part, and two entries with null ids are equal.
        return Objects.equals(id, entity.id);
    }

    @Override
    public int hashCode() {
        // Hashes id alone to stay consistent with equals; a null id hashes to 31, because
        // Objects.hash wraps it in a one-element array.
        return Objects.hash(id);
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return currentCategoryName;
    }

    public Object getChannelVers() {
        return channelVers;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public String getDescription() {
        // Null becomes an empty string, so callers can show or measure the text without a null
        // check.
        return description == null ? "" : description;
    }

    /**
     * 返回下载后的文件
     */
    public File getDownloadedFile(){
        // The file name is derived from the template URL by the rxdownload helper, so two
        // templates whose URLs end in the same file name resolve to the same local file.
        String fileName = zlc.season.rxdownload4.utils.HttpUtilKt.getFileNameFromUrl(getTemplateFile());
        // Downloads live in the app video directory, taken from the application instance, so this
        // works without a Context argument.
        String videoDirAbsolutePath = FileUtils2.getVideoDir(AlbumApplication.getInstance()).getAbsolutePath();
        File file = new File(videoDirAbsolutePath,fileName);
        return file;
    }

    /**
     * 是否已经下载过
     */
    public boolean isDownloaded(){
        File file = getDownloadedFile();
        // getDownloadedFile always builds a new File, so in practice the existence check alone
        // decides the result.
        if(file != null){
            return file.exists();
        }else {
            return false;
        }
    }

    public double getFileSize() {
        return fileSize;
    }

    public String getFormattedDownloadCount() {
        return formattedDownloadCount;
    }

    public String getId() {
        // Null becomes an empty string; getTemplateId falls back to this value when dataId is
        // null.
        return id == null ? "" : id;
    }

    public int getInitDownload() {
        return initDownload;
    }

    public int getIsNew() {
        return isNew;
    }

    public String getIsNewDisplayText() {
        // Exactly 1 maps to "抠像", and every other value, including 0 and negatives, maps to "普通".
        return getIsNew() == 1 ? "抠像" : "普通";
    }

    public String getListPreviewVideo() {
        // Prefers the small preview. TextUtils.isEmpty treats null and "" alike, so either one
        // falls back to the raw videoFile, which may itself be null here, unlike getVideoFile.
        return TextUtils.isEmpty(smallVideoFile) ? videoFile : smallVideoFile;
    }

    public boolean isLocal_finger_guide(){
        return local_finger_guide;
    }

    public int getLocation() {
        return locationInCurrentCategory;
    }

    public int getMaxPhotos() {
        return maxPhotos;
    }

    public int getMinPhotos() {
        return minPhotos;
    }

    public int getPercent() {
        return mPercent;
    }

    public int getRealDownload() {
        return realDownload;
    }

    /** 代表是否是多余数据 */
    public boolean isRedundant(){
        return isRedundant;
    }

    public int getRownum() {
        return rownum;
    }


    public String getSmallVideoFile() {
        return smallVideoFile == null ? "" : smallVideoFile;
    }

    public int getStatus() {
        return status;
    }

    public String getTemplateFile() {
        return templateFile;
    }

    public String getTemplateFileName() {
        return templateFileName;
    }

    public String getTemplateId() {
        // dataId wins whenever it is non-null, even when it is empty; otherwise the id is used, or
        // "" when that is null too.
        return dataId == null ? getId() : dataId;
    }

    public int getTemplateType() {
        return templateType;
    }

    /**
     * Maps the type code for display: 0 gives "自研", 1 gives "蓝松", and any other value, such as 2
     * or -1, gives "其他".
     */
    public String getTemplateTypeString() {
        // 0：自研类型，1：蓝松类型
        if(templateType == 0){
            return "自研";
        }
        if(templateType == 1){
            return "蓝松";
        }
        return "其他";
    }

    public String getTitle() {
        return title;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public Object getUseVersion() {
        return useVersion;
    }

    public String getUseVersionE() {
        return useVersionE;
    }

    public String getUseVersionS() {
        return useVersionS;
    }

    public int getVersion() {
        return version;
    }

    public String getVideoFile() {
        return videoFile == null ? "" : videoFile;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String currentCategoryName) {
        this.currentCategoryName = currentCategoryName;
    }

    public void setChannelVers(Object channelVers) {
        this.channelVers = channelVers;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFileSize(double fileSize) {
        this.fileSize = fileSize;
    }

    public void setFormattedDownloadCount(String formattedDownloadCount) {
        this.formattedDownloadCount = formattedDownloadCount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public void setLocal_finger_guide(boolean local_finger_guide) {
        this.local_finger_guide = local_finger_guide;
    }

    public void setMaxPhotos(int maxPhotos) {
        this.maxPhotos = maxPhotos;
    }

    public void setMinPhotos(int minPhotos) {
        this.minPhotos = minPhotos;
    }

    public void setPercent(int mPercent) {
        this.mPercent = mPercent;
    }

    public void setRownum(int rownum) {
        this.rownum = rownum;
    }

    public void setSmallVideoFile(String smallVideoFile) {
        this.smallVideoFile = smallVideoFile;
    }

    public void setTemplateFileName(String templateFileName) {
        this.templateFileName = templateFileName;
    }

    public void setTemplateType(int templateType) {
        this.templateType = templateType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setUseVersion(Object useVersion) {
        this.useVersion = useVersion;
    }

    public void setUseVersionE(String useVersionE) {
        this.useVersionE = useVersionE;
    }

    public void setUseVersionS(String useVersionS) {
        this.useVersionS = useVersionS;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setVideoFile(String videoFile) {
        this.videoFile = videoFile;
    }

    public static String readTemplatesJson(Context context){
        // Lines are appended without their line breaks, which still yields parseable JSON but
        // joins any multi-line string values.
        StringBuffer sb = new StringBuffer();
        AssetManager am = context.getAssets();
        try {
            InputStream is = am.open(getTemplateListFilePath());
            BufferedReader bf = new BufferedReader(new InputStreamReader(is));
            String line;
            while ((line = bf.readLine()) != null){
                sb.append(line);
            }
        } catch (IOException e) {
            // An IOException is only logged, so the caller receives whatever was read before the
            // failure, possibly an empty string.
            e.printStackTrace();
        }
        return sb.toString();
    }

    private int highLevel;          // 1 为高级模板，需解锁
    private boolean local;          // 是否是本地模板
    private boolean createOfYou;    // 是否是“为你创作”的模板

    public int getHighLevel() {
        return highLevel;
    }

    public boolean isHighLevel() {
        // Only the exact value 1 counts as high level; 0, 2 or any other value reads as a normal
        // template.
        return highLevel == 1;
    }

    public boolean isLocal() {
        return local;
    }

    public void setIsLocal(boolean local) {
        this.local = local;
    }

    public boolean isCreateOfYou() {
        return createOfYou;
    }

    public void setCreateOfYou(boolean createOfYou) {
        this.createOfYou = createOfYou;
    }

    /**
     * 是否是未解锁的高级模板：已下载或有解锁记录（类型为音乐相册）的不再加锁
     */
    public boolean isLocked() {
        // The order matters: a normal template is never locked, and a downloaded file unlocks a
        // high-level template before the unlock-record store is queried.
        if (!isHighLevel()) {
            return false;
        }
        if (isDownloaded()) {
            return false;
        }
        // The lookup key is getId() with the music-album type, not getTemplateId(), so a record
        // saved under dataId would not match.
        return !UnlockRecordEntity.Dao.hasUnlockRecord(new UnlockRecordEntity(getId(), UnlockRecordEntity.TYPE_MUSIC_ALBUM));
    }
}
