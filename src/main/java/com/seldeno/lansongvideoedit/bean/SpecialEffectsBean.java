/*
 * Describes one downloadable effect: JSON and cover paths, a name, download progress, a start time
 * and selection. getDownloadedFile maps the name to a file in the effect folder, and isDownloaded
 * checks that this file exists.
 */
package com.seldeno.lansongvideoedit.bean;

import com.seldeno.lansongvideoedit.base.LsApplication;
import com.seldeno.lansongvideoedit.download.DownloadUtil;

import java.io.File;
import java.io.Serializable;

/**
 * @描述：动效实体类
 */
public class SpecialEffectsBean implements Serializable {

    private static final long serialVersionUID = 3127392059018513480L;
    //Json路径
    public String jsonPath;

    //封面图路径
    public String coverPath;

    //名称
    public String name;

    //下载进度
    public int percent = -1;

    //特效起始时间
    private long startTimeOfUs = 0;

    //设置贴纸是否选中
    public boolean isSelected = false;

    public SpecialEffectsBean() {
    }

    public SpecialEffectsBean(String coverPath, String jsonPath, String name) {
        this.coverPath = coverPath;
        this.jsonPath = jsonPath;
        this.name = name;
    }

    public File getDownloadedFile() {
        File videoDir = DownloadUtil.getEffectFolder(LsApplication.getAppApplication());
        // There is no guard on name here, so it must be set first; concat with a null name throws
        // NullPointerException.
        return new File(videoDir.getAbsolutePath().concat(File.separator).concat(name));
    }

    public boolean isDownloaded() {
        File file = getDownloadedFile();
        return file != null && file.exists();
    }

}
