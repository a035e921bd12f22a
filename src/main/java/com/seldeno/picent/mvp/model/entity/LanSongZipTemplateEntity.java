/*
 * Unpacks a template zip into a fixed cache folder and returns an object holding absolute paths to
 * the data file, preview image, background video, two foreground videos and music. The static
 * create method is the only way to build one. It checks the zip, wipes and recreates the folder,
 * extracts, fills the paths, then fails unless data.json came out non-empty. Every call reuses the
 * same folder, so the next call deletes or replaces the files an earlier entity points at.
 */
package com.seldeno.picent.mvp.model.entity;

import android.text.TextUtils;

import com.seldeno.picent.app.AlbumApplication;
import com.seldeno.picent.app.AppConstants;
import com.seldeno.picent.app.utils.ZipUtils;
import com.litesuits.common.io.FileUtils;

import lib.log.core.Logger;

import java.io.File;

public class LanSongZipTemplateEntity {

    public static final String DATA_FILENAME = "data.json";
    public static final String PREVIEW_IMAGE_FILENAME = "preview_image.jpg";
    public static final String BACKGROUND_VIDEO_FILENAME = "background.mp4";
    public static final String FOREGROUND_RGB_VIDEO_FILENAME = "foreground_rgb.mp4";
    public static final String FOREGROUND_A_VIDEO_FILENAME = "foreground_a.mp4";
    public static final String TEMPLATE_MUSIC_PATH = "template_music.m4a";

    private String dataFilePath;
    private String previewImageFilePath;
    private String backgroundVideoFilePath;
    private String foregroundRGBVideoFilePath;
    private String foregroundAVideoFilePath;
    private String musicFilePath;

    /**
     * 创建蓝松模板数据
     * 将解压所有路径创建为LanSongZipTemplateEntity返回
     *
     * @param zipPath 蓝松模板数据zip包路径
     * @return 蓝松模板数据实体类
     */
    public static LanSongZipTemplateEntity create(String zipPath) throws Exception {
        Logger.log("[LanSongZipTemplateEntity] [create] start");
        // The zip path checks run first and throw IllegalArgumentException before any cache folder
        // is touched.
        if (TextUtils.isEmpty(zipPath)) {
            throw new IllegalArgumentException("zipPath can not be empty");
        }

        File zipFile = new File(zipPath);
        if (!zipFile.exists()) {
            throw new IllegalArgumentException("zip file not exists");
        }

        if (zipFile.isDirectory()) {
            throw new IllegalArgumentException("zip file not file");
        }

        StringBuilder templateCacheFile = new StringBuilder();
        // The target folder is the app cache dir, then templateMusicAlbumTitle, then
        // lansongCacheDir, joined by separators. Every call produces the same path.
        String musicPathCacheFile = com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(AlbumApplication.getInstance()).cacheFile().getAbsolutePath()
                .concat(File.separator).concat(AppConstants.templateMusicAlbumTitle).concat(File.separator);

        templateCacheFile.append(musicPathCacheFile).append(AppConstants.lansongCacheDir);

        File file = new File(templateCacheFile.toString());
        // Deleting the old folder first keeps files from a previous template from being taken for
        // entries this zip lacks.
        if (file.exists()) {
            FileUtils.deleteDirectory(file);
        }
        FileUtils.forceMkdir(new File(templateCacheFile.toString()));

        ZipUtils.unzipTo(zipPath, templateCacheFile.toString());

        LanSongZipTemplateEntity entity = new LanSongZipTemplateEntity();
        // Paths are built from the fixed names whether or not the zip held those files. Only
        // data.json is checked below, so the other paths may name absent files.
        File dataFile = new File(file, DATA_FILENAME);
        entity.setDataFilePath(dataFile.getAbsolutePath());
        entity.setPreviewImageFilePath(new File(file, PREVIEW_IMAGE_FILENAME).getAbsolutePath());
        entity.setBackgroundVideoFilePath(new File(file, BACKGROUND_VIDEO_FILENAME).getAbsolutePath());
        entity.setForegroundRGBVideoFilePath(new File(file, FOREGROUND_RGB_VIDEO_FILENAME).getAbsolutePath());
        entity.setForegroundAVideoFilePath(new File(file, FOREGROUND_A_VIDEO_FILENAME).getAbsolutePath());
        // The music path comes from a separate ZipUtils extraction, not from the unzipped folder.
        String templateMusicFilePath = ZipUtils.extractEntryToCacheW(zipPath, TEMPLATE_MUSIC_PATH);
        entity.setMusicFilePath(templateMusicFilePath);

        //校验data.json文件
        if (!dataFile.exists() || dataFile.length() == 0) {
            throw new IllegalArgumentException("蓝松模板文件校验失败");
        }
        return entity;
    }

    /**
     * Private, so instances come only from create. The public setters can still change paths
     * afterwards.
     */
    private LanSongZipTemplateEntity() {

    }

    public String getBackgroundVideoFilePath() {
        return backgroundVideoFilePath;
    }

    public String getDataFilePath() {
        return dataFilePath;
    }

    public String getForegroundAVideoFilePath() {
        return foregroundAVideoFilePath;
    }

    public String getForegroundRGBVideoFilePath() {
        return foregroundRGBVideoFilePath;
    }

    public String getMusicFilePath() {
        return musicFilePath;
    }

    public String getPreviewImageFilePath() {
        return previewImageFilePath;
    }

    public void setBackgroundVideoFilePath(String backgroundVideoFilePath) {
        this.backgroundVideoFilePath = backgroundVideoFilePath;
    }

    public void setDataFilePath(String dataFilePath) {
        this.dataFilePath = dataFilePath;
    }

    public void setForegroundAVideoFilePath(String foregroundAVideoFilePath) {
        this.foregroundAVideoFilePath = foregroundAVideoFilePath;
    }

    public void setForegroundRGBVideoFilePath(String foregroundRGBVideoFilePath) {
        this.foregroundRGBVideoFilePath = foregroundRGBVideoFilePath;
    }

    public void setMusicFilePath(String musicFilePath) {
        this.musicFilePath = musicFilePath;
    }

    public void setPreviewImageFilePath(String previewImageFilePath) {
        this.previewImageFilePath = previewImageFilePath;
    }
}
