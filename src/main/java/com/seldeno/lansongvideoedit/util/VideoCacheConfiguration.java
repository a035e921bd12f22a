/*
 * Plain data holder for one saved edit: its display name, edit date, duration, cover path, source
 * path, and the JSON file with its folder. It does no validation or I/O, and each getter returns
 * exactly what the matching setter last stored.
 */
package com.seldeno.lansongvideoedit.util;

public class VideoCacheConfiguration {
    private String customName;//视频自定义名字
    private String updateTime;//剪辑日期
    private long    videoDuration;//时长
    private String  thumbnailPath;//封面路径
    private String bitmapPath;//原视频路径
    private String jsonPath;//json路径
    private String jsonFileDir;//json文件夹路径

    /**
     * A new instance has every text and path field null and a duration of 0 until the setters run.
     */
    public VideoCacheConfiguration() {
    }

    public String getBitmapPath() {
        return bitmapPath;
    }

    public void setBitmapPath(String bitmapPath) {
        this.bitmapPath = bitmapPath;
    }

    public String getCustomName() {
        return customName;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public long getVideoDuration() {
        return videoDuration;
    }

    /**
     * The value is stored as given, so its unit and range are up to the caller; nothing here
     * converts or checks it.
     */
    public void setVideoDuration(long videoDuration) {
        this.videoDuration = videoDuration;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public String getJsonPath() {
        return jsonPath;
    }

    public void setJsonPath(String jsonPath) {
        this.jsonPath = jsonPath;
    }

    public String getJsonFileDir() {
        return jsonFileDir;
    }

    public void setJsonFileDir(String jsonFileDir) {
        this.jsonFileDir = jsonFileDir;
    }
}
